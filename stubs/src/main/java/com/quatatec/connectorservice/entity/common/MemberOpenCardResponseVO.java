// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberOpenCardResponseVO {

    private String address;
    private String birthday;
    private String city;
    private Integer countIntegeral;
    private String county;
    private String effectiveTime;
    private String erpId;
    private Integer gender;
    private String levelCode;
    private String name;
    private String offlineCardNo;
    private String openGuideCode;
    private String openStoreCode;
    private String province;
    private Integer type;
    private Long brandId;
    private String phone;
}
