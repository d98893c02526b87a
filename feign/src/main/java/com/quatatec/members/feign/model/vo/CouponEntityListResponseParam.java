/*
 * Holds one coupon row together with the member's card number, name and phone, as a mutable bean
 * that Jackson reads and writes as JSON and that Swagger describes through the ApiModelProperty
 * labels. Every value lives in a private field that starts null from the no-argument constructor
 * and changes only through its public setter. No setter validates anything, so any mix of nulls
 * and values is accepted. Five LocalDateTime fields carry one JsonFormat pattern on both the field
 * and the setter, so reading and writing use the same text layout. equals, canEqual and hashCode
 * check every field in one shared order, and toString prints all of them.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

/**
 * @Description 券实体列表返回实体
 **/
public class CouponEntityListResponseParam {
    /**
     * The three member fields are plain Strings with no format check. An empty string and null
     * count as different values in equals and hashCode, and toString prints these three first.
     */
    @ApiModelProperty(value = "会员卡号")
    private String cardNo;
    @ApiModelProperty(value = "会员名称")
    private String name;
    @ApiModelProperty(value = "会员手机号")
    private String phone;
    /**
     * Both codes are free-form Strings and nothing here makes them unique or non-null. equals
     * compares them with String.equals, so case and surrounding spaces count.
     */
    @ApiModelProperty(value = "券表code")
    private String couponEntityCode;
    @ApiModelProperty(value = "券号")
    private String couponNo;
    /**
     * This member code is stored apart from useMemberCode further down, and nothing in the class
     * requires the two to match.
     */
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "券编号")
    private String couponDefinitionCode;
    /**
     * This is one of three airport fields, with scopeAirportNo and useAirportNo. Each is stored on
     * its own and none is derived from another.
     */
    @ApiModelProperty(value = "券所属机构编号")
    private String airportNoOrg;
    /**
     * Uses Integer rather than int, so an absent value stays null instead of becoming 0. The
     * setter accepts any Integer, not only the codes the label lists.
     */
    @ApiModelProperty(value = "券生成渠道：1-crm生成，2-外部系统")
    private Integer generationChannel;
    /**
     * Stored beside generationChannel with no link between them. Changing the channel neither
     * clears nor requires this code.
     */
    @ApiModelProperty(value = "外部系统券编码")
    private String externalSystemCouponCode;
    @ApiModelProperty(value = "券名称")
    private String couponName;
    @ApiModelProperty(value = "描述")
    private String info;
    @ApiModelProperty(value = "券装饰图片url")
    private String img;
    /**
     * The class keeps no link between this code and the money or discount fields. All three are
     * stored independently, so a reader must not assume that the field not matching the type is
     * null.
     */
    @ApiModelProperty(value = "优惠类型（1现金,2折扣,3兑换）")
    private Integer preferentialType;
    /**
     * BigDecimal keeps the amount exact. equals and hashCode use BigDecimal's own equals and
     * hashCode, which count scale, so 5.0 in one object and 5.00 in another make the two objects
     * unequal even though the amounts match.
     */
    @ApiModelProperty(value = "券的面额")
    private BigDecimal money;
    /**
     * Stored as given, with no range or scale check. minDiscount below is a separate BigDecimal,
     * and nothing here ties the two together.
     */
    @ApiModelProperty(value = "券的折扣")
    private BigDecimal discount;
    /**
     * Setting this code does not touch validDateStart, validDateEnd or validDay. Each is stored on
     * its own, so values left from an earlier type stay until their setters are called.
     */
    @ApiModelProperty(value = "有效期类型：1-日期区间，2-领取后X天有效，3-仅限会员生日当天使用，4-仅限会员生日当月使用 5 领取后X天生效 效期X天")
    private Integer validType;
    /**
     * LocalDateTime carries no zone or offset, so the sending and receiving sides must share the
     * same clock. When Jackson applies this pattern it writes whole seconds only: 10:15:30.750
     * comes out as 10:15:30, and the fraction is lost on a round trip.
     */
    @ApiModelProperty(value = "有效期开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateStart;
    /**
     * Nothing checks that the end comes after the start. equals compares with
     * LocalDateTime.equals, which counts nanoseconds, so an object read back from JSON can differ
     * from the one written if it held fractions of a second.
     */
    @ApiModelProperty(value = "有效期结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime validDateEnd;
    /**
     * An Integer count with no bounds. null, 0 and negative numbers are all stored unchanged.
     */
    @ApiModelProperty(value = "有效天数")
    private Integer validDay;
    /**
     * minConsume, maxPreferential and minDiscount are independent BigDecimal limits. Nothing
     * checks that any is positive or that they agree with each other, and their scale affects
     * equality just as it does for money.
     */
    @ApiModelProperty(value = "最低消费金额(满减金额)")
    private BigDecimal minConsume;
    @ApiModelProperty(value = "最高优惠金额")
    private BigDecimal maxPreferential;
    @ApiModelProperty(value = "整单最低折扣限制")
    private BigDecimal minDiscount;
    /**
     * A boxed Boolean, so it has three states: true, false and null. Jackson derives the property
     * name isTransfer from getIsTransfer and setIsTransfer, which matches the field name.
     */
    @ApiModelProperty(value = "是否允许转赠（1允许转赠，0不允许转赠）")
    private Boolean isTransfer;
    /**
     * A bare Integer code with no enum check, so an unknown number passes through serialization
     * unchanged.
     */
    @ApiModelProperty(value = "活动叠加条件：1-不允许叠加其他活动使用，2-允许叠加其他活动使用，3-允许部分活动使用")
    private Integer activitySuperpositionType;
    /**
     * Stored apart from scopeAirportNo, scopeIndustryNoList, scopeMerchantNoList and
     * couponGoodsList. Changing it clears none of them.
     */
    @ApiModelProperty(value = "适用范围：1-业态，2-商户，3-商品")
    private Integer scopeType;
    @ApiModelProperty(value = "适用机场编号")
    private String scopeAirportNo;
    /**
     * This is a single String, not a collection. The class does no splitting or joining, so
     * whatever separator the sender used is kept verbatim; the same holds for scopeMerchantNoList.
     */
    @ApiModelProperty(value = "业态编号")
    private String scopeIndustryNoList;
    @ApiModelProperty(value = "商户编号")
    private String scopeMerchantNoList;
    /**
     * The setter stores the caller's list reference, and the getter returns that same reference.
     * Changes made through either side therefore show up in this object, including in its equals
     * and hashCode results.
     */
    @ApiModelProperty(value = "适用商品集合")
    private List<CouponGoodsMerchantVO.CouponGoodsVO> couponGoodsList;
    /**
     * Only the number is held. No lookup or validation happens when it is set.
     */
    @ApiModelProperty(value = "发放类型：枚举类CouponSendTypeEnum，字典coupon_send_type")
    private Integer sendType;
    /**
     * Three separate business-code slots. Each is independent, so the second or third may be
     * filled while the first is null.
     */
    @ApiModelProperty(value = "发券业务单号")
    private String sendBusinessCode;
    @ApiModelProperty(value = "发券二级业务单号")
    private String sendBusinessCode2;
    @ApiModelProperty(value = "发券三级业务单号")
    private String sendBusinessCode3;
    @ApiModelProperty(value = "发券业务描述")
    private String sendBusinessName;
    /**
     * The use fields from here through useTime are stored apart from couponStatus. Nothing in the
     * class stops them being filled while the status holds some other value.
     */
    @ApiModelProperty(value = "使用类型：1-crm系统，2-外部系统")
    private Integer useType;
    @ApiModelProperty(value = "核销人的会员code")
    private String useMemberCode;
    @ApiModelProperty(value = "核销机场编号")
    private String useAirportNo;
    @ApiModelProperty(value = "核销业态编号")
    private String useIndustryNo;
    @ApiModelProperty(value = "核销商户编号")
    private String useMerchantNo;
    @ApiModelProperty(value = "券使用订单号")
    private String useBusinessCode;
    /**
     * Like the other amounts, a BigDecimal whose scale takes part in equals and hashCode.
     */
    @ApiModelProperty(value = "券使用订单金额")
    private BigDecimal useBusinessAmount;
    @ApiModelProperty(value = "使用时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime useTime;
    /**
     * The listed codes are not contiguous, and the setter accepts any Integer. Because the field
     * is boxed, a missing status reads as null rather than 0.
     */
    @ApiModelProperty(value = "状态：11-失败，20-未使用，25-已过期，30-已核销，35-已作废")
    private Integer couponStatus;
    /**
     * Free text, stored whether or not couponStatus holds a failure code.
     */
    @ApiModelProperty(value = "失败原因")
    private String failDetail;
    /**
     * Another boxed Integer code with no range check. null means it was never set.
     */
    @ApiModelProperty(value = "转赠状态：1-转增中，2-已完成，3-已撤回")
    private Integer giveStatus;
    /**
     * The barcode and QR code fields are stored as text only. This class neither builds nor
     * fetches any image.
     */
    @ApiModelProperty(value = "条形码url")
    private String barcodeUrl;
    @ApiModelProperty(value = "二维码url")
    private String qrcodeUrl;
    /**
     * The audit fields take part in equals and hashCode like the business fields do. Two rows that
     * differ only in modifier or modification time are therefore unequal.
     */
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;
    @ApiModelProperty(value = "创建人")
    private String createUserName;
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
     * Jackson needs this no-argument constructor to create an instance before it calls the
     * setters. Every field starts null, couponGoodsList included, so callers must check for null
     * before iterating or unboxing.
     */
    public CouponEntityListResponseParam() {
    }

    /**
     * Each getter returns its field directly with no default, so any of them may return null.
     * equals, hashCode and toString read the fields through these getters, so overriding a getter
     * in a subclass changes all three methods.
     */
    public String getCardNo() {
        return this.cardNo;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getCouponEntityCode() {
        return this.couponEntityCode;
    }

    public String getCouponNo() {
        return this.couponNo;
    }

    public String getMbrMembersCode() {
        return this.mbrMembersCode;
    }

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

    public String getImg() {
        return this.img;
    }

    public Integer getPreferentialType() {
        return this.preferentialType;
    }

    /**
     * Returns the stored BigDecimal itself. BigDecimal is immutable, so a caller cannot change
     * this object through the returned value.
     */
    public BigDecimal getMoney() {
        return this.money;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public Integer getValidType() {
        return this.validType;
    }

    /**
     * LocalDateTime is immutable, so returning the stored instance exposes no way to change this
     * object's state.
     */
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

    /**
     * Unboxing the result into a primitive boolean throws NullPointerException when the value was
     * never set.
     */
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

    /**
     * Returns the live list, not a copy. Adding or removing items changes this object's equals and
     * hashCode results.
     */
    public List<CouponGoodsMerchantVO.CouponGoodsVO> getCouponGoodsList() {
        return this.couponGoodsList;
    }

    public Integer getSendType() {
        return this.sendType;
    }

    public String getSendBusinessCode() {
        return this.sendBusinessCode;
    }

    public String getSendBusinessCode2() {
        return this.sendBusinessCode2;
    }

    public String getSendBusinessCode3() {
        return this.sendBusinessCode3;
    }

    public String getSendBusinessName() {
        return this.sendBusinessName;
    }

    public Integer getUseType() {
        return this.useType;
    }

    public String getUseMemberCode() {
        return this.useMemberCode;
    }

    public String getUseAirportNo() {
        return this.useAirportNo;
    }

    public String getUseIndustryNo() {
        return this.useIndustryNo;
    }

    public String getUseMerchantNo() {
        return this.useMerchantNo;
    }

    public String getUseBusinessCode() {
        return this.useBusinessCode;
    }

    public BigDecimal getUseBusinessAmount() {
        return this.useBusinessAmount;
    }

    public LocalDateTime getUseTime() {
        return this.useTime;
    }

    /**
     * Returns null for a bean that was never given a status. Switching on the unboxed value in
     * that case throws NullPointerException.
     */
    public Integer getCouponStatus() {
        return this.couponStatus;
    }

    public String getFailDetail() {
        return this.failDetail;
    }

    public Integer getGiveStatus() {
        return this.giveStatus;
    }

    public String getBarcodeUrl() {
        return this.barcodeUrl;
    }

    public String getQrcodeUrl() {
        return this.qrcodeUrl;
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
     * Each setter assigns its argument as is, with no null check, trimming or copying. The final
     * parameters only stop the argument from being reassigned inside the method.
     */
    public void setCardNo(final String cardNo) {
        this.cardNo = cardNo;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setCouponEntityCode(final String couponEntityCode) {
        this.couponEntityCode = couponEntityCode;
    }

    public void setCouponNo(final String couponNo) {
        this.couponNo = couponNo;
    }

    public void setMbrMembersCode(final String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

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

    public void setImg(final String img) {
        this.img = img;
    }

    public void setPreferentialType(final Integer preferentialType) {
        this.preferentialType = preferentialType;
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
     * Repeating the pattern on the setter makes Jackson parse input in the same layout used for
     * output. Text with a T separator or with fractional seconds does not match this pattern and
     * fails to read.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setValidDateStart(final LocalDateTime validDateStart) {
        this.validDateStart = validDateStart;
    }

    /**
     * The same layout rule applies as for setValidDateStart. Nothing here checks that the end
     * follows the start.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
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

    /**
     * Accepts null, which equals and hashCode treat as distinct from false.
     */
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

    /**
     * Keeps the caller's list, so later changes the caller makes to it show up here too. null is
     * accepted.
     */
    public void setCouponGoodsList(final List<CouponGoodsMerchantVO.CouponGoodsVO> couponGoodsList) {
        this.couponGoodsList = couponGoodsList;
    }

    public void setSendType(final Integer sendType) {
        this.sendType = sendType;
    }

    public void setSendBusinessCode(final String sendBusinessCode) {
        this.sendBusinessCode = sendBusinessCode;
    }

    public void setSendBusinessCode2(final String sendBusinessCode2) {
        this.sendBusinessCode2 = sendBusinessCode2;
    }

    public void setSendBusinessCode3(final String sendBusinessCode3) {
        this.sendBusinessCode3 = sendBusinessCode3;
    }

    public void setSendBusinessName(final String sendBusinessName) {
        this.sendBusinessName = sendBusinessName;
    }

    public void setUseType(final Integer useType) {
        this.useType = useType;
    }

    public void setUseMemberCode(final String useMemberCode) {
        this.useMemberCode = useMemberCode;
    }

    public void setUseAirportNo(final String useAirportNo) {
        this.useAirportNo = useAirportNo;
    }

    public void setUseIndustryNo(final String useIndustryNo) {
        this.useIndustryNo = useIndustryNo;
    }

    public void setUseMerchantNo(final String useMerchantNo) {
        this.useMerchantNo = useMerchantNo;
    }

    public void setUseBusinessCode(final String useBusinessCode) {
        this.useBusinessCode = useBusinessCode;
    }

    public void setUseBusinessAmount(final BigDecimal useBusinessAmount) {
        this.useBusinessAmount = useBusinessAmount;
    }

    /**
     * The same JsonFormat layout as the other time setters, so the use time is parsed the same way
     * it is written.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setUseTime(final LocalDateTime useTime) {
        this.useTime = useTime;
    }

    public void setCouponStatus(final Integer couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setFailDetail(final String failDetail) {
        this.failDetail = failDetail;
    }

    public void setGiveStatus(final Integer giveStatus) {
        this.giveStatus = giveStatus;
    }

    public void setBarcodeUrl(final String barcodeUrl) {
        this.barcodeUrl = barcodeUrl;
    }

    public void setQrcodeUrl(final String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setCreateUserCode(final String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * The creation time follows the same parse layout. No check ties it to modifiedDate.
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
     * The last of the five pattern-annotated setters. The value is stored exactly as parsed.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Compares every field through its getter and returns false at the first mismatch. It checks
     * the boxed Integer and Boolean fields first, then the remaining fields in declaration order.
     * The order affects only how soon a mismatch is found, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        // Returns true at once when both references are the same object, so equality with itself
        // holds without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof CouponEntityListResponseParam)) return false;
        final CouponEntityListResponseParam other = (CouponEntityListResponseParam) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // to require its own type will refuse, which keeps a.equals(b) and b.equals(a) in
        // agreement.
        if (!other.canEqual((Object) this)) return false;
        // Each pair check treats two nulls as equal, a null and a value as unequal, and otherwise
        // uses the value's own equals. For example, 2 against null fails, and null against null
        // passes.
        final Object this$generationChannel = this.getGenerationChannel();
        final Object other$generationChannel = other.getGenerationChannel();
        if (this$generationChannel == null ? other$generationChannel != null : !this$generationChannel.equals(other$generationChannel))
            return false;
        final Object this$preferentialType = this.getPreferentialType();
        final Object other$preferentialType = other.getPreferentialType();
        if (this$preferentialType == null ? other$preferentialType != null : !this$preferentialType.equals(other$preferentialType))
            return false;
        final Object this$validType = this.getValidType();
        final Object other$validType = other.getValidType();
        if (this$validType == null ? other$validType != null : !this$validType.equals(other$validType)) return false;
        final Object this$validDay = this.getValidDay();
        final Object other$validDay = other.getValidDay();
        if (this$validDay == null ? other$validDay != null : !this$validDay.equals(other$validDay)) return false;
        // Boolean.equals compares the wrapped values, so two separate Boolean objects both holding
        // true count as equal here.
        final Object this$isTransfer = this.getIsTransfer();
        final Object other$isTransfer = other.getIsTransfer();
        if (this$isTransfer == null ? other$isTransfer != null : !this$isTransfer.equals(other$isTransfer))
            return false;
        final Object this$activitySuperpositionType = this.getActivitySuperpositionType();
        final Object other$activitySuperpositionType = other.getActivitySuperpositionType();
        if (this$activitySuperpositionType == null ? other$activitySuperpositionType != null : !this$activitySuperpositionType.equals(other$activitySuperpositionType))
            return false;
        final Object this$scopeType = this.getScopeType();
        final Object other$scopeType = other.getScopeType();
        if (this$scopeType == null ? other$scopeType != null : !this$scopeType.equals(other$scopeType)) return false;
        final Object this$sendType = this.getSendType();
        final Object other$sendType = other.getSendType();
        if (this$sendType == null ? other$sendType != null : !this$sendType.equals(other$sendType)) return false;
        final Object this$useType = this.getUseType();
        final Object other$useType = other.getUseType();
        if (this$useType == null ? other$useType != null : !this$useType.equals(other$useType)) return false;
        final Object this$couponStatus = this.getCouponStatus();
        final Object other$couponStatus = other.getCouponStatus();
        if (this$couponStatus == null ? other$couponStatus != null : !this$couponStatus.equals(other$couponStatus))
            return false;
        final Object this$giveStatus = this.getGiveStatus();
        final Object other$giveStatus = other.getGiveStatus();
        if (this$giveStatus == null ? other$giveStatus != null : !this$giveStatus.equals(other$giveStatus))
            return false;
        final Object this$cardNo = this.getCardNo();
        final Object other$cardNo = other.getCardNo();
        if (this$cardNo == null ? other$cardNo != null : !this$cardNo.equals(other$cardNo)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$couponEntityCode = this.getCouponEntityCode();
        final Object other$couponEntityCode = other.getCouponEntityCode();
        if (this$couponEntityCode == null ? other$couponEntityCode != null : !this$couponEntityCode.equals(other$couponEntityCode))
            return false;
        final Object this$couponNo = this.getCouponNo();
        final Object other$couponNo = other.getCouponNo();
        if (this$couponNo == null ? other$couponNo != null : !this$couponNo.equals(other$couponNo)) return false;
        final Object this$mbrMembersCode = this.getMbrMembersCode();
        final Object other$mbrMembersCode = other.getMbrMembersCode();
        if (this$mbrMembersCode == null ? other$mbrMembersCode != null : !this$mbrMembersCode.equals(other$mbrMembersCode))
            return false;
        final Object this$couponDefinitionCode = this.getCouponDefinitionCode();
        final Object other$couponDefinitionCode = other.getCouponDefinitionCode();
        if (this$couponDefinitionCode == null ? other$couponDefinitionCode != null : !this$couponDefinitionCode.equals(other$couponDefinitionCode))
            return false;
        final Object this$airportNoOrg = this.getAirportNoOrg();
        final Object other$airportNoOrg = other.getAirportNoOrg();
        if (this$airportNoOrg == null ? other$airportNoOrg != null : !this$airportNoOrg.equals(other$airportNoOrg))
            return false;
        final Object this$externalSystemCouponCode = this.getExternalSystemCouponCode();
        final Object other$externalSystemCouponCode = other.getExternalSystemCouponCode();
        if (this$externalSystemCouponCode == null ? other$externalSystemCouponCode != null : !this$externalSystemCouponCode.equals(other$externalSystemCouponCode))
            return false;
        final Object this$couponName = this.getCouponName();
        final Object other$couponName = other.getCouponName();
        if (this$couponName == null ? other$couponName != null : !this$couponName.equals(other$couponName))
            return false;
        final Object this$info = this.getInfo();
        final Object other$info = other.getInfo();
        if (this$info == null ? other$info != null : !this$info.equals(other$info)) return false;
        final Object this$img = this.getImg();
        final Object other$img = other.getImg();
        if (this$img == null ? other$img != null : !this$img.equals(other$img)) return false;
        // BigDecimal.equals counts scale, so 10.0 against 10.00 fails this check even though
        // compareTo would call them equal.
        final Object this$money = this.getMoney();
        final Object other$money = other.getMoney();
        if (this$money == null ? other$money != null : !this$money.equals(other$money)) return false;
        final Object this$discount = this.getDiscount();
        final Object other$discount = other.getDiscount();
        if (this$discount == null ? other$discount != null : !this$discount.equals(other$discount)) return false;
        // LocalDateTime.equals compares every component down to nanoseconds, so 10:15:30 and
        // 10:15:30.001 differ.
        final Object this$validDateStart = this.getValidDateStart();
        final Object other$validDateStart = other.getValidDateStart();
        if (this$validDateStart == null ? other$validDateStart != null : !this$validDateStart.equals(other$validDateStart))
            return false;
        final Object this$validDateEnd = this.getValidDateEnd();
        final Object other$validDateEnd = other.getValidDateEnd();
        if (this$validDateEnd == null ? other$validDateEnd != null : !this$validDateEnd.equals(other$validDateEnd))
            return false;
        final Object this$minConsume = this.getMinConsume();
        final Object other$minConsume = other.getMinConsume();
        if (this$minConsume == null ? other$minConsume != null : !this$minConsume.equals(other$minConsume))
            return false;
        final Object this$maxPreferential = this.getMaxPreferential();
        final Object other$maxPreferential = other.getMaxPreferential();
        if (this$maxPreferential == null ? other$maxPreferential != null : !this$maxPreferential.equals(other$maxPreferential))
            return false;
        final Object this$minDiscount = this.getMinDiscount();
        final Object other$minDiscount = other.getMinDiscount();
        if (this$minDiscount == null ? other$minDiscount != null : !this$minDiscount.equals(other$minDiscount))
            return false;
        final Object this$scopeAirportNo = this.getScopeAirportNo();
        final Object other$scopeAirportNo = other.getScopeAirportNo();
        if (this$scopeAirportNo == null ? other$scopeAirportNo != null : !this$scopeAirportNo.equals(other$scopeAirportNo))
            return false;
        final Object this$scopeIndustryNoList = this.getScopeIndustryNoList();
        final Object other$scopeIndustryNoList = other.getScopeIndustryNoList();
        if (this$scopeIndustryNoList == null ? other$scopeIndustryNoList != null : !this$scopeIndustryNoList.equals(other$scopeIndustryNoList))
            return false;
        final Object this$scopeMerchantNoList = this.getScopeMerchantNoList();
        final Object other$scopeMerchantNoList = other.getScopeMerchantNoList();
        if (this$scopeMerchantNoList == null ? other$scopeMerchantNoList != null : !this$scopeMerchantNoList.equals(other$scopeMerchantNoList))
            return false;
        // List.equals compares size and then elements in order. The same goods in another order
        // make the objects unequal, and element equality depends on the goods type's own equals.
        final Object this$couponGoodsList = this.getCouponGoodsList();
        final Object other$couponGoodsList = other.getCouponGoodsList();
        if (this$couponGoodsList == null ? other$couponGoodsList != null : !this$couponGoodsList.equals(other$couponGoodsList))
            return false;
        final Object this$sendBusinessCode = this.getSendBusinessCode();
        final Object other$sendBusinessCode = other.getSendBusinessCode();
        if (this$sendBusinessCode == null ? other$sendBusinessCode != null : !this$sendBusinessCode.equals(other$sendBusinessCode))
            return false;
        final Object this$sendBusinessCode2 = this.getSendBusinessCode2();
        final Object other$sendBusinessCode2 = other.getSendBusinessCode2();
        if (this$sendBusinessCode2 == null ? other$sendBusinessCode2 != null : !this$sendBusinessCode2.equals(other$sendBusinessCode2))
            return false;
        final Object this$sendBusinessCode3 = this.getSendBusinessCode3();
        final Object other$sendBusinessCode3 = other.getSendBusinessCode3();
        if (this$sendBusinessCode3 == null ? other$sendBusinessCode3 != null : !this$sendBusinessCode3.equals(other$sendBusinessCode3))
            return false;
        final Object this$sendBusinessName = this.getSendBusinessName();
        final Object other$sendBusinessName = other.getSendBusinessName();
        if (this$sendBusinessName == null ? other$sendBusinessName != null : !this$sendBusinessName.equals(other$sendBusinessName))
            return false;
        final Object this$useMemberCode = this.getUseMemberCode();
        final Object other$useMemberCode = other.getUseMemberCode();
        if (this$useMemberCode == null ? other$useMemberCode != null : !this$useMemberCode.equals(other$useMemberCode))
            return false;
        final Object this$useAirportNo = this.getUseAirportNo();
        final Object other$useAirportNo = other.getUseAirportNo();
        if (this$useAirportNo == null ? other$useAirportNo != null : !this$useAirportNo.equals(other$useAirportNo))
            return false;
        final Object this$useIndustryNo = this.getUseIndustryNo();
        final Object other$useIndustryNo = other.getUseIndustryNo();
        if (this$useIndustryNo == null ? other$useIndustryNo != null : !this$useIndustryNo.equals(other$useIndustryNo))
            return false;
        final Object this$useMerchantNo = this.getUseMerchantNo();
        final Object other$useMerchantNo = other.getUseMerchantNo();
        if (this$useMerchantNo == null ? other$useMerchantNo != null : !this$useMerchantNo.equals(other$useMerchantNo))
            return false;
        final Object this$useBusinessCode = this.getUseBusinessCode();
        final Object other$useBusinessCode = other.getUseBusinessCode();
        if (this$useBusinessCode == null ? other$useBusinessCode != null : !this$useBusinessCode.equals(other$useBusinessCode))
            return false;
        final Object this$useBusinessAmount = this.getUseBusinessAmount();
        final Object other$useBusinessAmount = other.getUseBusinessAmount();
        if (this$useBusinessAmount == null ? other$useBusinessAmount != null : !this$useBusinessAmount.equals(other$useBusinessAmount))
            return false;
        final Object this$useTime = this.getUseTime();
        final Object other$useTime = other.getUseTime();
        if (this$useTime == null ? other$useTime != null : !this$useTime.equals(other$useTime)) return false;
        final Object this$failDetail = this.getFailDetail();
        final Object other$failDetail = other.getFailDetail();
        if (this$failDetail == null ? other$failDetail != null : !this$failDetail.equals(other$failDetail))
            return false;
        final Object this$barcodeUrl = this.getBarcodeUrl();
        final Object other$barcodeUrl = other.getBarcodeUrl();
        if (this$barcodeUrl == null ? other$barcodeUrl != null : !this$barcodeUrl.equals(other$barcodeUrl))
            return false;
        final Object this$qrcodeUrl = this.getQrcodeUrl();
        final Object other$qrcodeUrl = other.getQrcodeUrl();
        if (this$qrcodeUrl == null ? other$qrcodeUrl != null : !this$qrcodeUrl.equals(other$qrcodeUrl)) return false;
        final Object this$createUserCode = this.getCreateUserCode();
        final Object other$createUserCode = other.getCreateUserCode();
        if (this$createUserCode == null ? other$createUserCode != null : !this$createUserCode.equals(other$createUserCode))
            return false;
        final Object this$createUserName = this.getCreateUserName();
        final Object other$createUserName = other.getCreateUserName();
        if (this$createUserName == null ? other$createUserName != null : !this$createUserName.equals(other$createUserName))
            return false;
        // The audit timestamps are compared like any other field. Refreshing modifiedDate alone is
        // enough to make an otherwise identical object unequal.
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
        // Reached only when all fields matched.
        return true;
    }

    /**
     * A protected hook called from equals. This version accepts any instance of this class or of a
     * subclass.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CouponEntityListResponseParam;
    }

    /**
     * Folds every field into one int in the same order equals uses, so objects that are equal
     * always produce the same hash. For every field, the running value is multiplied by 59 and
     * then the field's hash, or 43 for null, is added.
     */
    @Override
    public int hashCode() {
        // Changing either 59 or the 43 used for null changes every hash code this class produces.
        final int PRIME = 59;
        // With generationChannel null, the running value becomes 1*59+43 = 102, and with
        // preferentialType also null it becomes 102*59+43 = 6061. If generationChannel were 2
        // instead, the first step would give 1*59+2 = 61.
        int result = 1;
        final Object $generationChannel = this.getGenerationChannel();
        // int multiplication wraps on overflow, as Java defines, so after a few fields the value
        // wraps around and the result is still deterministic.
        result = result * PRIME + ($generationChannel == null ? 43 : $generationChannel.hashCode());
        final Object $preferentialType = this.getPreferentialType();
        result = result * PRIME + ($preferentialType == null ? 43 : $preferentialType.hashCode());
        final Object $validType = this.getValidType();
        result = result * PRIME + ($validType == null ? 43 : $validType.hashCode());
        final Object $validDay = this.getValidDay();
        result = result * PRIME + ($validDay == null ? 43 : $validDay.hashCode());
        final Object $isTransfer = this.getIsTransfer();
        result = result * PRIME + ($isTransfer == null ? 43 : $isTransfer.hashCode());
        final Object $activitySuperpositionType = this.getActivitySuperpositionType();
        result = result * PRIME + ($activitySuperpositionType == null ? 43 : $activitySuperpositionType.hashCode());
        final Object $scopeType = this.getScopeType();
        result = result * PRIME + ($scopeType == null ? 43 : $scopeType.hashCode());
        final Object $sendType = this.getSendType();
        result = result * PRIME + ($sendType == null ? 43 : $sendType.hashCode());
        final Object $useType = this.getUseType();
        result = result * PRIME + ($useType == null ? 43 : $useType.hashCode());
        final Object $couponStatus = this.getCouponStatus();
        result = result * PRIME + ($couponStatus == null ? 43 : $couponStatus.hashCode());
        final Object $giveStatus = this.getGiveStatus();
        result = result * PRIME + ($giveStatus == null ? 43 : $giveStatus.hashCode());
        final Object $cardNo = this.getCardNo();
        result = result * PRIME + ($cardNo == null ? 43 : $cardNo.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $couponEntityCode = this.getCouponEntityCode();
        result = result * PRIME + ($couponEntityCode == null ? 43 : $couponEntityCode.hashCode());
        final Object $couponNo = this.getCouponNo();
        result = result * PRIME + ($couponNo == null ? 43 : $couponNo.hashCode());
        final Object $mbrMembersCode = this.getMbrMembersCode();
        result = result * PRIME + ($mbrMembersCode == null ? 43 : $mbrMembersCode.hashCode());
        final Object $couponDefinitionCode = this.getCouponDefinitionCode();
        result = result * PRIME + ($couponDefinitionCode == null ? 43 : $couponDefinitionCode.hashCode());
        final Object $airportNoOrg = this.getAirportNoOrg();
        result = result * PRIME + ($airportNoOrg == null ? 43 : $airportNoOrg.hashCode());
        final Object $externalSystemCouponCode = this.getExternalSystemCouponCode();
        result = result * PRIME + ($externalSystemCouponCode == null ? 43 : $externalSystemCouponCode.hashCode());
        final Object $couponName = this.getCouponName();
        result = result * PRIME + ($couponName == null ? 43 : $couponName.hashCode());
        final Object $info = this.getInfo();
        result = result * PRIME + ($info == null ? 43 : $info.hashCode());
        final Object $img = this.getImg();
        result = result * PRIME + ($img == null ? 43 : $img.hashCode());
        // BigDecimal.hashCode depends on scale just as its equals does, so the two stay
        // consistent: 10.0 and 10.00 hash differently.
        final Object $money = this.getMoney();
        result = result * PRIME + ($money == null ? 43 : $money.hashCode());
        final Object $discount = this.getDiscount();
        result = result * PRIME + ($discount == null ? 43 : $discount.hashCode());
        final Object $validDateStart = this.getValidDateStart();
        result = result * PRIME + ($validDateStart == null ? 43 : $validDateStart.hashCode());
        final Object $validDateEnd = this.getValidDateEnd();
        result = result * PRIME + ($validDateEnd == null ? 43 : $validDateEnd.hashCode());
        final Object $minConsume = this.getMinConsume();
        result = result * PRIME + ($minConsume == null ? 43 : $minConsume.hashCode());
        final Object $maxPreferential = this.getMaxPreferential();
        result = result * PRIME + ($maxPreferential == null ? 43 : $maxPreferential.hashCode());
        final Object $minDiscount = this.getMinDiscount();
        result = result * PRIME + ($minDiscount == null ? 43 : $minDiscount.hashCode());
        final Object $scopeAirportNo = this.getScopeAirportNo();
        result = result * PRIME + ($scopeAirportNo == null ? 43 : $scopeAirportNo.hashCode());
        final Object $scopeIndustryNoList = this.getScopeIndustryNoList();
        result = result * PRIME + ($scopeIndustryNoList == null ? 43 : $scopeIndustryNoList.hashCode());
        final Object $scopeMerchantNoList = this.getScopeMerchantNoList();
        result = result * PRIME + ($scopeMerchantNoList == null ? 43 : $scopeMerchantNoList.hashCode());
        // A list's hash depends on its elements and their order. Changing the list after this
        // object is stored in a hash-based set or map makes it unreachable by lookup.
        final Object $couponGoodsList = this.getCouponGoodsList();
        result = result * PRIME + ($couponGoodsList == null ? 43 : $couponGoodsList.hashCode());
        final Object $sendBusinessCode = this.getSendBusinessCode();
        result = result * PRIME + ($sendBusinessCode == null ? 43 : $sendBusinessCode.hashCode());
        final Object $sendBusinessCode2 = this.getSendBusinessCode2();
        result = result * PRIME + ($sendBusinessCode2 == null ? 43 : $sendBusinessCode2.hashCode());
        final Object $sendBusinessCode3 = this.getSendBusinessCode3();
        result = result * PRIME + ($sendBusinessCode3 == null ? 43 : $sendBusinessCode3.hashCode());
        final Object $sendBusinessName = this.getSendBusinessName();
        result = result * PRIME + ($sendBusinessName == null ? 43 : $sendBusinessName.hashCode());
        final Object $useMemberCode = this.getUseMemberCode();
        result = result * PRIME + ($useMemberCode == null ? 43 : $useMemberCode.hashCode());
        final Object $useAirportNo = this.getUseAirportNo();
        result = result * PRIME + ($useAirportNo == null ? 43 : $useAirportNo.hashCode());
        final Object $useIndustryNo = this.getUseIndustryNo();
        result = result * PRIME + ($useIndustryNo == null ? 43 : $useIndustryNo.hashCode());
        final Object $useMerchantNo = this.getUseMerchantNo();
        result = result * PRIME + ($useMerchantNo == null ? 43 : $useMerchantNo.hashCode());
        final Object $useBusinessCode = this.getUseBusinessCode();
        result = result * PRIME + ($useBusinessCode == null ? 43 : $useBusinessCode.hashCode());
        final Object $useBusinessAmount = this.getUseBusinessAmount();
        result = result * PRIME + ($useBusinessAmount == null ? 43 : $useBusinessAmount.hashCode());
        final Object $useTime = this.getUseTime();
        result = result * PRIME + ($useTime == null ? 43 : $useTime.hashCode());
        final Object $failDetail = this.getFailDetail();
        result = result * PRIME + ($failDetail == null ? 43 : $failDetail.hashCode());
        final Object $barcodeUrl = this.getBarcodeUrl();
        result = result * PRIME + ($barcodeUrl == null ? 43 : $barcodeUrl.hashCode());
        final Object $qrcodeUrl = this.getQrcodeUrl();
        result = result * PRIME + ($qrcodeUrl == null ? 43 : $qrcodeUrl.hashCode());
        final Object $createUserCode = this.getCreateUserCode();
        result = result * PRIME + ($createUserCode == null ? 43 : $createUserCode.hashCode());
        final Object $createUserName = this.getCreateUserName();
        result = result * PRIME + ($createUserName == null ? 43 : $createUserName.hashCode());
        final Object $createDate = this.getCreateDate();
        // The creation and modification times hash with LocalDateTime.hashCode, which covers the
        // full value including nanoseconds, so it matches equals.
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $modifiedUserCode = this.getModifiedUserCode();
        result = result * PRIME + ($modifiedUserCode == null ? 43 : $modifiedUserCode.hashCode());
        final Object $modifiedUserName = this.getModifiedUserName();
        result = result * PRIME + ($modifiedUserName == null ? 43 : $modifiedUserName.hashCode());
        final Object $modifiedDate = this.getModifiedDate();
        result = result * PRIME + ($modifiedDate == null ? 43 : $modifiedDate.hashCode());
        // The result is only good for hashing and is not a stable identifier, since any setter
        // call can change it.
        return result;
    }

    /**
     * Builds the text by concatenation in declaration order, an order that differs from the one
     * equals and hashCode use.
     */
    @Override
    public String toString() {
        // Concatenation turns each getter result into text with String.valueOf, so a null field
        // prints as the word null instead of throwing. couponGoodsList prints through the list's
        // toString, which calls each element's toString.
        return "CouponEntityListResponseParam(cardNo=" + this.getCardNo() + ", name=" + this.getName() + ", phone=" + this.getPhone() + ", couponEntityCode=" + this.getCouponEntityCode() + ", couponNo=" + this.getCouponNo() + ", mbrMembersCode=" + this.getMbrMembersCode() + ", couponDefinitionCode=" + this.getCouponDefinitionCode() + ", airportNoOrg=" + this.getAirportNoOrg() + ", generationChannel=" + this.getGenerationChannel() + ", externalSystemCouponCode=" + this.getExternalSystemCouponCode() + ", couponName=" + this.getCouponName() + ", info=" + this.getInfo() + ", img=" + this.getImg() + ", preferentialType=" + this.getPreferentialType() + ", money=" + this.getMoney() + ", discount=" + this.getDiscount() + ", validType=" + this.getValidType() + ", validDateStart=" + this.getValidDateStart() + ", validDateEnd=" + this.getValidDateEnd() + ", validDay=" + this.getValidDay() + ", minConsume=" + this.getMinConsume() + ", maxPreferential=" + this.getMaxPreferential() + ", minDiscount=" + this.getMinDiscount() + ", isTransfer=" + this.getIsTransfer() + ", activitySuperpositionType=" + this.getActivitySuperpositionType() + ", scopeType=" + this.getScopeType() + ", scopeAirportNo=" + this.getScopeAirportNo() + ", scopeIndustryNoList=" + this.getScopeIndustryNoList() + ", scopeMerchantNoList=" + this.getScopeMerchantNoList() + ", couponGoodsList=" + this.getCouponGoodsList() + ", sendType=" + this.getSendType() + ", sendBusinessCode=" + this.getSendBusinessCode() + ", sendBusinessCode2=" + this.getSendBusinessCode2() + ", sendBusinessCode3=" + this.getSendBusinessCode3() + ", sendBusinessName=" + this.getSendBusinessName() + ", useType=" + this.getUseType() + ", useMemberCode=" + this.getUseMemberCode() + ", useAirportNo=" + this.getUseAirportNo() + ", useIndustryNo=" + this.getUseIndustryNo() + ", useMerchantNo=" + this.getUseMerchantNo() + ", useBusinessCode=" + this.getUseBusinessCode() + ", useBusinessAmount=" + this.getUseBusinessAmount() + ", useTime=" + this.getUseTime() + ", couponStatus=" + this.getCouponStatus() + ", failDetail=" + this.getFailDetail() + ", giveStatus=" + this.getGiveStatus() + ", barcodeUrl=" + this.getBarcodeUrl() + ", qrcodeUrl=" + this.getQrcodeUrl() + ", createUserCode=" + this.getCreateUserCode() + ", createUserName=" + this.getCreateUserName() + ", createDate=" + this.getCreateDate() + ", modifiedUserCode=" + this.getModifiedUserCode() + ", modifiedUserName=" + this.getModifiedUserName() + ", modifiedDate=" + this.getModifiedDate() + ")";
    }
}
