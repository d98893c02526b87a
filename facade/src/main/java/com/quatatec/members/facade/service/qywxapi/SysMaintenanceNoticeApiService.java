/*
 * Declares a Feign HTTP client for creating, updating and reading system maintenance notices on
 * the members service, with each method mapped to one endpoint under /maintenanceNotice.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.vo.SysMaintenanceNoticeVo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The target service and path prefix come from the same two properties that the other member
 * facade clients use.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
@Api(value = "系统维护公告接口", tags = {"系统维护公告接口"})
public interface SysMaintenanceNoticeApiService {
    // Sends the whole notice as a JSON body, and the raw ResponseData carries no typed payload
    // back.
    @ApiOperation(value = "新建系统维护公告")
    @RequestMapping(value = "/maintenanceNotice/addNotice", method = RequestMethod.POST)
    ResponseData addNotice( @RequestBody SysMaintenanceNoticeVo sysMaintenanceNoticeVo);

    @ApiOperation(value = "修改系统维护公告")
    @RequestMapping(value = "/maintenanceNotice/updateNotice", method = RequestMethod.POST)
    ResponseData updateNotice(@RequestBody SysMaintenanceNoticeVo sysMaintenanceNoticeVo);

    // Unlike the two writes, this is a GET that finds the notice by brandId, sent as a query
    // parameter.
    @ApiOperation(value = "查询系统维护公告")
    @RequestMapping(value = "/maintenanceNotice/selectNoticeByBrandId", method = RequestMethod.GET)
    ResponseData<SysMaintenanceNoticeVo> selectNoticeByBrandId(@RequestParam("brandId") Long brandId);
}
