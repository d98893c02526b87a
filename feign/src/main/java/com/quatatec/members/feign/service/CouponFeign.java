/*
 * Exposes the members service's coupon-instance endpoints as a Feign client, so callers invoke
 * plain Java methods that become HTTP POST requests under the coupon prefix. The calls cover a
 * coupon's life: sending coupons, pricing a discount, redeeming by request or by scan, undoing a
 * redemption, voiding, listing and looking up instances, handling failed ones, transferring, and
 * marking expired ones. Most methods send a JSON body, while the single-key lookups and the
 * transfer withdrawal send one query parameter. Every response is wrapped in ResponseData, and
 * list results are paged through PageInfo.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.CouponCalculateDiscountAmountRequestParam;
import com.quatatec.members.feign.model.bo.CouponEntityAddRequestParam;
import com.quatatec.members.feign.model.bo.CouponEntityAvailableListReq;
import com.quatatec.members.feign.model.bo.CouponEntityFailRetryRequestParam;
import com.quatatec.members.feign.model.bo.CouponEntityInvalidRequestParam;
import com.quatatec.members.feign.model.bo.CouponEntityListRequestParam;
import com.quatatec.members.feign.model.bo.CouponEntityRevertRequestParam;
import com.quatatec.members.feign.model.bo.CouponEntityUseRequestParam;
import com.quatatec.members.feign.model.bo.CouponEntityUseScanReq;
import com.quatatec.members.feign.model.bo.CouponGiveRequestParam;
import com.quatatec.members.feign.model.bo.CouponTransferLogListRequestParam;
import com.quatatec.members.feign.model.bo.CouponTransferRequestParam;
import com.quatatec.members.feign.model.vo.CouponCalculateDiscountAmountVO;
import com.quatatec.members.feign.model.vo.CouponEntityListResponseParam;
import com.quatatec.members.feign.model.vo.CouponEntityUseRsq;
import com.quatatec.members.feign.model.vo.CouponTransferLogVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Takes its service name and base path from the same properties as the other members clients, with
 * the coupon suffix appended.
 */
@FeignClient(value = "${feign.client.members.name}",path ="${feign.client.members.path}/coupon")
@Api(value = "券实例管理")
public interface CouponFeign {

    /**
     * The reply is a List of instance records, not a single record, and each item has the same
     * type that the list and detail calls return.
     */
    @ApiOperation(value = "发券")
    @RequestMapping(value = "/send",method= RequestMethod.POST)
    ResponseData<List<CouponEntityListResponseParam>> send(@RequestBody CouponEntityAddRequestParam requestParam);

    @ApiOperation(value = "计算优惠金额")
    @RequestMapping(value = "/calculateDiscountAmount",method= RequestMethod.POST)
    ResponseData<CouponCalculateDiscountAmountVO> calculateDiscountAmount(@RequestBody CouponCalculateDiscountAmountRequestParam requestParam);

    /**
     * use and useScan are separate endpoints with separate request types. The useScan payload is
     * typed only as Object, so a caller must know its shape from the server before reading it.
     */
    @ApiOperation(value = "核销")
    @RequestMapping(value = "/use",method= RequestMethod.POST)
    ResponseData<CouponEntityUseRsq> use(@RequestBody CouponEntityUseRequestParam requestParam);

    @ApiOperation(value = "扫码核销")
    @RequestMapping(value = "/useScan",method= RequestMethod.POST)
    ResponseData<Object> useScan(@RequestBody CouponEntityUseScanReq requestParam);

    @ApiOperation(value = "撤销核销")
    @RequestMapping(value = "/revert",method= RequestMethod.POST)
    ResponseData<Boolean> revert(@RequestBody CouponEntityRevertRequestParam requestParam);

    @ApiOperation(value = "作废")
    @RequestMapping(value = "/invalid",method= RequestMethod.POST)
    ResponseData<Boolean> invalid(@RequestBody CouponEntityInvalidRequestParam requestParam);

    /**
     * list, listAvailable and listFail all return pages of the same instance record type. listFail
     * also takes list's request type, so one filter object works for both calls.
     */
    @ApiOperation(value = "列表查询")
    @RequestMapping(value = "/list",method= RequestMethod.POST)
    ResponseData<PageInfo<CouponEntityListResponseParam>> list(@RequestBody CouponEntityListRequestParam requestParam);

    @ApiOperation(value = "通过商品查询可用优惠券")
    @RequestMapping(value = "/listAvailable",method= RequestMethod.POST)
    ResponseData<PageInfo<CouponEntityListResponseParam>> listAvailable(@RequestBody CouponEntityAvailableListReq requestParam);

    @ApiOperation(value = "失败券列表查询")
    @RequestMapping(value = "/listFail",method= RequestMethod.POST)
    ResponseData<PageInfo<CouponEntityListResponseParam>> listFail(@RequestBody CouponEntityListRequestParam requestParam);

    @ApiOperation(value = "失败重试")
    @RequestMapping(value = "/failRetry",method= RequestMethod.POST)
    ResponseData<Boolean> failRetry(@RequestBody CouponEntityFailRetryRequestParam requestParam);

    /**
     * Looks a coupon up by its number, sent as the couponNo query parameter. The detail call below
     * looks one up by instance code instead, and both return the same record type.
     */
    @ApiOperation(value = "通过券号查询券详情")
    @RequestMapping(value = "/detailByCouponNo",method= RequestMethod.POST)
    ResponseData<CouponEntityListResponseParam> detailByCouponNo(@RequestParam(value = "couponNo") String couponNo);

    @ApiOperation(value = "通过券code查询券详情")
    @RequestMapping(value = "/detail",method= RequestMethod.POST)
    ResponseData<CouponEntityListResponseParam> detail(@RequestParam(value = "couponEntityCode") String couponEntityCode);

    @ApiOperation(value = "券转赠发起")
    @RequestMapping(value = "/transfer",method= RequestMethod.POST)
    ResponseData<Boolean> transfer(@RequestBody CouponTransferRequestParam requestParam);

    /**
     * Sends only the coupon number as a query parameter, with no body. The transfer call above, by
     * contrast, sends a full request object.
     */
    @ApiOperation(value = "转增撤回")
    @RequestMapping(value = "/transferRevert",method= RequestMethod.POST)
    ResponseData<Boolean> transferRevert(@RequestParam(value = "couponNo") String couponNo);

    @ApiOperation(value = "券受赠")
    @RequestMapping(value = "/give",method= RequestMethod.POST)
    ResponseData<Boolean> give(@RequestBody CouponGiveRequestParam requestParam);

    @ApiOperation(value = "券转赠列表")
    @RequestMapping(value = "/listTransfer",method= RequestMethod.POST)
    ResponseData<PageInfo<CouponTransferLogVO>> listTransfer(@RequestBody CouponTransferLogListRequestParam requestParam);

    /**
     * Has no parameters, so the POST carries neither a body nor query parameters. The caller only
     * triggers the server-side change and gets back a Boolean.
     */
    @ApiOperation(value = "把过期券状态修改成已过期")
    @RequestMapping(value = "/expiration",method= RequestMethod.POST)
    ResponseData<Boolean> expiration();

}
