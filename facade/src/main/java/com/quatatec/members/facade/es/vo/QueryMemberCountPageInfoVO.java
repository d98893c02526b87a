/*
 * Carries the filters for a paged member count query: company, brand, store and staff id lists
 * split by card opening and service, a card-opening time range kept as strings, a wxMember flag,
 * and paging.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QueryMemberCountPageInfoVO implements Serializable {
    private static final long serialVersionUID = 401714649266189345L;

    private Long sysCompanyId;

    private Long sysBrandId;

    private List<Long> openCardSysStoreIdList;

    private List<Long> openCardSysStaffIdList;

    private List<Long> serviceSysStoreIdList;

    private List<Long> serviceSysStaffIdList;

    private String openCardTimeStart;

    private String openCardTimeEnd;

    private Integer wxMember;

    /**
     * Paging starts at page 1 with 10 rows per page unless a caller sets other values.
     */
    private Integer pageNo = 1;

    private Integer pageSize = 10;
}
