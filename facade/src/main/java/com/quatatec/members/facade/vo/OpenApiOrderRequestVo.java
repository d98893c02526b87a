/*
 * Holds one order sent through an open API: company, brand, member and order identifiers, money
 * and time totals, receiver address, store and shopping-guide data, and nested lists of coupons,
 * line items and payments. Nine fields carry Bean Validation @NotNull, and they are checked only
 * when a validator runs on the object, for example through @Valid on a controller parameter.
 * Without that call, a request missing any of them is still built.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters and setters for every field, plus equals, hashCode and toString. There
 * are no final fields, so the generated constructor takes no arguments. equals compares all
 * fields, including the three nested lists, so two requests are equal only when their coupons,
 * line items and payments match too.
 */
@Data
public class OpenApiOrderRequestVo {

    @NotNull
    private Long sysCompanyId;
    @NotNull
    private String offlineCompanyCode;
    /**
     * Required, and separate from originalBrandCode, which is optional. Each field can be read on
     * its own, and neither is copied from the other in this class.
     */
    @NotNull
    private String brandCode;
    /**
     * 1-销售单，2-退货单
     */
    @NotNull
    private Integer orderFlag;
    /**
     * 手机号
     */
    @NotNull
    private String phone;
    /**
     * ERP会籍号
     */
    @NotNull
    private String erpId;
    /**
     * 订单编号
     */
    @NotNull
    private String orderNo;
    /**
     * 原始订单编号
     */
    private String originalOrderNo;
    /***
     * 订单来源:
     * 枚举包含安卓、IOS、PC、M站、线下导购下单、其他
     */
    @NotNull
    private Integer orderFrom;
    /**
     * 配送方式，1-自提 2-物流
     */
    private Integer shopWay;
    /**
     * 自提店铺
     */
    private String fetchStoreCode;
    /**
     * 优惠总金额
     */
    private BigDecimal preferentialAmount;
    /**
     * 可抵扣金额（使用积分+优惠券抵扣, 指线上下单实际抵掉的金额
     */
    private BigDecimal deductibleAmount;
    /**
     * 商品金额(原价，子订单金额之和）
     */
    private BigDecimal commodityAmount;
    /***
     * 交易金额(实际支付/抵扣总额（即子订单金额之和 + 运费 - 优惠金额 - 积分抵扣 - 优惠券抵扣
     */
    private BigDecimal tradeAmount;
    /***
     * 其它优惠额（除可抵扣优惠外的其它优惠额，包括品牌促销、单品优惠、满减、满折、满赠、组合价、商品促销、搭配优惠等
     */
    private BigDecimal otherPreferentialVolume;
    /**
     * 下单时间
     */
    @NotNull
    private Date placeOrderTime;
    /**
     * 同一天同店铺下单次数
     */
    private Integer placeOrderCount;
    /**
     * 交易支付时间，
     */
    private Date payTime;
    /**
     * 支付金额
     */
    private BigDecimal payMoney;
    /***
     * 使用积分
     */
    private Integer usedIntegral;
    /**
     * 包含商品总数
     */
    private Integer productCount;
    /**
     * 收货地址
     */
    private String consigneeAddress;
    /**
     * 收货电话
     */
    private String consigneePhone;
    /**
     * 收货人姓名
     */
    private String consigneeName;
    /**
     * 详细地址
     */
    private String consigneeDetailed;
    /**
     * 省
     */
    private String consigneeProvince;
    /**
     * 市
     */
    private String consigneeCity;
    /**
     * 区
     */
    private String consigneeArea;
    /**
     * 街道
     */
    private String consigneeStreet;
    /***
     * 收货确认时间
     */
    private Date comfirmTime;
    /***
     * 已发货数量
     */
    private Integer deliveredCount;
    /***
     * 是否包邮：1是 2否
     */
    private Integer freePostage;
    /***
     * 包邮时，表示实际运费金额。否则表示包邮金额
     */
    private BigDecimal postage;
    /***
     * 配送时间
     */
    private Date sendTime;
    /***
     * 机构编号
     */
    private String orgCode;
    /***
     * 店铺编号
     */
    private String storeCode;
    /***
     * 店铺名称
     */
    private String storeName;
    /***
     * 导购号(多个以，隔开)
     */
    private String guideCodes;
    /**
     * 导购员(多个以，隔开)
     */
    private String guideNames;
    /**
     * 交易取消时间
     */
    private Date cancelOrderTime;
    /**
     * 发货店铺
     */
    private String sendStore;
    /**
     * 发票编号
     */
    private String invoiceNo;
    /**
     * 发票金额
     */
    private BigDecimal invoiceMoney;
    /**
     * 不投放积分的订单（填入渠道号)
     */
    private String noExecIntegral;

    /***
     * 订单使用的优惠券信息
     */
    private List<OrderUsedCouponVo> couponInfo;
    /***
     * 商品明细
     */
    private List<OrderUsedDetailVo> orderDetail;
    /***
     * 订单支付详情
     */
    private List<OrderUsedPaymentVo> orderPayMent;

    /***
     * 买家留言
     */
    private String buyerRemark;
    /***
     * 商家备注
     */
    private String remark;
    /***
     * 能触发入会、积分的原始品牌号
     */
    private String originalBrandCode;
    /***
     * 操作类型 0:新增；1：取消单
     */
    private Integer type;

}
