// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.IntegralDetailWrapperVO.
package com.quatatec.connectorservice.entity.common;

import java.util.Date;
import lombok.Data;

@Data
public class IntegralDetailWrapperVO {

    private String businessWayName;
    private String changeBills;
    private Date changeDate;
    private Integer changeIntegral;
}
