package com.quatatec.members.facade.models.po;

import java.util.Date;

import javax.persistence.Table;

import lombok.Data;

/**
 * 导购-外部联系人表
 */
@Table(name = "t_mbr_external_contacts")
@Data
public class MbrExternalContacts {

    //外部联系人id
    private Long mbrExternalContactsId;

    // 所属公司
    private Long sysCompanyId;

    //所属品牌
    private Long brandId;

    //外部联系人userId
    private String externalUserId;

    //外部联系人类型
    private Boolean externalType;

    //unionId
    private String unionId;

    //姓名(昵称)
    private String name;

    //头像
    private String headPortraits;

    //性别 0=未知 1=男性 2=女性
    private String gender;

    //是否有效 0=无效（已删除或已流失）,1=有效
    private Integer valid;

    //备注
    private String remark;

    //创建人Id
    private Long createUserId;

    //创建人Name
    private String createUserName;

    //创建时间
    private Date createDate;

    // 最后操作人id
    private Long modifiedUserId;

    //最后操作人名字
    private String modifiedUserName;

    //最近一次修改时间
    private Date modifiedDate;

    //应用的企业微信id
    private String applicationExternalId;

    //版本
    private Integer version;

    //添加好友的 导购编码
    private String salerStaffCode;

    //添加好友的 导购名字
    private String salerStaffName;

}
