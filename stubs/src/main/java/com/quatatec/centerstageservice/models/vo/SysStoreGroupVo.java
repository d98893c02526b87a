// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SysStoreGroupVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SysStoreGroupVo {

    private Long sysCompanyId;
    private String storeGroupName;
}
