/*
 * Carries one member label definition: its code, name, group code, usage count, remark, and who
 * created and last changed it and when. Callers fill it through setters and read it through
 * getters, and Jackson turns the two timestamps to and from text with the pattern yyyy-MM-dd
 * HH:mm:ss. Swagger annotations describe every field for API docs. Equality, hashing and toString
 * cover all eleven fields, so two objects with the same values are interchangeable in sets and map
 * keys.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
* <p>
* 会员标签
* </p>
*/
public class MbrLabelDefVO implements Serializable {

    /**
     * The fixed value stops Java serialization from deriving an ID from the class shape, so adding
     * or removing fields does not by itself make older serialized streams fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 标签编号
     */

    @ApiModelProperty("标签编号")
    private String mbrLabelDefCode;

    /**
     * 标签名称
     */

    @ApiModelProperty("标签名称")
    private String labelName;

    /**
     * 标签分组
     */

    @ApiModelProperty("标签分组")
    private String mbrLabelTypeDefCode;

    /**
     * 使用次数
     */

    @ApiModelProperty("使用次数")
    private Integer count;

    /**
     * 标签备注
     */

    @ApiModelProperty("标签备注")
    private String labelRemark;

    /**
     * 创建人id
     */

    @ApiModelProperty("创建人id")
    private String createUserCode;

    /**
     * 创建人
     */

    @ApiModelProperty("创建人")
    private String createUserName;

    /**
     * 创建日期
     */

