/*
 * Wraps a list of SkuPropertyRequest entries; Lombok generates the getter, setter and equality.
 */
package com.quatatec.members.facade.es.vo;

import java.util.List;

import lombok.Data;

@Data
public class SkuPropertyGroupRequest {
	private List<SkuPropertyRequest> propertys;
}
