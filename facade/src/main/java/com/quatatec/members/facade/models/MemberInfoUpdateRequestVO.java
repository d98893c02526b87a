/*
 * Request data for updating a member record. The company, brand, source, primary phone, erpid and
 * card number identify the member and carry javax.validation constraints. The new-prefixed fields
 * carry replacement values, along with relation and extended-property lists.
 */
package com.quatatec.members.facade.models;

import com.quatatec.members.facade.vo.ExtendPropertySingleVO;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field; the
 * constraints apply only when a validator checks an instance.
 */
@Data
public class MemberInfoUpdateRequestVO {
    /** 公司id */
    @NotNull
    private Long sysCompanyId;
    /** 品牌id */
    @NotNull
    private Long sysBrandId;
    /** 来源 */
    @NotEmpty
    private String source;
    /** 会员主手机号码 */
    @NotEmpty
    private String phone;
    /** erpid */
    @NotEmpty
    private String erpid;
    /** 线下品牌编号 */
    private String offlineBrandCode;
    /** 服务店铺(开卡门店) */
    private String newServerStoreCode;
    /** 卡号 */
    @NotEmpty
    private String cardNo;

    /** 新会员名称 */
    private String newName;
    /** 新会员副手机号码 */
    private String newPhone;
    /** 新会员性别 */
    private String newSex;
    /** 新省份 */
    private String newProvince;
    /** 新城市 */
    private String newCity;
    /** 新区县 */
    private String newCounty;
    /** 新地址 */
    private String newAddress;
    /** 新备注 */
    private String newRemark;
    /** 新邮箱 */
    private String newEmail;
    /** 新身份证号码 */
    private String newIdCard;
    /** 新生日 */
    private String newBirthday;
    /** 新会员等级编码 */
    private String newLevelCode;
    /** 新状态值 */
    private String newStatus;
    /**
     * Has no constraint, so it may be null or empty.
     */
    private List<UpdateMemberRelativeRequestVO> relations; // 修改关系list
    /**
     * A primitive defaulting to true, so it is never null and stays true unless a caller sets it
     * to false.
     */
    private boolean changeRelations = true;
    private Long serviceStoreId; // 服务门店id
    private Long serviceGuideStoreId; // 服务导购id
    private List<ExtendPropertySingleVO> extendPropertySingleVOList; // 扩展属性list
}
