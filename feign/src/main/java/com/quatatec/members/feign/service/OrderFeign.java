/*
 * Declares an OpenFeign client for the member service's /order endpoints, covering adding, paged
 * listing and single-order detail. All calls are POSTs that return ResponseData.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.OrderBO;
import com.quatatec.members.feign.model.bo.OrderListRequestParam;
import com.quatatec.members.feign.model.vo.OrderDetailVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Shares the feign.client.members service name and path prefix with the member clients, adding
 * /order.
 */
@Api(value = "订单管理")
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/order")
public interface OrderFeign {

   /**
    * The order is serialized into the JSON body and marked Valid for bean validation, and the
    * reply is a Boolean outcome.
    */
   @ApiOperation(value = "新增订单",notes = "新增订单", tags = "新增订单接口", httpMethod = "POST")
   @RequestMapping(value = "/add", method = RequestMethod.POST)
   ResponseData<Boolean> add(@RequestBody @Valid OrderBO req);

   /**
    * Criteria travel in the request body, and orders come back as one PageInfo page of
    * OrderDetailVO.
    */
   @ApiOperation(value = "查询订单列表",notes = "查询订单列表", tags = "查询订单列表接口", httpMethod = "POST")
   @RequestMapping(value = "/list", method = RequestMethod.POST)
   ResponseData<PageInfo<OrderDetailVO>> list(@RequestBody OrderListRequestParam req);

   /**
    * Sends mbrOrderCode as a required query parameter and returns the same OrderDetailVO type that
    * the list page holds.
    */
   @ApiOperation(value = "查询订单详情",notes = "查询订单详情", tags = "查询订单详情接口", httpMethod = "POST")
   @RequestMapping(value = "/detail", method = RequestMethod.POST)
   ResponseData<OrderDetailVO> detail(@RequestParam(value = "mbrOrderCode") @NotNull String mbrOrderCode);
}
