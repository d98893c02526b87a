// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberInfoQueryRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberInfoQueryRequestVO {

    private Long brandId;
    private String offlineCardNo;
    private String phone;
}
