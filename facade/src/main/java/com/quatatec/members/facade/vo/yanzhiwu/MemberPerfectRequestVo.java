/*
 * Holds the input for a member-profile request. Five identifying strings (brand code, source,
 * phone, card number, ERP id) are marked @NotEmpty, while sysCompanyId, valid and every
 * new-prefixed field carry no constraint and may be null.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class MemberPerfectRequestVo {

    /**
     * 当前操作的机构企业Id
     */
    private Long sysCompanyId;
    /**
     * 品牌编码
     */
    @NotEmpty
    private String brandCode;
    /**
     * 来源
     */
    @NotEmpty
    private String source;
    /**
     * 手机号
     */
    @NotEmpty
    private String phone;
    /**
     * 会员卡号
     */
    @NotEmpty
    private String cardNo;
    /**
     * ERPID
     */
    @NotEmpty
    private String erpId;
    /**
     * 新开卡的门店编码
     */
    private String newServerStoreCode;
    /**
     * 会员姓名
     */
    private String newName;
    /**
     * 会员手机号
     */
    private String newPhone;
    /**
     * 会员性别
     */
    private String newSex;
    /**
     * 省份
     */
    private String newProvince;
    /**
     * 城市
     */
    private String newCity;
    /**
     * 县级
     */
    private String newCounty;
    /**
     * 详细地址
     */
    private String newAddress;
    /**
     * 顾客备注
     */
    private String newRemark;
    /**
     * 电子邮箱
     */
    private String newEmail;
    /**
     * 身份证号
     */
    private String newIdCard;
    /**
     * 生日
     */
    private String newBirthday;
    /**
     * 会员状态
     */
    private String newStatus;
    /**
     * 会员有效状态
     */
    private Integer valid;
    /**
     * 会员等级
     */
    private String newLevelCode;
}
