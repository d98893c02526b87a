/*
 * Serializable request naming a store by id and name, with Lombok accessors, equality, toString
 * and both constructors.
 */
package com.quatatec.members.facade.es.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
* 描述:我的门店
*/
@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class SearchStoreRequest  implements Serializable {

    private Long sysStoreId;

    private String storeName;

    /**
     * Builds a request by store id alone, leaving storeName null.
     */
    public SearchStoreRequest(Long sysStoreId) {
        this.sysStoreId = sysStoreId;
    }

}
