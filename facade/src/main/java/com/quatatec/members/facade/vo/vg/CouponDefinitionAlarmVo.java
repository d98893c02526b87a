/*
 * Holds the label/value pairs of a coupon-template alarm message. Each key field starts with a
 * fixed bracketed label, while the brand, business type, trace, coupon name, coupon code and
 * operator values stay null until set.
 */
package com.quatatec.members.facade.vo.vg;

import lombok.Data;

/**
 * Lombok generates the accessors, so a setter can overwrite any preset label or default below.
 */
@Data
public class CouponDefinitionAlarmVo {

    public static final String BUSINESS_TYPE_COUPON_DEFINITION_ADD = "创建券定义";
    public static final String BUSINESS_TYPE_COUPON_DEFINITION_MODIFY = "修改券适用商品";

    private String titleKey = "【警报】";

    private String titleValue = "券模板异常";

    private String brandNameKey = "【品牌】";

    private String brandNameValue;

    private String businessTypeKey = "【业务类型】";

    private String businessTypeValue;

    private String logKey = "【trace】";

    private String logValue;

    private String couponDefinitionName = "【券名称】";

    private String couponDefinitionValue;

    private String couponDefinitionCodeName = "【券编号】";

    private String couponDefinitionCodeValue;

    private String optName = "【操作人】";

    private String optValue;

    private String descKey = "";

    private String descValue = "技术人员正在处理中，请稍后";

    private Boolean inner = true;



}
