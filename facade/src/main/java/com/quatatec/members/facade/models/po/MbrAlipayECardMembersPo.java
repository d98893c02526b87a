/*
 * Maps one member to an electronic card: member code, user id, card id, business card number, bind
 * status, and the holder's name, mobile, sex, birthday, email and open date. Lombok @Data
 * generates its accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayECardMembersPo implements Serializable {
    private Long mbrAlipayEcardMembersId;

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private String userId;

    private String cardId;

    private String bizCardNo;

    private Integer electCardBindStatus;

    private String electCardName;

    private String electCardMobile;

    private Integer electCardSex;

    private Date electCardBirthday;

    private String electCardEmail;

    private Date electCardOpenDate;

    /**
     * Held as a String, unlike the Date fields above, so no date parsing or comparison happens at
     * this level.
     */
    private String electCardValidDate;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
