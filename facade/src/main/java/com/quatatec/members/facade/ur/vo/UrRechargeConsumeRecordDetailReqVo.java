/*
 * Request value object describing one order record: its number, placement time, paid amount and
 * whether it is a normal order or a refund, scoped by company and brand ids.
 */
package com.quatatec.members.facade.ur.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class UrRechargeConsumeRecordDetailReqVo {
    @ApiModelProperty(value = "订单单号")
    private String orderNo;

    @ApiModelProperty(value = "下单时间")
    private Date placeOrderTime;

    @ApiModelProperty(value = "订单支付金额")
    private BigDecimal orderPayMoney;

    /**
     * Boxed Boolean, so the flag can also be null.
     */
    @ApiModelProperty(value = "正单 or 退单")
    private Boolean Chargeback;

    private Long sysCompanyId;
    private Long sysBrandId;

}
