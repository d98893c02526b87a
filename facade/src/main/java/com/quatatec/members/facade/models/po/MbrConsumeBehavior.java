/*
 * Holds one serializable row of per-member consumption statistics, keyed by company, brand and
 * member code, as a Lombok @Data bean with generated getters, setters, equals, hashCode and
 * toString. Seven metric families (consume amount and count, refund amount and count, pctAmount,
 * discountRate, aprNumber) each have an All field followed by twenty-four fields numbered 1 to 24.
 * The class has no logic of its own. MbrConsumeBehaviorExample builds the conditions that select
 * these rows.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class MbrConsumeBehavior implements Serializable {
    /**
     * Every field here is a wrapper or object type, never a primitive, so each one stays null
     * until it is set.
     */
    private Long mbrConsumeBehaviorId;

    /**
     * sysCompanyId, brandId, memberCode and valid are the only fields that
     * MbrConsumeBehaviorExample can filter on.
     */
    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    /**
     * Integer, so it holds whole values only, unlike highestNumber and price, which are
     * BigDecimal.
     */
    private Integer consumeDiscount;

    private Integer consumeNumber;

    private BigDecimal highestNumber;

    /**
     * Kept as a String rather than a number, so any structure inside it is interpreted by callers,
     * not by this class.
     */
    private String consumeChannelRate;

    private BigDecimal price;

    private Integer groupNewMember;

    private Integer memberLiveness;

    /**
     * Opens the first series: one All field, then consumeAmount1 to consumeAmount24. The six
     * series below use the same layout, so adding a 25th slot means adding a field to each of the
     * seven series. Nothing in this class computes the All field from the numbered fields or
     * checks it against them.
     */
    private BigDecimal consumeAmountAll;

    private BigDecimal consumeAmount1;

    private BigDecimal consumeAmount2;

    private BigDecimal consumeAmount3;

    private BigDecimal consumeAmount4;

    private BigDecimal consumeAmount5;

    private BigDecimal consumeAmount6;

    private BigDecimal consumeAmount7;

    private BigDecimal consumeAmount8;

    private BigDecimal consumeAmount9;

    private BigDecimal consumeAmount10;

    private BigDecimal consumeAmount11;

    private BigDecimal consumeAmount12;

    private BigDecimal consumeAmount13;

    private BigDecimal consumeAmount14;

    private BigDecimal consumeAmount15;

    private BigDecimal consumeAmount16;

    private BigDecimal consumeAmount17;

    private BigDecimal consumeAmount18;

    private BigDecimal consumeAmount19;

    private BigDecimal consumeAmount20;

    private BigDecimal consumeAmount21;

    private BigDecimal consumeAmount22;

    private BigDecimal consumeAmount23;

    private BigDecimal consumeAmount24;

    /**
     * Counts are Integer while amounts are BigDecimal, so a count and its amount at the same index
     * have different types, for example consumeNumber3 beside consumeAmount3.
     */
    private Integer consumeNumberAll;

    private Integer consumeNumber1;

    private Integer consumeNumber2;

    private Integer consumeNumber3;

    private Integer consumeNumber4;

    private Integer consumeNumber5;

    private Integer consumeNumber6;

    private Integer consumeNumber7;

    private Integer consumeNumber8;

    private Integer consumeNumber9;

    private Integer consumeNumber10;

    private Integer consumeNumber11;

    private Integer consumeNumber12;

    private Integer consumeNumber13;

    private Integer consumeNumber14;

    private Integer consumeNumber15;

    private Integer consumeNumber16;

    private Integer consumeNumber17;

    private Integer consumeNumber18;

    private Integer consumeNumber19;

    private Integer consumeNumber20;

    private Integer consumeNumber21;

    private Integer consumeNumber22;

    private Integer consumeNumber23;

    private Integer consumeNumber24;

    /**
     * The refund series mirrors the consume series: BigDecimal amounts here and Integer counts in
     * refundNumberAll to refundNumber24.
     */
    private BigDecimal refundAmountAll;

    private BigDecimal refundAmount1;

    private BigDecimal refundAmount2;

    private BigDecimal refundAmount3;

    private BigDecimal refundAmount4;

    private BigDecimal refundAmount5;

    private BigDecimal refundAmount6;

    private BigDecimal refundAmount7;

    private BigDecimal refundAmount8;

    private BigDecimal refundAmount9;

    private BigDecimal refundAmount10;

    private BigDecimal refundAmount11;

    private BigDecimal refundAmount12;

    private BigDecimal refundAmount13;

    private BigDecimal refundAmount14;

    private BigDecimal refundAmount15;

    private BigDecimal refundAmount16;

    private BigDecimal refundAmount17;

    private BigDecimal refundAmount18;

    private BigDecimal refundAmount19;

    private BigDecimal refundAmount20;

    private BigDecimal refundAmount21;

    private BigDecimal refundAmount22;

    private BigDecimal refundAmount23;

    private BigDecimal refundAmount24;

    private Integer refundNumberAll;

    private Integer refundNumber1;

    private Integer refundNumber2;

    private Integer refundNumber3;

    private Integer refundNumber4;

    private Integer refundNumber5;

    private Integer refundNumber6;

    private Integer refundNumber7;

    private Integer refundNumber8;

    private Integer refundNumber9;

    private Integer refundNumber10;

    private Integer refundNumber11;

    private Integer refundNumber12;

    private Integer refundNumber13;

    private Integer refundNumber14;

    private Integer refundNumber15;

    private Integer refundNumber16;

    private Integer refundNumber17;

    private Integer refundNumber18;

    private Integer refundNumber19;

    private Integer refundNumber20;

    private Integer refundNumber21;

    private Integer refundNumber22;

    private Integer refundNumber23;

    private Integer refundNumber24;

    private BigDecimal pctAmountAll;

    private BigDecimal pctAmount1;

    private BigDecimal pctAmount2;

    private BigDecimal pctAmount3;

    private BigDecimal pctAmount4;

    private BigDecimal pctAmount5;

    private BigDecimal pctAmount6;

    private BigDecimal pctAmount7;

    private BigDecimal pctAmount8;

    private BigDecimal pctAmount9;

    private BigDecimal pctAmount10;

    private BigDecimal pctAmount11;

    private BigDecimal pctAmount12;

    private BigDecimal pctAmount13;

    private BigDecimal pctAmount14;

    private BigDecimal pctAmount15;

    private BigDecimal pctAmount16;

    private BigDecimal pctAmount17;

    private BigDecimal pctAmount18;

    private BigDecimal pctAmount19;

    private BigDecimal pctAmount20;

    private BigDecimal pctAmount21;

    private BigDecimal pctAmount22;

    private BigDecimal pctAmount23;

    private BigDecimal pctAmount24;

    /**
     * Integer, unlike the BigDecimal pctAmount series above, so discount rates carry whole numbers
     * only.
     */
    private Integer discountRateAll;

    private Integer discountRate1;

    private Integer discountRate2;

    private Integer discountRate3;

    private Integer discountRate4;

    private Integer discountRate5;

    private Integer discountRate6;

    private Integer discountRate7;

    private Integer discountRate8;

    private Integer discountRate9;

    private Integer discountRate10;

    private Integer discountRate11;

    private Integer discountRate12;

    private Integer discountRate13;

    private Integer discountRate14;

    private Integer discountRate15;

    private Integer discountRate16;

    private Integer discountRate17;

    private Integer discountRate18;

    private Integer discountRate19;

    private Integer discountRate20;

    private Integer discountRate21;

    private Integer discountRate22;

    private Integer discountRate23;

    private Integer discountRate24;

    /**
     * BigDecimal despite the Number suffix, unlike consumeNumber and refundNumber, which are
     * Integer.
     */
    private BigDecimal aprNumberAll;

    private BigDecimal aprNumber1;

    private BigDecimal aprNumber2;

    private BigDecimal aprNumber3;

    private BigDecimal aprNumber4;

    private BigDecimal aprNumber5;

    private BigDecimal aprNumber6;

    private BigDecimal aprNumber7;

    private BigDecimal aprNumber8;

    private BigDecimal aprNumber9;

    private BigDecimal aprNumber10;

    private BigDecimal aprNumber11;

    private BigDecimal aprNumber12;

    private BigDecimal aprNumber13;

    private BigDecimal aprNumber14;

    private BigDecimal aprNumber15;

    private BigDecimal aprNumber16;

    private BigDecimal aprNumber17;

    private BigDecimal aprNumber18;

    private BigDecimal aprNumber19;

    private BigDecimal aprNumber20;

    private BigDecimal aprNumber21;

    private BigDecimal aprNumber22;

    private BigDecimal aprNumber23;

    private BigDecimal aprNumber24;

    /**
     * Four coupon counts stored independently; nothing here keeps couponTotalNumber equal to the
     * sum of the other three.
     */
    private Integer couponTotalNumber;

    private Integer couponUseNumber;

    private Integer couponUnusedNumber;

    private Integer couponPastDueNumber;

    /**
     * Boolean wrappers can be true, false or null. A test such as if (getActivity()) unboxes the
     * value and throws NullPointerException when it is null.
     */
    private Boolean activity;

    private Boolean task;

    /**
     * java.util.Date is mutable, and Lombok's getter returns the stored object itself, so changing
     * the returned Date changes this bean.
     */
    private Date firstBuyTime;

    private Date lastBuyTime;

    private Date updateTime;

    private String md5Value;

    /**
     * String codes stored beside the numeric brandId and sysCompanyId; this class does not keep
     * the two forms consistent.
     */
    private String vipId;

    private String brandCode;

    private String offlineCompanyCode;

    private String activeStoreOfflineCode;

    private Integer expiringIntegral;

    private Date expiringIntegralTime;

    private Boolean valid;

    /**
     * Fixed at 1L, so Java serialization accepts streams written before fields were added or
     * removed; fields missing from the stream arrive as null.
     */
    private static final long serialVersionUID = 1L;
}
