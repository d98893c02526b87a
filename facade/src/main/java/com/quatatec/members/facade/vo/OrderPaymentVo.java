/*
 * Holds one payment entry of an order as a Serializable value object, with accessors, equals,
 * hashCode and toString generated by Lombok.
 */
package com.quatatec.members.facade.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class OrderPaymentVo implements Serializable {
    /**
     * A fixed serial version keeps already-serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 8234999977106545060L;
    //支付方式id
    private String payTypeId;
    //支付金额(分摊后)
    private BigDecimal payAmount;
    //支付名称
    private String payName;
    //支付单号
    private String payNumber;
    //积分抵扣
    private Integer integralUsed;
    //抵扣类型
    private Integer integralType;
    //优惠券code
    private String couponCode;
}
