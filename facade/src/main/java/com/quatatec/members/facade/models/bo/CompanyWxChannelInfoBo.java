/*
 * Adds a follow-mode code and an external customer id to WxChannelInfoModel; Lombok's @Data
 * without callSuper leaves inherited fields out of equals and hashCode.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.members.facade.models.WxChannelInfoModel;
import lombok.Data;

/**
 * 企业微信添加成员Bo
 */
@Data
public class CompanyWxChannelInfoBo extends WxChannelInfoModel {

    private static final long serialVersionUID = -3356500715470655104L;

    /**
     * 会员关注方式
     */
    private Integer companyFriend;
    /**
     * 外部客户id
     */
    private String externalUserId;
}
