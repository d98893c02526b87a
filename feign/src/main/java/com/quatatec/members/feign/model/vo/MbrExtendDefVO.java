/*
 * Holds one extension-property definition as a mutable, serializable bean: twenty nullable fields
 * read and written through plain getters and setters. Jackson converts the two LocalDateTime
 * fields to and from pattern text, and Swagger annotations attach a description to each field for
 * API docs. Value equality, hashing and the text form all walk every field, so two instances are
 * interchangeable only when all twenty values match. No method validates input or depends on call
 * order; any field may stay null.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

public class MbrExtendDefVO implements Serializable {
    /**
     * Fixes the serialization version id at 1, so Java serialization treats streams written by any
     * class with this same id as compatible; a different id makes reading them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This code value is only one of the fields compared in equals and hashCode, so two objects
     * with the same code but any other differing field are not equal.
     */
    @ApiModelProperty(value = "code")
    private String mbrExtendDefCode;

    @ApiModelProperty(value = "属性code")
    private String propertyCode;

    @ApiModelProperty(value = "属性名称")
    private String propertyName;

    /**
     * Stored as a plain Integer with no range check anywhere in this class, so any value,
     * including null, is kept as given.
     */
    @ApiModelProperty(value = "属性类型(1.单选,2.多选,3.时间,4.数字,5.文本)")
    private Integer propertyType;

    @ApiModelProperty(value = "属性选项")
    private String propertyOption;

    /**
     * Boxed Boolean, so it has three states; null is distinct from false, and equals treats null
     * as matching only null.
     */
    @ApiModelProperty(value = "是否可见:1可见,0不可见")
    private Boolean visible;

    @ApiModelProperty(value = "微信小程序端是否可见:1可见,0不可见")
    private Boolean wxVisible;

    @ApiModelProperty(value = "是否允许编辑,1不可编辑,2可编辑")
    private Boolean edit;

    @ApiModelProperty(value = "是否必填1必传,0非必传")
    private Boolean required;

    @ApiModelProperty(value = "属性备注")
    private String detail;

    /**
     * Only stored and compared here; nothing in this class sorts instances by it.
     */
    @ApiModelProperty(value = "排序规则")
    private Integer sorted;

    @ApiModelProperty(value = "定义类型：1基础信息；2拓展信息")
    private Integer defType;

    @ApiModelProperty(value = "属性状态：1启用 0禁用")
    private Boolean status;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    /**
     * Jackson reads and writes this field as text in the year-month-day hour:minute:second
     * pattern, so incoming text in another shape fails to parse.
     */
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime modifiedDate;

    /**
     * Each getter returns the stored reference as is; the LocalDateTime values are immutable, so
     * callers cannot change them through it.
     */
    public String getMbrExtendDefCode() {
        return this.mbrExtendDefCode;
    }

    public String getPropertyCode() {
        return this.propertyCode;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public Integer getPropertyType() {
        return this.propertyType;
    }

    public String getPropertyOption() {
        return this.propertyOption;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public Boolean getWxVisible() {
        return this.wxVisible;
    }

    public Boolean getEdit() {
        return this.edit;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public String getDetail() {
        return this.detail;
    }

    public Integer getSorted() {
        return this.sorted;
    }

    public Integer getDefType() {
        return this.defType;
    }

    public Boolean getStatus() {
        return this.status;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getCreateUserCode() {
        return this.createUserCode;
    }

    public String getCreateUserName() {
        return this.createUserName;
    }

    public LocalDateTime getCreateDate() {
        return this.createDate;
    }

    public String getModifiedUserCode() {
        return this.modifiedUserCode;
    }

    public String getModifiedUserName() {
        return this.modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return this.modifiedDate;
    }

    /**
     * Setters assign without any check, so null or out-of-range values are accepted and later show
     * up in equals, hashCode and toString.
     */
    public void setMbrExtendDefCode(final String mbrExtendDefCode) {
        this.mbrExtendDefCode = mbrExtendDefCode;
    }

    public void setPropertyCode(final String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyType(final Integer propertyType) {
        this.propertyType = propertyType;
    }

    public void setPropertyOption(final String propertyOption) {
        this.propertyOption = propertyOption;
    }

    public void setVisible(final Boolean visible) {
        this.visible = visible;
    }

    public void setWxVisible(final Boolean wxVisible) {
        this.wxVisible = wxVisible;
    }

    public void setEdit(final Boolean edit) {
        this.edit = edit;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public void setSorted(final Integer sorted) {
        this.sorted = sorted;
    }

    public void setDefType(final Integer defType) {
        this.defType = defType;
    }

    public void setStatus(final Boolean status) {
        this.status = status;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCreateUserCode(final String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Repeats the field's format on the setter so Jackson applies the same pattern when it fills
     * the value through this method.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserCode(final String modifiedUserCode) {
        this.modifiedUserCode = modifiedUserCode;
    }

    public void setModifiedUserName(final String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    /**
     * Same pattern as on the field, so modifiedDate is read through the setter in the same text
     * form it is written in.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Compares all twenty fields through their getters: first the Integer and Boolean ones, then
     * the Strings, then the two dates, returning false at the first mismatch.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof MbrExtendDefVO)) {
            return false;
        }
        MbrExtendDefVO other = (MbrExtendDefVO) o;
        // Asks the other object whether it accepts this one; a subclass that narrows canEqual can
        // then refuse a plain instance, keeping equals symmetric in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$propertyType = getPropertyType(), other$propertyType = other.getPropertyType();
        // Null-aware check used for every field: two nulls match, a null and a value do not, and
        // otherwise the values' own equals decides.
        if ((this$propertyType == null) ? (other$propertyType != null) : !this$propertyType.equals(other$propertyType)) {
            return false;
        }
        Object this$visible = getVisible(), other$visible = other.getVisible();
        if ((this$visible == null) ? (other$visible != null) : !this$visible.equals(other$visible)) {
            return false;
        }
        Object this$wxVisible = getWxVisible(), other$wxVisible = other.getWxVisible();
        if ((this$wxVisible == null) ? (other$wxVisible != null) : !this$wxVisible.equals(other$wxVisible)) {
            return false;
        }
        Object this$edit = getEdit(), other$edit = other.getEdit();
        if ((this$edit == null) ? (other$edit != null) : !this$edit.equals(other$edit)) {
            return false;
        }
        Object this$required = getRequired(), other$required = other.getRequired();
        if ((this$required == null) ? (other$required != null) : !this$required.equals(other$required)) {
            return false;
        }
        Object this$sorted = getSorted(), other$sorted = other.getSorted();
        if ((this$sorted == null) ? (other$sorted != null) : !this$sorted.equals(other$sorted)) {
            return false;
        }
        Object this$defType = getDefType(), other$defType = other.getDefType();
        if ((this$defType == null) ? (other$defType != null) : !this$defType.equals(other$defType)) {
            return false;
        }
        Object this$status = getStatus(), other$status = other.getStatus();
        if ((this$status == null) ? (other$status != null) : !this$status.equals(other$status)) {
            return false;
        }
        Object this$mbrExtendDefCode = getMbrExtendDefCode(), other$mbrExtendDefCode = other.getMbrExtendDefCode();
        if ((this$mbrExtendDefCode == null) ? (other$mbrExtendDefCode != null) : !this$mbrExtendDefCode.equals(other$mbrExtendDefCode)) {
            return false;
        }
        Object this$propertyCode = getPropertyCode(), other$propertyCode = other.getPropertyCode();
        if ((this$propertyCode == null) ? (other$propertyCode != null) : !this$propertyCode.equals(other$propertyCode)) {
            return false;
        }
        Object this$propertyName = getPropertyName(), other$propertyName = other.getPropertyName();
        if ((this$propertyName == null) ? (other$propertyName != null) : !this$propertyName.equals(other$propertyName)) {
            return false;
        }
        Object this$propertyOption = getPropertyOption(), other$propertyOption = other.getPropertyOption();
        if ((this$propertyOption == null) ? (other$propertyOption != null) : !this$propertyOption.equals(other$propertyOption)) {
            return false;
        }
        Object this$detail = getDetail(), other$detail = other.getDetail();
        if ((this$detail == null) ? (other$detail != null) : !this$detail.equals(other$detail)) {
            return false;
        }
        Object this$remark = getRemark(), other$remark = other.getRemark();
        if ((this$remark == null) ? (other$remark != null) : !this$remark.equals(other$remark)) {
            return false;
        }
        Object this$createUserCode = getCreateUserCode(), other$createUserCode = other.getCreateUserCode();
        if ((this$createUserCode == null) ? (other$createUserCode != null) : !this$createUserCode.equals(other$createUserCode)) {
            return false;
        }
        Object this$createUserName = getCreateUserName(), other$createUserName = other.getCreateUserName();
        if ((this$createUserName == null) ? (other$createUserName != null) : !this$createUserName.equals(other$createUserName)) {
            return false;
        }
        Object this$createDate = getCreateDate(), other$createDate = other.getCreateDate();
        if ((this$createDate == null) ? (other$createDate != null) : !this$createDate.equals(other$createDate)) {
            return false;
        }
        Object this$modifiedUserCode = getModifiedUserCode(), other$modifiedUserCode = other.getModifiedUserCode();
        if ((this$modifiedUserCode == null) ? (other$modifiedUserCode != null) : !this$modifiedUserCode.equals(other$modifiedUserCode)) {
            return false;
        }
        Object this$modifiedUserName = getModifiedUserName(), other$modifiedUserName = other.getModifiedUserName();
        if ((this$modifiedUserName == null) ? (other$modifiedUserName != null) : !this$modifiedUserName.equals(other$modifiedUserName)) {
            return false;
        }
        Object this$modifiedDate = getModifiedDate(), other$modifiedDate = other.getModifiedDate();
        // The last field's mismatch test is negated and returned directly, so reaching this point
        // with equal modifiedDate values yields true.
        return !((this$modifiedDate == null) ? (other$modifiedDate != null) : !this$modifiedDate.equals(other$modifiedDate));
    }

    /**
     * Returns true for any instance of this class or a subclass; a subclass that adds state would
     * override this to test for its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MbrExtendDefVO;
    }

    /**
     * Folds the fields in the same order as equals: start at 1, and for each field multiply by 59
     * and add the field's hash, or 43 when it is null. With propertyType 1 and visible null, the
     * first step gives 1*59+1 = 60 and the second 60*59+43 = 3583. Products wrap on int overflow,
     * which still gives equal objects equal hashes because the same fields feed both methods.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $propertyType = getPropertyType();
        // Integer.hashCode is the int value itself, so propertyType 1 contributes exactly 1 at
        // this step.
        result = result * 59 + (($propertyType == null) ? 43 : $propertyType.hashCode());
        Object $visible = getVisible();
        // Boolean.hashCode returns 1231 for true and 1237 for false, and 43 is used for null, so
        // the three states add different amounts.
        result = result * 59 + (($visible == null) ? 43 : $visible.hashCode());
        Object $wxVisible = getWxVisible();
        result = result * 59 + (($wxVisible == null) ? 43 : $wxVisible.hashCode());
        Object $edit = getEdit();
        result = result * 59 + (($edit == null) ? 43 : $edit.hashCode());
        Object $required = getRequired();
        result = result * 59 + (($required == null) ? 43 : $required.hashCode());
        Object $sorted = getSorted();
        result = result * 59 + (($sorted == null) ? 43 : $sorted.hashCode());
        Object $defType = getDefType();
        result = result * 59 + (($defType == null) ? 43 : $defType.hashCode());
        Object $status = getStatus();
        result = result * 59 + (($status == null) ? 43 : $status.hashCode());
        Object $mbrExtendDefCode = getMbrExtendDefCode();
        // String hashes depend only on the characters, so equal codes always contribute the same
        // amount.
        result = result * 59 + (($mbrExtendDefCode == null) ? 43 : $mbrExtendDefCode.hashCode());
        Object $propertyCode = getPropertyCode();
        result = result * 59 + (($propertyCode == null) ? 43 : $propertyCode.hashCode());
        Object $propertyName = getPropertyName();
        result = result * 59 + (($propertyName == null) ? 43 : $propertyName.hashCode());
        Object $propertyOption = getPropertyOption();
        result = result * 59 + (($propertyOption == null) ? 43 : $propertyOption.hashCode());
        Object $detail = getDetail();
        result = result * 59 + (($detail == null) ? 43 : $detail.hashCode());
        Object $remark = getRemark();
        result = result * 59 + (($remark == null) ? 43 : $remark.hashCode());
        Object $createUserCode = getCreateUserCode();
        result = result * 59 + (($createUserCode == null) ? 43 : $createUserCode.hashCode());
        Object $createUserName = getCreateUserName();
        result = result * 59 + (($createUserName == null) ? 43 : $createUserName.hashCode());
        Object $createDate = getCreateDate();
        // LocalDateTime hashes are derived from its date and time fields, so equal timestamps
        // produce equal contributions.
        result = result * 59 + (($createDate == null) ? 43 : $createDate.hashCode());
        Object $modifiedUserCode = getModifiedUserCode();
        result = result * 59 + (($modifiedUserCode == null) ? 43 : $modifiedUserCode.hashCode());
        Object $modifiedUserName = getModifiedUserName();
        result = result * 59 + (($modifiedUserName == null) ? 43 : $modifiedUserName.hashCode());
        Object $modifiedDate = getModifiedDate();
        // The last fold is returned directly, without storing it back into result.
        return result * 59 + (($modifiedDate == null) ? 43 : $modifiedDate.hashCode());
    }

    /**
     * Lists every field in declaration order, which differs from the equals order; nulls print as
     * the word null, and the dates print through LocalDateTime.toString, not in the JsonFormat
     * pattern.
     */
    public String toString() {
        // Each value is concatenated from its getter without quoting or escaping, so a String
        // containing a comma or parenthesis makes the output ambiguous to parse.
        return "MbrExtendDefVO(mbrExtendDefCode=" + getMbrExtendDefCode() + ", propertyCode=" + getPropertyCode() + ", propertyName=" + getPropertyName() + ", propertyType=" + getPropertyType() + ", propertyOption=" + getPropertyOption() + ", visible=" + getVisible() + ", wxVisible=" + getWxVisible() + ", edit=" + getEdit() + ", required=" + getRequired() + ", detail=" + getDetail() + ", sorted=" + getSorted() + ", defType=" + getDefType() + ", status=" + getStatus() + ", remark=" + getRemark() + ", createUserCode=" + getCreateUserCode() + ", createUserName=" + getCreateUserName() + ", createDate=" + getCreateDate() + ", modifiedUserCode=" + getModifiedUserCode() + ", modifiedUserName=" + getModifiedUserName() + ", modifiedDate=" + getModifiedDate() + ")";
    }
}
