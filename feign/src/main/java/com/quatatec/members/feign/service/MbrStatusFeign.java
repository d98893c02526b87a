/*
 * Declares an OpenFeign client for the member service's /mbrStatus endpoints, which manage
 * blacklist and whitelist entries. The entries are addressed by mbrStatusCode.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrStatusAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrStatusListRequestParam;
import com.quatatec.members.feign.model.vo.MbrStatusVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.constraints.NotBlank;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The add and delete calls return a ResponseData wrapper, but list and detail declare bare
 * PageInfo and MbrStatusVO types. Their response bodies are decoded straight into those types.
 */
@Api(value = "会员状态管理")
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrStatus")
public interface MbrStatusFeign {

    /**
     * The entry data travels as the JSON body, and the reply is a Boolean wrapped in ResponseData.
     */
    @ApiOperation(value = "新增黑白名单")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    ResponseData<Boolean> add(@RequestBody MbrStatusAddRequestParam request);

    /**
     * Sends the entry code as the mbrStatusCode query parameter, which NotBlank marks as required.
     */
    @ApiOperation(value = "删除黑白名单")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    ResponseData<Boolean> delete(@RequestParam(value = "mbrStatusCode") @NotBlank String mbrStatusCode);

    /**
     * Filters and paging go in the JSON body. The declared return is PageInfo itself, so no
     * ResponseData layer is expected.
     */
    @ApiOperation(value = "查询黑名名单列表")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    PageInfo<MbrStatusVO> list(@RequestBody MbrStatusListRequestParam mbrMembersRequest);

    /**
     * Sends the code as a query parameter and decodes the reply directly as an MbrStatusVO.
     */
    @ApiOperation(value = "查询黑白名单详情")
    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    MbrStatusVO detail(@RequestParam(value = "mbrStatusCode") String mbrStatusCode);

}
