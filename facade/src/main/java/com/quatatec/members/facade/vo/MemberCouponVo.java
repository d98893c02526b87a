/*
 * Coupon entity fields plus member phone, order number and redemption channel.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.couponfacade.models.po.CouponEntityPO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Generated equals and hashCode compare only these three fields, not inherited coupon fields.
 */
@Data
public class MemberCouponVo extends CouponEntityPO {
    @ApiModelProperty(name = "phone", value = "会员手机号")
    private String phone;


    @ApiModelProperty(name = "orderNo", value = "订单编号")
    private String orderNo;


    @ApiModelProperty(name = "useStoreName", value = "核销渠道")
    private String useStoreName;
}
