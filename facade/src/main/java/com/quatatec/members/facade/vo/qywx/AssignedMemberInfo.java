/*
 * Lombok data bean identifying a member by company, brand and code, with their service store and
 * guide.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class AssignedMemberInfo {

    private Long sysCompanyId;
    private Long brandId;
    private String memberCode;
    private Long serviceStoreId;
    private Long serviceGuideId;
    private Boolean assign;//是否为手动分配导购
}
