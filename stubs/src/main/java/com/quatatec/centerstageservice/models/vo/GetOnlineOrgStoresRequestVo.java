// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo.
package com.quatatec.centerstageservice.models.vo;

import java.util.List;
import lombok.Data;

@Data
public class GetOnlineOrgStoresRequestVo {

    private Long brandId;
    private List<String> onlineOrgCodes;
    private Long sysCompanyId;
}
