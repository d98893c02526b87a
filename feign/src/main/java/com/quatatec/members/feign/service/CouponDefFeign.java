/*
 * Declares a Spring Cloud OpenFeign client for coupon definitions. At startup Spring builds a
 * proxy for it, and each method sends an HTTP POST to the members service under the couponDef
 * prefix, then decodes the reply into a ResponseData wrapper. Callers create a definition, page
 * through definitions, fetch one by its code, page the goods and merchants linked to coupons, and
 * change a definition's status.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.CouponDefinitionAddRequestParam;
import com.quatatec.members.feign.model.bo.CouponDefinitionListRequestParam;
import com.quatatec.members.feign.model.bo.CouponDefinitionUpdateStatusRequestParam;
import com.quatatec.members.feign.model.bo.CouponListGoodsMerchantReq;
import com.quatatec.members.feign.model.vo.CouponDefinitionVO;
import com.quatatec.members.feign.model.vo.CouponGoodsMerchantVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name and the base path both come from configuration placeholders, so the proxy
 * cannot be built if either property is missing. Every mapping below is appended to that base
 * path. The detail lookup is the only call here that sends its key as a query parameter instead of
 * a JSON body.
 */
@FeignClient(value = "${feign.client.members.name}",path ="${feign.client.members.path}/couponDef")
@Api(value = "券定义管理")
public interface CouponDefFeign {

    @ApiOperation(value = "新增")
    @RequestMapping(value = "/add",method= RequestMethod.POST)
    ResponseData<String> add(@RequestBody CouponDefinitionAddRequestParam requestParam);

    @ApiOperation(value = "列表查询")
    @RequestMapping(value = "/list",method = RequestMethod.POST)
    ResponseData<PageInfo<CouponDefinitionVO>> list(@RequestBody CouponDefinitionListRequestParam requestParam);

    @ApiOperation(value = "详情")
    @RequestMapping(value = "/detail",method = RequestMethod.POST)
    ResponseData<CouponDefinitionVO> detail(@RequestParam(value = "couponDefinitionCode") String couponDefinitionCode);

    @ApiOperation(value = "商品商户列表")
    @RequestMapping(value = "/listGoodsMerchant",method = RequestMethod.POST)
    ResponseData<PageInfo<CouponGoodsMerchantVO>> listGoodsMerchant(@RequestBody CouponListGoodsMerchantReq requestParam);

    @ApiOperation(value = "更新状态")
    @RequestMapping(value = "/updateStatus",method = RequestMethod.POST)
    ResponseData<Boolean> updateStatus(@RequestBody CouponDefinitionUpdateStatusRequestParam requestParam);

}
