/*
 * Serializable response view of a flash-sale SKU, pairing the activity goods id with the SKU's
 * names, activity prices, price type and activity stock. Lombok generates getters, setters and
 * toString, and no validation is declared.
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
public class SeckillActivityGoodsSkuResponseVO implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles while it
     * stays unchanged.
     */
    private static final long serialVersionUID = 2863254917455242188L;
    @ApiModelProperty("活动商品id")
    private Integer activityGoodsId;

    @ApiModelProperty(value = "sku编号")
    private String skuNo;
    @ApiModelProperty(value = "商品名称")
    private String goodsName;
    @ApiModelProperty(value = "规格名称")
    private String specName;

    @ApiModelProperty(value = "秒杀积分价格")
    private Long activityPrice;

    @ApiModelProperty(value = "秒杀现金价")
    private BigDecimal activityCashPrice;

    @ApiModelProperty("价格类型 0积分价 1现金价 2积分+现金 （商品明细第一个）")
    private String priceType;

    @ApiModelProperty(value = "秒杀库存")
    private Integer activityStock;

}
