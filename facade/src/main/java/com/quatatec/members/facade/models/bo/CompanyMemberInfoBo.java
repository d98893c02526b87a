/*
 * Holds one member's profile as a serializable value: contact and card identifiers, level,
 * social-account linkage, birthday, points total, and the assigned guide and store. Each field is
 * written only through its own setter and read back through its getter. equals, hashCode and
 * toString all read the nineteen fields through those getters, in declaration order. As a result,
 * two instances are equal exactly when every field matches, null matching only null, and equal
 * instances always hash alike.
 */
package com.quatatec.members.facade.models.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable so instances can be written to and read from Java object streams; every
 * field type here (String, Integer, Long, Date) is itself serializable.
 */
public class CompanyMemberInfoBo implements Serializable {
    /**
     * Fixed at 1 so the stream identifier does not change when fields are added or removed; a form
     * written before such a change still deserializes against this class, with fields absent from
     * the stream left null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 备注名
     */
    private String memberComment;
    /**
     * 会员姓名
     */
    private String name;
    /**
     * 微信昵称
     */
    private String wxNick;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 会员卡号
     */
    private String cardNo;
    /**
     * 会员码
     */
    private String memberCode;
    /**
     * 会员等级名称
     */
    private String levelName;
    /**
     * 头像
     */
    private String headPortraits;
    /**
     * 微信userId
     */
    private String externalUserId;

    /**
     * 会员性别
     */
    private String gender;
    /**
     * 是否企微好友
     */
    private Integer companyFriend;
    /**
     * 所属企微引导员工
     */
    private String companyGuideFriends;
    /**
     * 等级id
     */
    private Long levelId;

    /**
     * 是否关注标识
     */
    private Integer focus;
    /**
     * 生日
     */
    private java.util.Date birthday;
    /**
     * 累计积分
     */
    private Long countIntegral;
    /**
     * 最后一次聊天时间
     */
    private Date lastChatTime;


    /**
     * 服务导购id
     */
    private Long serviceGuideId;

    /**
     * 所属门店
     */
    private Long serviceStoreId;


    /**
     * Getters return the fields unchanged with no defaulting, so any field never set reads as
     * null.
     */
    public String getMemberComment() {
        return memberComment;
    }

    public String getName() {
        return name;
    }

