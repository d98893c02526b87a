/*
 * Holds one ranking row: a row number, a service store id, a service guide id and a BigDecimal
 * total, with Lombok-generated accessors and equality.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@ToString
@EqualsAndHashCode
public class SkuSalesOrderGuideRankVo {

    private Integer rownum;
    private Long serviceStoreId;
    private Long serviceGuideId;
    private BigDecimal countAmount;
}
