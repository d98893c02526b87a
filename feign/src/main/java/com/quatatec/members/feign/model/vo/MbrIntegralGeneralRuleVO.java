/*
 * Holds the general points-earning rule: whether purchases earn points, a money-to-points pair,
 * the rounding strategy, optional discount bounds, the number of days points stay valid and a
 * free-text description.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MbrIntegralGeneralRuleVO {
    @ApiModelProperty(value = "规则类型:0-不获取积分，1-获取积分")
    private Integer ruleType;
    @ApiModelProperty(value = "金额")
    private Integer money;
    @ApiModelProperty(value = "积分")
    private Integer integral;
    /**
     * Codes per the label: 1 rounds half up, 2 rounds down, 3 rounds up.
     */
    @ApiModelProperty(value = "策略：1-四舍五入，2-向下取整，3-向上取整")
    private Integer strategy;
    @ApiModelProperty(value = "折扣限制:0-无限制，1-限制")
    private Integer discountLimit;
    @ApiModelProperty(value = "最低折扣")
    private BigDecimal discountMin;
    @ApiModelProperty(value = "最高折扣")
    private BigDecimal discountMax;
    @ApiModelProperty(value = "积分有效期天数")
    private Integer integralValidDay;
    @ApiModelProperty(value = "详细说明")
    private String info;
}
