/*
 * Defines the Feign client for the members service's flightRecord endpoints. It creates passenger
 * trip records from three entry points (bus, open platform, applet), follows or unfollows a
 * record, and pages or fetches records. Each method maps to a POST under the configured base path.
 * The body-based methods send a JSON request object, while focus and detail pass codes and flags
 * as query parameters.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.FlightRecordListRequestParam;
import com.quatatec.members.feign.model.bo.MbrFlightOpenapiFocusReq;
import com.quatatec.members.feign.model.bo.MbrFlightRecordAddReq;
import com.quatatec.members.feign.model.bo.MbrFlightRecordFocusReq;
import com.quatatec.members.feign.model.vo.FlightRecordVO;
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

@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/flightRecord")
@Api(value = "行程记录管理")
public interface FlightRecordFeign {

    /**
     * The notes, tags and httpMethod attributes only feed Swagger documentation; the HTTP verb
     * Feign actually uses comes from the RequestMapping below.
     */
    @ApiOperation(value = "总线-新增旅客记录", notes = "总线-新增旅客记录", tags = {"总线-新增旅客记录",}, httpMethod = "POST")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    ResponseData<String> add(@RequestBody @Valid MbrFlightRecordAddReq requestParam);

    @ApiOperation(value = "开放平台关注会员行程", notes = "开放平台关注会员行程", tags = {"开放平台关注会员行程",}, httpMethod = "POST")
    @RequestMapping(value = "/focusOpenapi", method = RequestMethod.POST)
    ResponseData<String> focusOpenapi(@RequestBody @Valid MbrFlightOpenapiFocusReq requestParam);

    @ApiOperation(value = "小程序端新增会员行程", notes = "小程序端新增会员行程", tags = {"小程序端新增会员行程",}, httpMethod = "POST")
    @RequestMapping(value = "/saveApplet", method = RequestMethod.POST)
    ResponseData<String> saveApplet(@RequestBody @Valid MbrFlightRecordFocusReq requestParam);

        /**
         * Sends three query parameters and no body: the record code and two Integer flags. The
         * allowed values for the flags are not constrained anywhere in this interface.
         */
        @ApiOperation(value = "关注", notes = "新增航班记录详情", tags = {"新增航班记录详情接口",}, httpMethod = "POST")
    @RequestMapping(value = "/focus", method = RequestMethod.POST)
    ResponseData<Boolean>  focus(@RequestParam(value = "mbrFlightRecordCode")String mbrFlightRecordCode,@RequestParam(value = "focusStatus")Integer focusStatus, @RequestParam(value = "focusType") Integer focusType);

     /**
      * Unlike focus and detail, list takes its filters in a JSON body, and the matching records
      * come back as a PageInfo page.
      */
     @ApiOperation(value = "查询航班记录列表", notes = "查询航班记录列表", tags = {"查询航班记录列表接口",}, httpMethod = "POST")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    ResponseData<PageInfo<FlightRecordVO>>  list(@RequestBody FlightRecordListRequestParam requestParam);

    /**
     * The record code goes in the mbrFlightRecordCode query parameter, and the reply is a single
     * FlightRecordVO rather than a page.
     */
    @ApiOperation(value = "新增航班记录详情", notes = "新增航班记录详情", tags = {"新增航班记录详情接口",}, httpMethod = "POST")
    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    ResponseData<FlightRecordVO>  detail(@RequestParam(value = "mbrFlightRecordCode")@NotNull String mbrFlightRecordCode);
}
