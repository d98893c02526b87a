// Stand-in for the maker's alipayfacade service: AlipayPlatformPo.
package com.quatatec.alipayfacade.models.po;

import lombok.Data;

@Data
public class AlipayPlatformPo {

    private String alipayPublicKey;
    private String appid;
    private String merchantPrivateKey;
    private String signType;
}
