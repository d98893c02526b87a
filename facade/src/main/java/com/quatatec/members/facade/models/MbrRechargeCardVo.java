/*
 * Serializable value object for a member's recharge card: its owning company, brand and member,
 * card number, balance and organization, plus an offline balance-update date, with
 * Lombok-generated accessors.
 */
package com.quatatec.members.facade.models;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class MbrRechargeCardVo implements Serializable {
    private static final long serialVersionUID = 6894493752078718408L;

    private Long mbrRechargeCardId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;

    private Integer cardSourceType;

    private String petCardNo;

    /**
     * BigDecimal keeps the balance as an exact decimal value, with no floating-point rounding.
     */
    private BigDecimal balance;

    private String organizationCode;

    private String organizationName;

    private Date offlineUpdateBalanceDate;




}
