/*
 * Plain data holder for one external contact of an enterprise WeChat employee, with identity,
 * profile and friend-relation fields.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.Date;

import lombok.Data;

/**
 * externalType is an Integer here, while DataLookUpResponseVo keeps the same 1/2 type as a String,
 * so values need converting between them.
 */
@Data
public class ExternalContactsVo {

    //客户的外部联系人id
    private String externalUserId;

    //外部联系人类型(对应客户的type) 1微信用户，2企业微信用户
    private Integer externalType;

    //客户的union_id
    private String unionId;

    //客户昵称
    private String name;

    //微信的头像url
    private String headPortraits;

    //性别
    private String gender;

    //员工备注
    private String friendsComment;

    //该客户添加本应用的区分
    private String applicationExternalUserId;

    private String pendingId;

    private Date addQywxFriendDate;

}
