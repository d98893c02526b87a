/*
 * Category condition: a Long category id plus the Integer level at which it sits.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

@Data
public class SkuCategoryRequest {

    private Integer level;

    private Long skuCataId;
}
