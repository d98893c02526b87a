/*
 * Holds one row of the member points change log table t_mbr_integral_record as a plain
 * MyBatis-Plus entity, with Swagger annotations describing each field for API documentation. Each
 * field is read and written only through its own getter and setter. No method derives, validates
 * or links one field to another, so keeping amounts such as changeIntegral, availableIntegral,
 * usedIntegral and expiredIntegral consistent is left to callers. The primary key comes from the
 * database on insert. The other fields map to columns through MyBatis-Plus naming rules, because
 * none carries a column annotation.
 */
package com.quatatec.members.facade.models.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员积分使用记录
 * </p>
 *
 */
@TableName("t_mbr_integral_record")
@ApiModel(value = "TMbrIntegralRecordPO对象", description = "会员积分使用记录")
public class TMbrIntegralRecordPO implements Serializable {

    /**
     * Fixed at 1L. Changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException, while adding or removing fields under the same value still reads,
     * with the missing fields defaulted.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment column, and MyBatis-Plus writes
     * the generated value back into this field after a successful insert.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "mbr_integral_record_id", type = IdType.AUTO)
    private Long mbrIntegralRecordId;

    /**
     * A Long wrapper lets an unset scope id stay null rather than defaulting to 0, and the same
     * holds for brandId and sysChannelId below.
     */
    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    private Long brandId;

    @ApiModelProperty(value = "渠道id")
    private Long sysChannelId;

    @ApiModelProperty(value = "事业部code")
    private String offlineOrgCode;

    @ApiModelProperty(value = "流水code")
    private String recordCode;

    @ApiModelProperty(value = "会员code")
    private String memberCode;

    /**
     * Free-form String, with no format or length imposed by this class.
     */
    @ApiModelProperty(value = "变更单据" )
    private String changeBills;

    /**
     * Integer wrappers, so null means not set. Under MyBatis-Plus's default field strategy, a null
     * field is left out of generated insert and update statements rather than written as NULL.
     */
    @ApiModelProperty(value = "变更积分")
    private Integer changeIntegral;

    /**
     * Nothing here ties this value to changeIntegral or to the used and expired totals, so any
     * balance arithmetic happens outside the class.
     */
    @ApiModelProperty(value = "可用积分")
    private Integer availableIntegral;

    @ApiModelProperty(value = "已使用的积分")
    private Integer usedIntegral;

    @ApiModelProperty(value = "过期的积分")
    private Integer expiredIntegral;

    /**
     * LocalDateTime carries no zone, so the value is read in whatever zone the writers and the
     * database connection assume.
     */
    @ApiModelProperty(value = "变动时间")
    private LocalDateTime changeDate;

    /**
     * The codes are stored as String, so comparisons must use the text form, such as "1" for
     * spending, "2" for income and "3" for expiry; comparing against an Integer never matches.
     */
    @ApiModelProperty(value = "变动类型1.支出,2.收入,3过期")
    private String changeWay;

    @ApiModelProperty(value = "变更详情")
    private String changeDetails;

    /**
     * String code whose meaning table exists only in this annotation text. It includes "-1", skips
     * 41 and has a separate range from 100 to 110, so any numeric parsing must accept a leading
     * minus sign and must not assume the codes are contiguous.
     */
    @ApiModelProperty(value = "1积分过期，2保留原积分，3积分清零，4手动调整支出，5手动调整获取，6商品消费获取，7积分兑换支出，8游戏消耗支出，9开卡活动，10智能营销活动，11升级活动，12扫码领券活动，13手动领券活动，14消费活动，15签到活动，16生日活动，17完善资料任务，18微信分享任务，19消费金额任务，20消费次数任务，21邀请开卡任务，22纪念日活动，23评价奖励活动，24线下手动调整，25线下活动调整，26积分兑换券，27转盘活动，28红包膨胀活动，29砸金蛋活动，30积分商城消费积分，31积分商城返还积分，32首单开卡活动，33宝宝生日活动，34兑换有赞积分，35微商城积分扣减，36微商城积分返还，-1积分补偿，37摇一摇，38储值送礼，39佣金兑换，40天猫消费积分，42调查问卷任务，100赠送，101消费，102退货，103积分调整减积分，104积分调整增积分，105积分兑换，106积分抵现，107积分抵现返还，108积分清零，109赠送退回，110其它")
    private String businessWay;

    /**
     * Separate column from businessWay, and nothing in this class maps one to the other.
     */
    @ApiModelProperty(value = "线下业务类型")
    private String businessWayOffline;

    @ApiModelProperty(value = "积分有效时间")
    private LocalDateTime effectiveTime;

    @ApiModelProperty(value = "会员名称")
    private String memberName;

    @ApiModelProperty(value = "会员卡号")
    private String memberCardNo;