    @ApiModelProperty("创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;

    /**
     * 修改人id
     */

    @ApiModelProperty("修改人id")
    private String modifiedUserCode;

    /**
     * 修改人
     */

    @ApiModelProperty("修改人")
    private String modifiedUserName;

    /**
     * 修改时间
     */

    @ApiModelProperty("修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime modifiedDate;

    /**
     * Getters return the stored field as is, with no defaulting, so any field may come back null
     * if it was never set.
     */
    public String getMbrLabelDefCode() {
        return mbrLabelDefCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getMbrLabelTypeDefCode() {
        return mbrLabelTypeDefCode;
    }

    /**
     * Boxed Integer, so an unset count is null rather than zero, and equals and hashCode treat
     * null as a distinct value.
     */
    public Integer getCount() {
        return count;
    }

    public String getLabelRemark() {
        return labelRemark;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public String getModifiedUserCode() {
        return modifiedUserCode;
    }

    public String getModifiedUserName() {
        return modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Setters accept any value, including null or empty strings, and do no validation or trimming.
     */
    public void setMbrLabelDefCode(final String mbrLabelDefCode) {
        this.mbrLabelDefCode = mbrLabelDefCode;
    }

    public void setLabelName(final String labelName) {
        this.labelName = labelName;
    }

    public void setMbrLabelTypeDefCode(final String mbrLabelTypeDefCode) {
        this.mbrLabelTypeDefCode = mbrLabelTypeDefCode;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public void setLabelRemark(final String labelRemark) {
        this.labelRemark = labelRemark;
    }

    public void setCreateUserCode(final String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * The setter repeats the field's pattern so JSON bound through the setter is parsed with the
     * same layout; input text must match it, seconds included and with a space between date and
     * time.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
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
     * Same rule as for the creation time: the setter's pattern must stay identical to the field's,
     * or reading and writing would expect different text.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Checks run in a fixed order: same reference, then type, then the symmetric canEqual check,
     * then each field, returning false at the first field that differs.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MbrLabelDefVO)) return false;
        final MbrLabelDefVO other = (MbrLabelDefVO) o;
        // Asking the other object rather than this one keeps equals symmetric when a subclass
        // overrides canEqual to refuse base-class instances.
        if (!other.canEqual(this)) return false;
        final Object this$count = this.getCount();
        final Object other$count = other.getCount();
        // Null-safe field test: two nulls match, null against a value fails, and otherwise
        // Integer.equals decides, so counts of 3 and 3 match and 3 against null does not.
        if (this$count == null ? other$count != null : !this$count.equals(other$count)) return false;
        final Object this$mbrLabelDefCode = this.getMbrLabelDefCode();
        final Object other$mbrLabelDefCode = other.getMbrLabelDefCode();
        if (this$mbrLabelDefCode == null ? other$mbrLabelDefCode != null : !this$mbrLabelDefCode.equals(other$mbrLabelDefCode))
            return false;
        final Object this$labelName = this.getLabelName();
        final Object other$labelName = other.getLabelName();
        if (this$labelName == null ? other$labelName != null : !this$labelName.equals(other$labelName)) return false;
        final Object this$mbrLabelTypeDefCode = this.getMbrLabelTypeDefCode();
        final Object other$mbrLabelTypeDefCode = other.getMbrLabelTypeDefCode();
        if (this$mbrLabelTypeDefCode == null ? other$mbrLabelTypeDefCode != null : !this$mbrLabelTypeDefCode.equals(other$mbrLabelTypeDefCode))
            return false;
        final Object this$labelRemark = this.getLabelRemark();
        final Object other$labelRemark = other.getLabelRemark();
        if (this$labelRemark == null ? other$labelRemark != null : !this$labelRemark.equals(other$labelRemark))
            return false;
        final Object this$createUserCode = this.getCreateUserCode();
        final Object other$createUserCode = other.getCreateUserCode();
        if (this$createUserCode == null ? other$createUserCode != null : !this$createUserCode.equals(other$createUserCode))
            return false;
        final Object this$createUserName = this.getCreateUserName();
        final Object other$createUserName = other.getCreateUserName();
        if (this$createUserName == null ? other$createUserName != null : !this$createUserName.equals(other$createUserName))
            return false;
        final Object this$createDate = this.getCreateDate();
        final Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate))
            return false;
        final Object this$modifiedUserCode = this.getModifiedUserCode();
        final Object other$modifiedUserCode = other.getModifiedUserCode();
        if (this$modifiedUserCode == null ? other$modifiedUserCode != null : !this$modifiedUserCode.equals(other$modifiedUserCode))
            return false;
        final Object this$modifiedUserName = this.getModifiedUserName();
        final Object other$modifiedUserName = other.getModifiedUserName();
        if (this$modifiedUserName == null ? other$modifiedUserName != null : !this$modifiedUserName.equals(other$modifiedUserName))
            return false;
        final Object this$modifiedDate = this.getModifiedDate();
        final Object other$modifiedDate = other.getModifiedDate();
        if (this$modifiedDate == null ? other$modifiedDate != null : !this$modifiedDate.equals(other$modifiedDate))
            return false;
        return true;
    }

    /**
     * Subclasses that add state can override this to return false for plain instances, keeping
     * equals symmetric in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MbrLabelDefVO;
    }

    /**
     * Uses the same eleven fields as equals, so equal objects always hash alike; a field added to
     * one method must also be added to the other.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running total by 59 and adds the field's hash, and a null field
        // adds 43. For example, with count and code both null the total goes 1 to 102 to 6061; int
        // overflow on later fields wraps without error.
        final int PRIME = 59;
        int result = 1;
        final Object $count = this.getCount();
        // Count comes first here and in equals, but fourth in toString; the order changes the hash
        // value, not whether equal objects match.
        result = result * PRIME + ($count == null ? 43 : $count.hashCode());
        final Object $mbrLabelDefCode = this.getMbrLabelDefCode();
        result = result * PRIME + ($mbrLabelDefCode == null ? 43 : $mbrLabelDefCode.hashCode());
        final Object $labelName = this.getLabelName();
        result = result * PRIME + ($labelName == null ? 43 : $labelName.hashCode());
        final Object $mbrLabelTypeDefCode = this.getMbrLabelTypeDefCode();
        result = result * PRIME + ($mbrLabelTypeDefCode == null ? 43 : $mbrLabelTypeDefCode.hashCode());
        final Object $labelRemark = this.getLabelRemark();
        result = result * PRIME + ($labelRemark == null ? 43 : $labelRemark.hashCode());
        final Object $createUserCode = this.getCreateUserCode();
        result = result * PRIME + ($createUserCode == null ? 43 : $createUserCode.hashCode());
        final Object $createUserName = this.getCreateUserName();
        result = result * PRIME + ($createUserName == null ? 43 : $createUserName.hashCode());
        final Object $createDate = this.getCreateDate();
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $modifiedUserCode = this.getModifiedUserCode();
        result = result * PRIME + ($modifiedUserCode == null ? 43 : $modifiedUserCode.hashCode());
        final Object $modifiedUserName = this.getModifiedUserName();
        result = result * PRIME + ($modifiedUserName == null ? 43 : $modifiedUserName.hashCode());
        final Object $modifiedDate = this.getModifiedDate();
        result = result * PRIME + ($modifiedDate == null ? 43 : $modifiedDate.hashCode());
        return result;
    }

    /**
     * Builds the text by string concatenation, so null fields print as null and the timestamps use
     * LocalDateTime's ISO form with a T, not the JSON pattern.
     */
    @Override
    public String toString() {
        // The output includes the label remark and the creator's and modifier's names and codes,
        // so any log that prints this object records them.
        return "MbrLabelDefVO(mbrLabelDefCode=" + this.getMbrLabelDefCode() + ", labelName=" + this.getLabelName() + ", mbrLabelTypeDefCode=" + this.getMbrLabelTypeDefCode() + ", count=" + this.getCount() + ", labelRemark=" + this.getLabelRemark() + ", createUserCode=" + this.getCreateUserCode() + ", createUserName=" + this.getCreateUserName() + ", createDate=" + this.getCreateDate() + ", modifiedUserCode=" + this.getModifiedUserCode() + ", modifiedUserName=" + this.getModifiedUserName() + ", modifiedDate=" + this.getModifiedDate() + ")";
    }
}
