/*
 * Serializable request carrying a list of range strings.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates accessors, equals, hashCode and toString.
 */
@Data
public class SearchChildrenRangRequest  implements Serializable {
    /**
     * 区间
     */
    private List<String> rang;
}
