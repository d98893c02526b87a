/*
 * Holds one membership-level definition, mapped by @Table to t_mbr_level_def with mbrLevelId as
 * the @Id key, and carries it between the persistence layer and the API, where @ApiModelProperty
 * describes each property and Jackson and Spring format the effective date. It is a plain mutable
 * bean: each field is set on its own through a setter, with no validation and no checks across
 * fields, so any mix of nulls and codes can be stored. equals, hashCode and toString each read
 * every field declared here through its getter, in declaration order, and they agree with one
 * another. Because all three depend on mutable fields, an instance changed after being put into a
 * hash-based collection can no longer be found there.
 */
package com.quatatec.members.facade.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Description: 会员等级 Model
 */
@Table(name = "t_mbr_level_def")
public class MbrLevelModel extends BaseModel {

    /**
     * Fixes the serialization identity of the class if BaseModel makes it Serializable. Changing
     * this number makes streams written with the old value fail to deserialize with
     * InvalidClassException. Adding fields while keeping it lets older streams load, with the new
     * fields left null.
     */
    private static final long serialVersionUID = -7226173529088836771L;

    @Id
    @ApiModelProperty(value = "等级id", name = "mbrLevelId", example = "等级id")
    private Long mbrLevelId;

    /**
     * Owning company of the level. Together with publicId and brandId below, it places the level
     * within a company, an account and a brand. This class only stores the three ids and does not
     * check that they belong together.
     */
    @ApiModelProperty(value = "归属企业", name = "sysCompanyId", example = "归属企业")
    private Long sysCompanyId;

    @ApiModelProperty(value = "公众号id", name = "publicId", example = "公众号id")
    private Long publicId;

    @ApiModelProperty(value = "所属品牌", name = "brandId", example = "所属品牌")
    private Long brandId;

    /**
     * The level's number string. superiorLevelCode and demotionLevelCode hold values of this same
     * kind, so a level points at the level above and the level below by code. newLevelId, by
     * contrast, points at another level by its numeric id.
     */
    @ApiModelProperty(value = "等级编号", name = "levelCode", example = "等级编号")
    private String levelCode;

    @ApiModelProperty(value = "等级名称", name = "levelName", example = "等级名称")
    private String levelName;

    @ApiModelProperty(value = "等级别名", name = "levelAliasName", example = "等级别名")
    private String levelAliasName;

    /**
     * Code of the matching offline level. It is kept apart from levelCode, so the two may hold
     * different values for the same row.
     */
    @ApiModelProperty(value = "线下等级code", name = "offlineLevelCode", example = "线下等级code")
    private String offlineLevelCode;

    /**
     * Numeric value of the level. The levelType annotation says special cards take no part in
     * level ordering. This class neither sorts nor filters by levelValue itself.
     */
    @ApiModelProperty(value = "等级值", name = "levelValue", example = "等级值")
    private Integer levelValue;

    /**
     * The card-type code is stored as a String, unlike the Integer code fields around it, so it
     * must be set and compared as "1" or "2". An Integer 1 never equals the String "1" under
     * equals.
     */
    @ApiModelProperty(value = "等级类型(1=标准卡;2=特殊卡;特殊卡不参与等级排序)", name = "levelType", example = "等级类型(1=标准卡;2=特殊卡;特殊卡不参与等级排序)")
    private String levelType;

    /**
     * Validity period counted in months, per its annotation, while effectiveYear further down
     * counts years. The two are separate fields and are not kept in step: 12 here and 1 there
     * describe the same span, but neither is derived from the other.
     */
    @ApiModelProperty(value = "有效期限/单位月", name = "levelIndate", example = "有效期限/单位月")
    private Integer levelIndate;

    /**
     * Selects how the two discounts combine: 0 takes the lower-price rule and 1 stacks
     * additionalDiscount on top of memberDiscount. Both discounts are Integers, so the scale they
     * use (for example whether 95 means 95%) is not fixed by this class.
     */
    @ApiModelProperty(value = "折扣计算方式: 0=就低原则;1=折上折原则", name = "discountMethod", example = "折扣计算方式: 0=就低原则;1=折上折原则")
    private Integer discountMethod;

    @ApiModelProperty(value = "会员折扣", name = "memberDiscount", example = "会员折扣")
    private Integer memberDiscount;

    @ApiModelProperty(value = "折上折", name = "additionalDiscount", example = "折上折")
    private Integer additionalDiscount;

    /**
     * Rounding mode for earned points: 1 rounds up, 2 rounds half up and 3 rounds down. For a
     * computed 2.5 points these give 3, 3 and 2 respectively. Only the code is stored here.
     */
    @ApiModelProperty(value = "积分计算规则:1=向上取整;2=四舍五入;3=向下取整", name = "calculateRule", example = "积分计算规则:1=向上取整;2=四舍五入;3=向下取整")
    private Integer calculateRule;

    /**
     * Money side, in yuan, of the points ratio; ratioIntegral below holds the points side. Both
     * are Integers, so a ratio that needs fractional yuan cannot be expressed directly.
     */
    @ApiModelProperty(value = "积分比例（元）", name = "ratioMoney", example = "积分比例（元）")
    private Integer ratioMoney;

    @ApiModelProperty(value = "积分比例 （积分）", name = "ratioIntegral", example = "积分比例 （积分）")
    private Integer ratioIntegral;

    @ApiModelProperty(value = "上级等级编号", name = "superiorLevelCode", example = "上级等级编号")
    private String superiorLevelCode;

