/*
 * Fuller read model of a member document in t_mbr_members. It adds points, level, guide, store and
 * extension fields, plus consumption, refund, discount, apr and pct figures for All and a few
 * month windows. memberCode is the document id, while mbrMemberId is stored as an ordinary Long
 * field. Lombok @Data supplies accessors, equals and hashCode over every declared field.
 */
package com.quatatec.members.facade.es.pojo;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;

@Data
@Document(indexName = "t_mbr_members", type = "doc")
public class MembersInfoSearchPojo {

    private Long serviceStoreId;

    private Long serviceGuideId;

    /**
     * Document id. Saving an object with an existing memberCode addresses that same document
     * rather than a new one.
     */
    @Id
    private String memberCode;

    private Integer countIntegral;

    private Long levelId;

    private String wxUnionId;

    private String cardNo;

    private String name;

    private Integer consumeDiscount;

    private Integer consumeNumber;

    private BigDecimal highestNumber;

    private BigDecimal price;

    /**
     * Only the All variants of the refund figures appear here. No per-window refund field exists
     * in this pojo.
     */
    private BigDecimal refundAmountAll;

    private Integer refundNumberAll;

    private Date lastBuyTime;

    private BigDecimal aprNumberAll;

    private BigDecimal pctAmountAll;

    private Integer consumeNumberAll;

    private BigDecimal consumeAmountAll;

    /**
     * Window suffixes here are limited: counts and amounts exist for 1, 3, 6, 9 and 12, while
     * discount, apr and pct values exist for 3, 6, 9 and 12 plus All.
     */
    private Integer consumeNumber1;

    private BigDecimal consumeAmount1;

    private Integer consumeNumber3;

    private Integer consumeNumber6;

    private Integer consumeNumber9;

    private Integer consumeNumber12;

    private BigDecimal consumeAmount3;

    private BigDecimal consumeAmount6;

    private BigDecimal consumeAmount9;

    private BigDecimal consumeAmount12;

    private Integer discountRateAll;

    private Integer discountRate3;

    private Integer discountRate6;

    private Integer discountRate9;

    private Integer discountRate12;

    private BigDecimal aprNumber3;

    private BigDecimal aprNumber6;

    private BigDecimal aprNumber9;

    private BigDecimal aprNumber12;

    private BigDecimal pctAmount3;

    private BigDecimal pctAmount6;

    private BigDecimal pctAmount9;

    private BigDecimal pctAmount12;

    private Long openCardStoreId;

    private Long sysCompanyId;

    private Long brandId;

    /**
     * Boolean wrapper, so an unset value stays null rather than false.
     */
    private Boolean distributionState;

    private String extendCode;

    private String extendValue;

    private String phone;

    private String gender;

    private String levelName;

    /**
     * Plain field, unlike memberCode, so it does not serve as this document's id.
     */
    private Long mbrMemberId;

    private String erpId;

    private String offlineCardNo;

    private String serviceStoreCode;

    private Date birthday;
}
