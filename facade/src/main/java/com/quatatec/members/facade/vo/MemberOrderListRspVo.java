/*
 * Carries one member order in a response: who placed it (member code, card number, phone, ERP id),
 * the company and brand, the order and original order numbers, source and flag codes, amounts,
 * order and payment times, store and guide details, and its line items as a list of
 * OrderDetailRspVo. It holds data only, with no checks or defaults.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so equality
 * also compares the orderDetail lists element by element.
 */
@Data
public class MemberOrderListRspVo {
    /**
     * 会员号
     */
    private String memberCode;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 公司ID
     */
    private Long sysCompanyId;

	/**
	 * 品牌ID
	 */
	private Long brandId;

    /**
     * 品牌编码
     */
    private String brandCode;

    /**
     * 电话
     */
    private String phone;

    /**
     * ERPid
     */
    private String erpId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 原订单号
     */
    private String originalOrderNo;

    /**
     * 订单来源
     */
    private Integer orderFrom;

    /**
     * 订单标识
     */
    private Integer orderFlag;

    /**
     * 商品金额
     */
    private BigDecimal commodityAmount;

    /**
     * 订单总额
     */
    private BigDecimal totalAmount;

    /**
     * 下单时间
     */
    private Date placeOrderTime;

    /**
     * 下单次数
     */
    private Integer placeOrderCount;

    /**
     * 付款时间
     */
    private Date payTime;

    /**
     * 支付金额
     */
    private BigDecimal payMoney;

    /**
     * 开单门店编号
     */
    private String storeCode;

    /**
     * 开单门店名称
     */
    private String storeName;

    /**
     * 导购员编码
     */
    private String guideCodes;

    /**
     * 导购员名称
     */
    private String guideNames;

    /**
     * 商品明细
     */
    private List<OrderDetailRspVo> orderDetail;

}
