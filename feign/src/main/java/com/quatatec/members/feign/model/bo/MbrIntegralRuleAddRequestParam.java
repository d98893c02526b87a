/*
 * Holds the fields for creating a points rule. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString. Only ruleName, validType and scopeType carry validation constraints, and
 * these apply only where the object is validated.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Description: 积分规则新增请求参数
 */

@Data
public class MbrIntegralRuleAddRequestParam {

    @ApiModelProperty(value = "规则名称")
    @NotBlank
    private String ruleName;

    @ApiModelProperty(value = "有效期类型:0-永久有效，1-指定时间")
    @NotNull
    private Integer validType;

    /**
     * Jackson expects text like the pattern, with a space rather than the ISO "T". Nothing here
     * checks that both dates are set when validType is 1, or that start precedes end.
     */
    @ApiModelProperty(value = "有效期开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateStart;

    @ApiModelProperty(value = "有效期结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateEnd;

    @ApiModelProperty(value = "规则类型：1-业态，2-商户，3-特殊")
    @NotNull
    private Integer scopeType;

    /**
     * The list is held as a single String, and its delimiter is not set here.
     */
    @ApiModelProperty(value = "适用机场编号")
    private String scopeAirportNoList;

    @ApiModelProperty(value = "业态编号")
    private String scopeMerchantNoList;

    @ApiModelProperty(value = "商户编号")
    private String scopeIndustryNoList;

    @ApiModelProperty(value = "会员条件类型：0-全部会员，1-分组")
    private Integer mbrConditionType;

    @ApiModelProperty(value = "分组code")
    private String mbrGroupDefCode;

    @ApiModelProperty(value = "规则类型:0-不获取积分，1-获取积分")
    private Integer ruleType;

    /**
     * Money and integral are whole numbers.
     */
    @ApiModelProperty(value = "金额")
    private Integer money;

    @ApiModelProperty(value = "积分")
    private Integer integral;

    @ApiModelProperty(value = "策略：1-四舍五入，2-向下取整，3-向上取整")
    private Integer strategy;

    @ApiModelProperty(value = "折扣限制:0-无限制，1-限制")
    private Integer discountLimit;

    /**
     * Both discount bounds are unvalidated here.
     */
    @ApiModelProperty(value = "最低折扣")
    private BigDecimal discountMin;

    @ApiModelProperty(value = "最高折扣")
    private BigDecimal discountMax;

    @ApiModelProperty(value = "积分有效期天数")
    private Integer integralValidDay;

    @ApiModelProperty(value = "账号所属组织code")
    private String orgCode;


    @ApiModelProperty(value = "创建人code")
    private String userCode;


    @ApiModelProperty(value = "创建人")
    private String userName;
}
