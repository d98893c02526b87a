/*
 * Forwards asynchronous and synchronous business requests to the third-party routing service over
 * Feign, logging each request object as JSON first. Responses and exceptions pass back to the
 * caller unchanged.
 */
package com.quatatec.members.service.services.common;

import com.alibaba.fastjson.JSON;
import com.quatatec.thirdrouting.bo.AsynBO;
import com.quatatec.thirdrouting.bo.SyncBO;
import com.quatatec.thirdrouting.interfaces.ThirdBusinessServiceFeign;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdBusinessService {

    private static final Logger log = LoggerFactory.getLogger(ThirdBusinessService.class);

    @Autowired
    private ThirdBusinessServiceFeign thirdBusinessServiceFeign;

    /**
     * The request is logged via JSON.toJSON and then forwarded as-is; any Feign failure
     * propagates.
     */
    public ResponseData<Object> asyn(AsynBO bo) {
        log.info("ThirdBusinessService.asyn:{}", JSON.toJSON(bo));
        return  thirdBusinessServiceFeign.asyn(bo);
    }

    /**
     * This is the same pass-through as asyn but typed for SyncBO, returning a String payload.
     */
    public ResponseData<String> sync(SyncBO bo) {
        log.info("ThirdBusinessService.sync:{}", JSON.toJSON(bo));
        return  thirdBusinessServiceFeign.sync(bo);
    }

}
