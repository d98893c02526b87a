// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.yzw.AddRecommendRequestVo.
package com.quatatec.connectorservice.entity.yzw;

import lombok.Data;

@Data
public class AddRecommendRequestVo {

    private String erpId;
    private String recommendedErpId;
    private Long sysBrandId;
}
