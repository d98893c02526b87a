/*
 * Exposes integral-change operations as a REST controller that implements two service interfaces
 * and hands every call to the injected IntegralChangeService. Most methods pass their request
 * object straight through and return the service's result unchanged. The overload taking
 * IntegralChangeRequestIntefaceModel works differently: it logs the request, copies it into an
 * IntegralChangeRequestModel, calls the same service operation as the other overload, and copies
 * the result back into the interface response type. The class keeps no state of its own beyond the
 * injected service.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.service.api.IntegralChangeApiService;
import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.members.inteface.service.api.IntegralChangeIntefaceApiService;
import com.quatatec.members.inteface.service.model.IntegralChangeRequestIntefaceModel;
import com.quatatec.members.inteface.service.model.IntegralChangeResponseIntefaceModel;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class IntegralChangeApiServiceImpl implements IntegralChangeApiService, IntegralChangeIntefaceApiService {

    private static final Logger log = LoggerFactory.getLogger(IntegralChangeApiServiceImpl.class);


    /**
     * Every method depends on this field-injected service, and nothing in this class validates
     * requests before they reach it.
     */
    @Autowired
    private IntegralChangeService integralChangeService;

    @Override
    public IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel integralChangeRequestModel) {
        return integralChangeService.integralChangeOperate(integralChangeRequestModel);
    }

    public IntegralChangeResponseModel integralChangeOperateForTmall(@RequestBody IntegralChangeForTmallReqVo integralChangeForTmallReqVo) {
        return integralChangeService.integralChangeOperateForTmall(integralChangeForTmallReqVo);
    }

    @Override
    public ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo syncIntegralVo) {

        return integralChangeService.offlineSyncIntegral(syncIntegralVo);
    }

    /**
     * Takes the same SyncIntegralVo shape as offlineSyncIntegral. Which service flow runs is
     * decided by the method that is called, not by the request contents.
     */
    public ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVo) {
        return integralChangeService.offlineSyncIntegralConsume(syncIntegralVo);
    }

    public ResponseData baisonSyncIntegralRecord(@RequestBody SyncIntegralVo syncIntegralVo) {

        return integralChangeService.baisonSyncIntegralRecord(syncIntegralVo);
    }

    /**
     * Overloads integralChangeOperate for the interface-module model types. It adapts those types
     * to the facade model so both overloads share one service path.
     */
    public IntegralChangeResponseIntefaceModel integralChangeOperate(@RequestBody IntegralChangeRequestIntefaceModel integralChangeRequestIntefaceModel) {
        // Logs the inbound form before conversion, so the log shows the request as received.
        log.info("IntegralChangeApiServiceImpl.integralChangeOperate:{}", JSON.toJSON(integralChangeRequestIntefaceModel));
        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        IntegralChangeResponseIntefaceModel integralChangeResponseIntefaceModel = new IntegralChangeResponseIntefaceModel();
        // Spring's copyProperties copies only properties whose names match and whose types are
        // assignable. A field present in only one model is left at its default, so a new field
        // must be added to both models before it can pass through.
        BeanUtils.copyProperties(integralChangeRequestIntefaceModel,integralChangeRequestModel);
        IntegralChangeResponseModel integralChangeResponseModel = integralChangeService.integralChangeOperate(integralChangeRequestModel);
        // Spring's copyProperties rejects a null source, so if the service returns null this line
        // throws IllegalArgumentException.
        BeanUtils.copyProperties(integralChangeResponseModel,integralChangeResponseIntefaceModel);
        return integralChangeResponseIntefaceModel;
    }
}
