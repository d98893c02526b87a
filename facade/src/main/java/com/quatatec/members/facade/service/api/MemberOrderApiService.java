/*
 * Declarative Feign proxy over the members service's order endpoints: list and single-order
 * lookups, evaluations and their picture upload, order inserts and integral updates, order lines
 * and consumption totals. Every call is an HTTP POST to the configured members base path plus the
 * mapped path. Arguments marked @RequestBody are serialized as the JSON body, and @RequestParam
 * values go as query parameters under the quoted names. Results come back wrapped in ResponseData;
 * some are typed and some are raw.
 */
package com.quatatec.members.facade.service.api;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderEvaluateModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.vo.OrderApiVo;
import com.quatatec.members.facade.vo.OrderDetailVo;
import com.quatatec.members.facade.vo.OrderModelPageVo;
import com.quatatec.members.facade.vo.SkuSalesDetailVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberOrderApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberOrderApiService {

    /**
     * 查询订单列表
     */
    @RequestMapping(value = "/api/queryOrderList", method = RequestMethod.POST)
    ResponseData<PageInfo<OrderModel>> queryOrderList(@RequestBody OrderApiVo orderApiVo) throws MemberException;

    /**
     * 根据订单编号查询订单详情
     */
    @RequestMapping(value = "/api/memberOrder/queryOrderInfo", method = RequestMethod.POST)
    ResponseData<OrderModel> queryOrderInfo(@RequestBody OrderModel orderModel) throws MemberException;

    /**
     * 添加订单评价，订单明细评价
     */
    @RequestMapping(value = "/api/addOrderEvaluate", method = RequestMethod.POST)
    ResponseData addOrderEvaluate(@RequestBody OrderEvaluateModel orderEvaluateModel) throws MemberException;

    /**
     * 根据订单编号查询订单评价信息
     */
    @RequestMapping(value = "/api/queryOrderEvaluateInfo", method = RequestMethod.POST)
    ResponseData<OrderEvaluateModel> queryOrderEvaluateInfo(@RequestParam("orderNo") String orderNo) throws MemberException;

    /**
     * 上传图片到七牛云
     */
    @RequestMapping(value = "/api/uploadEvaluatePic", method = RequestMethod.POST)
    ResponseData<JSONObject> uploadEvaluatePic(@RequestBody MemberInfoModel currentMember);

    /**
     * 查询订单的货号
     */
    @RequestMapping(value = "/api/queryOrderProductNo", method = RequestMethod.POST)
    ResponseData<String> queryOrderProductNo(@RequestParam("orderNo") String orderNo) throws MemberException;

    /**
     * Looks up one order by order number within a brand; unlike queryOrderInfo, both keys are sent
     * as query parameters and no body is posted.
     */
    @RequestMapping(value = "/api/queryOrderModel", method = RequestMethod.POST)
    ResponseData<OrderModel> queryOrderModel(@RequestParam("orderNo") String orderNo, @RequestParam("brandId") Long brandId);

    /**
     * Posts the whole OrderModelPageVo as JSON; the reply is one SkuSalesDetailVo rather than a
     * PageInfo.
     */
    @RequestMapping(value = "/api/queryOrderModelByStore", method = RequestMethod.POST)
    ResponseData<SkuSalesDetailVo> queryOrderModelByStore(@RequestBody OrderModelPageVo orderModelPage);

    /**
     * Resolves the member that owns an order; the OrderModel is posted whole as JSON, so the
     * caller must fill in whichever of its fields the server reads.
     */
    @RequestMapping(value = "/api/queryMemberInfoByOrderNo", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> queryMemberInfoByOrderNo(@RequestBody OrderModel orderModel);

    /**
     * Creates an order from the posted OrderModel; the reply is a raw ResponseData, so any payload
     * is untyped to the caller. Order lines and payments have their own insert calls in
     * MemberOrderDetailApiService.
     */
    @RequestMapping(value = "/api/memberOrder/insert", method = RequestMethod.POST)
    ResponseData insert(@RequestBody OrderModel orderModel) throws MemberException;

    /**
     * Sends the OrderModel as JSON and returns an untyped ResponseData; unlike insert, it declares
     * no checked exception.
     */
    @RequestMapping(value = "/api/updateOrderGetedIntegral", method = RequestMethod.POST)
    ResponseData updateOrderGetedIntegral(@RequestBody OrderModel orderModel);

    /**
     * Returns the detail lines of one order as a list; the order number, company id and brand id
     * are all query parameters, so the POST carries no body.
     */
    @RequestMapping(value = "/api/queryOrderDetailVoByOrderNo", method = RequestMethod.POST)
    ResponseData<List<OrderDetailVo>> queryOrderDetailVoByOrderNo(@RequestParam("orderNo") String orderNo, @RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId);

    /**
     * Totals a member's consumption for a company and brand. The brand goes on the wire as
     * sysBrandId, while other calls here name it brandId. Renaming the Java parameter is harmless,
     * but changing the quoted name changes the request.
     */
    @RequestMapping(value = "/api/statisticsMemberConsumeAmountByMemberCode", method = RequestMethod.POST)
    ResponseData<com.quatatec.members.facade.vo.StatisticsMemberConsumeAmountVo> statisticsMemberConsumeAmountByMemberCode(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId, @RequestParam("memberCode") String memberCode);
}
