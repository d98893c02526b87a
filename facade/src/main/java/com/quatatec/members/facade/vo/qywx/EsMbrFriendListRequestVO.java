/*
 * Query object for the member-friend list that adds filter lists, status flags, an add-friend date
 * range, a distinct flag and paging to the fields inherited from EsMbrFriendsModel. Callers set
 * the criteria through plain setters, and the query code reads them back through the matching
 * getters. No field is validated, defaulted or copied here apart from the two paging defaults. The
 * Swagger annotations describe each filter for the API docs.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.models.qywx.EsMbrFriendsModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

/**
 * Because it extends EsMbrFriendsModel, a request also carries every field of that model alongside
 * the filters below.
 */
@ApiModel("好友列表查询对象")
public class EsMbrFriendListRequestVO extends EsMbrFriendsModel {
    @ApiModelProperty(name = "unionIdList", value = "好友unionId列表", required = false, example = "")
    private List<String> unionIdList;
    /** 会员Code列表 */
    @ApiModelProperty(name = "memberCodeList", value = "会员Code列表", required = false, example = "")
    private List<String> memberCodeList;
    /** 导购ID列表 */
    @ApiModelProperty(name = "sysStaffIdList", value = "导购ID列表", required = false, example = "")
    private List<Long> sysStaffIdList;
    /** 排除掉的外部联系人UserID列表 */
    @ApiModelProperty(name = "excludeExternalUserIdList", value = "排除掉的外部联系人UserID列表", required = false, example = "")
    private List<String> excludeExternalUserIdList;

    /** 好友状态：0正常 1导购离职待分配 2重新分配待确认(无效状态) 3:删除 4:在职待分配 5:离职分配待确认 6:在职分配待确认 */
    @ApiModelProperty(name = "friendStatus", value = "好友状态：0正常 1导购离职待分配 2重新分配待确认(无效状态) 3:删除 4:在职待分配 5:离职分配待确认 6:在职分配待确认", required = false, example = "")
    private Integer friendStatus;
    /** 是否专属好友：1是，0否 */
    @ApiModelProperty(name = "exclusiveFriend", value = "是否专属好友：1是，0否", required = false, example = "")
    private Integer exclusiveFriend;

    /** 加好友开始时间 */
    @ApiModelProperty(name = "addFriendStartDate", value = "加好友开始时间", required = false, example = "")
    private Date addFriendStartDate;

    /** 加好友结束时间 */
    @ApiModelProperty(name = "addFriendEndDate", value = "加好友结束时间", required = false, example = "")
    private Date addFriendEndDate;


    /** 是否去重：1-是，0-否*/
    @ApiModelProperty(name = "friendDistinct", value = "是否去重：1-是，0-否")
    private Integer friendDistinct;


    /**
     * Paging starts at page 1 when the caller never sets a page number.
     */
    private Integer pageNumber = 1;
    /**
     * The page size is ten rows unless it is overridden, and this class enforces no upper bound.
     */
    private Integer pageSize = 10;

    /**
     * Each list getter returns the stored list itself, so a list stays null unless set, and later
     * changes by the caller to that list show through.
     */
    public List<String> getUnionIdList() {
        return unionIdList;
    }

    public List<String> getMemberCodeList() {
        return memberCodeList;
    }

    public List<Long> getSysStaffIdList() {
        return sysStaffIdList;
    }

    public List<String> getExcludeExternalUserIdList() {
        return excludeExternalUserIdList;
    }

    /**
     * Any integer is returned as given, even values outside the documented codes 0 to 6.
     */
    public Integer getFriendStatus() {
        return friendStatus;
    }

    public Integer getExclusiveFriend() {
        return exclusiveFriend;
    }

    /**
     * The start and end of the add-friend range are independent: either may be null, and nothing
     * here checks that the start precedes the end.
     */
    public Date getAddFriendStartDate() {
        return addFriendStartDate;
    }

    public Date getAddFriendEndDate() {
        return addFriendEndDate;
    }

    /**
     * Per the field docs, 1 asks for de-duplicated results and 0 does not; the value is returned
     * unchanged, including null.
     */
    public Integer getFriendDistinct() {
        return friendDistinct;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setUnionIdList(final List<String> unionIdList) {
        this.unionIdList = unionIdList;
    }

    public void setMemberCodeList(final List<String> memberCodeList) {
        this.memberCodeList = memberCodeList;
    }

    public void setSysStaffIdList(final List<Long> sysStaffIdList) {
        this.sysStaffIdList = sysStaffIdList;
    }

    public void setExcludeExternalUserIdList(final List<String> excludeExternalUserIdList) {
        this.excludeExternalUserIdList = excludeExternalUserIdList;
    }

    public void setFriendStatus(final Integer friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setExclusiveFriend(final Integer exclusiveFriend) {
        this.exclusiveFriend = exclusiveFriend;
    }

    public void setAddFriendStartDate(final Date addFriendStartDate) {
        this.addFriendStartDate = addFriendStartDate;
    }

    public void setAddFriendEndDate(final Date addFriendEndDate) {
        this.addFriendEndDate = addFriendEndDate;
    }

    public void setFriendDistinct(final Integer friendDistinct) {
        this.friendDistinct = friendDistinct;
    }

    /**
     * Any value is accepted here, including zero, negatives or null, and it replaces the default
     * of 1.
     */
    public void setPageNumber(final Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * As with the page number, any value replaces the default of 10 without checks.
     */
    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }
}
