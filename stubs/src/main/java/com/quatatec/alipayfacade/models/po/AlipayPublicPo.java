// Stand-in for the maker's alipayfacade service: AlipayPublicPo.
package com.quatatec.alipayfacade.models.po;

import lombok.Data;

@Data
public class AlipayPublicPo {

    private String appAuthToken;
    private String appid;
    private String platformAppid;
    private Long sysBrandId;
    private Long sysCompanyId;
}
