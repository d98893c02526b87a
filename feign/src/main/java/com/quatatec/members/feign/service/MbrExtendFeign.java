/*
 * Declares an OpenFeign client for member extended attribute definitions under /mbrExtend,
 * covering add, update, paged list, detail and delete of a definition. Every call is a POST:
 * request objects travel as JSON bodies, and the detail lookup sends its code as a query
 * parameter. Two of the methods return their payload without the ResponseData wrapper the rest
 * use.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrExtendDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefDeleteRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrExtendDefUpdateRequestParam;
import com.quatatec.members.feign.model.vo.MbrExtendDefVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrExtend")
@Api("会员扩展属性")
public interface MbrExtendFeign {


    @ApiOperation("新增属性定义")
    @RequestMapping(value = "/addDef", method = RequestMethod.POST)
    ResponseData<String> addDef(@RequestBody MbrExtendDefAddRequestParam param);


    @ApiOperation("更新属性定义")
    @RequestMapping(value = "/updateDef", method = RequestMethod.POST)
    ResponseData<Boolean> updateDef(@RequestBody MbrExtendDefUpdateRequestParam param);


    /**
     * Unlike the other methods here, the reply is decoded straight into PageInfo with no
     * ResponseData envelope, so the server must return the page itself as the response body.
     */
    @ApiOperation("列表查询")
    @RequestMapping(value = "/listDef", method = RequestMethod.POST)
    PageInfo<MbrExtendDefVO> listDef(@RequestBody MbrExtendDefListRequestParam param);

    /**
     * Also returns the bare MbrExtendDefVO with no envelope; the code goes as the query parameter
     * mbrExtendDefCode.
     */
    @ApiOperation("属性定义详情")
    @RequestMapping(value = "/detailDef", method = RequestMethod.POST)
    MbrExtendDefVO detailDef(@RequestParam(value = "mbrExtendDefCode") String mbrExtendDefCode);

    /**
     * Delete takes a request object in the body, rather than a code query parameter as the group
     * and label clients do.
     */
    @ApiOperation("删除属性定义")
    @RequestMapping(value = "/deleteDef", method = RequestMethod.POST)
    ResponseData<Boolean> deleteDef(@RequestBody MbrExtendDefDeleteRequestParam param);
}
