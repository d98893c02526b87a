/*
 * Holds fifteen nullable fields as a mutable bean: two Long scope ids (sysCompanyId and brandId),
 * a name and phone, cName and cPhone, an order number, three start/end pairs of time bounds kept
 * as plain strings, an Integer commission state and a store id. Callers fill it through setters
 * and read it back through getters. equals, hashCode and toString all read state through those
 * getters and cover the same fifteen fields in the same order, so two instances that are equal
 * also hash alike and print alike.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;

/**
 * There is no explicit constructor, so the implicit no-arg one leaves every field null until a
 * setter runs; nothing here forces any field to be set.
 */
public class MemberDistributionVo {

    /**
     * The Swagger annotations only feed generated API documentation; no field in this class
     * carries a validation constraint, so null or empty values pass through unchecked.
     */
    @ApiModelProperty(name = "sysCompanyId",value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(name = "brandId",value = "品牌id")
    private Long brandId;

    @ApiModelProperty(name = "name",value = "分销员姓名")
    private String name;

    @ApiModelProperty(name = "phone",value = "分销员手机号")
    private String phone;

    @ApiModelProperty(name = "cName",value = "下线会员姓名")
    private String cName;

    @ApiModelProperty(name = "cPhone",value = "下线会员手机号")
    private String cPhone;

    @ApiModelProperty(name = "orderNo",value = "订单号")
    private String orderNo;

    /**
     * Each time bound is stored as the raw string it arrives with; this class parses nothing and
     * does not check that a start comes before its end, so any text is accepted.
     */
    @ApiModelProperty(name = "bindStartTime",value = "绑定开始时间")
    private String bindStartTime;

    @ApiModelProperty(name = "bindEndTime",value = "绑定结束时间")
    private String bindEndTime;

    @ApiModelProperty(name = "consumeStartTime",value = "消费开始时间")
    private String consumeStartTime;

    @ApiModelProperty(name = "consumeEndTime",value = "消费结束时间")
    private String consumeEndTime;

    @ApiModelProperty(name = "dealStartTime",value = "结算开始时间")
    private String dealStartTime;

    @ApiModelProperty(name = "dealEndTime",value = "结算结束时间")
    private String dealEndTime;

    /**
     * Boxed Integer, so null (not set) stays distinct from 0; the meaning of each numeric state is
     * not defined in this class.
     */
    @ApiModelProperty(name = "commissionState",value = "结算状态")
    private Integer commissionState;

    @ApiModelProperty(name = "serviceStoreId",value = "店铺id")
    private Long serviceStoreId;

    /**
     * Every getter returns the field unchanged; because equals, hashCode and toString call getters
     * rather than reading fields, a subclass overriding a getter also changes how those three
     * behave.
     */
    public Long getSysCompanyId() {
        return this.sysCompanyId;
    }

    public Long getBrandId() {
        return this.brandId;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getCName() {
        return this.cName;
    }

    public String getCPhone() {
        return this.cPhone;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getBindStartTime() {
        return this.bindStartTime;
    }

    public String getBindEndTime() {
        return this.bindEndTime;
    }

    public String getConsumeStartTime() {
        return this.consumeStartTime;
    }

    public String getConsumeEndTime() {
        return this.consumeEndTime;
    }

    public String getDealStartTime() {
        return this.dealStartTime;
    }

    public String getDealEndTime() {
        return this.dealEndTime;
    }

    public Integer getCommissionState() {
        return this.commissionState;
    }

    public Long getServiceStoreId() {
        return this.serviceStoreId;
    }

    /**
     * Setters store the given reference as-is, with no null check, trimming or copying; since
     * every field feeds hashCode, changing one after the object is placed in a hash-based
     * collection leaves it under a stale hash.
     */
    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setCName(final String cName) {
        this.cName = cName;
    }

    public void setCPhone(final String cPhone) {
        this.cPhone = cPhone;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBindStartTime(final String bindStartTime) {
        this.bindStartTime = bindStartTime;
    }

    public void setBindEndTime(final String bindEndTime) {
        this.bindEndTime = bindEndTime;
    }

    public void setConsumeStartTime(final String consumeStartTime) {
        this.consumeStartTime = consumeStartTime;
    }

    public void setConsumeEndTime(final String consumeEndTime) {
        this.consumeEndTime = consumeEndTime;
    }

    public void setDealStartTime(final String dealStartTime) {
        this.dealStartTime = dealStartTime;
    }

    public void setDealEndTime(final String dealEndTime) {
        this.dealEndTime = dealEndTime;
    }

    public void setCommissionState(final Integer commissionState) {
        this.commissionState = commissionState;
    }

    public void setServiceStoreId(final Long serviceStoreId) {
        this.serviceStoreId = serviceStoreId;
    }

    /**
     * Compares field by field in declaration order and returns false at the first difference, so
     * the cost grows with how far the two objects agree.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberDistributionVo)) return false;
        final MemberDistributionVo other = (MemberDistributionVo) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality with a plain instance and keep equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        // Null-safe test used for every field: two nulls count as equal, one null against a value
        // counts as different, otherwise the value's own equals decides.
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$cName = this.getCName();
        final Object other$cName = other.getCName();
        if (this$cName == null ? other$cName != null : !this$cName.equals(other$cName)) return false;
        final Object this$cPhone = this.getCPhone();
        final Object other$cPhone = other.getCPhone();
        if (this$cPhone == null ? other$cPhone != null : !this$cPhone.equals(other$cPhone)) return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$bindStartTime = this.getBindStartTime();
        final Object other$bindStartTime = other.getBindStartTime();
        if (this$bindStartTime == null ? other$bindStartTime != null : !this$bindStartTime.equals(other$bindStartTime))
            return false;
        final Object this$bindEndTime = this.getBindEndTime();
        final Object other$bindEndTime = other.getBindEndTime();
        if (this$bindEndTime == null ? other$bindEndTime != null : !this$bindEndTime.equals(other$bindEndTime))
            return false;
        final Object this$consumeStartTime = this.getConsumeStartTime();
        final Object other$consumeStartTime = other.getConsumeStartTime();
        if (this$consumeStartTime == null ? other$consumeStartTime != null : !this$consumeStartTime.equals(other$consumeStartTime))
            return false;
        final Object this$consumeEndTime = this.getConsumeEndTime();
        final Object other$consumeEndTime = other.getConsumeEndTime();
        if (this$consumeEndTime == null ? other$consumeEndTime != null : !this$consumeEndTime.equals(other$consumeEndTime))
            return false;
        final Object this$dealStartTime = this.getDealStartTime();
        final Object other$dealStartTime = other.getDealStartTime();
        if (this$dealStartTime == null ? other$dealStartTime != null : !this$dealStartTime.equals(other$dealStartTime))
            return false;
        final Object this$dealEndTime = this.getDealEndTime();
        final Object other$dealEndTime = other.getDealEndTime();
        if (this$dealEndTime == null ? other$dealEndTime != null : !this$dealEndTime.equals(other$dealEndTime))
            return false;
        final Object this$commissionState = this.getCommissionState();
        final Object other$commissionState = other.getCommissionState();
        if (this$commissionState == null ? other$commissionState != null : !this$commissionState.equals(other$commissionState))
            return false;
        final Object this$serviceStoreId = this.getServiceStoreId();
        final Object other$serviceStoreId = other.getServiceStoreId();
        if (this$serviceStoreId == null ? other$serviceStoreId != null : !this$serviceStoreId.equals(other$serviceStoreId))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass adding fields should override it so
     * equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MemberDistributionVo;
    }

    @Override
    public int hashCode() {
        // Folds the fields into one int as result = result * 59 + fieldHash; e.g. with
        // sysCompanyId = 1L and brandId = null it runs 1*59 + 1 = 60, then 60*59 + 43 = 3583, and
        // later fields continue from there, wrapping silently on int overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $sysCompanyId = this.getSysCompanyId();
        // Null contributes the fixed value 43 instead of throwing, matching equals, where two
        // nulls are treated as equal.
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $cName = this.getCName();
        result = result * PRIME + ($cName == null ? 43 : $cName.hashCode());
        final Object $cPhone = this.getCPhone();
        result = result * PRIME + ($cPhone == null ? 43 : $cPhone.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $bindStartTime = this.getBindStartTime();
        result = result * PRIME + ($bindStartTime == null ? 43 : $bindStartTime.hashCode());
        final Object $bindEndTime = this.getBindEndTime();
        result = result * PRIME + ($bindEndTime == null ? 43 : $bindEndTime.hashCode());
        final Object $consumeStartTime = this.getConsumeStartTime();
        result = result * PRIME + ($consumeStartTime == null ? 43 : $consumeStartTime.hashCode());
        final Object $consumeEndTime = this.getConsumeEndTime();
        result = result * PRIME + ($consumeEndTime == null ? 43 : $consumeEndTime.hashCode());
        final Object $dealStartTime = this.getDealStartTime();
        result = result * PRIME + ($dealStartTime == null ? 43 : $dealStartTime.hashCode());
        final Object $dealEndTime = this.getDealEndTime();
        result = result * PRIME + ($dealEndTime == null ? 43 : $dealEndTime.hashCode());
        final Object $commissionState = this.getCommissionState();
        result = result * PRIME + ($commissionState == null ? 43 : $commissionState.hashCode());
        final Object $serviceStoreId = this.getServiceStoreId();
        result = result * PRIME + ($serviceStoreId == null ? 43 : $serviceStoreId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", and name and phone values appear in full, so
        // anything that logs this string writes them out verbatim.
        return "MemberDistributionVo(sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", name=" + this.getName() + ", phone=" + this.getPhone() + ", cName=" + this.getCName() + ", cPhone=" + this.getCPhone() + ", orderNo=" + this.getOrderNo() + ", bindStartTime=" + this.getBindStartTime() + ", bindEndTime=" + this.getBindEndTime() + ", consumeStartTime=" + this.getConsumeStartTime() + ", consumeEndTime=" + this.getConsumeEndTime() + ", dealStartTime=" + this.getDealStartTime() + ", dealEndTime=" + this.getDealEndTime() + ", commissionState=" + this.getCommissionState() + ", serviceStoreId=" + this.getServiceStoreId() + ")";
    }
}
