/*
 * @Data bean with a Lombok builder and both no-argument and all-arguments constructors, pairing a
 * company and brand with a regx string.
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
public class MbrDistributionRegxPO implements Serializable {
    private Long mbrDistributionRegxId;

    private Long sysCompanyId;

    private Long sysBrandId;

    /**
     * Stored as plain text; this class neither compiles nor validates it.
     */
    private String regx;

    private Boolean valid;

    private Date createDate;

    private static final long serialVersionUID = 1L;
}
