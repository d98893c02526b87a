/*
 * Serializable member record bound by @Table to t_mbr_members, with Lombok generating accessors, a
 * builder, and both no-argument and all-argument constructors. Column fields sit alongside many
 * @Transient fields that carry names, statistics and label lists which are not columns of that
 * table. @AllArgsConstructor follows field declaration order, so inserting or reordering a field
 * changes that constructor's parameter list; the builder is not affected by order.
 */
package com.quatatec.members.facade.models;

import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Table(name = "t_mbr_members")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MemberInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Transient
    private Long activeStore;
    @Transient
    private Long activityId;
    @Transient
    private String activityType;
    private Integer addUpIntegral;
    private String address;
    private String allChannelIds;
    private String areaCode;
    /**
     * babyBirthdayMd on the next line is a separate String field, not derived from this Date, so
     * code that writes one must write the other itself; the same holds for birthday and
     * birthdayMd.
     */
    private Date babyBirthday;
    private String babyBirthdayMd;
    private BigDecimal balance;
    private String barCode;
    private Date bindCardTime;
    private Date birthday;
    @Transient
    private Date birthday1;
    private String birthdayMd;
    private Long brandId;
    private String cardNo;
    private Integer cardStatus;
    private Integer cardUseStatus;
    private Integer channel;
    private String city;
    private String cityCode;
    private Integer companyFriend;
    private String companyGuideFriends;
    private Integer consumeIntegral;
    private Integer countIntegral;
    private String county;
    private String countyCode;
    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private String customLabelIds;
    @Transient
    private String customLabelNames;
    private Integer dataIntegrityPercentage;
    @Transient
    private Date dateFrom;
    private String dealerAttributionName;
    private String defaultOpenGuideCode;
    private Long defaultOpenGuideId;
    private String defaultOpenStoreCode;
    private Long defaultOpenStoreId;
    private String distributionCreateName;
    private Date distributionCreateTime;
    private String distributionModifiedName;
    private Date distributionModifiedTime;
    private Integer distributionState;
    private Date effectiveTime;
    private String email;
    private Integer emailStatus;
    private String erpId;
    @Transient
    private Integer expiringIntegral;
    @Transient
    private String extendIds;
    private String externalUserId;
    private Integer firstLandingCheck;
    private Date firstOrderTime;
    /**
     * freezeIntegral is a String, unlike the Integer integral counts around it, so it must be
     * parsed before any arithmetic.
     */
    private String freezeIntegral;
    private String gender;
    private String headPortraits;
    private String idCard;
    /**
     * Also a String rather than an Integer count.
     */
    private String integralExchangeTicketCount;
    private String labelIds;
    @Transient
    private String labelNames;
    private Date lastEsTime;
    @Transient
    private String levelCode;
    private Long levelId;
    @Transient
    private String levelName;
    private Date levelUpTime;
    private Integer mark;
    @Id
    private Long mbrMemberId;
    private String memberCode;
    private String memberComment;
    private String memberElectCardCode;
    private Long memberSysId;
    private String membersFrom;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String name;
    @Transient
    private String newExtendProperty;
    private String offlineBrandCode;
    private String offlineCardNo;
    private String offlineCompanyCode;
    private String offlineDealerAttributionCode;
    private Long offlineDealerAttributionId;
    private String offlineLevelCode;
    private Date offlineUpdateBalanceDate;
    private Date offlineUpdateDate;
    private Date offlineUpdateIntegralDate;
    private Long openCardChannelId;
    private String openCardGuideCode;
    private Long openCardGuideId;
    @Transient
    private String openCardGuideName;
    private Integer openCardScene;
    private String openCardStoreCode;
    private Long openCardStoreId;
    @Transient
    private String openCardStoreName;
    private Date openCardTime;
    private Integer pastDueIntegral;
    private String petCard;
    private String phone;
    private String province;
    private String provinceCode;
    @Transient
    private String recommendMemberCode;
    private Integer registerType;
    private String remark;
    private String serviceGuideCode;
    private Long serviceGuideId;
    @Transient
    private String serviceGuideName;
    private String serviceStoreCode;
    private Long serviceStoreId;
    @Transient
    private Integer shopStatus;
    private Long sysCompanyId;
    private Integer valid;
    private Integer version;
    private String wxGeneralizeChannel;
    private String wxOpenId;
    private Long wxPublicId;
    private String wxUnionId;
    private String generalizeChannel;
    @Transient
    private BigDecimal consumeAmountAll;
    @Transient
    private Integer consumeNumberAll;
    @Transient
    private Integer growthNum;
    @Transient
    private String labelCreateTime;
    @Transient
    private Date lastBuyTime;
    @Transient
    private String memberStoreGroupCode;
    @Transient
    private String memberStoreGroupName;
    @Transient
    private String openStoreCode;
    @Transient
    private String openStoreName;
    @Transient
    private BigDecimal pctAmountAll;
    @Transient
    private Integer refundNumberAll;
    @Transient
    private String storeAreaName;
    @Transient
    private String storeCityName;
    @Transient
    private Date focusTime;
    @Transient
    private List<MbrLabelDefPO> labelList;
    @Transient
    private List<MbrLabelDefPO> mbrCustomLabelList;
    @Transient
    private String newLabelNames;
    @Transient
    private String openCardChannelName;
    @Transient
    private String recommendMemberCardNo;
    @Transient
    private String recommendMemberName;
    @Transient
    private Integer aboutExpireIntegral;
}
