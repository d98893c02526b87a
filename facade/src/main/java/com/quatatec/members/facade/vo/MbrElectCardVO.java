/*
 * Holds the settings of one electronic member card: cover, merchant name and logo, centre title,
 * button and link, privileges, instructions, custom entries and a QR code, scoped by brand and
 * company ids.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import com.quatatec.members.facade.models.po.MbrCustomEntryPO;
import java.io.Serializable;
import java.util.List;

@Data
public class MbrElectCardVO implements Serializable {
    private String cardCover;

    private String cardId;

    private String centerBtn;

    private String centerTitle;

    private String centerUrl;

    private Integer codeType;

    private String displayEquity;

    private String instructions;

    private String mbrCardName;

    /**
     * Custom entry records for the card; null unless set.
     */
    private List<MbrCustomEntryPO> mbrCustomEntryPOList;

    private Long mbrMeberCardId;

    private String mbrPrivilege;

    private String merchantLogo;

    private String merchantName;

    private String redirect;

    private Long sysBrandId;

    private Long sysCompanyId;

    private String remark;

    /**
     * Boxed, so it may be null as well as true or false.
     */
    private Boolean valid;

    private String qrcode;

    private static final long serialVersionUID = 1L;
}
