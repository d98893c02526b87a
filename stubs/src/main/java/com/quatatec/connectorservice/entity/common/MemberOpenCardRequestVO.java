// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO.
package com.quatatec.connectorservice.entity.common;

import lombok.Data;

@Data
public class MemberOpenCardRequestVO {

    private Long brandId;
    private String address;
    private String birthday;
    private String city;
    private String county;
    private String defaultOpenGuideCode;
    private String defaultOpenStoreCode;
    private String effectiveTime;
    private String email;
    private Integer gender;
    private Integer integral;
    private String inviterCardNo;
    private String inviterName;
    private String levelCode;
    private String levelName;
    private String name;
    private String offlineBrandCode;
    private String openGuideCode;
    private String openId;
    private String openStoreCode;
    private String phone;
    private String phoneAreaCode;
    private String province;
    private String registerType;
    private String serviceStoreCode;
    private String taobaoNick;
    private String unionId;
    private String applicationExternalId;
    private String inviterApplicationExternalId;
    private String openGuideName;
    private String openStoreName;
    private String serviceStoreName;
    private String yzOpenId;
}
