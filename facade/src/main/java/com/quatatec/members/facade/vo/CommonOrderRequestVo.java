/*
 * Holds one order request as a plain data object: brand, buyer phone, order numbers, amounts,
 * times, points, counts, store, guide, remarks and lists of coupons, line items and payments. The
 * six @NotNull fields are only enforced when a caller runs Bean Validation on the object, for
 * example through @Valid. Other fields may stay null.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, a no-argument constructor, and equals and hashCode
 * over every field, so two requests compare equal only if their nested lists are also equal.
 */
@Data
public class CommonOrderRequestVo {

    //公司id
    private Long sysCompanyId;
    //品牌code
    @NotNull
    private String brandCode;
    //赠送标志
    @NotNull
    private Integer orderFlag;
    //手机号
    private String phone;
    //guid
    @NotNull
    private String erpId;
    //订单号
    @NotNull
    private String orderNo;

    //原订单号
    private String originalOrderNo;
    //订单来源
    @NotNull
    private Integer orderFrom;

    //商品金额
    private BigDecimal commodityAmount;
    //交易金额
    private BigDecimal tradeAmount;

    //优惠金额
    private BigDecimal preferentialAmount;
    //抵扣金额
    private BigDecimal deductibleAmount;

    //下单时间
    @NotNull
    private Date placeOrderTime;
    //实际支付时间
    private Date payTime;
    //实际支付金额
    private BigDecimal payMoney;

    //积分抵现-使用积分
    private Integer usedIntegral;
    //订单获取积分
    private Integer getIntegral;

    //数量
    private Integer productCount;
    //数量小数
    private BigDecimal productCountDecimal;
    //发货时间
    private Date sendTime;

    // 订单所属门店
    private String storeCode;
    //订单所属门店名称
    private String storeName;
    //服务门店编码
    private String serviceStoreSite;
    //订单所属导购
    private String guideCodes;
    //订单所属导购名称
    private String guideNames;

    //优惠券信息
    private List<CommonOrderCouponInfo> couponInfo;
    //订单详情
    private List<CommonOrderDetail> orderDetail;
    //支付详情
    private List<CommonOrderPayment> orderPayMent;
    //买家备注
    private String buyerRemark;
    //系统备注
    private String remark;

    //是否允许非会员
    private Boolean allowNonMember;

}
