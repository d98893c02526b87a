/*
 * Carries one flash-sale SKU with its regular point and cash prices, its activity prices, and its
 * stock figures. Bean Validation annotations require the SKU number, goods name, spec name, price
 * type, activity stock and actual stock. They also bound the activity cash price and the activity
 * stock. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 秒杀商品
 */
@Data
public class SeckillActivityGoodsSkuDTO {
    // 主键id
    private Integer id;
    // 秒杀活动商品
    private Integer goodsId;
    @ApiModelProperty(value = "商品编号")
    private Integer goodsNo;
    @ApiModelProperty(value = "sku编号")
    @NotBlank(message = "sku编号不能为空")
    private String skuNo;
    @ApiModelProperty(value = "商品名称")
    @NotBlank(message = "sku商品名称不能为空")
    private String goodsName;
    @ApiModelProperty(value = "规格名称")
    @NotBlank(message = "sku规格名称不能为空")
    private String specName;

    @ApiModelProperty(value = "秒杀积分价格")
    private Long activityPrice;

    @ApiModelProperty(value = "秒杀现金价")
    @Digits(integer = 10, fraction = 2, message = "秒杀现金价整数位最大为10，小数位最大为2")
    private BigDecimal activityCashPrice;

    @ApiModelProperty("商品售价(积分)")
    private Long price; // 积分价格

    @ApiModelProperty("现金价(商品明细第一个)")
    private BigDecimal cashPrice;// 现金价格

    @ApiModelProperty("价格类型 0积分价 1现金价 2积分+现金 （商品明细第一个）")
    @NotBlank(message = "价格类型不能为空")
    private String priceType;// 0积分价 1现金价 2积分+现金 （商品明细第一个）


    @ApiModelProperty(value = "秒杀库存")
    @NotNull(message = "秒杀库存不能为空")
    @Min(value = 1,message = "秒杀库存仅支持正整数，必须小于等于实际库存")
    private Integer activityStock;

    // 商品库存
    private Integer stock;

    @ApiModelProperty(value = "实际库存")
    @NotNull(message = "实际库存不能为空")
    private Integer actualStock;

    private Integer version;
    // 数据删除标记
    private Integer delete;
}
