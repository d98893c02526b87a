/*
 * Serializable value object for one points-registration record tied to an order: member and card
 * identifiers, order amounts, airport, industry and merchant codes, expected and granted points,
 * review outcome and audit fields. Lombok generates accessors, both constructors, equals/hashCode
 * and toString. Jackson reads and writes each LocalDateTime field with a fixed second-precision
 * pattern.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Generated equals/hashCode compare every field, so two records with the same code but different
 * status are unequal. The all-args constructor follows field declaration order, so reordering
 * fields changes its parameters.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class MbrIntegralRegistrationVO implements Serializable {

    /**
     * A fixed value means Java serialization checks compatibility against 1 rather than a value
     * computed from the class shape.
     */
    private static final long serialVersionUID=1L;


    @ApiModelProperty(value = "积分登记code")
    private String mbrIntegralRegistrationCode;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    private String phone;

    @ApiModelProperty(value = "订单号")
    private String orderNo;

    @ApiModelProperty(value = "下单时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime placeOrderTime;

    /**
     * Lombok equals uses BigDecimal.equals, which also compares scale, so 10.0 and 10.00 make
     * records unequal.
     */
    @ApiModelProperty(value = "吊牌金额")
    private BigDecimal tagAmount;

    @ApiModelProperty(value = "订单金额")
    private BigDecimal tradeAmount;

    @ApiModelProperty(value = "支付金额")
    private BigDecimal payMoney;

    @ApiModelProperty(value = "机场编号")
    private String airportNo;

    @ApiModelProperty(value = "行业")
    private String industryNo;

    @ApiModelProperty(value = "商户编号")
    private String merchantNo;

    @ApiModelProperty("预估赠送积分")
    private Integer expectedGiveIntegral;

    @ApiModelProperty(value = "赠送积分")
    private Integer giveIntegral;

    @ApiModelProperty(value = "积分有效期天数")
    private Integer integralValidDay;

    @ApiModelProperty(value = "审核说明")
    private String info;

    /**
     * Boxed Integer, so null is distinct from 0 (pending).
     */
    @ApiModelProperty(value = "状态：0-待审核，1-通过，2-不通过")
    private Integer status;

    @ApiModelProperty(value = "审核时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime reviewDate;

    @ApiModelProperty(value = "审核人")
    private String reviewUserCode;

    @ApiModelProperty(value = "审核人姓名")
    private String reviewUserName;

    @ApiModelProperty(value = "匹配积分规则code")
    private String mbrIntegralRuleCode;

    @ApiModelProperty(value = "匹配积分规则名")
    private String mbrIntegralRuleName;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人id")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime modifiedDate;

}
