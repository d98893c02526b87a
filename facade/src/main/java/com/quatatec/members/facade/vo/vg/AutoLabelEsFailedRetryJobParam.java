/*
 * Holds nullable interval, retry-count and start-date values; Lombok generates accessors and
 * toString.
 */
package com.quatatec.members.facade.vo.vg;

import java.util.Date;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class AutoLabelEsFailedRetryJobParam {

	private Integer dateInterval;
	private Integer retryTimes;
	private Date startDate;


}