    /**
     * A Byte wrapper where, per the annotation, 1 means valid and 0 invalid. The setter accepts
     * any Byte or null, so that range is not enforced here.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    private Byte valid;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人id")
    private Long createUserId;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    @ApiModelProperty(value = "创建日期")
    private LocalDateTime createDate;

    @ApiModelProperty(value = "修改人id")
    private Long modifiedUserId;

    @ApiModelProperty(value = "修改人")
    private String modifiedUserName;

    @ApiModelProperty(value = "修改时间")
    private LocalDateTime modifiedDate;

    @ApiModelProperty(value = "版本号")
    private Integer version;

    @ApiModelProperty(value = "线下品牌code")
    private String offlineBrandCode;

    @ApiModelProperty(value = "线下积分id")
    private String offlineIntegralId;

    @ApiModelProperty(value = "线下企业code")
    private String offlineCompanyCode;

    @ApiModelProperty(value = "线下会员id")
    private String erpId;

    /**
     * Stored beside changeIntegral, with nothing here keeping the two amounts in step.
     */
    @ApiModelProperty(value = "UR积分数额")
    private Integer pointsAmount;

    @ApiModelProperty(value = "UR门店ID")
    private String storeId;

    @ApiModelProperty(value = "UR积分来源")
    private String source;

    /**
     * Per the annotation, this text comes from the business-type dictionary. It is not refreshed
     * here when businessWay changes, so a writer that changes the code must set both.
     */
    @ApiModelProperty(value = "业务类型描述，关联积分流水业务类型字典表描述")
    private String businessDescription;

    @ApiModelProperty(value = "线上门店code")
    private String onlineStoreCode;

    @ApiModelProperty(value = "361线下门店code")
    private String offlineStoreCode;

    /**
     * Per the annotation, this is the time of the last sync of the row to Elasticsearch. Nothing
     * here updates it when other fields change.
     */
    @ApiModelProperty(value = "同步ElasticSearch最后修改时间")
    private LocalDateTime lastEsTime;

    /**
     * Per the annotations, the six ma* String fields record which CDP marketing flow, node and
     * batch produced the change. All of them are optional and none is checked.
     */
    @ApiModelProperty(name = "maVersionCode", value = "CDP营销流程版本编号")
    private String maVersionCode;

    @ApiModelProperty(name = "maPlanCode", value = "CDP营销流程编号")
    private String maPlanCode;

    @ApiModelProperty(name = "maPlanName", value = "CDP营销流程名称")
    private String maPlanName;

    @ApiModelProperty(name = "maPlanNodeCode", value = "CDP营销流程节点编号")
    private String maPlanNodeCode;

    @ApiModelProperty(name = "maPlanNodeName", value = "CDP营销流程批次号")
    private String maBatchNumber;

    @ApiModelProperty(name = "maBatchSerialNumber", value = "CDP营销流程发送时生成的批次内的唯一序号")
    private String maBatchSerialNumber;

