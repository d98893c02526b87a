// Stand-in for the maker's messagefacade service: MemberMessageVO.
package com.quatatec.messagefacade.models.vo;

import java.util.Date;
import lombok.Data;

@Data
public class MemberMessageVO {

    private String areaCode;
    private String cardNumber;
    private Date date;
    private String memberName;
    private String memberPhone;
    private String nowLevelMember;
    private String originLevelName;
    private String pubNum;
    private String serviceStoreCode;
    private Long serviceStoreId;
    private String storesName;
    private Long sysBrandId;
    private Long sysCompanyId;
    private String brandName;
    private String channelName;
    private String integral;
    private String inviteRegisterTime;
    private String levelName;
    private String memberCode;
    private String openId;
    private String sendWxmember;
}
