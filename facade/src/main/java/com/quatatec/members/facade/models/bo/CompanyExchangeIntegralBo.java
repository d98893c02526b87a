/*
 * Serializable Lombok bean pairing a CRM integral amount and another integral amount with a text
 * description.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class CompanyExchangeIntegralBo implements Serializable {
    private Integer crmIntegral;
    private Integer otherIntegral;
    private String description;
}
