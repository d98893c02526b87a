/*
 * A serializable per-brand growth configuration: Integer switches and amounts for purchase count,
 * purchase price, refund count, refund price and 30- and 90-day periods, plus a growth limit and
 * audit fields, with Lombok-generated accessors, builder and constructors.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrGrowthConfigPO implements Serializable {
    private Long mbrGrowthConfigId;

    private Integer canLevelUp;

    /**
     * Each Switch field is a separate Integer beside its amount field, such as buyNumIncrGrowth;
     * nothing here keeps a switch and its amount consistent.
     */
    private Integer buyNumIncrGrowthSwitch;

    private Integer buyPriceIncrGrowthSwitch;

    private Integer canAdjust;

    private Integer canShow;

    private Date createDate;

    private Integer last30DecrGrowthSwitch;

    private Integer last90DecrGrowthSwitch;

    private Date modifiedDate;

    private Integer refundNumDecrGrowthSwitch;

    private Integer refundPriceDecrGrowthSwitch;

    private Integer limitGrowth;

    private Integer buyPriceIncrGrowth;

    private Integer buyNumIncrGrowth;

    private Integer buyNumTimes;

    private Integer refundPriceDecrGrowth;

    private Integer refundNumDecrGrowth;

    private Integer refundNumTimes;

    private Integer last30DecrGrowth;

    private Integer last90DecrGrowth;

    /**
     * The column is brand_id, not sys_brand_id, as the matching example shows.
     */
    private Long brandId;

    private Long sysCompanyId;

    private Boolean valid;

    private Long createUserId;

    private String createUserName;

    private Long modifiedUserId;

    private String modifiedUserName;

    private String description;

    private static final long serialVersionUID = 1L;
}
