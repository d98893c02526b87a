// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysBrandPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysBrandPo {

    private String brandCode;
    private String brandConfigs;
    private String brandName;
    private Boolean growthSwitch;
    private Boolean masterCard;
    private Boolean qywxPendingSwitch;
    private Long sysBrandId;
    private Long sysCompanyId;
}
