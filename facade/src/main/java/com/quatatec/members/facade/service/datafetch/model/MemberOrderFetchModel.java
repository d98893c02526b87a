/*
 * Holds one member order as a fetched record: order numbers, points used and earned, money amounts
 * as BigDecimal, order, payment, shipping and receipt times, consignee address parts, the serving
 * store and guide, and status flags kept as Integer codes. Lombok generates the accessors and
 * value methods. Spring binding parses each Date field from text with the pattern yyyy-MM-dd
 * HH:mm:ss, while billTime stays a String and gets no parsing. Because every field is a wrapper or
 * object type, any unset value is null rather than 0.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok builds getters, setters, toString, equals and hashCode from the fields declared here.
 * callSuper = false leaves the BaseFetchModel fields out of equals and hashCode, so two instances
 * that differ only in inherited fields compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MemberOrderFetchModel extends BaseFetchModel implements Serializable {

    /**
     * A fixed id lets Java deserialization accept this class across rebuilds. Changing the id
     * makes previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4877894487466350537L;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 相关订单
     */
    private String originalOrderNo;
    /**
     * 订单来源
     */
    private Integer orderFrom;
    /**
     * 订单类型
     */
    private Integer orderType;
    /**
     * 使用的积分
     */
    private Integer usedIntegral;
    /**
     * 获取的积分
     */
    private Integer getedIntegral;
    /**
     * 优惠金额
     */
    private BigDecimal preferentialAmount;
    /**
     * 抵扣金额
     */
    private BigDecimal deductibleAmount;
    /**
     * 商品金额
     */
    private BigDecimal commodityAmount;
    /**
     * 交易金额
     */
    private BigDecimal tradeAmount;
    /**
     * 其他优惠金额
     */
    private BigDecimal otherPreferentialVolume;
    /**
     * 下单时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date placeOrderTime;
    /**
     * 下单数量
     */
    private Integer placeOrderCount;

    /**
     * 支付日期
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date payTime;
    /**
     * 支付金额
     */
    private BigDecimal payMoney;
    /**
     * 商品数量
     */
    private Integer productCount;
    /**
     * 物流名称
     */
    private String logisticsName;
    /**
     * 收货人手机号
     */
    private String consigneePhone;
    /**
     * 收货人姓名
     */
    private String consigneeName;
    /**
     * 收货人详细地址
     */
    private String consigneeDetailed;
    /**
     * 收获地址省
     */
    private String consigneeProvince;
    /**
     * 收获地址城市
     */
    private String consigneeCity;
    /**
     * 收获地址区
     */
    private String consigneeArea;
    /**
     * 收获地址 街道邮编
     */
    private String consigneeStreet;
    /**
     * 收货时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date comfirmTime;
    /**
     * 未签收: 1已签收, 0未签收
     */
    private Integer unsigned;
    /**
     * 邮费
     */
    private BigDecimal postage;
    /**
     * 发货时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date sendTime;
    /**
     * 优惠券编号
     */
    private String couponNo;
    /**
     * 服务门店code
     */
    private String serviceStoreCode;
    /**
     * 服务门店name
     */
    private String serviceStoreName;
    /**
     * 服务门店区域
     */
    private String serviceStoreSite;
    /**
     * 导购员name
     */
    private String serviceGuideName;

    /**
     * 免邮标记。 1免邮，0不免邮
     */
    private Integer freePostage;

    /**
     * 评价状态。 1已评价，0未评价
     */
    private Integer evaluateStatus;

    /**
     * 发货门店
     */
    private String sendStoreName;

    /**
     * 是否有效 参考Y/N枚举
     */
    private Integer valid;
    /**
     * 备注
     */
    private String remark;

    /**
     * 线下服务导购占比
     */
    private String offlineServiceGuideProportions;

    /**
     * 线下服务导购code
     */
    private String offlineServiceGuideCodes;

    /**
     * 线下服务导购name
     */
    private String offlineServiceGuideNames;

    /**
     * bill_time
     */
    private String billTime;
}
