/*
 * Pairs an order number with its item count.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 商品秀订单商品数量结果对象
 */
@ApiModel("商品秀订单商品数量结果对象")
@Getter
@Setter
public class MallShareOrderCommodityNumResponseVO {

    @ApiModelProperty(name = "orderNo", value = "订单编号",example = "")
    private String orderNo;

    /**
     * Long, unlike the Integer item counts in the achievement result.
     */
    @ApiModelProperty(name = "commodityNum",value = "商品数量",example = "1L")
    private Long commodityNum;

}
