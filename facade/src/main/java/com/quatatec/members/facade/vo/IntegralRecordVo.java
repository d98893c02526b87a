/*
 * Filters for a member's points records: member code and brand, a date range kept both as Date and
 * as strings, business ids as an array and business codes as a list, and paging.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 会员积分记录查询条件
 */
@Data
public class IntegralRecordVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String memberCode;

    private Long brandId;

    private Date startTime;

    private Date endTime;

    /** startTime/endTime formatted as yyyy-MM-dd for the statements */
    private String startTimeStr;

    private String endTimeStr;

    /**
     * Lombok's generated equals and hashCode compare this array by its contents, not by reference.
     */
    private Long[] businessIds;

    private List<String> businessCodes;

    private Integer pageNum;

    private Integer pageSize;
}
