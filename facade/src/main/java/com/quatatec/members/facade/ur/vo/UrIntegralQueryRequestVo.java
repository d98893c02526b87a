/*
 * Points query request; company id, brand id and card number are required, other filters optional.
 */
package com.quatatec.members.facade.ur.vo;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UrIntegralQueryRequestVo {
    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    @NotNull
    private String cardNoVip;

    /**
     * Plain strings, so no date format is checked here.
     */
    private String endTime;

    private String startTime;

    /**
     * 单据号
     */
    private String docNo;

    /**
     * 查询的品牌id
     */
    private List<Long> queryBrandIds;
}
