package com.quatatec.members.facade.models.bo;

import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.vo.OrderUsedCouponVo;
import com.quatatec.members.facade.vo.OrderUsedPaymentVo;
import lombok.Data;

import java.util.List;

/**
 * Order361Bo
 */
@Data
public class Order361Bo {
    /**
     * 订单信息
     */
    private OrderModel orderModel;

    /**
     * 订单明细 list
     */
    private List<OrderDetailModel> detailModels;

    /**
     * 使用券
     */
    private List<OrderUsedCouponVo> couponInfo;

    /**
     * 支付信息
     */
    private List<OrderUsedPaymentVo> orderPayMent;

}
