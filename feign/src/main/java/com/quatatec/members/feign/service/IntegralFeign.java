/*
 * Wraps the members service's integral endpoints in a Feign client. It adds and deducts a member's
 * integral, pages the change records, reads how much integral is close to expiring, and triggers
 * expiry. Each call is an HTTP POST under the integral path, and each result comes back inside
 * ResponseData.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrIntegralAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRecordListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralSubRequestParam;
import com.quatatec.members.feign.model.vo.MbrIntegralRecordVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.members.name}",path ="${feign.client.members.path}/integral")
@Api(value = "积分管理")
public interface IntegralFeign {

    @ApiOperation(value= "增加积分")
    @RequestMapping(value = "/add",method = RequestMethod.POST)
    ResponseData<String> add(@RequestBody MbrIntegralAddRequestParam requestParam);

    @ApiOperation(value = "扣减积分")
    @RequestMapping(value = "/sub",method = RequestMethod.POST)
    ResponseData<String> sub(@RequestBody MbrIntegralSubRequestParam requestParam);

    @ApiOperation(value = "查询积分流水")
    @RequestMapping(value = "/recordlist",method = RequestMethod.POST)
    ResponseData<PageInfo<MbrIntegralRecordVO>> recordlist(@RequestBody MbrIntegralRecordListRequestParam requestParam);

    /**
     * Both values travel as query parameters named mbrMembersCode and expireDay. The reply holds a
     * single Integer amount rather than a page of records.
     */
    @ApiOperation(value = "查询会员即将过期积分")
    @RequestMapping(value = "/getAboutExpireIntegral",method = RequestMethod.POST)
    ResponseData<Integer> getAboutExpireIntegral(@RequestParam(value = "mbrMembersCode") String mbrMembersCode, @RequestParam(value = "expireDay") Integer expireDay);

    /**
     * Takes no arguments, so the POST has no body; it only triggers the server's expiry handling
     * and reports a Boolean.
     */
    @ApiOperation(value = "积分过期处理")
    @RequestMapping(value = "/expiration",method = RequestMethod.POST)
    ResponseData<Boolean> expiration();

}
