/*
 * Generic serializable request holding a list of items and two Boolean flags, each of which may be
 * null; Lombok generates the accessors.
 */
package com.quatatec.members.facade.es.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchExternalRequest<T> implements Serializable {
    private List<T> list;
    private Boolean has;
    private Boolean containDefaultService;
}
