/*
 * Feign client for changing member points in the members service, with every call sent as an HTTP
 * POST. Two calls send a change request, one of them in a Tmall SaaS form, and return an
 * IntegralChangeResponseModel directly instead of a ResponseData wrapper. Three more take a
 * SyncIntegralVo and return an untyped ResponseData. Per their comments, these three skip points
 * checks to record flow entries only, to consume points, or to update member points as a sub-task
 * of a reconciliation job. The interface imposes no order between calls.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Uses the same property-driven name and base path as the other members clients shown, so all of
 * them point at the same service. The differing method paths are what tell the endpoints apart.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface IntegralChangeApiService {

    /**
     * 积分变化统一变化接口
     *
     * @param integralChangeRequestModel
     * @return
     */
    @RequestMapping(value = "/api/integralChangeOperate", method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel integralChangeRequestModel);

    /**
     * 天猫SAAS积分变化统一变化接口
     *
     * @param integralChangeForTmallReqVo
     * @return
     */
    @RequestMapping(value = "/api/integralChangeOperateForTmall", method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperateForTmall(@RequestBody IntegralChangeForTmallReqVo integralChangeForTmallReqVo);
    /**
     * 不做积分校验，只输入积分流水的接口
     *
     * @param syncIntegralVo
     * @return
     */
    @RequestMapping(value = "/api/offlineSyncIntegral", method = RequestMethod.POST)
    ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo syncIntegralVo);

    /**
     * 不做积分校验，只消耗积分
     *
     * @param syncIntegralVo
     * @return
     */
    @RequestMapping(value = "/api/offlineSyncIntegralConsume", method = RequestMethod.POST)
    ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVo);

    /**
     * 同步对账任务更新会员积分的子任务
     *
     * @param syncIntegralVo
     * @return
     */
    @RequestMapping(value = "/api/baisonSyncIntegralRecord", method = RequestMethod.POST)
    ResponseData baisonSyncIntegralRecord(@RequestBody SyncIntegralVo syncIntegralVo);
}
