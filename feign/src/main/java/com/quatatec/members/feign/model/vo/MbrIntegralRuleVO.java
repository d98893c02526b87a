/*
 * Carries one points-earning rule between services as a plain data holder with no behaviour of its
 * own. Lombok @Data generates getters, setters, equals, hashCode and toString over every field,
 * and @NoArgsConstructor supplies the empty constructor Jackson needs to build instances when
 * reading JSON. Most fields are integer codes whose meanings are listed in their Swagger
 * descriptions.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

@NoArgsConstructor
@Data
public class MbrIntegralRuleVO implements Serializable {
	/**
	 * Keeping this fixed lets previously serialized instances still deserialize after compatible
	 * field changes; changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键id")
    private Long id;

    @ApiModelProperty(value = "积分规则code")
    private String mbrIntegralRuleCode;

    @ApiModelProperty(value = "规则名称")
    private String ruleName;

    @ApiModelProperty(value = "有效期类型:0-永久有效，1-指定时间")
    private Integer validType;

    /**
     * The pattern has no fractional seconds, so sub-second parts are dropped on output, and input
     * text that includes them will not parse.
     */
    @ApiModelProperty(value = "有效期开始时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateStart;

    @ApiModelProperty(value = "有效期结束时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateEnd;

    @ApiModelProperty(value = "规则类型：1-业态，2-商户，3-特殊")
    private Integer scopeType;

    /**
     * Held as a single String rather than a collection, so any list it carries is a text encoding
     * that readers must split themselves.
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

    @ApiModelProperty(value = "分组名")
    private String groupName;

    @ApiModelProperty(value = "规则类型:0-不获取积分，1-获取积分")
    private Integer ruleType;

    @ApiModelProperty(value = "金额")
    private Integer money;

    @ApiModelProperty(value = "积分")
    private Integer integral;

    @ApiModelProperty(value = "策略：1-四舍五入，2-向下取整，3-向上取整")
    private Integer strategy;

    @ApiModelProperty(value = "折扣限制:0-无限制，1-限制")
    private Integer discountLimit;

    /**
     * Lombok's equals delegates to BigDecimal.equals, which compares scale, so discounts of 0.8
     * and 0.80 make two otherwise identical rules unequal.
     */
    @ApiModelProperty(value = "最低折扣")
    private BigDecimal discountMin;

    @ApiModelProperty(value = "最高折扣")
    private BigDecimal discountMax;

    @ApiModelProperty(value = "积分有效期天数")
    private Integer integralValidDay;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * Integer wrappers allow null, which stays distinct from 0, a real code here meaning disabled.
     */
    @ApiModelProperty(value = "状态：0-禁用，1-启用， 2-过期，3-待启用")
    private Integer status;

    @ApiModelProperty(value = "审批状态（1审核中 2审核通过 3审核拒绝 4审核超时 5审核撤销）")
    private Integer approveStatus;

    @ApiModelProperty(value = "审核人code")
    private String approveUserCode;

    @ApiModelProperty(value = "审核人")
    private String approveUserName;

    @ApiModelProperty(value = "审核备注")
    private String approveRemark;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人id")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private LocalDateTime modifiedDate;
}
