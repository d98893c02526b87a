package com.quatatec.members.facade.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description：支付信息
 **/
@Data
public class CommonOrderPayment {
    /** 本次支付金额*/
    private BigDecimal payAmount;
    /** 本次支付类型*/
    private String payType;
    /**支付单号*/
    private String payNumber;
    /**本次积分使用数量*/
    private Integer integralUsed;
    /**本次使用的优惠券 编号*/
    private String couponCode;
}
