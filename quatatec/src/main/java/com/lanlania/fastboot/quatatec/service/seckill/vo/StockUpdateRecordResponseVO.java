/*
 * Describes one stock change for a SKU in an activity on the admin side, with Lombok @Data
 * generating the accessors.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 【后台】库存修改记录返回值
 */
@Data
public class StockUpdateRecordResponseVO {
	
	@ApiModelProperty("活动编号")
	private String activityCode;
	
	@ApiModelProperty("sku编号")
	private String skuNo;
	
	/**
	 * Both counts are Integer wrappers, so either may be null when unset.
	 */
	@ApiModelProperty("修改前库存")
	private Integer stockBeforeUpdate;
	
	@ApiModelProperty("修改后库存")
	private Integer stockAfterUpdate;
	
	@ApiModelProperty("修改时间")
	private Date updateTime;
	
	@ApiModelProperty("修改人")
	private String modifier;
	
}
