/*
 * Provides a Feign client for integral registrations on the members service. It creates a
 * registration, awards integral for a flight task, pages registrations and reviews them. Every
 * method posts to a path under integralRegistration and returns its result in ResponseData.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrIntegralRegistrationAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRegistrationListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRegistrationReviewRequestParam;
import com.quatatec.members.feign.model.vo.MbrIntegralRegistrationVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.members.name}",path ="${feign.client.members.path}/integralRegistration")
@Api(value = "积分登记")
public interface IntegralRegistrationFeign {

    @ApiOperation(value = "新增")
    @RequestMapping(value = "/add",method= RequestMethod.POST)
    ResponseData<String> add(@RequestBody MbrIntegralRegistrationAddRequestParam requestParam);

    /**
     * Identifies the member and the flight with two query parameters instead of a body. The
     * payload type is Object, so the server alone fixes its shape.
     */
    @ApiOperation(value = "乘机任务送积分")
    @RequestMapping(value = "/addFlight",method = RequestMethod.POST)
    ResponseData<Object> addFlight(@RequestParam(value = "mbrMembersCode") String mbrMembersCode, @RequestParam(value = "flightIdentity") String flightIdentity);

    @ApiOperation(value = "查询列表")
    @RequestMapping(value = "/list",method = RequestMethod.POST)
    ResponseData<PageInfo<MbrIntegralRegistrationVO>> list(@RequestBody MbrIntegralRegistrationListRequestParam requestParam);

    /**
     * Of the four methods here, only review marks its request body with Valid, and its reply is a
     * String rather than a Boolean.
     */
    @ApiOperation(value = "审核")
    @RequestMapping(value= "/review",method = RequestMethod.POST)
    ResponseData<String> review(@RequestBody @Valid MbrIntegralRegistrationReviewRequestParam requestParam);

}
