/*
 * Holds a Long lower and upper bound; either may be null.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class SearchLongRange {

    private Long from;

    private Long to;
}
