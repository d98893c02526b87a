package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 订单商品详情
 */
@ApiModel("订单商品详情")
@Getter
@Setter
public class MallShareOrderCommodityVO {

    /*PK*/
    @ApiModelProperty(name = "mbrMallShareOrderDetailId",value = "PK",example = "")
    private Long mbrMallShareOrderDetailId;

    /*订单号*/
    @ApiModelProperty(name = "orderNo",value = "订单号",example = "")
    private String orderNo;

    /*skuCode,即商品编号*/
    @ApiModelProperty(name = "skuCode",value = "skuCode,即商品编号",example = "")
    private String skuCode;

    /*商品名称*/
    @ApiModelProperty(name = "goodsName",value = "商品名称",example = "")
    private String goodsName;

    /*商品图片地址*/
    @ApiModelProperty(name = "goodsPictureUrl",value = "商品图片地址",example = "")
    private String goodsPictureUrl;

    /*商品编号*/
    @ApiModelProperty(name = "productCode",value = "商品编号",example = "")
    private String productCode;

    /*商品规格*/
    @ApiModelProperty(name = "skuAttr",value = "商品规格",example = "")
    private String skuAttr;

    /*实付/实退金额*/
    @ApiModelProperty(name = "realMoney",value = "商品实付/实退金额",example = "")
    private Double  realMoney;

    /*购买/退单数量*/
    @ApiModelProperty(name = "num",value = "购买/退单数量",example = "")
    private Integer num;

}
