// Stand-in for the maker's alipayfacade service: AlipayCodeResolveVo.
package com.quatatec.alipayfacade.models.vo;

import lombok.Data;

@Data
public class AlipayCodeResolveVo {

    private String accessToken;
    private String quatatecSessionId;
    private Long sysBrandId;
    private String userId;
}
