/*
 * Holds one member's spending statistics, keyed by company id and member code, with an all-time
 * total and totals for the last 3, 6, 9, 12 and 24 months; Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员消费金额统计
 */
@Data
public class StatisticsMemberConsumeAmountVo implements Serializable {
    /**
     * Fixed so instances serialized earlier can still be read after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = -8287875405408258599L;
    @ApiModelProperty(value = "sysCompanyId", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "memberCode", name = "memberCode")
    private String memberCode;

    /**
     * BigDecimal keeps money amounts exact, unlike binary floating point.
     */
    @ApiModelProperty(value = "消费金额累计", name = "consumeAmountAll")
    private BigDecimal consumeAmountAll;

    @ApiModelProperty(value = "消费金额最近3个月", name = "consumeAmount3")
    private BigDecimal consumeAmount3;

    @ApiModelProperty(value = "消费金额最近6个月", name = "consumeAmount6")
    private BigDecimal consumeAmount6;

    @ApiModelProperty(value = "消费金额最近9个月", name = "consumeAmount9")
    private BigDecimal consumeAmount9;

    @ApiModelProperty(value = "消费金额最近12个月", name = "consumeAmount12")
    private BigDecimal consumeAmount12;

    @ApiModelProperty(value = "消费金额最近24个月", name = "consumeAmount24")
    private BigDecimal consumeAmount24;
}
