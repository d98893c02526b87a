/*
 * Exposes member points-exchange operations as a REST controller. Both methods log their input and
 * pass it unchanged to MemberIntegralExchangeService, returning its result as is.
 * getIntegralExchange takes a member code, company id and brand id; integralExchange takes a
 * request body.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.models.bo.MemberIntegralExchangeReqBO;
import com.quatatec.members.facade.models.bo.MemberIntegralExchangeResBO;
import com.quatatec.members.facade.service.api.MemberIntegralExchangeApiService;
import com.quatatec.members.facade.service.inner.MemberIntegralExchangeService;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberIntegralExchangeApiServiceImpl implements MemberIntegralExchangeApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberIntegralExchangeApiServiceImpl.class);

    @Autowired
    private MemberIntegralExchangeService memberIntegralExchangeService;

    @Override
    public MemberIntegralExchangeResBO getIntegralExchange(String memberCode,Long sysCompanyId,Long brandId) {
        log.info("MemberIntegralExchangeApiServiceImpl getIntegralExchange memberCode:{},sysCompanyId:{},brandId:{}",memberCode,sysCompanyId,brandId);
        // The lookup is keyed by all three values and the service's result, null included, is
        // returned unchanged.
        return memberIntegralExchangeService.getIntegralExchange(memberCode, sysCompanyId, brandId);
    }

    @Override
    public ResponseData integralExchange(@RequestBody MemberIntegralExchangeReqBO bo) {
        log.info("MemberIntegralExchangeApiServiceImpl integralExchange param:{}", JacksonUtil.bean2Json(bo));
        // The body is logged as JSON before being handed over, so the log line shows the request
        // even if the service throws.
        return memberIntegralExchangeService.integralExchange(bo);
    }
}
