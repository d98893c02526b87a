/*
 * Holds growth value settings as a Lombok @Data bean, which generates getters, setters, equals,
 * hashCode and toString; every field is a boxed Integer, so any setting left unset reads as null
 * rather than zero.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

/**
 * 成长值设置对象
 *
 */
@Data
public class GrowthConfigBO {

    private Integer limitGrowth;
    private Integer buyPriceIncrGrowth;
    private Integer buyNumIncrGrowth;
    private Integer refundPriceDecrGrowth;
    private Integer refundNumDecrGrowth;
    private Integer last30DecrGrowth;
    private Integer last90DecrGrowth;
    private Integer canLevelUp;
    private Integer canShow;
    private Integer canAdjust;
    private Integer buyPriceIncrGrowthSwitch;
    private Integer buyNumIncrGrowthSwitch;
    private Integer refundPriceDecrGrowthSwitch;
    private Integer refundNumDecrGrowthSwitch;
    private Integer last30DecrGrowthSwitch;
    private Integer last90DecrGrowthSwitch;
    private Integer buyNumTimes;
    private Integer refundNumTimes;
}
