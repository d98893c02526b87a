/*
 * Condition that holds a single labelCode string for automatic label searches.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

@Data
public class SearchAutoLabelRequest {

    private String labelCode;
}
