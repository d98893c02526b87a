/*
 * Holds a paid member card refund's data (brand, mobile number, card and level, refund-support
 * flag and refund money), with accessors generated by Lombok's @Data.
 */
package com.quatatec.members.facade.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PaidMemberRefundCallbackVO {
    private String brandId;

    private String mobileTel;

    private String cardCode;

    private String cardLevelCode;

    private String cardLevelName;

    private String isSupportRefund;

    private BigDecimal refundMoney;
}
