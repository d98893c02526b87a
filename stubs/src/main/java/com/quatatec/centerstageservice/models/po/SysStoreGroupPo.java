// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.SysStoreGroupPo.
package com.quatatec.centerstageservice.models.po;

import lombok.Data;

@Data
public class SysStoreGroupPo {

    private String storeGroupName;
    private String sysStoreGroupCode;
    private Long sysCompanyId;
}
