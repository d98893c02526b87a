/*
 * Query criteria for a follow-up report: a SearchLongRange plus store, guide, company and brand
 * ids; Lombok generates the accessors.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

/**
 * @ClassName: FollowerReportVo
 * @Description: 跟进报表交付类
 **/
@Data
public class FollowerReportVo {
    private SearchLongRange ranges;
    private Long openCardStoreId;
    private Long openCardGuideId;
    private Long sysCompanyId;
    private Long brandId;
}