    /**
     * Upgrade threshold period, kept as free-form text, paired with upgradeLevelMoney, a Long
     * spending threshold. keepLevelTime and keepLevelMoney below form the matching pair for
     * keeping the level.
     */
    @ApiModelProperty(value = "升级门槛时间", name = "upgradeLevelTime", example = "升级门槛时间")
    private String upgradeLevelTime;

    @ApiModelProperty(value = "升级门槛-消费金额", name = "upgradeLevelMoney", example = "升级门槛-消费金额")
    private Long upgradeLevelMoney;

    @ApiModelProperty(value = "保留等级时间", name = "keepLevelTime", example = "保留等级时间")
    private String keepLevelTime;

    @ApiModelProperty(value = "保留等级金额", name = "keepLevelMoney", example = "保留等级金额")
    private Long keepLevelMoney;

    @ApiModelProperty(value = "降级等级编号", name = "demotionLevelCode", example = "降级等级编号")
    private String demotionLevelCode;

    /**
     * Benefit switch for the card: 1 enables and 0 disables. A null status matches neither code,
     * and equals treats it as different from both.
     */
    @ApiModelProperty(value = "会员卡权益状态: 1=启用 0=禁用", name = "status", example = "会员卡权益状态: 1=启用 0=禁用")
    private Integer status;

    /**
     * 1 applies the goods discount to all goods and 2 to only some of them. discountMax and
     * discountMin below bound the applicable discount rate. No setter checks that min does not
     * exceed max, or that either is set when the code is 2.
     */
    @ApiModelProperty(value = "商品折扣控制,1=全部适用;2=部分适用;", name = "discountControl", example = "商品折扣控制,1=全部适用;2=部分适用;")
    private Integer discountControl;

    @ApiModelProperty(value = "适用商品折扣率max", name = "discountMax", example = "适用商品折扣率max")
    private Integer discountMax;

    @ApiModelProperty(value = "适用商品折扣率min", name = "discountMin", example = "适用商品折扣率min")
    private Integer discountMin;

    /**
     * Free-text explanation of the level's upgrade and demotion rules. It is printed in full by
     * toString and also takes part in equality.
     */
    @ApiModelProperty(value = "等级升降级说明", name = "levelRemark", example = "等级升降级说明")
    private String levelRemark;

    /**
     * Smart-store level name, with taobaoLevelCode below as its code. Both are held separately
     * from levelName and levelCode and are not derived from them.
     */
    @ApiModelProperty(value = "智慧门店等级名称", name = "taobaoLevelName", example = "智慧门店等级名称")
    private String taobaoLevelName;

    @ApiModelProperty(value = "智慧门店等级code", name = "taobaoLevelCode", example = "智慧门店等级code")
    private String taobaoLevelCode;

    /**
     * Upgrade condition, stored as a String, with upMonthNum giving a month count.
     * keepGradeCondition and keepMonthNum form the matching pair for keeping the grade.
     */
    @ApiModelProperty(value = "升级条件", name = "upGrade", example = "升级条件")
    private String upGradeCondition;

    @ApiModelProperty(value = "升级月数量", name = "upGrade", example = "升级月数量")
    private Integer upMonthNum;

    @ApiModelProperty(value = "保级条件", name = "upGrade", example = "保级条件")
    private String keepGradeCondition;

    @ApiModelProperty(value = "保级月数量", name = "upGrade", example = "保级月数量")
    private Integer keepMonthNum;

    /**
     * Deduction ratio as a BigDecimal. equals uses BigDecimal.equals, which also compares scale,
     * so 0.5 and 0.50 make two otherwise identical models unequal, and they usually hash
     * differently too.
     */
    @ApiModelProperty(value = "抵扣比例", name = "upGrade", example = "抵扣比例")
    private BigDecimal discountRatio;

    /**
     * 0 marks a free card and 1 a paid one. payMoney below holds the joining fee, with the same
     * scale-sensitive equality as discountRatio.
     */
    @ApiModelProperty(value = "是否付费卡 0否 1是", name = "payFlag")
    private Integer payFlag;

    @ApiModelProperty(value = "入会费", name = "payMoney")
    private BigDecimal payMoney;

    /**
     * Validity in years for the card, kept separate from levelIndate, which counts months.
     */
    @ApiModelProperty(value = "有效期 年", name = "effectiveYear")
    private Integer effectiveYear;

    /**
     * Chooses what happens on expiry: 0 moves the member to the level whose id is in newLevelId,
     * and 1 returns them to their original level. Per the annotations, newLevelId only matters in
     * the first case.
     */
    @ApiModelProperty(value = "'到期等级变更 0变更到新等级 1到期变更到原等级',", name = "levelChangeType")
    private Integer levelChangeType;

    /**
     * Target level id used when levelChangeType is 0. It refers to mbrLevelId values, not to
     * levelCode strings.
     */
    @ApiModelProperty(value = "如果是到期变更到新等级 此处为新等级id", name = "newLevelId")
    private Long newLevelId;

    /**
     * Growth-value threshold for reaching this level. It is an Integer, so no threshold above
     * 2147483647 can be stored.
     */
    @ApiModelProperty(value = "成长值升级临界点")
    private Integer growthLevelUpPoint;

    /**
     * 0 leaves purchase of the card unrestricted and 1 restricts it. payBuyLimitLevel below then
     * holds the limiting level id as a String, not a Long, so its format is set by whoever writes
     * it.
     */
    @ApiModelProperty("限制购买条件0 不限制 1限制")
    private Integer payBuyLimitEnable;

