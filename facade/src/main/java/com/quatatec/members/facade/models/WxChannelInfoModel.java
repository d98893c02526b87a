/*
 * Holds one member's WeChat channel record as a mutable bean: ids tying it to member, brand,
 * company and official account, the WeChat identifiers and profile fields, follow and card-binding
 * states and times, and a list of WxPublicPO entries. Callers fill it through the setters and read
 * it through the getters, and Jackson goes through the same accessors, so JSON property names
 * follow the field names while the Swagger annotations only describe them. equals, hashCode and
 * toString each read the fields through the getters in one fixed order, so the three have to
 * change together. The version field is read by none of them.
 */
package com.quatatec.members.facade.models;

import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 微信会员关系表
 */
public class WxChannelInfoModel extends BaseModel implements Serializable {

    /**
     * Keep this value fixed as long as the serialized form stays compatible. Changing it makes
     * instances serialized earlier fail to deserialize with InvalidClassException. Java
     * serialization of an instance also succeeds only when a non-null wxPublicPOList and its
     * elements are serializable.
     */
    private static final long serialVersionUID = -8271703663854126738L;

    /**
     * Boxed, so it stays null until set. equals and hashCode treat null as an ordinary value: null
     * matches only null and hashes as 43. This is the first field both methods read.
     */
    @ApiModelProperty(value = "微信渠道id", name = "mbrWxChannelId")
    private Long mbrWxChannelId;

