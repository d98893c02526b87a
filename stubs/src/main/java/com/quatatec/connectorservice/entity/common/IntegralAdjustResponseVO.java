// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class IntegralAdjustResponseVO {

    private String integralAdjustId;
}
