/*
 * A serializable integral exchange rule per source brand and company: a BigDecimal exchange
 * proportion, explanation text, a selection flag, validity and audit fields, built through Lombok.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrIntegralExchangeRulePO implements Serializable {
    private Long mbrIntegralExchangeRuleId;

    private String exchangeExplain;

    /**
     * BigDecimal keeps the proportion exact; Lombok equals compares scale too, so 0.5 and 0.50
     * differ.
     */
    private BigDecimal exchangeProportion;

    private Boolean isSelect;

    private Long sourceBrandId;

    private String sourceBrandName;

    private Date modifiedDate;

    private Date createDate;

    private Long createUserId;

    private String createUserName;

    private Long sysCompanyId;

    private Boolean valid;

    private Long modifiedUserId;

    private String modifiedUserName;

    private static final long serialVersionUID = 1L;
}
