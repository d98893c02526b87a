/*
 * Holds one member label definition mapped to table t_mbr_label_def, with Swagger descriptions on
 * most fields for the API documentation. Instances are plain mutable beans: callers fill them
 * through setters and read them through getters, nothing is validated, and any field may be null.
 * equals, hashCode and toString read values only through the getters. equals and hashCode use the
 * same fifteen fields in the same order, so instances that compare equal also hash alike. equals
 * also asks the other object's canEqual, so a subclass that narrows canEqual never equals a plain
 * instance.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 会员标签
 * 
 */
@Table(name = "t_mbr_label_def")
public class MemberLabelModel extends BaseModel implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7593378701508448025L;

    /**
     * Marked as the JPA primary key of the t_mbr_label_def row; Swagger lists it under the name
     * labelId rather than the field name.
     */
    @Id
    @ApiModelProperty(value = "标签id", name = "labelId", example = "标签id")
    private Long mbrLabelDefId;

    /**
     * Boxed Long, so an unset company stays null rather than zero; equals treats null as equal
     * only to null.
     */
    @ApiModelProperty(value = "企业id", name = "sysCompanyId", example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "所属品牌", name = "brandId", example = "所属品牌")
    private Long brandId;

    /**
     * 标签编号
     */
    @ApiModelProperty(value = "标签编号", name = "labelCode", example = "标签编号")
    private String labelCode;

    @ApiModelProperty(value = "标签名称", name = "labelName", example = "标签名称")
    private String labelName;

    @ApiModelProperty(value = "标签类型", name = "labelType", example = "标签类型")
    private String labelType;

    @ApiModelProperty(value = "标签分组", name = "labelGroupId", example = "标签分组")
    private Long labelGroupId;

    /**
     * Boxed usage count: null and 0 are different values here, so they compare unequal and hash
     * differently, 43 for null against 0 for zero.
     */
    @ApiModelProperty(value = "使用次数", name = "count", example = "使用次数")
    private Integer count;

    /**
     * Kept by reference; whatever list the setter receives is the one equals, hashCode and
     * toString later read.
     */
    @ApiModelProperty(value = "标签名数组", name = "labelNameList", example = "标签名数组")
    private List<String> labelNameList;

    /**
     * 是否允许导购贴/撕标签 0-不允许 1-允许
     */
    @ApiModelProperty(value = "是否允许导购贴/撕标签 0-不允许 1-允许", name = "openStaff")
    private Integer openStaff;

    /**
     * Stored as an Integer flag, not a Boolean; the setter accepts any integer, so values other
     * than 0 and 1 are kept as given.
     */
    @ApiModelProperty(value = "门店是否可用 0-否 1-是", name = "shopStatus")
    private Integer shopStatus;

    @ApiModelProperty(value = "企微标签id", name = "wxqyCorpTagId")
    private String wxqyCorpTagId;

    /**
     * Integer flag like shopStatus, with no range check in the setter.
     */
    @ApiModelProperty(value = "企微标签是否已删除 0否1是", name = "wxqyCorpTagDelete")
    private Integer wxqyCorpTagDelete;

    /**
     * Swagger documents this field under the name given in the annotation, which differs from the
     * Java field name.
     */
    @ApiModelProperty(value = "企微三方标签分组 id", name = "wxqyThirdPartyCorpTagGroupId")
    private String wxqyThirdPartyCorpTagId;

    /**
     * Three possible states, null, true and false, each distinct for equals and hashCode.
     */
    private Boolean recycle;

    /**
     * Raw Map elements, so keys and values are unchecked at compile time; equality goes through
     * List.equals and then Map.equals on each element.
     */
    private List<Map> labelMap;

    public Long getMbrLabelDefId() {
        return mbrLabelDefId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelType() {
        return labelType;
    }

    public Long getLabelGroupId() {
        return labelGroupId;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this model's equals
     * and hashCode results.
     */
    public List<String> getLabelNameList() {
        return labelNameList;
    }

    public Integer getOpenStaff() {
        return openStaff;
    }

    public Integer getShopStatus() {
        return shopStatus;
    }

    public String getWxqyCorpTagId() {
        return wxqyCorpTagId;
    }

    public Integer getWxqyCorpTagDelete() {
        return wxqyCorpTagDelete;
    }

    public String getWxqyThirdPartyCorpTagId() {
        return wxqyThirdPartyCorpTagId;
    }

    public Boolean getRecycle() {
        return recycle;
    }

    public List<Map> getLabelMap() {
        return labelMap;
    }

    public void setMbrLabelDefId(final Long mbrLabelDefId) {
        this.mbrLabelDefId = mbrLabelDefId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setLabelCode(final String labelCode) {
        this.labelCode = labelCode;
    }

    public void setLabelName(final String labelName) {
        this.labelName = labelName;
    }

    public void setLabelType(final String labelType) {
        this.labelType = labelType;
    }

    public void setLabelGroupId(final Long labelGroupId) {
        this.labelGroupId = labelGroupId;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    /**
     * Stores the caller's list reference as is; null is accepted.
     */
    public void setLabelNameList(final List<String> labelNameList) {
        this.labelNameList = labelNameList;
    }

    public void setOpenStaff(final Integer openStaff) {
        this.openStaff = openStaff;
    }

    public void setShopStatus(final Integer shopStatus) {
        this.shopStatus = shopStatus;
    }

    public void setWxqyCorpTagId(final String wxqyCorpTagId) {
        this.wxqyCorpTagId = wxqyCorpTagId;
    }

    public void setWxqyCorpTagDelete(final Integer wxqyCorpTagDelete) {
        this.wxqyCorpTagDelete = wxqyCorpTagDelete;
    }

    public void setWxqyThirdPartyCorpTagId(final String wxqyThirdPartyCorpTagId) {
        this.wxqyThirdPartyCorpTagId = wxqyThirdPartyCorpTagId;
    }

    public void setRecycle(final Boolean recycle) {
        this.recycle = recycle;
    }

    /**
     * Stores the caller's list reference as is, like setLabelNameList.
     */
    public void setLabelMap(final List<Map> labelMap) {
        this.labelMap = labelMap;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object always equals itself, so the field comparisons are skipped.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; subclasses pass this
        // test and are filtered by canEqual next.
        if (!(o instanceof MemberLabelModel)) {
            return false;
        }
        final MemberLabelModel other = (MemberLabelModel) o;
        // Asks the other object, not this one, so a subclass whose canEqual rejects this class
        // keeps equality symmetric.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$mbrLabelDefId = this.getMbrLabelDefId();
        final Object other$mbrLabelDefId = other.getMbrLabelDefId();
        // Each labeled block exits by break when both values are null or equals returns true, and
        // otherwise falls through to return false. Example: this id null and other id 5 takes the
        // first branch, finds the other non-null, does not break, and returns false.
        Label_0065: {
            if (this$mbrLabelDefId == null) {
                if (other$mbrLabelDefId == null) {
                    break Label_0065;
                }
            }
            else if (this$mbrLabelDefId.equals(other$mbrLabelDefId)) {
                break Label_0065;
            }
            return false;
        }
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        Label_0102: {
            if (this$sysCompanyId == null) {
                if (other$sysCompanyId == null) {
                    break Label_0102;
                }
            }
            else if (this$sysCompanyId.equals(other$sysCompanyId)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        Label_0139: {
            if (this$brandId == null) {
                if (other$brandId == null) {
                    break Label_0139;
                }
            }
            else if (this$brandId.equals(other$brandId)) {
                break Label_0139;
            }
            return false;
        }
        final Object this$labelCode = this.getLabelCode();
        final Object other$labelCode = other.getLabelCode();
        Label_0176: {
            if (this$labelCode == null) {
                if (other$labelCode == null) {
                    break Label_0176;
                }
            }
            else if (this$labelCode.equals(other$labelCode)) {
                break Label_0176;
            }
            return false;
        }
        final Object this$labelName = this.getLabelName();
        final Object other$labelName = other.getLabelName();
        Label_0213: {
            if (this$labelName == null) {
                if (other$labelName == null) {
                    break Label_0213;
                }
            }
            else if (this$labelName.equals(other$labelName)) {
                break Label_0213;
            }
            return false;
        }
        final Object this$labelType = this.getLabelType();
        final Object other$labelType = other.getLabelType();
        Label_0250: {
            if (this$labelType == null) {
                if (other$labelType == null) {
                    break Label_0250;
                }
            }
            else if (this$labelType.equals(other$labelType)) {
                break Label_0250;
            }
            return false;
        }
        final Object this$labelGroupId = this.getLabelGroupId();
        final Object other$labelGroupId = other.getLabelGroupId();
        Label_0287: {
            if (this$labelGroupId == null) {
                if (other$labelGroupId == null) {
                    break Label_0287;
                }
            }
            else if (this$labelGroupId.equals(other$labelGroupId)) {
                break Label_0287;
            }
            return false;
        }
        // Integer.equals compares numeric values, so two separately boxed counts of 128 are equal
        // here even though == on them would be false.
        final Object this$count = this.getCount();
        final Object other$count = other.getCount();
        Label_0324: {
            if (this$count == null) {
                if (other$count == null) {
                    break Label_0324;
                }
            }
            else if (this$count.equals(other$count)) {
                break Label_0324;
            }
            return false;
        }
        // List.equals compares element by element in order, so ["a","b"] and ["b","a"] make the
        // models unequal.
        final Object this$labelNameList = this.getLabelNameList();
        final Object other$labelNameList = other.getLabelNameList();
        Label_0361: {
            if (this$labelNameList == null) {
                if (other$labelNameList == null) {
                    break Label_0361;
                }
            }
            else if (this$labelNameList.equals(other$labelNameList)) {
                break Label_0361;
            }
            return false;
        }
        final Object this$openStaff = this.getOpenStaff();
        final Object other$openStaff = other.getOpenStaff();
        Label_0398: {
            if (this$openStaff == null) {
                if (other$openStaff == null) {
                    break Label_0398;
                }
            }
            else if (this$openStaff.equals(other$openStaff)) {
                break Label_0398;
            }
            return false;
        }
        final Object this$wxqyCorpTagId = this.getWxqyCorpTagId();
        final Object other$wxqyCorpTagId = other.getWxqyCorpTagId();
        Label_0435: {
            if (this$wxqyCorpTagId == null) {
                if (other$wxqyCorpTagId == null) {
                    break Label_0435;
                }
            }
            else if (this$wxqyCorpTagId.equals(other$wxqyCorpTagId)) {
                break Label_0435;
            }
            return false;
        }
        final Object this$wxqyCorpTagDelete = this.getWxqyCorpTagDelete();
        final Object other$wxqyCorpTagDelete = other.getWxqyCorpTagDelete();
        Label_0472: {
            if (this$wxqyCorpTagDelete == null) {
                if (other$wxqyCorpTagDelete == null) {
                    break Label_0472;
                }
            }
            else if (this$wxqyCorpTagDelete.equals(other$wxqyCorpTagDelete)) {
                break Label_0472;
            }
            return false;
        }
        final Object this$wxqyThirdPartyCorpTagId = this.getWxqyThirdPartyCorpTagId();
        final Object other$wxqyThirdPartyCorpTagId = other.getWxqyThirdPartyCorpTagId();
        Label_0509: {
            if (this$wxqyThirdPartyCorpTagId == null) {
                if (other$wxqyThirdPartyCorpTagId == null) {
                    break Label_0509;
                }
            }
            else if (this$wxqyThirdPartyCorpTagId.equals(other$wxqyThirdPartyCorpTagId)) {
                break Label_0509;
            }
            return false;
        }
        final Object this$recycle = this.getRecycle();
        final Object other$recycle = other.getRecycle();
        Label_0546: {
            if (this$recycle == null) {
                if (other$recycle == null) {
                    break Label_0546;
                }
            }
            else if (this$recycle.equals(other$recycle)) {
                break Label_0546;
            }
            return false;
        }
        // The last field returns its result directly instead of breaking out to a further
        // comparison.
        final Object this$labelMap = this.getLabelMap();
        final Object other$labelMap = other.getLabelMap();
        if (this$labelMap == null) {
            if (other$labelMap == null) {
                return true;
            }
        }
        else if (this$labelMap.equals(other$labelMap)) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MemberLabelModel;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1 and, for each field in turn, multiplies by 59 and adds that field's hash, or
        // 43 when it is null. With every field null the first step gives 1*59+43 = 102 and the
        // second gives 102*59+43 = 6061; with mbrLabelDefId = 1L the first step gives 1*59+1 = 60,
        // since Long.hashCode(1) is 1. Intermediate values wrap around in int arithmetic without
        // raising an error.
        int result = 1;
        final Object $mbrLabelDefId = this.getMbrLabelDefId();
        result = result * 59 + (($mbrLabelDefId == null) ? 43 : $mbrLabelDefId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * 59 + (($sysCompanyId == null) ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * 59 + (($brandId == null) ? 43 : $brandId.hashCode());
        final Object $labelCode = this.getLabelCode();
        result = result * 59 + (($labelCode == null) ? 43 : $labelCode.hashCode());
        final Object $labelName = this.getLabelName();
        result = result * 59 + (($labelName == null) ? 43 : $labelName.hashCode());
        final Object $labelType = this.getLabelType();
        result = result * 59 + (($labelType == null) ? 43 : $labelType.hashCode());
        final Object $labelGroupId = this.getLabelGroupId();
        result = result * 59 + (($labelGroupId == null) ? 43 : $labelGroupId.hashCode());
        final Object $count = this.getCount();
        result = result * 59 + (($count == null) ? 43 : $count.hashCode());
        final Object $labelNameList = this.getLabelNameList();
        // Hashes the list contents, so changing the list returned by getLabelNameList changes this
        // value and can strand the model in a hash-based collection.
        result = result * 59 + (($labelNameList == null) ? 43 : $labelNameList.hashCode());
        final Object $openStaff = this.getOpenStaff();
        result = result * 59 + (($openStaff == null) ? 43 : $openStaff.hashCode());
        final Object $wxqyCorpTagId = this.getWxqyCorpTagId();
        result = result * 59 + (($wxqyCorpTagId == null) ? 43 : $wxqyCorpTagId.hashCode());
        final Object $wxqyCorpTagDelete = this.getWxqyCorpTagDelete();
        result = result * 59 + (($wxqyCorpTagDelete == null) ? 43 : $wxqyCorpTagDelete.hashCode());
        final Object $wxqyThirdPartyCorpTagId = this.getWxqyThirdPartyCorpTagId();
        result = result * 59 + (($wxqyThirdPartyCorpTagId == null) ? 43 : $wxqyThirdPartyCorpTagId.hashCode());
        final Object $recycle = this.getRecycle();
        result = result * 59 + (($recycle == null) ? 43 : $recycle.hashCode());
        final Object $labelMap = this.getLabelMap();
        result = result * 59 + (($labelMap == null) ? 43 : $labelMap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, and the lists through their
        // own toString.
        return "MemberLabelModel(mbrLabelDefId=" + this.getMbrLabelDefId() + ", sysCompanyId=" + this.getSysCompanyId() + ", brandId=" + this.getBrandId() + ", labelCode=" + this.getLabelCode() + ", labelName=" + this.getLabelName() + ", labelType=" + this.getLabelType() + ", labelGroupId=" + this.getLabelGroupId() + ", count=" + this.getCount() + ", labelNameList=" + this.getLabelNameList() + ", openStaff=" + this.getOpenStaff() + ", wxqyCorpTagId=" + this.getWxqyCorpTagId() + ", wxqyCorpTagDelete=" + this.getWxqyCorpTagDelete() + ", wxqyThirdPartyCorpTagId=" + this.getWxqyThirdPartyCorpTagId() + ", recycle=" + this.getRecycle() + ", labelMap=" + this.getLabelMap() + ")";
    }
}