    @ApiModelProperty("限制等级id")
    private String payBuyLimitLevel;

    /**
     * Has no annotation, so it carries no API description. It is still compared, hashed and
     * printed like every other field.
     */
    private Integer equityFlag;

    /**
     * Also unannotated, and treated like the other fields in equals, hashCode and toString.
     */
    private Integer giveCycle;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd",timezone="GMT+8")
    private Date effectDate;

    /**
     * 等级优惠券ids
     */
    private String couponIds;

    /**
     * Getters return the stored values as they are, with no defaults and no copies, so an unset
     * field reaches callers as null. equals, hashCode and toString all read through these getters,
     * so a subclass that overrides one of them changes all three.
     */
    public Long getMbrLevelId() {
        return mbrLevelId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getPublicId() {
        return publicId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelAliasName() {
        return levelAliasName;
    }

    public String getOfflineLevelCode() {
        return offlineLevelCode;
    }

    public Integer getLevelValue() {
        return levelValue;
    }

    public String getLevelType() {
        return levelType;
    }

    public Integer getLevelIndate() {
        return levelIndate;
    }

    public Integer getDiscountMethod() {
        return discountMethod;
    }

    public Integer getMemberDiscount() {
        return memberDiscount;
    }

    public Integer getAdditionalDiscount() {
        return additionalDiscount;
    }

    public Integer getCalculateRule() {
        return calculateRule;
    }

    public Integer getRatioMoney() {
        return ratioMoney;
    }

    public Integer getRatioIntegral() {
        return ratioIntegral;
    }

    public String getSuperiorLevelCode() {
        return superiorLevelCode;
    }

    public String getUpgradeLevelTime() {
        return upgradeLevelTime;
    }

    public Long getUpgradeLevelMoney() {
        return upgradeLevelMoney;
    }

    public String getKeepLevelTime() {
        return keepLevelTime;
    }

    public Long getKeepLevelMoney() {
        return keepLevelMoney;
    }

    public String getDemotionLevelCode() {
        return demotionLevelCode;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getDiscountControl() {
        return discountControl;
    }

    public Integer getDiscountMax() {
        return discountMax;
    }

    public Integer getDiscountMin() {
        return discountMin;
    }

    public String getLevelRemark() {
        return levelRemark;
    }

    public String getTaobaoLevelName() {
        return taobaoLevelName;
    }

    public String getTaobaoLevelCode() {
        return taobaoLevelCode;
    }

    public String getUpGradeCondition() {
        return upGradeCondition;
    }

    public Integer getUpMonthNum() {
        return upMonthNum;
    }
    public String getKeepGradeCondition() {
        return keepGradeCondition;
    }
    public Integer getKeepMonthNum() {
        return keepMonthNum;
    }
    /**
     * BigDecimal is immutable, so handing out the stored reference lets no caller change this
     * model through it.
     */
    public BigDecimal getDiscountRatio() {
        return discountRatio;
    }

    public Integer getPayFlag() {
        return payFlag;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public Integer getEffectiveYear() {
        return effectiveYear;
    }

    public Integer getLevelChangeType() {
        return levelChangeType;
    }

    public Long getNewLevelId() {
        return newLevelId;
    }

    public Integer getGrowthLevelUpPoint() {
        return growthLevelUpPoint;
    }

    public Integer getPayBuyLimitEnable() {
        return payBuyLimitEnable;
    }

    public String getPayBuyLimitLevel() {
        return payBuyLimitLevel;
    }

    public Integer getEquityFlag() {
        return equityFlag;
    }

    public Integer getGiveCycle() {
        return giveCycle;
    }

    /**
     * Returns the very Date object held here. Because Date is mutable, calling setTime on the
     * result changes this model and its hashCode.
     */
    public Date getEffectDate() {
        return effectDate;
    }

    public String getCouponIds() {
        return couponIds;
    }

    /**
     * Setters store the given value unchanged and accept null or any code outside the documented
     * ranges. Nothing ties related fields together; for example, levelChangeType 0 is accepted
     * without a newLevelId.
     */
    public void setMbrLevelId(final Long mbrLevelId) {
        this.mbrLevelId = mbrLevelId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setPublicId(final Long publicId) {
        this.publicId = publicId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setLevelCode(final String levelCode) {
        this.levelCode = levelCode;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    public void setLevelAliasName(final String levelAliasName) {
        this.levelAliasName = levelAliasName;
    }

    public void setOfflineLevelCode(final String offlineLevelCode) {
        this.offlineLevelCode = offlineLevelCode;
    }

    public void setLevelValue(final Integer levelValue) {
        this.levelValue = levelValue;
    }

    public void setLevelType(final String levelType) {
        this.levelType = levelType;
    }

    public void setLevelIndate(final Integer levelIndate) {
        this.levelIndate = levelIndate;
    }

    public void setDiscountMethod(final Integer discountMethod) {
        this.discountMethod = discountMethod;
    }

    public void setMemberDiscount(final Integer memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public void setAdditionalDiscount(final Integer additionalDiscount) {
        this.additionalDiscount = additionalDiscount;
    }

    public void setCalculateRule(final Integer calculateRule) {
        this.calculateRule = calculateRule;
    }

    public void setRatioMoney(final Integer ratioMoney) {
        this.ratioMoney = ratioMoney;
    }

    public void setRatioIntegral(final Integer ratioIntegral) {
        this.ratioIntegral = ratioIntegral;
    }

    public void setSuperiorLevelCode(final String superiorLevelCode) {
        this.superiorLevelCode = superiorLevelCode;
    }

    public void setUpgradeLevelTime(final String upgradeLevelTime) {
        this.upgradeLevelTime = upgradeLevelTime;
    }

    public void setUpgradeLevelMoney(final Long upgradeLevelMoney) {
        this.upgradeLevelMoney = upgradeLevelMoney;
    }

    public void setKeepLevelTime(final String keepLevelTime) {
        this.keepLevelTime = keepLevelTime;
    }

    public void setKeepLevelMoney(final Long keepLevelMoney) {
        this.keepLevelMoney = keepLevelMoney;
    }

    public void setDemotionLevelCode(final String demotionLevelCode) {
        this.demotionLevelCode = demotionLevelCode;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setDiscountControl(final Integer discountControl) {
        this.discountControl = discountControl;
    }

    public void setDiscountMax(final Integer discountMax) {
        this.discountMax = discountMax;
    }

    public void setDiscountMin(final Integer discountMin) {
        this.discountMin = discountMin;
    }

    public void setLevelRemark(final String levelRemark) {
        this.levelRemark = levelRemark;
    }

    public void setTaobaoLevelName(final String taobaoLevelName) {
        this.taobaoLevelName = taobaoLevelName;
    }

    public void setTaobaoLevelCode(final String taobaoLevelCode) {
        this.taobaoLevelCode = taobaoLevelCode;
    }


    public void setUpGradeCondition(final String upGradeCondition) {
        this.upGradeCondition = upGradeCondition;
    }
    public void setUpMonthNum(final Integer upMonthNum) {
        this.upMonthNum = upMonthNum;
    }
    public void setKeepGradeCondition(final String keepGradeCondition) {
        this.keepGradeCondition = keepGradeCondition;
    }
    public void setKeepMonthNum(final Integer keepMonthNum) {
        this.keepMonthNum = keepMonthNum;
    }
    public void setDiscountRatio(final BigDecimal discountRatio) {
        this.discountRatio = discountRatio;
    }

    public void setPayFlag(final Integer payFlag) {
        this.payFlag = payFlag;
    }

    /**
     * Stores the given BigDecimal with its scale intact, and that scale affects equality.
     */
    public void setPayMoney(final BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public void setEffectiveYear(final Integer effectiveYear) {
        this.effectiveYear = effectiveYear;
    }

    public void setLevelChangeType(final Integer levelChangeType) {
        this.levelChangeType = levelChangeType;
    }

    public void setNewLevelId(final Long newLevelId) {
        this.newLevelId = newLevelId;
    }

    public void setGrowthLevelUpPoint(final Integer growthLevelUpPoint) {
        this.growthLevelUpPoint = growthLevelUpPoint;
    }

    public void setPayBuyLimitEnable(final Integer payBuyLimitEnable) {
        this.payBuyLimitEnable = payBuyLimitEnable;
    }

    public void setPayBuyLimitLevel(final String payBuyLimitLevel) {
        this.payBuyLimitLevel = payBuyLimitLevel;
    }

    public void setEquityFlag(final Integer equityFlag) {
        this.equityFlag = equityFlag;
    }

    public void setGiveCycle(final Integer giveCycle) {
        this.giveCycle = giveCycle;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so later changes the caller makes to
     * that object show up in this model.
     */
    public void setEffectDate(final Date effectDate) {
        this.effectDate = effectDate;
    }

    public void setCouponIds(final String couponIds) {
        this.couponIds = couponIds;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch. The
     * same reference returns true without reading any field. A null argument, or any object that
     * is not an MbrLevelModel, fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MbrLevelModel)) return false;
        final MbrLevelModel other = (MbrLevelModel) o;
        // Asks the other object whether it accepts this class as comparable. A subclass that
        // overrides canEqual to demand its own type makes the result false in both directions,
        // which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Each pair below treats two nulls as equal and a null against a non-null as different,
        // then defers to the field type's own equals. That means content for String, value and
        // exact wrapper type for Integer and Long, millisecond instant for Date, and value plus
        // scale for BigDecimal.
        final Object this$mbrLevelId = this.getMbrLevelId();
        final Object other$mbrLevelId = other.getMbrLevelId();
        if (this$mbrLevelId == null ? other$mbrLevelId != null : !this$mbrLevelId.equals(other$mbrLevelId)) return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$publicId = this.getPublicId();
        final Object other$publicId = other.getPublicId();
        if (this$publicId == null ? other$publicId != null : !this$publicId.equals(other$publicId)) return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$levelCode = this.getLevelCode();
        final Object other$levelCode = other.getLevelCode();
        if (this$levelCode == null ? other$levelCode != null : !this$levelCode.equals(other$levelCode)) return false;
        final Object this$levelName = this.getLevelName();
        final Object other$levelName = other.getLevelName();
        if (this$levelName == null ? other$levelName != null : !this$levelName.equals(other$levelName)) return false;
        final Object this$levelAliasName = this.getLevelAliasName();
        final Object other$levelAliasName = other.getLevelAliasName();
        if (this$levelAliasName == null ? other$levelAliasName != null : !this$levelAliasName.equals(other$levelAliasName))
            return false;
        final Object this$offlineLevelCode = this.getOfflineLevelCode();
        final Object other$offlineLevelCode = other.getOfflineLevelCode();
        if (this$offlineLevelCode == null ? other$offlineLevelCode != null : !this$offlineLevelCode.equals(other$offlineLevelCode))
            return false;
        final Object this$levelValue = this.getLevelValue();
        final Object other$levelValue = other.getLevelValue();
        if (this$levelValue == null ? other$levelValue != null : !this$levelValue.equals(other$levelValue))
            return false;
        final Object this$levelType = this.getLevelType();
        final Object other$levelType = other.getLevelType();
        if (this$levelType == null ? other$levelType != null : !this$levelType.equals(other$levelType)) return false;
        final Object this$levelIndate = this.getLevelIndate();
        final Object other$levelIndate = other.getLevelIndate();
        if (this$levelIndate == null ? other$levelIndate != null : !this$levelIndate.equals(other$levelIndate))
            return false;
        final Object this$discountMethod = this.getDiscountMethod();
        final Object other$discountMethod = other.getDiscountMethod();
        if (this$discountMethod == null ? other$discountMethod != null : !this$discountMethod.equals(other$discountMethod))
            return false;
        final Object this$memberDiscount = this.getMemberDiscount();
        final Object other$memberDiscount = other.getMemberDiscount();
        if (this$memberDiscount == null ? other$memberDiscount != null : !this$memberDiscount.equals(other$memberDiscount))
            return false;
        final Object this$additionalDiscount = this.getAdditionalDiscount();
        final Object other$additionalDiscount = other.getAdditionalDiscount();
        if (this$additionalDiscount == null ? other$additionalDiscount != null : !this$additionalDiscount.equals(other$additionalDiscount))
            return false;
        final Object this$calculateRule = this.getCalculateRule();
        final Object other$calculateRule = other.getCalculateRule();
        if (this$calculateRule == null ? other$calculateRule != null : !this$calculateRule.equals(other$calculateRule))
            return false;
        final Object this$ratioMoney = this.getRatioMoney();
        final Object other$ratioMoney = other.getRatioMoney();
        if (this$ratioMoney == null ? other$ratioMoney != null : !this$ratioMoney.equals(other$ratioMoney))
            return false;
        final Object this$ratioIntegral = this.getRatioIntegral();
        final Object other$ratioIntegral = other.getRatioIntegral();
        if (this$ratioIntegral == null ? other$ratioIntegral != null : !this$ratioIntegral.equals(other$ratioIntegral))
            return false;
        final Object this$superiorLevelCode = this.getSuperiorLevelCode();
        final Object other$superiorLevelCode = other.getSuperiorLevelCode();
        if (this$superiorLevelCode == null ? other$superiorLevelCode != null : !this$superiorLevelCode.equals(other$superiorLevelCode))
            return false;
        final Object this$upgradeLevelTime = this.getUpgradeLevelTime();
        final Object other$upgradeLevelTime = other.getUpgradeLevelTime();
        if (this$upgradeLevelTime == null ? other$upgradeLevelTime != null : !this$upgradeLevelTime.equals(other$upgradeLevelTime))
            return false;
        final Object this$upgradeLevelMoney = this.getUpgradeLevelMoney();
        final Object other$upgradeLevelMoney = other.getUpgradeLevelMoney();
        if (this$upgradeLevelMoney == null ? other$upgradeLevelMoney != null : !this$upgradeLevelMoney.equals(other$upgradeLevelMoney))
            return false;
        final Object this$keepLevelTime = this.getKeepLevelTime();
        final Object other$keepLevelTime = other.getKeepLevelTime();
        if (this$keepLevelTime == null ? other$keepLevelTime != null : !this$keepLevelTime.equals(other$keepLevelTime))
            return false;
        final Object this$keepLevelMoney = this.getKeepLevelMoney();
        final Object other$keepLevelMoney = other.getKeepLevelMoney();
        if (this$keepLevelMoney == null ? other$keepLevelMoney != null : !this$keepLevelMoney.equals(other$keepLevelMoney))
            return false;
        final Object this$demotionLevelCode = this.getDemotionLevelCode();
        final Object other$demotionLevelCode = other.getDemotionLevelCode();
        if (this$demotionLevelCode == null ? other$demotionLevelCode != null : !this$demotionLevelCode.equals(other$demotionLevelCode))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$discountControl = this.getDiscountControl();
        final Object other$discountControl = other.getDiscountControl();
        if (this$discountControl == null ? other$discountControl != null : !this$discountControl.equals(other$discountControl))
            return false;
        final Object this$discountMax = this.getDiscountMax();
        final Object other$discountMax = other.getDiscountMax();
        if (this$discountMax == null ? other$discountMax != null : !this$discountMax.equals(other$discountMax))
            return false;
        final Object this$discountMin = this.getDiscountMin();
        final Object other$discountMin = other.getDiscountMin();
        if (this$discountMin == null ? other$discountMin != null : !this$discountMin.equals(other$discountMin))
            return false;
        final Object this$levelRemark = this.getLevelRemark();
        final Object other$levelRemark = other.getLevelRemark();
        if (this$levelRemark == null ? other$levelRemark != null : !this$levelRemark.equals(other$levelRemark))
            return false;
        final Object this$taobaoLevelName = this.getTaobaoLevelName();
        final Object other$taobaoLevelName = other.getTaobaoLevelName();
        if (this$taobaoLevelName == null ? other$taobaoLevelName != null : !this$taobaoLevelName.equals(other$taobaoLevelName))
            return false;
        final Object this$taobaoLevelCode = this.getTaobaoLevelCode();
        final Object other$taobaoLevelCode = other.getTaobaoLevelCode();
        if (this$taobaoLevelCode == null ? other$taobaoLevelCode != null : !this$taobaoLevelCode.equals(other$taobaoLevelCode))
            return false;
        final Object this$upGradeCondition = this.getUpGradeCondition();
        final Object other$upGradeCondition = other.getUpGradeCondition();
        if (this$upGradeCondition == null ? other$upGradeCondition != null : !this$upGradeCondition.equals(other$upGradeCondition))
            return false;
        final Object this$upMonthNum = this.getUpMonthNum();
        final Object other$upMonthNum = other.getUpMonthNum();
        if (this$upMonthNum == null ? other$upMonthNum != null : !this$upMonthNum.equals(other$upMonthNum))
            return false;
        final Object this$keepGradeCondition = this.getKeepGradeCondition();
        final Object other$keepGradeCondition = other.getKeepGradeCondition();
        if (this$keepGradeCondition == null ? other$keepGradeCondition != null : !this$keepGradeCondition.equals(other$keepGradeCondition))
            return false;
        final Object this$keepMonthNum = this.getKeepMonthNum();
        final Object other$keepMonthNum = other.getKeepMonthNum();
        if (this$keepMonthNum == null ? other$keepMonthNum != null : !this$keepMonthNum.equals(other$keepMonthNum))
            return false;
        final Object this$discountRatio = this.getDiscountRatio();
        final Object other$discountRatio = other.getDiscountRatio();
        if (this$discountRatio == null ? other$discountRatio != null : !this$discountRatio.equals(other$discountRatio))
            return false;
        final Object this$payFlag = this.getPayFlag();
        final Object other$payFlag = other.getPayFlag();
        if (this$payFlag == null ? other$payFlag != null : !this$payFlag.equals(other$payFlag)) return false;
        final Object this$payMoney = this.getPayMoney();
        final Object other$payMoney = other.getPayMoney();
        if (this$payMoney == null ? other$payMoney != null : !this$payMoney.equals(other$payMoney)) return false;
        final Object this$effectiveYear = this.getEffectiveYear();
        final Object other$effectiveYear = other.getEffectiveYear();
        if (this$effectiveYear == null ? other$effectiveYear != null : !this$effectiveYear.equals(other$effectiveYear))
            return false;
        final Object this$levelChangeType = this.getLevelChangeType();
        final Object other$levelChangeType = other.getLevelChangeType();
        if (this$levelChangeType == null ? other$levelChangeType != null : !this$levelChangeType.equals(other$levelChangeType))
            return false;
        final Object this$newLevelId = this.getNewLevelId();
        final Object other$newLevelId = other.getNewLevelId();
        if (this$newLevelId == null ? other$newLevelId != null : !this$newLevelId.equals(other$newLevelId))
            return false;
        final Object this$growthLevelUpPoint = this.getGrowthLevelUpPoint();
        final Object other$growthLevelUpPoint = other.getGrowthLevelUpPoint();
        if (this$growthLevelUpPoint == null ? other$growthLevelUpPoint != null : !this$growthLevelUpPoint.equals(other$growthLevelUpPoint))
            return false;
        final Object this$payBuyLimitEnable = this.getPayBuyLimitEnable();
        final Object other$payBuyLimitEnable = other.getPayBuyLimitEnable();
        if (this$payBuyLimitEnable == null ? other$payBuyLimitEnable != null : !this$payBuyLimitEnable.equals(other$payBuyLimitEnable))
            return false;
        final Object this$payBuyLimitLevel = this.getPayBuyLimitLevel();
        final Object other$payBuyLimitLevel = other.getPayBuyLimitLevel();
        if (this$payBuyLimitLevel == null ? other$payBuyLimitLevel != null : !this$payBuyLimitLevel.equals(other$payBuyLimitLevel))
            return false;
        final Object this$equityFlag = this.getEquityFlag();
        final Object other$equityFlag = other.getEquityFlag();
        if (this$equityFlag == null ? other$equityFlag != null : !this$equityFlag.equals(other$equityFlag))
            return false;
        final Object this$giveCycle = this.getGiveCycle();
        final Object other$giveCycle = other.getGiveCycle();
        if (this$giveCycle == null ? other$giveCycle != null : !this$giveCycle.equals(other$giveCycle)) return false;
        // Date equality is by exact instant, so two dates that print as the same yyyy-MM-dd but
        // differ in time of day are unequal.
        final Object this$effectDate = this.getEffectDate();
        final Object other$effectDate = other.getEffectDate();
        if (this$effectDate == null ? other$effectDate != null : !this$effectDate.equals(other$effectDate))
            return false;
        final Object this$couponIds = this.getCouponIds();
        final Object other$couponIds = other.getCouponIds();
        if (this$couponIds == null ? other$couponIds != null : !this$couponIds.equals(other$couponIds)) return false;
        // Reaching here means every field declared in this class matched. super.equals is not
        // called, so any state held in BaseModel does not affect the result.
        return true;
    }

    /**
     * Overrides the superclass hook used by equals and accepts any MbrLevelModel, including a
     * subclass that does not override it.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MbrLevelModel;
    }

    /**
     * Folds each field into result as result times 59 plus the field's hash, using 43 for a null
     * field. The order is the same as in equals, so models that compare equal hash alike. With
     * every field null, the first two steps give 1*59+43 = 102 and then 102*59+43 = 6061. Later
     * steps overflow int and wrap around, as int arithmetic does.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mbrLevelId = this.getMbrLevelId();
        // A null field adds 43 rather than nothing, so it still moves the result. Two models with
        // the same mbrLevelId but different other fields therefore usually land in different hash
        // buckets.
        result = result * PRIME + ($mbrLevelId == null ? 43 : $mbrLevelId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $publicId = this.getPublicId();
        result = result * PRIME + ($publicId == null ? 43 : $publicId.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $levelCode = this.getLevelCode();
        result = result * PRIME + ($levelCode == null ? 43 : $levelCode.hashCode());
        final Object $levelName = this.getLevelName();
        result = result * PRIME + ($levelName == null ? 43 : $levelName.hashCode());
        final Object $levelAliasName = this.getLevelAliasName();
        result = result * PRIME + ($levelAliasName == null ? 43 : $levelAliasName.hashCode());
        final Object $offlineLevelCode = this.getOfflineLevelCode();
        result = result * PRIME + ($offlineLevelCode == null ? 43 : $offlineLevelCode.hashCode());
        final Object $levelValue = this.getLevelValue();
        result = result * PRIME + ($levelValue == null ? 43 : $levelValue.hashCode());
        final Object $levelType = this.getLevelType();
        result = result * PRIME + ($levelType == null ? 43 : $levelType.hashCode());
        final Object $levelIndate = this.getLevelIndate();
        result = result * PRIME + ($levelIndate == null ? 43 : $levelIndate.hashCode());
        final Object $discountMethod = this.getDiscountMethod();
        result = result * PRIME + ($discountMethod == null ? 43 : $discountMethod.hashCode());
        final Object $memberDiscount = this.getMemberDiscount();
        result = result * PRIME + ($memberDiscount == null ? 43 : $memberDiscount.hashCode());
        final Object $additionalDiscount = this.getAdditionalDiscount();
        result = result * PRIME + ($additionalDiscount == null ? 43 : $additionalDiscount.hashCode());
        final Object $calculateRule = this.getCalculateRule();
        result = result * PRIME + ($calculateRule == null ? 43 : $calculateRule.hashCode());
        final Object $ratioMoney = this.getRatioMoney();
        result = result * PRIME + ($ratioMoney == null ? 43 : $ratioMoney.hashCode());
        final Object $ratioIntegral = this.getRatioIntegral();
        result = result * PRIME + ($ratioIntegral == null ? 43 : $ratioIntegral.hashCode());
        final Object $superiorLevelCode = this.getSuperiorLevelCode();
        result = result * PRIME + ($superiorLevelCode == null ? 43 : $superiorLevelCode.hashCode());
        final Object $upgradeLevelTime = this.getUpgradeLevelTime();
        result = result * PRIME + ($upgradeLevelTime == null ? 43 : $upgradeLevelTime.hashCode());
        final Object $upgradeLevelMoney = this.getUpgradeLevelMoney();
        result = result * PRIME + ($upgradeLevelMoney == null ? 43 : $upgradeLevelMoney.hashCode());
        final Object $keepLevelTime = this.getKeepLevelTime();
        result = result * PRIME + ($keepLevelTime == null ? 43 : $keepLevelTime.hashCode());
        final Object $keepLevelMoney = this.getKeepLevelMoney();
        result = result * PRIME + ($keepLevelMoney == null ? 43 : $keepLevelMoney.hashCode());
        final Object $demotionLevelCode = this.getDemotionLevelCode();
        result = result * PRIME + ($demotionLevelCode == null ? 43 : $demotionLevelCode.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $discountControl = this.getDiscountControl();
        result = result * PRIME + ($discountControl == null ? 43 : $discountControl.hashCode());
        final Object $discountMax = this.getDiscountMax();
        result = result * PRIME + ($discountMax == null ? 43 : $discountMax.hashCode());
        final Object $discountMin = this.getDiscountMin();
        result = result * PRIME + ($discountMin == null ? 43 : $discountMin.hashCode());
        final Object $levelRemark = this.getLevelRemark();
        result = result * PRIME + ($levelRemark == null ? 43 : $levelRemark.hashCode());
        final Object $taobaoLevelName = this.getTaobaoLevelName();
        result = result * PRIME + ($taobaoLevelName == null ? 43 : $taobaoLevelName.hashCode());
        final Object $taobaoLevelCode = this.getTaobaoLevelCode();
        result = result * PRIME + ($taobaoLevelCode == null ? 43 : $taobaoLevelCode.hashCode());
        final Object $upGradeCondition = this.getUpGradeCondition();
        result = result * PRIME + ($upGradeCondition == null ? 43 : $upGradeCondition.hashCode());
        final Object $upMonthNum = this.getUpMonthNum();
        result = result * PRIME + ($upMonthNum == null ? 43 : $upMonthNum.hashCode());
        final Object $keepGradeCondition = this.getKeepGradeCondition();
        result = result * PRIME + ($keepGradeCondition == null ? 43 : $keepGradeCondition.hashCode());
        final Object $keepMonthNum = this.getKeepMonthNum();
        result = result * PRIME + ($keepMonthNum == null ? 43 : $keepMonthNum.hashCode());
        final Object $discountRatio = this.getDiscountRatio();
        // BigDecimal.hashCode depends on scale as well as value, which keeps it consistent with
        // the scale-sensitive equals above.
        result = result * PRIME + ($discountRatio == null ? 43 : $discountRatio.hashCode());
        final Object $payFlag = this.getPayFlag();
        result = result * PRIME + ($payFlag == null ? 43 : $payFlag.hashCode());
        final Object $payMoney = this.getPayMoney();
        result = result * PRIME + ($payMoney == null ? 43 : $payMoney.hashCode());
        final Object $effectiveYear = this.getEffectiveYear();
        result = result * PRIME + ($effectiveYear == null ? 43 : $effectiveYear.hashCode());
        final Object $levelChangeType = this.getLevelChangeType();
        result = result * PRIME + ($levelChangeType == null ? 43 : $levelChangeType.hashCode());
        final Object $newLevelId = this.getNewLevelId();
        result = result * PRIME + ($newLevelId == null ? 43 : $newLevelId.hashCode());
        final Object $growthLevelUpPoint = this.getGrowthLevelUpPoint();
        result = result * PRIME + ($growthLevelUpPoint == null ? 43 : $growthLevelUpPoint.hashCode());
        final Object $payBuyLimitEnable = this.getPayBuyLimitEnable();
        result = result * PRIME + ($payBuyLimitEnable == null ? 43 : $payBuyLimitEnable.hashCode());
        final Object $payBuyLimitLevel = this.getPayBuyLimitLevel();
        result = result * PRIME + ($payBuyLimitLevel == null ? 43 : $payBuyLimitLevel.hashCode());
        final Object $equityFlag = this.getEquityFlag();
        result = result * PRIME + ($equityFlag == null ? 43 : $equityFlag.hashCode());
        final Object $giveCycle = this.getGiveCycle();
        result = result * PRIME + ($giveCycle == null ? 43 : $giveCycle.hashCode());
        final Object $effectDate = this.getEffectDate();
        // Date.hashCode is derived from the millisecond instant, in line with Date.equals.
        result = result * PRIME + ($effectDate == null ? 43 : $effectDate.hashCode());
        final Object $couponIds = this.getCouponIds();
        result = result * PRIME + ($couponIds == null ? 43 : $couponIds.hashCode());
        // As in equals, only fields declared in this class contribute; BaseModel's hashCode is not
        // mixed in.
        return result;
    }

    /**
     * Builds one line naming every field in declaration order, with null fields printed as null
     * and free-text fields such as levelRemark and couponIds printed in full.
     */
    @Override
    public String toString() {
        // effectDate is rendered by Date.toString in the JVM's default timezone with time of day,
        // not in the yyyy-MM-dd GMT+8 form used for JSON. BigDecimal fields appear in their own
        // toString form, scale included.
        return "MbrLevelModel(mbrLevelId=" + this.getMbrLevelId() + ", sysCompanyId=" + this.getSysCompanyId() + ", publicId=" + this.getPublicId() + ", brandId=" + this.getBrandId() + ", levelCode=" + this.getLevelCode() + ", levelName=" + this.getLevelName() + ", levelAliasName=" + this.getLevelAliasName() + ", offlineLevelCode=" + this.getOfflineLevelCode() + ", levelValue=" + this.getLevelValue() + ", levelType=" + this.getLevelType() + ", levelIndate=" + this.getLevelIndate() + ", discountMethod=" + this.getDiscountMethod() + ", memberDiscount=" + this.getMemberDiscount() + ", additionalDiscount=" + this.getAdditionalDiscount() + ", calculateRule=" + this.getCalculateRule() + ", ratioMoney=" + this.getRatioMoney() + ", ratioIntegral=" + this.getRatioIntegral() + ", superiorLevelCode=" + this.getSuperiorLevelCode() + ", upgradeLevelTime=" + this.getUpgradeLevelTime() + ", upgradeLevelMoney=" + this.getUpgradeLevelMoney() + ", keepLevelTime=" + this.getKeepLevelTime() + ", keepLevelMoney=" + this.getKeepLevelMoney() + ", demotionLevelCode=" + this.getDemotionLevelCode() + ", status=" + this.getStatus() + ", discountControl=" + this.getDiscountControl() + ", discountMax=" + this.getDiscountMax() + ", discountMin=" + this.getDiscountMin() + ", levelRemark=" + this.getLevelRemark() + ", taobaoLevelName=" + this.getTaobaoLevelName() + ", taobaoLevelCode=" + this.getTaobaoLevelCode() + ", upGradeCondition=" + this.getUpGradeCondition() + ", upMonthNum=" + this.getUpMonthNum() + ", keepGradeCondition=" + this.getKeepGradeCondition() + ", keepMonthNum=" + this.getKeepMonthNum() + ", discountRatio=" + this.getDiscountRatio() + ", payFlag=" + this.getPayFlag() + ", payMoney=" + this.getPayMoney() + ", effectiveYear=" + this.getEffectiveYear() + ", levelChangeType=" + this.getLevelChangeType() + ", newLevelId=" + this.getNewLevelId() + ", growthLevelUpPoint=" + this.getGrowthLevelUpPoint() + ", payBuyLimitEnable=" + this.getPayBuyLimitEnable() + ", payBuyLimitLevel=" + this.getPayBuyLimitLevel() + ", equityFlag=" + this.getEquityFlag() + ", giveCycle=" + this.getGiveCycle() + ", effectDate=" + this.getEffectDate() + ", couponIds=" + this.getCouponIds() + ")";
    }
}
