/*
 * Holds one line item of an order, kept in the orderDetail list of MemberOrderListRspVo.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the accessors; quantity and the amounts are wrapper types, so an unset value
 * stays null, not zero.
 */
@Data
public class OrderDetailRspVo {
    /**
     * 品牌编码
     */
    private String brandCode;

    /**
     * 商品明细订单号
     */
    private String orderDetailNo;

    /**
     * 商品编码
     */
    private String productNo;

    /**
     * SUK编码
     */
    private String sukCode;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品数量
     */
    private Integer quantity;

    /**
     * 标签显示价格
     */
    private BigDecimal tagPrice;

    /**
     * 商品明细总额
     */
    private BigDecimal tradeAmountDetail;

}
