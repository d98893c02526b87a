// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class OnlineOrgStoreInfoRequestVo {

    private Long brandId;
    private String onlineOrgCode;
    private Integer pageNum;
    private Integer pageSize;
    private Long sysCompanyId;
}
