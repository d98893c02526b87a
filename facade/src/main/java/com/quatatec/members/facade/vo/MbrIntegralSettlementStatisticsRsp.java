/*
 * Settlement statistics for one business division and settlement cycle, holding integral totals
 * and a headquarters allocation share; Lombok @Data generates the accessors, equals and hashCode.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class MbrIntegralSettlementStatisticsRsp {

    @ApiModelProperty(value = "结算周期")
    private String cycleDate;

    @ApiModelProperty(value = "事业部code")
    private String offlineOrgCode;

    @ApiModelProperty(value = "事业部code")
    private String offlineOrgName;

    /**
     * The integral counters start at 0, so a row whose totals are never set reports zero rather
     * than null.
     */
    @ApiModelProperty(value = "已使用积分")
    private Integer usedIntegralSum=0;

    @ApiModelProperty(value = "退单积分")
    private Integer returnIntegralSum=0;

    /**
     * Unlike the counters, the rate stays null until it is assigned, so a missing rate can be told
     * apart from a zero rate.
     */
    @ApiModelProperty(value = "总部分摊比例")
    private BigDecimal allocationRate = null;

    @ApiModelProperty(value = "总部分摊积分")
    private Integer allocationIntegral=0;

    @ApiModelProperty(value = "积分总计")
    private Integer integralSum=0;

}
