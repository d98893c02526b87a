package com.quatatec.members.facade.models.bitdatacenter.vo;

import lombok.Data;

@Data
public class MemberNotSellVo {

    private String orderNo;//订单编号
    private String payTime;//支付时间
    private String placeOrderTime;//下单时间
    private String serviceStoreName;//服务门店名称
    private String serviceStoreCode;//服务门店编码
    /**
     * Amounts and counts are kept as strings, so nothing here parses or checks them.
     */
    private String tradeAmount;//零售价金额
    /**
     * Untyped; it holds whatever structure is assigned.
     */
    private Object productList;
    private String commodityAmount;//零售价金额

    private String productCount;//商品数量

    private String usedIntegral;//积分使用带出
    private String couponMoney;//优惠金额
    private String payMoney;//实付金额，用户支付金额
    private String guideName;//店员名称

}
