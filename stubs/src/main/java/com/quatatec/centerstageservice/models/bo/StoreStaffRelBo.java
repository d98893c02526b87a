// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.bo.StoreStaffRelBo.
package com.quatatec.centerstageservice.models.bo;

import lombok.Data;

@Data
public class StoreStaffRelBo {

    private Long sysStaffId;
    private Long sysStoreId;
}
