/*
 * Serializable response object for one order: the member and card it belongs to, opening channel,
 * payment and product figures, audit fields and its detail rows; callers fill and read it only
 * through accessors.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrTiktokOrderDetailPO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
public class MbrTiktokOrderRsp implements Serializable {
    private Long mbrTiktokOrderId;
    private String merchantId;
    private String orderId;
    private String memberCode;
    private String cardNo;
    private String phone;
    private Date openCardTime;
    private Long openCardChannelId;
    private String openCardChannelName;
    private Long sysCompanyId;
    private Integer brandId;
    private Integer orderStatus;
    private Date createOrderTime;
    private Date payTime;
    private BigDecimal payMoney;
    private String productId;
    private String productName;
    private Integer productCount;
    private Integer couponCount;
    private String onlineOrgCode;
    private String onlineOrgName;
    private String remark;
    private Long createUserId;
    private String createUserName;
    private Date createDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private Date modifiedDate;

    /**
     * Detail rows are kept as persistence objects and stay null until set.
     */
    private List<MbrTiktokOrderDetailPO> orderDetailList;



}
