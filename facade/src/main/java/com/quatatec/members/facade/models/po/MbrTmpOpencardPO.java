/*
 * Pairs a member, identified by both an id and a code, with a store id and code, a guide id and
 * code, and an update date. All fields start null, because only the implicit no-argument
 * constructor exists. String setters trim and let null pass, while the other setters store their
 * argument as given. Nothing here keeps an id in agreement with its matching code.
 */
package com.quatatec.members.facade.models.po;

import java.io.Serializable;
import java.util.Date;

public class MbrTmpOpencardPO implements Serializable {
    private Long mbrTmpOpencardId;

    private Long mbrMemberId;

    private String memberCode;

    private Long openCardStoreId;

    private Long openCardGuideId;

    private String openCardStoreCode;

    private String openCardGuideCode;

    private Date updateDate;

    /**
     * Fixed at 1L, so adding or removing fields does not by itself change the class identity used
     * by Java serialization.
     */
    private static final long serialVersionUID = 1L;

    public Long getMbrTmpOpencardId() {
        return mbrTmpOpencardId;
    }

    public void setMbrTmpOpencardId(Long mbrTmpOpencardId) {
        this.mbrTmpOpencardId = mbrTmpOpencardId;
    }

    public Long getMbrMemberId() {
        return mbrMemberId;
    }

    public void setMbrMemberId(Long mbrMemberId) {
        this.mbrMemberId = mbrMemberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode == null ? null : memberCode.trim();
    }

    public Long getOpenCardStoreId() {
        return openCardStoreId;
    }

    public void setOpenCardStoreId(Long openCardStoreId) {
        this.openCardStoreId = openCardStoreId;
    }

    public Long getOpenCardGuideId() {
        return openCardGuideId;
    }

    public void setOpenCardGuideId(Long openCardGuideId) {
        this.openCardGuideId = openCardGuideId;
    }

    public String getOpenCardStoreCode() {
        return openCardStoreCode;
    }

    /**
     * Set independently of setOpenCardStoreId, so the store id and store code can describe
     * different stores unless the caller keeps them in step.
     */
    public void setOpenCardStoreCode(String openCardStoreCode) {
        this.openCardStoreCode = openCardStoreCode == null ? null : openCardStoreCode.trim();
    }

    public String getOpenCardGuideCode() {
        return openCardGuideCode;
    }

    public void setOpenCardGuideCode(String openCardGuideCode) {
        this.openCardGuideCode = openCardGuideCode == null ? null : openCardGuideCode.trim();
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show up here.
     */
    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
