/*
 * Feign proxy for reading a brand's member system settings from the members service; both calls
 * POST with no body and pass their ids as query parameters.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.vo.MemberSysResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberSysApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberSysApiService {

    /**
     * Keyed by brand only; it answers with a MemberSysResponseVo and declares MemberException.
     */
    @RequestMapping(value = "/api/getMemberSysByBrandId", method = RequestMethod.POST)
    ResponseData<MemberSysResponseVo> getMemberSysByBrandId(@RequestParam(value = "brandId") Long brandId) throws MemberException;

    /**
     * Keyed by brand and company; it answers with the MembersSysModel itself and declares no
     * checked exception.
     */
    @RequestMapping(value = "/api/getMemberSysModel", method = RequestMethod.POST)
    ResponseData<MembersSysModel> getMemberSysModel(@RequestParam("brandId") Long brandId, @RequestParam("sysCompanyId") Long sysCompanyId);
}
