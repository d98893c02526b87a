/*
 * Holds a member registration request. It carries company and brand both as offline codes and as
 * ids, contact and personal details, WeChat ids, the registering store and staff, card type
 * fields, status, expiry, starting points and a password. Unlike the Lombok-based request objects
 * beside it, every accessor and value method here is written out by hand. equals, hashCode and
 * toString all read fields through the getters, so a subclass that overrides a getter changes all
 * three. The @NotNull marks take effect only when a validator runs on the object; the setters
 * check nothing.
 */
package com.quatatec.members.facade.ur.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

@ApiModel("会员注册")
public class UrMemberCardRequestVo {


    @ApiModelProperty(name = "offlineCompanyCode", value = "线下企业code", example = "C3000", dataType = "String")
    @NotNull
    private String offlineCompanyCode;

    /**
     * Kept as a String so that codes such as "001" keep their leading zeros; converting it to a
     * number would turn "001" into 1.
     */
    @ApiModelProperty(name = "sysCompanyId", value = "线下品牌code", example = "001", dataType = "String")
    @NotNull
    private String offlineBrandCode;

    //企业id
    @ApiModelProperty(name = "sysCompanyId", value = "企业id", example = "1", dataType = "String")
    @NotNull
    private Long sysCompanyId;


    //品牌id
    @ApiModelProperty(name = "brandId", value = "品牌id", example = "2", dataType = "String")
    @NotNull
    private Long brandId;



    //会员手机号
    @ApiModelProperty(name = "mobileTel", value = "手机号", example = "10000000000", dataType = "String")
    @NotNull
    private String mobileTel;
    //会员名称
    @ApiModelProperty(name = "customerName", value = "会员名称", example = "小明", dataType = "String")
    private String customerName;
    //性别 1女0男
    @ApiModelProperty(name = "sex", value = "性别 1女0男", example = "1", dataType = "String")
    private Integer sex;
    //生日
    @ApiModelProperty(name = "birthday", value = "yyyy-MM-dd", example = "1", dataType = "String")
    private String birthday;
    //微信openid
    @ApiModelProperty(name = "wxOpenId", value = "yyyy-MM-dd", example = "1", dataType = "String")
    private String wxOpenId;
    //微信unionId
    @ApiModelProperty(name = "wxUnionId", value = "yyyy-MM-dd", example = "1", dataType = "String")
    private String wxUnionId;



    //店铺code 注册门店
    @ApiModelProperty(name = "shopId", value = "店铺code 注册门店", example = "U123456", dataType = "String")
    private String shopId;
    //注册导购code
    @ApiModelProperty(name = "openCardStaffCode", value = "注册导购code", example = "", dataType = "String")
    private String openCardStaffCode;
    //注册类型 0LPOS 1官网
    @ApiModelProperty(name = "registerType", value = "注册类型 0LPOS 1官网", example = "1", dataType = "String")
    private Integer registerType;



    //店铺code 所属门店
    @ApiModelProperty(name = "storeId", value = "店铺code 所属门店", example = "UR999999", dataType = "String")
    private String storeId;

    //卡类型id（code）
    @ApiModelProperty(name = "vipTypeId", value = "卡类型id（code）等级", example = "UR000024", dataType = "String")
    private String vipTypeId;

    //卡类型名称   也是等级id
    @ApiModelProperty(name = "cardTypeId", value = "卡类型名称 也是等级id", example = "UR000024", dataType = "String")
    private String cardTypeId;

    //卡类型编号
    @ApiModelProperty(name = "vipTypeCode", value = "卡类型编号", example = "UR000024", dataType = "String")
    private String vipTypeCode;
    //会员卡状态(1正常卡 0禁用)
    @ApiModelProperty(name = "openStatus", value = "会员卡状态(1正常卡 0禁用)", example = "1", dataType = "String")
    private String openStatus;
    //失效年月日
    @ApiModelProperty(name = "effectiveTime", value = "失效年月日", example = "2100-01-01", dataType = "String")
    private String effectiveTime;
    //默认积分
    @ApiModelProperty(name = "points", value = "默认积分", example = "0", dataType = "String")
    private Integer points;
    //密码
    private String password;


    /**
     * Every getter returns its field as stored, with no trimming or defaulting.
     */
    public String getOfflineCompanyCode() {
        return offlineCompanyCode;
    }

    public String getOfflineBrandCode() {
        return offlineBrandCode;
    }

    /**
     * Returns a boxed Long that is null if validation never ran. Unboxing it into a long in that
     * case throws a NullPointerException.
     */
    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    /**
     * brandId is boxed like sysCompanyId, so compare two brand ids with equals. == on Long tests
     * identity, and two separately boxed values of 200 are not guaranteed to be the same object.
     */
    public Long getBrandId() {
        return brandId;
    }

