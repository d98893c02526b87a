// Stand-in for the maker's mktcenterservice service: MktTaskMbrDefVO.
package com.quatatec.mktcenterservice.models.vo;

import lombok.Data;

@Data
public class MktTaskMbrDefVO {

    private Integer openCardGuideType;
    private Integer openCardStoreType;
    private Long sysBrandId;
    private Long sysCompanyId;
}
