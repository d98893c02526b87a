package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.persistence.Table;

/**
 * Consumption-behavior data of a member: identifiers, discounts, counts and monthly amounts,
 * each with its API model property description.
 */
@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel extends BaseModel {
    /**
     * When instances are serialized, Java checks this value on reading them back. Changing it
     * makes data written under the old value fail with InvalidClassException, so keep it fixed
     * while fields are only added.
     */
    private static final long serialVersionUID = 1940216398401070802L;

    /**
     * Every property in this class is declared with required = false, so any field, this id
     * included, may be null in a request or response. Callers must check before using or unboxing
     * a value.
     */
    @ApiModelProperty(value = "主键id", name = "mbrConsumeBehaviorId", required = false, example = "主键id")
    private Long mbrConsumeBehaviorId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId", required = false, example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "brandId", required = false, example = "品牌id")
    private Long brandId;

    @ApiModelProperty(value = "会员code", name = "memberCode", required = false, example = "会员code")
    private String memberCode;

    @ApiModelProperty(value = "消费折扣", name = "consumeDiscount", required = false, example = "消费折扣")
    private Integer consumeDiscount;

    /**
     * This counts items bought, per its description, while consumeNumberAll and consumeNumber1 to
     * consumeNumber24 count purchases. The shared name prefix does not make them the same measure,
     * so keep them apart when deriving a per-item price or any ratio.
     */
    @ApiModelProperty(value = "消费件数", name = "consumeNumber", required = false, example = "消费件数")
    private Integer consumeNumber;

    /**
     * The description calls this the highest single purchase, and it is held as BigDecimal despite
     * the name. Compare amounts with compareTo, not equals, because equals also compares scale and
     * treats 10.0 and 10.00 as different.
     */
    @ApiModelProperty(value = "单笔最高", name = "highestNumber", required = false, example = "单笔最高")
    private BigDecimal highestNumber;

    @ApiModelProperty(value = "消费渠道占比", name = "consumeChannelRate", required = false, example = "消费渠道占比")
    private String consumeChannelRate;

    @ApiModelProperty(value = "件单价", name = "price", required = false, example = "件单价")
    private BigDecimal price;

    /**
     * Only two codes are described: 1 for a new member and 2 for an existing one. Treat any other
     * value, or null, as outside the described range rather than mapping it to either.
     */
    @ApiModelProperty(value = "是否为新会员: 1=新会员; 2=老会员", name = "groupNewMember", required = false, example = "是否为新会员: 1=新会员; 2=老会员")
    private Integer groupNewMember;

    /**
     * The described codes run from 1 (active) through 2 silent, 3 near dormant and 4 dormant to 5
     * lost, so a higher code means a less active member. Null is possible, since the property is
     * not required.
     */
    @ApiModelProperty(value = "会员活跃度: 1=活跃会员; 2=沉默会员; 3=濒临睡眠会员; 4=休眠会员; 5=流失会员;", name = "memberLiveness", required = false, example = "会员活跃度: 1=活跃会员; 2=沉默会员; 3=濒临睡眠会员; 4=休眠会员; 5=流失会员;")
    private Integer memberLiveness;

    /**
     * The amount series starts with a cumulative total, followed by suffixes 1 to 24, each suffix
     * matching the month count in its description. Keep the suffix, the name attribute and the
     * described month count in step when adding or renaming a field.
     */
    @ApiModelProperty(value = "消费金额累计", name = "consumeAmountAll", required = false, example = "消费金额累计")
    private BigDecimal consumeAmountAll;

    @ApiModelProperty(value = "消费金额最近1个月", name = "consumeAmount1", required = false, example = "消费金额最近1个月")
    private BigDecimal consumeAmount1;

    @ApiModelProperty(value = "消费金额最近2个月", name = "consumeAmount2", required = false, example = "消费金额最近2个月")
    private BigDecimal consumeAmount2;

    @ApiModelProperty(value = "消费金额最近3个月", name = "consumeAmount3", required = false, example = "消费金额最近3个月")
    private BigDecimal consumeAmount3;

    @ApiModelProperty(value = "消费金额最近4个月", name = "consumeAmount4", required = false, example = "消费金额最近4个月")
    private BigDecimal consumeAmount4;

    @ApiModelProperty(value = "消费金额最近5个月", name = "consumeAmount5", required = false, example = "消费金额最近5个月")
    private BigDecimal consumeAmount5;

    @ApiModelProperty(value = "消费金额最近6个月", name = "consumeAmount6", required = false, example = "消费金额最近6个月")
    private BigDecimal consumeAmount6;

    @ApiModelProperty(value = "消费金额最近7个月", name = "consumeAmount7", required = false, example = "消费金额最近7个月")
    private BigDecimal consumeAmount7;

    @ApiModelProperty(value = "消费金额最近8个月", name = "consumeAmount8", required = false, example = "消费金额最近8个月")
    private BigDecimal consumeAmount8;

    @ApiModelProperty(value = "消费金额最近9个月", name = "consumeAmount9", required = false, example = "消费金额最近9个月")
    private BigDecimal consumeAmount9;

    @ApiModelProperty(value = "消费金额最近10个月", name = "consumeAmount10", required = false, example = "消费金额最近10个月")
    private BigDecimal consumeAmount10;

    @ApiModelProperty(value = "消费金额最近11个月", name = "consumeAmount11", required = false, example = "消费金额最近11个月")
    private BigDecimal consumeAmount11;

    @ApiModelProperty(value = "消费金额最近12个月", name = "consumeAmount12", required = false, example = "消费金额最近12个月")
    private BigDecimal consumeAmount12;

    @ApiModelProperty(value = "消费金额最近13个月", name = "consumeAmount13", required = false, example = "消费金额最近13个月")
    private BigDecimal consumeAmount13;

    @ApiModelProperty(value = "消费金额最近14个月", name = "consumeAmount14", required = false, example = "消费金额最近14个月")
    private BigDecimal consumeAmount14;

    @ApiModelProperty(value = "消费金额最近15个月", name = "consumeAmount15", required = false, example = "消费金额最近15个月")
    private BigDecimal consumeAmount15;

    @ApiModelProperty(value = "消费金额最近16个月", name = "consumeAmount16", required = false, example = "消费金额最近16个月")
    private BigDecimal consumeAmount16;

    @ApiModelProperty(value = "消费金额最近17个月", name = "consumeAmount17", required = false, example = "消费金额最近17个月")
    private BigDecimal consumeAmount17;

    @ApiModelProperty(value = "消费金额最近18个月", name = "consumeAmount18", required = false, example = "消费金额最近18个月")
    private BigDecimal consumeAmount18;

    @ApiModelProperty(value = "消费金额最近19个月", name = "consumeAmount19", required = false, example = "消费金额最近19个月")
    private BigDecimal consumeAmount19;

    @ApiModelProperty(value = "消费金额最近20个月", name = "consumeAmount20", required = false, example = "消费金额最近20个月")
    private BigDecimal consumeAmount20;

    @ApiModelProperty(value = "消费金额最近21个月", name = "consumeAmount21", required = false, example = "消费金额最近21个月")
    private BigDecimal consumeAmount21;

    @ApiModelProperty(value = "消费金额最近22个月", name = "consumeAmount22", required = false, example = "消费金额最近22个月")
    private BigDecimal consumeAmount22;

    @ApiModelProperty(value = "消费金额最近23个月", name = "consumeAmount23", required = false, example = "消费金额最近23个月")
    private BigDecimal consumeAmount23;

    @ApiModelProperty(value = "消费金额最近24个月", name = "consumeAmount24", required = false, example = "消费金额最近24个月")
    private BigDecimal consumeAmount24;

    /**
     * Counts use the same month suffixes as the amounts above, so suffix n names the same period
     * in both series. Being Integer, any of them may be null, and unboxing a null to int throws
     * NullPointerException.
     */
    @ApiModelProperty(value = "消费次数累计", name = "consumeNumberAll", required = false, example = "消费次数累计")
    private Integer consumeNumberAll;

    @ApiModelProperty(value = "消费次数1个月", name = "consumeNumber1", required = false, example = "消费次数1个月")
    private Integer consumeNumber1;

    @ApiModelProperty(value = "消费次数2个月", name = "consumeNumber2", required = false, example = "消费次数2个月")
    private Integer consumeNumber2;

    @ApiModelProperty(value = "消费次数3个月", name = "consumeNumber3", required = false, example = "消费次数3个月")
    private Integer consumeNumber3;

    @ApiModelProperty(value = "消费次数4个月", name = "consumeNumber4", required = false, example = "消费次数4个月")
    private Integer consumeNumber4;

    @ApiModelProperty(value = "消费次数5个月", name = "consumeNumber5", required = false, example = "消费次数5个月")
    private Integer consumeNumber5;

    @ApiModelProperty(value = "消费次数6个月", name = "consumeNumber6", required = false, example = "消费次数6个月")
    private Integer consumeNumber6;

    @ApiModelProperty(value = "消费次数7个月", name = "consumeNumber7", required = false, example = "消费次数7个月")
    private Integer consumeNumber7;

    @ApiModelProperty(value = "消费次数8个月", name = "consumeNumber8", required = false, example = "消费次数8个月")
    private Integer consumeNumber8;

    @ApiModelProperty(value = "消费次数9个月", name = "consumeNumber9", required = false, example = "消费次数9个月")
    private Integer consumeNumber9;

    @ApiModelProperty(value = "消费次数10个月", name = "consumeNumber10", required = false, example = "消费次数10个月")
    private Integer consumeNumber10;

    @ApiModelProperty(value = "消费次数11个月", name = "consumeNumber11", required = false, example = "消费次数11个月")
    private Integer consumeNumber11;

    @ApiModelProperty(value = "消费次数12个月", name = "consumeNumber12", required = false, example = "消费次数12个月")
    private Integer consumeNumber12;

    @ApiModelProperty(value = "消费次数13个月", name = "consumeNumber13", required = false, example = "消费次数13个月")
    private Integer consumeNumber13;

    @ApiModelProperty(value = "消费次数14个月", name = "consumeNumber14", required = false, example = "消费次数14个月")
    private Integer consumeNumber14;

    @ApiModelProperty(value = "消费次数15个月", name = "consumeNumber15", required = false, example = "消费次数15个月")
    private Integer consumeNumber15;

    @ApiModelProperty(value = "消费次数16个月", name = "consumeNumber16", required = false, example = "消费次数16个月")
    private Integer consumeNumber16;

    @ApiModelProperty(value = "消费次数17个月", name = "consumeNumber17", required = false, example = "消费次数17个月")
    private Integer consumeNumber17;

    @ApiModelProperty(value = "消费次数18个月", name = "consumeNumber18", required = false, example = "消费次数18个月")
    private Integer consumeNumber18;

    @ApiModelProperty(value = "消费次数19个月", name = "consumeNumber19", required = false, example = "消费次数19个月")
    private Integer consumeNumber19;

    @ApiModelProperty(value = "消费次数20个月", name = "consumeNumber20", required = false, example = "消费次数20个月")
    private Integer consumeNumber20;

    @ApiModelProperty(value = "消费次数21个月", name = "consumeNumber21", required = false, example = "消费次数21个月")
    private Integer consumeNumber21;

    @ApiModelProperty(value = "消费次数22个月", name = "consumeNumber22", required = false, example = "消费次数22个月")
    private Integer consumeNumber22;

    @ApiModelProperty(value = "消费次数23个月", name = "consumeNumber23", required = false, example = "消费次数23个月")
    private Integer consumeNumber23;

    @ApiModelProperty(value = "消费次数24个月", name = "consumeNumber24", required = false, example = "消费次数24个月")
    private Integer consumeNumber24;

    /**
     * Refund amounts stop at a 16-month suffix, while amounts and counts reach 24. Code that walks
     * all three series by index must bound each by its own length, or a lookup of refundAmount17
     * by reflection finds no such field.
     */
    @ApiModelProperty(value = "退款金额累计", name = "refundAmountAll", required = false, example = "退款金额累计")
    private BigDecimal refundAmountAll;

    @ApiModelProperty(value = "退款金额1个月", name = "refundAmount1", required = false, example = "退款金额1个月")
    private BigDecimal refundAmount1;

    @ApiModelProperty(value = "退款金额2个月", name = "refundAmount2", required = false, example = "退款金额2个月")
    private BigDecimal refundAmount2;

    @ApiModelProperty(value = "退款金额3个月", name = "refundAmount3", required = false, example = "退款金额3个月")
    private BigDecimal refundAmount3;

    @ApiModelProperty(value = "退款金额4个月", name = "refundAmount4", required = false, example = "退款金额4个月")
    private BigDecimal refundAmount4;

    @ApiModelProperty(value = "退款金额5个月", name = "refundAmount5", required = false, example = "退款金额5个月")
    private BigDecimal refundAmount5;

    @ApiModelProperty(value = "退款金额6个月", name = "refundAmount6", required = false, example = "退款金额6个月")
    private BigDecimal refundAmount6;

    @ApiModelProperty(value = "退款金额7个月", name = "refundAmount7", required = false, example = "退款金额7个月")
    private BigDecimal refundAmount7;

    @ApiModelProperty(value = "退款金额8个月", name = "refundAmount8", required = false, example = "退款金额8个月")
    private BigDecimal refundAmount8;

    @ApiModelProperty(value = "退款金额9个月", name = "refundAmount9", required = false, example = "退款金额9个月")
    private BigDecimal refundAmount9;

    @ApiModelProperty(value = "退款金额10个月", name = "refundAmount10", required = false, example = "退款金额10个月")
    private BigDecimal refundAmount10;

    @ApiModelProperty(value = "退款金额11个月", name = "refundAmount11", required = false, example = "退款金额11个月")
    private BigDecimal refundAmount11;

    @ApiModelProperty(value = "退款金额12个月", name = "refundAmount12", required = false, example = "退款金额12个月")
    private BigDecimal refundAmount12;

    @ApiModelProperty(value = "退款金额13个月", name = "refundAmount13", required = false, example = "退款金额13个月")
    private BigDecimal refundAmount13;

    @ApiModelProperty(value = "退款金额14个月", name = "refundAmount14", required = false, example = "退款金额14个月")
    private BigDecimal refundAmount14;

    @ApiModelProperty(value = "退款金额15个月", name = "refundAmount15", required = false, example = "退款金额15个月")
    private BigDecimal refundAmount15;

    @ApiModelProperty(value = "退款金额16个月", name = "refundAmount16", required = false, example = "退款金额16个月")
    private BigDecimal refundAmount16;

}
