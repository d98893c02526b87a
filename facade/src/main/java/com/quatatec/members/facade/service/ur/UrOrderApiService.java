/*
 * Declares an OpenFeign client for orders on the members service. It covers order history, saving
 * an order form, order queries, evaluation updates, recharge card consumption records and their
 * detail, and consumption statistics. Each call posts under the feign.client.members base path and
 * reads ResponseData, and all calls but one send a JSON body.
 */
package com.quatatec.members.facade.service.ur;

import com.quatatec.members.facade.ur.vo.MiniUrOrderRequestVo;
import com.quatatec.members.facade.ur.vo.MiniUrOrderResponseVo;
import com.quatatec.members.facade.ur.vo.UrConsumeStatisticsReqVo;
import com.quatatec.members.facade.ur.vo.UrConsumeStatisticsResVo;
import com.quatatec.members.facade.ur.vo.UrOrderQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrOrderQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrOrderUpdateVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordDetailReqVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordDetailResVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordResVo;
import com.quatatec.members.facade.ur.vo.UrSaveOrderRequestVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by UrOrderApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface UrOrderApiService {

    /**
     * History comes back as one PageInfo page.
     */
    @RequestMapping(value = "/api/getUrOrderRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<MiniUrOrderResponseVo>> getUrOrderRecord(@RequestBody @Valid MiniUrOrderRequestVo miniUrOrderRequestVo);

    /**
     * Saving an order form answers with a String payload.
     */
    @RequestMapping(value = "/api/saveOrderForm", method = RequestMethod.POST)
    ResponseData<String> saveOrderForm(@RequestBody @Valid UrSaveOrderRequestVo urSaveOrderRequestVo);

    /**
     * Sits under /api/urOrder/ and, like getUrOrderRecord, returns a PageInfo page.
     */
    @RequestMapping(value = "/api/urOrder/queryOrderInfo", method = RequestMethod.POST)
    ResponseData<PageInfo<UrOrderQueryResponseVo>> queryOrderInfo(@RequestBody @Valid UrOrderQueryRequestVo urOrderQueryRequestVo);

    /**
     * The evaluation update answers with an Integer payload.
     */
    @RequestMapping(value = "/api/updateOrderEvaluate", method = RequestMethod.POST)
    ResponseData<Integer> updateOrderEvaluate(@RequestBody @Valid UrOrderUpdateVo urOrderUpdateVo);

    /**
     * This is the only call here that sends query parameters instead of a body. pageSize is
     * declared with a default of 10 for when it is absent, while memberCode, sysCompanyId and
     * pageNumber have no default.
     */
    @RequestMapping(value = "/api/queryRechargeCardConsumeRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<UrRechargeConsumeRecordResVo>> queryRechargeCardConsumeRecord(@RequestParam("memberCode") @NotEmpty String memberCode, @RequestParam("sysCompanyId") @NotEmpty Long sysCompanyId, @RequestParam("pageNumber") @NotEmpty Integer pageNumber, @RequestParam(value = "pageSize",defaultValue = "10") Integer pageSize);

    @RequestMapping(value = "/api/queryRechargeCardConsumeRecordDetail", method = RequestMethod.POST)
    ResponseData<UrRechargeConsumeRecordDetailResVo> queryRechargeCardConsumeRecordDetail(@RequestBody UrRechargeConsumeRecordDetailReqVo vo);

    @RequestMapping(value = "/api/consumeStatistics", method = RequestMethod.POST)
    ResponseData<UrConsumeStatisticsResVo> consumeStatistics(@RequestBody UrConsumeStatisticsReqVo vo);
}
