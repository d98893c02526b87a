/*
 * Lombok @Data fetch model holding one member card's profile, points, balance, level, and store
 * and guide codes and ids. It has no @EqualsAndHashCode(callSuper = true), so equals and hashCode
 * use only the fields declared here and ignore those inherited from BaseFetchModel.
 */
package com.quatatec.members.facade.service.datafetch.model;

import lombok.Data;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class MemberCardInfoFetchModel extends BaseFetchModel implements Serializable {
    /**
     * The serialVersionUID is fixed at 1 and stays the same when fields change, so Java
     * serialization keeps accepting older streams and leaves newly added fields at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private Integer addUpIntegral;
    private String address;
    private String areaCode;
    private BigDecimal balance;
    private Date bindCardTime;
    private Date birthday;
    private String birthdayMd;
    private String cardNo;
    private Integer cardUseStatus;
    private String city;
    private Integer consumeIntegral;
    private Integer countIntegral;
    private String county;
    private String dealerAttributionName;
    private Date effectiveTime;
    private String email;
    private String extend;
    /**
     * freezeIntegral is a String, unlike the Integer point fields around it.
     */
    private String freezeIntegral;
    private String gender;
    private String generalizeChannel;
    private String idCard;
    private String memberComment;
    private String memberSource;
    private String name;
    private String newExtendProperty;
    private String offlineCardNo;
    private String offlineDealerAttributionCode;
    private String offlineLevelCode;
    private Long openCardChannelId;
    private String openCardGuideCode;
    private Long openCardGuideId;
    private String openCardStoreCode;
    private Long openCardStoreId;
    private Date openCardTime;
    private String orgStoreCode;
    private Integer pastDueIntegral;
    private String petCard;
    private String phone;
    private String province;
    private Integer registerType;
    private String remark;
    private String serviceGuideCode;
    private Long serviceGuideId;
    private String serviceStoreCode;
    private Long serviceStoreId;
    private Integer valid;
    private String zipCode;
}
