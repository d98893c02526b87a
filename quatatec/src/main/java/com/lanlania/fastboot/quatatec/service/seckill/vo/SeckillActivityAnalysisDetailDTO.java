/*
 * Serializable holder for one row of seckill activity analysis, pairing club and goods identity
 * with order totals for an activity; Lombok generates its getters, setters and toString, so the
 * fields carry no logic of their own.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

@Getter
@Setter
@ToString
public class SeckillActivityAnalysisDetailDTO implements Serializable{


    /**
     * Fixed explicitly so Java serialization does not derive an id from the class shape;
     * SeckillActivityAnalysisRequestVO declares the same value.
     */
    private static final long serialVersionUID = 2103794379957371824L;
    @ApiModelProperty("所属俱乐部")
    private String clubName;

    @ApiModelProperty("商品名称")
    private String goodsName;

    @ApiModelProperty("商品编号")
    private String goodsNo;

    @ApiModelProperty("订单状态")
    private String orderStatus;

    /**
     * Declared Long while the order counts below are Integer, so a summed stock is not limited to
     * the int range.
     */
    @ApiModelProperty("秒杀活动剩余库存和")
    private Long activityStock;

    @ApiModelProperty("活动商品对应的下单数")
    private Integer goodsOrderNum;

    @ApiModelProperty("活动商品对应的下单商品件数")
    private Integer goodsOrderPieceNum;

    /**
     * Cash uses BigDecimal for exact decimal amounts, whereas points are whole numbers held in an
     * Integer.
     */
    @ApiModelProperty("活动商品对应的下单商品现金金额")
    private BigDecimal goodsOrderCashNum;

    @ApiModelProperty("活动商品对应的下单商品积分数")
    private Integer goodsOrderIntegralNum;

    @ApiModelProperty("活动商品对应的下单人数")
    private Integer goodsOrderPeopleNum;

    @ApiModelProperty("活动编号")
    private String activityCode;

}
