/*
 * Feign proxy that bundles order intake and member lookups on the members service. Order calls
 * post a request object as JSON. Lookup calls send every argument as a named query parameter with
 * no body. Member lookups differ in the keys they accept: company and erpId only, those plus phone
 * and wxUnionId, or all of those plus a storeCode.
 */
package com.quatatec.members.facade.service.api361;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.MbrIcrmInfoVo;
import com.quatatec.members.facade.vo.OpenApiOrderRequestVo;
import com.quatatec.members.facade.vo.OpenApiOrderResponseVo;
import com.quatatec.members.facade.vo.StandardOrderRequestVo;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by Api361ServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface Api361Service {

    @RequestMapping(value = "/api/api361/addOrder", method = RequestMethod.POST)
    ResponseData<OpenApiOrderResponseVo> addOrder(@RequestBody @Valid OpenApiOrderRequestVo openApiOrderRequestVo);

    /**
     * Returns a list, so a company and erpId pair can yield several members or none.
     */
    @RequestMapping(value = "/api/queryMembers", method = RequestMethod.POST)
    ResponseData<List<MemberInfoModel>> queryMembers(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("erpId") String erpId);

    /**
     * Keyed by company and brand codes rather than numeric ids, plus offlineIntegralId; the
     * Integer result is returned as is.
     */
    @RequestMapping(value = "/api/api361/queryIntegralRecord", method = RequestMethod.POST)
    ResponseData<Integer> queryIntegralRecord(@RequestParam("sysCompanyCode") String sysCompanyCode, @RequestParam("sysBrandCode") String sysBrandCode, @RequestParam("offlineIntegralId") String offlineIntegralId);

    @RequestMapping(value = "/api/addStandardOrder", method = RequestMethod.POST)
    ResponseData<StandardOrderResponseVo> addStandardOrder(@RequestBody StandardOrderRequestVo standardOrderRequestVo);

    /**
     * Non-member variant of addStandardOrder, with identical request and response types.
     */
    @RequestMapping(value = "/api/addStandardNonMemberOrder", method = RequestMethod.POST)
    ResponseData<StandardOrderResponseVo> addStandardNonMemberOrder(@RequestBody StandardOrderRequestVo standardOrderRequestVo);

    /**
     * Takes erpId, phone and wxUnionId alongside the company id and returns a list of
     * MemberInfoModel.
     */
    @RequestMapping(value = "/api/queryMembersMultiparameter", method = RequestMethod.POST)
    ResponseData<List<MemberInfoModel>> queryMembersMultiparameter(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("erpId") String erpId, @RequestParam("phone") String phone, @RequestParam("wxUnionId") String wxUnionId);

    /**
     * Adds storeCode to the parameters of queryMembersMultiparameter but returns one MbrIcrmInfoVo
     * instead of a list.
     */
    @RequestMapping(value = "/api/queryMembersDemogic", method = RequestMethod.POST)
    ResponseData<MbrIcrmInfoVo> queryMembersDemogic(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("erpId") String erpId, @RequestParam("phone") String phone, @RequestParam("wxUnionId") String wxUnionId, @RequestParam("storeCode") String storeCode);

    /**
     * Takes a brand code, a phone and a numeric corpId, and answers with a single store code
     * string.
     */
    @RequestMapping(value = "/api/queryStoreCode", method = RequestMethod.POST)
    ResponseData<String> queryStoreCode(@RequestParam("brandCode") String brandCode, @RequestParam("phone") String phone, @RequestParam("corpId") Long corpId);
}
