/*
 * Serializable @Data bean with builder and constructors for an electronic-card member row. It
 * links memberCode to a card code, unionId and openId, and stores profile data and bind and
 * open-card times per company and brand.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrElectCardMembersPO implements Serializable {
    private Long mbrElectCardMembersId;

    private Date createDate;

    private Date electCardBindCardTime;

    /**
     * Integer codes, as are electCardSex and electCardType; their values are not defined in this
     * class.
     */
    private Integer electCardBindStatus;

    private Date electCardBirthday;

    private String electCardEmail;

    private String electCardGeneralizeChannel;

    private String electCardName;

    private Integer electCardSex;

    private String memberCode;

    private String wechatElectronicCardCode;

    private String electCardMobile;

    private Date electCardOpenCardTime;

    private Integer electCardType;

    private Date modifiedDate;

    private String unionId;

    private Long brandId;

    private Long sysCompanyId;

    private Boolean valid;

    private String openId;

    private static final long serialVersionUID = 1L;
}
