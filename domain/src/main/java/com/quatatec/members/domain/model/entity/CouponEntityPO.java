package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 券实例表PO实体类
 * </p>
 */

@ApiModel(value="CouponEntityPO对象", description="券实例表")
@TableName(value = "t_coupon_entity")
public class CouponEntityPO implements Serializable {

    /**
     * Fixed at 1 so that adding or reordering columns does not change the class's serialization
     * identity; Java deserialization of previously serialized instances depends on this value
     * staying the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO the insert leaves the key to the database's auto-increment, and
     * MyBatis-Plus writes the generated key back into this field afterwards, so id stays null on a
     * new object until it has been saved.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * A business code separate from the numeric id; the entity does not tie the two together or
     * check that either is unique.
     */
    @ApiModelProperty(value = "券表code")
    @TableField(value = "coupon_entity_code")
    private String couponEntityCode;

    @ApiModelProperty(value = "券号")
    @TableField(value = "coupon_no")
    private String couponNo;

    /**
     * The holder's member code, kept apart from useMemberCode, which records who redeemed; the
     * entity does not require the two to match.
     */
    @ApiModelProperty(value = "会员code")
    @TableField(value = "mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "券编号")
    @TableField(value = "coupon_definition_code")
    private String couponDefinitionCode;

    @ApiModelProperty(value = "券所属机构编号")
    @TableField(value = "airport_no_org")
    private String airportNoOrg;

    /**
     * Stored as a raw Integer, so any value, including null, is accepted; the meanings 1 and 2 are
     * a convention this class does not enforce, and the same holds for every coded Integer field
     * below.
     */
    @ApiModelProperty(value = "券生成渠道：1-crm生成，2-外部系统")
    @TableField(value = "generation_channel")
    private Integer generationChannel;

    @ApiModelProperty(value = "外部系统券编码")
    @TableField(value = "external_system_coupon_code")
    private String externalSystemCouponCode;

    @ApiModelProperty(value = "券名称")
    @TableField(value = "coupon_name")
    private String couponName;

    @ApiModelProperty(value = "描述")
    @TableField(value = "info")
    private String info;

    @ApiModelProperty(value = "券装饰图片url")
    @TableField(value = "img")
    private String img;

    /**
     * Both money and discount exist on every row whatever this type is, and either may be null,
     * since the entity sets no defaults.
     */
    @ApiModelProperty(value = "优惠类型（1现金,2折扣,3兑换）")
    @TableField(value = "preferential_type")
    private Integer preferentialType;

    /**
     * BigDecimal keeps exact decimal amounts; compare them with compareTo, because equals also
     * compares scale, so 10.0 and 10.00 are unequal under equals but equal under compareTo.
     */
    @ApiModelProperty(value = "券的面额")
    @TableField(value = "money")
    private BigDecimal money;

    @ApiModelProperty(value = "券的折扣")
    @TableField(value = "discount")
    private BigDecimal discount;

    /**
     * The date-range fields and validDay are stored independently of this type and of each other;
     * nothing here derives an end date from validDay or clears the unused fields.
     */
    @ApiModelProperty(value = "有效期类型：1-日期区间，2-领取后X天有效")
    @TableField(value = "valid_type")
    private Integer validType;

    /**
     * LocalDateTime carries no time zone, so start and end are kept as wall-clock values; the
     * entity does not check that start precedes end.
     */
    @ApiModelProperty(value = "有效期开始时间")
    @TableField(value = "valid_date_start")
    private LocalDateTime validDateStart;

    @ApiModelProperty(value = "有效期结束时间")
    @TableField(value = "valid_date_end")
    private LocalDateTime validDateEnd;

    @ApiModelProperty(value = "有效天数")
    @TableField(value = "valid_day")
    private Integer validDay;

    @ApiModelProperty(value = "最低消费金额(满减金额)")
    @TableField(value = "min_consume")
    private BigDecimal minConsume;

    @ApiModelProperty(value = "最高优惠金额")
    @TableField(value = "max_preferential")
    private BigDecimal maxPreferential;

    @ApiModelProperty(value = "整单最低折扣限制")
    @TableField(value = "min_discount")
    private BigDecimal minDiscount;

    /**
     * A Boolean wrapper, so an absent column value stays null rather than becoming false; the
     * getter is named getIsTransfer, giving a bean property called isTransfer that matches the
     * field.
     */
    @ApiModelProperty(value = "是否允许转赠（1允许转赠，0不允许转赠）")
    @TableField(value = "is_transfer")
    private Boolean isTransfer;

    @ApiModelProperty(value = "活动叠加条件：1-不允许叠加其他活动使用，2-允许叠加其他活动使用，3-允许部分活动使用")
    @TableField(value = "activity_superposition_type")
    private Integer activitySuperpositionType;

    @ApiModelProperty(value = "适用范围：1-业态，2-商户，3-商品")
    @TableField(value = "scope_type")
    private Integer scopeType;

    @ApiModelProperty(value = "适用机场编号")
    @TableField(value = "scope_airport_no")
    private String scopeAirportNo;

    /**
     * Holds a list in one String column; the entity does no splitting or joining, so the separator
     * format is whatever the code that sets this field uses, and the same applies to
     * scopeMerchantNoList.
     */
    @ApiModelProperty(value = "业态编号")
    @TableField(value = "scope_industry_no_list")
    private String scopeIndustryNoList;

    @ApiModelProperty(value = "商户编号")
    @TableField(value = "scope_merchant_no_list")
    private String scopeMerchantNoList;

    @ApiModelProperty(value = "发放渠道code")
    @TableField(value = "send_channel_code")
    private String sendChannelCode;

    @ApiModelProperty(value = "发放来源code")
    @TableField(value = "send_source_code")
    private String sendSourceCode;

    @ApiModelProperty(value = "发放类型：枚举类CouponSendTypeEnum，字典coupon_send_type")
    @TableField(value = "send_type")
    private Integer sendType;

    /**
     * The three levels of send order numbers are separate nullable columns; none is derived from
     * another.
     */
    @ApiModelProperty(value = "发券业务单号")
    @TableField(value = "send_business_code")
    private String sendBusinessCode;

    @ApiModelProperty(value = "发券二级业务单号")
    @TableField(value = "send_business_code2")
    private String sendBusinessCode2;

    @ApiModelProperty(value = "发券三级业务单号")
    @TableField(value = "send_business_code3")
    private String sendBusinessCode3;

    @ApiModelProperty(value = "发券业务描述")
    @TableField(value = "send_business_name")
    private String sendBusinessName;

    @ApiModelProperty(value = "核销渠道code")
    @TableField(value = "use_channel_code")
    private String useChannelCode;

    @ApiModelProperty(value = "核销来源code")
    @TableField(value = "use_source_code")
    private String useSourceCode;

    @ApiModelProperty(value = "使用类型：1-crm系统，2-外部系统")
    @TableField(value = "use_type")
    private Integer useType;

    @ApiModelProperty(value = "核销员工账号")
    @TableField(value = "use_account_code")
    private String useAccountCode;

    @ApiModelProperty(value = "核销人的会员code")
    @TableField(value = "use_member_code")
    private String useMemberCode;

    @ApiModelProperty(value = "核销机场编号")
    @TableField(value = "use_airport_no")
    private String useAirportNo;

    @ApiModelProperty(value = "核销业态编号")
    @TableField(value = "use_industry_no")
    private String useIndustryNo;

    @ApiModelProperty(value = "核销商户编号")
    @TableField(value = "use_merchant_no")
    private String useMerchantNo;

    @ApiModelProperty(value = "券使用订单号")
    @TableField(value = "use_business_code")
    private String useBusinessCode;

    /**
     * A collection of SKUs kept as one String, with no parsing in the entity, as with the scope
     * lists.
     */
    @ApiModelProperty(value = "核销商品sku集合")
    @TableField(value = "use_sku_no")
    private String useSkuNo;

    @ApiModelProperty(value = "券使用订单金额")
    @TableField(value = "use_business_amount")
    private BigDecimal useBusinessAmount;

    /**
     * Stored as given; the entity does not compute it from useBusinessAmount, money or discount,
     * nor compare it with maxPreferential or minConsume.
     */
    @ApiModelProperty(value = "优惠金额")
    @TableField(value = "discount_price")
    private BigDecimal discountPrice;

    @ApiModelProperty(value = "使用时间")
    @TableField(value = "use_time")
    private LocalDateTime useTime;

    /**
     * The use_* fields and useTime are separate columns; the entity neither fills them when the
     * status becomes 30 nor clears them when the status changes.
     */
    @ApiModelProperty(value = "券状态：11-失败，20-未使用，25-已过期，30-已核销，35-已作废")
    @TableField(value = "coupon_status")
    private Integer couponStatus;

    /**
     * Free text with no link to couponStatus inside the class; it can hold a value whatever the
     * status is.
     */
    @ApiModelProperty(value = "失败原因")
    @TableField(value = "fail_detail")
    private String failDetail;

    @ApiModelProperty(value = "转赠状态：1-转增中，2-已完成，3-已撤回")
    @TableField(value = "give_status")
    private Integer giveStatus;

    @ApiModelProperty(value = "条形码url")
    @TableField(value = "barcode_url")
    private String barcodeUrl;

    @ApiModelProperty(value = "二维码url")
    @TableField(value = "qrcode_url")
    private String qrcodeUrl;

    @ApiModelProperty(value = "创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人code")
    @TableField(value = "modified_user_code")
    private String modifiedUserCode;

    @ApiModelProperty(value = "修改人")
    @TableField(value = "modified_user_name")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    @TableField(value = "modified_date")
    private LocalDateTime modifiedDate;

    /**
     * With MyBatis-Plus optimistic locking enabled, an update built from this object adds a
     * version condition and writes the next value. Loaded at 3, the update sets version 4 where
     * version = 3; if another writer has already moved the row to 4, no row is updated. The field
     * must therefore hold the value read from the database before such an update.
     */
    @ApiModelProperty(value = "版本号")
    @TableField(value = "version")
    @Version
    private Integer version;

    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    /**
     * Getters hand back the stored reference; String, BigDecimal and LocalDateTime are immutable,
     * so callers cannot change this object's state through a returned value.
     */
    public Long getId() {
        return id;
    }

    public String getCouponEntityCode() {
        return couponEntityCode;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getMbrMembersCode() {
        return mbrMembersCode;
    }

    public String getCouponDefinitionCode() {
        return couponDefinitionCode;
    }

    public String getAirportNoOrg() {
        return airportNoOrg;
    }

    public Integer getGenerationChannel() {
        return generationChannel;
    }

    public String getExternalSystemCouponCode() {
        return externalSystemCouponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getInfo() {
        return info;
    }

    public String getImg() {
        return img;
    }

    public Integer getPreferentialType() {
        return preferentialType;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public Integer getValidType() {
        return validType;
    }

    public LocalDateTime getValidDateStart() {
        return validDateStart;
    }

    public LocalDateTime getValidDateEnd() {
        return validDateEnd;
    }

    public Integer getValidDay() {
        return validDay;
    }

    public BigDecimal getMinConsume() {
        return minConsume;
    }

    public BigDecimal getMaxPreferential() {
        return maxPreferential;
    }

    public BigDecimal getMinDiscount() {
        return minDiscount;
    }

    public Boolean getIsTransfer() {
        return isTransfer;
    }

    public Integer getActivitySuperpositionType() {
        return activitySuperpositionType;
    }

    public Integer getScopeType() {
        return scopeType;
    }

    public String getScopeAirportNo() {
        return scopeAirportNo;
    }

    public String getScopeIndustryNoList() {
        return scopeIndustryNoList;
    }

    public String getScopeMerchantNoList() {
        return scopeMerchantNoList;
    }

    public String getSendChannelCode() {
        return sendChannelCode;
    }

    public String getSendSourceCode() {
        return sendSourceCode;
    }

    public Integer getSendType() {
        return sendType;
    }

    public String getSendBusinessCode() {
        return sendBusinessCode;
    }

    public String getSendBusinessCode2() {
        return sendBusinessCode2;
    }

    public String getSendBusinessCode3() {
        return sendBusinessCode3;
    }

    public String getSendBusinessName() {
        return sendBusinessName;
    }

    public String getUseChannelCode() {
        return useChannelCode;
    }

    public String getUseSourceCode() {
        return useSourceCode;
    }

    public Integer getUseType() {
        return useType;
    }

    public String getUseAccountCode() {
        return useAccountCode;
    }

    public String getUseMemberCode() {
        return useMemberCode;
    }

    public String getUseAirportNo() {
        return useAirportNo;
    }

    public String getUseIndustryNo() {
        return useIndustryNo;
    }

    public String getUseMerchantNo() {
        return useMerchantNo;
    }

    public String getUseBusinessCode() {
        return useBusinessCode;
    }

    public String getUseSkuNo() {
        return useSkuNo;
    }

    public BigDecimal getUseBusinessAmount() {
        return useBusinessAmount;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public LocalDateTime getUseTime() {
        return useTime;
    }

    /**
     * Returns an Integer that may be null; unboxing it, for example in a switch or a comparison
     * with an int, throws NullPointerException when the column was null.
     */
    public Integer getCouponStatus() {
        return couponStatus;
    }

    public String getFailDetail() {
        return failDetail;
    }

    public Integer getGiveStatus() {
        return giveStatus;
    }

    public String getBarcodeUrl() {
        return barcodeUrl;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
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
     * Null on a new object unless it has been set, since the field has no default.
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * A Boolean that may be null; using it directly as an if condition throws NullPointerException
     * in that case.
     */
    public Boolean getValid() {
        return valid;
    }

    /**
     * Setters replace the field without checks, trimming or copying. Under MyBatis-Plus's default
     * field strategy, updates skip null fields, so setting a field to null leaves the column
     * unchanged in such an update instead of clearing it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setCouponEntityCode(String couponEntityCode) {
        this.couponEntityCode = couponEntityCode;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setMbrMembersCode(String mbrMembersCode) {
        this.mbrMembersCode = mbrMembersCode;
    }

    public void setCouponDefinitionCode(String couponDefinitionCode) {
        this.couponDefinitionCode = couponDefinitionCode;
    }

    public void setAirportNoOrg(String airportNoOrg) {
        this.airportNoOrg = airportNoOrg;
    }

    public void setGenerationChannel(Integer generationChannel) {
        this.generationChannel = generationChannel;
    }

    public void setExternalSystemCouponCode(String externalSystemCouponCode) {
        this.externalSystemCouponCode = externalSystemCouponCode;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPreferentialType(Integer preferentialType) {
        this.preferentialType = preferentialType;
    }

    /**
     * The value is stored unrounded, with the scale it was given; any rounding to the column's
     * precision happens in the database, not here.
     */
    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setValidType(Integer validType) {
        this.validType = validType;
    }

    public void setValidDateStart(LocalDateTime validDateStart) {
        this.validDateStart = validDateStart;
    }

    public void setValidDateEnd(LocalDateTime validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public void setValidDay(Integer validDay) {
        this.validDay = validDay;
    }

    public void setMinConsume(BigDecimal minConsume) {
        this.minConsume = minConsume;
    }

    public void setMaxPreferential(BigDecimal maxPreferential) {
        this.maxPreferential = maxPreferential;
    }

    public void setMinDiscount(BigDecimal minDiscount) {
        this.minDiscount = minDiscount;
    }

    public void setIsTransfer(Boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    public void setActivitySuperpositionType(Integer activitySuperpositionType) {
        this.activitySuperpositionType = activitySuperpositionType;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public void setScopeAirportNo(String scopeAirportNo) {
        this.scopeAirportNo = scopeAirportNo;
    }

    public void setScopeIndustryNoList(String scopeIndustryNoList) {
        this.scopeIndustryNoList = scopeIndustryNoList;
    }

    public void setScopeMerchantNoList(String scopeMerchantNoList) {
        this.scopeMerchantNoList = scopeMerchantNoList;
    }

    public void setSendChannelCode(String sendChannelCode) {
        this.sendChannelCode = sendChannelCode;
    }

    public void setSendSourceCode(String sendSourceCode) {
        this.sendSourceCode = sendSourceCode;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public void setSendBusinessCode(String sendBusinessCode) {
        this.sendBusinessCode = sendBusinessCode;
    }

    public void setSendBusinessCode2(String sendBusinessCode2) {
        this.sendBusinessCode2 = sendBusinessCode2;
    }

    public void setSendBusinessCode3(String sendBusinessCode3) {
        this.sendBusinessCode3 = sendBusinessCode3;
    }

    public void setSendBusinessName(String sendBusinessName) {
        this.sendBusinessName = sendBusinessName;
    }

    public void setUseChannelCode(String useChannelCode) {
        this.useChannelCode = useChannelCode;
    }

    public void setUseSourceCode(String useSourceCode) {
        this.useSourceCode = useSourceCode;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public void setUseAccountCode(String useAccountCode) {
        this.useAccountCode = useAccountCode;
    }

    public void setUseMemberCode(String useMemberCode) {
        this.useMemberCode = useMemberCode;
    }

    public void setUseAirportNo(String useAirportNo) {
        this.useAirportNo = useAirportNo;
    }

    public void setUseIndustryNo(String useIndustryNo) {
        this.useIndustryNo = useIndustryNo;
    }

    public void setUseMerchantNo(String useMerchantNo) {
        this.useMerchantNo = useMerchantNo;
    }

    public void setUseBusinessCode(String useBusinessCode) {
        this.useBusinessCode = useBusinessCode;
    }

    public void setUseSkuNo(String useSkuNo) {
        this.useSkuNo = useSkuNo;
    }

    public void setUseBusinessAmount(BigDecimal useBusinessAmount) {
        this.useBusinessAmount = useBusinessAmount;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setUseTime(LocalDateTime useTime) {
        this.useTime = useTime;
    }

    /**
     * Accepts any Integer with no guard on transitions, so this class alone does not stop a status
     * moving from 30 back to 20 or to a number outside the documented list.
     */
    public void setCouponStatus(Integer couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setFailDetail(String failDetail) {
        this.failDetail = failDetail;
    }

    public void setGiveStatus(Integer giveStatus) {
        this.giveStatus = giveStatus;
    }

    public void setBarcodeUrl(String barcodeUrl) {
        this.barcodeUrl = barcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserCode(String modifiedUserCode) {
        this.modifiedUserCode = modifiedUserCode;
    }

    public void setModifiedUserName(String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    public void setModifiedDate(LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Overwriting version with a value other than the one read from the database makes a following
     * optimistic-locked update match no row.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
