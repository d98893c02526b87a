/*
 * Response value object for one recharge-card consumption record in detail. It carries the order
 * number and time, its product lines, its payment lines, the paid total and a flag separating a
 * normal order from a refund. Lombok supplies accessors, constructors and a builder.
 */
package com.quatatec.members.facade.ur.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UrRechargeConsumeRecordDetailResVo {
    @ApiModelProperty("订单号")
    private String orderNo;

    @ApiModelProperty("下单时间")
    private Date placeOrderTime;

    @ApiModelProperty("订单详情")
    private List<UrOrderDetailResponseVo> productDetail;

    @ApiModelProperty("支付详情")
    private List<UrOrderPayMentRespVo> urOrderPayMentResponseVoList;

    @ApiModelProperty("订单支付金额")
    private BigDecimal orderPayMoney;

    /**
     * The field is a boxed Boolean, so it can be null. Lombok derives getChargeback and
     * setChargeback from the capitalised name.
     */
    @ApiModelProperty("正单 or 退单")
    private Boolean Chargeback;

}
