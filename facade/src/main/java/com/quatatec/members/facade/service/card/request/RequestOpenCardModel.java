/*
 * Lombok @Data request bean for opening a card, carrying channel ids, referral codes, activity
 * data and profile fields; every field is boxed, so any may be null.
 */
package com.quatatec.members.facade.service.card.request;

import java.util.Date;
import lombok.Data;

@Data
public class RequestOpenCardModel {

    /**
     * The Boolean wrapper makes Lombok name the accessors getIsExist and setIsExist, and it leaves
     * null as a third state besides true and false.
     */
    private Boolean isExist;

    private String appId;

    private String unionId;

    private Long sysBrandId;

    private String phone;

    private String openId;

    private String shareMemberCode;

    private String recommendMemberCode;

    private Long activityId;

    private String activityType;

    /**
     * gender is an Integer here, while the response models hold it as a String.
     */
    private Integer gender;

    private String address;

    private String name;

    private Date birthday;

    private String email;

    private Boolean electCardSource;

    private String memberElectCardCode;

    private Long defaultLevelId;
}
