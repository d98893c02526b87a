/*
 * Declares a Feign HTTP client for the members service's points-exchange endpoints, so callers
 * make remote POST requests as plain Java method calls. The record lookup sends member code,
 * company id and brand id as request parameters. The exchange call sends its request object as the
 * JSON body and gets back a generic ResponseData wrapper.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.bo.MemberIntegralExchangeReqBO;
import com.quatatec.members.facade.models.bo.MemberIntegralExchangeResBO;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The target service name and path prefix are both read from configuration properties, so each
 * request goes to that prefix plus the method's own path.
 */
@FeignClient(value = "${feign.client.members.name}",
        path = "${feign.client.members.path}")
public interface MemberIntegralExchangeApiService {
    /**
     * 获取会员积分兑换记录明细(APP)
     * @param memberCode
     * @param sysCompanyId
     * @param brandId
     * @return
     */
    @RequestMapping(value = "/api/getIntegralExchange", method = RequestMethod.POST)
    MemberIntegralExchangeResBO getIntegralExchange(@RequestParam("memberCode")String memberCode,
                                                    @RequestParam("sysCompanyId")Long sysCompanyId,
                                                    @RequestParam("brandId")Long brandId);

    /**
     * 积分兑换优惠券 ERP/APP
     * @param
     * @return
     */
    @RequestMapping(value = "/api/integralExchange", method = RequestMethod.POST)
    ResponseData integralExchange(@RequestBody MemberIntegralExchangeReqBO memberIntegralExchangeReqBO);
}
