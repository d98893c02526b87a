/*
 * Carries one integral-change request for a member: which member and bill, how much integral
 * changed, when, the change and business codes, where it happened (airport, industry, merchant)
 * and which operator made it. It is a plain mutable bean: callers or framework binding fill it
 * through the setters, and readers use the getters. Nothing here validates or derives a value.
 * Equality, hashing and the text form all cover the same twelve fields, so adding or removing a
 * field means updating all three methods, or equal objects may hash differently.
 */
package com.quatatec.members.domain.model.dto;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @Description : 接收变动积分数据入参
 */
public class MbrSubIntegralRequestParam {
    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @ApiModelProperty("变更单据")
    private String changeBills;

    /**
     * Boxed, so it stays null when the caller leaves it out; this class checks neither its sign
     * nor its range, and equals treats two nulls as a match.
     */
    @ApiModelProperty("变更积分")
    private Integer changeIntegral;

    /**
     * The pattern governs only Spring's binding from request parameters or form fields. There a
     * value with date, hours, minutes and seconds laid out as in the pattern parses, and one
     * missing the seconds part fails to bind. A JSON body is read by the JSON mapper's own rules
     * instead.
     */
    @ApiModelProperty("变动时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDate;

    @ApiModelProperty("变动类型1.支出,2.收入,3过期")
    @TableField("change_way")
    private Integer changeWay;

    @ApiModelProperty("变更详情")
    @TableField("change_details")
    private String changeDetails;

    /**
     * Held as a bare Integer code; nothing here checks it against the listed enum or dictionary,
     * so an unknown number passes through unchanged.
     */
    @ApiModelProperty("业务类型：枚举IntegralBusinessWayEnum，字典integral_business_way")
    @TableField("business_way")
    private Integer businessWay;

    @ApiModelProperty("机场编号")
    @TableField("airport_no")
    private String airportNo;

    @ApiModelProperty("行业")
    @TableField("industry_no")
    private String industryNo;

    @ApiModelProperty("商户编号")
    @TableField("merchant_no")
    private String merchantNo;

    /**
     * Operator identity travels with the request and takes part in equals and hashCode, so two
     * otherwise identical changes made by different operators compare unequal.
     */
    @ApiModelProperty("操作人code")
    private String userCode;

    @ApiModelProperty("操作人")
    private String userName;

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

    public String getChangeBills() {
        return this.changeBills;
    }

    public Integer getChangeIntegral() {
        return this.changeIntegral;
    }

    public LocalDateTime getChangeDate() {
        return this.changeDate;
    }

    public Integer getChangeWay() {
        return this.changeWay;
    }

    public String getChangeDetails() {
        return this.changeDetails;
    }

    public Integer getBusinessWay() {
        return this.businessWay;
    }

    public String getAirportNo() {
        return this.airportNo;
    }

    public String getIndustryNo() {
        return this.industryNo;
    }

    public String getMerchantNo() {
        return this.merchantNo;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setChangeBills(final String changeBills) {
        this.changeBills = changeBills;
    }

    public void setChangeIntegral(final Integer changeIntegral) {
        this.changeIntegral = changeIntegral;
    }

    public void setChangeDate(final LocalDateTime changeDate) {
        this.changeDate = changeDate;
    }

    public void setChangeWay(final Integer changeWay) {
        this.changeWay = changeWay;
    }

    public void setChangeDetails(final String changeDetails) {
        this.changeDetails = changeDetails;
    }

    public void setBusinessWay(final Integer businessWay) {
        this.businessWay = businessWay;
    }

    public void setAirportNo(final String airportNo) {
        this.airportNo = airportNo;
    }

    public void setIndustryNo(final String industryNo) {
        this.industryNo = industryNo;
    }

    public void setMerchantNo(final String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setUserCode(final String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * Compares all twelve fields with null-safe equality: two nulls match, while a null against a
     * non-null does not. The call to canEqual on the other object keeps the result symmetric when
     * a subclass overrides canEqual to refuse plain instances. The boxed integer fields are
     * checked before the rest, which changes only where the first mismatch stops the scan, not the
     * outcome.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MbrSubIntegralRequestParam)) return false;
        final MbrSubIntegralRequestParam other = (MbrSubIntegralRequestParam) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$changeIntegral = this.getChangeIntegral();
        final Object other$changeIntegral = other.getChangeIntegral();
        if (this$changeIntegral == null ? other$changeIntegral != null : !this$changeIntegral.equals(other$changeIntegral)) return false;
        final Object this$changeWay = this.getChangeWay();
        final Object other$changeWay = other.getChangeWay();
        if (this$changeWay == null ? other$changeWay != null : !this$changeWay.equals(other$changeWay)) return false;
        final Object this$businessWay = this.getBusinessWay();
        final Object other$businessWay = other.getBusinessWay();
        if (this$businessWay == null ? other$businessWay != null : !this$businessWay.equals(other$businessWay)) return false;
        final Object this$mbrMembersCode = this.getMbrMembersCode();
        final Object other$mbrMembersCode = other.getMbrMembersCode();
        if (this$mbrMembersCode == null ? other$mbrMembersCode != null : !this$mbrMembersCode.equals(other$mbrMembersCode)) return false;
        final Object this$changeBills = this.getChangeBills();
        final Object other$changeBills = other.getChangeBills();
        if (this$changeBills == null ? other$changeBills != null : !this$changeBills.equals(other$changeBills)) return false;
        final Object this$changeDate = this.getChangeDate();
        final Object other$changeDate = other.getChangeDate();
        if (this$changeDate == null ? other$changeDate != null : !this$changeDate.equals(other$changeDate)) return false;
        final Object this$changeDetails = this.getChangeDetails();
        final Object other$changeDetails = other.getChangeDetails();
        if (this$changeDetails == null ? other$changeDetails != null : !this$changeDetails.equals(other$changeDetails)) return false;
        final Object this$airportNo = this.getAirportNo();
        final Object other$airportNo = other.getAirportNo();
        if (this$airportNo == null ? other$airportNo != null : !this$airportNo.equals(other$airportNo)) return false;
        final Object this$industryNo = this.getIndustryNo();
        final Object other$industryNo = other.getIndustryNo();
        if (this$industryNo == null ? other$industryNo != null : !this$industryNo.equals(other$industryNo)) return false;
        final Object this$merchantNo = this.getMerchantNo();
        final Object other$merchantNo = other.getMerchantNo();
        if (this$merchantNo == null ? other$merchantNo != null : !this$merchantNo.equals(other$merchantNo)) return false;
        final Object this$userCode = this.getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        return true;
    }

    /**
     * A subclass that adds state has to override this to accept only its own type. Otherwise a
     * parent and a child holding the same twelve values still compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MbrSubIntegralRequestParam;
    }

    /**
     * Folds each field into result as result times 59 plus that field's hash, using 43 for null,
     * in the same field order as equals, so equal objects hash alike. For example, with
     * changeIntegral set to 5 the first step gives 1*59+5 = 64, while a null there gives 1*59+43 =
     * 102. Int overflow simply wraps. Every field is mutable, so changing one after the object is
     * used as a hash-set element or map key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $changeIntegral = this.getChangeIntegral();
        result = result * PRIME + ($changeIntegral == null ? 43 : $changeIntegral.hashCode());
        final Object $changeWay = this.getChangeWay();
        result = result * PRIME + ($changeWay == null ? 43 : $changeWay.hashCode());
        final Object $businessWay = this.getBusinessWay();
        result = result * PRIME + ($businessWay == null ? 43 : $businessWay.hashCode());
        final Object $mbrMembersCode = this.getMbrMembersCode();
        result = result * PRIME + ($mbrMembersCode == null ? 43 : $mbrMembersCode.hashCode());
        final Object $changeBills = this.getChangeBills();
        result = result * PRIME + ($changeBills == null ? 43 : $changeBills.hashCode());
        final Object $changeDate = this.getChangeDate();
        result = result * PRIME + ($changeDate == null ? 43 : $changeDate.hashCode());
        final Object $changeDetails = this.getChangeDetails();
        result = result * PRIME + ($changeDetails == null ? 43 : $changeDetails.hashCode());
        final Object $airportNo = this.getAirportNo();
        result = result * PRIME + ($airportNo == null ? 43 : $airportNo.hashCode());
        final Object $industryNo = this.getIndustryNo();
        result = result * PRIME + ($industryNo == null ? 43 : $industryNo.hashCode());
        final Object $merchantNo = this.getMerchantNo();
        result = result * PRIME + ($merchantNo == null ? 43 : $merchantNo.hashCode());
        final Object $userCode = this.getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        return result;
    }

    /**
     * Null fields print as the text null. The output includes the operator code and name, so any
     * log of this object records them.
     */
    @Override
    public String toString() {
        return "MbrSubIntegralRequestParam(mbrMembersCode=" + this.getMbrMembersCode() + ", changeBills=" + this.getChangeBills() + ", changeIntegral=" + this.getChangeIntegral() + ", changeDate=" + this.getChangeDate() + ", changeWay=" + this.getChangeWay() + ", changeDetails=" + this.getChangeDetails() + ", businessWay=" + this.getBusinessWay() + ", airportNo=" + this.getAirportNo() + ", industryNo=" + this.getIndustryNo() + ", merchantNo=" + this.getMerchantNo() + ", userCode=" + this.getUserCode() + ", userName=" + this.getUserName() + ")";
    }
}
