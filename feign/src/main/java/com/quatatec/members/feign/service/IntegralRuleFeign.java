/*
 * Declares a Spring Cloud OpenFeign client for the integral rule endpoints of the members service.
 * Feign builds the implementation at runtime. Each method call becomes an HTTP POST to the service
 * named by feign.client.members.name, under feign.client.members.path plus /integralRule, and the
 * reply is decoded into the declared ResponseData type. One general rule is read and saved whole,
 * while special rules are added, updated, deleted, listed in pages, read by code and expired. An
 * ApproveTaskAuditVO can also be posted to /approveTaskAudit. Objects marked @RequestBody travel
 * as the JSON body, and plain strings go as query parameters.
 */
package com.quatatec.members.feign.service;

import com.quatatec.basic.feign.model.req.approve.ApproveTaskAuditVO;
import com.quatatec.members.feign.model.bo.MbrIntegralGeneralRuleAddBO;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleDeleteRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleUpdateStatusRequestParam;
import com.quatatec.members.feign.model.vo.MbrIntegralGeneralRuleVO;
import com.quatatec.members.feign.model.vo.MbrIntegralRuleVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/integralRule")
@Api("积分规则管理")
public interface IntegralRuleFeign {

    /**
     * Takes no arguments, so the POST carries no body; the single general rule comes back wrapped
     * in ResponseData.
     */
    @ApiOperation("查询通用积分规则")
    @RequestMapping(value = "/getGeneralRule", method = RequestMethod.POST)
    ResponseData<MbrIntegralGeneralRuleVO> getGeneralRule();

    @ApiOperation("保存通用积分规则")
    @RequestMapping(value = "/saveGeneralRule", method = RequestMethod.POST)
    ResponseData<String> saveGeneralRule(@RequestBody MbrIntegralGeneralRuleAddBO mbrIntegralGeneralRuleAddBO);

    /**
     * Returns a String inside ResponseData, whereas update, delete and updateStatus return
     * Boolean.
     */
    @ApiOperation("新增特殊规则")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    ResponseData<String> add(@RequestBody MbrIntegralRuleAddRequestParam param);

    @ApiOperation("更新特殊规则")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    ResponseData<Boolean> update(@RequestBody MbrIntegralRuleUpdateRequestParam param);

    @ApiOperation("删除特殊规则")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    ResponseData<Boolean> delete(@RequestBody MbrIntegralRuleDeleteRequestParam param);

    /**
     * The rule code is sent as the query parameter mbrIntegralRuleCode rather than in a body, so
     * this name must match what the server endpoint reads.
     */
    @ApiOperation("查看特殊规则详情")
    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    ResponseData<MbrIntegralRuleVO> detail(
            @RequestParam(value = "mbrIntegralRuleCode") String mbrIntegralRuleCode);

    @ApiOperation("修改特殊规则状态")
    @RequestMapping(value = "/updateStatus", method = RequestMethod.POST)
    ResponseData<Boolean> updateStatus(@RequestBody MbrIntegralRuleUpdateStatusRequestParam param);

    @ApiOperation("分页查询特殊规则列表")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrIntegralRuleVO>> list(@RequestBody MbrIntegralRuleListRequestParam param);

    /**
     * Sends an empty POST with no filter, so which special rules expire is decided wholly on the
     * server side.
     */
    @ApiOperation("特殊积分规则过期")
    @RequestMapping(value = "/expiration", method = RequestMethod.POST)
    ResponseData<Boolean> expiration();

    @ApiOperation("approveTaskAudit")
    @RequestMapping(value = "/approveTaskAudit", method = RequestMethod.POST)
    ResponseData<Boolean> approveTaskAudit(@RequestBody ApproveTaskAuditVO approveTaskAuditVO);
}
