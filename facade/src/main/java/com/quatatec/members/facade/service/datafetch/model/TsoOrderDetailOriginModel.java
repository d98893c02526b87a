package com.quatatec.members.facade.service.datafetch.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单导入中间订单详情表
 *
 */
@Data
public class TsoOrderDetailOriginModel {
    /**
     * 品牌code
     */
    private String brandCode;
    /**
     * 订单详情ID
     */
    private String orderDetailNo;
    /**
     * 商品ID
     */
    private String productNo;
    /**
     * sukCode
     */
    private String sukCode;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 规格
     */
    private String specification;
    /**
     * 颜色
     */
    private String color;
    /**
     * 尺码
     */
    private String size;
    /**
     * 数量
     */
    private Integer quantity;
    /**
     * 吊牌价
     */
    private BigDecimal tagPrice;
    /**
     * 实付金额小计
     */
    private BigDecimal tradeAmountDetail;
    /**
     * 折扣后成交价
     */
    private BigDecimal activityPrice;
    /**
     * 折扣率(折扣 0.95 代表 95折)
     */
    private BigDecimal rebate;
    /**
     * 商品导购ID
     */
    private String productGuideCode;
    /**
     * 平均价
     */
    private String avgPrice;
    /**
     *商品SKUID
     */
    private String sku;
    /**
     * 服务导购ID
     */
    private String serviceGuideIds;
}
