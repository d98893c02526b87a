/*
 * Gathers brand, company, date range and integral cost figures as input or output of an integral
 * cost computation.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class IntegralCostComputeVo {

    /**
     * 品牌
     */
    private Long sysBrandId;
    /**
     * 品牌编号
     */
    private String brandCode;
    /**
     * 公司
     */
    private Long sysCompanyId;

    /**
     * 开始时间
     */
    private Date startDate;

    /**
     * 结束时间
     */
    private Date endDate;

    /**
     * 总积分给分费用
     */
    private Double costIntegral;

    /**
     * 1:1积分原价
     */
    private BigDecimal costPercent;

}