    /**
     * Compared with String.equals in equals, so the comparison is exact and case-sensitive: "ABC"
     * and "abc" make two models unequal.
     */
    @ApiModelProperty(value = "会员code", name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "品牌id", name = "brandId")
    private Long brandId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "微信公众号id", name = "publicId")
    private Long publicId;

    @ApiModelProperty(value = "微信appId", name = "appId")
    private String appId;

    @ApiModelProperty(value = "微信unionId", name = "unionId")
    private String unionId;

    @ApiModelProperty(value = "微信openId", name = "openId")
    private String openId;

    @ApiModelProperty(value = "微信昵称", name = "wxNick")
    private String wxNick;

    @ApiModelProperty(name = "headPortraits", value = "微信头像")
    private String headPortraits;

    @ApiModelProperty(value = "会员性别", name = "gender")
    private String gender;

    @ApiModelProperty(value = "会员省份", name = "province")
    private String province;

    @ApiModelProperty(value = "会员城市", name = "city")
    private String city;

    @ApiModelProperty(value = "会员县", name = "county")
    private String county;

    /**
     * The Swagger text gives 1 for not following and 2 for following. Nothing in this class checks
     * the value, so any Integer, or null, is stored and compared as given.
     */
    @ApiModelProperty(value = "是否关注：1未关注，2已关注", name = "memberName")
    private Integer focus;

    @ApiModelProperty(value = "关注时间", name = "focusTime")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", locale = "zh", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date focusTime;

    /**
     * Formatted exactly like focusTime. Nothing here orders it against focusTime or clears one
     * when the other is set.
     */
    @ApiModelProperty(value = "取关时间", name = "unFocusTime")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", locale = "zh", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date unFocusTime;

    @ApiModelProperty(value = "推荐人id", name = "referrerOpenId")
    private String referrerOpenId;

    /**
     * The Swagger text gives 1 for unbound and 2 for bound. As with focus, the value is not
     * checked here.
     */
    @ApiModelProperty(value = "绑卡状态：1未邦卡，2已帮卡", name = "cardStatus")
    private Integer cardStatus;

    /**
     * The Swagger text gives 1 for WeChat and 2 for mini program. The value is not checked here.
     */
    @ApiModelProperty(name = "miniProgram", value = "是否小程序：1微信2小程序")
    private Integer miniProgram;

    @ApiModelProperty(name = "openCardChannelCheck", value = "是否开卡渠道")
    private Integer openCardChannelCheck;

    @ApiModelProperty(name = "openCardGuideId", value = "开卡导购id")
    private Long openCardGuideId;

    @ApiModelProperty(name = "openCardStoreId", value = "开卡门店id")
    private Long openCardStoreId;

    /**
     * Swagger documents this field as appIdList, but that name only affects the API docs. JSON
     * still reads and writes it as wxPublicPOList, after the getter and setter.
     */
    @ApiModelProperty(name = "appIdList", value = "appId集合")
    private List<WxPublicPO> wxPublicPOList;

    @ApiModelProperty(name = "channel", value = "二维码渠道")
    private Integer channel;

    @ApiModelProperty(name = "wxBindStoreId", value = "微信绑卡店铺")
    private Long wxBindStoreId;

    @ApiModelProperty(name = "wxBindGuideId", value = "微信绑卡导购")
    private Long wxBindGuideId;

    @ApiModelProperty(name = "wxBindTime", value = "微信绑卡时间")
    private Date wxBindTime;

    /**
     * Formatted like wxBindTime, not like the follow times.
     */
    @ApiModelProperty(name = "lastChatTime", value = "最后聊天时间")
    private Date lastChatTime;

    /**
     * Integer flag like focus and cardStatus. A null here is a distinct value for equals and
     * hashCode, not the same as any number.
     */
    @ApiModelProperty(name = "markRead", value = "是否未读")
    private Integer markRead;

    @ApiModelProperty(name = "sceneId", value = "业务类型")
    private Long sceneId;

    @ApiModelProperty(name = "sceneValue", value = "业务类型值")
    private String sceneValue;

    private Long recruitTraceId;
    private String recruitTraceValue;

    /**
     * Not read by equals, hashCode or toString, so its value affects neither equality nor the text
     * form.
     */
    @ApiModelProperty(value = "版本号", name = "version")
    private Integer version;

    /**
     * Each getter returns the stored value directly. equals, hashCode and toString call the
     * getters rather than reading the fields, so a subclass that overrides a getter changes all
     * three at once.
     */
    public Long getMbrWxChannelId() {
        return mbrWxChannelId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public Long getBrandId() {
        return brandId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getPublicId() {
        return publicId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxNick() {
        return wxNick;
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

    /**
     * Returns the boxed value, possibly null. A caller that unboxes it to int while it is unset
     * gets a NullPointerException; the same holds for every Integer and Long getter here.
     */
    public Integer getFocus() {
        return focus;
    }

    /**
     * Date is mutable and the getter hands out the stored instance. Calling setTime on it changes
     * this model's equality and hash, with the same effect on hashed collections as for the list.
     */
    public Date getFocusTime() {
        return focusTime;
    }

    public Date getUnFocusTime() {
        return unFocusTime;
    }

    public String getReferrerOpenId() {
        return referrerOpenId;
    }

    public Integer getCardStatus() {
        return cardStatus;
    }

    public Integer getMiniProgram() {
        return miniProgram;
    }

    public Integer getOpenCardChannelCheck() {
        return openCardChannelCheck;
    }

    public Long getOpenCardGuideId() {
        return openCardGuideId;
    }

    public Long getOpenCardStoreId() {
        return openCardStoreId;
    }

    /**
     * This returns the stored list itself, not a copy. Changing it from outside changes this
     * model's equality and hash, so an instance already held in a HashSet or used as a HashMap key
     * can no longer be found.
     */
    public List<WxPublicPO> getWxPublicPOList() {
        return wxPublicPOList;
    }

    public Integer getChannel() {
        return channel;
    }

    public Long getWxBindStoreId() {
        return wxBindStoreId;
    }

    public Long getWxBindGuideId() {
        return wxBindGuideId;
    }

    /**
     * Like getFocusTime, this hands out the stored Date itself. The same holds for getUnFocusTime
     * and getLastChatTime.
     */
    public Date getWxBindTime() {
        return wxBindTime;
    }

    public Date getLastChatTime() {
        return lastChatTime;
    }

    public Integer getMarkRead() {
        return markRead;
    }

    public Long getSceneId() {
        return sceneId;
    }

    public String getSceneValue() {
        return sceneValue;
    }

    public Long getRecruitTraceId() {
        return recruitTraceId;
    }

    public String getRecruitTraceValue() {
        return recruitTraceValue;
    }

    /**
     * Setters assign without checks, so null or any value is accepted. The class declares no
     * constructor, so a new instance starts with every field declared here set to null.
     */
    public void setMbrWxChannelId(Long mbrWxChannelId) {
        this.mbrWxChannelId = mbrWxChannelId;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setPublicId(Long publicId) {
        this.publicId = publicId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setWxNick(String wxNick) {
        this.wxNick = wxNick;
    }

    public void setHeadPortraits(String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setFocus(Integer focus) {
        this.focus = focus;
    }

    /**
     * Stores the caller's Date object itself. If the caller later changes that object, the change
     * shows up here and moves this model's equality and hash.
     */
    public void setFocusTime(Date focusTime) {
        this.focusTime = focusTime;
    }

    public void setUnFocusTime(Date unFocusTime) {
        this.unFocusTime = unFocusTime;
    }

    public void setReferrerOpenId(String referrerOpenId) {
        this.referrerOpenId = referrerOpenId;
    }

    public void setCardStatus(Integer cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setMiniProgram(Integer miniProgram) {
        this.miniProgram = miniProgram;
    }

    public void setOpenCardChannelCheck(Integer openCardChannelCheck) {
        this.openCardChannelCheck = openCardChannelCheck;
    }

    public void setOpenCardGuideId(Long openCardGuideId) {
        this.openCardGuideId = openCardGuideId;
    }

    public void setOpenCardStoreId(Long openCardStoreId) {
        this.openCardStoreId = openCardStoreId;
    }

    /**
     * Keeps the caller's list object, not a copy. A null list and an empty list are different
     * values: equals returns false between them, and they add 43 and 1 to the hash.
     */
    public void setWxPublicPOList(List<WxPublicPO> wxPublicPOList) {
        this.wxPublicPOList = wxPublicPOList;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setWxBindStoreId(Long wxBindStoreId) {
        this.wxBindStoreId = wxBindStoreId;
    }

    public void setWxBindGuideId(Long wxBindGuideId) {
        this.wxBindGuideId = wxBindGuideId;
    }

    public void setWxBindTime(Date wxBindTime) {
        this.wxBindTime = wxBindTime;
    }

    public void setLastChatTime(Date lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public void setMarkRead(Integer markRead) {
        this.markRead = markRead;
    }

    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneValue(String sceneValue) {
        this.sceneValue = sceneValue;
    }

    public void setRecruitTraceId(Long recruitTraceId) {
        this.recruitTraceId = recruitTraceId;
    }

    public void setRecruitTraceValue(String recruitTraceValue) {
        this.recruitTraceValue = recruitTraceValue;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Changing version leaves equals and hashCode unchanged, so an instance held in a HashSet can
     * still be found after this call.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * The text is built from every field of this class through the getters, with the list shown
     * through its own toString of each element. Null fields print as "null", and BaseModel fields
     * do not appear.
     */
    @Override
    public String toString() {
        // Date fields print through Date.toString in the JVM default zone, not in the yyyy-MM-dd
        // HH:mm:ss JSON pattern. The list prints as [a, b] through List.toString. version is not
        // printed.
        return "WxChannelInfoModel(mbrWxChannelId=" + this.getMbrWxChannelId() + ", memberCode=" + this.getMemberCode() + ", brandId=" + this.getBrandId() + ", sysCompanyId=" + this.getSysCompanyId() + ", publicId=" + this.getPublicId() + ", appId=" + this.getAppId() + ", unionId=" + this.getUnionId() + ", openId=" + this.getOpenId() + ", wxNick=" + this.getWxNick() + ", headPortraits=" + this.getHeadPortraits() + ", gender=" + this.getGender() + ", province=" + this.getProvince() + ", city=" + this.getCity() + ", county=" + this.getCounty() + ", focus=" + this.getFocus() + ", focusTime=" + this.getFocusTime() + ", unFocusTime=" + this.getUnFocusTime() + ", referrerOpenId=" + this.getReferrerOpenId() + ", cardStatus=" + this.getCardStatus() + ", miniProgram=" + this.getMiniProgram() + ", openCardChannelCheck=" + this.getOpenCardChannelCheck() + ", openCardGuideId=" + this.getOpenCardGuideId() + ", openCardStoreId=" + this.getOpenCardStoreId() + ", wxPublicPOList=" + this.getWxPublicPOList() + ", channel=" + this.getChannel() + ", wxBindStoreId=" + this.getWxBindStoreId() + ", wxBindGuideId=" + this.getWxBindGuideId() + ", wxBindTime=" + this.getWxBindTime() + ", lastChatTime=" + this.getLastChatTime() + ", markRead=" + this.getMarkRead() + ", sceneId=" + this.getSceneId() + ", sceneValue=" + this.getSceneValue() + ", recruitTraceId=" + this.getRecruitTraceId() + ", recruitTraceValue=" + this.getRecruitTraceValue() + ")";
    }

    /**
     * Equality covers the 34 fields declared in this class, compared pair by pair, where null
     * matches only null. It never calls super.equals, so fields inherited from BaseModel do not
     * affect the result. A field added to this class must also be added to hashCode and toString
     * at the same time, or equal objects may get different hashes.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: the same reference counts as equal before any of the field pairs are
        // read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without touching any
        // field.
        if (!(o instanceof WxChannelInfoModel)) return false;
        // The cast cannot fail, because the instanceof test above has already passed.
        final WxChannelInfoModel other = (WxChannelInfoModel) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to accept only its own type. Such a subclass instance passes the instanceof
        // test above but still refuses this class here.
        if (!other.canEqual((Object) this)) return false;
        // Each block below reads one field from both sides and works the same way. If both values
        // are null it moves on, if only one is null it returns false, and otherwise the value's
        // own equals decides. Example: brandId 3L against 3L continues, 3L against null returns
        // false, and null against null continues.
        final Object this$mbrWxChannelId = this.getMbrWxChannelId();
        final Object other$mbrWxChannelId = other.getMbrWxChannelId();
        if (this$mbrWxChannelId == null ? other$mbrWxChannelId != null : !this$mbrWxChannelId.equals(other$mbrWxChannelId))
            return false;
        final Object this$memberCode = this.getMemberCode();
        final Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$sysCompanyId = this.getSysCompanyId();
        final Object other$sysCompanyId = other.getSysCompanyId();
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId))
            return false;
        final Object this$publicId = this.getPublicId();
        final Object other$publicId = other.getPublicId();
        if (this$publicId == null ? other$publicId != null : !this$publicId.equals(other$publicId)) return false;
        final Object this$appId = this.getAppId();
        final Object other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) return false;
        final Object this$unionId = this.getUnionId();
        final Object other$unionId = other.getUnionId();
        if (this$unionId == null ? other$unionId != null : !this$unionId.equals(other$unionId)) return false;
        final Object this$openId = this.getOpenId();
        final Object other$openId = other.getOpenId();
        if (this$openId == null ? other$openId != null : !this$openId.equals(other$openId)) return false;
        final Object this$wxNick = this.getWxNick();
        final Object other$wxNick = other.getWxNick();
        if (this$wxNick == null ? other$wxNick != null : !this$wxNick.equals(other$wxNick)) return false;
        final Object this$headPortraits = this.getHeadPortraits();
        final Object other$headPortraits = other.getHeadPortraits();
        if (this$headPortraits == null ? other$headPortraits != null : !this$headPortraits.equals(other$headPortraits))
            return false;
        final Object this$gender = this.getGender();
        final Object other$gender = other.getGender();
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        final Object this$province = this.getProvince();
        final Object other$province = other.getProvince();
        if (this$province == null ? other$province != null : !this$province.equals(other$province)) return false;
        final Object this$city = this.getCity();
        final Object other$city = other.getCity();
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        final Object this$county = this.getCounty();
        final Object other$county = other.getCounty();
        if (this$county == null ? other$county != null : !this$county.equals(other$county)) return false;
        final Object this$focus = this.getFocus();
        final Object other$focus = other.getFocus();
        if (this$focus == null ? other$focus != null : !this$focus.equals(other$focus)) return false;
        final Object this$focusTime = this.getFocusTime();
        final Object other$focusTime = other.getFocusTime();
        // Date.equals compares getTime in milliseconds, so two different Date objects for the same
        // instant match, while instants 1 ms apart do not.
        if (this$focusTime == null ? other$focusTime != null : !this$focusTime.equals(other$focusTime)) return false;
        final Object this$unFocusTime = this.getUnFocusTime();
        final Object other$unFocusTime = other.getUnFocusTime();
        if (this$unFocusTime == null ? other$unFocusTime != null : !this$unFocusTime.equals(other$unFocusTime))
            return false;
        final Object this$referrerOpenId = this.getReferrerOpenId();
        final Object other$referrerOpenId = other.getReferrerOpenId();
        if (this$referrerOpenId == null ? other$referrerOpenId != null : !this$referrerOpenId.equals(other$referrerOpenId))
            return false;
        final Object this$cardStatus = this.getCardStatus();
        final Object other$cardStatus = other.getCardStatus();
        if (this$cardStatus == null ? other$cardStatus != null : !this$cardStatus.equals(other$cardStatus))
            return false;
        final Object this$miniProgram = this.getMiniProgram();
        final Object other$miniProgram = other.getMiniProgram();
        if (this$miniProgram == null ? other$miniProgram != null : !this$miniProgram.equals(other$miniProgram))
            return false;
        final Object this$openCardChannelCheck = this.getOpenCardChannelCheck();
        final Object other$openCardChannelCheck = other.getOpenCardChannelCheck();
        if (this$openCardChannelCheck == null ? other$openCardChannelCheck != null : !this$openCardChannelCheck.equals(other$openCardChannelCheck))
            return false;
        final Object this$openCardGuideId = this.getOpenCardGuideId();
        final Object other$openCardGuideId = other.getOpenCardGuideId();
        if (this$openCardGuideId == null ? other$openCardGuideId != null : !this$openCardGuideId.equals(other$openCardGuideId))
            return false;
        final Object this$openCardStoreId = this.getOpenCardStoreId();
        final Object other$openCardStoreId = other.getOpenCardStoreId();
        if (this$openCardStoreId == null ? other$openCardStoreId != null : !this$openCardStoreId.equals(other$openCardStoreId))
            return false;
        // List equality goes element by element in order. Two lists holding the same WxPublicPO
        // objects in a different order compare unequal, and the result also depends on
        // WxPublicPO.equals.
        final Object this$wxPublicPOList = this.getWxPublicPOList();
        final Object other$wxPublicPOList = other.getWxPublicPOList();
        // A null list against an empty list returns false here, because the null branch only
        // accepts another null.
        if (this$wxPublicPOList == null ? other$wxPublicPOList != null : !this$wxPublicPOList.equals(other$wxPublicPOList))
            return false;
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final Object this$wxBindStoreId = this.getWxBindStoreId();
        final Object other$wxBindStoreId = other.getWxBindStoreId();
        if (this$wxBindStoreId == null ? other$wxBindStoreId != null : !this$wxBindStoreId.equals(other$wxBindStoreId))
            return false;
        final Object this$wxBindGuideId = this.getWxBindGuideId();
        final Object other$wxBindGuideId = other.getWxBindGuideId();
        if (this$wxBindGuideId == null ? other$wxBindGuideId != null : !this$wxBindGuideId.equals(other$wxBindGuideId))
            return false;
        final Object this$wxBindTime = this.getWxBindTime();
        final Object other$wxBindTime = other.getWxBindTime();
        if (this$wxBindTime == null ? other$wxBindTime != null : !this$wxBindTime.equals(other$wxBindTime))
            return false;
        final Object this$lastChatTime = this.getLastChatTime();
        final Object other$lastChatTime = other.getLastChatTime();
        if (this$lastChatTime == null ? other$lastChatTime != null : !this$lastChatTime.equals(other$lastChatTime))
            return false;
        final Object this$markRead = this.getMarkRead();
        final Object other$markRead = other.getMarkRead();
        if (this$markRead == null ? other$markRead != null : !this$markRead.equals(other$markRead)) return false;
        final Object this$sceneId = this.getSceneId();
        final Object other$sceneId = other.getSceneId();
        if (this$sceneId == null ? other$sceneId != null : !this$sceneId.equals(other$sceneId)) return false;
        final Object this$sceneValue = this.getSceneValue();
        final Object other$sceneValue = other.getSceneValue();
        if (this$sceneValue == null ? other$sceneValue != null : !this$sceneValue.equals(other$sceneValue))
            return false;
        final Object this$recruitTraceId = this.getRecruitTraceId();
        final Object other$recruitTraceId = other.getRecruitTraceId();
        if (this$recruitTraceId == null ? other$recruitTraceId != null : !this$recruitTraceId.equals(other$recruitTraceId))
            return false;
        final Object this$recruitTraceValue = this.getRecruitTraceValue();
        final Object other$recruitTraceValue = other.getRecruitTraceValue();
        if (this$recruitTraceValue == null ? other$recruitTraceValue != null : !this$recruitTraceValue.equals(other$recruitTraceValue))
            return false;
        // Reached only when all 34 pairs matched. Since version is not among them, two models that
        // differ only in version compare equal and hash alike.
        return true;
    }

    /**
     * This overrides the BaseModel method so the check in equals sees this class. A subclass that
     * adds fields to its own equals should override this in turn.
     */
    @Override
    protected boolean canEqual(final Object other) {
        // The test uses instanceof, so any subclass instance passes unless that subclass overrides
        // canEqual itself.
        return other instanceof WxChannelInfoModel;
    }

    /**
     * This hashes the same 34 fields as equals, so equal objects always get equal hashes. Each
     * step is result * 59 plus the field's hash, with 43 used for null. Int overflow wraps
     * silently and only mixes the bits. Example: with mbrWxChannelId = 5L the first step gives 1 *
     * 59 + 5 = 64, and a null memberCode then gives 64 * 59 + 43 = 3819.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier for each step, and the literal 43 stands in for a null field so
        // that null still changes the result.
        final int PRIME = 59;
        // The seed is 1 rather than 0, so a leading field that hashes to 0 still shifts later
        // steps through the multiplication.
        int result = 1;
        final Object $mbrWxChannelId = this.getMbrWxChannelId();
        // Long.hashCode folds the high and low 32 bits together with XOR. 5L gives 5, but -1L
        // gives 0, so mbrWxChannelId = -1L contributes the same as a value of 0L would.
        result = result * PRIME + ($mbrWxChannelId == null ? 43 : $mbrWxChannelId.hashCode());
        final Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $sysCompanyId = this.getSysCompanyId();
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $publicId = this.getPublicId();
        result = result * PRIME + ($publicId == null ? 43 : $publicId.hashCode());
        final Object $appId = this.getAppId();
        // String.hashCode depends only on the characters, so equal strings from different sources
        // hash alike. For example "a" gives 97 and "b" gives 98.
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        final Object $unionId = this.getUnionId();
        result = result * PRIME + ($unionId == null ? 43 : $unionId.hashCode());
        final Object $openId = this.getOpenId();
        result = result * PRIME + ($openId == null ? 43 : $openId.hashCode());
        final Object $wxNick = this.getWxNick();
        result = result * PRIME + ($wxNick == null ? 43 : $wxNick.hashCode());
        final Object $headPortraits = this.getHeadPortraits();
        result = result * PRIME + ($headPortraits == null ? 43 : $headPortraits.hashCode());
        final Object $gender = this.getGender();
        result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
        final Object $province = this.getProvince();
        result = result * PRIME + ($province == null ? 43 : $province.hashCode());
        final Object $city = this.getCity();
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        final Object $county = this.getCounty();
        result = result * PRIME + ($county == null ? 43 : $county.hashCode());
        final Object $focus = this.getFocus();
        // Integer.hashCode is the value itself: focus = 2 adds 2, and focus = 43 adds the same 43
        // as a null focus. equals still tells those two cases apart.
        result = result * PRIME + ($focus == null ? 43 : $focus.hashCode());
        final Object $focusTime = this.getFocusTime();
        // Date.hashCode applies the same high-low XOR fold as Long to the millisecond value, so it
        // agrees with Date.equals.
        result = result * PRIME + ($focusTime == null ? 43 : $focusTime.hashCode());
        final Object $unFocusTime = this.getUnFocusTime();
        result = result * PRIME + ($unFocusTime == null ? 43 : $unFocusTime.hashCode());
        final Object $referrerOpenId = this.getReferrerOpenId();
        result = result * PRIME + ($referrerOpenId == null ? 43 : $referrerOpenId.hashCode());
        final Object $cardStatus = this.getCardStatus();
        result = result * PRIME + ($cardStatus == null ? 43 : $cardStatus.hashCode());
        final Object $miniProgram = this.getMiniProgram();
        result = result * PRIME + ($miniProgram == null ? 43 : $miniProgram.hashCode());
        final Object $openCardChannelCheck = this.getOpenCardChannelCheck();
        result = result * PRIME + ($openCardChannelCheck == null ? 43 : $openCardChannelCheck.hashCode());
        final Object $openCardGuideId = this.getOpenCardGuideId();
        result = result * PRIME + ($openCardGuideId == null ? 43 : $openCardGuideId.hashCode());
        final Object $openCardStoreId = this.getOpenCardStoreId();
        result = result * PRIME + ($openCardStoreId == null ? 43 : $openCardStoreId.hashCode());
        final Object $wxPublicPOList = this.getWxPublicPOList();
        // List.hashCode starts at 1 and does h = 31 * h + element hash for each entry, with 0 for
        // a null element. An empty list gives 1, a list holding one null gives 31, and any other
        // list depends on WxPublicPO.hashCode and on element order.
        result = result * PRIME + ($wxPublicPOList == null ? 43 : $wxPublicPOList.hashCode());
        final Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final Object $wxBindStoreId = this.getWxBindStoreId();
        result = result * PRIME + ($wxBindStoreId == null ? 43 : $wxBindStoreId.hashCode());
        final Object $wxBindGuideId = this.getWxBindGuideId();
        result = result * PRIME + ($wxBindGuideId == null ? 43 : $wxBindGuideId.hashCode());
        final Object $wxBindTime = this.getWxBindTime();
        result = result * PRIME + ($wxBindTime == null ? 43 : $wxBindTime.hashCode());
        final Object $lastChatTime = this.getLastChatTime();
        result = result * PRIME + ($lastChatTime == null ? 43 : $lastChatTime.hashCode());
        final Object $markRead = this.getMarkRead();
        result = result * PRIME + ($markRead == null ? 43 : $markRead.hashCode());
        final Object $sceneId = this.getSceneId();
        result = result * PRIME + ($sceneId == null ? 43 : $sceneId.hashCode());
        final Object $sceneValue = this.getSceneValue();
        result = result * PRIME + ($sceneValue == null ? 43 : $sceneValue.hashCode());
        final Object $recruitTraceId = this.getRecruitTraceId();
        result = result * PRIME + ($recruitTraceId == null ? 43 : $recruitTraceId.hashCode());
        final Object $recruitTraceValue = this.getRecruitTraceValue();
        result = result * PRIME + ($recruitTraceValue == null ? 43 : $recruitTraceValue.hashCode());
        // The sum can overflow into a negative int. That is fine for hash tables, since HashMap
        // spreads the bits and works with any int.
        return result;
    }
}
