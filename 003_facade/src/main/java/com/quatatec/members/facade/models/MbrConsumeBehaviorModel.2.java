package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.persistence.Table;

@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel extends BaseModel {

    /**
     * Refund amounts are BigDecimal, so currency values keep their exact decimal scale. Combine
     * windows with BigDecimal.add rather than through double, which would introduce binary
     * rounding. The swagger name attribute repeats the field name and must change together with
     * it, or the documented model and the serialized property will disagree.
     */
    @ApiModelProperty(value = "退款金额17个月", name = "refundAmount17", required = false, example = "退款金额17个月")
    private BigDecimal refundAmount17;

    @ApiModelProperty(value = "退款金额18个月", name = "refundAmount18", required = false, example = "退款金额18个月")
    private BigDecimal refundAmount18;

    @ApiModelProperty(value = "退款金额19个月", name = "refundAmount19", required = false, example = "退款金额19个月")
    private BigDecimal refundAmount19;

    @ApiModelProperty(value = "退款金额20个月", name = "refundAmount20", required = false, example = "退款金额20个月")
    private BigDecimal refundAmount20;

    @ApiModelProperty(value = "退款金额21个月", name = "refundAmount21", required = false, example = "退款金额21个月")
    private BigDecimal refundAmount21;

    @ApiModelProperty(value = "退款金额22个月", name = "refundAmount22", required = false, example = "退款金额22个月")
    private BigDecimal refundAmount22;

    @ApiModelProperty(value = "退款金额23个月", name = "refundAmount23", required = false, example = "退款金额23个月")
    private BigDecimal refundAmount23;

    @ApiModelProperty(value = "退款金额24个月", name = "refundAmount24", required = false, example = "退款金额24个月")
    private BigDecimal refundAmount24;

    /**
     * Refund counts are Integer whole-number tallies, unlike the BigDecimal refund amounts beside
     * them. By its label, the "All" field holds the cumulative count rather than any single
     * numbered window.
     */
    @ApiModelProperty(value = "退款次数累计", name = "refundNumberAll", required = false, example = "退款次数累计")
    private Integer refundNumberAll;

    @ApiModelProperty(value = "退款次数1个月", name = "refundNumber1", required = false, example = "退款次数1个月")
    private Integer refundNumber1;

    @ApiModelProperty(value = "退款次数2个月", name = "refundNumber2", required = false, example = "退款次数2个月")
    private Integer refundNumber2;

    @ApiModelProperty(value = "退款次数3个月", name = "refundNumber3", required = false, example = "退款次数3个月")
    private Integer refundNumber3;

    @ApiModelProperty(value = "退款次数4个月", name = "refundNumber4", required = false, example = "退款次数4个月")
    private Integer refundNumber4;

    @ApiModelProperty(value = "退款次数5个月", name = "refundNumber5", required = false, example = "退款次数5个月")
    private Integer refundNumber5;

    @ApiModelProperty(value = "退款次数6个月", name = "refundNumber6", required = false, example = "退款次数6个月")
    private Integer refundNumber6;

    @ApiModelProperty(value = "退款次数7个月", name = "refundNumber7", required = false, example = "退款次数7个月")
    private Integer refundNumber7;

    @ApiModelProperty(value = "退款次数8个月", name = "refundNumber8", required = false, example = "退款次数8个月")
    private Integer refundNumber8;

    @ApiModelProperty(value = "退款次数9个月", name = "refundNumber9", required = false, example = "退款次数9个月")
    private Integer refundNumber9;

    @ApiModelProperty(value = "退款次数10个月", name = "refundNumber10", required = false, example = "退款次数10个月")
    private Integer refundNumber10;

    @ApiModelProperty(value = "退款次数11个月", name = "refundNumber11", required = false, example = "退款次数11个月")
    private Integer refundNumber11;

    @ApiModelProperty(value = "退款次数12个月", name = "refundNumber12", required = false, example = "退款次数12个月")
    private Integer refundNumber12;

    @ApiModelProperty(value = "退款次数13个月", name = "refundNumber13", required = false, example = "退款次数13个月")
    private Integer refundNumber13;

    @ApiModelProperty(value = "退款次数14个月", name = "refundNumber14", required = false, example = "退款次数14个月")
    private Integer refundNumber14;

    @ApiModelProperty(value = "退款次数15个月", name = "refundNumber15", required = false, example = "退款次数15个月")
    private Integer refundNumber15;

    @ApiModelProperty(value = "退款次数16个月", name = "refundNumber16", required = false, example = "退款次数16个月")
    private Integer refundNumber16;

    @ApiModelProperty(value = "退款次数17个月", name = "refundNumber17", required = false, example = "退款次数17个月")
    private Integer refundNumber17;

    @ApiModelProperty(value = "退款次数18个月", name = "refundNumber18", required = false, example = "退款次数18个月")
    private Integer refundNumber18;

    @ApiModelProperty(value = "退款次数19个月", name = "refundNumber19", required = false, example = "退款次数19个月")
    private Integer refundNumber19;

    @ApiModelProperty(value = "退款次数20个月", name = "refundNumber20", required = false, example = "退款次数20个月")
    private Integer refundNumber20;

    @ApiModelProperty(value = "退款次数21个月", name = "refundNumber21", required = false, example = "退款次数21个月")
    private Integer refundNumber21;

    @ApiModelProperty(value = "退款次数22个月", name = "refundNumber22", required = false, example = "退款次数22个月")
    private Integer refundNumber22;

    @ApiModelProperty(value = "退款次数23个月", name = "refundNumber23", required = false, example = "退款次数23个月")
    private Integer refundNumber23;

    @ApiModelProperty(value = "退款次数24个月", name = "refundNumber24", required = false, example = "退款次数24个月")
    private Integer refundNumber24;

    /**
     * Per-customer ticket amounts are an average, so they are derived values. For example, 300.00
     * spent over 3 orders gives 100.00. When such a value comes from BigDecimal division, an
     * explicit scale or rounding mode is required. For example, 100 divided by 3 has no
     * terminating decimal form, and BigDecimal.divide without a rounding mode throws
     * ArithmeticException.
     */
    @ApiModelProperty(value = "客单价金额累计", name = "pctAmountAll", required = false, example = "客单价金额累计")
    private BigDecimal pctAmountAll;

    @ApiModelProperty(value = "客单价金额1个月", name = "pctAmount1", required = false, example = "客单价金额1个月")
    private BigDecimal pctAmount1;

    @ApiModelProperty(value = "客单价金额2个月", name = "pctAmount2", required = false, example = "客单价金额2个月")
    private BigDecimal pctAmount2;

    @ApiModelProperty(value = "客单价金额3个月", name = "pctAmount3", required = false, example = "客单价金额3个月")
    private BigDecimal pctAmount3;

    @ApiModelProperty(value = "客单价金额4个月", name = "pctAmount4", required = false, example = "客单价金额4个月")
    private BigDecimal pctAmount4;

    @ApiModelProperty(value = "客单价金额5个月", name = "pctAmount5", required = false, example = "客单价金额5个月")
    private BigDecimal pctAmount5;

    @ApiModelProperty(value = "客单价金额6个月", name = "pctAmount6", required = false, example = "客单价金额6个月")
    private BigDecimal pctAmount6;

    @ApiModelProperty(value = "客单价金额7个月", name = "pctAmount7", required = false, example = "客单价金额7个月")
    private BigDecimal pctAmount7;

    @ApiModelProperty(value = "客单价金额8个月", name = "pctAmount8", required = false, example = "客单价金额8个月")
    private BigDecimal pctAmount8;

    @ApiModelProperty(value = "客单价金额9个月", name = "pctAmount9", required = false, example = "客单价金额9个月")
    private BigDecimal pctAmount9;

    @ApiModelProperty(value = "客单价金额10个月", name = "pctAmount10", required = false, example = "客单价金额10个月")
    private BigDecimal pctAmount10;

    @ApiModelProperty(value = "客单价金额11个月", name = "pctAmount11", required = false, example = "客单价金额11个月")
    private BigDecimal pctAmount11;

    @ApiModelProperty(value = "客单价金额12个月", name = "pctAmount12", required = false, example = "客单价金额12个月")
    private BigDecimal pctAmount12;

    @ApiModelProperty(value = "客单价金额13个月", name = "pctAmount13", required = false, example = "客单价金额13个月")
    private BigDecimal pctAmount13;

    @ApiModelProperty(value = "客单价金额14个月", name = "pctAmount14", required = false, example = "客单价金额14个月")
    private BigDecimal pctAmount14;

    @ApiModelProperty(value = "客单价金额15个月", name = "pctAmount15", required = false, example = "客单价金额15个月")
    private BigDecimal pctAmount15;

    @ApiModelProperty(value = "客单价金额16个月", name = "pctAmount16", required = false, example = "客单价金额16个月")
    private BigDecimal pctAmount16;

    @ApiModelProperty(value = "客单价金额17个月", name = "pctAmount17", required = false, example = "客单价金额17个月")
    private BigDecimal pctAmount17;

    @ApiModelProperty(value = "客单价金额18个月", name = "pctAmount18", required = false, example = "客单价金额18个月")
    private BigDecimal pctAmount18;

    @ApiModelProperty(value = "客单价金额19个月", name = "pctAmount19", required = false, example = "客单价金额19个月")
    private BigDecimal pctAmount19;

    @ApiModelProperty(value = "客单价金额20个月", name = "pctAmount20", required = false, example = "客单价金额20个月")
    private BigDecimal pctAmount20;

    @ApiModelProperty(value = "客单价金额21个月", name = "pctAmount21", required = false, example = "客单价金额21个月")
    private BigDecimal pctAmount21;

    @ApiModelProperty(value = "客单价金额22个月", name = "pctAmount22", required = false, example = "客单价金额22个月")
    private BigDecimal pctAmount22;

    @ApiModelProperty(value = "客单价金额23个月", name = "pctAmount23", required = false, example = "客单价金额23个月")
    private BigDecimal pctAmount23;

    @ApiModelProperty(value = "客单价金额24个月", name = "pctAmount24", required = false, example = "客单价金额24个月")
    private BigDecimal pctAmount24;

    /**
     * Discount rates are Integer, so only whole numbers fit. A value such as 85.5 cannot be
     * stored, and whatever scale producers use must already be rounded before it is set here.
     */
    @ApiModelProperty(value = "折扣率累计", name = "discountRateAll", required = false, example = "折扣率累计")
    private Integer discountRateAll;

    @ApiModelProperty(value = "折扣率1个月", name = "discountRate1", required = false, example = "折扣率1个月")
    private Integer discountRate1;

    @ApiModelProperty(value = "折扣率2个月", name = "discountRate2", required = false, example = "折扣率2个月")
    private Integer discountRate2;

    @ApiModelProperty(value = "折扣率3个月", name = "discountRate3", required = false, example = "折扣率3个月")
    private Integer discountRate3;

    @ApiModelProperty(value = "折扣率4个月", name = "discountRate4", required = false, example = "折扣率4个月")
    private Integer discountRate4;

    @ApiModelProperty(value = "折扣率5个月", name = "discountRate5", required = false, example = "折扣率5个月")
    private Integer discountRate5;

    @ApiModelProperty(value = "折扣率6个月", name = "discountRate6", required = false, example = "折扣率6个月")
    private Integer discountRate6;

    @ApiModelProperty(value = "折扣率7个月", name = "discountRate7", required = false, example = "折扣率7个月")
    private Integer discountRate7;

    @ApiModelProperty(value = "折扣率8个月", name = "discountRate8", required = false, example = "折扣率8个月")
    private Integer discountRate8;

    @ApiModelProperty(value = "折扣率9个月", name = "discountRate9", required = false, example = "折扣率9个月")
    private Integer discountRate9;

    @ApiModelProperty(value = "折扣率10个月", name = "discountRate10", required = false, example = "折扣率10个月")
    private Integer discountRate10;

    @ApiModelProperty(value = "折扣率11个月", name = "discountRate11", required = false, example = "折扣率11个月")
    private Integer discountRate11;

    @ApiModelProperty(value = "折扣率12个月", name = "discountRate12", required = false, example = "折扣率12个月")
    private Integer discountRate12;

    @ApiModelProperty(value = "折扣率13个月", name = "discountRate13", required = false, example = "折扣率13个月")
    private Integer discountRate13;

    @ApiModelProperty(value = "折扣率14个月", name = "discountRate14", required = false, example = "折扣率14个月")
    private Integer discountRate14;

    @ApiModelProperty(value = "折扣率15个月", name = "discountRate15", required = false, example = "折扣率15个月")
    private Integer discountRate15;

    @ApiModelProperty(value = "折扣率16个月", name = "discountRate16", required = false, example = "折扣率16个月")
    private Integer discountRate16;

    @ApiModelProperty(value = "折扣率17个月", name = "discountRate17", required = false, example = "折扣率17个月")
    private Integer discountRate17;

    @ApiModelProperty(value = "折扣率18个月", name = "discountRate18", required = false, example = "折扣率18个月")
    private Integer discountRate18;

    @ApiModelProperty(value = "折扣率19个月", name = "discountRate19", required = false, example = "折扣率19个月")
    private Integer discountRate19;

    @ApiModelProperty(value = "折扣率20个月", name = "discountRate20", required = false, example = "折扣率20个月")
    private Integer discountRate20;

    @ApiModelProperty(value = "折扣率21个月", name = "discountRate21", required = false, example = "折扣率21个月")
    private Integer discountRate21;

    @ApiModelProperty(value = "折扣率22个月", name = "discountRate22", required = false, example = "折扣率22个月")
    private Integer discountRate22;

    @ApiModelProperty(value = "折扣率23个月", name = "discountRate23", required = false, example = "折扣率23个月")
    private Integer discountRate23;

    @ApiModelProperty(value = "折扣率24个月", name = "discountRate24", required = false, example = "折扣率24个月")
    private Integer discountRate24;

    /**
     * The label calls these piece counts, but the type is BigDecimal, so unlike refundNumber they
     * can carry a fractional part. Converting one to int with intValueExact throws when a fraction
     * is present, while intValue silently drops it.
     */
    @ApiModelProperty(value = "连带率件数累计", name = "aprNumberAll", required = false, example = "连带率件数累计")
    private BigDecimal aprNumberAll;

    @ApiModelProperty(value = "连带率件数1个月", name = "aprNumber1", required = false, example = "连带率件数1个月")
    private BigDecimal aprNumber1;

}
