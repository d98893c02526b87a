/*
 * Holds one member's consumption statistics for a company and brand, mapped to
 * t_mbr_consume_behavior and described for the API through ApiModelProperty. Beyond a few identity
 * and scalar fields it carries seven series, each an All value plus slots 1 to 24: consume amounts
 * and counts, refund amounts and counts, pct amounts, discount rates and apr numbers. Coupon
 * counts, two flags, times, offline codes, sku strings and expiring points follow. Values sit in
 * private fields behind plain getters and setters. equals, canEqual and hashCode read the 209
 * values through those getters in one fixed order and leave the audit fields inherited from
 * BaseModel out.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.persistence.Table;
import java.util.Date;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Consumption-behavior data of a member: identifiers, discounts, counts and monthly amounts,
 * each with its API model property description.
 */
/**
 * Persistence model for table t_mbr_consume_behavior. The table name lives only in this
 * annotation, so renaming the class does not move the mapping. Most fields come in series with a
 * numeric suffix 1 to 24 plus an All variant. Each series has one getter and one setter per
 * suffix, written out by hand, so adding a suffix means adding the field and both accessors.
 */
/**
 * Row model for the t_mbr_consume_behavior table. The table name comes from this annotation, so
 * renaming the class leaves the mapping unchanged. Most statistics come in numbered series where
 * the suffix is a month span and the All variant holds the running total. Every field is a wrapper
 * type, so null means "not set" and stays distinct from zero.
 */
/**
 * Persistence mapping to table t_mbr_consume_behavior. This class declares no state of its own.
 * Every value it compares is reached through inherited getters.
 */
