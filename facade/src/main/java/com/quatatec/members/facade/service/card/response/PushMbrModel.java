/*
 * Lombok bean carrying a member's full record: profile, card, level, points, balance, store and
 * guide codes, and WeChat ids. It can be built with PushMbrModel.builder() or with the no-argument
 * constructor and setters. @AllArgsConstructor is needed because @Builder calls an all-args
 * constructor, and Lombok does not generate one once @NoArgsConstructor is present. Fields left
 * out of the builder stay null.
 */
package com.quatatec.members.facade.service.card.response;

import java.math.BigDecimal;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PushMbrModel {

    /**
     * The all-args constructor takes the fields in declaration order, so reordering or inserting
     * fields changes its parameter list.
     */
    private String erpId;

    private Long masterBrandId;

    private Long sysCompanyId;

    private String cardNo;

    private String name;

    private String gender;

    private String phone;

    private String email;

    private String idCard;

    private Date birthday;

    private String province;

    private String city;

    private String county;

    private String address;

    private String headPortraits;

    private String barCode;

    private Date openCardTime;

    private Date effectiveTime;

    private Long openCardGuideId;

    private Long openCardStoreId;

    private Long serviceStoreId;

    private Long serviceGuideId;

    private Long activeStore;

    private Long levelId;

    private Integer cardUseStatus;

    private Integer valid;

    private String offlineCompanyCode;

    private String openCardGuideCode;

    private String openCardStoreCode;

    private String serviceStoreCode;

    private String serviceGuideCode;

    private String offlineLevelCode;

    private Integer countIntegral;

    private Integer addUpIntegral;

    private Date offlineUpdateDate;

    private Integer pastDueIntegral;

    private Integer consumeIntegral;

    /**
     * freezeIntegral is a String, while the other integral fields are Integer.
     */
    private String freezeIntegral;

    private Date offlineUpdateIntegralDate;

    private Integer firstLandingCheck;

    /**
     * Lombok's equals compares balance with BigDecimal.equals, which counts scale, so a balance of
     * 1.0 and one of 1.00 make two models unequal.
     */
    private BigDecimal balance;

    private Date babyBirthday;

    private String babyBirthdayMd;

    private String petCard;

    private Date offlineUpdateBalanceDate;

    private Integer registerType;

    private Integer emailStatus;

    private String inviteRegisterTime;

    private String mqMsgId;

    private String memberCode;

    /**
     * brandId sits beside masterBrandId, and the bean keeps no link between the two.
     */
    private Long brandId;

    private String openId;

    private String unionId;

    private String memberElectCardCode;

    private Integer operateType;

    private String appId;

    private Long publicId;

    private String wxNick;

    private String birthdayMd;

    private Integer cardStatus;

    private Date bindCardTime;

    private String levelName;

    private String offlineCardNo;

    private String storesName;

    private Long sceneId;

    private String sceneValue;

    private String sourceWay;

    private String offlineBrandCode;
}
