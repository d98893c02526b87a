// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysParamConfigurationPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysParamConfigurationPo {

    private Long sysBrandId;
    private Long sysCompanyId;
}
