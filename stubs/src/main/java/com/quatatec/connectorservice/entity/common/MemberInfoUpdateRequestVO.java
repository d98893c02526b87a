// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO.
package com.quatatec.connectorservice.entity.common;

import java.util.Date;
import lombok.Data;

@Data
public class MemberInfoUpdateRequestVO {

    private Long brandId;
    private String memberUUID;
    private String serviceGuideCode;
    private String serviceStoreCode;
    private String address;
    private String allChannelIds;
    private Date bindCardTime;
    private String birthday;
    private String city;
    private String county;
    private String email;
    private String erpId;
    private String extend;
    private String gender;
    private Integer integral;
    private String inviterCardNo;
    private String inviterName;
    private String levelCode;
    private String levelName;
    private String memberComment;
    private String name;
    private String newLevelCode;
    private String newLevelName;
    private String offlineCardNo;
    private String openId;
    private String openStoreCode;
    private String phone;
    private String province;
    private String unionId;
    private String applicationExternalId;
    private String inviterApplicationExternalId;
    private String openGuideCode;
    private String openGuideName;
    private String openStoreName;
    private String serviceGuideName;
    private String serviceStoreName;
    private String openCardTime;
}
