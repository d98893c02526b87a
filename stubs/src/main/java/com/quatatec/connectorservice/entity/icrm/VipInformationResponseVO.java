// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.VipInformationResponseVO.
package com.quatatec.connectorservice.entity.icrm;

import lombok.Data;

@Data
public class VipInformationResponseVO {
}
