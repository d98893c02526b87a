/*
 * Carries one coupon definition as a plain mutable bean: its codes, owning organisation, issue
 * channel, amount and discount values, validity window, usage limits, scope codes and audit
 * fields, each reachable through a getter and setter pair. Jackson reads and writes the bean
 * through those accessors, with the four LocalDateTime fields bound to the text pattern yyyy-MM-dd
 * HH:mm:ss, and Serializable with a fixed serialVersionUID lets it pass through Java
 * serialization. Value equality compares every field null-safely, and hashCode folds the same
 * fields in the same order, so equal beans hash alike. No method validates input or ties one field
 * to another, so any mix of values, including all nulls, is kept as given.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Every field is a wrapper or reference type, so a newly built instance has every field null until
 * setters or Jackson fill it, and null is a distinct value from zero or false in equals and
 * hashCode.
 */
public class CouponDefinitionVO implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts streams written before and after compatible field
     * changes: a field added since the stream was written reads back as null and a removed one is
     * skipped, instead of failing with InvalidClassException. Changing a field's type is still
     * incompatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Equality does not key on this code alone; two beans sharing the same code but differing in
     * any other field, even an audit field, are unequal.
     */
    @ApiModelProperty(value = "券编号")
    private String couponDefinitionCode;
    @ApiModelProperty(value = "券所属机构编号")
    private String airportNoOrg;
    /**
     * The Swagger text lists codes 1 and 2, but the setter stores any Integer or null unchecked,
     * and equals matches only the same number through Integer.equals.
     */
    @ApiModelProperty(value = "券生成渠道：1-crm生成，2-外部系统")
    private Integer generationChannel;
    @ApiModelProperty(value = "外部系统券编码")
    private String externalSystemCouponCode;
    @ApiModelProperty(value = "券名称")
    private String couponName;
    @ApiModelProperty(value = "描述")
    private String info;
    /**
     * The Swagger text lists codes 1 to 3. Nothing here ties this code to which of money or
     * discount is filled; both may be set, or both null, at once.
     */
    @ApiModelProperty(value = "优惠类型（1现金,2折扣,3兑换）")
    private Integer preferentialType;
    @ApiModelProperty(value = "券属性")
    private String couponType;
    /**
     * BigDecimal equality includes scale, so a money of 10.0 against 10.00 makes two beans
     * unequal, and their hashes differ too: BigDecimal.hashCode gives 3101 for 10.0 and 31002 for
     * 10.00. Normalise the scale before storing if numerically equal amounts must compare equal.
     */
    @ApiModelProperty(value = "券的面额")
    private BigDecimal money;
    /**
     * Same scale-sensitive equality as money; no range is enforced, so any BigDecimal, negative or
     * above one, is stored as given.
     */
    @ApiModelProperty(value = "券的折扣")
    private BigDecimal discount;
    /**
     * The Swagger text lists five modes; by it, the date range fields and validDay apply to
     * different modes, but the setters do not check that the fields needed by the chosen mode are
     * filled.
     */
    @ApiModelProperty(value = "有效期类型：1-日期区间，2-领取后X天有效，3-仅限会员生日当天使用，4-仅限会员生日当月使用 5 领取后X天生效 效期X天")
    private Integer validType;
    /**
     * Jackson writes this as the date, a space, then 24-hour time to whole seconds, and parses
     * only text of that shape, so ISO text with a T separator fails to deserialize. Fractions of a
     * second are dropped on write, so a value with nanoseconds does not survive a JSON round trip
     * and the reread bean is unequal to the original. The setter carries the same pattern; keep
     * both in step.
     */
    @ApiModelProperty(value = "有效期开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateStart;
    /**
     * Stored without comparison to validDateStart, so an end earlier than the start is accepted;
     * same text pattern and precision loss as the start field.
     */
    @ApiModelProperty(value = "有效期结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateEnd;
    /**
     * Integer day count with no lower bound; zero, negatives and null are all stored as given.
     */
    @ApiModelProperty(value = "有效天数")
    private Integer validDay;
    /**
     * Kept as a BigDecimal, so the scale rule described for money applies to this and the next two
     * amount fields in equals and hashCode.
     */
    @ApiModelProperty(value = "最低消费金额(满减金额)")
    private BigDecimal minConsume;
    @ApiModelProperty(value = "最高优惠金额")
    private BigDecimal maxPreferential;
    @ApiModelProperty(value = "整单最低折扣限制")
    private BigDecimal minDiscount;
    /**
     * A Boolean, not a boolean, so null is a third state unequal to false. Jackson derives the
     * JSON property name from getIsTransfer and setIsTransfer by dropping the get or set prefix,
     * giving isTransfer.
     */
    @ApiModelProperty(value = "是否允许转赠（1允许转赠，0不允许转赠）")
    private Boolean isTransfer;
    /**
     * The Swagger text lists codes 1 to 3; any Integer is stored unchecked.
     */
    @ApiModelProperty(value = "活动叠加条件：1-不允许叠加其他活动使用，2-允许叠加其他活动使用，3-允许部分活动使用")
    private Integer activitySuperpositionType;
    @ApiModelProperty(value = "适用范围：1-业态，2-商户")
    private Integer scopeType;
    @ApiModelProperty(value = "适用机场编号")
    private String scopeAirportNo;
    /**
     * Held as one String rather than a collection, so equals and hashCode compare it as whole
     * text, and the same codes written in another order or with other separators count as
     * different.
     */
    @ApiModelProperty(value = "业态编号")
    private String scopeIndustryNoList;
    @ApiModelProperty(value = "商户编号")
    private String scopeMerchantNoList;
    @ApiModelProperty(value = "券模板图片")
    private String img;
    @ApiModelProperty(value = "备注")
    private String remark;
    /**
     * Boolean with three states; in hashCode it adds 1231 when true, 1237 when false and 43 when
     * null.
     */
    @ApiModelProperty(value = "券状态（1已启用，0已停用）")
    private Boolean status;
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;
    @ApiModelProperty(value = "创建人")
    private String createUserName;
    /**
     * Same text pattern and sub-second loss as the validity dates; the bean does not set this
     * itself, so it stays null unless a caller or Jackson fills it.
     */
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;
    @ApiModelProperty(value = "修改人code")
    private String modifiedUserCode;
    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;
    @ApiModelProperty(value = "修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime modifiedDate;
    /**
     * Jackson needs a no-argument constructor to create the bean before calling setters; as the
     * only constructor, it leaves every field null.
     */
    public CouponDefinitionVO() {
    }

    /**
     * Getters hand back the stored reference; String, BigDecimal and LocalDateTime are immutable,
     * so callers cannot change the bean through them. equals, hashCode and toString read fields
     * through these getters, so a subclass overriding one changes those results as well.
     */
    public String getCouponDefinitionCode() {
        return this.couponDefinitionCode;
    }

    public String getAirportNoOrg() {
        return this.airportNoOrg;
    }

    public Integer getGenerationChannel() {
        return this.generationChannel;
    }

    public String getExternalSystemCouponCode() {
        return this.externalSystemCouponCode;
    }

    public String getCouponName() {
        return this.couponName;
    }

    public String getInfo() {
        return this.info;
    }

    public Integer getPreferentialType() {
        return this.preferentialType;
    }

    public String getCouponType() {
        return this.couponType;
    }

    public BigDecimal getMoney() {
        return this.money;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public Integer getValidType() {
        return this.validType;
    }

    public LocalDateTime getValidDateStart() {
        return this.validDateStart;
    }

    public LocalDateTime getValidDateEnd() {
        return this.validDateEnd;
    }

    public Integer getValidDay() {
        return this.validDay;
    }

    public BigDecimal getMinConsume() {
        return this.minConsume;
    }

    public BigDecimal getMaxPreferential() {
        return this.maxPreferential;
    }

    public BigDecimal getMinDiscount() {
        return this.minDiscount;
    }

    public Boolean getIsTransfer() {
        return this.isTransfer;
    }

    public Integer getActivitySuperpositionType() {
        return this.activitySuperpositionType;
    }

    public Integer getScopeType() {
        return this.scopeType;
    }

    public String getScopeAirportNo() {
        return this.scopeAirportNo;
    }

    public String getScopeIndustryNoList() {
        return this.scopeIndustryNoList;
    }

    public String getScopeMerchantNoList() {
        return this.scopeMerchantNoList;
    }

    public String getImg() {
        return this.img;
    }

    public String getRemark() {
        return this.remark;
    }

    public Boolean getStatus() {
        return this.status;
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
     * Setters store the argument as is, null included, with no checks, and return void, so calls
     * cannot be chained.
     */
    public void setCouponDefinitionCode(final String couponDefinitionCode) {
        this.couponDefinitionCode = couponDefinitionCode;
    }

    public void setAirportNoOrg(final String airportNoOrg) {
        this.airportNoOrg = airportNoOrg;
    }

    public void setGenerationChannel(final Integer generationChannel) {
        this.generationChannel = generationChannel;
    }

    public void setExternalSystemCouponCode(final String externalSystemCouponCode) {
        this.externalSystemCouponCode = externalSystemCouponCode;
    }

    public void setCouponName(final String couponName) {
        this.couponName = couponName;
    }

    public void setInfo(final String info) {
        this.info = info;
    }

    public void setPreferentialType(final Integer preferentialType) {
        this.preferentialType = preferentialType;
    }

    public void setCouponType(final String couponType) {
        this.couponType = couponType;
    }

    public void setMoney(final BigDecimal money) {
        this.money = money;
    }

    public void setDiscount(final BigDecimal discount) {
        this.discount = discount;
    }

    public void setValidType(final Integer validType) {
        this.validType = validType;
    }

    /**
     * Jackson merges annotations from the field and its accessors into one property, so this
     * repeats the field's pattern; changing only one of them leaves the two declarations
     * disagreeing.
     */
    @JsonFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    public void setValidDateStart(final LocalDateTime validDateStart) {
        this.validDateStart = validDateStart;
    }

    @JsonFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    public void setValidDateEnd(final LocalDateTime validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public void setValidDay(final Integer validDay) {
        this.validDay = validDay;
    }

    public void setMinConsume(final BigDecimal minConsume) {
        this.minConsume = minConsume;
    }

    public void setMaxPreferential(final BigDecimal maxPreferential) {
        this.maxPreferential = maxPreferential;
    }

    public void setMinDiscount(final BigDecimal minDiscount) {
        this.minDiscount = minDiscount;
    }

    public void setIsTransfer(final Boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    public void setActivitySuperpositionType(final Integer activitySuperpositionType) {
        this.activitySuperpositionType = activitySuperpositionType;
    }

    public void setScopeType(final Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setScopeAirportNo(final String scopeAirportNo) {
        this.scopeAirportNo = scopeAirportNo;
    }

    public void setScopeIndustryNoList(final String scopeIndustryNoList) {
        this.scopeIndustryNoList = scopeIndustryNoList;
    }

    public void setScopeMerchantNoList(final String scopeMerchantNoList) {
        this.scopeMerchantNoList = scopeMerchantNoList;
    }

    public void setImg(final String img) {
        this.img = img;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setStatus(final Boolean status) {
        this.status = status;
    }

    public void setCreateUserCode(final String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    @JsonFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserCode(final String modifiedUserCode) {
        this.modifiedUserCode = modifiedUserCode;
    }

    public void setModifiedUserName(final String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    @JsonFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Two beans are equal only when every one of the 32 fields matches null-safely; the checks run
     * field by field and return false at the first difference, so the cost depends on where the
     * first mismatch sits.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: the same instance is equal without reading any field.
        if (o == this) {
            return true;
        } else if (!(o instanceof CouponDefinitionVO)) {
            return false;
        } else {
            CouponDefinitionVO other = (CouponDefinitionVO)o;
            // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
            // canEqual to refuse plain instances of this class.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Breaking out of the labelled block means the field matched, both null or equal;
                // falling through reaches return false. This is the same test as the unlabelled
                // blocks, just written inverted.
                label511: {
                    Object this$generationChannel = this.getGenerationChannel();
                    Object other$generationChannel = other.getGenerationChannel();
                    if (this$generationChannel == null) {
                        if (other$generationChannel == null) {
                            break label511;
                        }
                    } else if (this$generationChannel.equals(other$generationChannel)) {
                        break label511;
                    }

                    return false;
                }

                // Unlabelled form: return false if only one side is null, or if both are set and
                // Integer.equals fails.
                Object this$preferentialType = this.getPreferentialType();
                Object other$preferentialType = other.getPreferentialType();
                if (this$preferentialType == null) {
                    if (other$preferentialType != null) {
                        return false;
                    }
                } else if (!this$preferentialType.equals(other$preferentialType)) {
                    return false;
                }

                Object this$validType = this.getValidType();
                Object other$validType = other.getValidType();
                if (this$validType == null) {
                    if (other$validType != null) {
                        return false;
                    }
                } else if (!this$validType.equals(other$validType)) {
                    return false;
                }

                label490: {
                    Object this$validDay = this.getValidDay();
                    Object other$validDay = other.getValidDay();
                    if (this$validDay == null) {
                        if (other$validDay == null) {
                            break label490;
                        }
                    } else if (this$validDay.equals(other$validDay)) {
                        break label490;
                    }

                    return false;
                }

                // Boolean.equals makes null and false unequal, so an unset isTransfer does not
                // match one explicitly set to false.
                label483: {
                    Object this$isTransfer = this.getIsTransfer();
                    Object other$isTransfer = other.getIsTransfer();
                    if (this$isTransfer == null) {
                        if (other$isTransfer == null) {
                            break label483;
                        }
                    } else if (this$isTransfer.equals(other$isTransfer)) {
                        break label483;
                    }

                    return false;
                }

                Object this$activitySuperpositionType = this.getActivitySuperpositionType();
                Object other$activitySuperpositionType = other.getActivitySuperpositionType();
                if (this$activitySuperpositionType == null) {
                    if (other$activitySuperpositionType != null) {
                        return false;
                    }
                } else if (!this$activitySuperpositionType.equals(other$activitySuperpositionType)) {
                    return false;
                }

                Object this$scopeType = this.getScopeType();
                Object other$scopeType = other.getScopeType();
                if (this$scopeType == null) {
                    if (other$scopeType != null) {
                        return false;
                    }
                } else if (!this$scopeType.equals(other$scopeType)) {
                    return false;
                }

                label462: {
                    Object this$status = this.getStatus();
                    Object other$status = other.getStatus();
                    if (this$status == null) {
                        if (other$status == null) {
                            break label462;
                        }
                    } else if (this$status.equals(other$status)) {
                        break label462;
                    }

                    return false;
                }

                Object this$couponDefinitionCode = this.getCouponDefinitionCode();
                Object other$couponDefinitionCode = other.getCouponDefinitionCode();
                if (this$couponDefinitionCode == null) {
                    if (other$couponDefinitionCode != null) {
                        return false;
                    }
                } else if (!this$couponDefinitionCode.equals(other$couponDefinitionCode)) {
                    return false;
                }

                label448: {
                    Object this$airportNoOrg = this.getAirportNoOrg();
                    Object other$airportNoOrg = other.getAirportNoOrg();
                    if (this$airportNoOrg == null) {
                        if (other$airportNoOrg == null) {
                            break label448;
                        }
                    } else if (this$airportNoOrg.equals(other$airportNoOrg)) {
                        break label448;
                    }

                    return false;
                }

                Object this$externalSystemCouponCode = this.getExternalSystemCouponCode();
                Object other$externalSystemCouponCode = other.getExternalSystemCouponCode();
                if (this$externalSystemCouponCode == null) {
                    if (other$externalSystemCouponCode != null) {
                        return false;
                    }
                } else if (!this$externalSystemCouponCode.equals(other$externalSystemCouponCode)) {
                    return false;
                }

                label434: {
                    Object this$couponName = this.getCouponName();
                    Object other$couponName = other.getCouponName();
                    if (this$couponName == null) {
                        if (other$couponName == null) {
                            break label434;
                        }
                    } else if (this$couponName.equals(other$couponName)) {
                        break label434;
                    }

                    return false;
                }

                label427: {
                    Object this$info = this.getInfo();
                    Object other$info = other.getInfo();
                    if (this$info == null) {
                        if (other$info == null) {
                            break label427;
                        }
                    } else if (this$info.equals(other$info)) {
                        break label427;
                    }

                    return false;
                }

                Object this$couponType = this.getCouponType();
                Object other$couponType = other.getCouponType();
                if (this$couponType == null) {
                    if (other$couponType != null) {
                        return false;
                    }
                } else if (!this$couponType.equals(other$couponType)) {
                    return false;
                }

                // BigDecimal.equals includes scale, so amounts of 5 and 5.00 fail here even though
                // compareTo would call them equal.
                label413: {
                    Object this$money = this.getMoney();
                    Object other$money = other.getMoney();
                    if (this$money == null) {
                        if (other$money == null) {
                            break label413;
                        }
                    } else if (this$money.equals(other$money)) {
                        break label413;
                    }

                    return false;
                }

                label406: {
                    Object this$discount = this.getDiscount();
                    Object other$discount = other.getDiscount();
                    if (this$discount == null) {
                        if (other$discount == null) {
                            break label406;
                        }
                    } else if (this$discount.equals(other$discount)) {
                        break label406;
                    }

                    return false;
                }

                // LocalDateTime.equals compares down to the nanosecond, so two times that print
                // the same in the JSON seconds pattern can still be unequal here.
                Object this$validDateStart = this.getValidDateStart();
                Object other$validDateStart = other.getValidDateStart();
                if (this$validDateStart == null) {
                    if (other$validDateStart != null) {
                        return false;
                    }
                } else if (!this$validDateStart.equals(other$validDateStart)) {
                    return false;
                }

                label392: {
                    Object this$validDateEnd = this.getValidDateEnd();
                    Object other$validDateEnd = other.getValidDateEnd();
                    if (this$validDateEnd == null) {
                        if (other$validDateEnd == null) {
                            break label392;
                        }
                    } else if (this$validDateEnd.equals(other$validDateEnd)) {
                        break label392;
                    }

                    return false;
                }

                label385: {
                    Object this$minConsume = this.getMinConsume();
                    Object other$minConsume = other.getMinConsume();
                    if (this$minConsume == null) {
                        if (other$minConsume == null) {
                            break label385;
                        }
                    } else if (this$minConsume.equals(other$minConsume)) {
                        break label385;
                    }

                    return false;
                }

                // maxPreferential gets the same scale-sensitive BigDecimal test as money and
                // minConsume.
                Object this$maxPreferential = this.getMaxPreferential();
                Object other$maxPreferential = other.getMaxPreferential();
                if (this$maxPreferential == null) {
                    if (other$maxPreferential != null) {
                        return false;
                    }
                } else if (!this$maxPreferential.equals(other$maxPreferential)) {
                    return false;
                }

                label371: {
                    Object this$minDiscount = this.getMinDiscount();
                    Object other$minDiscount = other.getMinDiscount();
                    if (this$minDiscount == null) {
                        if (other$minDiscount == null) {
                            break label371;
                        }
                    } else if (this$minDiscount.equals(other$minDiscount)) {
                        break label371;
                    }

                    return false;
                }

                Object this$scopeAirportNo = this.getScopeAirportNo();
                Object other$scopeAirportNo = other.getScopeAirportNo();
                if (this$scopeAirportNo == null) {
                    if (other$scopeAirportNo != null) {
                        return false;
                    }
                } else if (!this$scopeAirportNo.equals(other$scopeAirportNo)) {
                    return false;
                }

                // Compared as plain text, so surrounding spaces or letter case in the stored codes
                // make the beans differ.
                label357: {
                    Object this$scopeIndustryNoList = this.getScopeIndustryNoList();
                    Object other$scopeIndustryNoList = other.getScopeIndustryNoList();
                    if (this$scopeIndustryNoList == null) {
                        if (other$scopeIndustryNoList == null) {
                            break label357;
                        }
                    } else if (this$scopeIndustryNoList.equals(other$scopeIndustryNoList)) {
                        break label357;
                    }

                    return false;
                }

                Object this$scopeMerchantNoList = this.getScopeMerchantNoList();
                Object other$scopeMerchantNoList = other.getScopeMerchantNoList();
                if (this$scopeMerchantNoList == null) {
                    if (other$scopeMerchantNoList != null) {
                        return false;
                    }
                } else if (!this$scopeMerchantNoList.equals(other$scopeMerchantNoList)) {
                    return false;
                }

                label343: {
                    Object this$img = this.getImg();
                    Object other$img = other.getImg();
                    if (this$img == null) {
                        if (other$img == null) {
                            break label343;
                        }
                    } else if (this$img.equals(other$img)) {
                        break label343;
                    }

                    return false;
                }

                label336: {
                    Object this$remark = this.getRemark();
                    Object other$remark = other.getRemark();
                    if (this$remark == null) {
                        if (other$remark == null) {
                            break label336;
                        }
                    } else if (this$remark.equals(other$remark)) {
                        break label336;
                    }

                    return false;
                }

                Object this$createUserCode = this.getCreateUserCode();
                Object other$createUserCode = other.getCreateUserCode();
                if (this$createUserCode == null) {
                    if (other$createUserCode != null) {
                        return false;
                    }
                } else if (!this$createUserCode.equals(other$createUserCode)) {
                    return false;
                }

                label322: {
                    Object this$createUserName = this.getCreateUserName();
                    Object other$createUserName = other.getCreateUserName();
                    if (this$createUserName == null) {
                        if (other$createUserName == null) {
                            break label322;
                        }
                    } else if (this$createUserName.equals(other$createUserName)) {
                        break label322;
                    }

                    return false;
                }

                // The audit fields take part in equality, so the same coupon read before and after
                // an edit that changes only modifiedDate or modifiedUserName is not equal.
                Object this$createDate = this.getCreateDate();
                Object other$createDate = other.getCreateDate();
                if (this$createDate == null) {
                    if (other$createDate != null) {
                        return false;
                    }
                } else if (!this$createDate.equals(other$createDate)) {
                    return false;
                }

                label308: {
                    Object this$modifiedUserCode = this.getModifiedUserCode();
                    Object other$modifiedUserCode = other.getModifiedUserCode();
                    if (this$modifiedUserCode == null) {
                        if (other$modifiedUserCode == null) {
                            break label308;
                        }
                    } else if (this$modifiedUserCode.equals(other$modifiedUserCode)) {
                        break label308;
                    }

                    return false;
                }

                Object this$modifiedUserName = this.getModifiedUserName();
                Object other$modifiedUserName = other.getModifiedUserName();
                if (this$modifiedUserName == null) {
                    if (other$modifiedUserName != null) {
                        return false;
                    }
                } else if (!this$modifiedUserName.equals(other$modifiedUserName)) {
                    return false;
                }

                Object this$modifiedDate = this.getModifiedDate();
                Object other$modifiedDate = other.getModifiedDate();
                if (this$modifiedDate == null) {
                    if (other$modifiedDate != null) {
                        return false;
                    }
                } else if (!this$modifiedDate.equals(other$modifiedDate)) {
                    return false;
                }

                // Reached only after all 32 field checks have passed.
                return true;
            }
        }
    }

    /**
     * A subclass that adds state should override this together with equals and hashCode, so its
     * instances and plain ones never call each other equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CouponDefinitionVO;
    }

    /**
     * Uses the same fields as equals, so equal beans always get the same hash. The fields are
     * mutable, so changing one after storing the bean in a HashSet or as a HashMap key makes it
     * unfindable there.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. Starting from 1, a
        // null generationChannel gives 1*59+43 = 102, while a generationChannel of 2 gives 1*59+2
        // = 61.
        int result = 1;
        Object $generationChannel = this.getGenerationChannel();
        result = result * 59 + ($generationChannel == null ? 43 : $generationChannel.hashCode());
        Object $preferentialType = this.getPreferentialType();
        result = result * 59 + ($preferentialType == null ? 43 : $preferentialType.hashCode());
        Object $validType = this.getValidType();
        result = result * 59 + ($validType == null ? 43 : $validType.hashCode());
        Object $validDay = this.getValidDay();
        result = result * 59 + ($validDay == null ? 43 : $validDay.hashCode());
        Object $isTransfer = this.getIsTransfer();
        // Boolean.hashCode adds 1231 for true and 1237 for false, so isTransfer and status each
        // shift the result by one of three values.
        result = result * 59 + ($isTransfer == null ? 43 : $isTransfer.hashCode());
        Object $activitySuperpositionType = this.getActivitySuperpositionType();
        result = result * 59 + ($activitySuperpositionType == null ? 43 : $activitySuperpositionType.hashCode());
        Object $scopeType = this.getScopeType();
        result = result * 59 + ($scopeType == null ? 43 : $scopeType.hashCode());
        Object $status = this.getStatus();
        result = result * 59 + ($status == null ? 43 : $status.hashCode());
        Object $couponDefinitionCode = this.getCouponDefinitionCode();
        result = result * 59 + ($couponDefinitionCode == null ? 43 : $couponDefinitionCode.hashCode());
        Object $airportNoOrg = this.getAirportNoOrg();
        result = result * 59 + ($airportNoOrg == null ? 43 : $airportNoOrg.hashCode());
        Object $externalSystemCouponCode = this.getExternalSystemCouponCode();
        result = result * 59 + ($externalSystemCouponCode == null ? 43 : $externalSystemCouponCode.hashCode());
        Object $couponName = this.getCouponName();
        result = result * 59 + ($couponName == null ? 43 : $couponName.hashCode());
        Object $info = this.getInfo();
        result = result * 59 + ($info == null ? 43 : $info.hashCode());
        Object $couponType = this.getCouponType();
        result = result * 59 + ($couponType == null ? 43 : $couponType.hashCode());
        Object $money = this.getMoney();
        // The BigDecimal hash includes scale: 10.0 contributes 3101 and 10.00 contributes 31002,
        // matching their inequality in equals.
        result = result * 59 + ($money == null ? 43 : $money.hashCode());
        Object $discount = this.getDiscount();
        result = result * 59 + ($discount == null ? 43 : $discount.hashCode());
        Object $validDateStart = this.getValidDateStart();
        result = result * 59 + ($validDateStart == null ? 43 : $validDateStart.hashCode());
        Object $validDateEnd = this.getValidDateEnd();
        result = result * 59 + ($validDateEnd == null ? 43 : $validDateEnd.hashCode());
        Object $minConsume = this.getMinConsume();
        result = result * 59 + ($minConsume == null ? 43 : $minConsume.hashCode());
        Object $maxPreferential = this.getMaxPreferential();
        result = result * 59 + ($maxPreferential == null ? 43 : $maxPreferential.hashCode());
        Object $minDiscount = this.getMinDiscount();
        result = result * 59 + ($minDiscount == null ? 43 : $minDiscount.hashCode());
        Object $scopeAirportNo = this.getScopeAirportNo();
        result = result * 59 + ($scopeAirportNo == null ? 43 : $scopeAirportNo.hashCode());
        Object $scopeIndustryNoList = this.getScopeIndustryNoList();
        result = result * 59 + ($scopeIndustryNoList == null ? 43 : $scopeIndustryNoList.hashCode());
        Object $scopeMerchantNoList = this.getScopeMerchantNoList();
        result = result * 59 + ($scopeMerchantNoList == null ? 43 : $scopeMerchantNoList.hashCode());
        Object $img = this.getImg();
        result = result * 59 + ($img == null ? 43 : $img.hashCode());
        Object $remark = this.getRemark();
        result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
        Object $createUserCode = this.getCreateUserCode();
        result = result * 59 + ($createUserCode == null ? 43 : $createUserCode.hashCode());
        Object $createUserName = this.getCreateUserName();
        result = result * 59 + ($createUserName == null ? 43 : $createUserName.hashCode());
        Object $createDate = this.getCreateDate();
        result = result * 59 + ($createDate == null ? 43 : $createDate.hashCode());
        Object $modifiedUserCode = this.getModifiedUserCode();
        result = result * 59 + ($modifiedUserCode == null ? 43 : $modifiedUserCode.hashCode());
        Object $modifiedUserName = this.getModifiedUserName();
        result = result * 59 + ($modifiedUserName == null ? 43 : $modifiedUserName.hashCode());
        Object $modifiedDate = this.getModifiedDate();
        result = result * 59 + ($modifiedDate == null ? 43 : $modifiedDate.hashCode());
        // Multiplying over 32 fields overflows int many times; Java wraps silently, so the result
        // can be negative, which is valid for a hash.
        return result;
    }

    /**
     * Prints every field through its getter; null fields appear as the word null.
     */
    @Override
    public String toString() {
        // Values use their own toString, so LocalDateTime appears in ISO form with a T separator,
        // unlike the JSON pattern, and a BigDecimal may appear in exponent form such as 1E+3. The
        // creator and modifier names and codes are part of this text, so they appear wherever the
        // bean is logged.
        return "CouponDefinitionVO(couponDefinitionCode=" + this.getCouponDefinitionCode() + ", airportNoOrg=" + this.getAirportNoOrg() + ", generationChannel=" + this.getGenerationChannel() + ", externalSystemCouponCode=" + this.getExternalSystemCouponCode() + ", couponName=" + this.getCouponName() + ", info=" + this.getInfo() + ", preferentialType=" + this.getPreferentialType() + ", couponType=" + this.getCouponType() + ", money=" + this.getMoney() + ", discount=" + this.getDiscount() + ", validType=" + this.getValidType() + ", validDateStart=" + this.getValidDateStart() + ", validDateEnd=" + this.getValidDateEnd() + ", validDay=" + this.getValidDay() + ", minConsume=" + this.getMinConsume() + ", maxPreferential=" + this.getMaxPreferential() + ", minDiscount=" + this.getMinDiscount() + ", isTransfer=" + this.getIsTransfer() + ", activitySuperpositionType=" + this.getActivitySuperpositionType() + ", scopeType=" + this.getScopeType() + ", scopeAirportNo=" + this.getScopeAirportNo() + ", scopeIndustryNoList=" + this.getScopeIndustryNoList() + ", scopeMerchantNoList=" + this.getScopeMerchantNoList() + ", img=" + this.getImg() + ", remark=" + this.getRemark() + ", status=" + this.getStatus() + ", createUserCode=" + this.getCreateUserCode() + ", createUserName=" + this.getCreateUserName() + ", createDate=" + this.getCreateDate() + ", modifiedUserCode=" + this.getModifiedUserCode() + ", modifiedUserName=" + this.getModifiedUserName() + ", modifiedDate=" + this.getModifiedDate() + ")";
    }
}
