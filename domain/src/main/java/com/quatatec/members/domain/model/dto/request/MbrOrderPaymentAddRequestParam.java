/*
 * Carries what a caller sends to record one payment against an order and a member; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.domain.model.dto.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * @ClassName MbrOrderPaymentAddRequestParam
 */
@Data
public class MbrOrderPaymentAddRequestParam {

    @ApiModelProperty(value = "所属订单")
    private String mbrOrderCode;
    @ApiModelProperty(value = "所属会员")
    private String mbrMembersCode;
    /**
     * BigDecimal keeps decimal amounts exact, without binary floating-point rounding.
     */
    @ApiModelProperty(value = "金额")
    private BigDecimal payAmount;
    @ApiModelProperty(value = "支付类型")
    private String payTypeId;
    @ApiModelProperty(value = "支付单号")
    private String payNumber;
    @ApiModelProperty(value = "支付使用的优惠券号")
    private String couponCode;
    /**
     * A boxed Integer, so it stays null when a request omits it instead of defaulting to zero.
     */
    @ApiModelProperty(value = "使用积分")
    private Integer integralUsed;
    @ApiModelProperty(value = "创建人code")
    private String userCode;
    @ApiModelProperty(value = "创建人")
    private String userName;

}
