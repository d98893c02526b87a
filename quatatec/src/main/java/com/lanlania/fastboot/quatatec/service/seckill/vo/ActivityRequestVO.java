/*
 * Carries seckill activity filter criteria plus paging, defaulting to page 1 of 10 rows when the
 * caller sets neither.
 */
package com.lanlania.fastboot.quatatec.service.seckill.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ActivityRequestVO {

    private Integer merchantId;

    @ApiModelProperty(value = "活动编号")
    private String activityCode;

    @ApiModelProperty(value = "商品编号")
    private String goodsNo;

    private List<Integer> statuses;

    private Integer pageSize = 10;

    private Integer pageNum = 1;

}
