/*
 * Filters for member cancellation records: company, brand, action type, online organisation code,
 * phone, a time window held as strings, and page number and size.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员注销记录查询条件
 */
@Data
public class LogoutRecordRequestVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Integer actionType;

    private String onlineOrgCode;

    private String phone;

    /** yyyy-MM-dd HH:mm:ss */
    private String startTime;

    private String endTime;

    private Integer pageNumber;

    private Integer pageSize;
}
