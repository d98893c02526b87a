/*
 * Mutable holder for one member's WeChat channel data: nickname, avatar image, follow state and
 * time, openId and unionId, tied to a member code and to an official account by its key and appId.
 * Every field has a plain getter and setter with no checks or conversion.
 */
package com.quatatec.members.facade.models.po;

import java.util.Date;

public class CompanyWxChannelInfoPO {
    //微信昵称
    private String wxNick;
    //微信头像图片
    private String headPortraits;
    //关注状态：[0]未关注,[1]已关注
    private Integer focus;
    //关注时间
    private  Date focusTime;
    //微信id
    private String openId;
    //unionId
    private  String unionId;
    /**
     * Member code that links this channel record to a member.
     */
    private  String   memberCode;
    //公众号主键id
    private Long publicId;
    //公众号id
    private String appId;
    public String getWxNick() {
        return wxNick;
    }

    public void setWxNick(String wxNick) {
        this.wxNick = wxNick;
    }

    public String getHeadPortraits() {
        return headPortraits;
    }

    public void setHeadPortraits(String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public Integer getFocus() {
        return focus;
    }

    /**
     * Any Integer is accepted, including null or values other than 0 and 1; nothing here checks
     * the range.
     */
    public void setFocus(Integer focus) {
        this.focus = focus;
    }

    /**
     * Returns the stored Date reference itself, so changing the returned object also changes this
     * record.
     */
    public Date getFocusTime() {
        return focusTime;
    }

    /**
     * Stores the caller's Date reference without copying it.
     */
    public void setFocusTime(Date focusTime) {
        this.focusTime = focusTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Long getPublicId() {
        return publicId;
    }

    public void setPublicId(Long publicId) {
        this.publicId = publicId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
