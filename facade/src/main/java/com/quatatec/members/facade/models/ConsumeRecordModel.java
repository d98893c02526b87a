/*
 * Holds one consumption record as a mutable bean mapped by JPA annotations to the
 * t_mbr_consume_record table, keyed by consumeId. Values move in and out only through plain
 * getters and setters, which store and return the given references as they are. equals, canEqual
 * and hashCode all read the same ten fields through the getters, so two records that are equal
 * always hash alike, and toString prints those same ten fields.
 */
package com.quatatec.members.facade.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "t_mbr_consume_record")
public class ConsumeRecordModel extends BaseModel implements Serializable {
    /**
     * The pinned serialVersionUID keeps serialized records readable across builds only while this
     * exact value is kept; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -6590368922257975070L;
    /**
     * consumeId is the primary key; as an Integer it stays null until set, and two unsaved records
     * with null ids are still equal if every other field matches.
     */
    @Id
    private Integer consumeId;
    private String memberCode;
    private String orderNo;
    private String tradeChannel;
    private String storeName;
    /**
     * goodsIds and orderDetail are kept as single strings; nothing in this class parses or
     * validates their content.
     */
    private String goodsIds;
    private String orderDetail;
    /**
     * equals compares totalPrices with BigDecimal.equals, which also checks scale, so 10.0 and
     * 10.00 make two records unequal and give them different hash codes.
     */
    private BigDecimal totalPrices;
    /**
     * useIntegral is a boxed Integer, so null is allowed and counts as different from 0 in equals
     * and hashCode.
     */
    private Integer useIntegral;
    /**
     * orderTime is a mutable Date; the getter and setter hand over the same object, so changing it
     * afterwards changes this record and its hashCode.
     */
    private Date    orderTime;

    public Integer getConsumeId() {
        return consumeId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public BigDecimal getTotalPrices() {
        return totalPrices;
    }

    public Integer getUseIntegral() {
        return useIntegral;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public void setConsumeId(final Integer consumeId) {
        this.consumeId = consumeId;
    }

    public void setMemberCode(final String memberCode) {
        this.memberCode = memberCode;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTradeChannel(final String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setStoreName(final String storeName) {
        this.storeName = storeName;
    }

    public void setGoodsIds(final String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public void setOrderDetail(final String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setTotalPrices(final BigDecimal totalPrices) {
        this.totalPrices = totalPrices;
    }

    public void setUseIntegral(final Integer useIntegral) {
        this.useIntegral = useIntegral;
    }

    public void setOrderTime(final Date orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConsumeRecordModel)) return false;
        ConsumeRecordModel other = (ConsumeRecordModel) o;
        // Asking the other object's canEqual keeps equals symmetric: if a subclass overrides
        // canEqual to reject plain ConsumeRecordModel objects, both directions return false.
        if (!other.canEqual((Object) this)) return false;
        final Object this$consumeId = this.getConsumeId();
        final Object other$consumeId = other.getConsumeId();
        // Each field uses the same null-safe test: two nulls match, a null and a non-null do not,
        // and otherwise the field's own equals decides; the first mismatch returns false at once.
        if (this$consumeId == null ? other$consumeId != null : !this$consumeId.equals(other$consumeId)) return false;
        final Object this$memberCode = this.getMemberCode();
        final Object other$memberCode = other.getMemberCode();
        if (this$memberCode == null ? other$memberCode != null : !this$memberCode.equals(other$memberCode))
            return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$tradeChannel = this.getTradeChannel();
        final Object other$tradeChannel = other.getTradeChannel();
        if (this$tradeChannel == null ? other$tradeChannel != null : !this$tradeChannel.equals(other$tradeChannel))
            return false;
        final Object this$storeName = this.getStoreName();
        final Object other$storeName = other.getStoreName();
        if (this$storeName == null ? other$storeName != null : !this$storeName.equals(other$storeName)) return false;
        final Object this$goodsIds = this.getGoodsIds();
        final Object other$goodsIds = other.getGoodsIds();
        if (this$goodsIds == null ? other$goodsIds != null : !this$goodsIds.equals(other$goodsIds)) return false;
        final Object this$orderDetail = this.getOrderDetail();
        final Object other$orderDetail = other.getOrderDetail();
        if (this$orderDetail == null ? other$orderDetail != null : !this$orderDetail.equals(other$orderDetail))
            return false;
        final Object this$totalPrices = this.getTotalPrices();
        final Object other$totalPrices = other.getTotalPrices();
        if (this$totalPrices == null ? other$totalPrices != null : !this$totalPrices.equals(other$totalPrices))
            return false;
        final Object this$useIntegral = this.getUseIntegral();
        final Object other$useIntegral = other.getUseIntegral();
        if (this$useIntegral == null ? other$useIntegral != null : !this$useIntegral.equals(other$useIntegral))
            return false;
        final Object this$orderTime = this.getOrderTime();
        final Object other$orderTime = other.getOrderTime();
        if (this$orderTime == null ? other$orderTime != null : !this$orderTime.equals(other$orderTime)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass; equals calls it on the other object, so a
     * subclass that adds fields needs to override both methods to keep equality consistent.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ConsumeRecordModel;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result*59 plus the field's hash, using 43 for a
        // null field; with consumeId null the first step gives 1*59+43 = 102, and a null
        // memberCode then gives 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $consumeId = this.getConsumeId();
        // Plain int arithmetic is used, so after several fields the running value wraps on
        // overflow instead of failing.
        result = result * PRIME + ($consumeId == null ? 43 : $consumeId.hashCode());
        final Object $memberCode = this.getMemberCode();
        result = result * PRIME + ($memberCode == null ? 43 : $memberCode.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $tradeChannel = this.getTradeChannel();
        result = result * PRIME + ($tradeChannel == null ? 43 : $tradeChannel.hashCode());
        final Object $storeName = this.getStoreName();
        result = result * PRIME + ($storeName == null ? 43 : $storeName.hashCode());
        final Object $goodsIds = this.getGoodsIds();
        result = result * PRIME + ($goodsIds == null ? 43 : $goodsIds.hashCode());
        final Object $orderDetail = this.getOrderDetail();
        result = result * PRIME + ($orderDetail == null ? 43 : $orderDetail.hashCode());
        final Object $totalPrices = this.getTotalPrices();
        result = result * PRIME + ($totalPrices == null ? 43 : $totalPrices.hashCode());
        final Object $useIntegral = this.getUseIntegral();
        result = result * PRIME + ($useIntegral == null ? 43 : $useIntegral.hashCode());
        final Object $orderTime = this.getOrderTime();
        result = result * PRIME + ($orderTime == null ? 43 : $orderTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null and includes orderDetail in full, so a
        // long detail string makes the whole output long.
        return "ConsumeRecordModel(consumeId=" + this.getConsumeId() + ", memberCode=" + this.getMemberCode() + ", orderNo=" + this.getOrderNo() + ", tradeChannel=" + this.getTradeChannel() + ", storeName=" + this.getStoreName() + ", goodsIds=" + this.getGoodsIds() + ", orderDetail=" + this.getOrderDetail() + ", totalPrices=" + this.getTotalPrices() + ", useIntegral=" + this.getUseIntegral() + ", orderTime=" + this.getOrderTime() + ")";
    }
}
