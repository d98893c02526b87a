/*
 * Holds one member order and its detail lines as a mutable bean, mapped to table t_mbr_order and
 * described for the API. Values go in only through the setters and come out through the getters.
 * equals, hashCode and toString also read every value through those getters rather than the
 * fields. All three walk the same fixed run of fields, from mbrOrderId to invoiceMoney, in
 * declaration order. The fields declared after invoiceMoney play no part in any of them. The
 * details list and the ActivityGameBO are held by reference and shared with whoever supplied them.
 */
package com.quatatec.members.facade.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import com.quatatec.mktcenterservice.models.bo.ActivityGameBO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Order record for table t_mbr_order, also documented to the API through the Swagger annotations.
 * It is a plain mutable bean. Every field starts as null and is set only through setters, with no
 * validation, defaults or range checks, so callers must handle null for any field, including ids,
 * counts and amounts. orderStatus is held as a String, so its codes must be compared as text such
 * as "1", not as numbers. The Date fields tagged with DateTimeFormat and JsonFormat parse request
 * parameters as "yyyy-MM-dd HH:mm:ss" and render JSON in GMT+8, whatever the server time zone.
 */
@Table(name = "t_mbr_order")
public class OrderModel extends BaseModel implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after edits to the class. Changing it makes
     * existing serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8234999977106474060L;

    /**
     * 订单主键
     */

    @Id
    @ApiModelProperty(value = "订单主键", name = "mbrOrderId", example = "订单主键")
    private Long mbrOrderId;

    /**
     * 所属会员
     */

    @ApiModelProperty(value = "所属会员", name = "memberCode", example = "所属会员")
    private String memberCode;

    /**
     * 所属企业id
     */

    @ApiModelProperty(value = "所属企业id", name = "sysCompanyId", example = "所属企业id")
    private Long sysCompanyId;

    /**
     * 品牌id
     */

    @ApiModelProperty(value = "品牌id", name = "brandId", example = "品牌id")
    private Long brandId;

    /**
     * 订单号
     */

    @ApiModelProperty(value = "订单号", name = "orderNo", example = "订单号")
    private String orderNo;

    /**
     * 订单来源1:线下零售单,2：云仓订单，3：微商城
     */

    @ApiModelProperty(value = "订单来源1:线下零售单,2：云仓订单，3：微商城", name = "orderFrom", example = "订单来源")
    private Integer orderFrom;

    /**
     * 订单状态 1:待付款,2:待发货,3:待收货,4:待评价,5:已取消,6:已全退,7:退款中,8:已评价,9:退货中
     */

    @ApiModelProperty(value = "订单状态 1:待付款,2:待发货,3:待收货,4:待评价,5:已取消,6:已全退,7:退款中,8:已评价,9:退货中", name = "orderStatus", example = "订单状态")
    private String orderStatus;

    /**
     * 订单类型,1.商城订单,2.积分订单
     */

    @ApiModelProperty(value = "订单类型,1.商城订单,2.积分订单", name = "orderType", example = "订单类型,1.商城订单,2.积分订单")
    private Integer orderType;

    /**
     * 购物方式,1：快递,2：自提,3：预约
     */

    @ApiModelProperty(value = "购物方式,1：快递,2：自提,3：预约", name = "shopWay", example = "购物方式,1：快递,2：自提,3：预约")
    private Integer shopWay;

    /**
     * 自提门店id
     */

    @ApiModelProperty(value = "自提门店id", name = "fetchStoreId", example = "自提门店id")
    private Long fetchStoreId;

    /**
     * 买家备注
     */

    @ApiModelProperty(value = "买家备注", name = "buyerRemark", example = "买家备注")
    private String buyerRemark;

    /**
     * 使用积分
     */

    @ApiModelProperty(value = "使用积分", name = "usedIntegral", example = "使用积分")
    private Integer usedIntegral;

    /**
     * 是否奖励积分1:是,2：否
     */

    @ApiModelProperty(value = "是否奖励积分1:是,2：否", name = "rewardIntegral", example = "是否奖励积分1:是,2：否")
    private Integer rewardIntegral;

    /**
     * 获得积分
     */

    @ApiModelProperty(value = "获得积分", name = "getedIntegral", example = "获得积分")
    private Integer getedIntegral;

    /**
     * 赠送券号
     */

    @ApiModelProperty(value = "赠送券号", name = "giveTicketno", example = "赠送券号")
    private String giveTicketno;

    /**
     * 优惠金额
     */

    @ApiModelProperty(value = "优惠金额", name = "preferentialAmount", example = "优惠金额")
    private BigDecimal preferentialAmount;

    /**
     * 抵扣金额
     */

    @ApiModelProperty(value = "抵扣金额", name = "deductibleAmount", example = "抵扣金额")
    private BigDecimal deductibleAmount;

    /**
     * 商品金额,成交总额
     */

    @ApiModelProperty(value = "商品金额,成交总额", name = "commodityAmount", example = "商品金额,成交总额")
    private BigDecimal commodityAmount;

    /**
     * 成交金额(优惠卷+抵扣卷)
     */

    @ApiModelProperty(value = "成交金额(优惠卷+抵扣卷)", name = "tradeAmount", example = "成交金额(优惠卷+抵扣卷)")
    private BigDecimal tradeAmount;

    /**
     * 标准金额没有优惠的金额
     */

    @ApiModelProperty(value = "标准金额没有优惠的金额", name = "standardAmount", example = "标准金额没有优惠的金额")
    private BigDecimal standardAmount;

    /**
     * 其他优惠卷金额(满减,包邮)
     */

    @ApiModelProperty(value = "其他优惠卷金额(满减,包邮)", name = "otherPreferentialVolume", example = "其他优惠卷金额(满减,包邮)")
    private BigDecimal otherPreferentialVolume;

    /**
     * 下单时间
     */

    @ApiModelProperty(value = "下单时间", name = "placeOrderTime", example = "下单时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date placeOrderTime;

    /**
     * 下单数量
     */

    @ApiModelProperty(value = "下单数量", name = "placeOrderCount", example = "下单数量")
    private Integer placeOrderCount;

    /**
     * 支付时间
     */

    @ApiModelProperty(value = "支付时间", name = "payTime", example = "支付时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date payTime;

    /**
     * 支付金额
     */

    @ApiModelProperty(value = "支付金额", name = "payMoney", example = "支付金额")
    private BigDecimal payMoney;

    /**
     * 物流单号
     */

    @ApiModelProperty(value = "物流单号", name = "logisticsNo", example = "物流单号")
    private String logisticsNo;

    /**
     * 商品数量(发货数量)
     */

    @ApiModelProperty(value = "商品数量(发货数量)", name = "productCount", example = "商品数量(发货数量)")
    private Integer productCount;

    /**
     * 物流公司ID(关联到物流公司)
     */

    @ApiModelProperty(value = "物流公司ID(关联到物流公司)", name = "logisticsId", example = "物流公司ID(关联到物流公司)")
    private Long logisticsId;

    /**
     * 收货人的信息地址
     */

    @ApiModelProperty(value = "收货人的信息地址", name = "consigneeAddress", example = "收货人的信息地址")
    private String consigneeAddress;

    /**
     * 收货人的手机
     */

    @ApiModelProperty(value = "收货人的手机", name = "consigneePhone", example = "收货人的手机")
    private String consigneePhone;

    /**
     * 收货人的姓名信息
     */

    @ApiModelProperty(value = "收货人的姓名信息", name = "consigneeName", example = "收货人的姓名信息")
    private String consigneeName;

    /**
     * 收货人的详细地址
     */

    @ApiModelProperty(value = "收货人的详细地址", name = "consigneeDetailed", example = "收货人的详细地址")
    private String consigneeDetailed;

    /**
     * 收货人的省份
     */

    @ApiModelProperty(value = "收货人的省份", name = "consigneeProvince", example = "收货人的省份")
    private String consigneeProvince;

    /**
     * 收货人的城市
     */

    @ApiModelProperty(value = "收货人的城市", name = "consigneeCity", example = "收货人的城市")
    private String consigneeCity;

    /**
     * 收货人的区
     */

    @ApiModelProperty(value = "收货人的区", name = "consigneeArea", example = "收货人的区")
    private String consigneeArea;

    /**
     * 收货人的街道号
     */

    @ApiModelProperty(value = "收货人的街道号", name = "consigneeStreet", example = "收货人的街道号")
    private String consigneeStreet;

    /**
     * 确认收货时间
     */

    @ApiModelProperty(value = "确认收货时间", name = "comfirmTime", example = "确认收货时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date comfirmTime;

    /**
     * 已发货数量
     */

    @ApiModelProperty(value = "已发货数量", name = "deliveredCount", example = "已发货数量")
    private Integer deliveredCount;

    /**
     * 邮费(不包邮应收金额)
     */

    @ApiModelProperty(value = "邮费(不包邮应收金额)", name = "postage", example = "邮费(不包邮应收金额)")
    private BigDecimal postage;

    /**
     * 所属公众号
     */

    @ApiModelProperty(value = "所属公众号", name = "wxPublicId", example = "所属公众号")
    private Long wxPublicId;

    /**
     * 发货时间
     */

    @ApiModelProperty(value = "发货时间", name = "sendTime", example = "发货时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date sendTime;

    /**
     * 退货数量
     */

    @ApiModelProperty(value = "退货数量", name = "quitOrderCount", example = "退货数量")
    private Integer quitOrderCount;

    /**
     * 退款金额
     */

    @ApiModelProperty(value = "退款金额", name = "quitOrderPrice", example = "退款金额")
    private BigDecimal quitOrderPrice;

    /**
     * 关联优惠券
     */

    @ApiModelProperty(value = "关联优惠券", name = "couponId", example = "关联优惠券")
    private Long couponId;

    /**
     * 服务门店
     */

    @ApiModelProperty(value = "服务门店", name = "serviceStoreId", example = "服务门店")
    private Long serviceStoreId;

    /**
     * 服务门店名
     */

    @ApiModelProperty(value = "服务门店名", name = "serviceStoreName", example = "服务门店名")
    private String serviceStoreName;

    /**
     * 服务门店地址
     */

    @ApiModelProperty(value = "服务门店地址", name = "serviceStoreSite", example = "服务门店地址")
    private String serviceStoreSite;

    /**
     * 会员当前导购id
     */

    @ApiModelProperty(value = "会员当前导购id", name = "serviceGuideId", example = "会员当前导购id")
    private Long serviceGuideId;

    /**
     * 订单门店导购name
     */

    @ApiModelProperty(value = "订单门店导购name", name = "serviceGuideName", example = "订单门店导购name")
    private String serviceGuideName;

    /**
     * 是否包邮1:包邮,2自费
     */

    @ApiModelProperty(value = "是否包邮1:包邮,2自费", name = "freePostage", example = "是否包邮1:包邮,2自费")
    private Integer freePostage;

    /**
     * 取消订单时间
     */

    @ApiModelProperty(value = "取消订单时间", name = "cancelOrderTime", example = "取消订单时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date cancelOrderTime;

    /**
     * 评价状态:1=未评价;2=已评价;3=已退货
     */

    @ApiModelProperty(value = "评价状态:1=未评价;2=已评价;3=已退货", name = "evaluateStatus", example = "评价状态:1=未评价;2=已评价;3=已退货")
    private Integer evaluateStatus;

    /**
     * 发货门店
     */

    @ApiModelProperty(value = "发货门店", name = "sendStore", example = "发货门店")
    private String sendStore;

    /**
     * 订单详情
     */
    @ApiModelProperty(value = "订单详情", name = "details", example = "订单详情")
    @OneToMany(mappedBy = "t_mbr_order", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "orderNo")
    @Transient
    private List<OrderDetailModel> details;

    /**
     * 订单正负类型:1=正订单;2=退货订单;
     */

    @ApiModelProperty(value = "订单正负类型:1=正订单;2=退货订单;", name = "plusMinusType", example = "订单正负类型:1=正订单;2=退货订单")
    private Integer plusMinusType;

    /**
     * 线下品牌code
     */
    @ApiModelProperty(value = "线下品牌code", name = "offlineBrandCode", example = "线下品牌code")
    private String offlineBrandCode;

    /**
     * 线下企业code
     */
    @ApiModelProperty(value = "线下企业code", name = "offlineCompanyCode", example = "线下企业code")
    private String offlineCompanyCode;

    /**
     * 订单门店线下code
     */
    @ApiModelProperty(value = "订单门店线下code", name = "serviceStoreCode", example = "订单门店线下code")
    private String serviceStoreCode;

    /**
     * 线下更新时间
     */
    @ApiModelProperty(value = "线下更新时间", name = "offlineUpdateDate", example = "线下更新时间")
    private Date offlineUpdateDate;

    /**
     * 线下会员id
     */
    @ApiModelProperty(value = "线下会员id", name = "erpId", example = "线下会员id")
    private String erpId;


    /**
     * The Swagger name urCardCode differs from the field name cardCode, and the accessors follow
     * the field as getCardCode and setCardCode. Unlike the fields declared after invoiceMoney,
     * this value takes part in equals, hashCode and toString, so two orders with different card
     * codes are never equal. No format or length check is applied to the code.
     */
    @ApiModelProperty(value = "ur卡号", name = "urCardCode", example = "ur卡号")
    private String cardCode;

    /**
     * Same split as the field above: documented as urCashier, but held and accessed as cashier. It
     * is a free String with no check. equals compares it exactly and case-sensitively, and
     * toString prints it as stored.
     */
    @ApiModelProperty(value = "收银", name = "urCashier", example = "收银")
    private String cashier;

    /**
     * Unlike placeOrderTime and the other tagged dates, this field and offlineUpdateDate carry no
     * DateTimeFormat or JsonFormat. They follow the JSON mapper's default date handling, not the
     * "yyyy-MM-dd HH:mm:ss" GMT+8 form.
     */
    @ApiModelProperty(value = "退单时间", name = "originalOrderDate", example = "退单时间")
    private Date originalOrderDate;

    /**
     * This field and the next two are each held as one String. Equality and hashing treat each as
     * a whole string, so a different order or spacing of the entries inside makes two orders
     * unequal.
     */
    @ApiModelProperty(value = "订单多导购提成比例", name = "serviceGuideProportion", example = "订单多导购提成比例")
    private String serviceGuideProportion;

    /**
     * Nothing in this class splits this String. Nothing checks that its entries line up one for
     * one with serviceGuideNames or serviceGuideProportion, or that it agrees with the single
     * serviceGuideId field. Setting any of these leaves the others unchanged, so keeping them
     * consistent is up to the caller.
     */
    @ApiModelProperty(value = "订单多导购导购id", name = "serviceGuideIds", example = "订单多导购导购id")
    private String serviceGuideIds;

    /**
     * Held apart from the single serviceGuideName and from the guideNames field further down. Each
     * has its own setter and none updates another, so one order can carry three different name
     * values at the same time.
     */
    @ApiModelProperty(value = "订单多导购姓名", name = "serviceGuideNames", example = "订单多导购姓名")
    private String serviceGuideNames;

    /**
     * Uses 0 and 1, unlike the 1-based codes of the other status fields in this class. A null here
     * is neither value.
     */
    @ApiModelProperty(value = "订单标志  0是订单1是退单 ", name = "orderFlag")
    private Integer orderFlag;

    /**
     * The last String field that equals compares and hashCode folds in. It is stored exactly as
     * given, so leading or trailing spaces alone make two otherwise matching orders unequal.
     */
    @ApiModelProperty(value = "发票号", name = "invoiceNo")
    private String invoiceNo;

    /**
     * BigDecimal, so equality depends on scale as well as value. See equals.
     */
    @ApiModelProperty(value = "发票金额", name = "invoiceMoney")
    private BigDecimal invoiceMoney;

    /**
     * First of the fields declared after invoiceMoney. equals, hashCode and toString read neither
     * this field nor any field below it. Two orders that differ only in these fields therefore
     * compare equal, hash alike and print the same. Nothing here ties this value to orderNo or to
     * orderFlag.
     */
    @ApiModelProperty(value = "原单号", name = "originalOrderNo")
    private String originalOrderNo;

    /**
     * Independent of the Integer productCount, because setting either one leaves the other as it
     * was. One order can carry 2 in productCount and 2.5 here, or a value in only one of them with
     * the other still null.
     */
    @ApiModelProperty(value = "商品数量(小数)", name = "productCountDecimal")
    private BigDecimal productCountDecimal;

    /**
     * A plain Date with no format annotation. It lies outside equals and hashCode, so changing it
     * does not disturb lookup, even for an order already held in a HashSet or used as a HashMap
     * key.
     */
    @ApiModelProperty(value = "单据时间", name = "billTime")
    private Date billTime;

    /**
     * Separate from consigneePhone, and neither setter copies into the other. toString does not
     * print it, so it does not appear in log text built from that method.
     */
    @ApiModelProperty(value = "会员手机号", name = "phone")
    private String phone;

    /**
     * Stored as a free String with no check of its form. It lies outside equals and hashCode, so
     * two orders that differ only in this code are equal.
     */
    @ApiModelProperty(value = "微盟导购编号", name = "wmGuideCode")
    private String wmGuideCode;

    /**
     * Marked with javax.persistence Transient, which is not the Java transient keyword, so Java
     * serialization of the order still writes this value. It is separate from serviceGuideNames,
     * and within this class only setGuideNames assigns it.
     */
    @ApiModelProperty(value = "导购姓名", name = "guideNames")
    @Transient
    private String guideNames;

    /**
     * A free String with no check against any list of channels. Like the other fields after
     * invoiceMoney, it does not affect equals or hashCode.
     */
    @ApiModelProperty(value = "渠道来源编码", name = "sourceCode")
    private String sourceCode;

    /**
     * Held as a String rather than a number, so codes compare as text. "1" and "01" are different
     * values here.
     */
    @ApiModelProperty(value = "微盟活动类型", name = "wmActivityType")
    private String wmActivityType;

    /**
     * Held by reference, so changes made to the ActivityGameBO object after setActivityGameBO are
     * visible through this order. The persistence Transient tag does not stop Java serialization,
     * which writes this object too. Serialization fails with NotSerializableException if the
     * object held at that moment is not Serializable.
     */
    @ApiModelProperty(value = "订单游戏活动", name = "activityGameBO")
    @Transient
    private ActivityGameBO activityGameBO;

    /**
     * Returns the boxed Long, which stays null until setMbrOrderId runs. Assigning it to a
     * primitive long then throws NullPointerException on unboxing. The same holds for every
     * Integer and Long getter in this class.
     */
    public Long getMbrOrderId() {
        return mbrOrderId;
    }

    /**
     * Returned exactly as stored. The class never trims, case-folds or checks the code, so a match
     * by member must use the exact text that was set.
     */
    public String getMemberCode() {
        return memberCode;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    /**
     * Returned without any check that the brand belongs to sysCompanyId. The two ids are stored
     * independently, and nothing here relates one to the other.
     */
    public Long getBrandId() {
        return brandId;
    }

    /**
     * Returned as stored text. equals compares it exactly, so "A001" and "a001" mark two different
     * orders.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderFrom() {
        return orderFrom;
    }

    /**
     * With a null status, "1".equals(getOrderStatus()) returns false, whereas
     * getOrderStatus().equals("1") throws NullPointerException. The first form works for every
     * status code, null included.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returned as a boxed Integer. == between two Integer objects compares references, and it only
     * seems to work for small codes because Integer.valueOf caches -128 to 127. equals is the
     * comparison that holds for every value.
     */
    public Integer getOrderType() {
        return orderType;
    }

    public Integer getShopWay() {
        return shopWay;
    }

    /**
     * Returned whatever shopWay holds. The class neither clears nor requires this id for any
     * delivery method, so it can be set, null or left over from an earlier value.
     */
    public Long getFetchStoreId() {
        return fetchStoreId;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    /**
     * The value can be negative or null. Nothing here checks it against getedIntegral or against
     * any balance.
     */
    public Integer getUsedIntegral() {
        return usedIntegral;
    }

    public Integer getRewardIntegral() {
        return rewardIntegral;
    }

    public Integer getGetedIntegral() {
        return getedIntegral;
    }

    public String getGiveTicketno() {
        return giveTicketno;
    }

    /**
     * BigDecimal is immutable, so returning the stored reference lets no caller change the amount
     * held in this order.
     */
    public BigDecimal getPreferentialAmount() {
        return preferentialAmount;
    }

    public BigDecimal getDeductibleAmount() {
        return deductibleAmount;
    }

    /**
     * No method here derives one amount from another. commodityAmount, tradeAmount,
     * standardAmount, payMoney and the discount fields are each stored as set. A caller that needs
     * them to agree must compute and set each one itself.
     */
    public BigDecimal getCommodityAmount() {
        return commodityAmount;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public BigDecimal getStandardAmount() {
        return standardAmount;
    }

    public BigDecimal getOtherPreferentialVolume() {
        return otherPreferentialVolume;
    }

    /**
     * Returns the stored Date itself. Date is mutable, so a caller that calls setTime on the
     * result changes this order's time, its equality and its hash code.
     */
    public Date getPlaceOrderTime() {
        return placeOrderTime;
    }

    public Integer getPlaceOrderCount() {
        return placeOrderCount;
    }

    public Date getPayTime() {
        return payTime;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public Long getLogisticsId() {
        return logisticsId;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeDetailed() {
        return consigneeDetailed;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public String getConsigneeStreet() {
        return consigneeStreet;
    }

    public Date getComfirmTime() {
        return comfirmTime;
    }

    /**
     * Nothing keeps deliveredCount at or below productCount or placeOrderCount, or keeps
     * quitOrderCount below either of them. Each count is stored as set, so a negative or larger
     * value is held unchanged.
     */
    public Integer getDeliveredCount() {
        return deliveredCount;
    }

    public BigDecimal getPostage() {
        return postage;
    }

    public Long getWxPublicId() {
        return wxPublicId;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public Integer getQuitOrderCount() {
        return quitOrderCount;
    }

    public BigDecimal getQuitOrderPrice() {
        return quitOrderPrice;
    }

    public Long getCouponId() {
        return couponId;
    }

    public Long getServiceStoreId() {
        return serviceStoreId;
    }

    public String getServiceStoreName() {
        return serviceStoreName;
    }

    public String getServiceStoreSite() {
        return serviceStoreSite;
    }

    public Long getServiceGuideId() {
        return serviceGuideId;
    }

    public String getServiceGuideName() {
        return serviceGuideName;
    }

    public Integer getFreePostage() {
        return freePostage;
    }

    public Date getCancelOrderTime() {
        return cancelOrderTime;
    }

    /**
     * evaluateStatus and the evaluation codes inside orderStatus are separate fields, and nothing
     * here keeps them in step. An order can hold orderStatus "8" together with evaluateStatus 1.
     */
    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getSendStore() {
        return sendStore;
    }

    /**
     * Returns the list itself, or null if setDetails never ran, so callers must test for null
     * before iterating. Adding or removing lines through the returned list changes this order
     * directly, including its equality and hash.
     */
    public List<OrderDetailModel> getDetails() {
        return details;
    }

    /**
     * plusMinusType and orderFlag each mark return orders, with their own codes: 2 here and 1
     * there. Nothing ties one to the other, so both can disagree on the same order.
     */
    public Integer getPlusMinusType() {
        return plusMinusType;
    }

    public String getOfflineBrandCode() {
        return offlineBrandCode;
    }

    public String getOfflineCompanyCode() {
        return offlineCompanyCode;
    }

    public String getServiceStoreCode() {
        return serviceStoreCode;
    }

    public Date getOfflineUpdateDate() {
        return offlineUpdateDate;
    }

    public String getErpId() {
        return erpId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCashier() {
        return cashier;
    }

    public Date getOriginalOrderDate() {
        return originalOrderDate;
    }

    public String getServiceGuideProportion() {
        return serviceGuideProportion;
    }

    public String getServiceGuideIds() {
        return serviceGuideIds;
    }

    public String getServiceGuideNames() {
        return serviceGuideNames;
    }

    public Integer getOrderFlag() {
        return orderFlag;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Returns the amount with the scale it was set with. A value set as 5.00 reads back with scale
     * 2, and compareTo treats it as equal to 5 while equals does not.
     */
    public BigDecimal getInvoiceMoney() {
        return invoiceMoney;
    }

    /**
     * No check is made, so null, zero or a negative id is stored as given. Two orders that both
     * still hold null here can compare equal when the rest of their compared fields match.
     */
    public void setMbrOrderId(Long mbrOrderId) {
        this.mbrOrderId = mbrOrderId;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    /**
     * Any text is stored, the empty string included. "" and null count as different order numbers
     * in equals and give different hash contributions.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderFrom(Integer orderFrom) {
        this.orderFrom = orderFrom;
    }

    /**
     * Any text is stored, including codes outside the listed 1 to 9. A value such as " 1" with a
     * leading space matches none of the status codes when compared as text.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setShopWay(Integer shopWay) {
        this.shopWay = shopWay;
    }

    public void setFetchStoreId(Long fetchStoreId) {
        this.fetchStoreId = fetchStoreId;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public void setUsedIntegral(Integer usedIntegral) {
        this.usedIntegral = usedIntegral;
    }

    /**
     * Stores the code without checking it against getedIntegral. Setting 2 here leaves any points
     * already recorded in getedIntegral in place.
     */
    public void setRewardIntegral(Integer rewardIntegral) {
        this.rewardIntegral = rewardIntegral;
    }

    public void setGetedIntegral(Integer getedIntegral) {
        this.getedIntegral = getedIntegral;
    }

    public void setGiveTicketno(String giveTicketno) {
        this.giveTicketno = giveTicketno;
    }

    /**
     * Stores the amount exactly as given, with no rounding and no sign check, so a negative
     * discount is held unchanged.
     */
    public void setPreferentialAmount(BigDecimal preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public void setDeductibleAmount(BigDecimal deductibleAmount) {
        this.deductibleAmount = deductibleAmount;
    }

    public void setCommodityAmount(BigDecimal commodityAmount) {
        this.commodityAmount = commodityAmount;
    }

    public void setTradeAmount(BigDecimal tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setStandardAmount(BigDecimal standardAmount) {
        this.standardAmount = standardAmount;
    }

    public void setOtherPreferentialVolume(BigDecimal otherPreferentialVolume) {
        this.otherPreferentialVolume = otherPreferentialVolume;
    }

    /**
     * Keeps the caller's Date object rather than a copy. A later setTime by the caller on that
     * object also changes this order and its hash.
     */
    public void setPlaceOrderTime(Date placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public void setPlaceOrderCount(Integer placeOrderCount) {
        this.placeOrderCount = placeOrderCount;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    /**
     * Leaves productCountDecimal untouched. The two quantity fields only agree if the caller sets
     * both.
     */
    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public void setLogisticsId(Long logisticsId) {
        this.logisticsId = logisticsId;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneeDetailed(String consigneeDetailed) {
        this.consigneeDetailed = consigneeDetailed;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public void setConsigneeStreet(String consigneeStreet) {
        this.consigneeStreet = consigneeStreet;
    }

    public void setComfirmTime(Date comfirmTime) {
        this.comfirmTime = comfirmTime;
    }

    public void setDeliveredCount(Integer deliveredCount) {
        this.deliveredCount = deliveredCount;
    }

    /**
     * Stored independently of freePostage. Nothing here compares the two, so a postage amount can
     * be held on an order flagged 1 for free postage.
     */
    public void setPostage(BigDecimal postage) {
        this.postage = postage;
    }

    public void setWxPublicId(Long wxPublicId) {
        this.wxPublicId = wxPublicId;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setQuitOrderCount(Integer quitOrderCount) {
        this.quitOrderCount = quitOrderCount;
    }

    public void setQuitOrderPrice(BigDecimal quitOrderPrice) {
        this.quitOrderPrice = quitOrderPrice;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setServiceStoreId(Long serviceStoreId) {
        this.serviceStoreId = serviceStoreId;
    }

    public void setServiceStoreName(String serviceStoreName) {
        this.serviceStoreName = serviceStoreName;
    }

    public void setServiceStoreSite(String serviceStoreSite) {
        this.serviceStoreSite = serviceStoreSite;
    }

    /**
     * Leaves serviceGuideIds, serviceGuideName and serviceGuideNames unchanged.
     */
    public void setServiceGuideId(Long serviceGuideId) {
        this.serviceGuideId = serviceGuideId;
    }

    public void setServiceGuideName(String serviceGuideName) {
        this.serviceGuideName = serviceGuideName;
    }

    /**
     * Accepts any Integer, not just the documented codes 1 and 2.
     */
    public void setFreePostage(Integer freePostage) {
        this.freePostage = freePostage;
    }

    public void setCancelOrderTime(Date cancelOrderTime) {
        this.cancelOrderTime = cancelOrderTime;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setSendStore(String sendStore) {
        this.sendStore = sendStore;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show up in this order.
     */
    public void setDetails(List<OrderDetailModel> details) {
        this.details = details;
    }

    public void setPlusMinusType(Integer plusMinusType) {
        this.plusMinusType = plusMinusType;
    }

    public void setOfflineBrandCode(String offlineBrandCode) {
        this.offlineBrandCode = offlineBrandCode;
    }

    public void setOfflineCompanyCode(String offlineCompanyCode) {
        this.offlineCompanyCode = offlineCompanyCode;
    }

    public void setServiceStoreCode(String serviceStoreCode) {
        this.serviceStoreCode = serviceStoreCode;
    }

    public void setOfflineUpdateDate(Date offlineUpdateDate) {
        this.offlineUpdateDate = offlineUpdateDate;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    /**
     * Writes the field that the API documentation names urCardCode.
     */
    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public void setOriginalOrderDate(Date originalOrderDate) {
        this.originalOrderDate = originalOrderDate;
    }

    public void setServiceGuideProportion(String serviceGuideProportion) {
        this.serviceGuideProportion = serviceGuideProportion;
    }

    public void setServiceGuideIds(String serviceGuideIds) {
        this.serviceGuideIds = serviceGuideIds;
    }

    public void setServiceGuideNames(String serviceGuideNames) {
        this.serviceGuideNames = serviceGuideNames;
    }

    /**
     * Any Integer is stored. A value such as 2 is neither of the two documented flags, and nothing
     * here rejects it.
     */
    public void setOrderFlag(Integer orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    /**
     * This field is outside equals and hashCode. It can be set on an order already held in a
     * HashSet without losing the order there.
     */
    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public BigDecimal getProductCountDecimal() {
        return productCountDecimal;
    }

    /**
     * Stores the BigDecimal with its own scale. Nothing rounds it or copies it into the Integer
     * productCount.
     */
    public void setProductCountDecimal(BigDecimal productCountDecimal) {
        this.productCountDecimal = productCountDecimal;
    }

    public Date getBillTime() {
        return billTime;
    }

    /**
     * Keeps the caller's Date object, with no format annotation on the field behind it.
     */
    public void setBillTime(Date billTime) {
        this.billTime = billTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWmGuideCode() {
        return wmGuideCode;
    }

    public void setWmGuideCode(String wmGuideCode) {
        this.wmGuideCode = wmGuideCode;
    }

    public String getGuideNames() {
        return guideNames;
    }

    /**
     * Does not touch serviceGuideNames or serviceGuideName, so the three name fields can hold
     * different text.
     */
    public void setGuideNames(String guideNames) {
        this.guideNames = guideNames;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getWmActivityType() {
        return wmActivityType;
    }

    public void setWmActivityType(String wmActivityType) {
        this.wmActivityType = wmActivityType;
    }

    /**
     * Returns the shared object, or null if it was never set. Changes made through the result are
     * changes to the object this order holds.
     */
    public ActivityGameBO getActivityGameBO() {
        return activityGameBO;
    }

    public void setActivityGameBO(ActivityGameBO activityGameBO) {
        this.activityGameBO = activityGameBO;
    }

    /**
     * Value equality over every declared field of this class, and nothing else. Fields inherited
     * from BaseModel are not compared, because super.equals is never called. Two orders with the
     * same mbrOrderId but any other differing field are unequal. The object is fully mutable, so
     * equality can change after any setter call.
     */
    @Override
    public boolean equals(final Object o) {
        // An identity match returns true at once and skips the field walk. That walk otherwise
        // costs one comparison per field, plus the element-by-element comparison of the details
        // lists.
        if (o == this) return true;
        // Also rejects null, since instanceof is false for null.
        if (!(o instanceof OrderModel)) return false;
        // The cast cannot fail here, since the instanceof check above has already passed.
        final OrderModel other = (OrderModel) o;
        // The other side's canEqual must also accept this object. A subclass that overrides
        // canEqual to demand its own type therefore never equals a plain OrderModel, in either
        // direction. This keeps equals symmetric across the class hierarchy.
        if (!other.canEqual((Object) this)) return false;
        // Values are read through the getters, not the fields. A subclass that overrides a getter
        // therefore changes what equals compares for that field.
        final Object this$mbrOrderId = this.getMbrOrderId();
        final Object other$mbrOrderId = other.getMbrOrderId();
        // Null-safe comparison: two nulls match, and a null never matches a value. Every field
        // below follows the same pattern.
        if (this$mbrOrderId == null ? other$mbrOrderId != null : !this$mbrOrderId.equals(other$mbrOrderId))
            return false;
        // String.equals is exact and case-sensitive, so member codes "M01" and "m01" make two
        // orders unequal.
        final Object this$memberCode = this.getMemberCode();
        final Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode))
            return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        // The checks run in declaration order and stop at the first mismatch. The order decides
        // only how much work is done, never the result.
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$orderFrom = this.getOrderFrom();
        final Object other$orderFrom = other.getOrderFrom();
        if (this$orderFrom == null ? other$orderFrom != null : !this$orderFrom.equals(other$orderFrom)) return false;
        final Object this$orderStatus = this.getOrderStatus();
        final Object other$orderStatus = other.getOrderStatus();
        // orderStatus is compared as text, so "1" and "01" are unequal here, even though both
        // could be read as status 1.
        if (this$orderStatus == null ? other$orderStatus != null : !this$orderStatus.equals(other$orderStatus))
            return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        final Object this$shopWay = this.getShopWay();
        final Object other$shopWay = other.getShopWay();
        if (this$shopWay == null ? other$shopWay != null : !this$shopWay.equals(other$shopWay)) return false;
        final Object this$fetchStoreId = this.getFetchStoreId();
        final Object other$fetchStoreId = other.getFetchStoreId();
        if (this$fetchStoreId == null ? other$fetchStoreId != null : !this$fetchStoreId.equals(other$fetchStoreId))
            return false;
        final Object this$buyerRemark = this.getBuyerRemark();
        final Object other$buyerRemark = other.getBuyerRemark();
        // An empty remark and a null remark differ here: "" against null fails the null test, and
        // the method returns false.
        if (this$buyerRemark == null ? other$buyerRemark != null : !this$buyerRemark.equals(other$buyerRemark))
            return false;
        final Object this$usedIntegral = this.getUsedIntegral();
        final Object other$usedIntegral = other.getUsedIntegral();
        if (this$usedIntegral == null ? other$usedIntegral != null : !this$usedIntegral.equals(other$usedIntegral))
            return false;
        final Object this$rewardIntegral = this.getRewardIntegral();
        final Object other$rewardIntegral = other.getRewardIntegral();
        if (this$rewardIntegral == null ? other$rewardIntegral != null : !this$rewardIntegral.equals(other$rewardIntegral))
            return false;
        final Object this$getedIntegral = this.getGetedIntegral();
        final Object other$getedIntegral = other.getGetedIntegral();
        if (this$getedIntegral == null ? other$getedIntegral != null : !this$getedIntegral.equals(other$getedIntegral))
            return false;
        final Object this$giveTicketno = this.getGiveTicketno();
        final Object other$giveTicketno = other.getGiveTicketno();
        if (this$giveTicketno == null ? other$giveTicketno != null : !this$giveTicketno.equals(other$giveTicketno))
            return false;
        // BigDecimal.equals also compares scale, so 10.0 and 10.00 count as different amounts
        // here, and they also hash differently. This holds for every money field below. Normalise
        // the scale before comparing orders if numerically equal amounts must match.
        final Object this$preferentialAmount = this.getPreferentialAmount();
        final Object other$preferentialAmount = other.getPreferentialAmount();
        if (this$preferentialAmount == null ? other$preferentialAmount != null : !this$preferentialAmount.equals(other$preferentialAmount))
            return false;
        final Object this$deductibleAmount = this.getDeductibleAmount();
        final Object other$deductibleAmount = other.getDeductibleAmount();
        if (this$deductibleAmount == null ? other$deductibleAmount != null : !this$deductibleAmount.equals(other$deductibleAmount))
            return false;
        final Object this$commodityAmount = this.getCommodityAmount();
        final Object other$commodityAmount = other.getCommodityAmount();
        if (this$commodityAmount == null ? other$commodityAmount != null : !this$commodityAmount.equals(other$commodityAmount))
            return false;
        final Object this$tradeAmount = this.getTradeAmount();
        final Object other$tradeAmount = other.getTradeAmount();
        if (this$tradeAmount == null ? other$tradeAmount != null : !this$tradeAmount.equals(other$tradeAmount))
            return false;
        final Object this$standardAmount = this.getStandardAmount();
        final Object other$standardAmount = other.getStandardAmount();
        if (this$standardAmount == null ? other$standardAmount != null : !this$standardAmount.equals(other$standardAmount))
            return false;
        final Object this$otherPreferentialVolume = this.getOtherPreferentialVolume();
        final Object other$otherPreferentialVolume = other.getOtherPreferentialVolume();
        if (this$otherPreferentialVolume == null ? other$otherPreferentialVolume != null : !this$otherPreferentialVolume.equals(other$otherPreferentialVolume))
            return false;
        // Date.equals compares the millisecond instant, so times that print the same to the second
        // can still differ.
        final Object this$placeOrderTime = this.getPlaceOrderTime();
        final Object other$placeOrderTime = other.getPlaceOrderTime();
        if (this$placeOrderTime == null ? other$placeOrderTime != null : !this$placeOrderTime.equals(other$placeOrderTime))
            return false;
        final Object this$placeOrderCount = this.getPlaceOrderCount();
        final Object other$placeOrderCount = other.getPlaceOrderCount();
        if (this$placeOrderCount == null ? other$placeOrderCount != null : !this$placeOrderCount.equals(other$placeOrderCount))
            return false;
        final Object this$payTime = this.getPayTime();
        final Object other$payTime = other.getPayTime();
        // If one side holds a java.sql.Timestamp and the other a plain Date for the same instant,
        // the result can depend on which order's equals is called. Timestamp.equals accepts only
        // another Timestamp.
        if (this$payTime == null ? other$payTime != null : !this$payTime.equals(other$payTime)) return false;
        final Object this$payMoney = this.getPayMoney();
        final Object other$payMoney = other.getPayMoney();
        if (this$payMoney == null ? other$payMoney != null : !this$payMoney.equals(other$payMoney)) return false;
        final Object this$logisticsNo = this.getLogisticsNo();
        final Object other$logisticsNo = other.getLogisticsNo();
        if (this$logisticsNo == null ? other$logisticsNo != null : !this$logisticsNo.equals(other$logisticsNo))
            return false;
        final Object this$productCount = this.getProductCount();
        final Object other$productCount = other.getProductCount();
        if (this$productCount == null ? other$productCount != null : !this$productCount.equals(other$productCount))
            return false;
        final Object this$logisticsId = this.getLogisticsId();
        final Object other$logisticsId = other.getLogisticsId();
        if (this$logisticsId == null ? other$logisticsId != null : !this$logisticsId.equals(other$logisticsId))
            return false;
        final Object this$consigneeAddress = this.getConsigneeAddress();
        final Object other$consigneeAddress = other.getConsigneeAddress();
        if (this$consigneeAddress == null ? other$consigneeAddress != null : !this$consigneeAddress.equals(other$consigneeAddress))
            return false;
        final Object this$consigneePhone = this.getConsigneePhone();
        final Object other$consigneePhone = other.getConsigneePhone();
        if (this$consigneePhone == null ? other$consigneePhone != null : !this$consigneePhone.equals(other$consigneePhone))
            return false;
        final Object this$consigneeName = this.getConsigneeName();
        final Object other$consigneeName = other.getConsigneeName();
        if (this$consigneeName == null ? other$consigneeName != null : !this$consigneeName.equals(other$consigneeName))
            return false;
        final Object this$consigneeDetailed = this.getConsigneeDetailed();
        final Object other$consigneeDetailed = other.getConsigneeDetailed();
        if (this$consigneeDetailed == null ? other$consigneeDetailed != null : !this$consigneeDetailed.equals(other$consigneeDetailed))
            return false;
        final Object this$consigneeProvince = this.getConsigneeProvince();
        final Object other$consigneeProvince = other.getConsigneeProvince();
        if (this$consigneeProvince == null ? other$consigneeProvince != null : !this$consigneeProvince.equals(other$consigneeProvince))
            return false;
        final Object this$consigneeCity = this.getConsigneeCity();
        final Object other$consigneeCity = other.getConsigneeCity();
        if (this$consigneeCity == null ? other$consigneeCity != null : !this$consigneeCity.equals(other$consigneeCity))
            return false;
        final Object this$consigneeArea = this.getConsigneeArea();
        final Object other$consigneeArea = other.getConsigneeArea();
        if (this$consigneeArea == null ? other$consigneeArea != null : !this$consigneeArea.equals(other$consigneeArea))
            return false;
        final Object this$consigneeStreet = this.getConsigneeStreet();
        final Object other$consigneeStreet = other.getConsigneeStreet();
        if (this$consigneeStreet == null ? other$consigneeStreet != null : !this$consigneeStreet.equals(other$consigneeStreet))
            return false;
        final Object this$comfirmTime = this.getComfirmTime();
        final Object other$comfirmTime = other.getComfirmTime();
        if (this$comfirmTime == null ? other$comfirmTime != null : !this$comfirmTime.equals(other$comfirmTime))
            return false;
        final Object this$deliveredCount = this.getDeliveredCount();
        final Object other$deliveredCount = other.getDeliveredCount();
        if (this$deliveredCount == null ? other$deliveredCount != null : !this$deliveredCount.equals(other$deliveredCount))
            return false;
        final Object this$postage = this.getPostage();
        final Object other$postage = other.getPostage();
        if (this$postage == null ? other$postage != null : !this$postage.equals(other$postage)) return false;
        final Object this$wxPublicId = this.getWxPublicId();
        final Object other$wxPublicId = other.getWxPublicId();
        if (this$wxPublicId == null ? other$wxPublicId != null : !this$wxPublicId.equals(other$wxPublicId))
            return false;
        final Object this$sendTime = this.getSendTime();
        final Object other$sendTime = other.getSendTime();
        if (this$sendTime == null ? other$sendTime != null : !this$sendTime.equals(other$sendTime)) return false;
        final Object this$quitOrderCount = this.getQuitOrderCount();
        final Object other$quitOrderCount = other.getQuitOrderCount();
        if (this$quitOrderCount == null ? other$quitOrderCount != null : !this$quitOrderCount.equals(other$quitOrderCount))
            return false;
        final Object this$quitOrderPrice = this.getQuitOrderPrice();
        final Object other$quitOrderPrice = other.getQuitOrderPrice();
        if (this$quitOrderPrice == null ? other$quitOrderPrice != null : !this$quitOrderPrice.equals(other$quitOrderPrice))
            return false;
        final Object this$couponId = this.getCouponId();
        final Object other$couponId = other.getCouponId();
        if (this$couponId == null ? other$couponId != null : !this$couponId.equals(other$couponId)) return false;
        final Object this$serviceStoreId = this.getServiceStoreId();
        final Object other$serviceStoreId = other.getServiceStoreId();
        if (this$serviceStoreId == null ? other$serviceStoreId != null : !this$serviceStoreId.equals(other$serviceStoreId))
            return false;
        final Object this$serviceStoreName = this.getServiceStoreName();
        final Object other$serviceStoreName = other.getServiceStoreName();
        if (this$serviceStoreName == null ? other$serviceStoreName != null : !this$serviceStoreName.equals(other$serviceStoreName))
            return false;
        final Object this$serviceStoreSite = this.getServiceStoreSite();
        final Object other$serviceStoreSite = other.getServiceStoreSite();
        if (this$serviceStoreSite == null ? other$serviceStoreSite != null : !this$serviceStoreSite.equals(other$serviceStoreSite))
            return false;
        final Object this$serviceGuideId = this.getServiceGuideId();
        final Object other$serviceGuideId = other.getServiceGuideId();
        if (this$serviceGuideId == null ? other$serviceGuideId != null : !this$serviceGuideId.equals(other$serviceGuideId))
            return false;
        final Object this$serviceGuideName = this.getServiceGuideName();
        final Object other$serviceGuideName = other.getServiceGuideName();
        if (this$serviceGuideName == null ? other$serviceGuideName != null : !this$serviceGuideName.equals(other$serviceGuideName))
            return false;
        final Object this$freePostage = this.getFreePostage();
        final Object other$freePostage = other.getFreePostage();
        if (this$freePostage == null ? other$freePostage != null : !this$freePostage.equals(other$freePostage))
            return false;
        final Object this$cancelOrderTime = this.getCancelOrderTime();
        final Object other$cancelOrderTime = other.getCancelOrderTime();
        if (this$cancelOrderTime == null ? other$cancelOrderTime != null : !this$cancelOrderTime.equals(other$cancelOrderTime))
            return false;
        final Object this$evaluateStatus = this.getEvaluateStatus();
        final Object other$evaluateStatus = other.getEvaluateStatus();
        if (this$evaluateStatus == null ? other$evaluateStatus != null : !this$evaluateStatus.equals(other$evaluateStatus))
            return false;
        final Object this$sendStore = this.getSendStore();
        final Object other$sendStore = other.getSendStore();
        if (this$sendStore == null ? other$sendStore != null : !this$sendStore.equals(other$sendStore)) return false;
        // List equality compares the details element by element, in order, using
        // OrderDetailModel.equals. The same lines in a different order make the orders unequal,
        // and an empty list is not equal to null.
        final Object this$details = this.getDetails();
        final Object other$details = other.getDetails();
        if (this$details == null ? other$details != null : !this$details.equals(other$details)) return false;
        final Object this$plusMinusType = this.getPlusMinusType();
        final Object other$plusMinusType = other.getPlusMinusType();
        if (this$plusMinusType == null ? other$plusMinusType != null : !this$plusMinusType.equals(other$plusMinusType))
            return false;
        final Object this$offlineBrandCode = this.getOfflineBrandCode();
        final Object other$offlineBrandCode = other.getOfflineBrandCode();
        if (this$offlineBrandCode == null ? other$offlineBrandCode != null : !this$offlineBrandCode.equals(other$offlineBrandCode))
            return false;
        final Object this$offlineCompanyCode = this.getOfflineCompanyCode();
        final Object other$offlineCompanyCode = other.getOfflineCompanyCode();
        if (this$offlineCompanyCode == null ? other$offlineCompanyCode != null : !this$offlineCompanyCode.equals(other$offlineCompanyCode))
            return false;
        final Object this$serviceStoreCode = this.getServiceStoreCode();
        final Object other$serviceStoreCode = other.getServiceStoreCode();
        if (this$serviceStoreCode == null ? other$serviceStoreCode != null : !this$serviceStoreCode.equals(other$serviceStoreCode))
            return false;
        final Object this$offlineUpdateDate = this.getOfflineUpdateDate();
        final Object other$offlineUpdateDate = other.getOfflineUpdateDate();
        if (this$offlineUpdateDate == null ? other$offlineUpdateDate != null : !this$offlineUpdateDate.equals(other$offlineUpdateDate))
            return false;
        final Object this$erpId = this.getErpId();
        final Object other$erpId = other.getErpId();
        // Compared as text, so "0123" and "123" are different ids here, where a numeric type would
        // match them.
        if (this$erpId == null ? other$erpId != null : !this$erpId.equals(other$erpId)) return false;
        final Object this$cardCode = this.getCardCode();
        final Object other$cardCode = other.getCardCode();
        if (this$cardCode == null ? other$cardCode != null : !this$cardCode.equals(other$cardCode)) return false;
        final Object this$cashier = this.getCashier();
        final Object other$cashier = other.getCashier();
        if (this$cashier == null ? other$cashier != null : !this$cashier.equals(other$cashier)) return false;
        final Object this$originalOrderDate = this.getOriginalOrderDate();
        final Object other$originalOrderDate = other.getOriginalOrderDate();
        if (this$originalOrderDate == null ? other$originalOrderDate != null : !this$originalOrderDate.equals(other$originalOrderDate))
            return false;
        final Object this$serviceGuideProportion = this.getServiceGuideProportion();
        final Object other$serviceGuideProportion = other.getServiceGuideProportion();
        if (this$serviceGuideProportion == null ? other$serviceGuideProportion != null : !this$serviceGuideProportion.equals(other$serviceGuideProportion))
            return false;
        final Object this$serviceGuideIds = this.getServiceGuideIds();
        final Object other$serviceGuideIds = other.getServiceGuideIds();
        if (this$serviceGuideIds == null ? other$serviceGuideIds != null : !this$serviceGuideIds.equals(other$serviceGuideIds))
            return false;
        final Object this$serviceGuideNames = this.getServiceGuideNames();
        final Object other$serviceGuideNames = other.getServiceGuideNames();
        if (this$serviceGuideNames == null ? other$serviceGuideNames != null : !this$serviceGuideNames.equals(other$serviceGuideNames))
            return false;
        final Object this$orderFlag = this.getOrderFlag();
        final Object other$orderFlag = other.getOrderFlag();
        // Integer.equals matches only another Integer of the same value, so a flag of 0 equals
        // only another 0, and null matches only null.
        if (this$orderFlag == null ? other$orderFlag != null : !this$orderFlag.equals(other$orderFlag)) return false;
        final Object this$invoiceNo = this.getInvoiceNo();
        final Object other$invoiceNo = other.getInvoiceNo();
        if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) return false;
        final Object this$invoiceMoney = this.getInvoiceMoney();
        final Object other$invoiceMoney = other.getInvoiceMoney();
        // The last comparison. originalOrderNo and every field declared after it are never
        // checked, so passing this test ends the walk with true.
        if (this$invoiceMoney == null ? other$invoiceMoney != null : !this$invoiceMoney.equals(other$invoiceMoney))
            return false;
        // Reached only when all fields matched.
        return true;
    }

    /**
     * Narrows the canEqual declared higher up to OrderModel. Any subclass that adds fields to
     * equals must override this too. Otherwise a plain OrderModel may report itself equal to it.
     */
    @Override
    protected boolean canEqual(final Object other) {
        // canEqual(null) returns false, because instanceof is false for null. Subclass instances
        // pass, because instanceof accepts subtypes.
        return other instanceof OrderModel;
    }

    /**
     * Hash over the same fields as equals, in the same order, so equal orders always hash alike.
     * Keep the two lists in step when a field is added or removed. Each step is result * 59 +
     * field hash, with 43 standing in for null. With the first two fields null: 1 * 59 + 43 = 102,
     * then 102 * 59 + 43 = 6061. The int arithmetic wraps on overflow without error. Because every
     * field takes part, changing any field after the order is put into a HashSet or used as a
     * HashMap key makes it unreachable there.
     */
    @Override
    public int hashCode() {
        // Initial multiplier for the field-by-field fold below.
        final int PRIME = 59;
        // Starting from 1 rather than 0 means even an order whose fields are all null hashes to a
        // fixed nonzero value, built only from steps of 59 and 43.
        int result = 1;
        final Object $mbrOrderId = this.getMbrOrderId();
        // Long.hashCode XORs the high and low 32 bits. Id 5 hashes to 5, giving 1 * 59 + 5 = 64.
        // Id -1 hashes to 0, the same contribution as id 0.
        result = result * PRIME + ($mbrOrderId == null ? 43 : $mbrOrderId.hashCode());
        final Object $memberCode = this.getMemberCode();
        // String.hashCode depends on every character. After an id of 5 gives 64, a null memberCode
        // makes this step 64 * 59 + 43 = 3819.
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $orderFrom = this.getOrderFrom();
        // Integer.hashCode is the value itself, so orderFrom 3 adds 3 after the multiply by 59.
        result = result * PRIME + ($orderFrom == null ? 43 : $orderFrom.hashCode());
        final Object $orderStatus = this.getOrderStatus();
        // orderStatus "1" hashes to 49, its character code, and "01" to 48 * 31 + 49 = 1537. The
        // text form matters for the hash just as it does for equals.
        result = result * PRIME + ($orderStatus == null ? 43 : $orderStatus.hashCode());
        final Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        final Object $shopWay = this.getShopWay();
        result = result * PRIME + ($shopWay == null ? 43 : $shopWay.hashCode());
        final Object $fetchStoreId = this.getFetchStoreId();
        result = result * PRIME + ($fetchStoreId == null ? 43 : $fetchStoreId.hashCode());
        final Object $buyerRemark = this.getBuyerRemark();
        result = result * PRIME + ($buyerRemark == null ? 43 : $buyerRemark.hashCode());
        final Object $usedIntegral = this.getUsedIntegral();
        result = result * PRIME + ($usedIntegral == null ? 43 : $usedIntegral.hashCode());
        final Object $rewardIntegral = this.getRewardIntegral();
        result = result * PRIME + ($rewardIntegral == null ? 43 : $rewardIntegral.hashCode());
        final Object $getedIntegral = this.getGetedIntegral();
        result = result * PRIME + ($getedIntegral == null ? 43 : $getedIntegral.hashCode());
        final Object $giveTicketno = this.getGiveTicketno();
        result = result * PRIME + ($giveTicketno == null ? 43 : $giveTicketno.hashCode());
        final Object $preferentialAmount = this.getPreferentialAmount();
        result = result * PRIME + ($preferentialAmount == null ? 43 : $preferentialAmount.hashCode());
        final Object $deductibleAmount = this.getDeductibleAmount();
        result = result * PRIME + ($deductibleAmount == null ? 43 : $deductibleAmount.hashCode());
        final Object $commodityAmount = this.getCommodityAmount();
        result = result * PRIME + ($commodityAmount == null ? 43 : $commodityAmount.hashCode());
        final Object $tradeAmount = this.getTradeAmount();
        result = result * PRIME + ($tradeAmount == null ? 43 : $tradeAmount.hashCode());
        final Object $standardAmount = this.getStandardAmount();
        result = result * PRIME + ($standardAmount == null ? 43 : $standardAmount.hashCode());
        final Object $otherPreferentialVolume = this.getOtherPreferentialVolume();
        result = result * PRIME + ($otherPreferentialVolume == null ? 43 : $otherPreferentialVolume.hashCode());
        final Object $placeOrderTime = this.getPlaceOrderTime();
        // Date.hashCode folds the millisecond value as Long does, so new Date(0) hashes to 0. That
        // differs from the 43 used for a null time.
        result = result * PRIME + ($placeOrderTime == null ? 43 : $placeOrderTime.hashCode());
        final Object $placeOrderCount = this.getPlaceOrderCount();
        result = result * PRIME + ($placeOrderCount == null ? 43 : $placeOrderCount.hashCode());
        final Object $payTime = this.getPayTime();
        result = result * PRIME + ($payTime == null ? 43 : $payTime.hashCode());
        final Object $payMoney = this.getPayMoney();
        result = result * PRIME + ($payMoney == null ? 43 : $payMoney.hashCode());
        final Object $logisticsNo = this.getLogisticsNo();
        result = result * PRIME + ($logisticsNo == null ? 43 : $logisticsNo.hashCode());
        final Object $productCount = this.getProductCount();
        result = result * PRIME + ($productCount == null ? 43 : $productCount.hashCode());
        final Object $logisticsId = this.getLogisticsId();
        result = result * PRIME + ($logisticsId == null ? 43 : $logisticsId.hashCode());
        final Object $consigneeAddress = this.getConsigneeAddress();
        result = result * PRIME + ($consigneeAddress == null ? 43 : $consigneeAddress.hashCode());
        final Object $consigneePhone = this.getConsigneePhone();
        result = result * PRIME + ($consigneePhone == null ? 43 : $consigneePhone.hashCode());
        final Object $consigneeName = this.getConsigneeName();
        result = result * PRIME + ($consigneeName == null ? 43 : $consigneeName.hashCode());
        final Object $consigneeDetailed = this.getConsigneeDetailed();
        result = result * PRIME + ($consigneeDetailed == null ? 43 : $consigneeDetailed.hashCode());
        final Object $consigneeProvince = this.getConsigneeProvince();
        result = result * PRIME + ($consigneeProvince == null ? 43 : $consigneeProvince.hashCode());
        final Object $consigneeCity = this.getConsigneeCity();
        result = result * PRIME + ($consigneeCity == null ? 43 : $consigneeCity.hashCode());
        final Object $consigneeArea = this.getConsigneeArea();
        result = result * PRIME + ($consigneeArea == null ? 43 : $consigneeArea.hashCode());
        final Object $consigneeStreet = this.getConsigneeStreet();
        result = result * PRIME + ($consigneeStreet == null ? 43 : $consigneeStreet.hashCode());
        final Object $comfirmTime = this.getComfirmTime();
        result = result * PRIME + ($comfirmTime == null ? 43 : $comfirmTime.hashCode());
        final Object $deliveredCount = this.getDeliveredCount();
        result = result * PRIME + ($deliveredCount == null ? 43 : $deliveredCount.hashCode());
        final Object $postage = this.getPostage();
        result = result * PRIME + ($postage == null ? 43 : $postage.hashCode());
        final Object $wxPublicId = this.getWxPublicId();
        result = result * PRIME + ($wxPublicId == null ? 43 : $wxPublicId.hashCode());
        final Object $sendTime = this.getSendTime();
        result = result * PRIME + ($sendTime == null ? 43 : $sendTime.hashCode());
        final Object $quitOrderCount = this.getQuitOrderCount();
        result = result * PRIME + ($quitOrderCount == null ? 43 : $quitOrderCount.hashCode());
        final Object $quitOrderPrice = this.getQuitOrderPrice();
        result = result * PRIME + ($quitOrderPrice == null ? 43 : $quitOrderPrice.hashCode());
        final Object $couponId = this.getCouponId();
        result = result * PRIME + ($couponId == null ? 43 : $couponId.hashCode());
        final Object $serviceStoreId = this.getServiceStoreId();
        result = result * PRIME + ($serviceStoreId == null ? 43 : $serviceStoreId.hashCode());
        final Object $serviceStoreName = this.getServiceStoreName();
        result = result * PRIME + ($serviceStoreName == null ? 43 : $serviceStoreName.hashCode());
        final Object $serviceStoreSite = this.getServiceStoreSite();
        result = result * PRIME + ($serviceStoreSite == null ? 43 : $serviceStoreSite.hashCode());
        final Object $serviceGuideId = this.getServiceGuideId();
        result = result * PRIME + ($serviceGuideId == null ? 43 : $serviceGuideId.hashCode());
        final Object $serviceGuideName = this.getServiceGuideName();
        result = result * PRIME + ($serviceGuideName == null ? 43 : $serviceGuideName.hashCode());
        final Object $freePostage = this.getFreePostage();
        result = result * PRIME + ($freePostage == null ? 43 : $freePostage.hashCode());
        final Object $cancelOrderTime = this.getCancelOrderTime();
        result = result * PRIME + ($cancelOrderTime == null ? 43 : $cancelOrderTime.hashCode());
        final Object $evaluateStatus = this.getEvaluateStatus();
        result = result * PRIME + ($evaluateStatus == null ? 43 : $evaluateStatus.hashCode());
        final Object $sendStore = this.getSendStore();
        result = result * PRIME + ($sendStore == null ? 43 : $sendStore.hashCode());
        // Hashing walks the whole details list, so the cost grows with the number of lines.
        final Object $details = this.getDetails();
        // By the List contract an empty list hashes to 1, while null uses 43, so empty and null
        // details hash differently just as they compare unequal. Each element folds in as 31 * h +
        // the element's hash.
        result = result * PRIME + ($details == null ? 43 : $details.hashCode());
        final Object $plusMinusType = this.getPlusMinusType();
        result = result * PRIME + ($plusMinusType == null ? 43 : $plusMinusType.hashCode());
        final Object $offlineBrandCode = this.getOfflineBrandCode();
        result = result * PRIME + ($offlineBrandCode == null ? 43 : $offlineBrandCode.hashCode());
        final Object $offlineCompanyCode = this.getOfflineCompanyCode();
        result = result * PRIME + ($offlineCompanyCode == null ? 43 : $offlineCompanyCode.hashCode());
        final Object $serviceStoreCode = this.getServiceStoreCode();
        result = result * PRIME + ($serviceStoreCode == null ? 43 : $serviceStoreCode.hashCode());
        final Object $offlineUpdateDate = this.getOfflineUpdateDate();
        result = result * PRIME + ($offlineUpdateDate == null ? 43 : $offlineUpdateDate.hashCode());
        final Object $erpId = this.getErpId();
        result = result * PRIME + ($erpId == null ? 43 : $erpId.hashCode());
        final Object $cardCode = this.getCardCode();
        result = result * PRIME + ($cardCode == null ? 43 : $cardCode.hashCode());
        final Object $cashier = this.getCashier();
        result = result * PRIME + ($cashier == null ? 43 : $cashier.hashCode());
        final Object $originalOrderDate = this.getOriginalOrderDate();
        result = result * PRIME + ($originalOrderDate == null ? 43 : $originalOrderDate.hashCode());
        final Object $serviceGuideProportion = this.getServiceGuideProportion();
        result = result * PRIME + ($serviceGuideProportion == null ? 43 : $serviceGuideProportion.hashCode());
        final Object $serviceGuideIds = this.getServiceGuideIds();
        result = result * PRIME + ($serviceGuideIds == null ? 43 : $serviceGuideIds.hashCode());
        final Object $serviceGuideNames = this.getServiceGuideNames();
        result = result * PRIME + ($serviceGuideNames == null ? 43 : $serviceGuideNames.hashCode());
        final Object $orderFlag = this.getOrderFlag();
        result = result * PRIME + ($orderFlag == null ? 43 : $orderFlag.hashCode());
        final Object $invoiceNo = this.getInvoiceNo();
        result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
        final Object $invoiceMoney = this.getInvoiceMoney();
        // The last field folded in. Fields declared after invoiceMoney add nothing, so setting
        // them leaves the hash unchanged.
        result = result * PRIME + ($invoiceMoney == null ? 43 : $invoiceMoney.hashCode());
        // After the wrapping int arithmetic, the result can be any int, negative values included.
        return result;
    }

    /**
     * Null fields print as the text null. Dates print through Date.toString in the JVM's default
     * time zone, not the yyyy-MM-dd HH:mm:ss GMT+8 form used for JSON. Amounts print through
     * BigDecimal.toString, so new BigDecimal("1E+3") appears as 1E+3. Fields declared after
     * invoiceMoney, phone among them, are left out.
     */
    @Override
    public String toString() {
        // Prints every field, including the recipient's name, phone and address, and the whole
        // details list through each detail's toString. Log output from this is long and carries
        // that personal data.
        return "OrderModel(mbrOrderId=" + this.getMbrOrderId() + ", memberCode=" + this.getMemberCode() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", orderNo=" + this.getOrderNo() + ", orderFrom=" + this.getOrderFrom() + ", orderStatus=" + this.getOrderStatus() + ", orderType=" + this.getOrderType() + ", shopWay=" + this.getShopWay() + ", fetchStoreId=" + this.getFetchStoreId() + ", buyerRemark=" + this.getBuyerRemark() + ", usedIntegral=" + this.getUsedIntegral() + ", rewardIntegral=" + this.getRewardIntegral() + ", getedIntegral=" + this.getGetedIntegral() + ", giveTicketno=" + this.getGiveTicketno() + ", preferentialAmount=" + this.getPreferentialAmount() + ", deductibleAmount=" + this.getDeductibleAmount() + ", commodityAmount=" + this.getCommodityAmount() + ", tradeAmount=" + this.getTradeAmount() + ", standardAmount=" + this.getStandardAmount() + ", otherPreferentialVolume=" + this.getOtherPreferentialVolume() + ", placeOrderTime=" + this.getPlaceOrderTime() + ", placeOrderCount=" + this.getPlaceOrderCount() + ", payTime=" + this.getPayTime() + ", payMoney=" + this.getPayMoney() + ", logisticsNo=" + this.getLogisticsNo() + ", productCount=" + this.getProductCount() + ", logisticsId=" + this.getLogisticsId() + ", consigneeAddress=" + this.getConsigneeAddress() + ", consigneePhone=" + this.getConsigneePhone() + ", consigneeName=" + this.getConsigneeName() + ", consigneeDetailed=" + this.getConsigneeDetailed() + ", consigneeProvince=" + this.getConsigneeProvince() + ", consigneeCity=" + this.getConsigneeCity() + ", consigneeArea=" + this.getConsigneeArea() + ", consigneeStreet=" + this.getConsigneeStreet() + ", comfirmTime=" + this.getComfirmTime() + ", deliveredCount=" + this.getDeliveredCount() + ", postage=" + this.getPostage() + ", wxPublicId=" + this.getWxPublicId() + ", sendTime=" + this.getSendTime() + ", quitOrderCount=" + this.getQuitOrderCount() + ", quitOrderPrice=" + this.getQuitOrderPrice() + ", couponId=" + this.getCouponId() + ", serviceStoreId=" + this.getServiceStoreId() + ", serviceStoreName=" + this.getServiceStoreName() + ", serviceStoreSite=" + this.getServiceStoreSite() + ", serviceGuideId=" + this.getServiceGuideId() + ", serviceGuideName=" + this.getServiceGuideName() + ", freePostage=" + this.getFreePostage() + ", cancelOrderTime=" + this.getCancelOrderTime() + ", evaluateStatus=" + this.getEvaluateStatus() + ", sendStore=" + this.getSendStore() + ", details=" + this.getDetails() + ", plusMinusType=" + this.getPlusMinusType() + ", offlineBrandCode=" + this.getOfflineBrandCode() + ", offlineCompanyCode=" + this.getOfflineCompanyCode() + ", serviceStoreCode=" + this.getServiceStoreCode() + ", offlineUpdateDate=" + this.getOfflineUpdateDate() + ", erpId=" + this.getErpId() + ", cardCode=" + this.getCardCode() + ", cashier=" + this.getCashier() + ", originalOrderDate=" + this.getOriginalOrderDate() + ", serviceGuideProportion=" + this.getServiceGuideProportion() + ", serviceGuideIds=" + this.getServiceGuideIds() + ", serviceGuideNames=" + this.getServiceGuideNames() + ", orderFlag=" + this.getOrderFlag() + ", invoiceNo=" + this.getInvoiceNo() + ", invoiceMoney=" + this.getInvoiceMoney() + ")";
    }
}
