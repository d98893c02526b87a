/*
 * Carries one member's extension properties as a mutable bean keyed by the @Id field
 * esMbrExtendId, with company, brand and member code alongside property codes and values held as
 * single strings. Swagger annotations describe each field for API documentation, and two of them
 * publish a name different from the Java field. equals, canEqual and hashCode read the same eight
 * fields through the getters, so equal objects always hash alike, and toString lists those eight
 * as well.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import javax.persistence.Id;

public class ESMemberExtendModel extends BaseModel {
    /**
     * The key is a boxed Long, null until assigned; Long.equals compares values, so two separately
     * created keys holding 7L are equal.
     */
    @Id
    @ApiModelProperty(value="主键",name = "esMbrExtendId")
    private Long esMbrExtendId;

    @ApiModelProperty(value="公司id",name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value="品牌id",name = "brandId")
    private Long brandId;

    @ApiModelProperty(value="会员code",name = "memberCode")
    private String memberCode;

    /**
     * propertyCode and propertyValue are each kept as one string; nothing here splits them or
     * checks that their parts line up with each other.
     */
    @ApiModelProperty(value="拓展属性code拼接",name = "propertyCode")
    private String propertyCode;

    @ApiModelProperty(value="拓展属性值拼接",name = "propertyValue")
    private String propertyValue;

    /**
     * The documented name excludeDateProperty differs from the field textProperty, so API docs
     * show that name while the getters, setters, equals and toString use textProperty.
     */
    @ApiModelProperty(value="非日期类型",name = "excludeDateProperty")
    private String textProperty;

    /**
     * Likewise documented as includeDateProperty while the field and accessors use dateProperty;
     * it is a String, so no date parsing or format check happens in this class.
     */
    @ApiModelProperty(value="日期类型",name = "includeDateProperty")
    private String dateProperty;

    public Long getEsMbrExtendId() {
        return esMbrExtendId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public String getTextProperty() {
        return textProperty;
    }

    public String getDateProperty() {
        return dateProperty;
    }

    public void setEsMbrExtendId(final Long esMbrExtendId) {
        this.esMbrExtendId = esMbrExtendId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setPropertyCode(final String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public void setPropertyValue(final String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setTextProperty(final String textProperty) {
        this.textProperty = textProperty;
    }

    public void setDateProperty(final String dateProperty) {
        this.dateProperty = dateProperty;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ESMemberExtendModel)) return false;
        ESMemberExtendModel other = (ESMemberExtendModel) o;
        // Calling canEqual on the other object keeps equals symmetric when a subclass narrows
        // canEqual to its own type.
        if (!other.canEqual((Object) this)) return false;
        final Object this$esMbrExtendId = this.getEsMbrExtendId();
        final Object other$esMbrExtendId = other.getEsMbrExtendId();
        // Null-safe per field: both null match, exactly one null fails, and otherwise the value's
        // own equals decides; the first mismatch returns false without checking the rest.
        if (this$esMbrExtendId == null ? other$esMbrExtendId != null : !this$esMbrExtendId.equals(other$esMbrExtendId)) return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId)) return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$memberCode = this.getMemberCode();
        final Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode)) return false;
        final Object this$propertyCode = this.getPropertyCode();
        final Object other$propertyCode = other.getPropertyCode();
        if (this$propertyCode == null ? other$propertyCode != null : !this$propertyCode.equals(other$propertyCode)) return false;
        final Object this$propertyValue = this.getPropertyValue();
        final Object other$propertyValue = other.getPropertyValue();
        if (this$propertyValue == null ? other$propertyValue != null : !this$propertyValue.equals(other$propertyValue)) return false;
        final Object this$textProperty = this.getTextProperty();
        final Object other$textProperty = other.getTextProperty();
        if (this$textProperty == null ? other$textProperty != null : !this$textProperty.equals(other$textProperty)) return false;
        final Object this$dateProperty = this.getDateProperty();
        final Object other$dateProperty = other.getDateProperty();
        if (this$dateProperty == null ? other$dateProperty != null : !this$dateProperty.equals(other$dateProperty)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Accepts this class and any subclass; a subclass adding fields has to override this
        // together with equals, or equality stops being symmetric.
        return other instanceof ESMemberExtendModel;
    }

    @Override
    public int hashCode() {
        // Same 59 and 43 folding in field order: an object whose fields are all null goes 1*59+43
        // = 102, then 102*59+43 = 6061, and so on through the remaining six fields, wrapping on
        // int overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $esMbrExtendId = this.getEsMbrExtendId();
        result = result * PRIME + ($esMbrExtendId == null ? 43 : $esMbrExtendId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $propertyCode = this.getPropertyCode();
        result = result * PRIME + ($propertyCode == null ? 43 : $propertyCode.hashCode());
        final Object $propertyValue = this.getPropertyValue();
        result = result * PRIME + ($propertyValue == null ? 43 : $propertyValue.hashCode());
        final Object $textProperty = this.getTextProperty();
        result = result * PRIME + ($textProperty == null ? 43 : $textProperty.hashCode());
        final Object $dateProperty = this.getDateProperty();
        result = result * PRIME + ($dateProperty == null ? 43 : $dateProperty.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the Java field names, so textProperty and dateProperty appear here under names
        // other than the ones shown in the API docs.
        return "ESMemberExtendModel(esMbrExtendId=" + this.getEsMbrExtendId() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", memberCode=" + this.getMemberCode() + ", propertyCode=" + this.getPropertyCode() + ", propertyValue=" + this.getPropertyValue() + ", textProperty=" + this.getTextProperty() + ", dateProperty=" + this.getDateProperty() + ")";
    }
}
