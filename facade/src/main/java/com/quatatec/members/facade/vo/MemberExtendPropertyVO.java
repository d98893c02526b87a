/*
 * Carries a member's extended-property data between layers: a skip code, a list of property view
 * objects, a list of property models and the account of whoever makes the change. Getters and
 * setters expose each field. equals, hashCode and toString all read the same four fields through
 * those getters, in the same order, so the three stay consistent.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.utils.tokens.SysAccountPO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class MemberExtendPropertyVO {
    /**
     * The code is kept as text, not a number, so "1" and " 1" compare unequal; the annotation
     * documents two values, and nothing here checks the input.
     */
    @ApiModelProperty(value = "是否允许跳过 1不能跳过 2可以跳过",name = "skip")
    private String skip;

    @ApiModelProperty(value = "会员拓展属性列表",name = "propertyVOList")
    private List<ExtendPropertyVO> propertyVOList;

    @ApiModelProperty(value = "修改会员基本和扩展属性",name = "extendPropertyModel")
    private List<ExtendPropertyModel> extendPropertyModel;

    @ApiModelProperty(value = "修改人信息",name = "sysAccountPo")
    private SysAccountPO sysAccountPo;

    public String getSkip() {
        return skip;
    }

    public List<ExtendPropertyVO> getPropertyVOList() {
        return propertyVOList;
    }

    public List<ExtendPropertyModel> getExtendPropertyModel() {
        return extendPropertyModel;
    }

    public SysAccountPO getSysAccountPo() {
        return sysAccountPo;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public void setPropertyVOList(List<ExtendPropertyVO> propertyVOList) {
        this.propertyVOList = propertyVOList;
    }

    public void setExtendPropertyModel(List<ExtendPropertyModel> extendPropertyModel) {
        this.extendPropertyModel = extendPropertyModel;
    }

    public void setSysAccountPo(SysAccountPO sysAccountPo) {
        this.sysAccountPo = sysAccountPo;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false; two nulls
     * match, but a null and a non-null do not. Calling canEqual on the other object lets a
     * subclass that overrides canEqual refuse equality from both sides, which keeps equals
     * symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberExtendPropertyVO)) return false;
        MemberExtendPropertyVO other = (MemberExtendPropertyVO) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$skip = this.getSkip();
        Object other$skip = other.getSkip();
        if (this$skip == null ? other$skip != null : !this$skip.equals(other$skip)) return false;
        Object this$propertyVOList = this.getPropertyVOList();
        Object other$propertyVOList = other.getPropertyVOList();
        if (this$propertyVOList == null ? other$propertyVOList != null : !this$propertyVOList.equals(other$propertyVOList))
            return false;
        Object this$extendPropertyModel = this.getExtendPropertyModel();
        Object other$extendPropertyModel = other.getExtendPropertyModel();
        if (this$extendPropertyModel == null ? other$extendPropertyModel != null : !this$extendPropertyModel.equals(other$extendPropertyModel))
            return false;
        Object this$sysAccountPo = this.getSysAccountPo();
        Object other$sysAccountPo = other.getSysAccountPo();
        if (this$sysAccountPo == null ? other$sysAccountPo != null : !this$sysAccountPo.equals(other$sysAccountPo))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this together with equals and hashCode.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MemberExtendPropertyVO;
    }

    /**
     * Mixes in each field as result*59 plus its hash, using 43 for a null; with all four fields
     * null the result is ((((1*59+43)*59+43)*59+43)*59+43) = 21100921. Every field is mutable, so
     * changing one after the object is put in a hash-based collection leaves it under a stale
     * hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $skip = this.getSkip();
        result = result * PRIME + ($skip == null ? 43 : $skip.hashCode());
        Object $propertyVOList = this.getPropertyVOList();
        result = result * PRIME + ($propertyVOList == null ? 43 : $propertyVOList.hashCode());
        Object $extendPropertyModel = this.getExtendPropertyModel();
        result = result * PRIME + ($extendPropertyModel == null ? 43 : $extendPropertyModel.hashCode());
        Object $sysAccountPo = this.getSysAccountPo();
        result = result * PRIME + ($sysAccountPo == null ? 43 : $sysAccountPo.hashCode());
        return result;
    }

    /**
     * Concatenation prints null fields as "null" and uses the lists' and the account's own
     * toString.
     */
    public String toString() {
        return "MemberExtendPropertyVO(skip=" + this.getSkip() + ", propertyVOList=" + this.getPropertyVOList() + ", extendPropertyModel=" + this.getExtendPropertyModel() + ", sysAccountPo=" + this.getSysAccountPo() + ")";
    }
}
