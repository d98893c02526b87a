/*
 * Member card balance record carrying company and brand scope, card and serial numbers, recharge
 * amount, state, balance, payment date, entry store and pet card; Lombok @Data generates
 * accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class MemberBalanceVO {
    private Long sysCompanyId;

    private Long sysBrandId;

    private String cardNo;

    private String serialNumber;

    private BigDecimal rechargeMoney;

    private Long state;

    private BigDecimal balance;

    private Date paymentDate;

    private String memberCode;

    private String erpId;

    /**
     * 入账门店名称
     */
    private String storeName;

    /**
     * 宠物卡卡号
     */
    private String petCardNo;
}
