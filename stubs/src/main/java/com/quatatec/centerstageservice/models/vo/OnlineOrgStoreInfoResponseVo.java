// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class OnlineOrgStoreInfoResponseVo {

    private Long sysStoreId;
}
