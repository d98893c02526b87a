/*
 * Holds offline code strings paired with Long ids for company, brand, guides, stores, level and
 * product guide, plus other member attributes as strings, a Date and Long ids, with no logic of
 * its own.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so all values
 * start null and nothing checks that a code matches its id.
 */
@Data
public class CodeToId {
    private String offlineCompanyCode;
    private Long sysCompanyId;
    private String offlineBrandCode;
    private Long brandId;
    private String openCardGuideCode;
    private Long openCardGuideId;
    private String openCardStoreCode;
    private Long openCardStoreId;
    private String serviceGuideCode;
    private Long serviceGuideId;
    private String serviceStoreCode;
    private Long serviceStoreId;
    private String offlineLevelCode;
    private Long levelId;
    private String OfflineProductGuideCode;
    private Long productGuideId;
    private String erpId;
    private String memberCode;
    private Date firstOrderTime;
    private String wxUnionId;
    private String offlineServiceGuideProportions;
    private String offlineServiceGuideCodes;
    private String offlineServiceGuideNames;
    private String petCard;
    private String bussinessNo;
    private String orgStoreCode;
    private String zipCode;
    private Long memberServiceStoreId;
    private Long memberServiceGuideId;
    private String offlineCardNo;

}