    public String getWxNick() {
        return wxNick;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getHeadPortraits() {
        return headPortraits;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the boxed value as stored; it may be null, and this class enforces no range on it.
     */
    public Integer getCompanyFriend() {
        return companyFriend;
    }

    public String getCompanyGuideFriends() {
        return companyGuideFriends;
    }

    public Long getLevelId() {
        return levelId;
    }

    public Integer getFocus() {
        return focus;
    }

    /**
     * Hands back the stored Date instance itself rather than a copy.
     */
    public Date getBirthday() {
        return birthday;
    }

    public Long getCountIntegral() {
        return countIntegral;
    }

    public Date getLastChatTime() {
        return lastChatTime;
    }

    /**
     * Id getters return boxed Long values, null until the matching setter has been called.
     */
    public Long getServiceGuideId() {
        return serviceGuideId;
    }

    public Long getServiceStoreId() {
        return serviceStoreId;
    }

    /**
     * Setters perform no checks, so null, empty or duplicate values are all accepted and simply
     * replace the previous value.
     */
    public void setMemberComment(String memberComment) {
        this.memberComment = memberComment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWxNick(String wxNick) {
        this.wxNick = wxNick;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setHeadPortraits(String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCompanyFriend(Integer companyFriend) {
        this.companyFriend = companyFriend;
    }

    public void setCompanyGuideFriends(String companyGuideFriends) {
        this.companyGuideFriends = companyGuideFriends;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    /**
     * Accepts any Integer, including null; nothing here limits the flag to particular values.
     */
    public void setFocus(Integer focus) {
        this.focus = focus;
    }

    /**
     * Keeps the caller's Date reference, so mutating that Date afterwards also changes this
     * object's birthday, its equals result and its hash code.
     */
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCountIntegral(Long countIntegral) {
        this.countIntegral = countIntegral;
    }

    /**
     * The same reference-keeping behaviour as setBirthday applies to the last chat time.
     */
    public void setLastChatTime(Date lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public void setServiceGuideId(Long serviceGuideId) {
        this.serviceGuideId = serviceGuideId;
    }

    public void setServiceStoreId(Long serviceStoreId) {
        this.serviceStoreId = serviceStoreId;
    }

    /**
     * Compares field by field and returns false at the first mismatch, so the cost grows with how
     * many leading fields agree.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-cut: the same instance is equal to itself without any field being read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof CompanyMemberInfoBo)) return false;
        final CompanyMemberInfoBo other = (CompanyMemberInfoBo) o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual to
        // require its own type makes equality false in both directions, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$memberComment = this.getMemberComment();
        final Object other$memberComment = other.getMemberComment();
        // Null-safe comparison used for every field: two nulls are equal, null against a value is
        // unequal, and otherwise the field's own equals decides.
        if (this$memberComment == null ? other$memberComment != null : !this$memberComment.equals(other$memberComment))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$wxNick = this.getWxNick();
        final Object other$wxNick = other.getWxNick();
        if (this$wxNick == null ? other$wxNick != null : !this$wxNick.equals(other$wxNick)) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$cardNo = this.getCardNo();
        final Object other$cardNo = other.getCardNo();
        if (this$cardNo == null ? other$cardNo != null : !this$cardNo.equals(other$cardNo)) return false;
        final Object this$memberCode = this.getMemberCode();
        final Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode))
            return false;
        final Object this$levelName = this.getLevelName();
        final Object other$levelName = other.getLevelName();
        if (this$levelName == null ? other$levelName != null : !this$levelName.equals(other$levelName)) return false;
        final Object this$headPortraits = this.getHeadPortraits();
        final Object other$headPortraits = other.getHeadPortraits();
        if (this$headPortraits == null ? other$headPortraits != null : !this$headPortraits.equals(other$headPortraits))
            return false;
        final Object this$externalUserId = this.getExternalUserId();
        final Object other$externalUserId = other.getExternalUserId();
        if (this$externalUserId == null ? other$externalUserId != null : !this$externalUserId.equals(other$externalUserId))
            return false;
        final Object this$gender = this.getGender();
        final Object other$gender = other.getGender();
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        final Object this$companyFriend = this.getCompanyFriend();
        final Object other$companyFriend = other.getCompanyFriend();
        if (this$companyFriend == null ? other$companyFriend != null : !this$companyFriend.equals(other$companyFriend))
            return false;
        final Object this$companyGuideFriends = this.getCompanyGuideFriends();
        final Object other$companyGuideFriends = other.getCompanyGuideFriends();
        if (this$companyGuideFriends == null ? other$companyGuideFriends != null : !this$companyGuideFriends.equals(other$companyGuideFriends))
            return false;
        final Object this$levelId = this.getLevelId();
        final Object other$levelId = other.getLevelId();
        if (this$levelId == null ? other$levelId != null : !this$levelId.equals(other$levelId)) return false;
        final Object this$focus = this.getFocus();
        final Object other$focus = other.getFocus();
        if (this$focus == null ? other$focus != null : !this$focus.equals(other$focus)) return false;
        final Object this$birthday = this.getBirthday();
        final Object other$birthday = other.getBirthday();
        // Date equality compares millisecond values, so two distinct Date objects for the same
        // instant match.
        if (this$birthday == null ? other$birthday != null : !this$birthday.equals(other$birthday)) return false;
        final Object this$countIntegral = this.getCountIntegral();
        final Object other$countIntegral = other.getCountIntegral();
        if (this$countIntegral == null ? other$countIntegral != null : !this$countIntegral.equals(other$countIntegral))
            return false;
        final Object this$lastChatTime = this.getLastChatTime();
        final Object other$lastChatTime = other.getLastChatTime();
        if (this$lastChatTime == null ? other$lastChatTime != null : !this$lastChatTime.equals(other$lastChatTime))
            return false;
        final Object this$serviceGuideId = this.getServiceGuideId();
        final Object other$serviceGuideId = other.getServiceGuideId();
        if (this$serviceGuideId == null ? other$serviceGuideId != null : !this$serviceGuideId.equals(other$serviceGuideId))
            return false;
        final Object this$serviceStoreId = this.getServiceStoreId();
        final Object other$serviceStoreId = other.getServiceStoreId();
        if (this$serviceStoreId == null ? other$serviceStoreId != null : !this$serviceStoreId.equals(other$serviceStoreId))
            return false;
        // Reached only when all nineteen fields matched.
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass can override it to stop its
     * instances from equalling plain instances of this class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CompanyMemberInfoBo;
    }

    /**
     * Folds the same nineteen fields that equals compares, in the same order, which is what
     * guarantees equal objects produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts from 1, then for each field multiplies the running total by PRIME and adds the
        // field's hash, or 43 when the field is null; int overflow simply wraps around.
        int result = 1;
        final Object $memberComment = this.getMemberComment();
        // Example: with memberComment and name both null, result goes 1*59+43 = 102, then
        // 102*59+43 = 6061 before wxNick is folded in.
        result = result * PRIME + ($memberComment == null ? 43 : $memberComment.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $wxNick = this.getWxNick();
        result = result * PRIME + ($wxNick == null ? 43 : $wxNick.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $cardNo = this.getCardNo();
        result = result * PRIME + ($cardNo == null ? 43 : $cardNo.hashCode());
        final Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $levelName = this.getLevelName();
        result = result * PRIME + ($levelName == null ? 43 : $levelName.hashCode());
        final Object $headPortraits = this.getHeadPortraits();
        result = result * PRIME + ($headPortraits == null ? 43 : $headPortraits.hashCode());
        final Object $externalUserId = this.getExternalUserId();
        result = result * PRIME + ($externalUserId == null ? 43 : $externalUserId.hashCode());
        final Object $gender = this.getGender();
        result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
        final Object $companyFriend = this.getCompanyFriend();
        result = result * PRIME + ($companyFriend == null ? 43 : $companyFriend.hashCode());
        final Object $companyGuideFriends = this.getCompanyGuideFriends();
        result = result * PRIME + ($companyGuideFriends == null ? 43 : $companyGuideFriends.hashCode());
        final Object $levelId = this.getLevelId();
        result = result * PRIME + ($levelId == null ? 43 : $levelId.hashCode());
        final Object $focus = this.getFocus();
        result = result * PRIME + ($focus == null ? 43 : $focus.hashCode());
        final Object $birthday = this.getBirthday();
        result = result * PRIME + ($birthday == null ? 43 : $birthday.hashCode());
        final Object $countIntegral = this.getCountIntegral();
        result = result * PRIME + ($countIntegral == null ? 43 : $countIntegral.hashCode());
        final Object $lastChatTime = this.getLastChatTime();
        result = result * PRIME + ($lastChatTime == null ? 43 : $lastChatTime.hashCode());
        final Object $serviceGuideId = this.getServiceGuideId();
        result = result * PRIME + ($serviceGuideId == null ? 43 : $serviceGuideId.hashCode());
        final Object $serviceStoreId = this.getServiceStoreId();
        result = result * PRIME + ($serviceStoreId == null ? 43 : $serviceStoreId.hashCode());
        // Because every field can be changed by a setter, the hash changes whenever any value
        // changes, so an instance used as a hash key should not be modified while it is stored.
        return result;
    }

    /**
     * Builds a single line naming each field and its value in declaration order.
     */
    @Override
    public String toString() {
        // Null fields print as the text null and dates use Date.toString; the output includes
        // phone, birthday and the other personal fields, so anything that logs this object records
        // them.
        return "CompanyMemberInfoBo(memberComment=" + this.getMemberComment() + ", name=" + this.getName() + ", wxNick=" + this.getWxNick() + ", phone=" + this.getPhone() + ", cardNo=" + this.getCardNo() + ", memberCode=" + this.getMemberCode() + ", levelName=" + this.getLevelName() + ", headPortraits=" + this.getHeadPortraits() + ", externalUserId=" + this.getExternalUserId() + ", gender=" + this.getGender() + ", companyFriend=" + this.getCompanyFriend() + ", companyGuideFriends=" + this.getCompanyGuideFriends() + ", levelId=" + this.getLevelId() + ", focus=" + this.getFocus() + ", birthday=" + this.getBirthday() + ", countIntegral=" + this.getCountIntegral() + ", lastChatTime=" + this.getLastChatTime() + ", serviceGuideId=" + this.getServiceGuideId() + ", serviceStoreId=" + this.getServiceStoreId() + ")";
    }
}
