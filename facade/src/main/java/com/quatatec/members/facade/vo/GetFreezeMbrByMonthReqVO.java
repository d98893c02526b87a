/*
 * Filter fields for a by-month lookup: company, brand, year, month and an integral limit.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class GetFreezeMbrByMonthReqVO {
    private Long sysCompanyId;
    private Long sysBrandId;
    private Integer year;
    private Integer month;
    private Integer limitIntegral;
}
