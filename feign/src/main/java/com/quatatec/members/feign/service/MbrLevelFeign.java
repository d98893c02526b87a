/*
 * Declares a client for the member service's level endpoints, which Spring Cloud OpenFeign
 * implements at runtime from these annotations. Each call becomes a POST to the service named by
 * the feign.client.members.name property, under the feign.client.members.path prefix plus
 * /mbrLevel. Level definitions are addressed by their mbrLevelDefCode. Member level changes and
 * the change records each have their own endpoints. Every method returns its result inside the
 * shared ResponseData wrapper.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrLevelDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLevelDefUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrLevelRecordAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLevelRecordListRequestParam;
import com.quatatec.members.feign.model.bo.MbrLevelUpdateRequestBO;
import com.quatatec.members.feign.model.vo.MbrLevelDefVO;
import com.quatatec.members.feign.model.vo.MbrLevelRecordVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 会员等级
 * 1.等级定义
 * 2.修改会员等级
 * 3.新增等级变更记录
 * 4.等级变更记录列表
 * </p>
 */
@Api(value = "会员等级管理")
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrLevel")
public interface MbrLevelFeign {
     /**
      * Sends a POST with no body and no query parameters, and returns the definitions as a plain
      * List rather than a PageInfo page.
      */
     @ApiOperation(value = "等级定义列表")
    @RequestMapping(value = "/defListAll", method = RequestMethod.POST)
    ResponseData<List<MbrLevelDefVO>> defListAll();

    /**
     * The code is sent as the mbrLevelDefCode query parameter, and the NotNull marker declares it
     * required.
     */
    @ApiOperation(value = "等级定义详情")
    @RequestMapping(value = "/defDetail", method = RequestMethod.POST)
    ResponseData<MbrLevelDefVO> defDetail(@RequestParam(value = "mbrLevelDefCode") @NotNull String mbrLevelDefCode);

    /**
     * The whole request object is serialized into the JSON body. The reply carries a String,
     * unlike the Boolean returned by the other writes here.
     */
    @ApiOperation(value = "等级定义新增")
    @RequestMapping(value = "/defAdd", method = RequestMethod.POST)
    ResponseData<String> defAdd(@RequestBody MbrLevelDefAddRequestParam request);

    /**
     * Deletion is addressed by the same mbrLevelDefCode query parameter that defDetail uses.
     */
    @ApiOperation(value = "等级定义删除")
    @RequestMapping(value = "/defDelete", method = RequestMethod.POST)
    ResponseData<Boolean> defDelete(@RequestParam(value = "mbrLevelDefCode") @NotNull String mbrLevelDefCode);

    /**
     * Unlike defDelete, the update is sent as a JSON body, so any identifying code must travel
     * inside the request object.
     */
    @ApiOperation(value = "等级定义修改")
    @RequestMapping(value = "/defUpdate", method = RequestMethod.POST)
    ResponseData<Boolean> defUpdate(@RequestBody MbrLevelDefUpdateRequestParam request);

    /**
     * Changes a member's level through its own endpoint. Writing a change record is a separate
     * call to recordAdd.
     */
    @ApiOperation(value = "修改会员等级")
    @RequestMapping(value = "/updateMbrLevel", method = RequestMethod.POST)
    ResponseData<Boolean> updateMbrLevel(@RequestBody MbrLevelUpdateRequestBO request);

    @ApiOperation(value = "等级变更记录新增")
    @RequestMapping(value = "/recordAdd", method = RequestMethod.POST)
    ResponseData<Boolean> recordAdd(@RequestBody MbrLevelRecordAddRequestParam request);

    /**
     * Paging and filter values travel inside the request body, and the records come back as one
     * PageInfo page.
     */
    @ApiOperation(value = "等级变更记录列表")
    @RequestMapping(value = "/recordList", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrLevelRecordVO>> recordList(@RequestBody MbrLevelRecordListRequestParam request);


}
