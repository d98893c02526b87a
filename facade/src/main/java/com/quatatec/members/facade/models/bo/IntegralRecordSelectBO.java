/*
 * Carries the filters and paging for a points-record query: company, brand, a free-text condition,
 * type, status and a change-time window.
 */
package com.quatatec.members.facade.models.bo;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class IntegralRecordSelectBO {

    private Long sysCompanyId;

    private Long brandId;

    private String condition;

    private Integer changeType;

    private Integer changeStatus;

    private Date beginChangeTime;

    private Date endChangeTime;

    /**
     * Boxed paging values stay null when the caller leaves them unset.
     */
    private Integer pageNum;

    private Integer pageSize;
}
