/*
 * Maps member base property code prefixes to Chinese display names. getBasePropertyEnum resolves a
 * code by prefix, so codes built by appending to these prefixes still resolve.
 */
package com.quatatec.members.facade.enums;

public enum BasePropertyEnum {
    /**
     * 姓名
     */
    NAME("name_","姓名"),
    /**
     * 生日
     */
    BIRTHDAY("birthday_","生日"),
    /**
     * 省
     */
    PROVINCE("province","省"),
    /**
     * 市
     */
    CITY("city","市"),
    /**
     * 区/县
     */
    COUNTY("county","区/县"),
    /**
     * 省市区县组合拼接
     */
    ADDRESSES("addresses_","详细地址组合"),
    /**
     * 性别
     */
    GENDER("gender_","性别"),
    /**
     * 邮箱
     */
    EMAIL("email_","邮箱"),
    /**
     * 手机号
     */
    PHONE("phone_","手机号"),
    /**
     * 服务门店
     */
    SERVICE_STORE("service_store_","服务门店"),
    /**
     * 服务导购
     */
    SERVICE_GUIDE("service_guide_","服务导购"),
    /**
     * 会员等级
     */
    LEVEL("level_","会员等级"),
    /**
     * 积分余额
     */
    INTEGRAL("integral_","积分余额"),
    /**
     * 顾客开卡门店名称
     */
    OPENCARD_STORE("opencard_","开卡门店"),
    /**
     * 开卡时间
     */
    OPENCARDDATE("open_card_date_","开卡时间"),
    /**
     * 顾客开卡导购
     */
    OPENGUIDE("openguide_","开卡导购"),
    /**
     * 会员等级名称
     */
    MEMBERLEVEL("member_level_","会员等级"),
    /**
     * 我的积分
     */
    MYINTEGRAL("my_integral_","我的积分"),
    /**
     * 近一年消费金额
     */
    CONSUMYEAR("consume_year_","近一年消费");

    /**
     * 常量
     */
    private String code;
    /**
     * 名称
     */
    private String msg;

    BasePropertyEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the code for every caller
     * in the JVM. It also changes what getBasePropertyEnum matches from then on.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null both for a null code and for a code that matches no prefix, so callers must
     * check the result.
     */
    public static BasePropertyEnum getBasePropertyEnum(String code){
        if(code == null){
            return null;
        }
        for (BasePropertyEnum type : BasePropertyEnum.values()) {
            // The match is startsWith in declaration order. "phone_12" resolves to PHONE.
            // "province" has no trailing underscore, so "provinceX" also resolves to PROVINCE.
            // "level_1" gives LEVEL, not MEMBERLEVEL, even though both display "会员等级".
            if (code.startsWith(type.getCode())) {
                return type;
            }
        }
        return null;
    }
}
