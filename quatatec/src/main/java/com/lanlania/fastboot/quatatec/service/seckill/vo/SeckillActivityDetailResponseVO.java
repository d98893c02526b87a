/*
 * Response describing one seckill activity: its schedule, purchase limits, merchant and the list
 * of its goods. Lombok @Data adds getters, setters, equals, hashCode and toString. Unlike the
 * sibling classes, it does not implement Serializable.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SeckillActivityDetailResponseVO {

    @ApiModelProperty("秒杀商品Id")
    private Integer seckillActivityGoodsId;

    @ApiModelProperty("活动编号")
    private String activityCode;

    @ApiModelProperty("活动名称")
    private String activityName;

    @ApiModelProperty("活动类型 0每日 1每周 2每月 3自定义日期")
    private Byte activityType;

    @ApiModelProperty("活动规则 根据类型设置")
    private String activityRule;

    @ApiModelProperty("秒杀开始时间")
    private Date seckillStartTime;

    @ApiModelProperty("秒杀结束时间")
    private Date seckillEndTime;

    @ApiModelProperty("活动购买限制/次")
    private Integer activityPurchaseLimit;

    @ApiModelProperty("活动抢购次数")
    private Integer activityCountLimit;

    /**
     * Not initialised, so it stays null rather than empty until a list is set.
     */
    private List<SeckillActivityGoodsDTO> goods;

    private Integer merchantId;
}