/**
 * The table name comes from this annotation, not from the class name. Renaming the class leaves
 * the mapping alone, but editing this string points the model at a different table.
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
    /**
     * 主键id
     */
    @ApiModelProperty(value = "主键id", name = "mbrConsumeBehaviorId", required = false, example = "主键id")
    private Long mbrConsumeBehaviorId;

    /**
     * 企业id
     */
    @ApiModelProperty(value = "企业id", name = "sysCompanyId", required = false, example = "企业id")
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    @ApiModelProperty(value = "品牌id", name = "brandId", required = false, example = "品牌id")
    private Long brandId;

    /**
     * 会员code
     */
    @ApiModelProperty(value = "会员code", name = "memberCode", required = false, example = "会员code")
    private String memberCode;

    /**
     * 消费折扣
     */
    @ApiModelProperty(value = "消费折扣", name = "consumeDiscount", required = false, example = "消费折扣")
    private Integer consumeDiscount;

    /**
     * This counts items bought, per its description, while consumeNumberAll and consumeNumber1 to
     * consumeNumber24 count purchases. The shared name prefix does not make them the same measure,
     * so keep them apart when deriving a per-item price or any ratio.
     */
    /**
     * 消费件数
     */
    @ApiModelProperty(value = "消费件数", name = "consumeNumber", required = false, example = "消费件数")
    private Integer consumeNumber;

    /**
     * The description calls this the highest single purchase, and it is held as BigDecimal despite
     * the name. Compare amounts with compareTo, not equals, because equals also compares scale and
     * treats 10.0 and 10.00 as different.
     */
    /**
     * 单笔最高
     */
    @ApiModelProperty(value = "单笔最高", name = "highestNumber", required = false, example = "单笔最高")
    private BigDecimal highestNumber;

    /**
     * 消费渠道占比
     */
    @ApiModelProperty(value = "消费渠道占比", name = "consumeChannelRate", required = false, example = "消费渠道占比")
    private String consumeChannelRate;

    /**
     * 件单价
     */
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
    /**
     * 消费金额累计
     */
    @ApiModelProperty(value = "消费金额累计", name = "consumeAmountAll", required = false, example = "消费金额累计")
    private BigDecimal consumeAmountAll;

    /**
     * 消费金额最近1个月
     */
    @ApiModelProperty(value = "消费金额最近1个月", name = "consumeAmount1", required = false, example = "消费金额最近1个月")
    private BigDecimal consumeAmount1;

    /**
     * 消费金额最近2个月
     */
    @ApiModelProperty(value = "消费金额最近2个月", name = "consumeAmount2", required = false, example = "消费金额最近2个月")
    private BigDecimal consumeAmount2;

    /**
     * 消费金额最近3个月
     */
    @ApiModelProperty(value = "消费金额最近3个月", name = "consumeAmount3", required = false, example = "消费金额最近3个月")
    private BigDecimal consumeAmount3;

    /**
     * 消费金额最近4个月
     */
    @ApiModelProperty(value = "消费金额最近4个月", name = "consumeAmount4", required = false, example = "消费金额最近4个月")
    private BigDecimal consumeAmount4;

    /**
     * 消费金额最近5个月
     */
    @ApiModelProperty(value = "消费金额最近5个月", name = "consumeAmount5", required = false, example = "消费金额最近5个月")
    private BigDecimal consumeAmount5;

    /**
     * 消费金额最近6个月
     */
    @ApiModelProperty(value = "消费金额最近6个月", name = "consumeAmount6", required = false, example = "消费金额最近6个月")
    private BigDecimal consumeAmount6;

    /**
     * 消费金额最近7个月
     */
    @ApiModelProperty(value = "消费金额最近7个月", name = "consumeAmount7", required = false, example = "消费金额最近7个月")
    private BigDecimal consumeAmount7;

    /**
     * 消费金额最近8个月
     */
    @ApiModelProperty(value = "消费金额最近8个月", name = "consumeAmount8", required = false, example = "消费金额最近8个月")
    private BigDecimal consumeAmount8;

    /**
     * Nine-month consume amount, matched by suffix to consumeNumber9 and the ninth slot of every
     * other series. As a BigDecimal it keeps cents exact, for example 1200.50, and it stays null
     * until setConsumeAmount9 or a mapper fills it.
     */
    @ApiModelProperty(value = "消费金额最近9个月", name = "consumeAmount9", required = false, example = "消费金额最近9个月")
    private BigDecimal consumeAmount9;

    /**
     * Ten-month slot. Its getter, setter, equals check and hash step all name it directly, so
     * renaming the field means editing those four places as well as the name attribute here.
     */
    @ApiModelProperty(value = "消费金额最近10个月", name = "consumeAmount10", required = false, example = "消费金额最近10个月")
    private BigDecimal consumeAmount10;

    @ApiModelProperty(value = "消费金额最近11个月", name = "consumeAmount11", required = false, example = "消费金额最近11个月")
    private BigDecimal consumeAmount11;

    /**
     * Twelve-month slot. MembersInfoSearchPojo also declares a BigDecimal consumeAmount12, but
     * nothing in this class copies one into the other.
     */
    @ApiModelProperty(value = "消费金额最近12个月", name = "consumeAmount12", required = false, example = "消费金额最近12个月")
    private BigDecimal consumeAmount12;

    /**
     * Thirteen-month slot, the first above a year. No es pojo declares an amount slot above 12, so
     * slots 13 to 24 appear only on this model.
     */
    @ApiModelProperty(value = "消费金额最近13个月", name = "consumeAmount13", required = false, example = "消费金额最近13个月")
    private BigDecimal consumeAmount13;

    @ApiModelProperty(value = "消费金额最近14个月", name = "consumeAmount14", required = false, example = "消费金额最近14个月")
    private BigDecimal consumeAmount14;

    /**
     * Fifteen-month slot. The field has no initializer, so a model built with the implicit
     * no-argument constructor holds null here rather than BigDecimal.ZERO.
     */
    @ApiModelProperty(value = "消费金额最近15个月", name = "consumeAmount15", required = false, example = "消费金额最近15个月")
    private BigDecimal consumeAmount15;

    @ApiModelProperty(value = "消费金额最近16个月", name = "consumeAmount16", required = false, example = "消费金额最近16个月")
    private BigDecimal consumeAmount16;

    /**
     * Seventeen-month slot. The label, name attribute and field name all carry 17, and its equals
     * and hashCode entries sit between slots 16 and 18.
     */
    @ApiModelProperty(value = "消费金额最近17个月", name = "consumeAmount17", required = false, example = "消费金额最近17个月")
    private BigDecimal consumeAmount17;

    @ApiModelProperty(value = "消费金额最近18个月", name = "consumeAmount18", required = false, example = "消费金额最近18个月")
    private BigDecimal consumeAmount18;

    /**
     * Nineteen-month slot. The annotation is API metadata only and has no effect on how the value
     * is stored, compared or hashed.
     */
    @ApiModelProperty(value = "消费金额最近19个月", name = "consumeAmount19", required = false, example = "消费金额最近19个月")
    private BigDecimal consumeAmount19;

    @ApiModelProperty(value = "消费金额最近20个月", name = "consumeAmount20", required = false, example = "消费金额最近20个月")
    private BigDecimal consumeAmount20;

    /**
     * Twenty-one-month slot. A null here equals a null in another model's slot 21, but null
     * against 0 makes the models unequal.
     */
    @ApiModelProperty(value = "消费金额最近21个月", name = "consumeAmount21", required = false, example = "消费金额最近21个月")
    private BigDecimal consumeAmount21;

    @ApiModelProperty(value = "消费金额最近22个月", name = "consumeAmount22", required = false, example = "消费金额最近22个月")
    private BigDecimal consumeAmount22;

    /**
     * Twenty-three-month slot, compared and hashed just before consumeAmount24, the last step of
     * the amount series in both methods.
     */
    @ApiModelProperty(value = "消费金额最近23个月", name = "consumeAmount23", required = false, example = "消费金额最近23个月")
    private BigDecimal consumeAmount23;

    /**
     * Last amount slot, 24 months by its label. Since no loop drives the series, a 25th slot would
     * need its own field, getter, setter, equals check and hash step, each written out by hand.
     */
    @ApiModelProperty(value = "消费金额最近24个月", name = "consumeAmount24", required = false, example = "消费金额最近24个月")
    private BigDecimal consumeAmount24;

    /**
     * Counts use the same month suffixes as the amounts above, so suffix n names the same period
     * in both series. Being Integer, any of them may be null, and unboxing a null to int throws
     * NullPointerException.
     */
    /**
     * 消费次数累计
     */
    @ApiModelProperty(value = "消费次数累计", name = "consumeNumberAll", required = false, example = "消费次数累计")
    private Integer consumeNumberAll;

    /**
     * One-month purchase count, partner of consumeAmount1. An average per purchase, such as 300.00
     * over 3 giving 100.00, is not stored here. Callers compute it and must handle a zero or null
     * count first.
     */
    @ApiModelProperty(value = "消费次数1个月", name = "consumeNumber1", required = false, example = "消费次数1个月")
    private Integer consumeNumber1;

    @ApiModelProperty(value = "消费次数2个月", name = "consumeNumber2", required = false, example = "消费次数2个月")
    private Integer consumeNumber2;

    /**
     * Three-month count. Both es search pojos declare an Integer consumeNumber3 as well, so the
     * value moves into either without a type change.
     */
    @ApiModelProperty(value = "消费次数3个月", name = "consumeNumber3", required = false, example = "消费次数3个月")
    private Integer consumeNumber3;

    @ApiModelProperty(value = "消费次数4个月", name = "consumeNumber4", required = false, example = "消费次数4个月")
    private Integer consumeNumber4;

    @ApiModelProperty(value = "消费次数5个月", name = "consumeNumber5", required = false, example = "消费次数5个月")
    private Integer consumeNumber5;

    /**
     * Six-month count. An Integer holds up to 2147483647, so adding several windows in int
     * arithmetic can wrap. Summing them as long avoids that.
     */
    @ApiModelProperty(value = "消费次数6个月", name = "consumeNumber6", required = false, example = "消费次数6个月")
    private Integer consumeNumber6;

    @ApiModelProperty(value = "消费次数7个月", name = "consumeNumber7", required = false, example = "消费次数7个月")
    private Integer consumeNumber7;

    @ApiModelProperty(value = "消费次数8个月", name = "consumeNumber8", required = false, example = "消费次数8个月")
    private Integer consumeNumber8;

    /**
     * Nine-month count, sitting at the ninth slot of the second series in both equals and
     * hashCode.
     */
    @ApiModelProperty(value = "消费次数9个月", name = "consumeNumber9", required = false, example = "消费次数9个月")
    private Integer consumeNumber9;

    @ApiModelProperty(value = "消费次数10个月", name = "consumeNumber10", required = false, example = "消费次数10个月")
    private Integer consumeNumber10;

    @ApiModelProperty(value = "消费次数11个月", name = "consumeNumber11", required = false, example = "消费次数11个月")
    private Integer consumeNumber11;

    /**
     * Twelve-month count. MembersInfoSearchPojo carries consumeNumber12 too, and together with
     * consumeAmount12 it is one of the pairs that pojo shares with this model.
     */
    @ApiModelProperty(value = "消费次数12个月", name = "consumeNumber12", required = false, example = "消费次数12个月")
    private Integer consumeNumber12;

    @ApiModelProperty(value = "消费次数13个月", name = "consumeNumber13", required = false, example = "消费次数13个月")
    private Integer consumeNumber13;

    @ApiModelProperty(value = "消费次数14个月", name = "consumeNumber14", required = false, example = "消费次数14个月")
    private Integer consumeNumber14;

    /**
     * Fifteen-month count. Nothing ties it to consumeAmount15, so either can be set while the
     * other stays null.
     */
    @ApiModelProperty(value = "消费次数15个月", name = "consumeNumber15", required = false, example = "消费次数15个月")
    private Integer consumeNumber15;

    @ApiModelProperty(value = "消费次数16个月", name = "consumeNumber16", required = false, example = "消费次数16个月")
    private Integer consumeNumber16;

    @ApiModelProperty(value = "消费次数17个月", name = "consumeNumber17", required = false, example = "消费次数17个月")
    private Integer consumeNumber17;

    /**
     * Eighteen-month count, stored and compared as a plain Integer with no range limit.
     */
    @ApiModelProperty(value = "消费次数18个月", name = "consumeNumber18", required = false, example = "消费次数18个月")
    private Integer consumeNumber18;

    @ApiModelProperty(value = "消费次数19个月", name = "consumeNumber19", required = false, example = "消费次数19个月")
    private Integer consumeNumber19;

    @ApiModelProperty(value = "消费次数20个月", name = "consumeNumber20", required = false, example = "消费次数20个月")
    private Integer consumeNumber20;

    /**
     * Twenty-one-month count. Its setter accepts a negative value as readily as a positive one.
     */
    @ApiModelProperty(value = "消费次数21个月", name = "consumeNumber21", required = false, example = "消费次数21个月")
    private Integer consumeNumber21;

    /**
     * Twenty-two-month count, the last one whose setter declares a final parameter. From slot 23
     * on the setters omit final, which does not change what they store.
     */
    @ApiModelProperty(value = "消费次数22个月", name = "consumeNumber22", required = false, example = "消费次数22个月")
    private Integer consumeNumber22;

    /**
     * Count series where the number suffix is the month span named in the annotation, so
     * consumeNumber23 covers 23 months. The Swagger example repeats the description text rather
     * than giving a sample value.
     */
    @ApiModelProperty(value = "消费次数23个月", name = "consumeNumber23", required = false, example = "消费次数23个月")
    private Integer consumeNumber23;

    /**
     * Last count slot, 24 months by its label, matching consumeAmount24 in span.
     */
    @ApiModelProperty(value = "消费次数24个月", name = "consumeNumber24", required = false, example = "消费次数24个月")
    private Integer consumeNumber24;

    /**
     * Refund amounts stop at a 16-month suffix, while amounts and counts reach 24. Code that walks
     * all three series by index must bound each by its own length, or a lookup of refundAmount17
     * by reflection finds no such field.
     */
    /**
     * Cumulative refund amount, kept apart from the per-month series below. BigDecimal keeps cents
     * exact, but equals also compares scale, so 2.0 and 2.00 are not equal under equals. Use
     * compareTo when the scales may differ.
     */
    @ApiModelProperty(value = "退款金额累计", name = "refundAmountAll", required = false, example = "退款金额累计")
    private BigDecimal refundAmountAll;

    /**
     * Refund amount series by month span: refundAmount1 covers 1 month and refundAmount15 covers
     * 15 months, per the annotation labels.
     */
    @ApiModelProperty(value = "退款金额1个月", name = "refundAmount1", required = false, example = "退款金额1个月")
    private BigDecimal refundAmount1;

    /**
     * Two-month refund amount. Refunds are stored apart from consume amounts, so a net figure such
     * as consumeAmount2.subtract(refundAmount2) is left to callers, after both are checked for
     * null.
     */
    @ApiModelProperty(value = "退款金额2个月", name = "refundAmount2", required = false, example = "退款金额2个月")
    private BigDecimal refundAmount2;

    @ApiModelProperty(value = "退款金额3个月", name = "refundAmount3", required = false, example = "退款金额3个月")
    private BigDecimal refundAmount3;

    /**
     * Four-month refund amount. 0.00 and null are different states here and compare unequal in
     * equals.
     */
    @ApiModelProperty(value = "退款金额4个月", name = "refundAmount4", required = false, example = "退款金额4个月")
    private BigDecimal refundAmount4;

    @ApiModelProperty(value = "退款金额5个月", name = "refundAmount5", required = false, example = "退款金额5个月")
    private BigDecimal refundAmount5;

    /**
     * Six-month refund amount. MembersInfoSearchPojo keeps only refundAmountAll and
     * refundNumberAll, so no per-window refund field there corresponds to this one.
     */
    @ApiModelProperty(value = "退款金额6个月", name = "refundAmount6", required = false, example = "退款金额6个月")
    private BigDecimal refundAmount6;

    @ApiModelProperty(value = "退款金额7个月", name = "refundAmount7", required = false, example = "退款金额7个月")
    private BigDecimal refundAmount7;

    /**
     * Eight-month refund amount, paired by suffix with refundNumber8.
     */
    @ApiModelProperty(value = "退款金额8个月", name = "refundAmount8", required = false, example = "退款金额8个月")
    private BigDecimal refundAmount8;

    @ApiModelProperty(value = "退款金额9个月", name = "refundAmount9", required = false, example = "退款金额9个月")
    private BigDecimal refundAmount9;

    /**
     * Ten-month refund amount. Like every field here it is private and reached only through
     * getRefundAmount10 and setRefundAmount10.
     */
    @ApiModelProperty(value = "退款金额10个月", name = "refundAmount10", required = false, example = "退款金额10个月")
    private BigDecimal refundAmount10;

    /**
     * ApiModelProperty only describes the field for API documentation. required = false is not
     * validation: nothing here rejects a null, and the field has no initializer, so it stays null
     * until a setter or the mapper fills it.
     */
    @ApiModelProperty(value = "退款金额11个月", name = "refundAmount11", required = false, example = "退款金额11个月")
    private BigDecimal refundAmount11;

    /**
     * Twelve-month refund amount, the one-year window of the refund series.
     */
    @ApiModelProperty(value = "退款金额12个月", name = "refundAmount12", required = false, example = "退款金额12个月")
    private BigDecimal refundAmount12;

    @ApiModelProperty(value = "退款金额13个月", name = "refundAmount13", required = false, example = "退款金额13个月")
    private BigDecimal refundAmount13;

    /**
     * Fourteen-month refund amount. Negative values are not rejected, so the sign used for refunds
     * is whatever the writer chose.
     */
    @ApiModelProperty(value = "退款金额14个月", name = "refundAmount14", required = false, example = "退款金额14个月")
    private BigDecimal refundAmount14;

    @ApiModelProperty(value = "退款金额15个月", name = "refundAmount15", required = false, example = "退款金额15个月")
    private BigDecimal refundAmount15;

    /**
     * Sixteen-month refund amount. The series continues past this slot through refundAmount24,
     * keeping the same 24 slots as the consume series.
     */
    @ApiModelProperty(value = "退款金额16个月", name = "refundAmount16", required = false, example = "退款金额16个月")
    private BigDecimal refundAmount16;

    /**
     * Refund amounts are BigDecimal, so currency values keep their exact decimal scale. Combine
     * windows with BigDecimal.add rather than through double, which would introduce binary
     * rounding. The swagger name attribute repeats the field name and must change together with
     * it, or the documented model and the serialized property will disagree.
     */
    @ApiModelProperty(value = "退款金额17个月", name = "refundAmount17", required = false, example = "退款金额17个月")
    private BigDecimal refundAmount17;

    /**
     * Eighteen-month refund amount. Suffix 18 here lines up with consumeAmount18 and
     * refundNumber18.
     */
    @ApiModelProperty(value = "退款金额18个月", name = "refundAmount18", required = false, example = "退款金额18个月")
    private BigDecimal refundAmount18;

    @ApiModelProperty(value = "退款金额19个月", name = "refundAmount19", required = false, example = "退款金额19个月")
    private BigDecimal refundAmount19;

    @ApiModelProperty(value = "退款金额20个月", name = "refundAmount20", required = false, example = "退款金额20个月")
    private BigDecimal refundAmount20;

    /**
     * Twenty-one-month refund amount. A change of scale alone, such as 5 to 5.00, changes both its
     * equals result and its hash term.
     */
    @ApiModelProperty(value = "退款金额21个月", name = "refundAmount21", required = false, example = "退款金额21个月")
    private BigDecimal refundAmount21;

    @ApiModelProperty(value = "退款金额22个月", name = "refundAmount22", required = false, example = "退款金额22个月")
    private BigDecimal refundAmount22;

    @ApiModelProperty(value = "退款金额23个月", name = "refundAmount23", required = false, example = "退款金额23个月")
    private BigDecimal refundAmount23;

    /**
     * Last refund amount slot, 24 months by its label. The refund count series that follows has
     * the same length.
     */
    @ApiModelProperty(value = "退款金额24个月", name = "refundAmount24", required = false, example = "退款金额24个月")
    private BigDecimal refundAmount24;

    /**
     * Refund counts are Integer whole-number tallies, unlike the BigDecimal refund amounts beside
     * them. By its label, the "All" field holds the cumulative count rather than any single
     * numbered window.
     */
    /**
     * Counts are Integer while the refund amounts above are BigDecimal. A null count cannot be
     * unboxed into int without a NullPointerException, and a value beyond Integer.MAX_VALUE cannot
     * be held at all.
     */
    @ApiModelProperty(value = "退款次数累计", name = "refundNumberAll", required = false, example = "退款次数累计")
    private Integer refundNumberAll;

    /**
     * One-month refund count, the Integer partner of refundAmount1. A ratio such as refundNumber1
     * over consumeNumber1, 1 over 4 giving 0.25, is not stored and needs non-integer division,
     * since int division gives 0.
     */
    @ApiModelProperty(value = "退款次数1个月", name = "refundNumber1", required = false, example = "退款次数1个月")
    private Integer refundNumber1;

    @ApiModelProperty(value = "退款次数2个月", name = "refundNumber2", required = false, example = "退款次数2个月")
    private Integer refundNumber2;

    /**
     * Three-month refund count. MembersInfoSearchPojo has no refund count for this window, only
     * refundNumberAll.
     */
    @ApiModelProperty(value = "退款次数3个月", name = "refundNumber3", required = false, example = "退款次数3个月")
    private Integer refundNumber3;

    @ApiModelProperty(value = "退款次数4个月", name = "refundNumber4", required = false, example = "退款次数4个月")
    private Integer refundNumber4;

    @ApiModelProperty(value = "退款次数5个月", name = "refundNumber5", required = false, example = "退款次数5个月")
    private Integer refundNumber5;

    /**
     * Six-month refund count, checked by equals after refundNumber5 and before refundNumber7.
     */
    @ApiModelProperty(value = "退款次数6个月", name = "refundNumber6", required = false, example = "退款次数6个月")
    private Integer refundNumber6;

    @ApiModelProperty(value = "退款次数7个月", name = "refundNumber7", required = false, example = "退款次数7个月")
    private Integer refundNumber7;

    @ApiModelProperty(value = "退款次数8个月", name = "refundNumber8", required = false, example = "退款次数8个月")
    private Integer refundNumber8;

    /**
     * Nine-month refund count. Nothing stops it from exceeding consumeNumber9, because no method
     * compares the two series.
     */
    @ApiModelProperty(value = "退款次数9个月", name = "refundNumber9", required = false, example = "退款次数9个月")
    private Integer refundNumber9;

    @ApiModelProperty(value = "退款次数10个月", name = "refundNumber10", required = false, example = "退款次数10个月")
    private Integer refundNumber10;

    @ApiModelProperty(value = "退款次数11个月", name = "refundNumber11", required = false, example = "退款次数11个月")
    private Integer refundNumber11;

    /**
     * Twelve-month refund count, the one-year slot of the count series.
     */
    @ApiModelProperty(value = "退款次数12个月", name = "refundNumber12", required = false, example = "退款次数12个月")
    private Integer refundNumber12;

    @ApiModelProperty(value = "退款次数13个月", name = "refundNumber13", required = false, example = "退款次数13个月")
    private Integer refundNumber13;

    @ApiModelProperty(value = "退款次数14个月", name = "refundNumber14", required = false, example = "退款次数14个月")
    private Integer refundNumber14;

    /**
     * Fifteen-month refund count. Integer.hashCode is the value itself, so a count of 3 adds
     * exactly 3 at its hash step.
     */
    @ApiModelProperty(value = "退款次数15个月", name = "refundNumber15", required = false, example = "退款次数15个月")
    private Integer refundNumber15;

    @ApiModelProperty(value = "退款次数16个月", name = "refundNumber16", required = false, example = "退款次数16个月")
    private Integer refundNumber16;

    @ApiModelProperty(value = "退款次数17个月", name = "refundNumber17", required = false, example = "退款次数17个月")
    private Integer refundNumber17;

    /**
     * Eighteen-month refund count, holding whatever setRefundNumber18 last stored.
     */
    @ApiModelProperty(value = "退款次数18个月", name = "refundNumber18", required = false, example = "退款次数18个月")
    private Integer refundNumber18;

    @ApiModelProperty(value = "退款次数19个月", name = "refundNumber19", required = false, example = "退款次数19个月")
    private Integer refundNumber19;

    @ApiModelProperty(value = "退款次数20个月", name = "refundNumber20", required = false, example = "退款次数20个月")
    private Integer refundNumber20;

    /**
     * Twenty-one-month refund count. null and zero are distinct both in equals and in hashCode,
     * where null contributes 43 and zero contributes 0.
     */
    @ApiModelProperty(value = "退款次数21个月", name = "refundNumber21", required = false, example = "退款次数21个月")
    private Integer refundNumber21;

    @ApiModelProperty(value = "退款次数22个月", name = "refundNumber22", required = false, example = "退款次数22个月")
    private Integer refundNumber22;

    @ApiModelProperty(value = "退款次数23个月", name = "refundNumber23", required = false, example = "退款次数23个月")
    private Integer refundNumber23;

    /**
     * Last refund count slot. After it, equals and hashCode move on to the pct amount series.
     */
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

    /**
     * One-month pct amount, stored rather than computed. No getter derives it from consumeAmount1
     * and consumeNumber1, so the three can disagree if written separately.
     */
    @ApiModelProperty(value = "客单价金额1个月", name = "pctAmount1", required = false, example = "客单价金额1个月")
    private BigDecimal pctAmount1;

    @ApiModelProperty(value = "客单价金额2个月", name = "pctAmount2", required = false, example = "客单价金额2个月")
    private BigDecimal pctAmount2;

    /**
     * Three-month pct amount. MembersInfoSearchPojo declares pctAmount3, 6, 9 and 12 plus
     * pctAmountAll, so only those slots have a counterpart there.
     */
    @ApiModelProperty(value = "客单价金额3个月", name = "pctAmount3", required = false, example = "客单价金额3个月")
    private BigDecimal pctAmount3;

    @ApiModelProperty(value = "客单价金额4个月", name = "pctAmount4", required = false, example = "客单价金额4个月")
    private BigDecimal pctAmount4;

    @ApiModelProperty(value = "客单价金额5个月", name = "pctAmount5", required = false, example = "客单价金额5个月")
    private BigDecimal pctAmount5;

    /**
     * Six-month pct amount, the BigDecimal sixth slot, compared with BigDecimal.equals in equals.
     */
    @ApiModelProperty(value = "客单价金额6个月", name = "pctAmount6", required = false, example = "客单价金额6个月")
    private BigDecimal pctAmount6;

    @ApiModelProperty(value = "客单价金额7个月", name = "pctAmount7", required = false, example = "客单价金额7个月")
    private BigDecimal pctAmount7;

    @ApiModelProperty(value = "客单价金额8个月", name = "pctAmount8", required = false, example = "客单价金额8个月")
    private BigDecimal pctAmount8;

    /**
     * Nine-month pct amount. A scaled value such as 83.33 keeps its scale of 2 through the setter
     * and getter.
     */
    @ApiModelProperty(value = "客单价金额9个月", name = "pctAmount9", required = false, example = "客单价金额9个月")
    private BigDecimal pctAmount9;

    @ApiModelProperty(value = "客单价金额10个月", name = "pctAmount10", required = false, example = "客单价金额10个月")
    private BigDecimal pctAmount10;

    @ApiModelProperty(value = "客单价金额11个月", name = "pctAmount11", required = false, example = "客单价金额11个月")
    private BigDecimal pctAmount11;

    /**
     * Twelve-month pct amount, the last pct slot that the search pojo also carries.
     */
    @ApiModelProperty(value = "客单价金额12个月", name = "pctAmount12", required = false, example = "客单价金额12个月")
    private BigDecimal pctAmount12;

    @ApiModelProperty(value = "客单价金额13个月", name = "pctAmount13", required = false, example = "客单价金额13个月")
    private BigDecimal pctAmount13;

    @ApiModelProperty(value = "客单价金额14个月", name = "pctAmount14", required = false, example = "客单价金额14个月")
    private BigDecimal pctAmount14;

    /**
     * Fifteen-month pct amount, read only by its getter, equals and hashCode within this class.
     */
    @ApiModelProperty(value = "客单价金额15个月", name = "pctAmount15", required = false, example = "客单价金额15个月")
    private BigDecimal pctAmount15;

    @ApiModelProperty(value = "客单价金额16个月", name = "pctAmount16", required = false, example = "客单价金额16个月")
    private BigDecimal pctAmount16;

    @ApiModelProperty(value = "客单价金额17个月", name = "pctAmount17", required = false, example = "客单价金额17个月")
    private BigDecimal pctAmount17;

    /**
     * Eighteen-month pct amount, with no initializer and so null until set.
     */
    @ApiModelProperty(value = "客单价金额18个月", name = "pctAmount18", required = false, example = "客单价金额18个月")
    private BigDecimal pctAmount18;

    @ApiModelProperty(value = "客单价金额19个月", name = "pctAmount19", required = false, example = "客单价金额19个月")
    private BigDecimal pctAmount19;

    @ApiModelProperty(value = "客单价金额20个月", name = "pctAmount20", required = false, example = "客单价金额20个月")
    private BigDecimal pctAmount20;

    /**
     * Twenty-one-month pct amount, hashed as the 134th term, since the pct series starts at term
     * 112 with pctAmountAll.
     */
    @ApiModelProperty(value = "客单价金额21个月", name = "pctAmount21", required = false, example = "客单价金额21个月")
    private BigDecimal pctAmount21;

    @ApiModelProperty(value = "客单价金额22个月", name = "pctAmount22", required = false, example = "客单价金额22个月")
    private BigDecimal pctAmount22;

    @ApiModelProperty(value = "客单价金额23个月", name = "pctAmount23", required = false, example = "客单价金额23个月")
    private BigDecimal pctAmount23;

    /**
     * Last pct slot. Equals reaches it as pair 136 of 209 when everything before it matched.
     */
    @ApiModelProperty(value = "客单价金额24个月", name = "pctAmount24", required = false, example = "客单价金额24个月")
    private BigDecimal pctAmount24;

    /**
     * Discount rates are Integer, so only whole numbers fit. A value such as 85.5 cannot be
     * stored, and whatever scale producers use must already be rounded before it is set here.
     */
    @ApiModelProperty(value = "折扣率累计", name = "discountRateAll", required = false, example = "折扣率累计")
    private Integer discountRateAll;

    /**
     * One-month discount rate as a whole Integer. It is a separate field from consumeDiscount, and
     * no method here keeps the two consistent.
     */
    @ApiModelProperty(value = "折扣率1个月", name = "discountRate1", required = false, example = "折扣率1个月")
    private Integer discountRate1;

    @ApiModelProperty(value = "折扣率2个月", name = "discountRate2", required = false, example = "折扣率2个月")
    private Integer discountRate2;

    @ApiModelProperty(value = "折扣率3个月", name = "discountRate3", required = false, example = "折扣率3个月")
    private Integer discountRate3;

    /**
     * Four-month discount rate. MembersInfoSearchPojo has discountRate3, 6, 9 and 12 but no slot
     * 4.
     */
    @ApiModelProperty(value = "折扣率4个月", name = "discountRate4", required = false, example = "折扣率4个月")
    private Integer discountRate4;

    @ApiModelProperty(value = "折扣率5个月", name = "discountRate5", required = false, example = "折扣率5个月")
    private Integer discountRate5;

    @ApiModelProperty(value = "折扣率6个月", name = "discountRate6", required = false, example = "折扣率6个月")
    private Integer discountRate6;

    /**
     * Seven-month discount rate. Being Integer, its hash term is the stored number itself, so 85
     * adds 85.
     */
    @ApiModelProperty(value = "折扣率7个月", name = "discountRate7", required = false, example = "折扣率7个月")
    private Integer discountRate7;

    @ApiModelProperty(value = "折扣率8个月", name = "discountRate8", required = false, example = "折扣率8个月")
    private Integer discountRate8;

    @ApiModelProperty(value = "折扣率9个月", name = "discountRate9", required = false, example = "折扣率9个月")
    private Integer discountRate9;

    /**
     * Ten-month discount rate, compared exactly, so 85 against 86 ends equals at this slot.
     */
    @ApiModelProperty(value = "折扣率10个月", name = "discountRate10", required = false, example = "折扣率10个月")
    private Integer discountRate10;

    @ApiModelProperty(value = "折扣率11个月", name = "discountRate11", required = false, example = "折扣率11个月")
    private Integer discountRate11;

    @ApiModelProperty(value = "折扣率12个月", name = "discountRate12", required = false, example = "折扣率12个月")
    private Integer discountRate12;

    /**
     * Thirteen-month discount rate, the first slot past a year in this series.
     */
    @ApiModelProperty(value = "折扣率13个月", name = "discountRate13", required = false, example = "折扣率13个月")
    private Integer discountRate13;

    @ApiModelProperty(value = "折扣率14个月", name = "discountRate14", required = false, example = "折扣率14个月")
    private Integer discountRate14;

    @ApiModelProperty(value = "折扣率15个月", name = "discountRate15", required = false, example = "折扣率15个月")
    private Integer discountRate15;

    /**
     * Sixteen-month discount rate, set and read independently of discountRateAll.
     */
    @ApiModelProperty(value = "折扣率16个月", name = "discountRate16", required = false, example = "折扣率16个月")
    private Integer discountRate16;

    @ApiModelProperty(value = "折扣率17个月", name = "discountRate17", required = false, example = "折扣率17个月")
    private Integer discountRate17;

    @ApiModelProperty(value = "折扣率18个月", name = "discountRate18", required = false, example = "折扣率18个月")
    private Integer discountRate18;

    /**
     * Nineteen-month discount rate. A negative value is stored as given, since nothing here checks
     * a range.
     */
    @ApiModelProperty(value = "折扣率19个月", name = "discountRate19", required = false, example = "折扣率19个月")
    private Integer discountRate19;

    @ApiModelProperty(value = "折扣率20个月", name = "discountRate20", required = false, example = "折扣率20个月")
    private Integer discountRate20;

    @ApiModelProperty(value = "折扣率21个月", name = "discountRate21", required = false, example = "折扣率21个月")
    private Integer discountRate21;

    /**
     * Twenty-two-month discount rate, compared as pair 159, since discountRateAll is pair 137.
     */
    @ApiModelProperty(value = "折扣率22个月", name = "discountRate22", required = false, example = "折扣率22个月")
    private Integer discountRate22;

    @ApiModelProperty(value = "折扣率23个月", name = "discountRate23", required = false, example = "折扣率23个月")
    private Integer discountRate23;

    /**
     * Last discount rate slot. After it the apr series begins in both equals and hashCode.
     */
    @ApiModelProperty(value = "折扣率24个月", name = "discountRate24", required = false, example = "折扣率24个月")
    private Integer discountRate24;

    /**
     * The label calls these piece counts, but the type is BigDecimal, so unlike refundNumber they
     * can carry a fractional part. Converting one to int with intValueExact throws when a fraction
     * is present, while intValue silently drops it.
     */
    @ApiModelProperty(value = "连带率件数累计", name = "aprNumberAll", required = false, example = "连带率件数累计")
    private BigDecimal aprNumberAll;

    /**
     * One-month apr number, the first numbered slot of the last series. equals and hashCode reach
     * it right after aprNumberAll.
     */
    @ApiModelProperty(value = "连带率件数1个月", name = "aprNumber1", required = false, example = "连带率件数1个月")
    private BigDecimal aprNumber1;

    /**
     * 连带率件数2个月
     */
    @ApiModelProperty(value = "连带率件数2个月", name = "aprNumber2", required = false, example = "连带率件数2个月")
    private BigDecimal aprNumber2;

    /**
     * 连带率件数3个月
     */
    @ApiModelProperty(value = "连带率件数3个月", name = "aprNumber3", required = false, example = "连带率件数3个月")
    private BigDecimal aprNumber3;

    /**
     * 连带率件数4个月
     */
    @ApiModelProperty(value = "连带率件数4个月", name = "aprNumber4", required = false, example = "连带率件数4个月")
    private BigDecimal aprNumber4;

    /**
     * 连带率件数5个月
     */
    @ApiModelProperty(value = "连带率件数5个月", name = "aprNumber5", required = false, example = "连带率件数5个月")
    private BigDecimal aprNumber5;

    /**
     * 连带率件数6个月
     */
    @ApiModelProperty(value = "连带率件数6个月", name = "aprNumber6", required = false, example = "连带率件数6个月")
    private BigDecimal aprNumber6;

    /**
     * 连带率件数7个月
     */
    @ApiModelProperty(value = "连带率件数7个月", name = "aprNumber7", required = false, example = "连带率件数7个月")
    private BigDecimal aprNumber7;

    /**
     * 连带率件数8个月
     */
    @ApiModelProperty(value = "连带率件数8个月", name = "aprNumber8", required = false, example = "连带率件数8个月")
    private BigDecimal aprNumber8;

    /**
     * 连带率件数9个月
     */
    @ApiModelProperty(value = "连带率件数9个月", name = "aprNumber9", required = false, example = "连带率件数9个月")
    private BigDecimal aprNumber9;

    /**
     * 连带率件数10个月
     */
    @ApiModelProperty(value = "连带率件数10个月", name = "aprNumber10", required = false, example = "连带率件数10个月")
    private BigDecimal aprNumber10;

    /**
     * 连带率件数11个月
     */
    @ApiModelProperty(value = "连带率件数11个月", name = "aprNumber11", required = false, example = "连带率件数11个月")
    private BigDecimal aprNumber11;

    /**
     * 连带率件数12个月
     */
    @ApiModelProperty(value = "连带率件数12个月", name = "aprNumber12", required = false, example = "连带率件数12个月")
    private BigDecimal aprNumber12;

    /**
     * 连带率件数13个月
     */
    @ApiModelProperty(value = "连带率件数13个月", name = "aprNumber13", required = false, example = "连带率件数13个月")
    private BigDecimal aprNumber13;

    /**
     * 连带率件数14个月
     */
    @ApiModelProperty(value = "连带率件数14个月", name = "aprNumber14", required = false, example = "连带率件数14个月")
    private BigDecimal aprNumber14;

    /**
     * 连带率件数15个月
     */
    @ApiModelProperty(value = "连带率件数15个月", name = "aprNumber15", required = false, example = "连带率件数15个月")
    private BigDecimal aprNumber15;

    /**
     * 连带率件数16个月
     */
    @ApiModelProperty(value = "连带率件数16个月", name = "aprNumber16", required = false, example = "连带率件数16个月")
    private BigDecimal aprNumber16;

    /**
     * 连带率件数17个月
     */
    @ApiModelProperty(value = "连带率件数17个月", name = "aprNumber17", required = false, example = "连带率件数17个月")
    private BigDecimal aprNumber17;

    /**
     * 连带率件数18个月
     */
    @ApiModelProperty(value = "连带率件数18个月", name = "aprNumber18", required = false, example = "连带率件数18个月")
    private BigDecimal aprNumber18;

    /**
     * 连带率件数19个月
     */
    @ApiModelProperty(value = "连带率件数19个月", name = "aprNumber19", required = false, example = "连带率件数19个月")
    private BigDecimal aprNumber19;

    /**
     * 连带率件数20个月
     */
    @ApiModelProperty(value = "连带率件数20个月", name = "aprNumber20", required = false, example = "连带率件数20个月")
    private BigDecimal aprNumber20;

    /**
     * 连带率件数21个月
     */
    @ApiModelProperty(value = "连带率件数21个月", name = "aprNumber21", required = false, example = "连带率件数21个月")
    private BigDecimal aprNumber21;

    /**
     * 连带率件数22个月
     */
    @ApiModelProperty(value = "连带率件数22个月", name = "aprNumber22", required = false, example = "连带率件数22个月")
    private BigDecimal aprNumber22;

    /**
     * 连带率件数23个月
     */
    @ApiModelProperty(value = "连带率件数23个月", name = "aprNumber23", required = false, example = "连带率件数23个月")
    private BigDecimal aprNumber23;

    /**
     * 连带率件数24个月
     */
    @ApiModelProperty(value = "连带率件数24个月", name = "aprNumber24", required = false, example = "连带率件数24个月")
    private BigDecimal aprNumber24;

    /**
     * 券总数
     */
    @ApiModelProperty(value = "券总数", name = "couponTotalNumber", required = false, example = "券总数")
    private Integer couponTotalNumber;

    /**
     * 券已使用数
     */
    @ApiModelProperty(value = "券已使用数", name = "couponUseNumber", required = false, example = "券已使用数")
    private Integer couponUseNumber;

    /**
     * 券未使用数
     */
    @ApiModelProperty(value = "券未使用数", name = "couponUnusedNumber", required = false, example = "券未使用数")
    private Integer couponUnusedNumber;

    /**
     * 券已过期数
     */
    @ApiModelProperty(value = "券已过期数", name = "couponPastDueNumber", required = false, example = "券已过期数")
    private Integer couponPastDueNumber;

    /**
     * 是否参与活动1：是,2：否
     */
    @ApiModelProperty(value = "是否参与活动1：是,2：否", name = "activity", required = false, example = "是否参与活动1：是,2：否")
    private Boolean activity;

    /**
     * 是否参与任务1：是,2：否
     */
    @ApiModelProperty(value = "是否参与任务1：是,2：否", name = "task", required = false, example = "是否参与任务1：是,2：否")
    private Boolean task;

    /**
     * 首次购买时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "首次购买时间", name = "firstBuyTime", required = false, example = "首次购买时间")
    private Date firstBuyTime;

    /**
     * 最后购买时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "最后购买时间", name = "lastBuyTime", required = false, example = "最后购买时间")
    private Date lastBuyTime;

    /**
     * 数据传输时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "数据传输时间", name = "updateTime", required = false, example = "数据传输时间")
    private Date updateTime;

    /**
     * 消息md5加密
     */
    @ApiModelProperty(value = "消息md5加密", name = "md5Value", required = false, example = "消息md5加密")
    private String md5Value;

    /**
     * 线下会员id
     */
    @ApiModelProperty(value = "线下会员id", name = "vipId", required = false, example = "线下会员id")
    private String vipId;

    /**
     * 线下品牌code
     */
    @ApiModelProperty(value = "线下品牌code", name = "brandCode", required = false, example = "线下品牌code")
    private String brandCode;

    /**
     * 线下企业code
     */
    @ApiModelProperty(value = "线下企业code", name = "offlineCompanyCode", required = false, example = "线下企业code")
    private String offlineCompanyCode;

    /**
     * 活跃店铺线下code
     */
    @ApiModelProperty(value = "活跃店铺线下code", name = "activeStoreOfflineCode", required = false, example = "活跃店铺线下code")
    private String activeStoreOfflineCode;

    /**
     * 商品skuId集合
     */
    @ApiModelProperty(value = "商品skuId集合", name = "skus", required = false, example = "1-2-3")
    private String skus;

    /**
     * 类目1
     */
    @ApiModelProperty(value = "类目1", name = "skuCate1s", required = false)
    private String skuCate1s;

    /**
     * 类目2
     */
    @ApiModelProperty(value = "类目2", name = "skuCate2s", required = false)
    private String skuCate2s;

    /**
     * 类目3
     */
    @ApiModelProperty(value = "类目3", name = "skuCate3s", required = false)
    private String skuCate3s;

    /**
     * 品牌
     */
    @ApiModelProperty(value = "品牌", name = "skuBrands", required = false)
    private String skuBrands;

    /**
     * 属性
     */
    @ApiModelProperty(value = "属性", name = "skuPropertyValues", required = false)
    private String skuPropertyValues;

    /**
     * 规格
     */
    @ApiModelProperty(value = "规格", name = "skuSpces", required = false)
    private String skuSpces;

    /**
     * 即将到期积分
     */
    @ApiModelProperty(value = "即将到期积分", name = "expiringIntegral", required = false)
    private Integer expiringIntegral;

    /**
     * 积分即将到期时间
     */
    @ApiModelProperty(value = "积分即将到期时间", name = "expiringIntegralTime", required = false)
    private Date expiringIntegralTime;

    /**
     * Getters return the stored wrapper object as it is, and any of them may return null. Unboxing
     * a null Integer or Boolean throws NullPointerException, so check for null before arithmetic.
     * Compare Integer values with equals, because == on boxed values compares identity outside the
     * cached range -128 to 127.
     */
    public Long getMbrConsumeBehaviorId() {
        // Returns the key as stored. A model built with new and never filled gives null here, and
        // equals then matches it only against another model whose id is also null.
        return mbrConsumeBehaviorId;
    }

    public Long getSysCompanyId() {
        // Company id, the second value equals and hashCode read. Two models for the same member
        // under different companies are unequal even when every statistic matches.
        return sysCompanyId;
    }

    public Long getBrandId() {
        // Brand id as a Long. For a small non-negative value the hash term equals the value, so 5L
        // contributes 5 at its step.
        return brandId;
    }

    public String getMemberCode() {
        // Member code as stored. equals compares it with String.equals, so a trailing space makes
        // two otherwise identical rows unequal.
        return memberCode;
    }

    /**
     * The discount is a whole Integer and this class fixes no scale for it, so check how the
     * writer encodes it before converting it to a rate.
     */
    public Integer getConsumeDiscount() {
        return consumeDiscount;
    }

    /**
     * Per the field docs this is a count of items, while getConsumeNumberAll is a cumulative count
     * of purchases. Mixing the two skews any per-purchase figure.
     */
    public Integer getConsumeNumber() {
        return consumeNumber;
    }

    /**
     * Despite the name, the single-purchase maximum is a money amount held as BigDecimal. Compare
     * it with compareTo rather than equals, since equals also checks scale: 2.0 and 2.00 are not
     * equal, but compareTo returns 0.
     */
    public BigDecimal getHighestNumber() {
        return highestNumber;
    }

    /**
     * The channel share is a free String and nothing here parses it, so its format is whatever the
     * writer stored.
     */
    public String getConsumeChannelRate() {
        return consumeChannelRate;
    }

    /**
     * The per-item price is a BigDecimal. If it is recomputed from an amount and an item count,
     * divide with a scale and rounding mode. A plain divide throws ArithmeticException on a
     * non-terminating result such as 100 / 3.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public Integer getGroupNewMember() {
        // Returns the raw Integer code. Comparing it with == 1 unboxes it and throws
        // NullPointerException when the field is null, while
        // Integer.valueOf(1).equals(getGroupNewMember()) does not.
        return groupNewMember;
    }

    public Integer getMemberLiveness() {
        // Raw activity code with no range check, so a stored 9 comes back as 9. A switch on this
        // value unboxes it and throws NullPointerException while it is null.
        return memberLiveness;
    }

    /**
     * This is the lifetime total. Per the field docs, consumeAmountN covers the last N months, so
     * the windows overlap rather than splitting by month. For example, 100 spent last month and 50
     * the month before give consumeAmount1 = 100 and consumeAmount2 = 150, so adding the windows
     * together double counts.
     */
    public BigDecimal getConsumeAmountAll() {
        return consumeAmountAll;
    }

    /**
     * The number in the name is the length of the trailing window in months, per the field docs,
     * not a calendar month.
     */
    public BigDecimal getConsumeAmount1() {
        return consumeAmount1;
    }

    public BigDecimal getConsumeAmount2() {
        // Two-month amount. BigDecimal.add keeps the larger scale, so adding 1.5 and 2.25 from two
        // slots gives 3.75 with scale 2.
        return consumeAmount2;
    }

    public BigDecimal getConsumeAmount3() {
        return consumeAmount3;
    }

    public BigDecimal getConsumeAmount4() {
        // Null until something stores a value. BigDecimal.ZERO is never substituted, so zero and
        // unknown stay distinguishable.
        return consumeAmount4;
    }

    public BigDecimal getConsumeAmount5() {
        return consumeAmount5;
    }

    public BigDecimal getConsumeAmount6() {
        // Six-month amount, the same span and type as consumeAmount6 in MembersInfoSearchPojo, so
        // the value moves between them without conversion.
        return consumeAmount6;
    }

    public BigDecimal getConsumeAmount7() {
        return consumeAmount7;
    }

    public BigDecimal getConsumeAmount8() {
        return consumeAmount8;
    }

    public BigDecimal getConsumeAmount9() {
        // Nine-month amount, taken as is. Turning it into a double with doubleValue can lose exact
        // cents, so arithmetic stays in BigDecimal.
        return consumeAmount9;
    }

    public BigDecimal getConsumeAmount10() {
        return consumeAmount10;
    }

    public BigDecimal getConsumeAmount11() {
        return consumeAmount11;
    }

    public BigDecimal getConsumeAmount12() {
        // One-year amount. A comparison such as getConsumeAmount12().compareTo(limit) throws
        // NullPointerException while the field is null, so callers test for null first.
        return consumeAmount12;
    }

    public BigDecimal getConsumeAmount13() {
        return consumeAmount13;
    }

    public BigDecimal getConsumeAmount14() {
        return consumeAmount14;
    }

    public BigDecimal getConsumeAmount15() {
        // Fifteen-month amount, one of the slots with no counterpart in the es pojos.
        return consumeAmount15;
    }

    public BigDecimal getConsumeAmount16() {
        return consumeAmount16;
    }

    public BigDecimal getConsumeAmount17() {
        return consumeAmount17;
    }

    public BigDecimal getConsumeAmount18() {
        // Eighteen-month amount, returned exactly as setConsumeAmount18 stored it, scale included.
        return consumeAmount18;
    }

    public BigDecimal getConsumeAmount19() {
        return consumeAmount19;
    }

    public BigDecimal getConsumeAmount20() {
        return consumeAmount20;
    }

    public BigDecimal getConsumeAmount21() {
        // Twenty-one-month amount. Reading it has no side effect, so repeated calls return the
        // same reference until a setter replaces it.
        return consumeAmount21;
    }

    public BigDecimal getConsumeAmount22() {
        return consumeAmount22;
    }

    public BigDecimal getConsumeAmount23() {
        return consumeAmount23;
    }

    public BigDecimal getConsumeAmount24() {
        // Last amount getter. equals reads it as pair 36, after consumeAmountAll at 12 and slots 1
        // to 23.
        return consumeAmount24;
    }

    /**
     * Cumulative count of purchases, as an Integer that may be null.
     */
    public Integer getConsumeNumberAll() {
        return consumeNumberAll;
    }

    public Integer getConsumeNumber1() {
        // One-month count. Its value in MembersInfoSearchPojo is also an Integer named
        // consumeNumber1.
        return consumeNumber1;
    }

    public Integer getConsumeNumber2() {
        return consumeNumber2;
    }

    public Integer getConsumeNumber3() {
        // Three-month count. Returning a boxed Integer keeps null available for a missing count,
        // which an int could not express.
        return consumeNumber3;
    }

    public Integer getConsumeNumber4() {
        return consumeNumber4;
    }

    public Integer getConsumeNumber5() {
        return consumeNumber5;
    }

    public Integer getConsumeNumber6() {
        // Six-month count, returned untouched. Division by it for an average must guard against 0
        // as well as null.
        return consumeNumber6;
    }

    public Integer getConsumeNumber7() {
        return consumeNumber7;
    }

    public Integer getConsumeNumber8() {
        return consumeNumber8;
    }

    public Integer getConsumeNumber9() {
        // Nine-month count, read by equals as pair 46 of 209, since consumeNumberAll is pair 37.
        return consumeNumber9;
    }

    public Integer getConsumeNumber10() {
        return consumeNumber10;
    }

    public Integer getConsumeNumber11() {
        return consumeNumber11;
    }

    public Integer getConsumeNumber12() {
        // One-year count, shared by name and type with the search pojo.
        return consumeNumber12;
    }

    public Integer getConsumeNumber13() {
        return consumeNumber13;
    }

    public Integer getConsumeNumber14() {
        return consumeNumber14;
    }

    public Integer getConsumeNumber15() {
        // Fifteen-month count, returned as stored, with no clamping to zero or to
        // consumeNumberAll.
        return consumeNumber15;
    }

    public Integer getConsumeNumber16() {
        return consumeNumber16;
    }

    public Integer getConsumeNumber17() {
        return consumeNumber17;
    }

    public Integer getConsumeNumber18() {
        // Eighteen-month count. Its hash term is the number itself, so 12 contributes 12.
        return consumeNumber18;
    }

    public Integer getConsumeNumber19() {
        return consumeNumber19;
    }

    public Integer getConsumeNumber20() {
        return consumeNumber20;
    }

    public Integer getConsumeNumber21() {
        // Twenty-one-month count, returned as stored and null until set.
        return consumeNumber21;
    }

    public Integer getConsumeNumber22() {
        return consumeNumber22;
    }

    public Integer getConsumeNumber23() {
        return consumeNumber23;
    }

    public Integer getConsumeNumber24() {
        // Last count getter. equals reaches it as pair 61, after which the refund amounts start.
        return consumeNumber24;
    }

    public BigDecimal getRefundAmountAll() {
        // Cumulative refund amount. Subtracting it from getConsumeAmountAll gives a net total only
        // when both are non-null, which is left for the caller to check.
        return refundAmountAll;
    }

    public BigDecimal getRefundAmount1() {
        // One-month refund amount, suffix 1, returned as the stored BigDecimal.
        return refundAmount1;
    }

    public BigDecimal getRefundAmount2() {
        return refundAmount2;
    }

    public BigDecimal getRefundAmount3() {
        return refundAmount3;
    }

    public BigDecimal getRefundAmount4() {
        return refundAmount4;
    }

    public BigDecimal getRefundAmount5() {
        // Five-month refund amount. A value of 0 and one of 0.00 are not equal under equals,
        // though both mean no refund amount.
        return refundAmount5;
    }

    public BigDecimal getRefundAmount6() {
        return refundAmount6;
    }

    public BigDecimal getRefundAmount7() {
        return refundAmount7;
    }

    public BigDecimal getRefundAmount8() {
        return refundAmount8;
    }

    public BigDecimal getRefundAmount9() {
        return refundAmount9;
    }

    public BigDecimal getRefundAmount10() {
        // Ten-month refund amount, pair 72 in equals, since refundAmountAll is pair 62.
        return refundAmount10;
    }


    /**
     * BigDecimal is immutable, so returning the field itself does not let a caller alter this
     * model. Compare amounts with compareTo rather than equals, because equals also compares
     * scale: 1.0 and 1.00 are not equal under equals but compare as 0.
     */
    public BigDecimal getRefundAmount11() {
        return this.refundAmount11;
    }


    public BigDecimal getRefundAmount12() {
        // Twelve-month refund amount, the one-year slot of the series.
        return this.refundAmount12;
    }


    public BigDecimal getRefundAmount13() {
        return this.refundAmount13;
    }


    public BigDecimal getRefundAmount14() {
        return this.refundAmount14;
    }


    public BigDecimal getRefundAmount15() {
        return this.refundAmount15;
    }


    public BigDecimal getRefundAmount16() {
        // Sixteen-month refund amount. The getters continue in the same style through slot 24.
        return this.refundAmount16;
    }


    public BigDecimal getRefundAmount17() {
        return this.refundAmount17;
    }


    public BigDecimal getRefundAmount18() {
        return this.refundAmount18;
    }


    public BigDecimal getRefundAmount19() {
        return this.refundAmount19;
    }


    public BigDecimal getRefundAmount20() {
        // Twenty-month refund amount, returned exactly as set, with no rounding.
        return this.refundAmount20;
    }


    public BigDecimal getRefundAmount21() {
        return this.refundAmount21;
    }


    public BigDecimal getRefundAmount22() {
        return this.refundAmount22;
    }


    public BigDecimal getRefundAmount23() {
        return this.refundAmount23;
    }


    public BigDecimal getRefundAmount24() {
        // Last refund amount getter. equals reads it as pair 86.
        return this.refundAmount24;
    }


    public Integer getRefundNumberAll() {
        // Cumulative refund count. MembersInfoSearchPojo has the same Integer refundNumberAll, its
        // only refund count.
        return this.refundNumberAll;
    }


    public Integer getRefundNumber1() {
        // One-month refund count. Integer division refundNumber1 / consumeNumber1 truncates, so 1
        // over 4 gives 0, not 0.25.
        return this.refundNumber1;
    }


    public Integer getRefundNumber2() {
        return this.refundNumber2;
    }


    public Integer getRefundNumber3() {
        return this.refundNumber3;
    }


    public Integer getRefundNumber4() {
        return this.refundNumber4;
    }


    public Integer getRefundNumber5() {
        // Five-month refund count, returned untouched and null until set.
        return this.refundNumber5;
    }


    public Integer getRefundNumber6() {
        return this.refundNumber6;
    }


    public Integer getRefundNumber7() {
        return this.refundNumber7;
    }


    public Integer getRefundNumber8() {
        return this.refundNumber8;
    }


    public Integer getRefundNumber9() {
        return this.refundNumber9;
    }


    public Integer getRefundNumber10() {
        return this.refundNumber10;
    }


    public Integer getRefundNumber11() {
        return this.refundNumber11;
    }


    public Integer getRefundNumber12() {
        // Twelve-month refund count, pair 99 in equals.
        return this.refundNumber12;
    }


    public Integer getRefundNumber13() {
        return this.refundNumber13;
    }


    public Integer getRefundNumber14() {
        return this.refundNumber14;
    }


    public Integer getRefundNumber15() {
        return this.refundNumber15;
    }


    public Integer getRefundNumber16() {
        return this.refundNumber16;
    }


    public Integer getRefundNumber17() {
        return this.refundNumber17;
    }


    public Integer getRefundNumber18() {
        return this.refundNumber18;
    }


    public Integer getRefundNumber19() {
        // Nineteen-month refund count, read by equals and hashCode through this getter rather than
        // the field.
        return this.refundNumber19;
    }


    public Integer getRefundNumber20() {
        return this.refundNumber20;
    }


    public Integer getRefundNumber21() {
        return this.refundNumber21;
    }


    public Integer getRefundNumber22() {
        return this.refundNumber22;
    }


    public Integer getRefundNumber23() {
        return this.refundNumber23;
    }


    public Integer getRefundNumber24() {
        // Last refund count getter, pair 111. The pct series follows it in both methods.
        return this.refundNumber24;
    }


    /**
     * Percentage amounts are BigDecimal, so their scale travels with the value. 0.5 and 0.50 hold
     * the same amount but differ under equals and in toString output.
     */
    public BigDecimal getPctAmountAll() {
        return this.pctAmountAll;
    }


    public BigDecimal getPctAmount1() {
        // One-month pct amount. Since BigDecimal.toString shows the scale, 10.5 and 10.50 print
        // differently if shown directly.
        return this.pctAmount1;
    }


    public BigDecimal getPctAmount2() {
        return this.pctAmount2;
    }


    public BigDecimal getPctAmount3() {
        return this.pctAmount3;
    }


    public BigDecimal getPctAmount4() {
        return this.pctAmount4;
    }


    public BigDecimal getPctAmount5() {
        return this.pctAmount5;
    }


    public BigDecimal getPctAmount6() {
        // Six-month pct amount, returned as stored, matching pctAmount6 in the search pojo in name
        // and type.
        return this.pctAmount6;
    }


    public BigDecimal getPctAmount7() {
        return this.pctAmount7;
    }


    public BigDecimal getPctAmount8() {
        return this.pctAmount8;
    }


    public BigDecimal getPctAmount9() {
        return this.pctAmount9;
    }


    public BigDecimal getPctAmount10() {
        return this.pctAmount10;
    }


    public BigDecimal getPctAmount11() {
        return this.pctAmount11;
    }


    public BigDecimal getPctAmount12() {
        // One-year pct amount, pair 124 in equals.
        return this.pctAmount12;
    }


    public BigDecimal getPctAmount13() {
        return this.pctAmount13;
    }


    public BigDecimal getPctAmount14() {
        return this.pctAmount14;
    }


    public BigDecimal getPctAmount15() {
        return this.pctAmount15;
    }


    public BigDecimal getPctAmount16() {
        return this.pctAmount16;
    }


    public BigDecimal getPctAmount17() {
        return this.pctAmount17;
    }


    public BigDecimal getPctAmount18() {
        // Eighteen-month pct amount, returned as set. No getter here rounds or normalises scale.
        return this.pctAmount18;
    }


    public BigDecimal getPctAmount19() {
        return this.pctAmount19;
    }


    public BigDecimal getPctAmount20() {
        return this.pctAmount20;
    }


    public BigDecimal getPctAmount21() {
        return this.pctAmount21;
    }


    public BigDecimal getPctAmount22() {
        return this.pctAmount22;
    }


    public BigDecimal getPctAmount23() {
        return this.pctAmount23;
    }


    public BigDecimal getPctAmount24() {
        // Last pct getter, pair 136, after which discountRateAll is compared.
        return this.pctAmount24;
    }


    /**
     * The discountRate series is Integer while the pctAmount series beside it is BigDecimal.
     * Moving a fractional value into this series requires an explicit rounding or truncation
     * first, for example 7.5 becoming 7 or 8 depending on the rounding mode chosen.
     */
    public Integer getDiscountRateAll() {
        return this.discountRateAll;
    }


    public Integer getDiscountRate1() {
        // One-month discount rate. Its hash term is the number itself, and equals compares it
        // exactly.
        return this.discountRate1;
    }


    public Integer getDiscountRate2() {
        return this.discountRate2;
    }


    public Integer getDiscountRate3() {
        return this.discountRate3;
    }


    public Integer getDiscountRate4() {
        return this.discountRate4;
    }


    public Integer getDiscountRate5() {
        return this.discountRate5;
    }


    public Integer getDiscountRate6() {
        // Six-month discount rate, shared by name and Integer type with the search pojo.
        return this.discountRate6;
    }


    public Integer getDiscountRate7() {
        return this.discountRate7;
    }


    public Integer getDiscountRate8() {
        return this.discountRate8;
    }


    public Integer getDiscountRate9() {
        return this.discountRate9;
    }


    public Integer getDiscountRate10() {
        return this.discountRate10;
    }


    public Integer getDiscountRate11() {
        return this.discountRate11;
    }


    public Integer getDiscountRate12() {
        // One-year discount rate, pair 149 in equals.
        return this.discountRate12;
    }


    public Integer getDiscountRate13() {
        return this.discountRate13;
    }


    public Integer getDiscountRate14() {
        return this.discountRate14;
    }


    public Integer getDiscountRate15() {
        return this.discountRate15;
    }


    public Integer getDiscountRate16() {
        return this.discountRate16;
    }


    public Integer getDiscountRate17() {
        return this.discountRate17;
    }


    public Integer getDiscountRate18() {
        // Eighteen-month discount rate, returned as stored with no conversion to a fraction.
        return this.discountRate18;
    }


    public Integer getDiscountRate19() {
        return this.discountRate19;
    }


    public Integer getDiscountRate20() {
        return this.discountRate20;
    }


    public Integer getDiscountRate21() {
        return this.discountRate21;
    }


    public Integer getDiscountRate22() {
        return this.discountRate22;
    }


    public Integer getDiscountRate23() {
        return this.discountRate23;
    }


    public Integer getDiscountRate24() {
        // Last discount rate getter, pair 161.
        return this.discountRate24;
    }


    /**
     * The aprNumber series is BigDecimal despite its name, unlike the Integer refundNumber and
     * consumeNumber series, so its values may carry a fractional part and must not be assumed
     * whole.
     */
    public BigDecimal getAprNumberAll() {
        return this.aprNumberAll;
    }


    public BigDecimal getAprNumber1() {
        // One-month apr number. new BigDecimal("1.5").intValue() would give 1, so callers keep it
        // as BigDecimal to retain the fraction.
        return this.aprNumber1;
    }


    public BigDecimal getAprNumber2() {
        return this.aprNumber2;
    }


    public BigDecimal getAprNumber3() {
        return this.aprNumber3;
    }


    public BigDecimal getAprNumber4() {
        return this.aprNumber4;
    }


    public BigDecimal getAprNumber5() {
        return this.aprNumber5;
    }


    public BigDecimal getAprNumber6() {
        // Six-month apr number, sharing name and type with aprNumber6 in MembersInfoSearchPojo.
        return this.aprNumber6;
    }


    public BigDecimal getAprNumber7() {
        return this.aprNumber7;
    }


    public BigDecimal getAprNumber8() {
        return this.aprNumber8;
    }


    public BigDecimal getAprNumber9() {
        return this.aprNumber9;
    }


    public BigDecimal getAprNumber10() {
        return this.aprNumber10;
    }


    public BigDecimal getAprNumber11() {
        return this.aprNumber11;
    }


    public BigDecimal getAprNumber12() {
        // One-year apr number, pair 174 in equals.
        return this.aprNumber12;
    }


    public BigDecimal getAprNumber13() {
        return this.aprNumber13;
    }


    public BigDecimal getAprNumber14() {
        return this.aprNumber14;
    }


    public BigDecimal getAprNumber15() {
        return this.aprNumber15;
    }


    public BigDecimal getAprNumber16() {
        return this.aprNumber16;
    }


    public BigDecimal getAprNumber17() {
        return this.aprNumber17;
    }


    public BigDecimal getAprNumber18() {
        // Eighteen-month apr number, returned as stored, scale included.
        return this.aprNumber18;
    }


    public BigDecimal getAprNumber19() {
        return this.aprNumber19;
    }


    public BigDecimal getAprNumber20() {
        return this.aprNumber20;
    }


    public BigDecimal getAprNumber21() {
        return this.aprNumber21;
    }


    public BigDecimal getAprNumber22() {
        return this.aprNumber22;
    }


    public BigDecimal getAprNumber23() {
        return this.aprNumber23;
    }


    public BigDecimal getAprNumber24() {
        // Last apr getter, pair 186 and the end of the seven series in equals.
        return this.aprNumber24;
    }


    /**
     * These four coupon counts are separate Integer fields. Nothing here keeps any sum or relation
     * between them, so each one changes only when its own setter is called.
     */
    public Integer getCouponTotalNumber() {
        // Total coupon count as stored. It may differ from the sum of the other three counts.
        return this.couponTotalNumber;
    }


    public Integer getCouponUseNumber() {
        // Used coupon count, read back exactly as set.
        return this.couponUseNumber;
    }


    public Integer getCouponUnusedNumber() {
        // Unused coupon count. Nothing here recalculates it from the total and used counts.
        return this.couponUnusedNumber;
    }


    public Integer getCouponPastDueNumber() {
        // Past-due coupon count, the last of the four coupon values compared by equals.
        return this.couponPastDueNumber;
    }


    /**
     * Boolean wrapper, so this has three states: null, true and false. Using the result directly
     * in an if or with ! unboxes it, which throws NullPointerException while the field is null.
     */
    public Boolean getActivity() {
        return this.activity;
    }


    public Boolean getTask() {
        // Three-state Boolean like activity. Boolean.TRUE.equals(getTask()) tests for true without
        // risking an unboxing exception.
        return this.task;
    }


    /**
     * Returns the stored Date instance itself, not a copy, so a caller that changes the returned
     * Date also changes the value held by this model.
     */
    public Date getFirstBuyTime() {
        return this.firstBuyTime;
    }


    public Date getLastBuyTime() {
        // Returns the stored Date object. Nothing here keeps it after firstBuyTime, since the two
        // are set independently.
        return this.lastBuyTime;
    }


    public Date getUpdateTime() {
        // @DateTimeFormat on the field affects how Spring converts a yyyy-MM-dd HH:mm:ss string to
        // and from this Date, not what this getter returns.
        return this.updateTime;
    }


    public String getMd5Value() {
        // Digest string as stored. Its length and letter case depend on the writer, so digests
        // from different sources may need a case-insensitive comparison.
        return this.md5Value;
    }


    public String getVipId() {
        // Offline member id string, independent of memberCode. No method here maps one to the
        // other.
        return this.vipId;
    }


    public String getBrandCode() {
        // Offline brand code string, kept beside the numeric brandId with no link between them.
        return this.brandCode;
    }


    public String getOfflineCompanyCode() {
        // Offline company code string. sysCompanyId holds the numeric company id separately.
        return this.offlineCompanyCode;
    }


    public String getActiveStoreOfflineCode() {
        // Offline code of the active store as a raw string, untrimmed and case-sensitive.
        return this.activeStoreOfflineCode;
    }


    public String getSkus() {
        // The annotation's example is "1-2-3", but this getter returns the raw string, and any
        // splitting is up to callers.
        return this.skus;
    }


    public String getSkuCate1s() {
        // Raw category string. An empty string and null are different values here and in equals.
        return this.skuCate1s;
    }


    public String getSkuCate2s() {
        return this.skuCate2s;
    }


    public String getSkuCate3s() {
        return this.skuCate3s;
    }


    public String getSkuBrands() {
        // Brand list as a single string, returned without parsing.
        return this.skuBrands;
    }


    public String getSkuPropertyValues() {
        // Property values as one raw string, compared by equals character for character.
        return this.skuPropertyValues;
    }


    public String getSkuSpces() {
        // Field, accessors and name attribute all use the spelling skuSpces, so a bean property
        // derived from this getter is named skuSpces.
        return this.skuSpces;
    }


    public Integer getExpiringIntegral() {
        // Integer points figure with no range check. It can be read while expiringIntegralTime is
        // still null.
        return this.expiringIntegral;
    }


    public Date getExpiringIntegralTime() {
        // A Date without @DateTimeFormat, unlike the two buy times and updateTime, so string
        // conversion for it falls back to default handling.
        return this.expiringIntegralTime;
    }


    /**
     * Setters store the argument as given, with no null check, range check or copy. Passing null
     * clears the field, and a later unboxing of the matching getter result then throws.
     */
    public void setMbrConsumeBehaviorId(final Long mbrConsumeBehaviorId) {
        // Changing the id on a model already held in a HashSet changes its hashCode, so contains
        // on that same object can then return false.
        this.mbrConsumeBehaviorId = mbrConsumeBehaviorId;
    }


    public void setSysCompanyId(final Long sysCompanyId) {
        // Stores the company id as given. Setting null returns the field to its unset state, which
        // equals matches only against another null.
        this.sysCompanyId = sysCompanyId;
    }


    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }


    public void setMemberCode(final String memberCode) {
        // Keeps the exact string passed in, so callers that need a trimmed or normalised code do
        // that before calling.
        this.memberCode = memberCode;
    }


    public void setConsumeDiscount(final Integer consumeDiscount) {
        // Any Integer is accepted, negative or above 100, because this class fixes no discount
        // scale.
        this.consumeDiscount = consumeDiscount;
    }


    public void setConsumeNumber(final Integer consumeNumber) {
        // Sets the item count only. consumeNumberAll and the numbered counts are untouched.
        this.consumeNumber = consumeNumber;
    }


    public void setHighestNumber(final BigDecimal highestNumber) {
        // Keeps the caller's scale, so setting 99.90 and later comparing with a model holding 99.9
        // makes equals return false.
        this.highestNumber = highestNumber;
    }


    public void setConsumeChannelRate(final String consumeChannelRate) {
        this.consumeChannelRate = consumeChannelRate;
    }


    public void setPrice(final BigDecimal price) {
        // Stores the per-item price as given. No recomputation from amount and count happens here.
        this.price = price;
    }


    public void setGroupNewMember(final Integer groupNewMember) {
        // Accepts any Integer, including codes other than 1 and 2, since nothing here checks the
        // value.
        this.groupNewMember = groupNewMember;
    }


    public void setMemberLiveness(final Integer memberLiveness) {
        // Accepts any Integer activity code. A 6 is stored as readily as 1 through 5.
        this.memberLiveness = memberLiveness;
    }


    /**
     * consumeAmountAll is stored independently of consumeAmount1 to consumeAmount24. Setting one
     * of the numbered values never updates it, so a caller that changes the numbered series must
     * set the All value too if the two are meant to agree.
     */
    public void setConsumeAmountAll(final BigDecimal consumeAmountAll) {
        this.consumeAmountAll = consumeAmountAll;
    }


    public void setConsumeAmount1(final BigDecimal consumeAmount1) {
        // Replaces slot 1 only. consumeAmountAll is not adjusted, as noted above that setter.
        this.consumeAmount1 = consumeAmount1;
    }


    public void setConsumeAmount2(final BigDecimal consumeAmount2) {
        this.consumeAmount2 = consumeAmount2;
    }


    public void setConsumeAmount3(final BigDecimal consumeAmount3) {
        // Stores the three-month amount reference. Calling this while the model is a HashMap key
        // moves its hash and can strand the entry.
        this.consumeAmount3 = consumeAmount3;
    }


    public void setConsumeAmount4(final BigDecimal consumeAmount4) {
        this.consumeAmount4 = consumeAmount4;
    }


    public void setConsumeAmount5(final BigDecimal consumeAmount5) {
        this.consumeAmount5 = consumeAmount5;
    }


    public void setConsumeAmount6(final BigDecimal consumeAmount6) {
        // Six-month amount. Normalising with stripTrailingZeros before calling makes 5.10 and 5.1
        // store the same representation.
        this.consumeAmount6 = consumeAmount6;
    }


    public void setConsumeAmount7(final BigDecimal consumeAmount7) {
        this.consumeAmount7 = consumeAmount7;
    }


    public void setConsumeAmount8(final BigDecimal consumeAmount8) {
        this.consumeAmount8 = consumeAmount8;
    }


    public void setConsumeAmount9(final BigDecimal consumeAmount9) {
        // Sets slot 9 alone. The search pojo has no slot 9 for amounts, so a value here has no
        // counterpart there.
        this.consumeAmount9 = consumeAmount9;
    }


    public void setConsumeAmount10(final BigDecimal consumeAmount10) {
        this.consumeAmount10 = consumeAmount10;
    }


    public void setConsumeAmount11(final BigDecimal consumeAmount11) {
        this.consumeAmount11 = consumeAmount11;
    }


    public void setConsumeAmount12(final BigDecimal consumeAmount12) {
        // Sets the one-year amount and nothing else.
        this.consumeAmount12 = consumeAmount12;
    }


    public void setConsumeAmount13(final BigDecimal consumeAmount13) {
        this.consumeAmount13 = consumeAmount13;
    }


    public void setConsumeAmount14(final BigDecimal consumeAmount14) {
        this.consumeAmount14 = consumeAmount14;
    }


    public void setConsumeAmount15(final BigDecimal consumeAmount15) {
        // Fifteen-month amount, stored as given with no check against slot 14 or 16.
        this.consumeAmount15 = consumeAmount15;
    }


    public void setConsumeAmount16(final BigDecimal consumeAmount16) {
        this.consumeAmount16 = consumeAmount16;
    }


    public void setConsumeAmount17(final BigDecimal consumeAmount17) {
        this.consumeAmount17 = consumeAmount17;
    }


    public void setConsumeAmount18(final BigDecimal consumeAmount18) {
        // Eighteen-month amount setter. Passing null clears a previously stored value.
        this.consumeAmount18 = consumeAmount18;
    }


    public void setConsumeAmount19(final BigDecimal consumeAmount19) {
        this.consumeAmount19 = consumeAmount19;
    }


    public void setConsumeAmount20(final BigDecimal consumeAmount20) {
        this.consumeAmount20 = consumeAmount20;
    }


    public void setConsumeAmount21(final BigDecimal consumeAmount21) {
        // Twenty-one-month amount, stored without a copy. BigDecimal cannot be changed afterwards,
        // so the caller's reference cannot alter it later.
        this.consumeAmount21 = consumeAmount21;
    }


    public void setConsumeAmount22(final BigDecimal consumeAmount22) {
        this.consumeAmount22 = consumeAmount22;
    }


    public void setConsumeAmount23(final BigDecimal consumeAmount23) {
        this.consumeAmount23 = consumeAmount23;
    }


    public void setConsumeAmount24(final BigDecimal consumeAmount24) {
        // Last amount setter, for the 24-month slot.
        this.consumeAmount24 = consumeAmount24;
    }


    /**
     * Same rule for the counts: consumeNumberAll does not follow consumeNumber1 to consumeNumber24
     * on its own.
     */
    public void setConsumeNumberAll(final Integer consumeNumberAll) {
        this.consumeNumberAll = consumeNumberAll;
    }


    public void setConsumeNumber1(final Integer consumeNumber1) {
        // Sets the one-month count. A later getConsumeNumber1 returns this same Integer.
        this.consumeNumber1 = consumeNumber1;
    }


    public void setConsumeNumber2(final Integer consumeNumber2) {
        this.consumeNumber2 = consumeNumber2;
    }


    public void setConsumeNumber3(final Integer consumeNumber3) {
        // Three-month count, stored as given. Negative counts pass through.
        this.consumeNumber3 = consumeNumber3;
    }


    public void setConsumeNumber4(final Integer consumeNumber4) {
        this.consumeNumber4 = consumeNumber4;
    }


    public void setConsumeNumber5(final Integer consumeNumber5) {
        this.consumeNumber5 = consumeNumber5;
    }


    public void setConsumeNumber6(final Integer consumeNumber6) {
        // Six-month count setter. After this call the model's hashCode changes unless the new
        // value equals the old.
        this.consumeNumber6 = consumeNumber6;
    }


    public void setConsumeNumber7(final Integer consumeNumber7) {
        this.consumeNumber7 = consumeNumber7;
    }


    public void setConsumeNumber8(final Integer consumeNumber8) {
        this.consumeNumber8 = consumeNumber8;
    }


    public void setConsumeNumber9(final Integer consumeNumber9) {
        // Nine-month count, set independently of consumeAmount9.
        this.consumeNumber9 = consumeNumber9;
    }


    public void setConsumeNumber10(final Integer consumeNumber10) {
        this.consumeNumber10 = consumeNumber10;
    }


    public void setConsumeNumber11(final Integer consumeNumber11) {
        this.consumeNumber11 = consumeNumber11;
    }


    public void setConsumeNumber12(final Integer consumeNumber12) {
        // One-year count setter, no validation.
        this.consumeNumber12 = consumeNumber12;
    }


    public void setConsumeNumber13(final Integer consumeNumber13) {
        this.consumeNumber13 = consumeNumber13;
    }


    public void setConsumeNumber14(final Integer consumeNumber14) {
        this.consumeNumber14 = consumeNumber14;
    }


    public void setConsumeNumber15(final Integer consumeNumber15) {
        // Fifteen-month count, stored as given.
        this.consumeNumber15 = consumeNumber15;
    }


    public void setConsumeNumber16(final Integer consumeNumber16) {
        this.consumeNumber16 = consumeNumber16;
    }


    public void setConsumeNumber17(final Integer consumeNumber17) {
        this.consumeNumber17 = consumeNumber17;
    }


    public void setConsumeNumber18(final Integer consumeNumber18) {
        // Eighteen-month count. Null clears it.
        this.consumeNumber18 = consumeNumber18;
    }


    public void setConsumeNumber19(final Integer consumeNumber19) {
        this.consumeNumber19 = consumeNumber19;
    }


    public void setConsumeNumber20(final Integer consumeNumber20) {
        this.consumeNumber20 = consumeNumber20;
    }


    public void setConsumeNumber21(final Integer consumeNumber21) {
        // Twenty-one-month count setter, with a final parameter that only prevents reassignment
        // inside this body.
        this.consumeNumber21 = consumeNumber21;
    }


    public void setConsumeNumber22(final Integer consumeNumber22) {
        this.consumeNumber22 = consumeNumber22;
    }

    /**
     * Setters here only assign. None validates, rounds or defaults, so a null argument clears the
     * value and a negative one is stored as given.
     */
    public void setConsumeNumber23(Integer consumeNumber23) {
        // Twenty-three-month count, assigned directly. The non-final parameter changes nothing
        // about what is stored.
        this.consumeNumber23 = consumeNumber23;
    }

    public void setConsumeNumber24(Integer consumeNumber24) {
        // Last count setter, for slot 24.
        this.consumeNumber24 = consumeNumber24;
    }

    /**
     * refundAmountAll is set on its own, and no setter recomputes it from the monthly values. Any
     * agreement between the total and the series depends on the caller.
     */
    public void setRefundAmountAll(BigDecimal refundAmountAll) {
        this.refundAmountAll = refundAmountAll;
    }

    public void setRefundAmount1(BigDecimal refundAmount1) {
        // One-month refund amount, stored with its scale as given.
        this.refundAmount1 = refundAmount1;
    }

    public void setRefundAmount2(BigDecimal refundAmount2) {
        this.refundAmount2 = refundAmount2;
    }

    public void setRefundAmount3(BigDecimal refundAmount3) {
        this.refundAmount3 = refundAmount3;
    }

    public void setRefundAmount4(BigDecimal refundAmount4) {
        // Four-month refund amount, with no check against consumeAmount4.
        this.refundAmount4 = refundAmount4;
    }

    public void setRefundAmount5(BigDecimal refundAmount5) {
        this.refundAmount5 = refundAmount5;
    }

    public void setRefundAmount6(BigDecimal refundAmount6) {
        this.refundAmount6 = refundAmount6;
    }

    public void setRefundAmount7(BigDecimal refundAmount7) {
        // Seven-month refund amount setter, replacing any earlier value.
        this.refundAmount7 = refundAmount7;
    }

    public void setRefundAmount8(BigDecimal refundAmount8) {
        this.refundAmount8 = refundAmount8;
    }

    public void setRefundAmount9(BigDecimal refundAmount9) {
        this.refundAmount9 = refundAmount9;
    }

    public void setRefundAmount10(BigDecimal refundAmount10) {
        // Ten-month refund amount, assigned without validation.
        this.refundAmount10 = refundAmount10;
    }

    public void setRefundAmount11(BigDecimal refundAmount11) {
        this.refundAmount11 = refundAmount11;
    }

    public void setRefundAmount12(BigDecimal refundAmount12) {
        // One-year refund amount setter.
        this.refundAmount12 = refundAmount12;
    }

    public void setRefundAmount13(BigDecimal refundAmount13) {
        this.refundAmount13 = refundAmount13;
    }

    public void setRefundAmount14(BigDecimal refundAmount14) {
        this.refundAmount14 = refundAmount14;
    }

    public void setRefundAmount15(BigDecimal refundAmount15) {
        // Fifteen-month refund amount, stored as given.
        this.refundAmount15 = refundAmount15;
    }

    /**
     * The refund amount setters continue the same series up to a 24-month span.
     */
    public void setRefundAmount16(BigDecimal refundAmount16) {
        this.refundAmount16 = refundAmount16;
    }

    public void setRefundAmount17(BigDecimal refundAmount17) {
        // Seventeen-month refund amount, with a field, getter and equals entry like every other
        // slot.
        this.refundAmount17 = refundAmount17;
    }

    public void setRefundAmount18(BigDecimal refundAmount18) {
        this.refundAmount18 = refundAmount18;
    }

    public void setRefundAmount19(BigDecimal refundAmount19) {
        this.refundAmount19 = refundAmount19;
    }

    public void setRefundAmount20(BigDecimal refundAmount20) {
        // Twenty-month refund amount. A value set here changes this model's hashCode.
        this.refundAmount20 = refundAmount20;
    }

    public void setRefundAmount21(BigDecimal refundAmount21) {
        this.refundAmount21 = refundAmount21;
    }

    public void setRefundAmount22(BigDecimal refundAmount22) {
        this.refundAmount22 = refundAmount22;
    }

    public void setRefundAmount23(BigDecimal refundAmount23) {
        this.refundAmount23 = refundAmount23;
    }

    public void setRefundAmount24(BigDecimal refundAmount24) {
        // Last refund amount setter, for slot 24.
        this.refundAmount24 = refundAmount24;
    }

    /**
     * Refund count series: refundNumberAll is the total, and refundNumber1 to refundNumber24
     * follow the same month-span suffixes as the amounts above.
     */
    public void setRefundNumberAll(Integer refundNumberAll) {
        this.refundNumberAll = refundNumberAll;
    }

    public void setRefundNumber1(Integer refundNumber1) {
        // One-month refund count, stored as given and never compared with consumeNumber1.
        this.refundNumber1 = refundNumber1;
    }

    public void setRefundNumber2(Integer refundNumber2) {
        this.refundNumber2 = refundNumber2;
    }

    public void setRefundNumber3(Integer refundNumber3) {
        this.refundNumber3 = refundNumber3;
    }

    public void setRefundNumber4(Integer refundNumber4) {
        this.refundNumber4 = refundNumber4;
    }

    public void setRefundNumber5(Integer refundNumber5) {
        // Five-month refund count setter.
        this.refundNumber5 = refundNumber5;
    }

    public void setRefundNumber6(Integer refundNumber6) {
        this.refundNumber6 = refundNumber6;
    }

    public void setRefundNumber7(Integer refundNumber7) {
        this.refundNumber7 = refundNumber7;
    }

    public void setRefundNumber8(Integer refundNumber8) {
        this.refundNumber8 = refundNumber8;
    }

    public void setRefundNumber9(Integer refundNumber9) {
        this.refundNumber9 = refundNumber9;
    }

    public void setRefundNumber10(Integer refundNumber10) {
        // Ten-month refund count, stored without range checks.
        this.refundNumber10 = refundNumber10;
    }

    public void setRefundNumber11(Integer refundNumber11) {
        this.refundNumber11 = refundNumber11;
    }

    public void setRefundNumber12(Integer refundNumber12) {
        this.refundNumber12 = refundNumber12;
    }

    public void setRefundNumber13(Integer refundNumber13) {
        this.refundNumber13 = refundNumber13;
    }

    public void setRefundNumber14(Integer refundNumber14) {
        this.refundNumber14 = refundNumber14;
    }

    public void setRefundNumber15(Integer refundNumber15) {
        // Fifteen-month refund count setter.
        this.refundNumber15 = refundNumber15;
    }

    public void setRefundNumber16(Integer refundNumber16) {
        this.refundNumber16 = refundNumber16;
    }

    public void setRefundNumber17(Integer refundNumber17) {
        this.refundNumber17 = refundNumber17;
    }

    public void setRefundNumber18(Integer refundNumber18) {
        this.refundNumber18 = refundNumber18;
    }

    public void setRefundNumber19(Integer refundNumber19) {
        this.refundNumber19 = refundNumber19;
    }

    public void setRefundNumber20(Integer refundNumber20) {
        // Twenty-month refund count. Passing null clears it.
        this.refundNumber20 = refundNumber20;
    }

    public void setRefundNumber21(Integer refundNumber21) {
        this.refundNumber21 = refundNumber21;
    }

    public void setRefundNumber22(Integer refundNumber22) {
        this.refundNumber22 = refundNumber22;
    }

    public void setRefundNumber23(Integer refundNumber23) {
        this.refundNumber23 = refundNumber23;
    }

    public void setRefundNumber24(Integer refundNumber24) {
        // Last refund count setter, for slot 24.
        this.refundNumber24 = refundNumber24;
    }

    /**
     * pctAmount uses the same layout of All plus 1 to 24, with BigDecimal values. The setters keep
     * whatever scale the caller passes, so 10.5 and 10.50 stay different representations.
     */
    public void setPctAmountAll(BigDecimal pctAmountAll) {
        this.pctAmountAll = pctAmountAll;
    }

    public void setPctAmount1(BigDecimal pctAmount1) {
        // One-month pct amount, not recalculated from the amount and count slots.
        this.pctAmount1 = pctAmount1;
    }

    public void setPctAmount2(BigDecimal pctAmount2) {
        this.pctAmount2 = pctAmount2;
    }

    public void setPctAmount3(BigDecimal pctAmount3) {
        this.pctAmount3 = pctAmount3;
    }

    public void setPctAmount4(BigDecimal pctAmount4) {
        this.pctAmount4 = pctAmount4;
    }

    public void setPctAmount5(BigDecimal pctAmount5) {
        this.pctAmount5 = pctAmount5;
    }

    public void setPctAmount6(BigDecimal pctAmount6) {
        // Six-month pct amount setter. Scale is kept exactly as passed.
        this.pctAmount6 = pctAmount6;
    }

    public void setPctAmount7(BigDecimal pctAmount7) {
        this.pctAmount7 = pctAmount7;
    }

    public void setPctAmount8(BigDecimal pctAmount8) {
        this.pctAmount8 = pctAmount8;
    }

    public void setPctAmount9(BigDecimal pctAmount9) {
        this.pctAmount9 = pctAmount9;
    }

    public void setPctAmount10(BigDecimal pctAmount10) {
        this.pctAmount10 = pctAmount10;
    }

    public void setPctAmount11(BigDecimal pctAmount11) {
        this.pctAmount11 = pctAmount11;
    }

    public void setPctAmount12(BigDecimal pctAmount12) {
        // One-year pct amount, stored as given.
        this.pctAmount12 = pctAmount12;
    }

    public void setPctAmount13(BigDecimal pctAmount13) {
        this.pctAmount13 = pctAmount13;
    }

    public void setPctAmount14(BigDecimal pctAmount14) {
        this.pctAmount14 = pctAmount14;
    }

    public void setPctAmount15(BigDecimal pctAmount15) {
        this.pctAmount15 = pctAmount15;
    }

    public void setPctAmount16(BigDecimal pctAmount16) {
        this.pctAmount16 = pctAmount16;
    }

    public void setPctAmount17(BigDecimal pctAmount17) {
        this.pctAmount17 = pctAmount17;
    }

    public void setPctAmount18(BigDecimal pctAmount18) {
        // Eighteen-month pct amount setter.
        this.pctAmount18 = pctAmount18;
    }

    public void setPctAmount19(BigDecimal pctAmount19) {
        this.pctAmount19 = pctAmount19;
    }

    public void setPctAmount20(BigDecimal pctAmount20) {
        this.pctAmount20 = pctAmount20;
    }

    public void setPctAmount21(BigDecimal pctAmount21) {
        this.pctAmount21 = pctAmount21;
    }

    public void setPctAmount22(BigDecimal pctAmount22) {
        this.pctAmount22 = pctAmount22;
    }

    public void setPctAmount23(BigDecimal pctAmount23) {
        this.pctAmount23 = pctAmount23;
    }

    public void setPctAmount24(BigDecimal pctAmount24) {
        // Last pct setter, for slot 24.
        this.pctAmount24 = pctAmount24;
    }

    /**
     * Discount rates are Integer in every slot, unlike the BigDecimal series around them, so they
     * hold whole numbers only.
     */
    public void setDiscountRateAll(Integer discountRateAll) {
        this.discountRateAll = discountRateAll;
    }

    public void setDiscountRate1(Integer discountRate1) {
        // One-month discount rate. Any Integer is accepted, since nothing fixes the scale.
        this.discountRate1 = discountRate1;
    }

    public void setDiscountRate2(Integer discountRate2) {
        this.discountRate2 = discountRate2;
    }

    public void setDiscountRate3(Integer discountRate3) {
        this.discountRate3 = discountRate3;
    }

    public void setDiscountRate4(Integer discountRate4) {
        this.discountRate4 = discountRate4;
    }

    public void setDiscountRate5(Integer discountRate5) {
        this.discountRate5 = discountRate5;
    }

    public void setDiscountRate6(Integer discountRate6) {
        // Six-month discount rate setter.
        this.discountRate6 = discountRate6;
    }

    public void setDiscountRate7(Integer discountRate7) {
        this.discountRate7 = discountRate7;
    }

    public void setDiscountRate8(Integer discountRate8) {
        this.discountRate8 = discountRate8;
    }

    public void setDiscountRate9(Integer discountRate9) {
        this.discountRate9 = discountRate9;
    }

    public void setDiscountRate10(Integer discountRate10) {
        this.discountRate10 = discountRate10;
    }

    public void setDiscountRate11(Integer discountRate11) {
        this.discountRate11 = discountRate11;
    }

    public void setDiscountRate12(Integer discountRate12) {
        // One-year discount rate, stored as given.
        this.discountRate12 = discountRate12;
    }

    public void setDiscountRate13(Integer discountRate13) {
        this.discountRate13 = discountRate13;
    }

    public void setDiscountRate14(Integer discountRate14) {
        this.discountRate14 = discountRate14;
    }

    public void setDiscountRate15(Integer discountRate15) {
        this.discountRate15 = discountRate15;
    }

    public void setDiscountRate16(Integer discountRate16) {
        this.discountRate16 = discountRate16;
    }

    public void setDiscountRate17(Integer discountRate17) {
        this.discountRate17 = discountRate17;
    }

    public void setDiscountRate18(Integer discountRate18) {
        // Eighteen-month discount rate setter.
        this.discountRate18 = discountRate18;
    }

    public void setDiscountRate19(Integer discountRate19) {
        this.discountRate19 = discountRate19;
    }

    public void setDiscountRate20(Integer discountRate20) {
        this.discountRate20 = discountRate20;
    }

    public void setDiscountRate21(Integer discountRate21) {
        this.discountRate21 = discountRate21;
    }

    public void setDiscountRate22(Integer discountRate22) {
        this.discountRate22 = discountRate22;
    }

    public void setDiscountRate23(Integer discountRate23) {
        this.discountRate23 = discountRate23;
    }

    public void setDiscountRate24(Integer discountRate24) {
        // Last discount rate setter, for slot 24.
        this.discountRate24 = discountRate24;
    }

    /**
     * The aprNumber series is BigDecimal despite the Number name, so it can hold fractional
     * values, unlike the Integer count series.
     */
    public void setAprNumberAll(BigDecimal aprNumberAll) {
        this.aprNumberAll = aprNumberAll;
    }

    public void setAprNumber1(BigDecimal aprNumber1) {
        // One-month apr number. A fractional value such as 1.5 is kept as is.
        this.aprNumber1 = aprNumber1;
    }

    public void setAprNumber2(BigDecimal aprNumber2) {
        this.aprNumber2 = aprNumber2;
    }

    public void setAprNumber3(BigDecimal aprNumber3) {
        this.aprNumber3 = aprNumber3;
    }

    public void setAprNumber4(BigDecimal aprNumber4) {
        this.aprNumber4 = aprNumber4;
    }

    public void setAprNumber5(BigDecimal aprNumber5) {
        this.aprNumber5 = aprNumber5;
    }

    public void setAprNumber6(BigDecimal aprNumber6) {
        // Six-month apr number setter, scale preserved.
        this.aprNumber6 = aprNumber6;
    }

    public void setAprNumber7(BigDecimal aprNumber7) {
        this.aprNumber7 = aprNumber7;
    }

    public void setAprNumber8(BigDecimal aprNumber8) {
        this.aprNumber8 = aprNumber8;
    }

    public void setAprNumber9(BigDecimal aprNumber9) {
        this.aprNumber9 = aprNumber9;
    }

    public void setAprNumber10(BigDecimal aprNumber10) {
        this.aprNumber10 = aprNumber10;
    }

    public void setAprNumber11(BigDecimal aprNumber11) {
        this.aprNumber11 = aprNumber11;
    }

    public void setAprNumber12(BigDecimal aprNumber12) {
        // One-year apr number, stored without rounding.
        this.aprNumber12 = aprNumber12;
    }

    public void setAprNumber13(BigDecimal aprNumber13) {
        this.aprNumber13 = aprNumber13;
    }

    public void setAprNumber14(BigDecimal aprNumber14) {
        this.aprNumber14 = aprNumber14;
    }

    public void setAprNumber15(BigDecimal aprNumber15) {
        this.aprNumber15 = aprNumber15;
    }

    public void setAprNumber16(BigDecimal aprNumber16) {
        this.aprNumber16 = aprNumber16;
    }

    public void setAprNumber17(BigDecimal aprNumber17) {
        this.aprNumber17 = aprNumber17;
    }

    public void setAprNumber18(BigDecimal aprNumber18) {
        // Eighteen-month apr number setter.
        this.aprNumber18 = aprNumber18;
    }

    public void setAprNumber19(BigDecimal aprNumber19) {
        this.aprNumber19 = aprNumber19;
    }

    public void setAprNumber20(BigDecimal aprNumber20) {
        this.aprNumber20 = aprNumber20;
    }

    public void setAprNumber21(BigDecimal aprNumber21) {
        this.aprNumber21 = aprNumber21;
    }

    public void setAprNumber22(BigDecimal aprNumber22) {
        this.aprNumber22 = aprNumber22;
    }

    public void setAprNumber23(BigDecimal aprNumber23) {
        this.aprNumber23 = aprNumber23;
    }

    public void setAprNumber24(BigDecimal aprNumber24) {
        // Last apr setter, for slot 24.
        this.aprNumber24 = aprNumber24;
    }

    /**
     * The four coupon counts are set independently. Nothing here ties couponTotalNumber to the sum
     * of the used, unused and past-due counts.
     */
    public void setCouponTotalNumber(Integer couponTotalNumber) {
        // Sets only the total. It does not recompute from, or adjust, the used, unused and
        // past-due counts.
        this.couponTotalNumber = couponTotalNumber;
    }

    public void setCouponUseNumber(Integer couponUseNumber) {
        // Used count setter. Nothing decrements couponUnusedNumber in response.
        this.couponUseNumber = couponUseNumber;
    }

    public void setCouponUnusedNumber(Integer couponUnusedNumber) {
        // Unused count setter, independent of the total.
        this.couponUnusedNumber = couponUnusedNumber;
    }

    public void setCouponPastDueNumber(Integer couponPastDueNumber) {
        // Past-due count setter, the last of the four coupon values.
        this.couponPastDueNumber = couponPastDueNumber;
    }

    /**
     * activity and task are Boolean wrappers, so each has three states: true, false, and null when
     * never set.
     */
    public void setActivity(Boolean activity) {
        // Boolean setter. Passing null leaves the three-state flag unset.
        this.activity = activity;
    }

    public void setTask(Boolean task) {
        // Stores the task flag as given, null included.
        this.task = task;
    }

    /**
     * Date is mutable, and these setters keep the caller's reference rather than a copy. Changing
     * that Date afterwards also changes this model.
     */
    public void setFirstBuyTime(Date firstBuyTime) {
        this.firstBuyTime = firstBuyTime;
    }

    public void setLastBuyTime(Date lastBuyTime) {
        // Stores the last purchase time with no check that it is not before firstBuyTime.
        this.lastBuyTime = lastBuyTime;
    }

    public void setUpdateTime(Date updateTime) {
        // Stores the transfer time as given. Because equals and hashCode include it, setting a new
        // time makes the model unequal to a copy with the old one.
        this.updateTime = updateTime;
    }

    /**
     * This setter computes nothing; md5Value holds exactly the string passed in.
     */
    public void setMd5Value(String md5Value) {
        // Stored without trimming or case change, so "ABC" and "abc" are different digests to
        // equals.
        this.md5Value = md5Value;
    }

    /**
     * Identifier and code strings are stored unchanged, with no trimming or case folding, so "A01"
     * and "a01" remain distinct values.
     */
    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setBrandCode(String brandCode) {
        // Brand code stored as given, separately from brandId.
        this.brandCode = brandCode;
    }

    public void setOfflineCompanyCode(String offlineCompanyCode) {
        // Offline company code, stored as given.
        this.offlineCompanyCode = offlineCompanyCode;
    }

    public void setActiveStoreOfflineCode(String activeStoreOfflineCode) {
        // Active store offline code, assigned without checks.
        this.activeStoreOfflineCode = activeStoreOfflineCode;
    }

    /**
     * skus and the skuCate, skuBrands, skuPropertyValues and skuSpces fields are single Strings.
     * Any list they carry is encoded by the caller, and these setters neither parse nor check it.
     */
    public void setSkus(String skus) {
        this.skus = skus;
    }

    public void setSkuCate1s(String skuCate1s) {
        // Category level 1 string, stored as passed.
        this.skuCate1s = skuCate1s;
    }

    public void setSkuCate2s(String skuCate2s) {
        // Category level 2 string setter.
        this.skuCate2s = skuCate2s;
    }

    public void setSkuCate3s(String skuCate3s) {
        // Category level 3 string setter.
        this.skuCate3s = skuCate3s;
    }

    public void setSkuBrands(String skuBrands) {
        // Brand list string setter.
        this.skuBrands = skuBrands;
    }

    public void setSkuPropertyValues(String skuPropertyValues) {
        // Property values string setter.
        this.skuPropertyValues = skuPropertyValues;
    }

    public void setSkuSpces(String skuSpces) {
        // Spec string setter.
        this.skuSpces = skuSpces;
    }

    /**
     * expiringIntegral is a whole-number Integer paired with expiringIntegralTime below. The two
     * are set separately, so one can be null while the other holds a value.
     */
    public void setExpiringIntegral(Integer expiringIntegral) {
        this.expiringIntegral = expiringIntegral;
    }

    public void setExpiringIntegralTime(Date expiringIntegralTime) {
        // Stores the expiry time separately from expiringIntegral, with no check that the points
        // value is also set.
        this.expiringIntegralTime = expiringIntegralTime;
    }

    /**
     * Value equality across every getter listed below, 209 values in all, in a fixed order. It
     * returns false at the first pair that differs. The order affects only how much work is done,
     * never the result. Two objects compare equal only when every pair matches, including the
     * timestamps and the digest near the end. So two copies of one row loaded before and after an
     * update are not equal. The values are read through getters, not fields. A subclass that
     * overrides a getter therefore changes what is compared here. Only these values take part. No
     * super.equals call is made, so any other state the object holds is ignored.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut. An object compared with itself returns true at once, skipping up to
        // 209 getter pairs.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without reaching the
        // getters. This test also accepts subclasses; the line 14 check is what narrows that when
        // needed.
        if (!(o instanceof MbrConsumeBehaviorModel)) return false;
        // Safe after the instanceof test above. The cast cannot throw here.
        MbrConsumeBehaviorModel other = (MbrConsumeBehaviorModel) o;
        // The check runs as other.canEqual(this), not this.canEqual(other). This is what keeps
        // equality symmetric when subclasses exist. Suppose a subclass overrides canEqual to
        // accept only its own type. Then base.equals(sub) fails here, just as sub.equals(base)
        // fails at its own instanceof test. Reversing the call would let one direction return true
        // and the other false.
        if (!other.canEqual(this)) return false;
        // The identity columns come first: the id, then sysCompanyId and brandId. Unequal objects
        // usually differ in these, so the method can return early. Moving them later would not
        // change any result, only how many getters run before a mismatch is found.
        Object this$mbrConsumeBehaviorId = this.getMbrConsumeBehaviorId();
        // Both getters run before any comparison, so a getter that throws makes equals throw
        // rather than return false.
        Object other$mbrConsumeBehaviorId = other.getMbrConsumeBehaviorId();
        // Null rule used by every pair below. Both null counts as a match. Exactly one null is a
        // mismatch. When this side is non-null, the comparison is delegated to that value's own
        // equals, so its type decides what "same" means. The id comes first. Records with
        // different ids, say 7 and 8, stop here after one comparison instead of 209.
        if (this$mbrConsumeBehaviorId == null ? other$mbrConsumeBehaviorId != null : !this$mbrConsumeBehaviorId.equals(other$mbrConsumeBehaviorId)) return false;
        // Company id comes next. Long.equals returns true only for another Long of the same value,
        // which both sides supply through the same typed getter.
        Object this$sysCompanyId = this.getSysCompanyId();
        Object other$sysCompanyId = other.getSysCompanyId();
        // Two Long objects holding 100 match here, because this is equals and not ==.
        if (this$sysCompanyId == null ? other$sysCompanyId != null : !this$sysCompanyId.equals(other$sysCompanyId)) return false;
        Object this$brandId = this.getBrandId();
        Object other$brandId = other.getBrandId();
        // Same null rule for brandId. A model with brandId 5 never equals one whose brandId is
        // null, whichever side calls equals.
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        // memberCode is compared independently of the id. Two objects with the same id but
        // different member codes are unequal.
        Object this$memberCode = this.getMemberCode();
        Object other$memberCode = other.getMemberCode();
        // String.equals is exact, so "A1" against "a1" or "A1 " ends the method here.
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode)) return false;
        // Scalar figures are compared directly through their value types' equals. No rounding or
        // tolerance is applied. Two numerically close values that their type's equals treats as
        // different make the objects unequal.
        Object this$consumeDiscount = this.getConsumeDiscount();
        Object other$consumeDiscount = other.getConsumeDiscount();
        // Integer comparison: 85 and 85 match, while 85 against null returns false.
        if (this$consumeDiscount == null ? other$consumeDiscount != null : !this$consumeDiscount.equals(other$consumeDiscount)) return false;
        Object this$consumeNumber = this.getConsumeNumber();
        Object other$consumeNumber = other.getConsumeNumber();
        // The item count is checked here, separate from consumeNumberAll, which comes later in the
        // second series.
        if (this$consumeNumber == null ? other$consumeNumber != null : !this$consumeNumber.equals(other$consumeNumber)) return false;
        Object this$highestNumber = this.getHighestNumber();
        Object other$highestNumber = other.getHighestNumber();
        // BigDecimal.equals also compares scale, so 99.9 against 99.90 returns false here,
        // although compareTo would give 0.
        if (this$highestNumber == null ? other$highestNumber != null : !this$highestNumber.equals(other$highestNumber)) return false;
        Object this$consumeChannelRate = this.getConsumeChannelRate();
        Object other$consumeChannelRate = other.getConsumeChannelRate();
        // The channel share is a string, so "0.5" and "0.50" are different values here.
        if (this$consumeChannelRate == null ? other$consumeChannelRate != null : !this$consumeChannelRate.equals(other$consumeChannelRate)) return false;
        Object this$price = this.getPrice();
        Object other$price = other.getPrice();
        // Same scale rule for price: 10 against 10.00 makes the models unequal.
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        Object this$groupNewMember = this.getGroupNewMember();
        Object other$groupNewMember = other.getGroupNewMember();
        // A 1 on one side and a 2 on the other end the method here.
        if (this$groupNewMember == null ? other$groupNewMember != null : !this$groupNewMember.equals(other$groupNewMember)) return false;
        Object this$memberLiveness = this.getMemberLiveness();
        Object other$memberLiveness = other.getMemberLiveness();
        // Pair 11, the last of the leading values. The seven series follow.
        if (this$memberLiveness == null ? other$memberLiveness != null : !this$memberLiveness.equals(other$memberLiveness)) return false;
        // Start of seven parallel series. Each series is an "All" value followed by numbered slots
        // 1 through 24. The series are consumeAmount, consumeNumber, refundAmount, refundNumber,
        // pctAmount, discountRate and aprNumber. Each series adds 25 comparisons, 175 in total.
        // Slots are matched by index only. Slot 3 here is compared only with slot 3 of the other
        // object. The same values shifted by one slot make the objects unequal.
        Object this$consumeAmountAll = this.getConsumeAmountAll();
        Object other$consumeAmountAll = other.getConsumeAmountAll();
        // Pair 12. A model that differs only in consumeAmountAll returns false here, before any
        // numbered slot is read.
        if (this$consumeAmountAll == null ? other$consumeAmountAll != null : !this$consumeAmountAll.equals(other$consumeAmountAll)) return false;
        // The "All" value and the numbered slots are compared separately. No sum is checked
        // against another. Two objects whose slots match but whose "All" differs are unequal, and
        // the reverse also holds.
        Object this$consumeAmount1 = this.getConsumeAmount1();
        Object other$consumeAmount1 = other.getConsumeAmount1();
        // Pair 13, slot 1 of the amounts.
        if (this$consumeAmount1 == null ? other$consumeAmount1 != null : !this$consumeAmount1.equals(other$consumeAmount1)) return false;
        Object this$consumeAmount2 = this.getConsumeAmount2();
        Object other$consumeAmount2 = other.getConsumeAmount2();
        // Pair 14. Since BigDecimal.equals treats 0 and 0.00 as different, a zero written with
        // different scales can break equality.
        if (this$consumeAmount2 == null ? other$consumeAmount2 != null : !this$consumeAmount2.equals(other$consumeAmount2)) return false;
        Object this$consumeAmount3 = this.getConsumeAmount3();
        Object other$consumeAmount3 = other.getConsumeAmount3();
        // Pair 15, three-month amount.
        if (this$consumeAmount3 == null ? other$consumeAmount3 != null : !this$consumeAmount3.equals(other$consumeAmount3)) return false;
        Object this$consumeAmount4 = this.getConsumeAmount4();
        Object other$consumeAmount4 = other.getConsumeAmount4();
        if (this$consumeAmount4 == null ? other$consumeAmount4 != null : !this$consumeAmount4.equals(other$consumeAmount4)) return false;
        Object this$consumeAmount5 = this.getConsumeAmount5();
        Object other$consumeAmount5 = other.getConsumeAmount5();
        // Pair 17. Every pair before it has already matched when this runs.
        if (this$consumeAmount5 == null ? other$consumeAmount5 != null : !this$consumeAmount5.equals(other$consumeAmount5)) return false;
        Object this$consumeAmount6 = this.getConsumeAmount6();
        Object other$consumeAmount6 = other.getConsumeAmount6();
        if (this$consumeAmount6 == null ? other$consumeAmount6 != null : !this$consumeAmount6.equals(other$consumeAmount6)) return false;
        Object this$consumeAmount7 = this.getConsumeAmount7();
        Object other$consumeAmount7 = other.getConsumeAmount7();
        // Pair 19, seven-month amount.
        if (this$consumeAmount7 == null ? other$consumeAmount7 != null : !this$consumeAmount7.equals(other$consumeAmount7)) return false;
        Object this$consumeAmount8 = this.getConsumeAmount8();
        Object other$consumeAmount8 = other.getConsumeAmount8();
        if (this$consumeAmount8 == null ? other$consumeAmount8 != null : !this$consumeAmount8.equals(other$consumeAmount8)) return false;
        Object this$consumeAmount9 = this.getConsumeAmount9();
        Object other$consumeAmount9 = other.getConsumeAmount9();
        // Pair 21, nine-month amount.
        if (this$consumeAmount9 == null ? other$consumeAmount9 != null : !this$consumeAmount9.equals(other$consumeAmount9)) return false;
        Object this$consumeAmount10 = this.getConsumeAmount10();
        Object other$consumeAmount10 = other.getConsumeAmount10();
        // Pair 22, ten-month amount.
        if (this$consumeAmount10 == null ? other$consumeAmount10 != null : !this$consumeAmount10.equals(other$consumeAmount10)) return false;
        Object this$consumeAmount11 = this.getConsumeAmount11();
        Object other$consumeAmount11 = other.getConsumeAmount11();
        if (this$consumeAmount11 == null ? other$consumeAmount11 != null : !this$consumeAmount11.equals(other$consumeAmount11)) return false;
        Object this$consumeAmount12 = this.getConsumeAmount12();
        Object other$consumeAmount12 = other.getConsumeAmount12();
        // Pair 24, the one-year amount.
        if (this$consumeAmount12 == null ? other$consumeAmount12 != null : !this$consumeAmount12.equals(other$consumeAmount12)) return false;
        Object this$consumeAmount13 = this.getConsumeAmount13();
        Object other$consumeAmount13 = other.getConsumeAmount13();
        // Pair 25, first slot past a year.
        if (this$consumeAmount13 == null ? other$consumeAmount13 != null : !this$consumeAmount13.equals(other$consumeAmount13)) return false;
        Object this$consumeAmount14 = this.getConsumeAmount14();
        Object other$consumeAmount14 = other.getConsumeAmount14();
        if (this$consumeAmount14 == null ? other$consumeAmount14 != null : !this$consumeAmount14.equals(other$consumeAmount14)) return false;
        Object this$consumeAmount15 = this.getConsumeAmount15();
        Object other$consumeAmount15 = other.getConsumeAmount15();
        // Pair 27, fifteen-month amount.
        if (this$consumeAmount15 == null ? other$consumeAmount15 != null : !this$consumeAmount15.equals(other$consumeAmount15)) return false;
        Object this$consumeAmount16 = this.getConsumeAmount16();
        Object other$consumeAmount16 = other.getConsumeAmount16();
        if (this$consumeAmount16 == null ? other$consumeAmount16 != null : !this$consumeAmount16.equals(other$consumeAmount16)) return false;
        Object this$consumeAmount17 = this.getConsumeAmount17();
        Object other$consumeAmount17 = other.getConsumeAmount17();
        // Pair 29. A difference in this slot alone, say 500 against 501, still returns false.
        if (this$consumeAmount17 == null ? other$consumeAmount17 != null : !this$consumeAmount17.equals(other$consumeAmount17)) return false;
        Object this$consumeAmount18 = this.getConsumeAmount18();
        Object other$consumeAmount18 = other.getConsumeAmount18();
        if (this$consumeAmount18 == null ? other$consumeAmount18 != null : !this$consumeAmount18.equals(other$consumeAmount18)) return false;
        Object this$consumeAmount19 = this.getConsumeAmount19();
        Object other$consumeAmount19 = other.getConsumeAmount19();
        // Pair 31, nineteen-month amount.
        if (this$consumeAmount19 == null ? other$consumeAmount19 != null : !this$consumeAmount19.equals(other$consumeAmount19)) return false;
        Object this$consumeAmount20 = this.getConsumeAmount20();
        Object other$consumeAmount20 = other.getConsumeAmount20();
        if (this$consumeAmount20 == null ? other$consumeAmount20 != null : !this$consumeAmount20.equals(other$consumeAmount20)) return false;
        Object this$consumeAmount21 = this.getConsumeAmount21();
        Object other$consumeAmount21 = other.getConsumeAmount21();
        // Pair 33, twenty-one-month amount.
        if (this$consumeAmount21 == null ? other$consumeAmount21 != null : !this$consumeAmount21.equals(other$consumeAmount21)) return false;
        Object this$consumeAmount22 = this.getConsumeAmount22();
        Object other$consumeAmount22 = other.getConsumeAmount22();
        if (this$consumeAmount22 == null ? other$consumeAmount22 != null : !this$consumeAmount22.equals(other$consumeAmount22)) return false;
        Object this$consumeAmount23 = this.getConsumeAmount23();
        Object other$consumeAmount23 = other.getConsumeAmount23();
        // Pair 35, twenty-three-month amount.
        if (this$consumeAmount23 == null ? other$consumeAmount23 != null : !this$consumeAmount23.equals(other$consumeAmount23)) return false;
        Object this$consumeAmount24 = this.getConsumeAmount24();
        Object other$consumeAmount24 = other.getConsumeAmount24();
        // Pair 36, last amount slot. Past this point every consume amount matched.
        if (this$consumeAmount24 == null ? other$consumeAmount24 != null : !this$consumeAmount24.equals(other$consumeAmount24)) return false;
        // Second series: consumeNumberAll, then consumeNumber1 to consumeNumber24. It follows the
        // same index-by-index rule as the amounts above. A new slot added to any series must be
        // compared here in every series that gets it, or equality will silently ignore it.
        Object this$consumeNumberAll = this.getConsumeNumberAll();
        Object other$consumeNumberAll = other.getConsumeNumberAll();
        // Pair 37, compared by Integer value, so 12 and 12 match even as different objects.
        if (this$consumeNumberAll == null ? other$consumeNumberAll != null : !this$consumeNumberAll.equals(other$consumeNumberAll)) return false;
        Object this$consumeNumber1 = this.getConsumeNumber1();
        Object other$consumeNumber1 = other.getConsumeNumber1();
        // Pair 38, one-month count.
        if (this$consumeNumber1 == null ? other$consumeNumber1 != null : !this$consumeNumber1.equals(other$consumeNumber1)) return false;
        Object this$consumeNumber2 = this.getConsumeNumber2();
        Object other$consumeNumber2 = other.getConsumeNumber2();
        if (this$consumeNumber2 == null ? other$consumeNumber2 != null : !this$consumeNumber2.equals(other$consumeNumber2)) return false;
        Object this$consumeNumber3 = this.getConsumeNumber3();
        Object other$consumeNumber3 = other.getConsumeNumber3();
        // Pair 40, three-month count.
        if (this$consumeNumber3 == null ? other$consumeNumber3 != null : !this$consumeNumber3.equals(other$consumeNumber3)) return false;
        Object this$consumeNumber4 = this.getConsumeNumber4();
        Object other$consumeNumber4 = other.getConsumeNumber4();
        if (this$consumeNumber4 == null ? other$consumeNumber4 != null : !this$consumeNumber4.equals(other$consumeNumber4)) return false;
        Object this$consumeNumber5 = this.getConsumeNumber5();
        Object other$consumeNumber5 = other.getConsumeNumber5();
        if (this$consumeNumber5 == null ? other$consumeNumber5 != null : !this$consumeNumber5.equals(other$consumeNumber5)) return false;
        Object this$consumeNumber6 = this.getConsumeNumber6();
        Object other$consumeNumber6 = other.getConsumeNumber6();
        // Pair 43, six-month count.
        if (this$consumeNumber6 == null ? other$consumeNumber6 != null : !this$consumeNumber6.equals(other$consumeNumber6)) return false;
        Object this$consumeNumber7 = this.getConsumeNumber7();
        Object other$consumeNumber7 = other.getConsumeNumber7();
        if (this$consumeNumber7 == null ? other$consumeNumber7 != null : !this$consumeNumber7.equals(other$consumeNumber7)) return false;
        Object this$consumeNumber8 = this.getConsumeNumber8();
        Object other$consumeNumber8 = other.getConsumeNumber8();
        if (this$consumeNumber8 == null ? other$consumeNumber8 != null : !this$consumeNumber8.equals(other$consumeNumber8)) return false;
        Object this$consumeNumber9 = this.getConsumeNumber9();
        Object other$consumeNumber9 = other.getConsumeNumber9();
        // Pair 46, nine-month count.
        if (this$consumeNumber9 == null ? other$consumeNumber9 != null : !this$consumeNumber9.equals(other$consumeNumber9)) return false;
        Object this$consumeNumber10 = this.getConsumeNumber10();
        Object other$consumeNumber10 = other.getConsumeNumber10();
        if (this$consumeNumber10 == null ? other$consumeNumber10 != null : !this$consumeNumber10.equals(other$consumeNumber10)) return false;
        Object this$consumeNumber11 = this.getConsumeNumber11();
        Object other$consumeNumber11 = other.getConsumeNumber11();
        if (this$consumeNumber11 == null ? other$consumeNumber11 != null : !this$consumeNumber11.equals(other$consumeNumber11)) return false;
        Object this$consumeNumber12 = this.getConsumeNumber12();
        Object other$consumeNumber12 = other.getConsumeNumber12();
        // Pair 49, one-year count.
        if (this$consumeNumber12 == null ? other$consumeNumber12 != null : !this$consumeNumber12.equals(other$consumeNumber12)) return false;
        Object this$consumeNumber13 = this.getConsumeNumber13();
        Object other$consumeNumber13 = other.getConsumeNumber13();
        if (this$consumeNumber13 == null ? other$consumeNumber13 != null : !this$consumeNumber13.equals(other$consumeNumber13)) return false;
        Object this$consumeNumber14 = this.getConsumeNumber14();
        Object other$consumeNumber14 = other.getConsumeNumber14();
        if (this$consumeNumber14 == null ? other$consumeNumber14 != null : !this$consumeNumber14.equals(other$consumeNumber14)) return false;
        Object this$consumeNumber15 = this.getConsumeNumber15();
        Object other$consumeNumber15 = other.getConsumeNumber15();
        // Pair 52, fifteen-month count.
        if (this$consumeNumber15 == null ? other$consumeNumber15 != null : !this$consumeNumber15.equals(other$consumeNumber15)) return false;
        Object this$consumeNumber16 = this.getConsumeNumber16();
        Object other$consumeNumber16 = other.getConsumeNumber16();
        if (this$consumeNumber16 == null ? other$consumeNumber16 != null : !this$consumeNumber16.equals(other$consumeNumber16)) return false;
        Object this$consumeNumber17 = this.getConsumeNumber17();
        Object other$consumeNumber17 = other.getConsumeNumber17();
        if (this$consumeNumber17 == null ? other$consumeNumber17 != null : !this$consumeNumber17.equals(other$consumeNumber17)) return false;
        Object this$consumeNumber18 = this.getConsumeNumber18();
        Object other$consumeNumber18 = other.getConsumeNumber18();
        // Pair 55, eighteen-month count.
        if (this$consumeNumber18 == null ? other$consumeNumber18 != null : !this$consumeNumber18.equals(other$consumeNumber18)) return false;
        Object this$consumeNumber19 = this.getConsumeNumber19();
        Object other$consumeNumber19 = other.getConsumeNumber19();
        if (this$consumeNumber19 == null ? other$consumeNumber19 != null : !this$consumeNumber19.equals(other$consumeNumber19)) return false;
        Object this$consumeNumber20 = this.getConsumeNumber20();
        Object other$consumeNumber20 = other.getConsumeNumber20();
        if (this$consumeNumber20 == null ? other$consumeNumber20 != null : !this$consumeNumber20.equals(other$consumeNumber20)) return false;
        Object this$consumeNumber21 = this.getConsumeNumber21();
        Object other$consumeNumber21 = other.getConsumeNumber21();
        // Pair 58, twenty-one-month count.
        if (this$consumeNumber21 == null ? other$consumeNumber21 != null : !this$consumeNumber21.equals(other$consumeNumber21)) return false;
        Object this$consumeNumber22 = this.getConsumeNumber22();
        Object other$consumeNumber22 = other.getConsumeNumber22();
        if (this$consumeNumber22 == null ? other$consumeNumber22 != null : !this$consumeNumber22.equals(other$consumeNumber22)) return false;
        Object this$consumeNumber23 = this.getConsumeNumber23();
        Object other$consumeNumber23 = other.getConsumeNumber23();
        // Pair 60, twenty-three-month count.
        if (this$consumeNumber23 == null ? other$consumeNumber23 != null : !this$consumeNumber23.equals(other$consumeNumber23)) return false;
        Object this$consumeNumber24 = this.getConsumeNumber24();
        Object other$consumeNumber24 = other.getConsumeNumber24();
        // Pair 61, last count slot.
        if (this$consumeNumber24 == null ? other$consumeNumber24 != null : !this$consumeNumber24.equals(other$consumeNumber24)) return false;
        // Third series: refundAmountAll and refundAmount1 to refundAmount24. It is compared the
        // same way, slot by slot, with null matching only null.
        Object this$refundAmountAll = this.getRefundAmountAll();
        Object other$refundAmountAll = other.getRefundAmountAll();
        // Pair 62. Refund totals are compared on their own, with no netting against consume
        // amounts.
        if (this$refundAmountAll == null ? other$refundAmountAll != null : !this$refundAmountAll.equals(other$refundAmountAll)) return false;
        Object this$refundAmount1 = this.getRefundAmount1();
        Object other$refundAmount1 = other.getRefundAmount1();
        // Pair 63, one-month refund amount, with the same scale sensitivity as the consume
        // amounts.
        if (this$refundAmount1 == null ? other$refundAmount1 != null : !this$refundAmount1.equals(other$refundAmount1)) return false;
        Object this$refundAmount2 = this.getRefundAmount2();
        Object other$refundAmount2 = other.getRefundAmount2();
        if (this$refundAmount2 == null ? other$refundAmount2 != null : !this$refundAmount2.equals(other$refundAmount2)) return false;
        Object this$refundAmount3 = this.getRefundAmount3();
        Object other$refundAmount3 = other.getRefundAmount3();
        if (this$refundAmount3 == null ? other$refundAmount3 != null : !this$refundAmount3.equals(other$refundAmount3)) return false;
        Object this$refundAmount4 = this.getRefundAmount4();
        Object other$refundAmount4 = other.getRefundAmount4();
        // Pair 66, four-month refund amount.
        if (this$refundAmount4 == null ? other$refundAmount4 != null : !this$refundAmount4.equals(other$refundAmount4)) return false;
        Object this$refundAmount5 = this.getRefundAmount5();
        Object other$refundAmount5 = other.getRefundAmount5();
        if (this$refundAmount5 == null ? other$refundAmount5 != null : !this$refundAmount5.equals(other$refundAmount5)) return false;
        Object this$refundAmount6 = this.getRefundAmount6();
        Object other$refundAmount6 = other.getRefundAmount6();
        if (this$refundAmount6 == null ? other$refundAmount6 != null : !this$refundAmount6.equals(other$refundAmount6)) return false;
        Object this$refundAmount7 = this.getRefundAmount7();
        Object other$refundAmount7 = other.getRefundAmount7();
        // Pair 69, seven-month refund amount.
        if (this$refundAmount7 == null ? other$refundAmount7 != null : !this$refundAmount7.equals(other$refundAmount7)) return false;
        Object this$refundAmount8 = this.getRefundAmount8();
        Object other$refundAmount8 = other.getRefundAmount8();
        if (this$refundAmount8 == null ? other$refundAmount8 != null : !this$refundAmount8.equals(other$refundAmount8)) return false;
        Object this$refundAmount9 = this.getRefundAmount9();
        Object other$refundAmount9 = other.getRefundAmount9();
        if (this$refundAmount9 == null ? other$refundAmount9 != null : !this$refundAmount9.equals(other$refundAmount9)) return false;
        Object this$refundAmount10 = this.getRefundAmount10();
        Object other$refundAmount10 = other.getRefundAmount10();
        // Pair 72, ten-month refund amount.
        if (this$refundAmount10 == null ? other$refundAmount10 != null : !this$refundAmount10.equals(other$refundAmount10)) return false;
        Object this$refundAmount11 = this.getRefundAmount11();
        Object other$refundAmount11 = other.getRefundAmount11();
        if (this$refundAmount11 == null ? other$refundAmount11 != null : !this$refundAmount11.equals(other$refundAmount11)) return false;
        Object this$refundAmount12 = this.getRefundAmount12();
        Object other$refundAmount12 = other.getRefundAmount12();
        // Pair 74, one-year refund amount.
        if (this$refundAmount12 == null ? other$refundAmount12 != null : !this$refundAmount12.equals(other$refundAmount12)) return false;
        Object this$refundAmount13 = this.getRefundAmount13();
        Object other$refundAmount13 = other.getRefundAmount13();
        if (this$refundAmount13 == null ? other$refundAmount13 != null : !this$refundAmount13.equals(other$refundAmount13)) return false;
        Object this$refundAmount14 = this.getRefundAmount14();
        Object other$refundAmount14 = other.getRefundAmount14();
        if (this$refundAmount14 == null ? other$refundAmount14 != null : !this$refundAmount14.equals(other$refundAmount14)) return false;
        Object this$refundAmount15 = this.getRefundAmount15();
        Object other$refundAmount15 = other.getRefundAmount15();
        // Pair 77, fifteen-month refund amount.
        if (this$refundAmount15 == null ? other$refundAmount15 != null : !this$refundAmount15.equals(other$refundAmount15)) return false;
        Object this$refundAmount16 = this.getRefundAmount16();
        Object other$refundAmount16 = other.getRefundAmount16();
        if (this$refundAmount16 == null ? other$refundAmount16 != null : !this$refundAmount16.equals(other$refundAmount16)) return false;
        Object this$refundAmount17 = this.getRefundAmount17();
        Object other$refundAmount17 = other.getRefundAmount17();
        // Pair 79, seventeen-month refund amount.
        if (this$refundAmount17 == null ? other$refundAmount17 != null : !this$refundAmount17.equals(other$refundAmount17)) return false;
        Object this$refundAmount18 = this.getRefundAmount18();
        Object other$refundAmount18 = other.getRefundAmount18();
        if (this$refundAmount18 == null ? other$refundAmount18 != null : !this$refundAmount18.equals(other$refundAmount18)) return false;
        Object this$refundAmount19 = this.getRefundAmount19();
        Object other$refundAmount19 = other.getRefundAmount19();
        if (this$refundAmount19 == null ? other$refundAmount19 != null : !this$refundAmount19.equals(other$refundAmount19)) return false;
        Object this$refundAmount20 = this.getRefundAmount20();
        Object other$refundAmount20 = other.getRefundAmount20();
        // Pair 82, twenty-month refund amount.
        if (this$refundAmount20 == null ? other$refundAmount20 != null : !this$refundAmount20.equals(other$refundAmount20)) return false;
        Object this$refundAmount21 = this.getRefundAmount21();
        Object other$refundAmount21 = other.getRefundAmount21();
        if (this$refundAmount21 == null ? other$refundAmount21 != null : !this$refundAmount21.equals(other$refundAmount21)) return false;
        Object this$refundAmount22 = this.getRefundAmount22();
        Object other$refundAmount22 = other.getRefundAmount22();
        if (this$refundAmount22 == null ? other$refundAmount22 != null : !this$refundAmount22.equals(other$refundAmount22)) return false;
        Object this$refundAmount23 = this.getRefundAmount23();
        Object other$refundAmount23 = other.getRefundAmount23();
        // Pair 85, twenty-three-month refund amount.
        if (this$refundAmount23 == null ? other$refundAmount23 != null : !this$refundAmount23.equals(other$refundAmount23)) return false;
        Object this$refundAmount24 = this.getRefundAmount24();
        Object other$refundAmount24 = other.getRefundAmount24();
        // Pair 86, last refund amount slot.
        if (this$refundAmount24 == null ? other$refundAmount24 != null : !this$refundAmount24.equals(other$refundAmount24)) return false;
        // Fourth series: refundNumberAll and refundNumber1 to refundNumber24.
        Object this$refundNumberAll = this.getRefundNumberAll();
        Object other$refundNumberAll = other.getRefundNumberAll();
        // Pair 87, the cumulative refund count.
        if (this$refundNumberAll == null ? other$refundNumberAll != null : !this$refundNumberAll.equals(other$refundNumberAll)) return false;
        Object this$refundNumber1 = this.getRefundNumber1();
        Object other$refundNumber1 = other.getRefundNumber1();
        // Pair 88. A refund count of 0 against null fails here.
        if (this$refundNumber1 == null ? other$refundNumber1 != null : !this$refundNumber1.equals(other$refundNumber1)) return false;
        Object this$refundNumber2 = this.getRefundNumber2();
        Object other$refundNumber2 = other.getRefundNumber2();
        if (this$refundNumber2 == null ? other$refundNumber2 != null : !this$refundNumber2.equals(other$refundNumber2)) return false;
        Object this$refundNumber3 = this.getRefundNumber3();
        Object other$refundNumber3 = other.getRefundNumber3();
        if (this$refundNumber3 == null ? other$refundNumber3 != null : !this$refundNumber3.equals(other$refundNumber3)) return false;
        Object this$refundNumber4 = this.getRefundNumber4();
        Object other$refundNumber4 = other.getRefundNumber4();
        // Pair 91, four-month refund count.
        if (this$refundNumber4 == null ? other$refundNumber4 != null : !this$refundNumber4.equals(other$refundNumber4)) return false;
        Object this$refundNumber5 = this.getRefundNumber5();
        Object other$refundNumber5 = other.getRefundNumber5();
        if (this$refundNumber5 == null ? other$refundNumber5 != null : !this$refundNumber5.equals(other$refundNumber5)) return false;
        Object this$refundNumber6 = this.getRefundNumber6();
        Object other$refundNumber6 = other.getRefundNumber6();
        if (this$refundNumber6 == null ? other$refundNumber6 != null : !this$refundNumber6.equals(other$refundNumber6)) return false;
        Object this$refundNumber7 = this.getRefundNumber7();
        Object other$refundNumber7 = other.getRefundNumber7();
        // Pair 94, seven-month refund count.
        if (this$refundNumber7 == null ? other$refundNumber7 != null : !this$refundNumber7.equals(other$refundNumber7)) return false;
        Object this$refundNumber8 = this.getRefundNumber8();
        Object other$refundNumber8 = other.getRefundNumber8();
        if (this$refundNumber8 == null ? other$refundNumber8 != null : !this$refundNumber8.equals(other$refundNumber8)) return false;
        Object this$refundNumber9 = this.getRefundNumber9();
        Object other$refundNumber9 = other.getRefundNumber9();
        if (this$refundNumber9 == null ? other$refundNumber9 != null : !this$refundNumber9.equals(other$refundNumber9)) return false;
        Object this$refundNumber10 = this.getRefundNumber10();
        Object other$refundNumber10 = other.getRefundNumber10();
        // Pair 97, ten-month refund count.
        if (this$refundNumber10 == null ? other$refundNumber10 != null : !this$refundNumber10.equals(other$refundNumber10)) return false;
        Object this$refundNumber11 = this.getRefundNumber11();
        Object other$refundNumber11 = other.getRefundNumber11();
        if (this$refundNumber11 == null ? other$refundNumber11 != null : !this$refundNumber11.equals(other$refundNumber11)) return false;
        Object this$refundNumber12 = this.getRefundNumber12();
        Object other$refundNumber12 = other.getRefundNumber12();
        // Pair 99, one-year refund count.
        if (this$refundNumber12 == null ? other$refundNumber12 != null : !this$refundNumber12.equals(other$refundNumber12)) return false;
        Object this$refundNumber13 = this.getRefundNumber13();
        Object other$refundNumber13 = other.getRefundNumber13();
        if (this$refundNumber13 == null ? other$refundNumber13 != null : !this$refundNumber13.equals(other$refundNumber13)) return false;
        Object this$refundNumber14 = this.getRefundNumber14();
        Object other$refundNumber14 = other.getRefundNumber14();
        if (this$refundNumber14 == null ? other$refundNumber14 != null : !this$refundNumber14.equals(other$refundNumber14)) return false;
        Object this$refundNumber15 = this.getRefundNumber15();
        Object other$refundNumber15 = other.getRefundNumber15();
        // Pair 102, fifteen-month refund count.
        if (this$refundNumber15 == null ? other$refundNumber15 != null : !this$refundNumber15.equals(other$refundNumber15)) return false;
        Object this$refundNumber16 = this.getRefundNumber16();
        Object other$refundNumber16 = other.getRefundNumber16();
        if (this$refundNumber16 == null ? other$refundNumber16 != null : !this$refundNumber16.equals(other$refundNumber16)) return false;
        Object this$refundNumber17 = this.getRefundNumber17();
        Object other$refundNumber17 = other.getRefundNumber17();
        if (this$refundNumber17 == null ? other$refundNumber17 != null : !this$refundNumber17.equals(other$refundNumber17)) return false;
        Object this$refundNumber18 = this.getRefundNumber18();
        Object other$refundNumber18 = other.getRefundNumber18();
        // Pair 105, eighteen-month refund count.
        if (this$refundNumber18 == null ? other$refundNumber18 != null : !this$refundNumber18.equals(other$refundNumber18)) return false;
        Object this$refundNumber19 = this.getRefundNumber19();
        Object other$refundNumber19 = other.getRefundNumber19();
        if (this$refundNumber19 == null ? other$refundNumber19 != null : !this$refundNumber19.equals(other$refundNumber19)) return false;
        Object this$refundNumber20 = this.getRefundNumber20();
        Object other$refundNumber20 = other.getRefundNumber20();
        if (this$refundNumber20 == null ? other$refundNumber20 != null : !this$refundNumber20.equals(other$refundNumber20)) return false;
        Object this$refundNumber21 = this.getRefundNumber21();
        Object other$refundNumber21 = other.getRefundNumber21();
        // Pair 108, twenty-one-month refund count.
        if (this$refundNumber21 == null ? other$refundNumber21 != null : !this$refundNumber21.equals(other$refundNumber21)) return false;
        Object this$refundNumber22 = this.getRefundNumber22();
        Object other$refundNumber22 = other.getRefundNumber22();
        if (this$refundNumber22 == null ? other$refundNumber22 != null : !this$refundNumber22.equals(other$refundNumber22)) return false;
        Object this$refundNumber23 = this.getRefundNumber23();
        Object other$refundNumber23 = other.getRefundNumber23();
        if (this$refundNumber23 == null ? other$refundNumber23 != null : !this$refundNumber23.equals(other$refundNumber23)) return false;
        Object this$refundNumber24 = this.getRefundNumber24();
        Object other$refundNumber24 = other.getRefundNumber24();
        // Pair 111, last refund count.
        if (this$refundNumber24 == null ? other$refundNumber24 != null : !this$refundNumber24.equals(other$refundNumber24)) return false;
        // Fifth series: pctAmountAll and pctAmount1 to pctAmount24.
        Object this$pctAmountAll = this.getPctAmountAll();
        Object other$pctAmountAll = other.getPctAmountAll();
        // Pair 112, the cumulative pct amount.
        if (this$pctAmountAll == null ? other$pctAmountAll != null : !this$pctAmountAll.equals(other$pctAmountAll)) return false;
        Object this$pctAmount1 = this.getPctAmount1();
        Object other$pctAmount1 = other.getPctAmount1();
        // Pair 113, one-month pct amount. 83.33 against 83.330 fails on scale.
        if (this$pctAmount1 == null ? other$pctAmount1 != null : !this$pctAmount1.equals(other$pctAmount1)) return false;
        Object this$pctAmount2 = this.getPctAmount2();
        Object other$pctAmount2 = other.getPctAmount2();
        if (this$pctAmount2 == null ? other$pctAmount2 != null : !this$pctAmount2.equals(other$pctAmount2)) return false;
        Object this$pctAmount3 = this.getPctAmount3();
        Object other$pctAmount3 = other.getPctAmount3();
        if (this$pctAmount3 == null ? other$pctAmount3 != null : !this$pctAmount3.equals(other$pctAmount3)) return false;
        Object this$pctAmount4 = this.getPctAmount4();
        Object other$pctAmount4 = other.getPctAmount4();
        // Pair 116, four-month pct amount.
        if (this$pctAmount4 == null ? other$pctAmount4 != null : !this$pctAmount4.equals(other$pctAmount4)) return false;
        Object this$pctAmount5 = this.getPctAmount5();
        Object other$pctAmount5 = other.getPctAmount5();
        if (this$pctAmount5 == null ? other$pctAmount5 != null : !this$pctAmount5.equals(other$pctAmount5)) return false;
        Object this$pctAmount6 = this.getPctAmount6();
        Object other$pctAmount6 = other.getPctAmount6();
        // Pair 118, six-month pct amount.
        if (this$pctAmount6 == null ? other$pctAmount6 != null : !this$pctAmount6.equals(other$pctAmount6)) return false;
        Object this$pctAmount7 = this.getPctAmount7();
        Object other$pctAmount7 = other.getPctAmount7();
        if (this$pctAmount7 == null ? other$pctAmount7 != null : !this$pctAmount7.equals(other$pctAmount7)) return false;
        Object this$pctAmount8 = this.getPctAmount8();
        Object other$pctAmount8 = other.getPctAmount8();
        if (this$pctAmount8 == null ? other$pctAmount8 != null : !this$pctAmount8.equals(other$pctAmount8)) return false;
        Object this$pctAmount9 = this.getPctAmount9();
        Object other$pctAmount9 = other.getPctAmount9();
        // Pair 121, nine-month pct amount.
        if (this$pctAmount9 == null ? other$pctAmount9 != null : !this$pctAmount9.equals(other$pctAmount9)) return false;
        Object this$pctAmount10 = this.getPctAmount10();
        Object other$pctAmount10 = other.getPctAmount10();
        if (this$pctAmount10 == null ? other$pctAmount10 != null : !this$pctAmount10.equals(other$pctAmount10)) return false;
        Object this$pctAmount11 = this.getPctAmount11();
        Object other$pctAmount11 = other.getPctAmount11();
        if (this$pctAmount11 == null ? other$pctAmount11 != null : !this$pctAmount11.equals(other$pctAmount11)) return false;
        Object this$pctAmount12 = this.getPctAmount12();
        Object other$pctAmount12 = other.getPctAmount12();
        // Pair 124, one-year pct amount.
        if (this$pctAmount12 == null ? other$pctAmount12 != null : !this$pctAmount12.equals(other$pctAmount12)) return false;
        Object this$pctAmount13 = this.getPctAmount13();
        Object other$pctAmount13 = other.getPctAmount13();
        if (this$pctAmount13 == null ? other$pctAmount13 != null : !this$pctAmount13.equals(other$pctAmount13)) return false;
        Object this$pctAmount14 = this.getPctAmount14();
        Object other$pctAmount14 = other.getPctAmount14();
        if (this$pctAmount14 == null ? other$pctAmount14 != null : !this$pctAmount14.equals(other$pctAmount14)) return false;
        Object this$pctAmount15 = this.getPctAmount15();
        Object other$pctAmount15 = other.getPctAmount15();
        // Pair 127, fifteen-month pct amount.
        if (this$pctAmount15 == null ? other$pctAmount15 != null : !this$pctAmount15.equals(other$pctAmount15)) return false;
        Object this$pctAmount16 = this.getPctAmount16();
        Object other$pctAmount16 = other.getPctAmount16();
        if (this$pctAmount16 == null ? other$pctAmount16 != null : !this$pctAmount16.equals(other$pctAmount16)) return false;
        Object this$pctAmount17 = this.getPctAmount17();
        Object other$pctAmount17 = other.getPctAmount17();
        if (this$pctAmount17 == null ? other$pctAmount17 != null : !this$pctAmount17.equals(other$pctAmount17)) return false;
        Object this$pctAmount18 = this.getPctAmount18();
        Object other$pctAmount18 = other.getPctAmount18();
        // Pair 130, eighteen-month pct amount.
        if (this$pctAmount18 == null ? other$pctAmount18 != null : !this$pctAmount18.equals(other$pctAmount18)) return false;
        Object this$pctAmount19 = this.getPctAmount19();
        Object other$pctAmount19 = other.getPctAmount19();
        if (this$pctAmount19 == null ? other$pctAmount19 != null : !this$pctAmount19.equals(other$pctAmount19)) return false;
        Object this$pctAmount20 = this.getPctAmount20();
        Object other$pctAmount20 = other.getPctAmount20();
        if (this$pctAmount20 == null ? other$pctAmount20 != null : !this$pctAmount20.equals(other$pctAmount20)) return false;
        Object this$pctAmount21 = this.getPctAmount21();
        Object other$pctAmount21 = other.getPctAmount21();
        // Pair 133, twenty-one-month pct amount.
        if (this$pctAmount21 == null ? other$pctAmount21 != null : !this$pctAmount21.equals(other$pctAmount21)) return false;
        Object this$pctAmount22 = this.getPctAmount22();
        Object other$pctAmount22 = other.getPctAmount22();
        if (this$pctAmount22 == null ? other$pctAmount22 != null : !this$pctAmount22.equals(other$pctAmount22)) return false;
        Object this$pctAmount23 = this.getPctAmount23();
        Object other$pctAmount23 = other.getPctAmount23();
        if (this$pctAmount23 == null ? other$pctAmount23 != null : !this$pctAmount23.equals(other$pctAmount23)) return false;
        Object this$pctAmount24 = this.getPctAmount24();
        Object other$pctAmount24 = other.getPctAmount24();
        // Pair 136, last pct slot.
        if (this$pctAmount24 == null ? other$pctAmount24 != null : !this$pctAmount24.equals(other$pctAmount24)) return false;
        // Sixth series: discountRateAll and discountRate1 to discountRate24. The rates are
        // compared exactly, with no tolerance, through their type's equals.
        Object this$discountRateAll = this.getDiscountRateAll();
        Object other$discountRateAll = other.getDiscountRateAll();
        // Pair 137, the cumulative discount rate.
        if (this$discountRateAll == null ? other$discountRateAll != null : !this$discountRateAll.equals(other$discountRateAll)) return false;
        Object this$discountRate1 = this.getDiscountRate1();
        Object other$discountRate1 = other.getDiscountRate1();
        // Pair 138, one-month discount rate.
        if (this$discountRate1 == null ? other$discountRate1 != null : !this$discountRate1.equals(other$discountRate1)) return false;
        Object this$discountRate2 = this.getDiscountRate2();
        Object other$discountRate2 = other.getDiscountRate2();
        if (this$discountRate2 == null ? other$discountRate2 != null : !this$discountRate2.equals(other$discountRate2)) return false;
        Object this$discountRate3 = this.getDiscountRate3();
        Object other$discountRate3 = other.getDiscountRate3();
        if (this$discountRate3 == null ? other$discountRate3 != null : !this$discountRate3.equals(other$discountRate3)) return false;
        Object this$discountRate4 = this.getDiscountRate4();
        Object other$discountRate4 = other.getDiscountRate4();
        // Pair 141, four-month discount rate.
        if (this$discountRate4 == null ? other$discountRate4 != null : !this$discountRate4.equals(other$discountRate4)) return false;
        Object this$discountRate5 = this.getDiscountRate5();
        Object other$discountRate5 = other.getDiscountRate5();
        if (this$discountRate5 == null ? other$discountRate5 != null : !this$discountRate5.equals(other$discountRate5)) return false;
        Object this$discountRate6 = this.getDiscountRate6();
        Object other$discountRate6 = other.getDiscountRate6();
        // Pair 143, six-month discount rate.
        if (this$discountRate6 == null ? other$discountRate6 != null : !this$discountRate6.equals(other$discountRate6)) return false;
        Object this$discountRate7 = this.getDiscountRate7();
        Object other$discountRate7 = other.getDiscountRate7();
        if (this$discountRate7 == null ? other$discountRate7 != null : !this$discountRate7.equals(other$discountRate7)) return false;
        Object this$discountRate8 = this.getDiscountRate8();
        Object other$discountRate8 = other.getDiscountRate8();
        if (this$discountRate8 == null ? other$discountRate8 != null : !this$discountRate8.equals(other$discountRate8)) return false;
        Object this$discountRate9 = this.getDiscountRate9();
        Object other$discountRate9 = other.getDiscountRate9();
        // Pair 146, nine-month discount rate.
        if (this$discountRate9 == null ? other$discountRate9 != null : !this$discountRate9.equals(other$discountRate9)) return false;
        Object this$discountRate10 = this.getDiscountRate10();
        Object other$discountRate10 = other.getDiscountRate10();
        if (this$discountRate10 == null ? other$discountRate10 != null : !this$discountRate10.equals(other$discountRate10)) return false;
        Object this$discountRate11 = this.getDiscountRate11();
        Object other$discountRate11 = other.getDiscountRate11();
        if (this$discountRate11 == null ? other$discountRate11 != null : !this$discountRate11.equals(other$discountRate11)) return false;
        Object this$discountRate12 = this.getDiscountRate12();
        Object other$discountRate12 = other.getDiscountRate12();
        // Pair 149, one-year discount rate.
        if (this$discountRate12 == null ? other$discountRate12 != null : !this$discountRate12.equals(other$discountRate12)) return false;
        Object this$discountRate13 = this.getDiscountRate13();
        Object other$discountRate13 = other.getDiscountRate13();
        if (this$discountRate13 == null ? other$discountRate13 != null : !this$discountRate13.equals(other$discountRate13)) return false;
        Object this$discountRate14 = this.getDiscountRate14();
        Object other$discountRate14 = other.getDiscountRate14();
        if (this$discountRate14 == null ? other$discountRate14 != null : !this$discountRate14.equals(other$discountRate14)) return false;
        Object this$discountRate15 = this.getDiscountRate15();
        Object other$discountRate15 = other.getDiscountRate15();
        // Pair 152, fifteen-month discount rate.
        if (this$discountRate15 == null ? other$discountRate15 != null : !this$discountRate15.equals(other$discountRate15)) return false;
        Object this$discountRate16 = this.getDiscountRate16();
        Object other$discountRate16 = other.getDiscountRate16();
        if (this$discountRate16 == null ? other$discountRate16 != null : !this$discountRate16.equals(other$discountRate16)) return false;
        Object this$discountRate17 = this.getDiscountRate17();
        Object other$discountRate17 = other.getDiscountRate17();
        if (this$discountRate17 == null ? other$discountRate17 != null : !this$discountRate17.equals(other$discountRate17)) return false;
        Object this$discountRate18 = this.getDiscountRate18();
        Object other$discountRate18 = other.getDiscountRate18();
        // Pair 155, eighteen-month discount rate.
        if (this$discountRate18 == null ? other$discountRate18 != null : !this$discountRate18.equals(other$discountRate18)) return false;
        Object this$discountRate19 = this.getDiscountRate19();
        Object other$discountRate19 = other.getDiscountRate19();
        if (this$discountRate19 == null ? other$discountRate19 != null : !this$discountRate19.equals(other$discountRate19)) return false;
        Object this$discountRate20 = this.getDiscountRate20();
        Object other$discountRate20 = other.getDiscountRate20();
        if (this$discountRate20 == null ? other$discountRate20 != null : !this$discountRate20.equals(other$discountRate20)) return false;
        Object this$discountRate21 = this.getDiscountRate21();
        Object other$discountRate21 = other.getDiscountRate21();
        // Pair 158, twenty-one-month discount rate.
        if (this$discountRate21 == null ? other$discountRate21 != null : !this$discountRate21.equals(other$discountRate21)) return false;
        Object this$discountRate22 = this.getDiscountRate22();
        Object other$discountRate22 = other.getDiscountRate22();
        if (this$discountRate22 == null ? other$discountRate22 != null : !this$discountRate22.equals(other$discountRate22)) return false;
        Object this$discountRate23 = this.getDiscountRate23();
        Object other$discountRate23 = other.getDiscountRate23();
        if (this$discountRate23 == null ? other$discountRate23 != null : !this$discountRate23.equals(other$discountRate23)) return false;
        Object this$discountRate24 = this.getDiscountRate24();
        Object other$discountRate24 = other.getDiscountRate24();
        // Pair 161, last discount rate slot.
        if (this$discountRate24 == null ? other$discountRate24 != null : !this$discountRate24.equals(other$discountRate24)) return false;
        // Last series: aprNumberAll and aprNumber1 to aprNumber24. After this point the method has
        // compared 11 leading values plus 175 series values, 186 in all.
        Object this$aprNumberAll = this.getAprNumberAll();
        Object other$aprNumberAll = other.getAprNumberAll();
        // Pair 162, the cumulative apr number, which can hold a fraction and is compared with
        // scale.
        if (this$aprNumberAll == null ? other$aprNumberAll != null : !this$aprNumberAll.equals(other$aprNumberAll)) return false;
        Object this$aprNumber1 = this.getAprNumber1();
        Object other$aprNumber1 = other.getAprNumber1();
        // Pair 163, one-month apr number. 1.5 against 1.50 returns false.
        if (this$aprNumber1 == null ? other$aprNumber1 != null : !this$aprNumber1.equals(other$aprNumber1)) return false;
        Object this$aprNumber2 = this.getAprNumber2();
        Object other$aprNumber2 = other.getAprNumber2();
        if (this$aprNumber2 == null ? other$aprNumber2 != null : !this$aprNumber2.equals(other$aprNumber2)) return false;
        Object this$aprNumber3 = this.getAprNumber3();
        Object other$aprNumber3 = other.getAprNumber3();
        if (this$aprNumber3 == null ? other$aprNumber3 != null : !this$aprNumber3.equals(other$aprNumber3)) return false;
        Object this$aprNumber4 = this.getAprNumber4();
        Object other$aprNumber4 = other.getAprNumber4();
        // Pair 166, four-month apr number.
        if (this$aprNumber4 == null ? other$aprNumber4 != null : !this$aprNumber4.equals(other$aprNumber4)) return false;
        Object this$aprNumber5 = this.getAprNumber5();
        Object other$aprNumber5 = other.getAprNumber5();
        if (this$aprNumber5 == null ? other$aprNumber5 != null : !this$aprNumber5.equals(other$aprNumber5)) return false;
        Object this$aprNumber6 = this.getAprNumber6();
        Object other$aprNumber6 = other.getAprNumber6();
        // Pair 168, six-month apr number.
        if (this$aprNumber6 == null ? other$aprNumber6 != null : !this$aprNumber6.equals(other$aprNumber6)) return false;
        Object this$aprNumber7 = this.getAprNumber7();
        Object other$aprNumber7 = other.getAprNumber7();
        if (this$aprNumber7 == null ? other$aprNumber7 != null : !this$aprNumber7.equals(other$aprNumber7)) return false;
        Object this$aprNumber8 = this.getAprNumber8();
        Object other$aprNumber8 = other.getAprNumber8();
        if (this$aprNumber8 == null ? other$aprNumber8 != null : !this$aprNumber8.equals(other$aprNumber8)) return false;
        Object this$aprNumber9 = this.getAprNumber9();
        Object other$aprNumber9 = other.getAprNumber9();
        // Pair 171, nine-month apr number.
        if (this$aprNumber9 == null ? other$aprNumber9 != null : !this$aprNumber9.equals(other$aprNumber9)) return false;
        Object this$aprNumber10 = this.getAprNumber10();
        Object other$aprNumber10 = other.getAprNumber10();
        if (this$aprNumber10 == null ? other$aprNumber10 != null : !this$aprNumber10.equals(other$aprNumber10)) return false;
        Object this$aprNumber11 = this.getAprNumber11();
        Object other$aprNumber11 = other.getAprNumber11();
        if (this$aprNumber11 == null ? other$aprNumber11 != null : !this$aprNumber11.equals(other$aprNumber11)) return false;
        Object this$aprNumber12 = this.getAprNumber12();
        Object other$aprNumber12 = other.getAprNumber12();
        // Pair 174, one-year apr number.
        if (this$aprNumber12 == null ? other$aprNumber12 != null : !this$aprNumber12.equals(other$aprNumber12)) return false;
        Object this$aprNumber13 = this.getAprNumber13();
        Object other$aprNumber13 = other.getAprNumber13();
        if (this$aprNumber13 == null ? other$aprNumber13 != null : !this$aprNumber13.equals(other$aprNumber13)) return false;
        Object this$aprNumber14 = this.getAprNumber14();
        Object other$aprNumber14 = other.getAprNumber14();
        if (this$aprNumber14 == null ? other$aprNumber14 != null : !this$aprNumber14.equals(other$aprNumber14)) return false;
        Object this$aprNumber15 = this.getAprNumber15();
        Object other$aprNumber15 = other.getAprNumber15();
        // Pair 177, fifteen-month apr number.
        if (this$aprNumber15 == null ? other$aprNumber15 != null : !this$aprNumber15.equals(other$aprNumber15)) return false;
        Object this$aprNumber16 = this.getAprNumber16();
        Object other$aprNumber16 = other.getAprNumber16();
        if (this$aprNumber16 == null ? other$aprNumber16 != null : !this$aprNumber16.equals(other$aprNumber16)) return false;
        Object this$aprNumber17 = this.getAprNumber17();
        Object other$aprNumber17 = other.getAprNumber17();
        if (this$aprNumber17 == null ? other$aprNumber17 != null : !this$aprNumber17.equals(other$aprNumber17)) return false;
        Object this$aprNumber18 = this.getAprNumber18();
        Object other$aprNumber18 = other.getAprNumber18();
        // Pair 180, eighteen-month apr number.
        if (this$aprNumber18 == null ? other$aprNumber18 != null : !this$aprNumber18.equals(other$aprNumber18)) return false;
        Object this$aprNumber19 = this.getAprNumber19();
        Object other$aprNumber19 = other.getAprNumber19();
        if (this$aprNumber19 == null ? other$aprNumber19 != null : !this$aprNumber19.equals(other$aprNumber19)) return false;
        Object this$aprNumber20 = this.getAprNumber20();
        Object other$aprNumber20 = other.getAprNumber20();
        if (this$aprNumber20 == null ? other$aprNumber20 != null : !this$aprNumber20.equals(other$aprNumber20)) return false;
        Object this$aprNumber21 = this.getAprNumber21();
        Object other$aprNumber21 = other.getAprNumber21();
        // Pair 183, twenty-one-month apr number.
        if (this$aprNumber21 == null ? other$aprNumber21 != null : !this$aprNumber21.equals(other$aprNumber21)) return false;
        Object this$aprNumber22 = this.getAprNumber22();
        Object other$aprNumber22 = other.getAprNumber22();
        if (this$aprNumber22 == null ? other$aprNumber22 != null : !this$aprNumber22.equals(other$aprNumber22)) return false;
        Object this$aprNumber23 = this.getAprNumber23();
        Object other$aprNumber23 = other.getAprNumber23();
        if (this$aprNumber23 == null ? other$aprNumber23 != null : !this$aprNumber23.equals(other$aprNumber23)) return false;
        Object this$aprNumber24 = this.getAprNumber24();
        Object other$aprNumber24 = other.getAprNumber24();
        // Pair 186, last apr slot. Only the 23 trailing values remain.
        if (this$aprNumber24 == null ? other$aprNumber24 != null : !this$aprNumber24.equals(other$aprNumber24)) return false;
        // The coupon counts are compared each on its own. No relation between the total and its
        // used, unused and past-due parts is checked. Objects with the same total but a different
        // split are unequal.
        Object this$couponTotalNumber = this.getCouponTotalNumber();
        Object other$couponTotalNumber = other.getCouponTotalNumber();
        // Pair 187, coupon total.
        if (this$couponTotalNumber == null ? other$couponTotalNumber != null : !this$couponTotalNumber.equals(other$couponTotalNumber)) return false;
        Object this$couponUseNumber = this.getCouponUseNumber();
        Object other$couponUseNumber = other.getCouponUseNumber();
        // Pair 188, used coupons.
        if (this$couponUseNumber == null ? other$couponUseNumber != null : !this$couponUseNumber.equals(other$couponUseNumber)) return false;
        Object this$couponUnusedNumber = this.getCouponUnusedNumber();
        Object other$couponUnusedNumber = other.getCouponUnusedNumber();
        // Pair 189, unused coupons.
        if (this$couponUnusedNumber == null ? other$couponUnusedNumber != null : !this$couponUnusedNumber.equals(other$couponUnusedNumber)) return false;
        Object this$couponPastDueNumber = this.getCouponPastDueNumber();
        Object other$couponPastDueNumber = other.getCouponPastDueNumber();
        // Pair 190, past-due coupons.
        if (this$couponPastDueNumber == null ? other$couponPastDueNumber != null : !this$couponPastDueNumber.equals(other$couponPastDueNumber)) return false;
        // activity and task are compared through their own equals, whatever type the getters
        // return.
        Object this$activity = this.getActivity();
        Object other$activity = other.getActivity();
        // Pair 191. Boolean.equals matches true with true and false with false, while null matches
        // only null.
        if (this$activity == null ? other$activity != null : !this$activity.equals(other$activity)) return false;
        Object this$task = this.getTask();
        Object other$task = other.getTask();
        // Pair 192, the task flag, under the same three-state rule.
        if (this$task == null ? other$task != null : !this$task.equals(other$task)) return false;
        // The first and last purchase times are compared exactly, through their types' equals.
        Object this$firstBuyTime = this.getFirstBuyTime();
        Object other$firstBuyTime = other.getFirstBuyTime();
        // Pair 193. Date.equals compares getTime, so two dates one millisecond apart are unequal.
        if (this$firstBuyTime == null ? other$firstBuyTime != null : !this$firstBuyTime.equals(other$firstBuyTime)) return false;
        Object this$lastBuyTime = this.getLastBuyTime();
        Object other$lastBuyTime = other.getLastBuyTime();
        // Pair 194, last purchase time, compared to the millisecond.
        if (this$lastBuyTime == null ? other$lastBuyTime != null : !this$lastBuyTime.equals(other$lastBuyTime)) return false;
        // updateTime is part of equality. Two snapshots of one record, identical except that one
        // was saved later, compare unequal. Code that tests for "same record" with equals will
        // treat them as different. Remove this pair before using equals to detect changes that
        // ignore timestamps.
        Object this$updateTime = this.getUpdateTime();
        Object other$updateTime = other.getUpdateTime();
        // Pair 195, transfer time.
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime)) return false;
        // md5Value is compared like any other value. Two objects that agree on every other value
        // but carry different digests are unequal. Two objects with equal digests still go through
        // every other check.
        Object this$md5Value = this.getMd5Value();
        Object other$md5Value = other.getMd5Value();
        // Pair 196, digest string, compared with exact case.
        if (this$md5Value == null ? other$md5Value != null : !this$md5Value.equals(other$md5Value)) return false;
        // From here the external codes are compared: vipId, brandCode, offlineCompanyCode and
        // activeStoreOfflineCode. They are not checked against brandId or sysCompanyId above, so
        // each must match on its own.
        Object this$vipId = this.getVipId();
        Object other$vipId = other.getVipId();
        // Pair 197, offline member id.
        if (this$vipId == null ? other$vipId != null : !this$vipId.equals(other$vipId)) return false;
        Object this$brandCode = this.getBrandCode();
        Object other$brandCode = other.getBrandCode();
        // Pair 198, offline brand code.
        if (this$brandCode == null ? other$brandCode != null : !this$brandCode.equals(other$brandCode)) return false;
        Object this$offlineCompanyCode = this.getOfflineCompanyCode();
        Object other$offlineCompanyCode = other.getOfflineCompanyCode();
        // Pair 199, offline company code.
        if (this$offlineCompanyCode == null ? other$offlineCompanyCode != null : !this$offlineCompanyCode.equals(other$offlineCompanyCode)) return false;
        Object this$activeStoreOfflineCode = this.getActiveStoreOfflineCode();
        Object other$activeStoreOfflineCode = other.getActiveStoreOfflineCode();
        // Pair 200, active store code.
        if (this$activeStoreOfflineCode == null ? other$activeStoreOfflineCode != null : !this$activeStoreOfflineCode.equals(other$activeStoreOfflineCode)) return false;
        // The seven sku values are compared with their own equals. If these getters return
        // collections, element order and duplicates count as far as that collection type's equals
        // counts them.
        Object this$skus = this.getSkus();
        Object other$skus = other.getSkus();
        // Pair 201. skus is a String, so "1-2-3" and "3-2-1" differ even if they list the same
        // ids.
        if (this$skus == null ? other$skus != null : !this$skus.equals(other$skus)) return false;
        Object this$skuCate1s = this.getSkuCate1s();
        Object other$skuCate1s = other.getSkuCate1s();
        // Pair 202, category level 1 string.
        if (this$skuCate1s == null ? other$skuCate1s != null : !this$skuCate1s.equals(other$skuCate1s)) return false;
        Object this$skuCate2s = this.getSkuCate2s();
        Object other$skuCate2s = other.getSkuCate2s();
        // Pair 203, category level 2 string.
        if (this$skuCate2s == null ? other$skuCate2s != null : !this$skuCate2s.equals(other$skuCate2s)) return false;
        Object this$skuCate3s = this.getSkuCate3s();
        Object other$skuCate3s = other.getSkuCate3s();
        // Pair 204, category level 3 string.
        if (this$skuCate3s == null ? other$skuCate3s != null : !this$skuCate3s.equals(other$skuCate3s)) return false;
        Object this$skuBrands = this.getSkuBrands();
        Object other$skuBrands = other.getSkuBrands();
        // Pair 205, brand list string.
        if (this$skuBrands == null ? other$skuBrands != null : !this$skuBrands.equals(other$skuBrands)) return false;
        Object this$skuPropertyValues = this.getSkuPropertyValues();
        Object other$skuPropertyValues = other.getSkuPropertyValues();
        // Pair 206, property values string.
        if (this$skuPropertyValues == null ? other$skuPropertyValues != null : !this$skuPropertyValues.equals(other$skuPropertyValues)) return false;
        Object this$skuSpces = this.getSkuSpces();
        Object other$skuSpces = other.getSkuSpces();
        // Pair 207, spec string.
        if (this$skuSpces == null ? other$skuSpces != null : !this$skuSpces.equals(other$skuSpces)) return false;
        // expiringIntegral and its time are compared separately. The same amount with a different
        // time, or the reverse, makes the objects unequal.
        Object this$expiringIntegral = this.getExpiringIntegral();
        Object other$expiringIntegral = other.getExpiringIntegral();
        // Pair 208, expiring points.
        if (this$expiringIntegral == null ? other$expiringIntegral != null : !this$expiringIntegral.equals(other$expiringIntegral)) return false;
        Object this$expiringIntegralTime = this.getExpiringIntegralTime();
        Object other$expiringIntegralTime = other.getExpiringIntegralTime();
        // Pair 209, the last one. Passing it leads to the final true.
        if (this$expiringIntegralTime == null ? other$expiringIntegralTime != null : !this$expiringIntegralTime.equals(other$expiringIntegralTime)) return false;
        // Reached only when all 209 pairs matched under the null rule above.
        return true;
    }

    /**
     * Hook for the canEqual pattern. A subclass that adds its own compared state must override
     * both this and equals. Otherwise a base instance and a subclass instance could report equal
     * while holding different data. A subclass that adds no compared state can leave this alone
     * and stay equal to base instances with the same values.
     */
    @Override
	protected boolean canEqual(final Object other) {
        // Accepts this class and every subclass. The caller above asks the other object, so a
        // narrower override in a subclass takes effect even when the base object's equals is the
        // one running.
        return other instanceof MbrConsumeBehaviorModel;
    }

    /**
     * Hashes every value listed below through its getter, in a fixed order. The result depends on
     * the current field values, so an instance used as a HashMap key or kept in a HashSet must not
     * have any of these fields changed while it is stored there. If one changes, lookups land in a
     * different bucket, and the entry can no longer be found or removed. Two instances that are
     * meant to compare equal must return the same number here, so equality for this type has to
     * treat at least these fields as significant. Nothing is cached: each call runs every getter
     * below again, so hashing many of these objects repeats that full pass for each object and
     * each call.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59, then adds the field's own hash, or 43 when
        // the field is null. With every field null the value goes 1, then 1*59+43 = 102, then
        // 102*59+43 = 6061, then 6061*59+43 = 357642. After a few more steps it passes the int
        // range and wraps silently, which is normal int arithmetic and never throws.
        final int PRIME = 59;
        // Starting at 1 rather than 0 means a leading field whose hash is 0 still shifts the
        // result: 1*59+0 = 59, where a start of 0 would stay 0 and hide that field.
        int result = 1;
        // super.hashCode() is never mixed in, so the result comes only from the getter values
        // below. Two distinct instances holding identical values therefore always hash alike. The
        // getters are called through this, so a subclass that overrides one of them changes what
        // is hashed.
        final Object $mbrConsumeBehaviorId = this.getMbrConsumeBehaviorId();
        // A null field adds 43, so null is not ignored, but a non-null value whose own hash is 43
        // adds the same amount. For example, Integer 43 or Long 43L both have hash 43 and collide
        // with null in this position.
        result = result * PRIME + ($mbrConsumeBehaviorId == null ? 43 : $mbrConsumeBehaviorId.hashCode());
        // Company id is the second term. With id 7L, the first step gave 1*59+7 = 66.
        final Object $sysCompanyId = this.getSysCompanyId();
        // Continuing that example with a null company id, the value becomes 66*59+43 = 3937.
        result = result * PRIME + ($sysCompanyId == null ? 43 : $sysCompanyId.hashCode());
        final Object $brandId = this.getBrandId();
        // With brandId 2L, the running value becomes 3937*59+2 = 232285.
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $memberCode = this.getMemberCode();
        // String hash over chars: "M1" gives 77*31+49 = 2436. With every earlier field null the
        // running value is 357642, and a null memberCode takes it to 21100921.
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $consumeDiscount = this.getConsumeDiscount();
        // Continuing the all-null chain gives 21100921*59+43 = 1244954382, the last value in it
        // that still fits in an int.
        result = result * PRIME + ($consumeDiscount == null ? 43 : $consumeDiscount.hashCode());
        final Object $consumeNumber = this.getConsumeNumber();
        // One more null step is 73452308581 in exact arithmetic, which wraps to 437864549 when
        // bits above 32 are dropped.
        result = result * PRIME + ($consumeNumber == null ? 43 : $consumeNumber.hashCode());
        final Object $highestNumber = this.getHighestNumber();
        // BigDecimal hash depends on scale, so 99.9 and 99.90 generally give different terms here,
        // matching their inequality in equals.
        result = result * PRIME + ($highestNumber == null ? 43 : $highestNumber.hashCode());
        final Object $consumeChannelRate = this.getConsumeChannelRate();
        // The channel share string hashes by its characters, so "0.5" and "0.50" give different
        // terms.
        result = result * PRIME + ($consumeChannelRate == null ? 43 : $consumeChannelRate.hashCode());
        final Object $price = this.getPrice();
        // Price term. A scale change alone moves the whole hash.
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final Object $groupNewMember = this.getGroupNewMember();
        // Integer code 1 adds 1 and 2 adds 2, while null adds 43.
        result = result * PRIME + ($groupNewMember == null ? 43 : $groupNewMember.hashCode());
        final Object $memberLiveness = this.getMemberLiveness();
        // Term 11, the last leading value.
        result = result * PRIME + ($memberLiveness == null ? 43 : $memberLiveness.hashCode());
        // Each series from here on is one aggregate value ("All") followed by slots 1 through 24,
        // hashed in exactly that order. A slot added to a series must be added here in its place,
        // or differing values in that slot will no longer spread objects across buckets. Leaving a
        // field out keeps hashing correct, but only because more objects then share a hash.
        final Object $consumeAmountAll = this.getConsumeAmountAll();
        // Term 12. It is multiplied by 59 once for each of the 197 terms after it, modulo 2^32.
        result = result * PRIME + ($consumeAmountAll == null ? 43 : $consumeAmountAll.hashCode());
        final Object $consumeAmount1 = this.getConsumeAmount1();
        // Term 13, one-month amount.
        result = result * PRIME + ($consumeAmount1 == null ? 43 : $consumeAmount1.hashCode());
        final Object $consumeAmount2 = this.getConsumeAmount2();
        result = result * PRIME + ($consumeAmount2 == null ? 43 : $consumeAmount2.hashCode());
        final Object $consumeAmount3 = this.getConsumeAmount3();
        result = result * PRIME + ($consumeAmount3 == null ? 43 : $consumeAmount3.hashCode());
        final Object $consumeAmount4 = this.getConsumeAmount4();
        // Term 16, four-month amount.
        result = result * PRIME + ($consumeAmount4 == null ? 43 : $consumeAmount4.hashCode());
        final Object $consumeAmount5 = this.getConsumeAmount5();
        result = result * PRIME + ($consumeAmount5 == null ? 43 : $consumeAmount5.hashCode());
        final Object $consumeAmount6 = this.getConsumeAmount6();
        result = result * PRIME + ($consumeAmount6 == null ? 43 : $consumeAmount6.hashCode());
        final Object $consumeAmount7 = this.getConsumeAmount7();
        // Term 19, seven-month amount.
        result = result * PRIME + ($consumeAmount7 == null ? 43 : $consumeAmount7.hashCode());
        final Object $consumeAmount8 = this.getConsumeAmount8();
        result = result * PRIME + ($consumeAmount8 == null ? 43 : $consumeAmount8.hashCode());
        final Object $consumeAmount9 = this.getConsumeAmount9();
        result = result * PRIME + ($consumeAmount9 == null ? 43 : $consumeAmount9.hashCode());
        final Object $consumeAmount10 = this.getConsumeAmount10();
        // Term 22, ten-month amount.
        result = result * PRIME + ($consumeAmount10 == null ? 43 : $consumeAmount10.hashCode());
        final Object $consumeAmount11 = this.getConsumeAmount11();
        result = result * PRIME + ($consumeAmount11 == null ? 43 : $consumeAmount11.hashCode());
        final Object $consumeAmount12 = this.getConsumeAmount12();
        // Term 24, one-year amount.
        result = result * PRIME + ($consumeAmount12 == null ? 43 : $consumeAmount12.hashCode());
        final Object $consumeAmount13 = this.getConsumeAmount13();
        result = result * PRIME + ($consumeAmount13 == null ? 43 : $consumeAmount13.hashCode());
        final Object $consumeAmount14 = this.getConsumeAmount14();
        result = result * PRIME + ($consumeAmount14 == null ? 43 : $consumeAmount14.hashCode());
        final Object $consumeAmount15 = this.getConsumeAmount15();
        // Term 27, fifteen-month amount.
        result = result * PRIME + ($consumeAmount15 == null ? 43 : $consumeAmount15.hashCode());
        final Object $consumeAmount16 = this.getConsumeAmount16();
        result = result * PRIME + ($consumeAmount16 == null ? 43 : $consumeAmount16.hashCode());
        final Object $consumeAmount17 = this.getConsumeAmount17();
        result = result * PRIME + ($consumeAmount17 == null ? 43 : $consumeAmount17.hashCode());
        final Object $consumeAmount18 = this.getConsumeAmount18();
        // Term 30, eighteen-month amount.
        result = result * PRIME + ($consumeAmount18 == null ? 43 : $consumeAmount18.hashCode());
        final Object $consumeAmount19 = this.getConsumeAmount19();
        result = result * PRIME + ($consumeAmount19 == null ? 43 : $consumeAmount19.hashCode());
        final Object $consumeAmount20 = this.getConsumeAmount20();
        result = result * PRIME + ($consumeAmount20 == null ? 43 : $consumeAmount20.hashCode());
        final Object $consumeAmount21 = this.getConsumeAmount21();
        // Term 33, twenty-one-month amount.
        result = result * PRIME + ($consumeAmount21 == null ? 43 : $consumeAmount21.hashCode());
        final Object $consumeAmount22 = this.getConsumeAmount22();
        result = result * PRIME + ($consumeAmount22 == null ? 43 : $consumeAmount22.hashCode());
        final Object $consumeAmount23 = this.getConsumeAmount23();
        result = result * PRIME + ($consumeAmount23 == null ? 43 : $consumeAmount23.hashCode());
        final Object $consumeAmount24 = this.getConsumeAmount24();
        // Term 36, last amount slot.
        result = result * PRIME + ($consumeAmount24 == null ? 43 : $consumeAmount24.hashCode());
        // Position matters because every earlier term is multiplied by 59 once more for each later
        // field. With just two fields a and b starting from 1, the result is (59+a)*59+b =
        // 3481+59a+b. Swapping them gives 3481+59b+a, so moving a whole series changes the number
        // produced for the same data. Within one running process every instance uses the same
        // order, so lookups stay consistent. Only values compared across differently ordered code
        // would disagree.
        final Object $consumeNumberAll = this.getConsumeNumberAll();
        // Term 37. Integer 12 adds exactly 12 after the multiply.
        result = result * PRIME + ($consumeNumberAll == null ? 43 : $consumeNumberAll.hashCode());
        final Object $consumeNumber1 = this.getConsumeNumber1();
        // Term 38, one-month count.
        result = result * PRIME + ($consumeNumber1 == null ? 43 : $consumeNumber1.hashCode());
        final Object $consumeNumber2 = this.getConsumeNumber2();
        result = result * PRIME + ($consumeNumber2 == null ? 43 : $consumeNumber2.hashCode());
        final Object $consumeNumber3 = this.getConsumeNumber3();
        result = result * PRIME + ($consumeNumber3 == null ? 43 : $consumeNumber3.hashCode());
        final Object $consumeNumber4 = this.getConsumeNumber4();
        result = result * PRIME + ($consumeNumber4 == null ? 43 : $consumeNumber4.hashCode());
        final Object $consumeNumber5 = this.getConsumeNumber5();
        result = result * PRIME + ($consumeNumber5 == null ? 43 : $consumeNumber5.hashCode());
        final Object $consumeNumber6 = this.getConsumeNumber6();
        // Term 43, six-month count.
        result = result * PRIME + ($consumeNumber6 == null ? 43 : $consumeNumber6.hashCode());
        final Object $consumeNumber7 = this.getConsumeNumber7();
        result = result * PRIME + ($consumeNumber7 == null ? 43 : $consumeNumber7.hashCode());
        final Object $consumeNumber8 = this.getConsumeNumber8();
        result = result * PRIME + ($consumeNumber8 == null ? 43 : $consumeNumber8.hashCode());
        final Object $consumeNumber9 = this.getConsumeNumber9();
        result = result * PRIME + ($consumeNumber9 == null ? 43 : $consumeNumber9.hashCode());
        final Object $consumeNumber10 = this.getConsumeNumber10();
        result = result * PRIME + ($consumeNumber10 == null ? 43 : $consumeNumber10.hashCode());
        final Object $consumeNumber11 = this.getConsumeNumber11();
        result = result * PRIME + ($consumeNumber11 == null ? 43 : $consumeNumber11.hashCode());
        final Object $consumeNumber12 = this.getConsumeNumber12();
        // Term 49, one-year count.
        result = result * PRIME + ($consumeNumber12 == null ? 43 : $consumeNumber12.hashCode());
        final Object $consumeNumber13 = this.getConsumeNumber13();
        result = result * PRIME + ($consumeNumber13 == null ? 43 : $consumeNumber13.hashCode());
        final Object $consumeNumber14 = this.getConsumeNumber14();
        result = result * PRIME + ($consumeNumber14 == null ? 43 : $consumeNumber14.hashCode());
        final Object $consumeNumber15 = this.getConsumeNumber15();
        result = result * PRIME + ($consumeNumber15 == null ? 43 : $consumeNumber15.hashCode());
        final Object $consumeNumber16 = this.getConsumeNumber16();
        result = result * PRIME + ($consumeNumber16 == null ? 43 : $consumeNumber16.hashCode());
        final Object $consumeNumber17 = this.getConsumeNumber17();
        result = result * PRIME + ($consumeNumber17 == null ? 43 : $consumeNumber17.hashCode());
        final Object $consumeNumber18 = this.getConsumeNumber18();
        // Term 55, eighteen-month count.
        result = result * PRIME + ($consumeNumber18 == null ? 43 : $consumeNumber18.hashCode());
        final Object $consumeNumber19 = this.getConsumeNumber19();
        result = result * PRIME + ($consumeNumber19 == null ? 43 : $consumeNumber19.hashCode());
        final Object $consumeNumber20 = this.getConsumeNumber20();
        result = result * PRIME + ($consumeNumber20 == null ? 43 : $consumeNumber20.hashCode());
        final Object $consumeNumber21 = this.getConsumeNumber21();
        result = result * PRIME + ($consumeNumber21 == null ? 43 : $consumeNumber21.hashCode());
        final Object $consumeNumber22 = this.getConsumeNumber22();
        result = result * PRIME + ($consumeNumber22 == null ? 43 : $consumeNumber22.hashCode());
        final Object $consumeNumber23 = this.getConsumeNumber23();
        result = result * PRIME + ($consumeNumber23 == null ? 43 : $consumeNumber23.hashCode());
        final Object $consumeNumber24 = this.getConsumeNumber24();
        // Term 61, last count.
        result = result * PRIME + ($consumeNumber24 == null ? 43 : $consumeNumber24.hashCode());
        // Refund values are hashed apart from the consume values above. A record whose refunds
        // cancel its consume totals still hashes differently from one with no refunds, because the
        // numbers are never netted against each other here.
        final Object $refundAmountAll = this.getRefundAmountAll();
        // Term 62, cumulative refund amount.
        result = result * PRIME + ($refundAmountAll == null ? 43 : $refundAmountAll.hashCode());
        final Object $refundAmount1 = this.getRefundAmount1();
        // Term 63, one-month refund amount.
        result = result * PRIME + ($refundAmount1 == null ? 43 : $refundAmount1.hashCode());
        final Object $refundAmount2 = this.getRefundAmount2();
        result = result * PRIME + ($refundAmount2 == null ? 43 : $refundAmount2.hashCode());
        final Object $refundAmount3 = this.getRefundAmount3();
        result = result * PRIME + ($refundAmount3 == null ? 43 : $refundAmount3.hashCode());
        final Object $refundAmount4 = this.getRefundAmount4();
        result = result * PRIME + ($refundAmount4 == null ? 43 : $refundAmount4.hashCode());
        final Object $refundAmount5 = this.getRefundAmount5();
        result = result * PRIME + ($refundAmount5 == null ? 43 : $refundAmount5.hashCode());
        final Object $refundAmount6 = this.getRefundAmount6();
        // Term 68, six-month refund amount.
        result = result * PRIME + ($refundAmount6 == null ? 43 : $refundAmount6.hashCode());
        final Object $refundAmount7 = this.getRefundAmount7();
        result = result * PRIME + ($refundAmount7 == null ? 43 : $refundAmount7.hashCode());
        final Object $refundAmount8 = this.getRefundAmount8();
        result = result * PRIME + ($refundAmount8 == null ? 43 : $refundAmount8.hashCode());
        final Object $refundAmount9 = this.getRefundAmount9();
        result = result * PRIME + ($refundAmount9 == null ? 43 : $refundAmount9.hashCode());
        final Object $refundAmount10 = this.getRefundAmount10();
        result = result * PRIME + ($refundAmount10 == null ? 43 : $refundAmount10.hashCode());
        final Object $refundAmount11 = this.getRefundAmount11();
        result = result * PRIME + ($refundAmount11 == null ? 43 : $refundAmount11.hashCode());
        final Object $refundAmount12 = this.getRefundAmount12();
        // Term 74, one-year refund amount.
        result = result * PRIME + ($refundAmount12 == null ? 43 : $refundAmount12.hashCode());
        final Object $refundAmount13 = this.getRefundAmount13();
        result = result * PRIME + ($refundAmount13 == null ? 43 : $refundAmount13.hashCode());
        final Object $refundAmount14 = this.getRefundAmount14();
        result = result * PRIME + ($refundAmount14 == null ? 43 : $refundAmount14.hashCode());
        final Object $refundAmount15 = this.getRefundAmount15();
        result = result * PRIME + ($refundAmount15 == null ? 43 : $refundAmount15.hashCode());
        final Object $refundAmount16 = this.getRefundAmount16();
        result = result * PRIME + ($refundAmount16 == null ? 43 : $refundAmount16.hashCode());
        final Object $refundAmount17 = this.getRefundAmount17();
        result = result * PRIME + ($refundAmount17 == null ? 43 : $refundAmount17.hashCode());
        final Object $refundAmount18 = this.getRefundAmount18();
        // Term 80, eighteen-month refund amount.
        result = result * PRIME + ($refundAmount18 == null ? 43 : $refundAmount18.hashCode());
        final Object $refundAmount19 = this.getRefundAmount19();
        result = result * PRIME + ($refundAmount19 == null ? 43 : $refundAmount19.hashCode());
        final Object $refundAmount20 = this.getRefundAmount20();
        result = result * PRIME + ($refundAmount20 == null ? 43 : $refundAmount20.hashCode());
        final Object $refundAmount21 = this.getRefundAmount21();
        result = result * PRIME + ($refundAmount21 == null ? 43 : $refundAmount21.hashCode());
        final Object $refundAmount22 = this.getRefundAmount22();
        result = result * PRIME + ($refundAmount22 == null ? 43 : $refundAmount22.hashCode());
        final Object $refundAmount23 = this.getRefundAmount23();
        result = result * PRIME + ($refundAmount23 == null ? 43 : $refundAmount23.hashCode());
        final Object $refundAmount24 = this.getRefundAmount24();
        // Term 86, last refund amount.
        result = result * PRIME + ($refundAmount24 == null ? 43 : $refundAmount24.hashCode());
        final Object $refundNumberAll = this.getRefundNumberAll();
        // Term 87, cumulative refund count.
        result = result * PRIME + ($refundNumberAll == null ? 43 : $refundNumberAll.hashCode());
        final Object $refundNumber1 = this.getRefundNumber1();
        // Term 88. A refund count of 0 adds 0 while null adds 43, so the two hash differently.
        result = result * PRIME + ($refundNumber1 == null ? 43 : $refundNumber1.hashCode());
        final Object $refundNumber2 = this.getRefundNumber2();
        result = result * PRIME + ($refundNumber2 == null ? 43 : $refundNumber2.hashCode());
        final Object $refundNumber3 = this.getRefundNumber3();
        result = result * PRIME + ($refundNumber3 == null ? 43 : $refundNumber3.hashCode());
        final Object $refundNumber4 = this.getRefundNumber4();
        result = result * PRIME + ($refundNumber4 == null ? 43 : $refundNumber4.hashCode());
        final Object $refundNumber5 = this.getRefundNumber5();
        result = result * PRIME + ($refundNumber5 == null ? 43 : $refundNumber5.hashCode());
        final Object $refundNumber6 = this.getRefundNumber6();
        // Term 93, six-month refund count.
        result = result * PRIME + ($refundNumber6 == null ? 43 : $refundNumber6.hashCode());
        final Object $refundNumber7 = this.getRefundNumber7();
        result = result * PRIME + ($refundNumber7 == null ? 43 : $refundNumber7.hashCode());
        final Object $refundNumber8 = this.getRefundNumber8();
        result = result * PRIME + ($refundNumber8 == null ? 43 : $refundNumber8.hashCode());
        final Object $refundNumber9 = this.getRefundNumber9();
        result = result * PRIME + ($refundNumber9 == null ? 43 : $refundNumber9.hashCode());
        final Object $refundNumber10 = this.getRefundNumber10();
        result = result * PRIME + ($refundNumber10 == null ? 43 : $refundNumber10.hashCode());
        final Object $refundNumber11 = this.getRefundNumber11();
        result = result * PRIME + ($refundNumber11 == null ? 43 : $refundNumber11.hashCode());
        final Object $refundNumber12 = this.getRefundNumber12();
        // Term 99, one-year refund count.
        result = result * PRIME + ($refundNumber12 == null ? 43 : $refundNumber12.hashCode());
        final Object $refundNumber13 = this.getRefundNumber13();
        result = result * PRIME + ($refundNumber13 == null ? 43 : $refundNumber13.hashCode());
        final Object $refundNumber14 = this.getRefundNumber14();
        result = result * PRIME + ($refundNumber14 == null ? 43 : $refundNumber14.hashCode());
        final Object $refundNumber15 = this.getRefundNumber15();
        result = result * PRIME + ($refundNumber15 == null ? 43 : $refundNumber15.hashCode());
        final Object $refundNumber16 = this.getRefundNumber16();
        result = result * PRIME + ($refundNumber16 == null ? 43 : $refundNumber16.hashCode());
        final Object $refundNumber17 = this.getRefundNumber17();
        result = result * PRIME + ($refundNumber17 == null ? 43 : $refundNumber17.hashCode());
        final Object $refundNumber18 = this.getRefundNumber18();
        // Term 105, eighteen-month refund count.
        result = result * PRIME + ($refundNumber18 == null ? 43 : $refundNumber18.hashCode());
        final Object $refundNumber19 = this.getRefundNumber19();
        result = result * PRIME + ($refundNumber19 == null ? 43 : $refundNumber19.hashCode());
        final Object $refundNumber20 = this.getRefundNumber20();
        result = result * PRIME + ($refundNumber20 == null ? 43 : $refundNumber20.hashCode());
        final Object $refundNumber21 = this.getRefundNumber21();
        result = result * PRIME + ($refundNumber21 == null ? 43 : $refundNumber21.hashCode());
        final Object $refundNumber22 = this.getRefundNumber22();
        result = result * PRIME + ($refundNumber22 == null ? 43 : $refundNumber22.hashCode());
        final Object $refundNumber23 = this.getRefundNumber23();
        result = result * PRIME + ($refundNumber23 == null ? 43 : $refundNumber23.hashCode());
        final Object $refundNumber24 = this.getRefundNumber24();
        // Term 111, last refund count.
        result = result * PRIME + ($refundNumber24 == null ? 43 : $refundNumber24.hashCode());
        final Object $pctAmountAll = this.getPctAmountAll();
        // Term 112, cumulative pct amount.
        result = result * PRIME + ($pctAmountAll == null ? 43 : $pctAmountAll.hashCode());
        final Object $pctAmount1 = this.getPctAmount1();
        // Term 113, one-month pct amount.
        result = result * PRIME + ($pctAmount1 == null ? 43 : $pctAmount1.hashCode());
        final Object $pctAmount2 = this.getPctAmount2();
        result = result * PRIME + ($pctAmount2 == null ? 43 : $pctAmount2.hashCode());
        final Object $pctAmount3 = this.getPctAmount3();
        result = result * PRIME + ($pctAmount3 == null ? 43 : $pctAmount3.hashCode());
        final Object $pctAmount4 = this.getPctAmount4();
        result = result * PRIME + ($pctAmount4 == null ? 43 : $pctAmount4.hashCode());
        final Object $pctAmount5 = this.getPctAmount5();
        result = result * PRIME + ($pctAmount5 == null ? 43 : $pctAmount5.hashCode());
        final Object $pctAmount6 = this.getPctAmount6();
        // Term 118, six-month pct amount.
        result = result * PRIME + ($pctAmount6 == null ? 43 : $pctAmount6.hashCode());
        final Object $pctAmount7 = this.getPctAmount7();
        result = result * PRIME + ($pctAmount7 == null ? 43 : $pctAmount7.hashCode());
        final Object $pctAmount8 = this.getPctAmount8();
        result = result * PRIME + ($pctAmount8 == null ? 43 : $pctAmount8.hashCode());
        final Object $pctAmount9 = this.getPctAmount9();
        result = result * PRIME + ($pctAmount9 == null ? 43 : $pctAmount9.hashCode());
        final Object $pctAmount10 = this.getPctAmount10();
        result = result * PRIME + ($pctAmount10 == null ? 43 : $pctAmount10.hashCode());
        final Object $pctAmount11 = this.getPctAmount11();
        result = result * PRIME + ($pctAmount11 == null ? 43 : $pctAmount11.hashCode());
        final Object $pctAmount12 = this.getPctAmount12();
        // Term 124, one-year pct amount.
        result = result * PRIME + ($pctAmount12 == null ? 43 : $pctAmount12.hashCode());
        final Object $pctAmount13 = this.getPctAmount13();
        result = result * PRIME + ($pctAmount13 == null ? 43 : $pctAmount13.hashCode());
        final Object $pctAmount14 = this.getPctAmount14();
        result = result * PRIME + ($pctAmount14 == null ? 43 : $pctAmount14.hashCode());
        final Object $pctAmount15 = this.getPctAmount15();
        result = result * PRIME + ($pctAmount15 == null ? 43 : $pctAmount15.hashCode());
        final Object $pctAmount16 = this.getPctAmount16();
        result = result * PRIME + ($pctAmount16 == null ? 43 : $pctAmount16.hashCode());
        final Object $pctAmount17 = this.getPctAmount17();
        result = result * PRIME + ($pctAmount17 == null ? 43 : $pctAmount17.hashCode());
        final Object $pctAmount18 = this.getPctAmount18();
        // Term 130, eighteen-month pct amount.
        result = result * PRIME + ($pctAmount18 == null ? 43 : $pctAmount18.hashCode());
        final Object $pctAmount19 = this.getPctAmount19();
        result = result * PRIME + ($pctAmount19 == null ? 43 : $pctAmount19.hashCode());
        final Object $pctAmount20 = this.getPctAmount20();
        result = result * PRIME + ($pctAmount20 == null ? 43 : $pctAmount20.hashCode());
        final Object $pctAmount21 = this.getPctAmount21();
        result = result * PRIME + ($pctAmount21 == null ? 43 : $pctAmount21.hashCode());
        final Object $pctAmount22 = this.getPctAmount22();
        result = result * PRIME + ($pctAmount22 == null ? 43 : $pctAmount22.hashCode());
        final Object $pctAmount23 = this.getPctAmount23();
        result = result * PRIME + ($pctAmount23 == null ? 43 : $pctAmount23.hashCode());
        final Object $pctAmount24 = this.getPctAmount24();
        // Term 136, last pct slot.
        result = result * PRIME + ($pctAmount24 == null ? 43 : $pctAmount24.hashCode());
        final Object $discountRateAll = this.getDiscountRateAll();
        // Term 137, cumulative discount rate. A rate of 85 adds 85.
        result = result * PRIME + ($discountRateAll == null ? 43 : $discountRateAll.hashCode());
        final Object $discountRate1 = this.getDiscountRate1();
        // Term 138, one-month discount rate.
        result = result * PRIME + ($discountRate1 == null ? 43 : $discountRate1.hashCode());
        final Object $discountRate2 = this.getDiscountRate2();
        result = result * PRIME + ($discountRate2 == null ? 43 : $discountRate2.hashCode());
        final Object $discountRate3 = this.getDiscountRate3();
        result = result * PRIME + ($discountRate3 == null ? 43 : $discountRate3.hashCode());
        final Object $discountRate4 = this.getDiscountRate4();
        result = result * PRIME + ($discountRate4 == null ? 43 : $discountRate4.hashCode());
        final Object $discountRate5 = this.getDiscountRate5();
        result = result * PRIME + ($discountRate5 == null ? 43 : $discountRate5.hashCode());
        final Object $discountRate6 = this.getDiscountRate6();
        // Term 143, six-month discount rate.
        result = result * PRIME + ($discountRate6 == null ? 43 : $discountRate6.hashCode());
        final Object $discountRate7 = this.getDiscountRate7();
        result = result * PRIME + ($discountRate7 == null ? 43 : $discountRate7.hashCode());
        final Object $discountRate8 = this.getDiscountRate8();
        result = result * PRIME + ($discountRate8 == null ? 43 : $discountRate8.hashCode());
        final Object $discountRate9 = this.getDiscountRate9();
        result = result * PRIME + ($discountRate9 == null ? 43 : $discountRate9.hashCode());
        final Object $discountRate10 = this.getDiscountRate10();
        result = result * PRIME + ($discountRate10 == null ? 43 : $discountRate10.hashCode());
        final Object $discountRate11 = this.getDiscountRate11();
        result = result * PRIME + ($discountRate11 == null ? 43 : $discountRate11.hashCode());
        final Object $discountRate12 = this.getDiscountRate12();
        // Term 149, one-year discount rate.
        result = result * PRIME + ($discountRate12 == null ? 43 : $discountRate12.hashCode());
        final Object $discountRate13 = this.getDiscountRate13();
        result = result * PRIME + ($discountRate13 == null ? 43 : $discountRate13.hashCode());
        final Object $discountRate14 = this.getDiscountRate14();
        result = result * PRIME + ($discountRate14 == null ? 43 : $discountRate14.hashCode());
        final Object $discountRate15 = this.getDiscountRate15();
        result = result * PRIME + ($discountRate15 == null ? 43 : $discountRate15.hashCode());
        final Object $discountRate16 = this.getDiscountRate16();
        result = result * PRIME + ($discountRate16 == null ? 43 : $discountRate16.hashCode());
        final Object $discountRate17 = this.getDiscountRate17();
        result = result * PRIME + ($discountRate17 == null ? 43 : $discountRate17.hashCode());
        final Object $discountRate18 = this.getDiscountRate18();
        // Term 155, eighteen-month discount rate.
        result = result * PRIME + ($discountRate18 == null ? 43 : $discountRate18.hashCode());
        final Object $discountRate19 = this.getDiscountRate19();
        result = result * PRIME + ($discountRate19 == null ? 43 : $discountRate19.hashCode());
        final Object $discountRate20 = this.getDiscountRate20();
        result = result * PRIME + ($discountRate20 == null ? 43 : $discountRate20.hashCode());
        final Object $discountRate21 = this.getDiscountRate21();
        result = result * PRIME + ($discountRate21 == null ? 43 : $discountRate21.hashCode());
        final Object $discountRate22 = this.getDiscountRate22();
        result = result * PRIME + ($discountRate22 == null ? 43 : $discountRate22.hashCode());
        final Object $discountRate23 = this.getDiscountRate23();
        result = result * PRIME + ($discountRate23 == null ? 43 : $discountRate23.hashCode());
        final Object $discountRate24 = this.getDiscountRate24();
        // Term 161, last discount rate.
        result = result * PRIME + ($discountRate24 == null ? 43 : $discountRate24.hashCode());
        final Object $aprNumberAll = this.getAprNumberAll();
        // Term 162, cumulative apr number, scale-sensitive like the other BigDecimal terms.
        result = result * PRIME + ($aprNumberAll == null ? 43 : $aprNumberAll.hashCode());
        final Object $aprNumber1 = this.getAprNumber1();
        // Term 163, one-month apr number.
        result = result * PRIME + ($aprNumber1 == null ? 43 : $aprNumber1.hashCode());
        final Object $aprNumber2 = this.getAprNumber2();
        result = result * PRIME + ($aprNumber2 == null ? 43 : $aprNumber2.hashCode());
        final Object $aprNumber3 = this.getAprNumber3();
        result = result * PRIME + ($aprNumber3 == null ? 43 : $aprNumber3.hashCode());
        final Object $aprNumber4 = this.getAprNumber4();
        result = result * PRIME + ($aprNumber4 == null ? 43 : $aprNumber4.hashCode());
        final Object $aprNumber5 = this.getAprNumber5();
        result = result * PRIME + ($aprNumber5 == null ? 43 : $aprNumber5.hashCode());
        final Object $aprNumber6 = this.getAprNumber6();
        // Term 168, six-month apr number.
        result = result * PRIME + ($aprNumber6 == null ? 43 : $aprNumber6.hashCode());
        final Object $aprNumber7 = this.getAprNumber7();
        result = result * PRIME + ($aprNumber7 == null ? 43 : $aprNumber7.hashCode());
        final Object $aprNumber8 = this.getAprNumber8();
        result = result * PRIME + ($aprNumber8 == null ? 43 : $aprNumber8.hashCode());
        final Object $aprNumber9 = this.getAprNumber9();
        result = result * PRIME + ($aprNumber9 == null ? 43 : $aprNumber9.hashCode());
        final Object $aprNumber10 = this.getAprNumber10();
        result = result * PRIME + ($aprNumber10 == null ? 43 : $aprNumber10.hashCode());
        final Object $aprNumber11 = this.getAprNumber11();
        result = result * PRIME + ($aprNumber11 == null ? 43 : $aprNumber11.hashCode());
        final Object $aprNumber12 = this.getAprNumber12();
        // Term 174, one-year apr number.
        result = result * PRIME + ($aprNumber12 == null ? 43 : $aprNumber12.hashCode());
        final Object $aprNumber13 = this.getAprNumber13();
        result = result * PRIME + ($aprNumber13 == null ? 43 : $aprNumber13.hashCode());
        final Object $aprNumber14 = this.getAprNumber14();
        result = result * PRIME + ($aprNumber14 == null ? 43 : $aprNumber14.hashCode());
        final Object $aprNumber15 = this.getAprNumber15();
        result = result * PRIME + ($aprNumber15 == null ? 43 : $aprNumber15.hashCode());
        final Object $aprNumber16 = this.getAprNumber16();
        result = result * PRIME + ($aprNumber16 == null ? 43 : $aprNumber16.hashCode());
        final Object $aprNumber17 = this.getAprNumber17();
        result = result * PRIME + ($aprNumber17 == null ? 43 : $aprNumber17.hashCode());
        final Object $aprNumber18 = this.getAprNumber18();
        // Term 180, eighteen-month apr number.
        result = result * PRIME + ($aprNumber18 == null ? 43 : $aprNumber18.hashCode());
        final Object $aprNumber19 = this.getAprNumber19();
        result = result * PRIME + ($aprNumber19 == null ? 43 : $aprNumber19.hashCode());
        final Object $aprNumber20 = this.getAprNumber20();
        result = result * PRIME + ($aprNumber20 == null ? 43 : $aprNumber20.hashCode());
        final Object $aprNumber21 = this.getAprNumber21();
        result = result * PRIME + ($aprNumber21 == null ? 43 : $aprNumber21.hashCode());
        final Object $aprNumber22 = this.getAprNumber22();
        result = result * PRIME + ($aprNumber22 == null ? 43 : $aprNumber22.hashCode());
        final Object $aprNumber23 = this.getAprNumber23();
        result = result * PRIME + ($aprNumber23 == null ? 43 : $aprNumber23.hashCode());
        final Object $aprNumber24 = this.getAprNumber24();
        // Term 186, last apr slot.
        result = result * PRIME + ($aprNumber24 == null ? 43 : $aprNumber24.hashCode());
        // These four coupon counts are hashed as separate values. No relation among them is
        // checked or enforced by this method.
        final Object $couponTotalNumber = this.getCouponTotalNumber();
        // Term 187, coupon total. Integer 10 adds 10.
        result = result * PRIME + ($couponTotalNumber == null ? 43 : $couponTotalNumber.hashCode());
        final Object $couponUseNumber = this.getCouponUseNumber();
        // Term 188, used coupons.
        result = result * PRIME + ($couponUseNumber == null ? 43 : $couponUseNumber.hashCode());
        final Object $couponUnusedNumber = this.getCouponUnusedNumber();
        // Term 189, unused coupons.
        result = result * PRIME + ($couponUnusedNumber == null ? 43 : $couponUnusedNumber.hashCode());
        final Object $couponPastDueNumber = this.getCouponPastDueNumber();
        // Term 190, past-due coupons.
        result = result * PRIME + ($couponPastDueNumber == null ? 43 : $couponPastDueNumber.hashCode());
        final Object $activity = this.getActivity();
        // Boolean hash: true adds 1231 and false adds 1237, while null adds 43. All three states
        // give different terms.
        result = result * PRIME + ($activity == null ? 43 : $activity.hashCode());
        final Object $task = this.getTask();
        // Term 192, the task flag, with the same 1231, 1237 or 43.
        result = result * PRIME + ($task == null ? 43 : $task.hashCode());
        // The time fields count like any other value. Two records that agree everywhere except a
        // refreshed updateTime hash differently, so a timestamp change alone is enough to move an
        // object to another bucket.
        final Object $firstBuyTime = this.getFirstBuyTime();
        // Date hash folds getTime into 32 bits, so new Date(0) adds 0 here, the same as Integer 0
        // would.
        result = result * PRIME + ($firstBuyTime == null ? 43 : $firstBuyTime.hashCode());
        final Object $lastBuyTime = this.getLastBuyTime();
        // Term 194, last purchase time.
        result = result * PRIME + ($lastBuyTime == null ? 43 : $lastBuyTime.hashCode());
        final Object $updateTime = this.getUpdateTime();
        // Term 195, transfer time.
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        // The stored digest is treated as one more field. It is neither recomputed nor compared
        // with the other values here, so a digest that no longer matches the rest of the record
        // still changes the result on its own.
        final Object $md5Value = this.getMd5Value();
        // Term 196, digest string.
        result = result * PRIME + ($md5Value == null ? 43 : $md5Value.hashCode());
        // The identifier and code fields are mixed in with the measurements. Two records for the
        // same member and brand therefore hash alike only when every counter and date also
        // matches.
        final Object $vipId = this.getVipId();
        // Term 197, offline member id.
        result = result * PRIME + ($vipId == null ? 43 : $vipId.hashCode());
        final Object $brandCode = this.getBrandCode();
        // Term 198, offline brand code.
        result = result * PRIME + ($brandCode == null ? 43 : $brandCode.hashCode());
        final Object $offlineCompanyCode = this.getOfflineCompanyCode();
        // Term 199, offline company code.
        result = result * PRIME + ($offlineCompanyCode == null ? 43 : $offlineCompanyCode.hashCode());
        final Object $activeStoreOfflineCode = this.getActiveStoreOfflineCode();
        // Term 200, active store code.
        result = result * PRIME + ($activeStoreOfflineCode == null ? 43 : $activeStoreOfflineCode.hashCode());
        final Object $skus = this.getSkus();
        // Term 201, the skus string, so reordered ids give a different term.
        result = result * PRIME + ($skus == null ? 43 : $skus.hashCode());
        final Object $skuCate1s = this.getSkuCate1s();
        // Term 202, category level 1.
        result = result * PRIME + ($skuCate1s == null ? 43 : $skuCate1s.hashCode());
        final Object $skuCate2s = this.getSkuCate2s();
        // Term 203, category level 2.
        result = result * PRIME + ($skuCate2s == null ? 43 : $skuCate2s.hashCode());
        final Object $skuCate3s = this.getSkuCate3s();
        // Term 204, category level 3.
        result = result * PRIME + ($skuCate3s == null ? 43 : $skuCate3s.hashCode());
        final Object $skuBrands = this.getSkuBrands();
        // Term 205, brand list.
        result = result * PRIME + ($skuBrands == null ? 43 : $skuBrands.hashCode());
        final Object $skuPropertyValues = this.getSkuPropertyValues();
        // Term 206, property values.
        result = result * PRIME + ($skuPropertyValues == null ? 43 : $skuPropertyValues.hashCode());
        final Object $skuSpces = this.getSkuSpces();
        // Term 207, spec string.
        result = result * PRIME + ($skuSpces == null ? 43 : $skuSpces.hashCode());
        // These are the last terms. A field appended after them leaves the arithmetic for earlier
        // fields unchanged but multiplies the whole accumulated value by 59 once more, so every
        // hash changes.
        final Object $expiringIntegral = this.getExpiringIntegral();
        // Term 208, expiring points.
        result = result * PRIME + ($expiringIntegral == null ? 43 : $expiringIntegral.hashCode());
        final Object $expiringIntegralTime = this.getExpiringIntegralTime();
        // Term 209, the last one. Its hash is added once with no further multiply, so it shifts
        // the result by at most its own hash.
        result = result * PRIME + ($expiringIntegralTime == null ? 43 : $expiringIntegralTime.hashCode());
        // The result can be any int, including negative values and 0. Code that turns it into an
        // array index must map negatives into range, for example with Math.floorMod, rather than
        // using the plain % operator.
        return result;
    }

}
