/*
 * Serializable request carrying order, goods, club and member fields for seckill activity
 * analysis, with Lombok generating its accessors and toString; activityCode is the only
 * constrained field.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotBlank;

@Getter
@Setter
@ToString
public class SeckillActivityAnalysisRequestVO implements Serializable {

    private static final long serialVersionUID = 2103794379957371824L;

    @ApiModelProperty("订单编号")
    private String orderNo;
    @ApiModelProperty("商品名称")
    private String goodsName;
    @ApiModelProperty("所属俱乐部")
    private String clubName;
    @ApiModelProperty("所属俱乐部id")
    private String clubId;
    @ApiModelProperty("商品编号")
    private String goodsNo;

    @ApiModelProperty("订单支付状态")
    private String orderPayStatus;

    @ApiModelProperty("下单件数")
    private Integer orderPieceNum;

    /**
     * BigDecimal keeps the cash amount exact, avoiding floating-point rounding.
     */
    @ApiModelProperty("下单现金金额")
    private BigDecimal orderCashNum;
    @ApiModelProperty("下单积分数")
    private Integer orderIntegralNum;
    @ApiModelProperty("下单时间")
    private Date orderTime;
    @ApiModelProperty("下单人")
    private String memberCode;

    @NotBlank(message = "活动编码不能为空")
    private String activityCode;

}
