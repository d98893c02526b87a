/*
 * Search criteria for the activity list, filtering by code, name, type, status and brand, plus
 * paging values.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 活动列表搜索条件对象
 *
 */
@Data
public class SeckillActivitySearchRequestVO {
    @ApiModelProperty(value = "活动编号")
    private String activityCode;
    @ApiModelProperty(value = "活动名称")
    private String activityName;
    @ApiModelProperty(value = "活动类型 0每日 1每周 2每月 3自定义日期")
    private Integer activityType;
    @ApiModelProperty(value = "活动状态 0待开始 1活动中 2已结束 3已禁用")
    private Integer activityStatus;

    private Integer merchantId; // 品牌id

    /**
     * These defaults of 10 rows and page 1 remain when a request omits the paging fields.
     */
    private Integer pageSize = 10;

    private Integer pageNum = 1;
}
