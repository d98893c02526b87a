/*
 * All three values are strings, so callers parse min, max or val into numbers or dates themselves.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * 范围条件(min/max)或单值(val)
 */
@Data
public class SearchRangRequest<T> {

    private String min;

    private String max;

    private String val;
}
