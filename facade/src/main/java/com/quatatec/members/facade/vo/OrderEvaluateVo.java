/*
 * Carries an order's evaluation, inherited from the base evaluation model, together with the
 * rating records for the order's detail entries.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.OrderEvaluateModel;
import com.quatatec.members.facade.models.OrderRateModel;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 订单评价信息
 */
@Data
public class OrderEvaluateVo extends OrderEvaluateModel {

    /**
     * Holds the detail-level ratings that belong to this order's evaluation.
     */
    @ApiModelProperty(value = "所属订单详细评价",name = "orderDetailEvaluateModels")
    private List<OrderRateModel> orderDetailEvaluateModels;

}
