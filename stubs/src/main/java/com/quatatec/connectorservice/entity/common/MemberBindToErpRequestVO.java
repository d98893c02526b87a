// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberBindToErpRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberBindToErpRequestVO {

    private Integer bindType;
    private Long brandId;
    private String offlineCardNo;
    private String phone;
    private String taobaoNick;
}
