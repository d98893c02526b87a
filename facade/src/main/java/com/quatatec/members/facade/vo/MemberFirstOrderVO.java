/*
 * Pairs a member's info model with an order model in one serializable holder, with getters,
 * setters and value-based equals, hashCode and toString over both fields.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderModel;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if each non-null field value is itself
 * serializable. The stream version id is computed by the runtime from the class shape, so adding
 * or changing fields changes it.
 */
public class MemberFirstOrderVO implements Serializable {


    private MemberInfoModel memberInfoModel;
    private OrderModel orderModel;


    public MemberInfoModel getMemberInfoModel() {
        return memberInfoModel;
    }

    public OrderModel getOrderModel() {
        return orderModel;
    }

    public void setMemberInfoModel(MemberInfoModel memberInfoModel) {
        this.memberInfoModel = memberInfoModel;
    }

    public void setOrderModel(OrderModel orderModel) {
        this.orderModel = orderModel;
    }

    /**
     * Equal only when both fields match, with null matching only null; calling canEqual on the
     * other side keeps the check symmetric for subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberFirstOrderVO)) return false;
        MemberFirstOrderVO other = (MemberFirstOrderVO) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$memberInfoModel = this.getMemberInfoModel();
        Object other$memberInfoModel = other.getMemberInfoModel();
        if (this$memberInfoModel == null ? other$memberInfoModel != null : !this$memberInfoModel.equals(other$memberInfoModel))
            return false;
        Object this$orderModel = this.getOrderModel();
        Object other$orderModel = other.getOrderModel();
        if (this$orderModel == null ? other$orderModel != null : !this$orderModel.equals(other$orderModel))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MemberFirstOrderVO;
    }

    /**
     * Starts at 1 and folds in each field as result*59 plus its hash, or 43 when null; two null
     * fields give (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $memberInfoModel = this.getMemberInfoModel();
        result = result * PRIME + ($memberInfoModel == null ? 43 : $memberInfoModel.hashCode());
        Object $orderModel = this.getOrderModel();
        result = result * PRIME + ($orderModel == null ? 43 : $orderModel.hashCode());
        return result;
    }

    public String toString() {
        return "MemberFirstOrderVO(memberInfoModel=" + this.getMemberInfoModel() + ", orderModel=" + this.getOrderModel() + ")";
    }
}
