/*
 * Carries one change in friend status between a guide and a member, as a mutable bean that is
 * filled through setters and read through getters. Bean Validation checks the three @NotNull
 * fields only when a validator is run on the object, and the two member identifiers may be left
 * null.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.enums.FriendsStatusEnum;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import javax.validation.constraints.NotNull;

/**
 * Lombok builds equals, hashCode and toString from all five fields, so two instances holding the
 * same values compare equal.
 */
@EqualsAndHashCode
@ToString
public class UpdateFriendVo {

    @NotNull
    private Long sysCompanyId;                                   // 企业ID
    @NotNull
    private Long guideId;                                   // 导购企业微信id

    /**
     * These two fields have no constraint, so either identifier may be null or empty.
     */
    private String externalUserId;                       //加好友的会员在微信平台的openId
    private String unionId;                             //加好友的会员在微信平台的unionId

    @NotNull
    private FriendsStatusEnum friendsStatusEnum;

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getGuideId() {
        return guideId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public String getUnionId() {
        return unionId;
    }

    public FriendsStatusEnum getFriendsStatusEnum() {
        return friendsStatusEnum;
    }

    public void setSysCompanyId(final Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setGuideId(final Long guideId) {
        this.guideId = guideId;
    }

    public void setExternalUserId(final String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setUnionId(final String unionId) {
        this.unionId = unionId;
    }

    /**
     * Setters do not check for null; only a validation pass rejects a missing status.
     */
    public void setFriendsStatusEnum(final FriendsStatusEnum friendsStatusEnum) {
        this.friendsStatusEnum = friendsStatusEnum;
    }
}
