/*
 * Holds one image entry: its URL, height and polling interval, plus the classify, goods or
 * points-mall activity it can point to. It is a plain serializable bean whose accessors, equals,
 * hashCode and toString Lombok generates from the fields.
 */
package com.lanlania.fastboot.quatatec.entity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ImgsInfo implements Serializable {
    /**
     *图片url
     */
    @ApiModelProperty(name = "imgUrl",value = "图片url")
    private String imgUrl;
    /**
     *图片高度
     */
    @ApiModelProperty(name = "imgHeight",value = "图片高度")
    private String imgHeight;
    /**
     *轮询秒数
     */
    @ApiModelProperty(name = "interval",value = "轮询秒数")
    private String interval;
    @ApiModelProperty(name = "classifyId",value = "分类id")
    private Integer classifyId;

    @ApiModelProperty(name = "goodsNo",value = "商品编号")
    private String goodsNo;

    @ApiModelProperty(name = "goodsId",value = "商品id")
    private Integer goodsId;
    private Integer shelf;
    private String goodsName;
    @ApiModelProperty(name = "integralActivityId",value = "积分商城活动id")
    private Long integralActivityId;
    @ApiModelProperty(name = "activityName",value = "积分商城活动名称")
    private String activityName;
    @ApiModelProperty(name = "activityStatus",value = "积分商城活动状态")
    private Boolean activityStatus;
    @ApiModelProperty(name = "ztPath",value = "积分商城活动连接-前端给的参数")
    private String ztPath;
    private Integer type;
    private Integer imgType;
}
