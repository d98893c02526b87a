package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * @Description：优惠券信息
 **/
@Data
public class CommonOrderCouponInfo {
    /**优惠券编号*/
    private String couponCode;
    /**优惠券名称*/
    private String couponName;
    /**优惠券类型编号*/
    private String couponTypeCode;
    /**优惠券类型名称*/
    private String couponTypeName;
    /**优惠券金额（文档）*/
    private String couponAmount;
    /**优惠券备注（文档）*/
    private String description;
}
