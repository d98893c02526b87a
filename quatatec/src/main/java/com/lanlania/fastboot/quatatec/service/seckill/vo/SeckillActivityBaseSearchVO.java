/*
 * Serializable search criteria for seckill lookups, naming an activity and goods by code or id,
 * plus paging values and an embedded IntegralOrders entity.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import com.lanlania.fastboot.quatatec.entity.IntegralOrders;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
public class SeckillActivityBaseSearchVO implements Serializable {
    private static final long serialVersionUID = -1597709437655323454L;
    private String activityCode;

    private String goodsNo;

    private Integer goodsId;

    /**
     * Boxed paging values can be null, so callers must check them before unboxing.
     */
    private Integer pageIndex;

    private Integer pageSize;

    private IntegralOrders integralOrders;
}
