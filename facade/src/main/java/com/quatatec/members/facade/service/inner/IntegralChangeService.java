/*
 * Declares integral change and sync operations as Spring MVC POST mappings under /api. The first
 * four carry the same paths, parameter types and @RequestBody bindings as
 * IntegralChangeInnerService. The last two add a record sync and a reset of integral about to
 * expire, and their parameters carry no @RequestBody. Only the two change operations return
 * IntegralChangeResponseModel; the other four return a raw ResponseData.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.datafetch.model.DisableIntegralResetAboutExpireModel;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The six paths here must stay distinct, since each names one POST endpoint.
 */
public interface IntegralChangeService {
    /**
     * 积分增减操作
     */
    @RequestMapping(value = "/api/integralChangeOperate", method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel requestModel);

    /**
     * Mapped to its own path and reads an IntegralChangeForTmallReqVo body instead of an
     * IntegralChangeRequestModel.
     */
    @RequestMapping(value = "/api/integralChangeOperateForTmall", method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperateForTmall(@RequestBody IntegralChangeForTmallReqVo IntegralChangeForTmallReqVo);

    /**
     * 线下同步积分变化记录
     *
     * @param syncIntegralVoList
     * @return
     */
    @RequestMapping(value = "/api/offlineSyncIntegral", method = RequestMethod.POST)
    ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo syncIntegralVoList);

    /**
     * 线下同步积分变化记录(请求体非AccessToken格式)
     *
     * @param syncIntegralVoList
     * @return
     */
    @RequestMapping(value = "/api/offlineSyncIntegralConsume", method = RequestMethod.POST)
    ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVoList);


    /**
     * 拜尚同步积分流水并改变余额
     *
     * @param syncIntegralVoList
     * @return
     */
    @RequestMapping(value = "/api/baisonSyncIntegralRecord", method = RequestMethod.POST)
    ResponseData baisonSyncIntegralRecord(SyncIntegralVo syncIntegralVoList);

    /**
     * 可用积分重置
     *
     * @param resetModel
     * @return
     */
    @RequestMapping(value = "/api/batchChangeAboutExpireIntegral", method = RequestMethod.POST)
    ResponseData batchChangeAboutExpireIntegral(DisableIntegralResetAboutExpireModel resetModel);

}
