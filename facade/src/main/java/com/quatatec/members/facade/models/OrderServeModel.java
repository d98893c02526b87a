/*
 * Holds one served order's member, company, brand, amount, time and serving clerk. Every field is
 * a reference or wrapper type, so each may be null.
 */
package com.quatatec.members.facade.models;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString over all ten fields. The getter for
 * placeOrderTime returns the mutable Date itself, so changing it changes this model.
 */
@Data
public class OrderServeModel implements Serializable {
    /**
     * Kept fixed so serialized instances keep matching this class.
     */
    private static final long serialVersionUID = 3632370529427107221L;

    /**
     * 会员code
     */
    private String memberCode;

    /**
     * 会员名
     */
    private String memberName;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 公司id
     */
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    private Long brandId;

    /**
     * 订单id
     */
    private Long mbrOrderId;

    /**
     * 订单金额
     */
    private BigDecimal tradeAmount;

    /**
     * 下单时间
     */
    private Date placeOrderTime;

    /**
     * 服务店员id
     */
    private Long createUserId;

    /**
     * 服务店员名字
     */
    private String createUserName;
}
