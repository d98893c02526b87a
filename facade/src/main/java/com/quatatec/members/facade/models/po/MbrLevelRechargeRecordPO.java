/*
 * Carries one recharge record with payment, level change, coupon and validity fields as a Lombok
 * bean; the builder passes values to the all-args constructor in declaration order.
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
public class MbrLevelRechargeRecordPO implements Serializable {
    private Long levelRechargeRecordId;

    private Long brandId;

    private String cardNo;

    /**
     * A single String, so any list it holds is encoded by whoever writes it.
     */
    private String couponIds;

    private Date createDate;

    private Date effectDate;

    private Date expireTime;

    private Integer giveCycle;

    private Integer giveNum;

    private Long guideId;

    private String memberCode;

    private String modifiedUserName;

    private String name;

    private Long newLevelId;

    private Long originalLevelId;

    /**
     * BigDecimal keeps an amount such as 19.90 exact, unlike a double.
     */
    private BigDecimal payMoney;

    private Date payTime;

    private String phone;

    private String rechargeNo;

    private Integer recordStatus;

    private Date sendDate;

    private Long storeId;

    private Long sysCompanyId;

    private String transactionId;

    private Integer type;

    private Boolean valid;

    private Integer effectiveYear;

    private Integer equityFlag;

    private Date modifiedUserDate;

    private String quatatecMerchantId;

    private String traceValue;

    private String levelCondition;

    private Long modifiedUserId;

    private static final long serialVersionUID = 1L;
}
