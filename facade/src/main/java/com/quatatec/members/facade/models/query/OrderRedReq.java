/*
 * Query criteria for red-packet scan orders: company, phone, order number and a scan-time window,
 * plus paging.
 */
package com.quatatec.members.facade.models.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class OrderRedReq {
    private Long sysCompanyId;

    @ApiModelProperty(value = "手机号", name = "phone")
    private String phone;

    @ApiModelProperty(value = "订单号", name = "orderNo")
    private String orderNo;

    /**
     * Both time bounds stay as raw strings, so nothing here checks their format.
     */
    @ApiModelProperty(value = "扫红包时间起", name = "placeOrderTime")
    private String placeOrderTimeStart;

    @ApiModelProperty(value = "扫红包时间止", name = "placeOrderTimeEnd")
    private String placeOrderTimeEnd;

    /**
     * Unset paging falls back to page 1 with ten rows.
     */
    private Integer pageNumber =1;
    private Integer pageSize=10;
}
