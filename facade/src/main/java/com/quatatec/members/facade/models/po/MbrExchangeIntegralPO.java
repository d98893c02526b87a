/*
 * Serializable @Data bean with builder and constructors holding a crmIntegral and otherIntegral
 * pair with a description, company and brand, and create and modify user data.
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
public class MbrExchangeIntegralPO implements Serializable {
    /**
     * Long key field without the Id suffix, so its accessors are getMbrExchangeIntegral and
     * setMbrExchangeIntegral.
     */
    private Long mbrExchangeIntegral;

    private Integer crmIntegral;

    private String description;

    private Integer otherIntegral;

    private Date createDate;

    private Date modifiedDate;

    private Long brandId;

    private Long sysCompanyId;

    private Long createUserId;

    private String createUserName;

    private Long modifiedUserId;

    private String modifiedUserName;

    private static final long serialVersionUID = 1L;
}
