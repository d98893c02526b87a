/*
 * Pairs an Integer type code with a list of range conditions, each a min/max pair or a single
 * value.
 */
package com.quatatec.members.facade.es.vo;

import java.util.List;
import lombok.Data;

@Data
public class SearchRangeTypeRequest {

    private List<SearchRangRequest> range;

    private Integer type;
}
