/*
 * Order data carrier: Lombok @Data supplies the accessors, and the class adds no logic of its own.
 * Besides the order's own fields, it holds nested line and payment lists, list and date-range
 * fields, and paging fields.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

import lombok.Data;

@Data
public class OrderVo {

    private Long mbrOrderId;

    private String orderNo;

    private BigDecimal tradeAmount;

    private BigDecimal commodityAmount;

    private String discount;

    private Date placeOrderTime;

    private String serviceStoreName;

    private Integer getedIntegral;

    private String serviceGuideNames;

    private String guideNames;

    private Integer commodityNum;

    private Long sysCompanyId;

    private Date billTime;

    private String serviceStoreCode;

    private Long brandId;

    private Date payTime;

    private BigDecimal payMoney;

    private String corpName;

    private String channelName;

    @OneToMany(cascade = {CascadeType.ALL},fetch = FetchType.LAZY,mappedBy ="t_mbr_order" )
    @JoinColumn(name="orderNo")
    @Transient
    private List<OrderDetailVo> details;

    @OneToMany(cascade = {CascadeType.ALL},fetch = FetchType.LAZY,mappedBy ="t_mbr_order" )
    @JoinColumn(name="orderNo")
    @Transient
    private List<OrderPaymentVo> payments;

    private Boolean valid;

    private Integer orderType;

    private String phone;

    private String memberCode;
    private List<String> memberCodeList;
    /**
     * Boxed types such as Date, List and Integer stay null until set, so unset fields are
     * distinguishable from zero or empty values.
     */
    private Date startPlaceOrderTime;
    private Date endPlaceOrderTime;
    private String organizationCode;
    private List<String> offlineOrgCodeList;
    private List<Long> serviceStoreIdList;

    private Integer orderFrom;
    private String orderFromName;

    /**
     * Paging values; like the other boxed fields, null when not provided.
     */
    private Integer pageNumber;
    private Integer pageSize;
    /**
     * Explicit no-argument constructor, doing nothing beyond field defaults.
     */
    public OrderVo(){

    }
}
