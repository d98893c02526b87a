/*
 * Carries filter fields for querying level purchase records: company, brand, fuzzy text, level,
 * store and guide lists, statuses, and buy and expiry ranges.
 */
package com.quatatec.members.facade.models.bo;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MbrLevelRechargeQueryBO {
    private Long sysCompanyId;
    private Long brandId;
    private String condition; //模糊查询条件
    private Long payLevelId;
    private List<Long> storeIdList;
    private List<Long> guideIdList;
    private Integer status;
    private Date buyTimeBegin;
    private Date buyTimeEnd;
    private Date expireTimeBegin;
    private Date expireTimeEnd;
    private Integer recordStatus;
}
