/*
 * Holds one electronic card definition per company and brand: card id, name, logo, cover, code
 * type, equity and privilege text, a linked member level id, switches for actions and benefits,
 * column type and activation URLs.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class MbrAlipayElectCardPo implements Serializable {
    private Long mbrAlipayElectCardId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String cardId;

    private String mbrCardName;

    private String mbrCardLogo;

    private String cardCover;

    private String codeType;

    private String displayEquity;

    private String mbrPrivilege;

    private Long mbrLevelId;

    /**
     * A Boolean wrapper, so each of these two switches can be null, which differs from false in a
     * plain if test after unboxing.
     */
    private Boolean electCardActionStatus;

    private Boolean electCardBenefitStatus;

    private String electCardColumnType;

    private String activateUrl;

    private String activateQrcodeUrl;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
