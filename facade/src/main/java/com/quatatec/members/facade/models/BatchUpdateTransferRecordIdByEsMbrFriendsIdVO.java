/*
 * Parameter object tying an es_mbr_friends record id to a transfer record id, a friend status, and
 * the new staff id and UserId.
 */
package com.quatatec.members.facade.models;

import lombok.Data;

@Data
public class BatchUpdateTransferRecordIdByEsMbrFriendsIdVO {

    /**
     * es_mbr_friendsID
     */
    private Long esMbrFriendsId;

    /**
     * 转移记录ID
     */
    private Long wxqyFriendTransferRecordId;

    /**
     * 好友状态
     */
    private Integer friendStatus;

    /**
     *员工id
     */
    private Long newStaffId;
    /**
     * 员工UserId
     */
    private String newUserId;
}
