/*
 * Search condition that combines a level id, an Integer month and a BigDecimal price.
 */
package com.quatatec.members.facade.es.vo;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class Consume2LevelCombinationSearch {

    private Long levelId;

    private Integer month;

    private BigDecimal price;
}
