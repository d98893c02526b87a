/*
 * Plain Lombok @Data carrier for a recharge card update, keyed by company, brand, member code and
 * card numbers, with balance, recharge money and dates. It is not Serializable and has no table
 * mapping.
 */
package com.quatatec.members.facade.models;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class MbrRechargeCardUpdateVo {

    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;

    private String cardNo;

    private String petCardNo;

    private BigDecimal balance;

    private String serialNumber;

    private BigDecimal rechargeMoney;

    private Long state;

    private Date paymentDate;

    private String storeName;

    private Long mbrRechargeCardId;

    private Integer cardSourceType;

    private String organizationCode;

    private Date offlineUpdateBalanceDate;
}
