/*
 * Describes one row of the paged visit list for a shared product or page. A row combines who acted
 * (manType with accountNumber), the member's profile and friend status, the staff member's name
 * and avatar, whether the visitor added to cart, and a visit count and time. Every field is a
 * boxed type or a String, so any of them may be null, and toString reads each one through its
 * getter.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Description: 商品秀-我分享的-商品浏览分页列表/页面浏览分页列表结果对象
 *
 */
@ApiModel(value = "商品秀-我分享的-商品浏览分页列表/页面浏览分页列表结果对象")
public class MallShareVisitListResponseVO {

    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", example = "1L")
    private Long sysCompanyId;

    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", example = "1L")
    private Long sysBrandId;

    /** 行为人类型 */
    @ApiModelProperty(name = "manType", value = "行为人类型", example = "行为人类型,1:员工,2:会员,3:非会员")
    private Integer manType;

    /**
     * Its meaning depends on manType: a staff code for an employee, the member_code for a
     * logged-in member, and the openid for a visitor who has not logged in, so values from
     * different rows are not the same kind of key.
     */
    @ApiModelProperty(name = "accountNumber", value = "行为人：导购编号（类型为员工）、会员member_code（非员工&已登录会员）、openid(未登录会员)", example = "")
    private String accountNumber;

    /**
     * Separate from accountNumber, which holds a member code only when the visitor is a logged-in
     * member.
     */
    @ApiModelProperty(name = "memberCode", value = "会员Code", example = "")
    private String memberCode;

    /**
     * Per its description it may hold either the real name or a nickname, so display code should
     * not assume which.
     */
    @ApiModelProperty(name = "memberName", value = "会员姓名/昵称", example = "")
    private String memberName;

    @ApiModelProperty(name = "externalUserId", value = "会员externalUserId", example = "")
    private String externalUserId;

    @ApiModelProperty(name = "phone", value = "会员手机号", example = "")
    private String phone;

    @ApiModelProperty(name = "memberHeadImgUrl", value = "会员头像地址", example = "")
    private String memberHeadImgUrl;

    @ApiModelProperty(name = "staffHeadImgUrl", value = "导购头像地址", example = "")
    private String staffHeadImgUrl;

    @ApiModelProperty(name = "staffName", value = "导购名称", example = "")
    private String staffName;

    /**
     * A boxed Boolean, so null is distinct from false. The getIs prefix on the getter makes the
     * bean property name isCompanyFriend, which matches the documented name.
     */
    @ApiModelProperty(name = "isCompanyFriend", value = "是否好友", example = "")
    private Boolean isCompanyFriend;

    /**
     * Also boxed, so a row can leave it unset rather than report false.
     */
    @ApiModelProperty(name = "isAddCart", value = "是否加购", example = "")
    private Boolean isAddCart;

    /**
     * A boxed count, so callers must handle null as a separate case from 0.
     */
    @ApiModelProperty(name = "visitCount", value = "浏览量", example = "")
    private Long visitCount;

    /**
     * Preformatted text, not a date type, following the example pattern yyyy-MM-dd HH:mm, so it
     * has minute precision with no seconds or zone; string order matches time order only while
     * that fixed-width pattern holds.
     */
    @ApiModelProperty(name = "visitTime", value = "浏览时间", example = "yyyy-MM-dd HH:mm")
    private String visitTime;


    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getSysBrandId() {
        return sysBrandId;
    }

    public Integer getManType() {
        return manType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public String getPhone() {
        return phone;
    }

    public String getMemberHeadImgUrl() {
        return memberHeadImgUrl;
    }

    public String getStaffHeadImgUrl() {
        return staffHeadImgUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public Boolean getIsCompanyFriend() {
        return isCompanyFriend;
    }

    public Boolean getIsAddCart() {
        return isAddCart;
    }

    public Long getVisitCount() {
        return visitCount;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public void setSysBrandId(Long sysBrandId) {
        this.sysBrandId = sysBrandId;
    }

    public void setManType(Integer manType) {
        this.manType = manType;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMemberHeadImgUrl(String memberHeadImgUrl) {
        this.memberHeadImgUrl = memberHeadImgUrl;
    }

    public void setStaffHeadImgUrl(String staffHeadImgUrl) {
        this.staffHeadImgUrl = staffHeadImgUrl;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setIsCompanyFriend(Boolean isCompanyFriend) {
        this.isCompanyFriend = isCompanyFriend;
    }

    public void setIsAddCart(Boolean isAddCart) {
        this.isAddCart = isAddCart;
    }

    public void setVisitCount(Long visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    @Override
    public String toString() {
        // Concatenates every field through its getter and prints null fields as the text null.
        // Phone and identifiers are included, so any log line built from this carries them too.
        return "MallShareVisitListResponseVO(" +
                "sysCompanyId=" + this.getSysCompanyId() +
                ", sysBrandId=" + this.getSysBrandId() +
                ", manType=" + this.getManType() +
                ", accountNumber=" + this.getAccountNumber() +
                ", memberCode=" + this.getMemberCode() +
                ", memberName=" + this.getMemberName() +
                ", externalUserId=" + this.getExternalUserId() +
                ", phone=" + this.getPhone() +
                ", memberHeadImgUrl=" + this.getMemberHeadImgUrl() +
                ", staffHeadImgUrl=" + this.getStaffHeadImgUrl() +
                ", staffName=" + this.getStaffName() +
                ", isCompanyFriend=" + this.getIsCompanyFriend() +
                ", isAddCart=" + this.getIsAddCart() +
                ", visitCount=" + this.getVisitCount() +
                ", visitTime=" + this.getVisitTime() +
                ")";
    }
}
