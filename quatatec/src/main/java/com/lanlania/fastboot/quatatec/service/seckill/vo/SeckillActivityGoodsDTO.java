/*
 * Holds one goods entry of a seckill activity as request data checked by Bean Validation, with
 * Lombok generating accessors, equals, hashCode and toString. Goods id, number, name and price
 * type must be present, and every sku in the list is validated in turn.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

@Data
public class SeckillActivityGoodsDTO {

    private Integer id;

    @ApiModelProperty(value = "商品id")
    @NotNull(message = "商品id不能为空")
    private Integer goodsId;

    @ApiModelProperty(value = "商品编号")
    @NotBlank(message = "商品编号不能为空")
    private String goodsNo;

    @ApiModelProperty(value = "商品名称")
    @NotBlank(message = "商品名称不能为空")
    private String goodsName;

    @ApiModelProperty(value = "秒杀积分价格")
    private Long price;

    @ApiModelProperty(value = "现金价格", name = "cash_price")
    private BigDecimal cashPrice;

    @ApiModelProperty(value = "秒杀商品排序")
    private Integer activityGoodsSort;

    /**
     * Blank or whitespace-only strings are rejected as well as null.
     */
    @ApiModelProperty(value = "价格类型 0积分价 1现金价 2积分+现金 （商品明细第一个）")
    @NotBlank(message = "价格类型不能为空")
    private String priceType;

    @ApiModelProperty(value = "总库存", hidden = true,name = "totalStock")
    private Integer totalStock;

    /**
     * A null list fails the not-null check and an empty list fails the size check, so each case
     * reports its own message; the cascade then applies each sku's own constraints.
     */
    @Valid
    @NotNull(message = "sku数量不能为空")
    @Size(min = 1,message = "请选择秒杀sku（商品已下架请重新选择）；并刷新sku配置列表信息")
    private List<SeckillActivityGoodsSkuDTO> skus;

    private Integer delete;

    private Integer version;

}
