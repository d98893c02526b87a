/*
 * Sends a first-order activity record to the marketing activity RPC service, logging the record
 * before the call and the response after it. With Spring async execution enabled, the caller does
 * not wait for the call.
 */
package com.quatatec.members.service.services.centerstage;

import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.mktcenterservice.models.po.MktActivityFirstOrderPO;
import com.quatatec.mktcenterservice.rpc.ActivityServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class MktInvoke {

    private static final Logger log = LoggerFactory.getLogger(MktInvoke.class);

    @Autowired
    private ActivityServiceRpc activityServiceRpc;

    /**
     * The response is only logged and is not checked, so a failed save leaves no trace beyond the
     * log.
     */
    @Async
    public void saveFristOrder(MktActivityFirstOrderPO mktActivityFirstOrderPO){
        log.info("enter saveFirstOrderBefore param:{}", JacksonUtil.bean2Json(mktActivityFirstOrderPO));
        ResponseData<String> res = activityServiceRpc.saveFristOrder(mktActivityFirstOrderPO);
        log.info("enter saveFirstOrderAfter param:{}", JacksonUtil.bean2Json(res));
    }
}
