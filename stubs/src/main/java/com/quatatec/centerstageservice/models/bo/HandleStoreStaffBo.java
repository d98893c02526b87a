// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.bo.HandleStoreStaffBo.
package com.quatatec.centerstageservice.models.bo;

import lombok.Data;

@Data
public class HandleStoreStaffBo {

    private Long newSysStaffId;
    private Long newSysStoreId;
}
