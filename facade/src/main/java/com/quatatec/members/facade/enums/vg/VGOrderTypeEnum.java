/*
 * Pairs each VG order constant with an integer code and a remark, both read back through the
 * getters.
 */
package com.quatatec.members.facade.enums.vg;

/**
 * VG 订单的 类型 枚举
 **/
public enum VGOrderTypeEnum {


    VG_WHOLE_ORDER(1,"整单"),
    VG_SON_ORDER(2,"子单"),



    /**
     * Codes restart within each group, so 1 and 2 recur across groups and a code alone does not
     * identify one constant.
     */
    VG_BUILD_DELIVER(1,"发货之后"),
    VG_BUILD_OVER_DATE(2,"过了有效退换货期"),



    VG_ORDER_FLAG_RETURN(2,"退单"),

    VG_ORDER_FROM_STORE(1,"门店"),
    VG_ORDER_FROM_MALL(2,"商城"),
    VG_ORDER_FROM_TMALL(3,"天猫"),


    ;

    private Integer orderType;
    private String remark;

    VGOrderTypeEnum(Integer orderType, String remark) {
        this.orderType = orderType;
        this.remark = remark;
    }
    public Integer getOrderType() {
        return orderType;
    }

    public String getRemark() {
        return remark;
    }
}
