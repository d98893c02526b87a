/*
 * Declares integral change operations as Spring MVC POST mappings, each reading its argument from
 * the request body through @RequestBody. The four paths, names and parameter types are the same as
 * the first four methods of IntegralChangeService.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The two change operations return IntegralChangeResponseModel directly, while the two offline
 * sync methods return a raw ResponseData.
 */
public interface IntegralChangeInnerService {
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



}
