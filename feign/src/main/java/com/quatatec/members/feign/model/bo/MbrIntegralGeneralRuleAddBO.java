/*
 * Carries the input for adding a general points rule: an amount and a points figure, a rounding
 * strategy, optional discount bounds, a validity period in days, descriptive text and creator
 * details. Lombok's @Data generates the accessors, equals, hashCode and toString, and nothing here
 * validates input.
 */
package com.quatatec.members.feign.model.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * @ClassName MbrIntegralGeneralRuleAddBO
 */

@Data
public class MbrIntegralGeneralRuleAddBO {
    @ApiModelProperty("规则类型:0-不获取积分，1-获取积分")
    private Integer ruleType ;

    @ApiModelProperty("金额")
    private Integer money ;

    @ApiModelProperty(value = "积分")
    private Integer integral ;

    @ApiModelProperty(value = "策略：1-四舍五入，2-向下取整，3-向上取整")
    private Integer strategy ;

    @ApiModelProperty(value = "折扣限制:0-无限制，1-限制")
    private Integer discountLimit ;

    /**
     * The discount bounds are BigDecimal, not Integer, so fractional discounts keep their exact
     * decimal value.
     */
    @ApiModelProperty(value = "最低折扣")
    private BigDecimal discountMin ;

    @ApiModelProperty(value = "最高折扣")
    private BigDecimal discountMax ;

    @ApiModelProperty(value = "积分有效期天数")
    private Integer integralValidDay ;

    @ApiModelProperty(value = "详细说明")
    private String info;

    @ApiModelProperty(value = "创建人code")
    private String userCode;

    @ApiModelProperty(value = "创建人")
    private String userName;
}
