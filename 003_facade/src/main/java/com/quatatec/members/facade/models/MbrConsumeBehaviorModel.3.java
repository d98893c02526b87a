package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Table;

import org.springframework.format.annotation.DateTimeFormat;

@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel extends BaseModel {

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
     * 消费件数
     */
    @ApiModelProperty(value = "消费件数", name = "consumeNumber", required = false, example = "消费件数")
    private Integer consumeNumber;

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
     * 消费次数累计
     */
    @ApiModelProperty(value = "消费次数累计", name = "consumeNumberAll", required = false, example = "消费次数累计")
    private Integer consumeNumberAll;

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
        return mbrConsumeBehaviorId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getMemberCode() {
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
        return groupNewMember;
    }

    public Integer getMemberLiveness() {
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
        return consumeAmount2;
    }

    public BigDecimal getConsumeAmount3() {
        return consumeAmount3;
    }

    public BigDecimal getConsumeAmount4() {
        return consumeAmount4;
    }

    public BigDecimal getConsumeAmount5() {
        return consumeAmount5;
    }

    public BigDecimal getConsumeAmount6() {
        return consumeAmount6;
    }

    public BigDecimal getConsumeAmount7() {
        return consumeAmount7;
    }

    public BigDecimal getConsumeAmount8() {
        return consumeAmount8;
    }

    public BigDecimal getConsumeAmount9() {
        return consumeAmount9;
    }

    public BigDecimal getConsumeAmount10() {
        return consumeAmount10;
    }

    public BigDecimal getConsumeAmount11() {
        return consumeAmount11;
    }

    public BigDecimal getConsumeAmount12() {
        return consumeAmount12;
    }

    public BigDecimal getConsumeAmount13() {
        return consumeAmount13;
    }

    public BigDecimal getConsumeAmount14() {
        return consumeAmount14;
    }

    public BigDecimal getConsumeAmount15() {
        return consumeAmount15;
    }

    public BigDecimal getConsumeAmount16() {
        return consumeAmount16;
    }

    public BigDecimal getConsumeAmount17() {
        return consumeAmount17;
    }

    public BigDecimal getConsumeAmount18() {
        return consumeAmount18;
    }

    public BigDecimal getConsumeAmount19() {
        return consumeAmount19;
    }

    public BigDecimal getConsumeAmount20() {
        return consumeAmount20;
    }

    public BigDecimal getConsumeAmount21() {
        return consumeAmount21;
    }

    public BigDecimal getConsumeAmount22() {
        return consumeAmount22;
    }

    public BigDecimal getConsumeAmount23() {
        return consumeAmount23;
    }

    public BigDecimal getConsumeAmount24() {
        return consumeAmount24;
    }

    /**
     * Cumulative count of purchases, as an Integer that may be null.
     */
    public Integer getConsumeNumberAll() {
        return consumeNumberAll;
    }

    public Integer getConsumeNumber1() {
        return consumeNumber1;
    }

    public Integer getConsumeNumber2() {
        return consumeNumber2;
    }

    public Integer getConsumeNumber3() {
        return consumeNumber3;
    }

    public Integer getConsumeNumber4() {
        return consumeNumber4;
    }

    public Integer getConsumeNumber5() {
        return consumeNumber5;
    }

    public Integer getConsumeNumber6() {
        return consumeNumber6;
    }

    public Integer getConsumeNumber7() {
        return consumeNumber7;
    }

    public Integer getConsumeNumber8() {
        return consumeNumber8;
    }

    public Integer getConsumeNumber9() {
        return consumeNumber9;
    }

    public Integer getConsumeNumber10() {
        return consumeNumber10;
    }

    public Integer getConsumeNumber11() {
        return consumeNumber11;
    }

    public Integer getConsumeNumber12() {
        return consumeNumber12;
    }

    public Integer getConsumeNumber13() {
        return consumeNumber13;
    }

    public Integer getConsumeNumber14() {
        return consumeNumber14;
    }

    public Integer getConsumeNumber15() {
        return consumeNumber15;
    }

    public Integer getConsumeNumber16() {
        return consumeNumber16;
    }

    public Integer getConsumeNumber17() {
        return consumeNumber17;
    }

    public Integer getConsumeNumber18() {
        return consumeNumber18;
    }

    public Integer getConsumeNumber19() {
        return consumeNumber19;
    }

    public Integer getConsumeNumber20() {
        return consumeNumber20;
    }

    public Integer getConsumeNumber21() {
        return consumeNumber21;
    }

    public Integer getConsumeNumber22() {
        return consumeNumber22;
    }

    public Integer getConsumeNumber23() {
        return consumeNumber23;
    }

    public Integer getConsumeNumber24() {
        return consumeNumber24;
    }

    public BigDecimal getRefundAmountAll() {
        return refundAmountAll;
    }

    public BigDecimal getRefundAmount1() {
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
        return refundAmount10;
    }
}
