/*
 * Same criteria fields as FollowerReportVo, used for the friends report; @Data generates getters,
 * setters, equals and hashCode.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

/**
 * @ClassName: FriendsReportVo
 * @Description: 好友报表交付类
 **/
@Data
public class FriendsReportVo {
    private SearchLongRange ranges;
    private Long openCardStoreId;
    private Long openCardGuideId;
    private Long sysCompanyId;
    private Long brandId;
}
