/*
 * Response of consumeStatistics, with first-purchase product, style, colour and time, registration
 * time, a location, a count, and a max time and amount.
 */
package com.quatatec.members.facade.ur.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, both constructors and a builder, so callers can build it with only
 * some fields set.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class UrConsumeStatisticsResVo {

    private String firstBuySpu;
    private String firstBuyStyle;
    private String firstBuyColor;
    private Date firstBuyTime;
    private Date registerAt;
    private String oftenLocation;
    private Integer consumptionNum;
    private Date maxAt;
    /**
     * BigDecimal keeps the amount exact, with no binary floating-point rounding.
     */
    private BigDecimal maxAmount;
}
