/*
 * Serializable @Data bean with builder and constructors for an electronic-card definition: cardId,
 * a level link, display text and company and brand keys.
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
public class MbrElectCardPO implements Serializable {
    /**
     * Lombok accessors follow this field name: getMbrCardHolderId and setMbrCardHolderId.
     */
    private Long mbrCardHolderId;

    private String cardId;

    private String displayEquity;

    private Long mbrLevelId;

    private String remark;

    private Long sysBrandId;

    private Long sysCompanyId;

    private Boolean valid;

    private Date createDate;

    private Date modifiedDate;

    private static final long serialVersionUID = 1L;
}
