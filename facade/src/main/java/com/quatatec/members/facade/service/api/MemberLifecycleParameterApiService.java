/*
 * Feign client for the members service, resolving its service name and base path from the
 * feign.client.members.name and feign.client.members.path properties; its one call fetches
 * lifecycle parameters for a company and brand.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.MemberLifeCycleParameterResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberLifecycleParameterApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberLifecycleParameterApiService {

    /**
     * Sent as a POST with no body; both ids travel as query parameters named sysCompanyId and
     * brandId.
     */
    @RequestMapping(value = "/api/queryLifeCycle", method = RequestMethod.POST)
    ResponseData<MemberLifeCycleParameterResponseVo> queryLifeCycle(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId);
}
