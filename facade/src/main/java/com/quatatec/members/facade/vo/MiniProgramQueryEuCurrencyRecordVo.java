/*
 * Carries member code, company and brand ids and paging; pageNum is primitive, defaulting to 0.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class MiniProgramQueryEuCurrencyRecordVo {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private int pageNum;

    private Integer pageSize;
}
