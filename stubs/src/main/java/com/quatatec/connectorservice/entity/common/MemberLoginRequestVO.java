// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberLoginRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberLoginRequestVO {

    private Long brandId;
    private String openId;
    private String phone;
    private String phoneAreaCode;
    private String taobaoNick;
    private String unionId;
}
