/*
 * Carries one recharge card row with balance, status and owner fields as a @Data bean with only a
 * no-args constructor, so it is filled through setters.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class MbrRechargeCardPo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal, so a balance of 12.50 stays exact.
     */
    private BigDecimal balance;
    private Integer cardSourceType;
    private Date createDate;
    private String createUserName;
    private Long mbrRechargeCardId;
    private String memberCode;
    private Date modifiedDate;
    private String petCardNo;
    private Long sysBrandId;
    private Long sysCompanyId;
    private String organizationCode;
    private Integer cardStatus;
    private Date offlineUpdateBalanceDate;
    private Boolean valid;
}
