/*
 * Wraps a list of SearchLabelRequest entries in one serializable request; the list stays null
 * until set.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Data
@ToString
@EqualsAndHashCode
public class SearchLabelOuterRequest implements Serializable {

    private List<SearchLabelRequest> outer;
}
