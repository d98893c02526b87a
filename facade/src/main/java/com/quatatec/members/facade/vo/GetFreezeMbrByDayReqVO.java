/*
 * Filter fields for a by-day lookup: company, brand, a change-date window and an integral limit.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class GetFreezeMbrByDayReqVO {
    private Long sysCompanyId;
    private Long sysBrandId;
    private LocalDateTime changeDateStart;
    private LocalDateTime changeDateEnd;
    private Integer limitIntegral;
}
