/*
 * Carries the fields of an integral rule update as a JSON request body. Bean Validation marks only
 * the rule code, ruleName and validType as required, so every other field may arrive as null.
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
 * Lombok generates the getters, setters, equals, hashCode and toString for every field, so the
 * class has no hand-written members.
 */
@Data
public class MbrIntegralRuleUpdateRequestParam {

    @ApiModelProperty("积分规则code")
    @NotBlank
    private String mbrIntegralRuleCode;

    @ApiModelProperty("规则名称")
    @NotBlank
    private String ruleName;

    @ApiModelProperty("有效期类型:0-永久有效，1-指定时间")
    @NotNull
    private Integer validType;

    /**
     * Jackson reads and writes both bounds as local date-time text in the yyyy-MM-dd HH:mm:ss
     * form, with no zone offset. Neither bound is required, even when validType is 1.
     */
    @ApiModelProperty("有效期开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateStart;

    @ApiModelProperty("有效期结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateEnd;

    @ApiModelProperty("规则类型：1-业态，2-商户，3-特殊")
    private Integer scopeType;

    /**
     * The scope lists are plain strings, and no separator or format is defined or checked here.
     */
    @ApiModelProperty("适用机场编号")
    private String scopeAirportNoList;

    @ApiModelProperty("业态编号")
    private String scopeMerchantNoList;

    @ApiModelProperty("商户编号")
    private String scopeIndustryNoList;

    @ApiModelProperty("会员条件类型：0-全部会员，1-分组")
    private Integer mbrConditionType;

    @ApiModelProperty("分组code")
    private String mbrGroupDefCode;

    @ApiModelProperty("规则类型:0-不获取积分，1-获取积分")
    private Integer ruleType;

    @ApiModelProperty("金额")
    private Integer money;

    @ApiModelProperty("积分")
    private Integer integral;

    @ApiModelProperty("策略：1-四舍五入，2-向下取整，3-向上取整")
    private Integer strategy;

    @ApiModelProperty("折扣限制:0-无限制，1-限制")
    private Integer discountLimit;

    /**
     * No constraint ties these bounds to discountLimit or to each other.
     */
    @ApiModelProperty("最低折扣")
    private BigDecimal discountMin;

    @ApiModelProperty("最高折扣")
    private BigDecimal discountMax;

    @ApiModelProperty("积分有效期天数")
    private Integer integralValidDay;

    @ApiModelProperty("创建人code")
    private String userCode;

    @ApiModelProperty("创建人")
    private String userName;
}
