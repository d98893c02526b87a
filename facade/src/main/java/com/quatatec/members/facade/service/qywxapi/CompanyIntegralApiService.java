/*
 * Declares a Feign client for company integral calls to the members service, whose name and base
 * path come from the feign.client.members properties. Each of the four methods is an HTTP POST
 * under that base path. Ids and the member code go as query parameters, and request objects go as
 * the body.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.models.bo.CompanyExchangeIntegralBo;
import com.quatatec.members.facade.vo.qywx.IntegralExchangeRequestVo;
import com.quatatec.members.facade.vo.qywx.JudgeYZMemberRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by CompanyIntegralApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CompanyIntegralApiService {

    /**
     * Sends both boxed Long ids as query parameters with no body.
     */
    @RequestMapping(value = "/api/queryYouZanExchangeIntegral", method = RequestMethod.POST)
    ResponseData<CompanyExchangeIntegralBo> queryYouZanExchangeIntegral(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId);

    @RequestMapping(value = "/api/convertYouZanExchangeIntegral", method = RequestMethod.POST)
    ResponseData<String> convertYouZanExchangeIntegral(@RequestBody @Valid IntegralExchangeRequestVo integralExchangeRequestVo);

    /**
     * Sends only memberCode, with no company or brand id. Its path has an extra companyIntegral
     * segment that the other mappings here lack.
     */
    @RequestMapping(value = "/api/companyIntegral/queryMemberIntegral", method = RequestMethod.POST)
    ResponseData<Integer> queryMemberIntegral(@RequestParam("memberCode") String memberCode);

    /**
     * Takes only a body object, like convertYouZanExchangeIntegral.
     */
    @RequestMapping(value = "/api/judegYZMember", method = RequestMethod.POST)
    ResponseData<String> judegYZMember(@RequestBody @Valid JudgeYZMemberRequestVo judgeYzMemberRequestVo);
}
