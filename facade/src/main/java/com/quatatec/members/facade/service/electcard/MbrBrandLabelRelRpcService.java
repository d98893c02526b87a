/*
 * Declares a Spring Cloud OpenFeign client whose two calls each send a POST with one request
 * parameter to the members service and return the reply wrapped in ResponseData.
 */
package com.quatatec.members.facade.service.electcard;

import com.quatatec.members.facade.vo.MbrCardLabelRefVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name and base path come from configuration properties, so the target is resolved
 * when the application starts.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MbrBrandLabelRelRpcService {

    @RequestMapping(value = "/api/MbrBrandLabel/queryMbrBrandLabelRel", method= RequestMethod.POST)
    ResponseData<List<MbrCardLabelRefVO>> queryMbrBrandLabelRel(@RequestParam("brandId") Long brandId);

    @RequestMapping(value = "/api/MbrBrandLabel/getSysBrandIdByCardId", method= RequestMethod.POST)
    ResponseData<Long> getSysBrandIdByCardId(@RequestParam("cardId") String cardId);
}
