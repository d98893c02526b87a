/*
 * Holds the ids, names, status values and flags for one friend entry as a mutable bean; Lombok's
 * @Data generates its getters, setters, equals, hashCode and toString, and the implicit
 * no-argument constructor leaves every field null.
 */
package com.quatatec.members.facade.models.qywx;

import java.util.Date;

import lombok.Data;

@Data
public class WxQyFriendsResponseVo {

    private Long esMbrFriendsId;

    private Long sysCompanyId;

    private Long brandId;

    private String externalUserId;

    private Long guideId;

    private String friendsComment;

    private String externalType;

    private String unionId;

    private String externalName;

    private String headPortraits;

    private Integer gender;

    private String memberCode;

    private Long levelId;

    private Long serviceStoreId;

    private Long serviceGuideId;

    private Integer focus;

    private String phone;

    private String memberName;

    private Date createDate;

    private String levelName;

    private String serviceGuideName;

    private String serviceStoreName;

    private String guideName;

    private String cardNo;

    /**
     * Raw code kept beside friendStatusName; nothing here keeps the two in step, so whoever sets
     * one must set the other.
     */
    private Integer friendStatus;

    private String friendStatusName;

    private String storeName;

    private Boolean exclusiveFriend;

    private String userId;

    private String newUserId;

    private Long newStaffId;

    private Long wxqyFriendTransferRecordId;
}
