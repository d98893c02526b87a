/*
 * Request for a page of one member's points change records under a brand, optionally narrowed by
 * offline organization, business ways and a change-time window.
 */
package com.quatatec.members.facade.service.card.request;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class IntegraRecordListReq {

    private Long sysCompanyId;

    @NotBlank
    private String brandCode;

    private String offlineOrgCode;

    @NotBlank
    private String memberCode;

    private List<String> businessWayList;

    /**
     * Jackson reads both bounds as seconds-precision text; either may be absent, as neither has a
     * constraint.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone= "GMT+8")
    private LocalDateTime changeDateStart;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone= "GMT+8")
    private LocalDateTime changeDateEnd;

    /**
     * Paging has no defaults here, so validation rejects a request without pageNum or pageSize,
     * though it does not require them to be positive.
     */
    @NotNull
    private Integer pageNum;

    @NotNull
    private Integer pageSize;
}
