/*
 * Response value object for one row of a recharge-card consumption list: the ordering store, order
 * time, amount drawn from the card and order number. Lombok supplies accessors, constructors and a
 * builder.
 */
package com.quatatec.members.facade.ur.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UrRechargeConsumeRecordResVo {
    @ApiModelProperty("下单店铺")
    private String consumeStoreName;

    @ApiModelProperty("下单时间")
    private Date placeOrderTime;

    @ApiModelProperty("订单消费储蓄卡金额")
    private BigDecimal tradeAmount;

    @ApiModelProperty("订单编号")
    private String orderNo;

    private Long sysCompanyId;

    private Long sysBrandId;

}
