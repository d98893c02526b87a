/*
 * Wraps a list of SkuCategory1Request entries; Lombok generates the getter, setter and equality.
 */
package com.quatatec.members.facade.es.vo;

import java.util.List;

import lombok.Data;

@Data
public class SkuCategoryGroupRequest {
	private List<SkuCategory1Request> firsts;
}
