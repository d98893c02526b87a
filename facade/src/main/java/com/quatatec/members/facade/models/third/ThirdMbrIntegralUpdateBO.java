/*
 * Carries one member's points update across service boundaries: company and brand ids, the member
 * code, the point count (annotated as 会员积分), a change-bills string and a modified date. It is a
 * plain mutable bean with no logic; Lombok adds equals, hashCode and toString, and the accessors
 * are written by hand.
 */
package com.quatatec.members.facade.models.third;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok builds equals and hashCode from every instance field, including the mutable Date, so
 * changing a field after storing an instance in a hash-based collection changes its hash code.
 */
@EqualsAndHashCode
@ToString
public class ThirdMbrIntegralUpdateBO implements Serializable{
	/**
	 * Kept at 1L, so Java serialization checks pass between versions of this class unless this
	 * value is changed.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "企业id")
	private Long sysCompanyId;
	@ApiModelProperty(value = "品牌id")
	private Long sysBrandId;
	@ApiModelProperty(value = "会员code")
	private String memberCode;
	/**
	 * A boxed Integer, so it is null until set; the no-argument constructor leaves every field
	 * null.
	 */
	@ApiModelProperty(value = "会员积分countIntegral")
	private Integer countIntegral;
	private String changeBills;
	private Date modifiedDate;

	public ThirdMbrIntegralUpdateBO() {

	}

	/**
	 * Assigns each argument as given; the Date reference is stored rather than copied, so later
	 * changes to the caller's Date show through this object.
	 */
	public ThirdMbrIntegralUpdateBO(Long sysCompanyId, Long sysBrandId, String memberCode, Integer countIntegral,String changeBills,Date modifiedDate) {
		this.sysCompanyId = sysCompanyId;
		this.sysBrandId = sysBrandId;
		this.memberCode = memberCode;
		this.countIntegral = countIntegral;
		this.changeBills = changeBills;
		this.modifiedDate = modifiedDate;
	}

	public Long getSysCompanyId() {
        return this.sysCompanyId;
    }

    public Long getSysBrandId() {
        return this.sysBrandId;
    }

    public String getMemberCode() {
        return this.memberCode;
    }

    public Integer getCountIntegral() {
        return this.countIntegral;
    }

    public String getChangeBills() {
        return this.changeBills;
    }

    public Date getModifiedDate() {
        return this.modifiedDate;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setSysBrandId(final Long sysBrandId) {
        this.sysBrandId = sysBrandId;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setCountIntegral(final Integer countIntegral) {
        this.countIntegral = countIntegral;
    }

    public void setChangeBills(final String changeBills) {
        this.changeBills = changeBills;
    }

    public void setModifiedDate(final Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
