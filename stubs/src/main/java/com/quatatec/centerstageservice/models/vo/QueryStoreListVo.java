// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.QueryStoreListVo.
package com.quatatec.centerstageservice.models.vo;

import java.util.List;
import lombok.Data;

@Data
public class QueryStoreListVo {

    private Long sysBrandId;
    private Long sysCompanyId;
    private List<String> sysStoreOfflineCodeList;
}
