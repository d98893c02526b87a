package com.quatatec.members.facade.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class StandardOrderRequestVo {
    //sysCompanyId
    @NotNull
    private Long sysCompanyId;

    //线下品牌编码
    @NotNull
    private String offlineCompanyCode;
    //品牌编码
    @NotNull
    private String brandCode;
    //退货标志位
    @NotNull
    private Integer orderFlag;
    //手机号
    @NotNull
    private String phone;
    //omc唯一编码
    @NotNull
    private String erpId;
    //订单号
    @NotNull
    private String orderNo;
    //原单单号
    private String originalOrderNo;
    //下单终端1-在线 2-自营POS 3-CRM开单 4-导购APP 5-会员APP 6-线下优惠券通用POS 7-品牌POS
    @NotNull
    private Integer orderFrom;
    //配送方式 0:物流  1:到店
    private Integer shopWay;
    //提货门店编号
    private String fetchStoreCode;
    //费用总计
    private BigDecimal preferentialAmount;
    //抵扣金额
    private BigDecimal deductibleAmount;
    //商品总计
    private BigDecimal commodityAmount;
    //交易金额（实付金额）
    private BigDecimal tradeAmount;
    //创建订单优惠金额
    private BigDecimal otherPreferentialVolume;
    //下单时间
    @NotNull
    private Date placeOrderTime;
    //下单时会员历史订单数
    private Integer placeOrderCount;
    //  付款时间
    private Date payTime;
    //付款金额
    private BigDecimal payMoney;
    // 积分抵扣掉的
    private Integer usedIntegral;
    //订单商品数量
    private Integer productCount;

    //收货人地址
    private String consigneeAddress;
    //收货人手机号
    private String consigneePhone;
    //收货人姓名
    private String consigneeName;
    //详细地址
    private String consigneeDetailed;
    //收货省份
    private String consigneeProvince;
    //收货市级
    private String consigneeCity;
    //收货区级
    private String consigneeArea;
    //收货街道名
    private String consigneeStreet;

    //订单确认收货时间
    private Date comfirmTime;

    //已发货数量
    private Integer deliveredCount;
    //是否免邮 0:否 1:是
    private Integer freePostage;
    //邮费
    private BigDecimal postage;
    //订单发货时间
    private Date sendTime;

    //机构编码
    private String orgCode;
    //下单门店编码
    private String storeCode;
    //下单门店名称
    private String storeName;
    //导购工号
    private String guideCodes;
    //导购姓名
    private String guideNames;

    //订单取消时间
    private Date cancelOrderTime;
    //实体门店的名称（唯一编码）
    private String sendStore;
    //发票编号
    private String invoiceNo;
    //发票金额
    private BigDecimal invoiceMoney;
    //流水中非执行积分
    private String noExecIntegral;

    // 1.优惠券信息
    private List<OrderUsedCouponVo> couponInfo;
    // 2.订单退货详情
    private List<OrderUsedDetailVo> orderDetail;
    // 3.订单支付情况 从pos机传入的数据里获取支付方式
    private List<OrderUsedPaymentVo> orderPayMent;
    // 服务导购编号
    private List<Long> orderServiceGuideSysStaffIdList;
    //顾客订单备注
    private String buyerRemark;
    //商家留言
    private String remark;
    //原品牌编码
    private String originalBrandCode;
    //0:订单提货，1：返利提货
    private Integer type;
    //是否允许非会员下单
    private Boolean allowNonMember;
    //渠道来源编码
    private String sourceCode;
    //活动类型
    private String activityType;
}
