/*
 * Holder for a from/to pair of Dates. Either end may be left null.
 */
package com.quatatec.members.facade.es.vo;

import java.util.Date;
import lombok.Data;

@Data
public class FlexibleTimeRange {

    private Date from;

    private Date to;
}
