/*
 * Holds one rule tying a member level, within a company and brand, to a goods discount range and a
 * money-to-points ratio. It is a plain mutable bean: setters store values as given, and nothing
 * checks that the range is ordered or the ratio usable. toString lists every field.
 */
package com.quatatec.members.facade.models.po;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel("t_mbr_level_def_goods_rule")
public class MbrLevelDefGoodsRulePO implements Serializable {
    /**
     * Integer, unlike the Long ids beside it, so values above 2147483647 cannot be held and
     * conversions from Long need a range check.
     */
    @ApiModelProperty(value = "主键id", name = "mbrLevelDefGoodsRuleId")
    private Integer mbrLevelDefGoodsRuleId;

    @ApiModelProperty(value = "等级id", name = "mbrLevelId")
    private Long mbrLevelId;

    @ApiModelProperty(value = "归属企业", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "所属品牌", name = "sysBrandId")
    private Long sysBrandId;

    /**
     * BigDecimal equals also compares scale, so new BigDecimal("0.8") does not equal new
     * BigDecimal("0.80"). Bounds should be compared with compareTo, which treats them as the same.
     */
    @ApiModelProperty(value = "商品折扣区间开始", name = "goodsDiscountStart")
    private BigDecimal goodsDiscountStart;

    @ApiModelProperty(value = "商品折扣区间结束", name = "goodsDiscountEnd")
    private BigDecimal goodsDiscountEnd;

    /**
     * ratioMoney and ratioIntegral are read as a pair forming one ratio. Both are boxed and may be
     * null or zero, and nothing here stops a caller dividing by zero.
     */
    @ApiModelProperty(value = "积分比例（元）", name = "ratioMoney")
    private Integer ratioMoney;

    @ApiModelProperty(value = "积分比例 （积分）", name = "ratioIntegral")
    private Integer ratioIntegral;

    /**
     * Null when unset, so unboxing getValid() into a boolean before it is set throws
     * NullPointerException.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效", name = "valid")
    private Boolean valid;

    /**
     * Kept at 1 across field changes, so older serialized forms still deserialize, with fields
     * missing from the stream left null.
     */
    private static final long serialVersionUID = 1L;

    public Integer getMbrLevelDefGoodsRuleId() {
        return mbrLevelDefGoodsRuleId;
    }

    public void setMbrLevelDefGoodsRuleId(Integer mbrLevelDefGoodsRuleId) {
        this.mbrLevelDefGoodsRuleId = mbrLevelDefGoodsRuleId;
    }

    public Long getMbrLevelId() {
        return mbrLevelId;
    }

    public void setMbrLevelId(Long mbrLevelId) {
        this.mbrLevelId = mbrLevelId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public Long getSysBrandId() {
        return sysBrandId;
    }

    public void setSysBrandId(Long sysBrandId) {
        this.sysBrandId = sysBrandId;
    }

    public BigDecimal getGoodsDiscountStart() {
        return goodsDiscountStart;
    }

    public void setGoodsDiscountStart(BigDecimal goodsDiscountStart) {
        this.goodsDiscountStart = goodsDiscountStart;
    }

    public BigDecimal getGoodsDiscountEnd() {
        return goodsDiscountEnd;
    }

    public void setGoodsDiscountEnd(BigDecimal goodsDiscountEnd) {
        this.goodsDiscountEnd = goodsDiscountEnd;
    }

    public Integer getRatioMoney() {
        return ratioMoney;
    }

    public void setRatioMoney(Integer ratioMoney) {
        this.ratioMoney = ratioMoney;
    }

    public Integer getRatioIntegral() {
        return ratioIntegral;
    }

    public void setRatioIntegral(Integer ratioIntegral) {
        this.ratioIntegral = ratioIntegral;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Without a hashCode override this prints the identity hash, so two rules with equal
        // fields show different Hash values.
        sb.append("Hash = ").append(hashCode());
        sb.append(", mbrLevelDefGoodsRuleId=").append(mbrLevelDefGoodsRuleId);
        sb.append(", mbrLevelId=").append(mbrLevelId);
        sb.append(", sysCompanyId=").append(sysCompanyId);
        sb.append(", sysBrandId=").append(sysBrandId);
        sb.append(", goodsDiscountStart=").append(goodsDiscountStart);
        sb.append(", goodsDiscountEnd=").append(goodsDiscountEnd);
        sb.append(", ratioMoney=").append(ratioMoney);
        sb.append(", ratioIntegral=").append(ratioIntegral);
        sb.append(", valid=").append(valid);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
