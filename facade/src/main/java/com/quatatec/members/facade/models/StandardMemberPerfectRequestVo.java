/*
 * Request body for updating a member's profile; Lombok @Data generates accessors, equals and
 * toString, and Bean Validation requires the company, brand, source and erpId fields.
 */
package com.quatatec.members.facade.models;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class StandardMemberPerfectRequestVo {

    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long sysBrandId;
    @NotNull
    private String source;
    @NotNull
    private String erpId;
    /**
     * Fields without constraints may be null.
     */
    private String newServerStoreCode;
    private String newServerGuideCode;

    private String newName;
    private String newPhone;
    private String newSex;
    private String newProvince;
    private String newCity;
    private String newCounty;
    private String newAddress;
    private String newRemark;
    private String newEmail;
    private String newIdCard;
    private String newBirthday;
    private String newValid;
    private String newLevelCode;
    private String openId;
    /** 邀请人手机号 */
    private String inviterPhone;
    /** 拓展属性 */
    private String extendProperty;

    /**
     * Boxed Integer types let these stay null when omitted instead of defaulting to 0.
     */
    private Integer newCardUseStatus;
    private Integer systemSource;

}
