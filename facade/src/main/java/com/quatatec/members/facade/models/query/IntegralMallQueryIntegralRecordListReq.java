/*
 * Request for one page of a member's points records at one offline org, optionally bounded by
 * change time.
 */
package com.quatatec.members.facade.models.query;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;

/**
 * 查询积分明细
 */

@Data
public class IntegralMallQueryIntegralRecordListReq {
    private Long sysCompanyId;
    @NotBlank
    private String offlineOrgCode;
    @NotBlank
    private String phone;
    //开始日期
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime changeDateStart;
    //结束日期
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime changeDateEnd;

    /**
     * These defaults apply when the incoming JSON leaves out paging, which gives the first page of
     * ten.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 10;
}
