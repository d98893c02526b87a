// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberInfoQueryResponseVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberInfoQueryResponseVO {

    private Integer countIntegral;
}
