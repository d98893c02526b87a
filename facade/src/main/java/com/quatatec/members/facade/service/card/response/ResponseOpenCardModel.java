/*
 * Lombok @Data response bean for an open-card call, with a code and message, the member's profile,
 * card and level, guide and store ids, and WeChat and Alipay fields.
 */
package com.quatatec.members.facade.service.card.response;

import java.util.Date;
import lombok.Data;

@Data
public class ResponseOpenCardModel {

    private Integer code;

    private Integer cardStatus;

    private String erpId;

    private String address;

    private String appId;

    private Date birthday;

    /**
     * cardNo, offlineCardNo, cardNumber and bizCardNo are four independent fields; setting one
     * fills none of the others.
     */
    private String cardNo;

    private String city;

    private Integer countIntegral;

    private String county;

    /**
     * gender is a String here, while RequestOpenCardModel holds it as an Integer, so values must
     * be converted between the two.
     */
    private String gender;

    private String headPortraits;

    private Long levelId;

    private String levelName;

    private String memberCode;

    private String message;

    private String name;

    private String offlineCardNo;

    private Date openCardTime;

    private String openId;

    private Integer operateType;

    private String phone;

    private String province;

    private String unionId;

    private String wxNick;

    private String inviteRegisterTime;

    private String cardNumber;

    private Long openCardGuideId;

    private Long serviceGuideId;

    private Long serviceStoreId;

    private Integer cardUseStatus;

    private String nowLevelMember;

    private String storesName;

    private String recommendMemberCode;

    private String alipayActivateUrl;

    private String bizCardNo;

    private Long brandId;

    private String userId;
}