    /**
     * Getters return each field as stored, with no default. A field that was never set reads as
     * null, so unboxing an Integer such as changeIntegral into an int throws NullPointerException.
     */
    public Long getMbrIntegralRecordId() {
        return mbrIntegralRecordId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public Long getSysChannelId() {
        return sysChannelId;
    }

    public String getOfflineOrgCode() {
        return offlineOrgCode;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getChangeBills() {
        return changeBills;
    }

    public Integer getChangeIntegral() {
        return changeIntegral;
    }

    public Integer getAvailableIntegral() {
        return availableIntegral;
    }

    public Integer getUsedIntegral() {
        return usedIntegral;
    }

    public Integer getExpiredIntegral() {
        return expiredIntegral;
    }

    public LocalDateTime getChangeDate() {
        return changeDate;
    }

    public String getChangeWay() {
        return changeWay;
    }

    public String getChangeDetails() {
        return changeDetails;
    }

    public String getBusinessWay() {
        return businessWay;
    }

    public String getBusinessWayOffline() {
        return businessWayOffline;
    }

    public LocalDateTime getEffectiveTime() {
        return effectiveTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberCardNo() {
        return memberCardNo;
    }

    public Byte getValid() {
        return valid;
    }

    public String getRemark() {
        return remark;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public Long getModifiedUserId() {
        return modifiedUserId;
    }

    public String getModifiedUserName() {
        return modifiedUserName;
    }

    public LocalDateTime getModifiedDate() {
        return modifiedDate;
    }

    public Integer getVersion() {
        return version;
    }

    public String getOfflineBrandCode() {
        return offlineBrandCode;
    }

    public String getOfflineIntegralId() {
        return offlineIntegralId;
    }

    public String getOfflineCompanyCode() {
        return offlineCompanyCode;
    }

    public String getErpId() {
        return erpId;
    }

    public Integer getPointsAmount() {
        return pointsAmount;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSource() {
        return source;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public String getOnlineStoreCode() {
        return onlineStoreCode;
    }

    public String getOfflineStoreCode() {
        return offlineStoreCode;
    }

    public LocalDateTime getLastEsTime() {
        return lastEsTime;
    }

    public String getMaVersionCode() {
        return maVersionCode;
    }

    public String getMaPlanCode() {
        return maPlanCode;
    }

    public String getMaPlanName() {
        return maPlanName;
    }

    public String getMaPlanNodeCode() {
        return maPlanNodeCode;
    }

    public String getMaBatchNumber() {
        return maBatchNumber;
    }

    public String getMaBatchSerialNumber() {
        return maBatchSerialNumber;
    }

    /**
     * Setters assign the argument as given, with no validation, trimming or copying. String and
     * LocalDateTime are immutable, so the caller cannot later change these values through a shared
     * reference.
     */
    public void setMbrIntegralRecordId(final Long mbrIntegralRecordId) {
        this.mbrIntegralRecordId = mbrIntegralRecordId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setSysChannelId(final Long sysChannelId) {
        this.sysChannelId = sysChannelId;
    }

    public void setOfflineOrgCode(final String offlineOrgCode) {
        this.offlineOrgCode = offlineOrgCode;
    }

    public void setRecordCode(final String recordCode) {
        this.recordCode = recordCode;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setChangeBills(final String changeBills) {
        this.changeBills = changeBills;
    }

    /**
     * No sign or range check is made here, so whether spending is stored as a negative or positive
     * amount, alongside changeWay, is left to the caller.
     */
    public void setChangeIntegral(final Integer changeIntegral) {
        this.changeIntegral = changeIntegral;
    }

    public void setAvailableIntegral(final Integer availableIntegral) {
        this.availableIntegral = availableIntegral;
    }

    public void setUsedIntegral(final Integer usedIntegral) {
        this.usedIntegral = usedIntegral;
    }

    public void setExpiredIntegral(final Integer expiredIntegral) {
        this.expiredIntegral = expiredIntegral;
    }

    public void setChangeDate(final LocalDateTime changeDate) {
        this.changeDate = changeDate;
    }

    public void setChangeWay(final String changeWay) {
        this.changeWay = changeWay;
    }

    public void setChangeDetails(final String changeDetails) {
        this.changeDetails = changeDetails;
    }

    public void setBusinessWay(final String businessWay) {
        this.businessWay = businessWay;
    }

    public void setBusinessWayOffline(final String businessWayOffline) {
        this.businessWayOffline = businessWayOffline;
    }

    public void setEffectiveTime(final LocalDateTime effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setMemberName(final String memberName) {
        this.memberName = memberName;
    }

    public void setMemberCardNo(final String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }

    public void setValid(final Byte valid) {
        this.valid = valid;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(final String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateDate(final LocalDateTime createDate) {
        this.createDate = createDate;
    }

    public void setModifiedUserId(final Long modifiedUserId) {
        this.modifiedUserId = modifiedUserId;
    }

    public void setModifiedUserName(final String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    public void setModifiedDate(final LocalDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Nothing in the class increments this value; it stays whatever the caller last set.
     */
    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setOfflineBrandCode(final String offlineBrandCode) {
        this.offlineBrandCode = offlineBrandCode;
    }

    public void setOfflineIntegralId(final String offlineIntegralId) {
        this.offlineIntegralId = offlineIntegralId;
    }

    public void setOfflineCompanyCode(final String offlineCompanyCode) {
        this.offlineCompanyCode = offlineCompanyCode;
    }

    public void setErpId(final String erpId) {
        this.erpId = erpId;
    }

    public void setPointsAmount(final Integer pointsAmount) {
        this.pointsAmount = pointsAmount;
    }

    public void setStoreId(final String storeId) {
        this.storeId = storeId;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setBusinessDescription(final String businessDescription) {
        this.businessDescription = businessDescription;
    }

    public void setOnlineStoreCode(final String onlineStoreCode) {
        this.onlineStoreCode = onlineStoreCode;
    }

    public void setOfflineStoreCode(final String offlineStoreCode) {
        this.offlineStoreCode = offlineStoreCode;
    }

    /**
     * Only this setter changes the field. Updating other fields leaves the last sync time as it
     * was.
     */
    public void setLastEsTime(final LocalDateTime lastEsTime) {
        this.lastEsTime = lastEsTime;
    }

    public void setMaVersionCode(final String maVersionCode) {
        this.maVersionCode = maVersionCode;
    }

    public void setMaPlanCode(final String maPlanCode) {
        this.maPlanCode = maPlanCode;
    }

    public void setMaPlanName(final String maPlanName) {
        this.maPlanName = maPlanName;
    }

    public void setMaPlanNodeCode(final String maPlanNodeCode) {
        this.maPlanNodeCode = maPlanNodeCode;
    }

    public void setMaBatchNumber(final String maBatchNumber) {
        this.maBatchNumber = maBatchNumber;
    }

    public void setMaBatchSerialNumber(final String maBatchSerialNumber) {
        this.maBatchSerialNumber = maBatchSerialNumber;
    }
}
