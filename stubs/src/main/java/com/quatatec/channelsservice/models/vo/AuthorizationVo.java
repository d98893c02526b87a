// Stand-in for the maker's channelsservice service: AuthorizationVo.
package com.quatatec.channelsservice.models.vo;

import lombok.Data;

@Data
public class AuthorizationVo {

    private String appkey;
    private String redictUrl;
}
