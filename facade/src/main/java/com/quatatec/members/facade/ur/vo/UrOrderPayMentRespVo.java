/*
 * Holds one payment line of an order, with its pay type, its paid amount, and that payment split
 * into principal and gift parts.
 */
package com.quatatec.members.facade.ur.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UrOrderPayMentRespVo {

  private Integer payTypeId;
  private String payTypeName;
  private BigDecimal payAmount;

  @ApiModelProperty("订单支付本金金额")
  private BigDecimal amount;
  @ApiModelProperty("订单支付赠送金额")
  private BigDecimal giveAmount;
}