    /**
     * Returns the phone number in full; only toString masks it.
     */
    public String getMobileTel() {
        return mobileTel;
    }

    /**
     * The getter hands back the stored name; masking happens only in toString.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * 1 means female and 0 means male. Because the type is Integer, null stands for "not given"
     * and is distinct from 0.
     */
    public Integer getSex() {
        return sex;
    }

    /**
     * Carried as text in the yyyy-MM-dd form named in the API docs. Nothing in this class parses
     * or checks the format.
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * Both WeChat ids are returned unmasked here and are masked only by toString.
     */
    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    /**
     * Per the field annotations, shopId is the registering store and storeId is the store the
     * member belongs to. Both are free text and are compared separately in equals.
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * Not validated, so this may be null or empty; the documented example is empty.
     */
    public String getOpenCardStaffCode() {
        return openCardStaffCode;
    }

    /**
     * 0 means LPOS and 1 means the official site. This is an Integer, unlike openStatus, which
     * holds its flag as a String.
     */
    public Integer getRegisterType() {
        return registerType;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * vipTypeId, cardTypeId and vipTypeCode share the documented example UR000024, but they are
     * three independent fields. Setting one does not fill the others.
     */
    public String getVipTypeId() {
        return vipTypeId;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public String getVipTypeCode() {
        return vipTypeCode;
    }

    /**
     * 1 means a normal card and 0 means disabled, held as the text "1" or "0". Compare against the
     * string "1"; comparing against the integer 1 through equals is always false.
     */
    public String getOpenStatus() {
        return openStatus;
    }

    /**
     * Expiry date as text, for example "2100-01-01". No date type is applied, so an ordering
     * comparison here would be a string comparison.
     */
    public String getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * Default points as a boxed Integer; null when the caller did not set it.
     */
    public Integer getPoints() {
        return points;
    }

    /**
     * Returns the password as stored. toString masks it, but equals and hashCode include it, so
     * two requests that differ only in password are unequal.
     */
    public String getPassword() {
        return password;
    }

    public void setOfflineCompanyCode(final String offlineCompanyCode) {
        this.offlineCompanyCode = offlineCompanyCode;
    }

    public void setOfflineBrandCode(final String offlineBrandCode) {
        this.offlineBrandCode = offlineBrandCode;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    /**
     * Stored exactly as given. equals compares the text, so a phone number with and without a
     * separating space counts as two different values.
     */
    public void setMobileTel(final String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    /**
     * Any Integer is stored, including values other than 1 and 0.
     */
    public void setSex(final Integer sex) {
        this.sex = sex;
    }

    public void setBirthday(final String birthday) {
        this.birthday = birthday;
    }

    public void setWxOpenId(final String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setWxUnionId(final String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public void setShopId(final String shopId) {
        this.shopId = shopId;
    }

    public void setOpenCardStaffCode(final String openCardStaffCode) {
        this.openCardStaffCode = openCardStaffCode;
    }

    public void setRegisterType(final Integer registerType) {
        this.registerType = registerType;
    }

    public void setStoreId(final String storeId) {
        this.storeId = storeId;
    }

    public void setVipTypeId(final String vipTypeId) {
        this.vipTypeId = vipTypeId;
    }

    public void setCardTypeId(final String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setVipTypeCode(final String vipTypeCode) {
        this.vipTypeCode = vipTypeCode;
    }

    /**
     * Stored as given, so 01 or a value with a leading space would not match the text 1 in later
     * string comparisons.
     */
    public void setOpenStatus(final String openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * No date parsing happens, so a malformed date is stored unchanged.
     */
    public void setEffectiveTime(final String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    /**
     * null is kept distinct from 0, and hashCode treats the two differently.
     */
    public void setPoints(final Integer points) {
        this.points = points;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * Two requests are equal only when all 21 fields match, and a null field matches only another
     * null. Any field added to the class has to be added here and in hashCode together, or equal
     * objects could hash differently.
     */
    @Override
    public boolean equals(final Object o) {
        // When both are the same reference, the objects are equal without comparing fields, which
        // also makes equals reflexive.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException.
        if (!(o instanceof UrMemberCardRequestVo)) return false;
        // The cast cannot fail, because the instanceof check above passed.
        final UrMemberCardRequestVo other = (UrMemberCardRequestVo) o;
        // The other object's canEqual is asked as well, so a subclass that narrows canEqual
        // refuses equality in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        // Fields are compared in declaration order, and the method returns at the first mismatch.
        final Object this$offlineCompanyCode = this.getOfflineCompanyCode();
        final Object other$offlineCompanyCode = other.getOfflineCompanyCode();
        // Null on both sides counts as a match, and null on one side only is a mismatch. Otherwise
        // String.equals compares content, so two separately built strings C3000 are equal.
        if (this$offlineCompanyCode == null ? other$offlineCompanyCode != null : !this$offlineCompanyCode.equals(other$offlineCompanyCode))
            return false;
        final Object this$offlineBrandCode = this.getOfflineBrandCode();
        final Object other$offlineBrandCode = other.getOfflineBrandCode();
        if (this$offlineBrandCode == null ? other$offlineBrandCode != null : !this$offlineBrandCode.equals(other$offlineBrandCode))
            return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        // Long.equals compares the numeric value, so two separately boxed Longs holding 1000 are
        // equal here even though == may say otherwise.
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$mobileTel = this.getMobileTel();
        final Object other$mobileTel = other.getMobileTel();
        if (this$mobileTel == null ? other$mobileTel != null : !this$mobileTel.equals(other$mobileTel)) return false;
        final Object this$customerName = this.getCustomerName();
        final Object other$customerName = other.getCustomerName();
        if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName))
            return false;
        final Object this$sex = this.getSex();
        final Object other$sex = other.getSex();
        // Integer.equals: sex 1 matches sex 1, but 1 and null do not match.
        if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
        final Object this$birthday = this.getBirthday();
        final Object other$birthday = other.getBirthday();
        if (this$birthday == null ? other$birthday != null : !this$birthday.equals(other$birthday)) return false;
        final Object this$wxOpenId = this.getWxOpenId();
        final Object other$wxOpenId = other.getWxOpenId();
        if (this$wxOpenId == null ? other$wxOpenId != null : !this$wxOpenId.equals(other$wxOpenId)) return false;
        final Object this$wxUnionId = this.getWxUnionId();
        final Object other$wxUnionId = other.getWxUnionId();
        if (this$wxUnionId == null ? other$wxUnionId != null : !this$wxUnionId.equals(other$wxUnionId)) return false;
        final Object this$shopId = this.getShopId();
        final Object other$shopId = other.getShopId();
        if (this$shopId == null ? other$shopId != null : !this$shopId.equals(other$shopId)) return false;
        final Object this$openCardStaffCode = this.getOpenCardStaffCode();
        final Object other$openCardStaffCode = other.getOpenCardStaffCode();
        if (this$openCardStaffCode == null ? other$openCardStaffCode != null : !this$openCardStaffCode.equals(other$openCardStaffCode))
            return false;
        final Object this$registerType = this.getRegisterType();
        final Object other$registerType = other.getRegisterType();
        if (this$registerType == null ? other$registerType != null : !this$registerType.equals(other$registerType))
            return false;
        final Object this$storeId = this.getStoreId();
        final Object other$storeId = other.getStoreId();
        if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) return false;
        final Object this$vipTypeId = this.getVipTypeId();
        final Object other$vipTypeId = other.getVipTypeId();
        if (this$vipTypeId == null ? other$vipTypeId != null : !this$vipTypeId.equals(other$vipTypeId)) return false;
        final Object this$cardTypeId = this.getCardTypeId();
        final Object other$cardTypeId = other.getCardTypeId();
        if (this$cardTypeId == null ? other$cardTypeId != null : !this$cardTypeId.equals(other$cardTypeId))
            return false;
        final Object this$vipTypeCode = this.getVipTypeCode();
        final Object other$vipTypeCode = other.getVipTypeCode();
        if (this$vipTypeCode == null ? other$vipTypeCode != null : !this$vipTypeCode.equals(other$vipTypeCode))
            return false;
        final Object this$openStatus = this.getOpenStatus();
        final Object other$openStatus = other.getOpenStatus();
        // This is a string comparison, so the text 1 matches only 1 and not 01.
        if (this$openStatus == null ? other$openStatus != null : !this$openStatus.equals(other$openStatus))
            return false;
        final Object this$effectiveTime = this.getEffectiveTime();
        final Object other$effectiveTime = other.getEffectiveTime();
        if (this$effectiveTime == null ? other$effectiveTime != null : !this$effectiveTime.equals(other$effectiveTime))
            return false;
        final Object this$points = this.getPoints();
        final Object other$points = other.getPoints();
        // points 0 and points null are unequal, since null matches only null.
        if (this$points == null ? other$points != null : !this$points.equals(other$points)) return false;
        final Object this$password = this.getPassword();
        final Object other$password = other.getPassword();
        // The password takes part in equality even though toString hides it.
        if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
        return true;
    }

    /**
     * Subclasses that add state override this to accept only their own type. That keeps a plain
     * instance from equalling a subclass instance.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UrMemberCardRequestVo;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 + its hash, and a null field counts as 43. With the
        // first two fields null: 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061. Overflow past int
        // range wraps silently, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $offlineCompanyCode = this.getOfflineCompanyCode();
        // String.hashCode depends only on content, so equal strings contribute equally, which
        // keeps hashCode consistent with equals.
        result = result * PRIME + ($offlineCompanyCode == null ? 43 : $offlineCompanyCode.hashCode());
        final Object $offlineBrandCode = this.getOfflineBrandCode();
        result = result * PRIME + ($offlineBrandCode == null ? 43 : $offlineBrandCode.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        // Long.hashCode folds the high and low 32 bits with XOR. For sysCompanyId 1 the result is
        // 1, so the field adds 1 where a null would add 43.
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $mobileTel = this.getMobileTel();
        // Masked fields still feed their real values into the hash; only toString hides them.
        result = result * PRIME + ($mobileTel == null ? 43 : $mobileTel.hashCode());
        final Object $customerName = this.getCustomerName();
        result = result * PRIME + ($customerName == null ? 43 : $customerName.hashCode());
        final Object $sex = this.getSex();
        // Integer.hashCode is the value itself. Sex 1 adds 1, sex 0 adds 0 and a null sex adds 43,
        // so the three cases hash apart at this step.
        result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
        final Object $birthday = this.getBirthday();
        result = result * PRIME + ($birthday == null ? 43 : $birthday.hashCode());
        final Object $wxOpenId = this.getWxOpenId();
        result = result * PRIME + ($wxOpenId == null ? 43 : $wxOpenId.hashCode());
        final Object $wxUnionId = this.getWxUnionId();
        result = result * PRIME + ($wxUnionId == null ? 43 : $wxUnionId.hashCode());
        final Object $shopId = this.getShopId();
        result = result * PRIME + ($shopId == null ? 43 : $shopId.hashCode());
        final Object $openCardStaffCode = this.getOpenCardStaffCode();
        result = result * PRIME + ($openCardStaffCode == null ? 43 : $openCardStaffCode.hashCode());
        final Object $registerType = this.getRegisterType();
        result = result * PRIME + ($registerType == null ? 43 : $registerType.hashCode());
        final Object $storeId = this.getStoreId();
        result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
        final Object $vipTypeId = this.getVipTypeId();
        result = result * PRIME + ($vipTypeId == null ? 43 : $vipTypeId.hashCode());
        final Object $cardTypeId = this.getCardTypeId();
        result = result * PRIME + ($cardTypeId == null ? 43 : $cardTypeId.hashCode());
        final Object $vipTypeCode = this.getVipTypeCode();
        result = result * PRIME + ($vipTypeCode == null ? 43 : $vipTypeCode.hashCode());
        final Object $openStatus = this.getOpenStatus();
        result = result * PRIME + ($openStatus == null ? 43 : $openStatus.hashCode());
        final Object $effectiveTime = this.getEffectiveTime();
        result = result * PRIME + ($effectiveTime == null ? 43 : $effectiveTime.hashCode());
        final Object $points = this.getPoints();
        result = result * PRIME + ($points == null ? 43 : $points.hashCode());
        final Object $password = this.getPassword();
        // The password is included so that hashCode agrees with equals, which compares it.
        result = result * PRIME + ($password == null ? 43 : $password.hashCode());
        // Two equal requests always produce the same result, while unequal ones may still collide.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order through its getter, and null fields print as
        // "null". The password and personal fields print masked so their values stay out of logs.
        return "UrMemberCardRequestVo(offlineCompanyCode=" + this.getOfflineCompanyCode() + ", offlineBrandCode=" + this.getOfflineBrandCode() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", mobileTel=" + mask(this.getMobileTel()) + ", customerName=" + mask(this.getCustomerName()) + ", sex=" + this.getSex() + ", birthday=" + mask(this.getBirthday()) + ", wxOpenId=" + mask(this.getWxOpenId()) + ", wxUnionId=" + mask(this.getWxUnionId()) + ", shopId=" + this.getShopId() + ", openCardStaffCode=" + this.getOpenCardStaffCode() + ", registerType=" + this.getRegisterType() + ", storeId=" + this.getStoreId() + ", vipTypeId=" + this.getVipTypeId() + ", cardTypeId=" + this.getCardTypeId() + ", vipTypeCode=" + this.getVipTypeCode() + ", openStatus=" + this.getOpenStatus() + ", effectiveTime=" + this.getEffectiveTime() + ", points=" + this.getPoints() + ", password=" + mask(this.getPassword()) + ")";
    }

    /**
     * Any non-null value becomes the same four asterisks, so neither content nor length shows.
     * null still prints as null, so an absent value stays visible.
     */
    private static String mask(final Object value) {
        return value == null ? "null" : "****";
    }
}
