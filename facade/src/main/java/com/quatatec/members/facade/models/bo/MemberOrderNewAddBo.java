/*
 * Plain data holder for a new member order, with no logic of its own; Lombok generates its
 * accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class MemberOrderNewAddBo {
    private Boolean hasAll;                 //当前订单信息是否完整
    private String orderNo;                 //零售单号
    private Long companyId;               //企业ID
    private Long brandId;                 //品牌主ID
    private String memberCode;              //会员号
    private String erpId;                   //ERP号
    /**
     * Times are kept as raw strings, and this class enforces no format on them.
     */
    private String placeOrderTime;          //下单时间
    private BigDecimal payMoney;              //支付金额
    private String payTime;                 //支付时间
    private Long serviceStoreId;          //服务门店ID
    private String serviceStoreCode;        //服务门店编码
    /**
     * Guide IDs are held as strings, unlike the numeric store ID, and the list is null until set.
     */
    private List<String> serviceGuideIds; //导购主键ID
    private String serviceStoreName;        //服务门店名称
    private String orderFrom;      //订单来源
    private String productNos;              //商品编号，多个商品编号以半角逗号分隔
    private String ext;                     //扩展字段
    private BigDecimal tradeAmount;           //零售单抵用金额
    private Boolean isInterfaceSource;      //是否接口来源订单
    private Integer getedIntegral;          //积分
    private BigDecimal commodityAmount;

}
