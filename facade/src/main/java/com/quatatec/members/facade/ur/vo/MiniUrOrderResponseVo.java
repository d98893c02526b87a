package com.quatatec.members.facade.ur.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 小程序—适用于查询用户订单信息
 */
@Data
public class MiniUrOrderResponseVo {

    /**
     * 业务单号
     */
    private String orderNo;

    /**
     * 业务单类型名称
     */
    private String orderTypeName;

    /**
     * 业务单日期
     */
    private Date placeOrderTime;

    /**
     * 订单金额
     */
    private BigDecimal tradeAmount;
}
