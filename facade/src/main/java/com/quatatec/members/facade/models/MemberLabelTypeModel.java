/*
 * Holds one label type's definition as a mutable bean: its key, company and brand ids, code, name,
 * a set of group names, sort order, mutex flag and the corp tag group fields. Every value goes in
 * and out through plain accessors with no checks, so any field may be null. Equality, hashing and
 * text output all read the same eleven fields through their getters, in declaration order. None of
 * them consult fields inherited from BaseModel.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "t_mbr_label_type_def")
public class MemberLabelTypeModel extends BaseModel implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class;
     * changing it makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 2370079607334310303L;

    /**
     * API clients see this field documented as labelGroupId, while equals, hashCode and toString
     * refer to it by the field name.
     */
    @Id
    @ApiModelProperty(value = "标签组id", name = "labelGroupId", example = "标签组id")
    private Long mbrLabelGroupDefId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId", example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "所属品牌", name = "brandId", example = "所属品牌")
    private Long brandId;

    @ApiModelProperty(value = "标签类型编号", name = "labelTypeCode", example = "标签类型编号")
    private String labelTypeCode;

    @ApiModelProperty(value = "标签类型名称", name = "labelTypeName", example = "标签类型名称")
    private String labelTypeName;

    /**
     * Unlike the other fields it has no API documentation annotation. Because it is a Set, it
     * holds no duplicate names, and equals compares it by contents, so the same group names in any
     * order match.
     */
    private Set<String> groupNameList;

    @ApiModelProperty(value = "排序字段", name = "sort")
    private Long sort;

    /**
     * A Boolean documented under the API name mutex, so it holds true, false or null; equals
     * treats null as equal only to null, and hashCode counts null as 43.
     */
    @ApiModelProperty(value = "是否互斥 1-互斥 0-不互斥", name = "mutex")
    private Boolean mutexStatus;

    @ApiModelProperty(value = "企微标签分组 id", name = "wxqyCorpTagGroupId")
    private String wxqyCorpTagGroupId;

    /**
     * Per its API description, 0 means the corp tag group is not deleted and 1 that it is; nothing
     * here checks that range, so any Integer or null is stored as given.
     */
    @ApiModelProperty(value = "企微标签分组是否被删除 0否1是", name = "wxqyCorpTagGroupDelete")
    private Integer wxqyCorpTagGroupDelete;

    @ApiModelProperty(value = "企微三方标签分组 id", name = "wxqyThirdPartyCorpTagGroupId")
    private String wxqyThirdPartyCorpTagGroupId;

    /**
     * 标签组id
     */
    public Long getMbrLabelGroupDefId() {
        return mbrLabelGroupDefId;
    }

    /**
     * 企业id
     */
    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    /**
     * 所属品牌
     */
    public Long getBrandId() {
        return brandId;
    }

    /**
     * 标签类型编号
     */
    public String getLabelTypeCode() {
        return labelTypeCode;
    }

    /**
     * 标签类型名称
     */
    public String getLabelTypeName() {
        return labelTypeName;
    }

    public Set<String> getGroupNameList() {
        return groupNameList;
    }

    public Long getSort() {
        return sort;
    }

    public Boolean getMutexStatus() {
        return mutexStatus;
    }

    public String getWxqyCorpTagGroupId() {
        return wxqyCorpTagGroupId;
    }

    public Integer getWxqyCorpTagGroupDelete() {
        return wxqyCorpTagGroupDelete;
    }

    public String getWxqyThirdPartyCorpTagGroupId() {
        return wxqyThirdPartyCorpTagGroupId;
    }

    /**
     * 标签组id
     */
    public void setMbrLabelGroupDefId(final Long mbrLabelGroupDefId) {
        this.mbrLabelGroupDefId = mbrLabelGroupDefId;
    }

    /**
     * 企业id
     */
    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    /**
     * 所属品牌
     */
    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    /**
     * 标签类型编号
     */
    public void setLabelTypeCode(final String labelTypeCode) {
        this.labelTypeCode = labelTypeCode;
    }

    /**
     * 标签类型名称
     */
    public void setLabelTypeName(final String labelTypeName) {
        this.labelTypeName = labelTypeName;
    }

    /**
     * Stores the caller's set reference as is, so later edits to that set show through
     * getGroupNameList, equals and hashCode. Mutating it while this object sits in a HashSet or
     * serves as a HashMap key would leave the object in the wrong bucket.
     */
    public void setGroupNameList(final Set<String> groupNameList) {
        this.groupNameList = groupNameList;
    }

    public void setSort(final Long sort) {
        this.sort = sort;
    }

    public void setMutexStatus(final Boolean mutexStatus) {
        this.mutexStatus = mutexStatus;
    }

    public void setWxqyCorpTagGroupId(final String wxqyCorpTagGroupId) {
        this.wxqyCorpTagGroupId = wxqyCorpTagGroupId;
    }

    public void setWxqyCorpTagGroupDelete(final Integer wxqyCorpTagGroupDelete) {
        this.wxqyCorpTagGroupDelete = wxqyCorpTagGroupDelete;
    }

    public void setWxqyThirdPartyCorpTagGroupId(final String wxqyThirdPartyCorpTagGroupId) {
        this.wxqyThirdPartyCorpTagGroupId = wxqyThirdPartyCorpTagGroupId;
    }

    /**
     * Compares fields one pair at a time in declaration order and returns false at the first
     * mismatch. Each pair is null-safe, so two nulls count as equal, while a null against a value
     * does not.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberLabelTypeModel)) return false;
        final MemberLabelTypeModel other = (MemberLabelTypeModel) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain MemberLabelTypeModel, which keeps equals symmetric in both
        // directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$mbrLabelGroupDefId = this.getMbrLabelGroupDefId();
        final Object other$mbrLabelGroupDefId = other.getMbrLabelGroupDefId();
        if (this$mbrLabelGroupDefId == null ? other$mbrLabelGroupDefId != null : !this$mbrLabelGroupDefId.equals(other$mbrLabelGroupDefId))
            return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$labelTypeCode = this.getLabelTypeCode();
        final Object other$labelTypeCode = other.getLabelTypeCode();
        if (this$labelTypeCode == null ? other$labelTypeCode != null : !this$labelTypeCode.equals(other$labelTypeCode))
            return false;
        final Object this$labelTypeName = this.getLabelTypeName();
        final Object other$labelTypeName = other.getLabelTypeName();
        if (this$labelTypeName == null ? other$labelTypeName != null : !this$labelTypeName.equals(other$labelTypeName))
            return false;
        final Object this$groupNameList = this.getGroupNameList();
        final Object other$groupNameList = other.getGroupNameList();
        if (this$groupNameList == null ? other$groupNameList != null : !this$groupNameList.equals(other$groupNameList))
            return false;
        final Object this$sort = this.getSort();
        final Object other$sort = other.getSort();
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        final Object this$mutexStatus = this.getMutexStatus();
        final Object other$mutexStatus = other.getMutexStatus();
        if (this$mutexStatus == null ? other$mutexStatus != null : !this$mutexStatus.equals(other$mutexStatus))
            return false;
        final Object this$wxqyCorpTagGroupId = this.getWxqyCorpTagGroupId();
        final Object other$wxqyCorpTagGroupId = other.getWxqyCorpTagGroupId();
        if (this$wxqyCorpTagGroupId == null ? other$wxqyCorpTagGroupId != null : !this$wxqyCorpTagGroupId.equals(other$wxqyCorpTagGroupId))
            return false;
        final Object this$wxqyCorpTagGroupDelete = this.getWxqyCorpTagGroupDelete();
        final Object other$wxqyCorpTagGroupDelete = other.getWxqyCorpTagGroupDelete();
        if (this$wxqyCorpTagGroupDelete == null ? other$wxqyCorpTagGroupDelete != null : !this$wxqyCorpTagGroupDelete.equals(other$wxqyCorpTagGroupDelete))
            return false;
        final Object this$wxqyThirdPartyCorpTagGroupId = this.getWxqyThirdPartyCorpTagGroupId();
        final Object other$wxqyThirdPartyCorpTagGroupId = other.getWxqyThirdPartyCorpTagGroupId();
        if (this$wxqyThirdPartyCorpTagGroupId == null ? other$wxqyThirdPartyCorpTagGroupId != null : !this$wxqyThirdPartyCorpTagGroupId.equals(other$wxqyThirdPartyCorpTagGroupId))
            return false;
        // Reached only when all eleven field pairs matched.
        return true;
    }

    /**
     * Protected so subclasses can narrow it; it must stay consistent with equals, since equals
     * calls it on the other object rather than on this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MemberLabelTypeModel;
    }

    /**
     * Folds the same fields as equals, so equal objects always hash alike. It starts at 1, then
     * for each field multiplies by 59 and adds that field's hash, or 43 when the field is null.
     * With all fields null, the first step gives 1*59+43 = 102 and the second 102*59+43 = 6061.
     * Later steps overflow and wrap around, as int arithmetic does.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mbrLabelGroupDefId = this.getMbrLabelGroupDefId();
        result = result * PRIME + ($mbrLabelGroupDefId == null ? 43 : $mbrLabelGroupDefId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $labelTypeCode = this.getLabelTypeCode();
        result = result * PRIME + ($labelTypeCode == null ? 43 : $labelTypeCode.hashCode());
        final Object $labelTypeName = this.getLabelTypeName();
        result = result * PRIME + ($labelTypeName == null ? 43 : $labelTypeName.hashCode());
        final Object $groupNameList = this.getGroupNameList();
        // Under the Set contract a set's hash is the sum of its elements' hashes, so the order of
        // the group names does not change the result.
        result = result * PRIME + ($groupNameList == null ? 43 : $groupNameList.hashCode());
        final Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        final Object $mutexStatus = this.getMutexStatus();
        result = result * PRIME + ($mutexStatus == null ? 43 : $mutexStatus.hashCode());
        final Object $wxqyCorpTagGroupId = this.getWxqyCorpTagGroupId();
        result = result * PRIME + ($wxqyCorpTagGroupId == null ? 43 : $wxqyCorpTagGroupId.hashCode());
        final Object $wxqyCorpTagGroupDelete = this.getWxqyCorpTagGroupDelete();
        result = result * PRIME + ($wxqyCorpTagGroupDelete == null ? 43 : $wxqyCorpTagGroupDelete.hashCode());
        final Object $wxqyThirdPartyCorpTagGroupId = this.getWxqyThirdPartyCorpTagGroupId();
        result = result * PRIME + ($wxqyThirdPartyCorpTagGroupId == null ? 43 : $wxqyThirdPartyCorpTagGroupId.hashCode());
        return result;
    }

    /**
     * Prints every field by name in declaration order, with null shown as null and the set in its
     * own toString form; fields inherited from BaseModel are not included.
     */
    public String toString() {
        return "MemberLabelTypeModel(mbrLabelGroupDefId=" + this.getMbrLabelGroupDefId() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", labelTypeCode=" + this.getLabelTypeCode() + ", labelTypeName=" + this.getLabelTypeName() + ", groupNameList=" + this.getGroupNameList() + ", sort=" + this.getSort() + ", mutexStatus=" + this.getMutexStatus() + ", wxqyCorpTagGroupId=" + this.getWxqyCorpTagGroupId() + ", wxqyCorpTagGroupDelete=" + this.getWxqyCorpTagGroupDelete() + ", wxqyThirdPartyCorpTagGroupId=" + this.getWxqyThirdPartyCorpTagGroupId() + ")";
    }
}
