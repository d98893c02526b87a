/*
 * Serializable pair of a label definition id and name, with accessors and equality from Lombok.
 */
package com.quatatec.members.facade.es.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchLabelRequest implements Serializable {

	private Long mbrLabelDefId;

    private String labelName;
}
