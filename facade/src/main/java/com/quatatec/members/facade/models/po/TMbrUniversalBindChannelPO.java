/*
 * Maps one row of t_mbr_universal_bind_channel, which binds a member (memberCode) to one external
 * channel, to a bean that MyBatis-Plus persists and Swagger documents. A row holds the channel's
 * identity (channelType, sysChannelId, channelCode, channelAppId), the member's ids in that
 * channel (unionId, openId, externalId), the binding state and its times, the store and guide
 * where the card was opened, and profile data taken from the channel. Coded fields such as
 * channelType, bindType and gender keep raw values whose meanings appear only in their
 * descriptions, and no code here checks them.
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
 * 会员通用绑卡渠道表 实体
 * </p>
 *
 */
@TableName("t_mbr_universal_bind_channel")
@ApiModel(value="TMbrUniversalBindChannelPO对象", description="会员通用绑卡渠道表")
public class TMbrUniversalBindChannelPO implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible when fields are added; changing
     * it makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so the field is null before
     * insert and MyBatis-Plus writes the generated key back into it afterwards.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "mbr_universal_bind_id", type = IdType.AUTO)
    private Long mbrUniversalBindId;

    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    private Long brandId;

    @ApiModelProperty(value = "会员code")
    private String memberCode;

    /**
     * A boxed Integer whose description lists codes 1 to 6; the class accepts any int or null, so
     * code that switches on it should handle unknown values, and unboxing null throws
     * NullPointerException.
     */
    @ApiModelProperty(value = "渠道类型,1:商帆商城 2:微盟商城 3:有赞商城 4:linkflow 5:京东会员通 6:南讯渠道")
    private Integer channelType;

    /**
     * The description gives 1 unbound, 2 bound and 3 unbound after binding; the class does not tie
     * this to bindTime or unbindTime, so a row at 3 need not carry an unbindTime.
     */
    @ApiModelProperty(value = "是否绑定,1：未绑定,2：已绑定,3:已解绑")
    private Integer bindType;

    @ApiModelProperty(value = "推广渠道来源,子渠道,来源渠道记录")
    private String subChannelSource;

    /**
     * A Byte rather than a Boolean, so compare it against the byte values 1 and 0 and not true or
     * false.
     */
    @ApiModelProperty(value = "是否开卡渠道：1是，0不是")
    private Byte channelOpenCard;

    /**
     * unionId, channelAppId and openId are ids issued by the external channel and stored as given;
     * the class does not check that an openId belongs to the stored channelAppId.
     */
    @ApiModelProperty(value = "第三方渠道unionid")
    private String unionId;


    @ApiModelProperty(value = "第三方渠道appId")
    private String channelAppId;

    @ApiModelProperty(value = "第三方渠道openid")
    private String openId;

    /**
     * openCardStoreCode and openCardGuideCode are Long, while storeCode and guideCode further down
     * are String, so copying between the two pairs needs an explicit conversion, and a non-numeric
     * code cannot go into the Long pair.
     */
    @ApiModelProperty(value = "开卡门店code")
    private Long openCardStoreCode;

    @ApiModelProperty(value = "开卡导购code")
    private Long openCardGuideCode;

    @ApiModelProperty(value = "渠道昵称")
    private String nick;

    @ApiModelProperty(value = "渠道头像")
    private String headPortraits;

    /**
     * A String holding the codes "1" female, "2" male and "3" unknown from its description, so
     * compare it with equals against string literals; an Integer 1 never equals "1".
     */
    @ApiModelProperty(value = "性别,女：1 男：2 未知：3")
    private String gender;

    @ApiModelProperty(value = "省份")
    private String province;

    @ApiModelProperty(value = "城市")
    private String city;

    @ApiModelProperty(value = "区县")
    private String county;

    /**
     * bindTime, unbindTime and qkBindTime are LocalDateTime values with no zone or offset, so the
     * code that writes them and the code that reads them must agree on the zone.
     */
    @ApiModelProperty(value = "绑定时间")
    private LocalDateTime bindTime;

    @ApiModelProperty(value = "解绑时间")
    private LocalDateTime unbindTime;

    /**
     * A plain string column; the class does not resolve it to another row of this table.
     */
    @ApiModelProperty(value = "渠道分享人openid")
    private String referrerOpenid;

    /**
     * A Byte flag whose description gives 1 for a live row and 0 for an invalid one; the setter
     * stores any byte or null as given.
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

    /**
     * An ordinary column: no annotation marks it for optimistic locking, and nothing in the class
     * increments it.
     */
    @ApiModelProperty(value = "版本号")
    private Integer version;

    @ApiModelProperty(value = "事业部code")
    private String offlineOrgCode;

    @ApiModelProperty(value = "渠道id")
    private Long sysChannelId;

    @ApiModelProperty(value = "渠道code")
    private String channelCode;

    @ApiModelProperty(value = "来源code")
    private String sourceCode;

    @ApiModelProperty(value = "外部系统id")
    private String externalId;

    @ApiModelProperty(value = "渠道门店code")
    private String storeCode;

    @ApiModelProperty(value = "渠道导购code")
    private String guideCode;

    /**
     * Kept apart from bindTime; nothing in the class orders the two times or derives one from the
     * other.
     */
    @ApiModelProperty(value = "潜客注册时间")
    private LocalDateTime qkBindTime;

    /**
     * The getters return the stored field directly with no defaulting; LocalDateTime is immutable,
     * so returning it shares no mutable state.
     */
    public Long getMbrUniversalBindId() {
        return mbrUniversalBindId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public Integer getBindType() {
        return bindType;
    }

    public String getSubChannelSource() {
        return subChannelSource;
    }

    public Byte getChannelOpenCard() {
        return channelOpenCard;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public String getOpenId() {
        return openId;
    }

    public Long getOpenCardStoreCode() {
        return openCardStoreCode;
    }

    public Long getOpenCardGuideCode() {
        return openCardGuideCode;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadPortraits() {
        return headPortraits;
    }

    public String getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public LocalDateTime getBindTime() {
        return bindTime;
    }

    public LocalDateTime getUnbindTime() {
        return unbindTime;
    }

    public String getReferrerOpenid() {
        return referrerOpenid;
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

    public String getOfflineOrgCode() {
        return offlineOrgCode;
    }

    public Long getSysChannelId() {
        return sysChannelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getGuideCode() {
        return guideCode;
    }

    public LocalDateTime getQkBindTime() {
        return qkBindTime;
    }

    /**
     * The setters assign the argument as given, including null, with no validation or range
     * checks; final on the parameter only stops reassignment inside the method.
     */
    public void setMbrUniversalBindId(final Long mbrUniversalBindId) {
        this.mbrUniversalBindId = mbrUniversalBindId;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setChannelType(final Integer channelType) {
        this.channelType = channelType;
    }

    public void setBindType(final Integer bindType) {
        this.bindType = bindType;
    }

    public void setSubChannelSource(final String subChannelSource) {
        this.subChannelSource = subChannelSource;
    }

    public void setChannelOpenCard(final Byte channelOpenCard) {
        this.channelOpenCard = channelOpenCard;
    }

    public void setUnionId(final String unionId) {
        this.unionId = unionId;
    }

    public void setChannelAppId(final String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public void setOpenCardStoreCode(final Long openCardStoreCode) {
        this.openCardStoreCode = openCardStoreCode;
    }

    public void setOpenCardGuideCode(final Long openCardGuideCode) {
        this.openCardGuideCode = openCardGuideCode;
    }

    public void setNick(final String nick) {
        this.nick = nick;
    }

    public void setHeadPortraits(final String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setProvince(final String province) {
        this.province = province;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setCounty(final String county) {
        this.county = county;
    }

    public void setBindTime(final LocalDateTime bindTime) {
        this.bindTime = bindTime;
    }

    public void setUnbindTime(final LocalDateTime unbindTime) {
        this.unbindTime = unbindTime;
    }

    public void setReferrerOpenid(final String referrerOpenid) {
        this.referrerOpenid = referrerOpenid;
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

    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setOfflineOrgCode(final String offlineOrgCode) {
        this.offlineOrgCode = offlineOrgCode;
    }

    public void setSysChannelId(final Long sysChannelId) {
        this.sysChannelId = sysChannelId;
    }

    public void setChannelCode(final String channelCode) {
        this.channelCode = channelCode;
    }

    public void setSourceCode(final String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    public void setStoreCode(final String storeCode) {
        this.storeCode = storeCode;
    }

    public void setGuideCode(final String guideCode) {
        this.guideCode = guideCode;
    }

    /**
     * Setting this leaves bindTime and bindType unchanged; each part of the binding state is set
     * on its own, so a caller changing the state must update every related field itself.
     */
    public void setQkBindTime(final LocalDateTime qkBindTime) {
        this.qkBindTime = qkBindTime;
    }
}
