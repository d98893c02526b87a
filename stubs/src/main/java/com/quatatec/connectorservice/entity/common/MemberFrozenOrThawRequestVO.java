// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberFrozenOrThawRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberFrozenOrThawRequestVO {

    private Integer accountStatus;
    private Long brandId;
    private String erpId;
    private String offlineCardNo;
    private String phone;
}
