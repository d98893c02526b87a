/*
 * Carries one order with its user, merchant, status, payment and product figures plus its detail
 * lines. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrTiktokOrderDetailPO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class MbrTiktokOrderVo implements Serializable{

    /**
     * Bean Validation rejects null, empty or whitespace-only values for the three annotated
     * identifiers. Each failure reports its own message.
     */
    @NotBlank(message = "订单号不能为空")
    private String orderId;

    @NotBlank(message = "抖音用户id不能为空")
    private String openId;

    @NotBlank(message = "商家id不能为空")
    private String merchantId;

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

    private List<MbrTiktokOrderDetailPO> orderDetailList;

}
