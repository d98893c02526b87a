/*
 * Calls the members service's couponExternal endpoints over HTTP POST through a Feign proxy. The
 * calls cover two levels of external coupon data, summaries (add, list) and individual records
 * (addRecord, listRecord), plus a status update. Every request sends a JSON body built from its
 * parameter object. Every reply comes back inside ResponseData, and the two list calls return a
 * PageInfo page.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.CouponExternalRecordAddRequestParam;
import com.quatatec.members.feign.model.bo.CouponExternalRecordListRequestParam;
import com.quatatec.members.feign.model.bo.CouponExternalSumListRequestParam;
import com.quatatec.members.feign.model.bo.CouponExternalSumRequestParam;
import com.quatatec.members.feign.model.bo.CouponExternalUpdateStatusRequestParam;
import com.quatatec.members.feign.model.vo.CouponExternalRecordVO;
import com.quatatec.members.feign.model.vo.CouponExternalSumVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Uses the same service-name and base-path properties as the other members clients; only the
 * couponExternal suffix differs.
 */
@FeignClient(value = "${feign.client.members.name}",path ="${feign.client.members.path}/couponExternal")
@Api(value = "外部券管理")
public interface CouponExternalFeign {

    /**
     * Summary creation and record creation use separate endpoints with separate parameter types,
     * and each returns a String inside the response wrapper.
     */
    @ApiOperation(value = "新增外部券汇总")
    @RequestMapping(value= "/add",method = RequestMethod.POST)
    ResponseData<String> add(@RequestBody CouponExternalSumRequestParam requestParam);

    @ApiOperation(value = "新增外部券明细")
    @RequestMapping(value= "/addRecord",method = RequestMethod.POST)
    ResponseData<String> addRecord(@RequestBody CouponExternalRecordAddRequestParam requestParam);

    @ApiOperation(value = "更新状态")
    @RequestMapping(value= "/updateStatus",method = RequestMethod.POST)
    ResponseData<Boolean> updateStatus(@RequestBody CouponExternalUpdateStatusRequestParam requestParam);

    @ApiOperation(value = "查询外部券汇总列表")
    @RequestMapping(value= "/list",method = RequestMethod.POST)
    ResponseData<PageInfo<CouponExternalSumVO>> list(@RequestBody CouponExternalSumListRequestParam requestParam);

    @ApiOperation(value = "查询外部券明细列表")
    @RequestMapping(value= "/listRecord",method = RequestMethod.POST)
    ResponseData<PageInfo<CouponExternalRecordVO>> listRecord(@RequestBody CouponExternalRecordListRequestParam requestParam);

}
