/*
 * Maps one enterprise WeChat external contact to table t_mbr_external_contacts, scoped by company
 * and brand, with identity and profile fields and an application-level id shared by records of the
 * same customer. Lombok's generated equals and hashCode use only the fields declared here, not
 * those inherited from BaseModel.
 */
package com.quatatec.members.facade.models;

import javax.persistence.Table;

import lombok.Data;

/**
 * @Description 企微外部联系人表
 **/
@Data
@Table(name = "t_mbr_external_contacts")
public class MbrExternalContactsModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long mbrExternalContactsId;

    /**
     * 公司ID
     */
    private Long sysCompanyId;

    /**
     * 品牌ID
     */
    private Long brandId;

    /**
     * 外部联系人的userid
     */
    private String externalUserId;

    /**
     * 类型 1=微信客户 2=企业员工
     */
    private Integer externalType;

    /**
     * 微信unionid
     */
    private String unionId;

    /**
     * 外部联系人姓名
     */
    private String name;

    /**
     * 外部联系人头像
     */
    private String headPortraits;

    /**
     * 外部联系人性别
     */
    private String gender;

    /**
     * 套件应用内externalId相同的为同一个客户
     */
    private String applicationExternalId;
}
