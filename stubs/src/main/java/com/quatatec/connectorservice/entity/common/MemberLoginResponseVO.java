// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberLoginResponseVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberLoginResponseVO {

    private String address;
    private Integer bindType;
    private String birthday;
    private String city;
    private Integer countIntegral;
    private String county;
    private String effectiveTime;
    private String erpId;
    private Integer gender;
    private String levelCode;
    private String name;
    private String offlineCardNo;
    private String openCardTime;
    private String openGuideCode;
    private String openStoreCode;
    private String province;
}
