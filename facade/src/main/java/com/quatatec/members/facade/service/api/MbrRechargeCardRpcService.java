/*
 * Declares a Spring Cloud OpenFeign client for recharge-card calls to the members service. The
 * service name and base path come from the feign.client.members.name and feign.client.members.path
 * properties, and each mapping below is appended to that path. The three lookups pass their keys
 * as query parameters, while the two balance updates send an MbrRechargeCardUpdateVo as a JSON
 * body. Every reply is wrapped in ResponseData, and all five calls use POST, including the
 * read-only ones.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.MbrRechargeCardUpdateVo;
import com.quatatec.members.facade.models.MbrRechargeCardVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MbrRechargeCardRpcServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MbrRechargeCardRpcService {

    /**
     * Returns every matching card as a list; queryMbrRechargeCardByOrg sends the same four keys
     * plus organizationCode and returns a single card.
     */
    @RequestMapping(value = "/api/queryMbrRechargeCardList", method = RequestMethod.POST)
    ResponseData<List<MbrRechargeCardVo>> queryMbrRechargeCardList(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId, @RequestParam("memberCode") String memberCode, @RequestParam("cardSourceType") Integer cardSourceType);

    @RequestMapping(value = "/api/queryMbrRechargeCardByOrg", method = RequestMethod.POST)
    ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByOrg(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId, @RequestParam("memberCode") String memberCode, @RequestParam("cardSourceType") Integer cardSourceType, @RequestParam("organizationCode") String organizationCode);

    /**
     * Keys on petCardNo instead of cardSourceType and returns one card rather than a list.
     */
    @RequestMapping(value = "/api/queryMbrRechargeCardByPetCardNo", method = RequestMethod.POST)
    ResponseData<MbrRechargeCardVo> queryMbrRechargeCardByPetCardNo(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId, @RequestParam("memberCode") String memberCode, @RequestParam("petCardNo") String petCardNo);

    @RequestMapping(value = "/api/updateMbrRechargeCardBalanceAndSendTempalte", method = RequestMethod.POST)
    ResponseData<String> updateMbrRechargeCardBalanceAndSendTempalte(@RequestBody MbrRechargeCardUpdateVo mbrRechargeCardUpdateVo);

    /**
     * Sends the same MbrRechargeCardUpdateVo body as updateMbrRechargeCardBalanceAndSendTempalte,
     * and only the endpoint path differs, so the method the caller picks decides which server
     * handler runs.
     */
    @RequestMapping(value = "/api/updateMbrRechargeCardBalance", method = RequestMethod.POST)
    ResponseData<String> updateMbrRechargeCardBalance(@RequestBody MbrRechargeCardUpdateVo mbrRechargeCardUpdateVo);
}
