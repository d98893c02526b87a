// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberPhoneUpdateRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberPhoneUpdateRequestVO {

    private String erpId;
    private String newMobile;
}
