// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysOnlineOrgPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysOnlineOrgPo {

    private String onlineOrgCode;
    private String onlineOrgName;
    private Long sysCompanyId;
}
