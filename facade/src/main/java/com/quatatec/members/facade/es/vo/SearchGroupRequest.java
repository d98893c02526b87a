/*
 * Serializable pair of a store group id and name, with accessors and equality from Lombok.
 */
package com.quatatec.members.facade.es.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchGroupRequest implements Serializable {

	private Long sysStoreGroupId;

    private String storeGroupName;
}
