/*
 * Pairs an Integer type code with a list of SearchTimeRangRequest entries under the name data.
 */
package com.quatatec.members.facade.es.vo;

import java.util.List;
import lombok.Data;

@Data
public class SearchTimeRangeTypeRequest {

    private Integer type;

    private List<SearchTimeRangRequest> data;
}
