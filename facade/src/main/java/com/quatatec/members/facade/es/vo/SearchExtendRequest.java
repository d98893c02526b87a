/*
 * Extension condition: a field code with a list of values and a separate list of range strings.
 */
package com.quatatec.members.facade.es.vo;

import java.util.List;
import lombok.Data;

@Data
public class SearchExtendRequest {

    private List<String> val;

    private String code;

    private List<String> range;
}
