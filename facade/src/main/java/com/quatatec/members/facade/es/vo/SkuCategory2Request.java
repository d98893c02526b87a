/*
 * Holds one category id and name together with its nested list of SkuCategory3Request entries.
 */
package com.quatatec.members.facade.es.vo;

import java.util.List;

import lombok.Data;

@Data
public class SkuCategory2Request {
	private Long skuCataId;
	private String name;
	private List<SkuCategory3Request> thirds;
}
