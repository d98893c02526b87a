// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysCompanyPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysCompanyPo {

    private String companyCode;
    private Integer rpcOfflineMoudle;
    private Integer stageProcess;
    private Long sysCompanyId;
}
