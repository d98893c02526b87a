// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.VipInformationRequestVO.
package com.quatatec.connectorservice.entity.icrm;

import lombok.Data;

@Data
public class VipInformationRequestVO {

    private Long brandId;
    private String data;
    private String org_code;
    private String source;
}
