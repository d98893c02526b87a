package com.quatatec.members.label.reord.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a label record query: the rows of the page and the total of all matches.
 */
@Data
public class PageResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<T> results;
    private long total;
}
