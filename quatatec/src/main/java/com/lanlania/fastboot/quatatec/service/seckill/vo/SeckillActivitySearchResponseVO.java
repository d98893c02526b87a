/*
 * Carries one seckill activity back to the admin search, with Lombok @Data generating accessors,
 * equals, hashCode and toString, and Swagger annotations describing fields.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import com.lanlania.fastboot.quatatec.enums.newseckill.SeckillActivityStatus;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 【后台】秒杀活动返回值
 */
@Data
public class SeckillActivitySearchResponseVO {
	

	@ApiModelProperty("活动编号")
	private String activityCode;
	@ApiModelProperty("活动名称")
	private String activityName;
	@ApiModelProperty("活动类型 0每日 1每周 2每月 3自定义日期")
	private Integer activityType;
	@ApiModelProperty("活动规则 根据类型设置")
	private String activityRule;
	@ApiModelProperty("秒杀开始时间")
	private Date seckillBeginTime;
	@ApiModelProperty("秒杀结束时间")
	private Date seckillEndTime;
	@ApiModelProperty("活动状态")
	private SeckillActivityStatus status;
	/**
	 * Kept apart from status, so nothing here keeps the two in step; whoever fills this object
	 * sets both.
	 */
	@ApiModelProperty("活动状态描述")
	private String activityStatusDecr;
	@ApiModelProperty("创建人")
	private String creator;
	@ApiModelProperty("是否禁用：1禁用，0未禁用")
	private Boolean disabled;
	/**
	 * A String, unlike the Date begin and end times, so its format depends on the filler.
	 */
	@ApiModelProperty("创建时间")
	private String gmtCreate;
	private List<SeckillActivityGoodsDTO> goodsDTOS;
}
