package com.quatatec.members.facade.ur.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 订单信息
 */
@Data
public class UrOrderResponseVo {
    /**订单支付方式*/
    private List<UrOrderPayMentResponseVo> urOrderPayMentResponseVoList;
    /**订单商品详情*/
    private List<UrOrderDetailResponseVo> urOrderDetailResponseVoList;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 下单方式
     */
    private Integer orderFrom;
    /**
     * 所属品牌
     */
    private Long sysBrandId;
    /**
     * 所属企业
     */
    private Long sysCompanyId;
    /**
     * 购买门店
     */
    private Long serviceStoreId;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 下单时间
     */
    private Date placeOrderTime;
    /**
     * 原下单时间
     */
    private Date urOriginalOrderDate;
    /**
     * 原订单号
     */
    private String originalOrderNo;
    /**
     * 交易金额
     */
    private BigDecimal tradeAmount;
    /**
     * 下单次数
     */
    private Integer placeOrderCount;
    /**
     * 会员编号
     */
    private String memberCode;
    /**
     * 会员卡号
     */
    private String urCardCode;
    /**
     * 开单收银导购
     */
    private String urCashier;
    /**
     * 等级编号
     */
    private String levelCode;
    /**
     * 是否首单
     */
    private Boolean firstOrder;
    /**
     * 商品金额
     */
    private BigDecimal commodityAmount;

}
