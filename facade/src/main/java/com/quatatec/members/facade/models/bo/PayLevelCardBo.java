/*
 * Describes a paid member level card: level id, offline code, name, pay flag, price, validity in
 * years, level change type and new level id. Code outside this package builds it through the
 * builder.
 */
package com.quatatec.members.facade.models.bo;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * @ClassName PayLevelCardBo
 * @Description 付费卡等级bo
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class PayLevelCardBo {

    private Long mbrLevelId;
    private String offlineLevelCode;
    private String levelName;
    private Integer payFlag;
    /**
     * The price is a BigDecimal, so decimal amounts are held exactly.
     */
    private BigDecimal payMoney;
    private Integer effectiveYear;
    private Integer levelChangeType;
    private Long newLevelId;
}
