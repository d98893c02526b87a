/*
 * Prefix strings for member property updates, one per updated field, with the extension-field
 * prefix first.
 */
package com.quatatec.members.facade.constants;

/**
 * Most values end in an underscore, but PROVINCE_, CITY_, COUNTY_ and ADDRESS_ do not, so
 * appending "1" gives "province1" against "name_1"; also "address" is the leading part of
 * "addresses_", so a startsWith check for the address prefix matches the shipping-address prefix
 * too.
 */
public class BasePropertyPrefix {

    /**
     * 扩展字段
     */
    public static final String EXTEND_ = "extend_";
    /** 姓名更新 */
    public static final String NAME_ = "name_";
    /** 生日更新 */
    public static final String BIRTHDAY_ = "birthday_";
    /** 省更新 */
    public static final String PROVINCE_ = "province";
    /** 市更新 */
    public static final String CITY_ = "city";
    /** 区县更新 */
    public static final String COUNTY_ = "county";
    /** 地址更新 */
    public static final String ADDRESS_ = "address";
    /** 收货地址更新 */
    public static final String ADDRESSES_ = "addresses_";
    /** 性别更新 */
    public static final String GENDER_ = "gender_";
    /** 邮箱更新 */
    public static final String EMAIL_ = "email_";
    /** 手机号更新 */
    public static final String PHONE_ = "phone_";
    /** 服务门店更新 */
    public static final String SERVICE_STORE_ = "service_store_";
    /** 服务导购更新 */
    public static final String SERVICE_GUIDE_ = "service_guide_";
    /** VIP等级更新 */
    public static final String LEVEL_ = "level_";
    /** 积分更新 */
    public static final String INTEGRAL_ = "integral_";
    /** 新老会员更新 */
    public static final String OPENCARD_ = "opencard_";
    /** 开卡门店/开卡时间更新 */
    public static final String OPENCARDDATE = "open_card_date_";
    /** 开卡导购更新 */
    public static final String OPENGUIDE = "openguide_";
}
