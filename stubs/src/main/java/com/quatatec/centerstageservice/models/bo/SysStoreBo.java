// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.bo.SysStoreBo.
package com.quatatec.centerstageservice.models.bo;

import lombok.Data;

@Data
public class SysStoreBo {

    private Long sysBrandId;
}
