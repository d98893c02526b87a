/*
 * Carries brand and company ids with an erpId, all nullable.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class WxMemberRequestInfo {

    private Long brandId;

    private Long sysCompanyId;

    private String erpId;
}
