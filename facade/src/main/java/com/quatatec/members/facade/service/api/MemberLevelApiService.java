/*
 * Feign client for member level definitions on the members service, with the service name and base
 * path taken from the feign.client.members properties and every call sent as POST. Most lookups
 * take a brand id or a level id as query parameters. The update, the code lookup, the integral
 * calculation, the pay-card query and the id-list lookup send a JSON body instead. Replies come
 * wrapped in ResponseData, except for queryLevelList, whose body is decoded straight into a list.
 * Several methods declare the checked MemberException, so their callers must catch or rethrow it.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MbrLevelDefGoodsRulePO;
import com.quatatec.members.facade.vo.MbrLevelCalcIntegralRequestVo;
import com.quatatec.members.facade.vo.MbrLevelCalcIntegralResponseVo;
import com.quatatec.members.facade.vo.MbrLevelModelVo;
import com.quatatec.members.facade.vo.PayLevelCardRequestVO;
import com.quatatec.members.facade.vo.PayLevelCardResponseVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberLevelApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberLevelApiService {

    /**
     * Returns List<MbrLevelModel> with no ResponseData wrapper, so the response body is decoded
     * directly as a list. queryAllLevelList takes the same brandId and returns the wrapped form.
     */
    @RequestMapping(value = "/api/memberLevel/queryLevelList", method = RequestMethod.POST)
    List<MbrLevelModel> queryLevelList(@RequestParam("brandId") Long brandId) throws MemberException;

    @RequestMapping(value = "/api/queryAllLevelList", method = RequestMethod.POST)
    ResponseData<List<MbrLevelModel>> queryAllLevelList(@RequestParam("brandId") Long brandId) throws MemberException;

    /**
     * queryOnLevel, queryHighLevel and queryLevelModel each take a single mbrLevelId query
     * parameter and return one MbrLevelModel; only the endpoint path tells them apart.
     */
    @RequestMapping(value = "/api/queryOnLevel", method = RequestMethod.POST)
    ResponseData<MbrLevelModel> queryOnLevel(@RequestParam("mbrLevelId") Long mbrLevelId) throws MemberException;

    @RequestMapping(value = "/api/queryHighLevel", method = RequestMethod.POST)
    ResponseData<MbrLevelModel> queryHighLevel(@RequestParam("mbrLevelId") Long mbrLevelId) throws MemberException;

    @RequestMapping(value = "/api/queryLevelModel", method = RequestMethod.POST)
    ResponseData<MbrLevelModel> queryLevelModel(@RequestParam("mbrLevelId") Long mbrLevelId) throws MemberException;

    /**
     * Returns the goods rules of one level as MbrLevelDefGoodsRulePO records and, unlike the level
     * lookups above it, declares no MemberException.
     */
    @RequestMapping(value = "/api/queryLevelGoodsRuleList", method = RequestMethod.POST)
    ResponseData<List<MbrLevelDefGoodsRulePO>> queryLevelGoodsRuleList(@RequestParam("mbrLevelId") Long mbrLevelId);

    /**
     * Sends a whole MbrLevelModel as the lookup body, so every populated field reaches the server;
     * updateLevel takes the same type as its update payload.
     */
    @RequestMapping(value = "/api/queryLevelIdByCode", method = RequestMethod.POST)
    ResponseData<MbrLevelModel> queryLevelIdByCode(@RequestBody MbrLevelModel mbrLevelModel) throws MemberException;

    @RequestMapping(value = "/api/updateLevel", method = RequestMethod.POST)
    ResponseData updateLevel(@RequestBody MbrLevelModel mbrLevelModel) throws MemberException;

    @RequestMapping(value = "/api/queryMemberSys", method = RequestMethod.POST)
    ResponseData<MembersSysModel> queryMemberSys(@RequestParam("brandId") Long brandId);

    @RequestMapping(value = "/api/queryMbrLevelCalcIntegral", method = RequestMethod.POST)
    ResponseData<MbrLevelCalcIntegralResponseVo> queryMbrLevelCalcIntegral(@RequestBody @Valid MbrLevelCalcIntegralRequestVo mbrLevelCalcIntegralRequestVo);

    /**
     * Returns only the Long level id for an offline level code within a brand, not the full level
     * model.
     */
    @RequestMapping(value = "/api/queryLevelIdByOfflineCode", method = RequestMethod.POST)
    ResponseData<Long> queryLevelIdByOfflineCode(@RequestParam("offlineLevelCode") String offlineLevelCode, @RequestParam("brandId") Long brandId);

    @RequestMapping(value = "/api/queryPayLevelCard", method = RequestMethod.POST)
    ResponseData<PayLevelCardResponseVO> queryPayLevelCard(@RequestBody @Valid PayLevelCardRequestVO payLevelCardRequestVO);

    /**
     * Answers with a Boolean from the company and brand ids alone, while queryPayLevelCard needs a
     * full PayLevelCardRequestVO body marked for validation.
     */
    @RequestMapping(value = "/api/judgePayLevelCard", method = RequestMethod.POST)
    ResponseData<Boolean> judgePayLevelCard(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId);

    /**
     * The id list is serialised as a JSON array body rather than as repeated query parameters, and
     * the reply holds MbrLevelModelVo items rather than MbrLevelModel.
     */
    @RequestMapping(value = "/api/queryLevelListByIds", method = RequestMethod.POST)
    ResponseData<List<MbrLevelModelVo>> queryLevelListByIds(@RequestBody List<Long> mbrLevelIds);
}
