/*
 * Carries one member's profile: identity, contact, region, level, card and ERP ids, and service
 * and opening store and guide codes. Birthday is text while openCardTime is a Date.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;
import lombok.Data;

@Data
public class MbrIcrmInfoVo {

    private String memberCode;

    private String name;

    private String phone;

    private String idCard;

    private String sex;

    private String birthday;

    private String province;

    private String city;

    private String county;

    private String levelName;

    private String levelCode;

    /**
     * The points total is held as text, not a number; parse it before arithmetic.
     */
    private String countIntegral;

    private String cardNo;

    private String erpId;

    private String serviceStoreCode;

    private String serviceGuideCode;

    private String openCardStoreCode;

    private String openCardGuideCode;

    private Date openCardTime;

    private Integer companyFriend;

    private String offlineLevelCode;
}
