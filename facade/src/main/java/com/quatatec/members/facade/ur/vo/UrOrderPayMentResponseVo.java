/*
 * Lombok data holder for one payment: its amount as a BigDecimal, plus a type ID and number as
 * strings.
 */
package com.quatatec.members.facade.ur.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class UrOrderPayMentResponseVo {
    private BigDecimal urPayAmount;
    private String urPayTypeId;
    private String urPayNumber;
}
