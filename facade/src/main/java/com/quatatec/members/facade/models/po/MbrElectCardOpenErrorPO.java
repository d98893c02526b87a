/*
 * Serializable @Data bean with builder and constructors that records a failed electronic-card
 * opening: card, company, brand, user ids, error text and raw card info.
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
public class MbrElectCardOpenErrorPO implements Serializable {
    private Long electCardOpenErrorId;

    private Date createDate;

    private Boolean valid;

    private String cardId;

    private Long sysBrandId;

    private Long sysCompanyId;

    private String unionId;

    private String openId;

    private String electCode;

    /**
     * Free text; electCardInfo beside it is also a plain String with no parsing here.
     */
    private String errorMsg;

    private String appid;

    private String activateTicket;

    private String electCardInfo;

    private static final long serialVersionUID = 1L;
}
