/*
 * Lombok @Data response bean describing one member card: identity, profile, card times, the store
 * and guide ids attached to it, and offline codes.
 */
package com.quatatec.members.facade.service.card.response;

import java.util.Date;
import lombok.Data;

@Data
public class MallOpenCardResponseVo {

    private Long mbrMemberId;

    private String memberCode;

    private String cardNo;

    private String offlineCardNo;

    private String name;

    private String phone;

    private String idCard;

    private String gender;

    private Date birthday;

    /**
     * birthdayMd is a String separate from birthday and is not derived from it here.
     */
    private String birthdayMd;

    private String province;

    private String city;

    private String county;

    private String address;

    private String email;

    private String headPortraits;

    private Long sysCompanyId;

    private Long brandId;

    private Date openCardTime;

    private Date bindCardTime;

    /**
     * Ids such as openCardGuideId and serviceStoreId sit beside code fields such as
     * serviceStoreCode, and the bean does not link an id to its code.
     */
    private Long openCardGuideId;

    private Long offlineDealerAttributionId;

    private Long openCardStoreId;

    private Long serviceGuideId;

    private Long serviceStoreId;

    private String wxUnionId;

    private Long levelId;

    private Integer distributionState;

    private Integer countIntegral;

    private String erpId;

    private String offlineBrandCode;

    private String offlineCompanyCode;

    private String serviceStoreCode;

    private String phoneAreaCode;
}
