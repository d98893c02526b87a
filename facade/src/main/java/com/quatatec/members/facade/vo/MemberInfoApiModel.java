/*
 * Bean holding paging values plus member filter fields (scope, WeChat flag, timeline selectors,
 * level IDs, card-opening date range, online organisation code) on top of the inherited
 * MemberInfoModel data. Values go in through the setters and come back unchanged through the
 * getters; nothing is validated or defaulted, so each field stays null until set. Equality,
 * hashing and the text form use only the eleven fields declared here, each read through its
 * getter, so inherited MemberInfoModel state never affects them.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberInfoModel;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class MemberInfoApiModel extends MemberInfoModel {
    /**
     * Boxed paging values with no range check here; null, zero or negative numbers are stored as
     * given.
     */
    private Integer pageNumber;
    private Integer pageSize;
    /**
     * Held as a String, so the documented codes 1 (WeChat members) and 2 (all members) arrive as
     * text, while wxMembers below carries its 1/2 codes as an Integer.
     */
    @ApiModelProperty(value = "会员范围:1微信会员，2全部会员",name = "memberScope")
    private String memberScope;
    /**
     * Documented codes: 1 means a WeChat member, 2 means not a WeChat member; other integers are
     * accepted without complaint.
     */
    @ApiModelProperty(name = "wxMembers", value = "1微信会员，2不是微信会员")
    private Integer wxMembers;
    /**
     * The birthday, registration and baby-birthday timeline selectors are plain Integers; this
     * class never interprets their values.
     */
    @ApiModelProperty(value = "生日时间线" ,name = "birthdayLine")
    private Integer birthdayLine;
    @ApiModelProperty(value = "注册时间线" ,name = "openCardTimeLine")
    private Integer openCardTimeLine;
    @ApiModelProperty(value = "宝宝生日时间线" ,name = "babyBirthdayLine")
    private Integer babyBirthdayLine;
    /**
     * Documented as a set of level IDs but typed as a List, so duplicates and order are kept and
     * both affect equals and hashCode.
     */
    @ApiModelProperty(value = "等级ID集合" ,name = "levelID")
    private List<Long> levelID;
    /**
     * The card-opening range is kept as raw Strings with no parsing or ordering check, so a From
     * later than To is stored as is.
     */
    @ApiModelProperty(value = "开卡开始时间",name = "openCardDateFrom")
    private String openCardDateFrom;
    @ApiModelProperty(value = "开卡结束时间",name = "openCardDateTo")
    private String openCardDateTo;
    @ApiModelProperty(value  = "线上组织code",name = "onlineOrgCode")
    private String onlineOrgCode;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getMemberScope() {
        return memberScope;
    }

    public Integer getWxMembers() {
        return wxMembers;
    }

    public Integer getBirthdayLine() {
        return birthdayLine;
    }

    public Integer getOpenCardTimeLine() {
        return openCardTimeLine;
    }

    public Integer getBabyBirthdayLine() {
        return babyBirthdayLine;
    }

    public List<Long> getLevelID() {
        return levelID;
    }

    public String getOpenCardDateFrom() {
        return openCardDateFrom;
    }

    public String getOpenCardDateTo() {
        return openCardDateTo;
    }

    public String getOnlineOrgCode() {
        return onlineOrgCode;
    }

    public void setPageNumber(final Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setMemberScope(final String memberScope) {
        this.memberScope = memberScope;
    }

    public void setWxMembers(final Integer wxMembers) {
        this.wxMembers = wxMembers;
    }

    public void setBirthdayLine(final Integer birthdayLine) {
        this.birthdayLine = birthdayLine;
    }

    public void setOpenCardTimeLine(final Integer openCardTimeLine) {
        this.openCardTimeLine = openCardTimeLine;
    }

    public void setBabyBirthdayLine(final Integer babyBirthdayLine) {
        this.babyBirthdayLine = babyBirthdayLine;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLevelID, equals and hashCode.
     */
    public void setLevelID(final List<Long> levelID) {
        this.levelID = levelID;
    }

    public void setOpenCardDateFrom(final String openCardDateFrom) {
        this.openCardDateFrom = openCardDateFrom;
    }

    public void setOpenCardDateTo(final String openCardDateTo) {
        this.openCardDateTo = openCardDateTo;
    }

    public void setOnlineOrgCode(final String onlineOrgCode) {
        this.onlineOrgCode = onlineOrgCode;
    }

    /**
     * Returns true only when both objects are MemberInfoApiModel instances that accept each other
     * and all eleven local fields match pairwise; a null argument fails the instanceof test and
     * yields false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MemberInfoApiModel)) {
            return false;
        }
        final MemberInfoApiModel other = (MemberInfoApiModel) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass narrows what
        // it will equal.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$pageNumber = this.getPageNumber();
        final Object other$pageNumber = other.getPageNumber();
        // Two nulls count as equal; a null on one side only is unequal; otherwise the value's own
        // equals decides, and the same pattern repeats for each field below.
        if (this$pageNumber == null ? other$pageNumber != null : !this$pageNumber.equals(other$pageNumber)) {
            return false;
        }
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) {
            return false;
        }
        final Object this$memberScope = this.getMemberScope();
        final Object other$memberScope = other.getMemberScope();
        if (this$memberScope == null ? other$memberScope != null : !this$memberScope.equals(other$memberScope)) {
            return false;
        }
        final Object this$wxMembers = this.getWxMembers();
        final Object other$wxMembers = other.getWxMembers();
        if (this$wxMembers == null ? other$wxMembers != null : !this$wxMembers.equals(other$wxMembers)) {
            return false;
        }
        final Object this$birthdayLine = this.getBirthdayLine();
        final Object other$birthdayLine = other.getBirthdayLine();
        if (this$birthdayLine == null ? other$birthdayLine != null : !this$birthdayLine.equals(other$birthdayLine)) {
            return false;
        }
        final Object this$openCardTimeLine = this.getOpenCardTimeLine();
        final Object other$openCardTimeLine = other.getOpenCardTimeLine();
        if (this$openCardTimeLine == null ? other$openCardTimeLine != null : !this$openCardTimeLine.equals(other$openCardTimeLine)) {
            return false;
        }
        final Object this$babyBirthdayLine = this.getBabyBirthdayLine();
        final Object other$babyBirthdayLine = other.getBabyBirthdayLine();
        if (this$babyBirthdayLine == null ? other$babyBirthdayLine != null : !this$babyBirthdayLine.equals(other$babyBirthdayLine)) {
            return false;
        }
        final Object this$levelID = this.getLevelID();
        final Object other$levelID = other.getLevelID();
        // List.equals compares element by element in order, so lists holding [1, 2] and [2, 1]
        // make the objects unequal.
        if (this$levelID == null ? other$levelID != null : !this$levelID.equals(other$levelID)) {
            return false;
        }
        final Object this$openCardDateFrom = this.getOpenCardDateFrom();
        final Object other$openCardDateFrom = other.getOpenCardDateFrom();
        if (this$openCardDateFrom == null ? other$openCardDateFrom != null : !this$openCardDateFrom.equals(other$openCardDateFrom)) {
            return false;
        }
        final Object this$openCardDateTo = this.getOpenCardDateTo();
        final Object other$openCardDateTo = other.getOpenCardDateTo();
        if (this$openCardDateTo == null ? other$openCardDateTo != null : !this$openCardDateTo.equals(other$openCardDateTo)) {
            return false;
        }
        final Object this$onlineOrgCode = this.getOnlineOrgCode();
        final Object other$onlineOrgCode = other.getOnlineOrgCode();
        if (this$onlineOrgCode == null ? other$onlineOrgCode != null : !this$onlineOrgCode.equals(other$onlineOrgCode)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MemberInfoApiModel;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pageNumber = this.getPageNumber();
        // A null field contributes 43; with every field null the result runs 1 to 1*59+43 = 102,
        // then 102*59+43 = 6061, and so on for each field.
        result = result * 59 + ($pageNumber == null ? 43 : $pageNumber.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * 59 + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $memberScope = this.getMemberScope();
        result = result * 59 + ($memberScope == null ? 43 : $memberScope.hashCode());
        final Object $wxMembers = this.getWxMembers();
        result = result * 59 + ($wxMembers == null ? 43 : $wxMembers.hashCode());
        final Object $birthdayLine = this.getBirthdayLine();
        result = result * 59 + ($birthdayLine == null ? 43 : $birthdayLine.hashCode());
        final Object $openCardTimeLine = this.getOpenCardTimeLine();
        result = result * 59 + ($openCardTimeLine == null ? 43 : $openCardTimeLine.hashCode());
        final Object $babyBirthdayLine = this.getBabyBirthdayLine();
        result = result * 59 + ($babyBirthdayLine == null ? 43 : $babyBirthdayLine.hashCode());
        final Object $levelID = this.getLevelID();
        // The list hash depends on element order, matching the order-sensitive comparison in
        // equals.
        result = result * 59 + ($levelID == null ? 43 : $levelID.hashCode());
        final Object $openCardDateFrom = this.getOpenCardDateFrom();
        result = result * 59 + ($openCardDateFrom == null ? 43 : $openCardDateFrom.hashCode());
        final Object $openCardDateTo = this.getOpenCardDateTo();
        result = result * 59 + ($openCardDateTo == null ? 43 : $openCardDateTo.hashCode());
        final Object $onlineOrgCode = this.getOnlineOrgCode();
        result = result * 59 + ($onlineOrgCode == null ? 43 : $onlineOrgCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists each local field as name=value in declaration order; null fields print as "null"
        // and levelID prints in the list's own text form.
        return "MemberInfoApiModel(pageNumber=" + this.getPageNumber() + ", pageSize=" + this.getPageSize() + ", memberScope=" + this.getMemberScope() + ", wxMembers=" + this.getWxMembers() + ", birthdayLine=" + this.getBirthdayLine() + ", openCardTimeLine=" + this.getOpenCardTimeLine() + ", babyBirthdayLine=" + this.getBabyBirthdayLine() + ", levelID=" + this.getLevelID() + ", openCardDateFrom=" + this.getOpenCardDateFrom() + ", openCardDateTo=" + this.getOpenCardDateTo() + ", onlineOrgCode=" + this.getOnlineOrgCode() + ")";
    }
}
