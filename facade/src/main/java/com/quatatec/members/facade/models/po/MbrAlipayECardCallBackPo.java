/*
 * Records one callback row: company and brand scope, app id, card id, user id, card info and user
 * info strings, and an error info string. Lombok @Data generates its accessors.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayECardCallBackPo implements Serializable {
    private Long mbrAlipayEcardCallbackId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String appid;

    private String cardId;

    private String userId;

    /**
     * The card and user info are held as plain Strings, so any structure inside them is parsed
     * elsewhere.
     */
    private String electCardInfo;

    private String electCardUserInfo;

    private String erroInfo;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
