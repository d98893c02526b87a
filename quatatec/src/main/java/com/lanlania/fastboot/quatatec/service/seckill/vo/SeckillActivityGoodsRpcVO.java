/*
 * Extends the integral goods entity with activity price, cash price, price type, sort order, code
 * and stock fields; Lombok's toString covers only these own fields.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import com.lanlania.fastboot.quatatec.entity.IntegralGoods;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class SeckillActivityGoodsRpcVO extends IntegralGoods {

    private static final long serialVersionUID = -7486051373902446632L;

    private Long activityPrice;

    private BigDecimal activityCashPrice;

    private String activityPriceType;

    private Integer activityGoodsSort;

    private Integer activityGoodsId;

    private String activityCode;

    /**
     * Starts at zero rather than null, so an unset count reads as no goods ordered.
     */
    private Integer orderGoodsNum = 0;

    private Integer totalStock;
}
