/*
 * Query for frozen-record pages: change type, a condition string, a start and end time, operation
 * channels held as text, and page number and size, serializable under a fixed serialVersionUID.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class FrozenRecordRequestVo implements Serializable {
    private Integer changeType;

    private String condition;

    private Date endTime;

    private String operateChannels;

    private Integer pageNumber;

    private Integer pageSize;

    private Date startTime;

    private static final long serialVersionUID = 1L;
}
