/*
 * OpenFeign client for the members service, configured by the feign.client.members properties,
 * with two POST lookups of electronic card configuration.
 */
package com.quatatec.members.facade.service.electcard;

import com.quatatec.members.facade.vo.MbrElectCardVO;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by ElectCardConfigApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface ElectCardConfigApiService {

    /**
     * Both ids travel as request parameters rather than in a body, and the configuration comes
     * back as a String.
     */
    @RequestMapping(value = "/api/queryElectCardConfig", method = RequestMethod.POST)
    ResponseData<String> queryElectCardConfig(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId);

    /**
     * cardId is a String, unlike the Long ids above, and the result comes back as a typed
     * MbrElectCardVO.
     */
    @RequestMapping(value = "/api/queryElectCardConfigByCardId", method = RequestMethod.POST)
    ResponseData<MbrElectCardVO> queryElectCardConfigByCardId(@RequestParam("cardId") String cardId);
}
