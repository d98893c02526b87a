/*
 * Declares an OpenFeign client for member points on the members service. It covers paged history,
 * single-brand and multi-brand adjustments, record queries, deduction queries and points close to
 * expiry. Each call posts its request object as JSON and reads ResponseData back.
 */
package com.quatatec.members.facade.service.ur;

import com.quatatec.members.facade.ur.vo.UrExpireIntegralQueryReqVo;
import com.quatatec.members.facade.ur.vo.UrExpireIntegralResVo;
import com.quatatec.members.facade.ur.vo.UrIntegralDeductionRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralDeductionResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralSaveRequestVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by UrIntegralApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface UrIntegralApiService {

    /**
     * History comes back as one PageInfo page rather than as a full list.
     */
    @RequestMapping(value = "/api/getUrIntegralRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<UrIntegralResponseVo>> getUrIntegralRecord(@Valid @RequestBody UrIntegralRequestVo urIntegralRequestVo);

    /**
     * An adjustment answers with only a String payload.
     */
    @RequestMapping(value = "/api/integralAdjust", method = RequestMethod.POST)
    ResponseData<String> integralAdjust(@Valid @RequestBody UrIntegralSaveRequestVo urIntegralSaveRequestVo);

    /**
     * Unlike getUrIntegralRecord, this call returns a List with no paging data.
     */
    @RequestMapping(value = "/api/urIntegral/queryIntegralRecord", method = RequestMethod.POST)
    ResponseData<List<UrIntegralQueryResponseVo>> queryIntegralRecord(@Valid @RequestBody UrIntegralQueryRequestVo urIntegralQueryRequestVo);

    @RequestMapping(value = "/api/queryIntegralDeduction", method = RequestMethod.POST)
    ResponseData<UrIntegralDeductionResponseVo> queryIntegralDeduction(@Valid @RequestBody UrIntegralDeductionRequestVo vo);

    /**
     * Expiring points come back in a single UrExpireIntegralResVo rather than in a list.
     */
    @RequestMapping(value = "/api/getWillExpirePoints", method = RequestMethod.POST)
    ResponseData<UrExpireIntegralResVo> getWillExpirePoints(@Valid @RequestBody UrExpireIntegralQueryReqVo vo);

    /**
     * Declared with the same UrIntegralSaveRequestVo as integralAdjust.
     * UrIntegralMoreBrandRequestVo extends that type, so the method accepts it as well.
     */
    @RequestMapping(value = "/api/moreBrandIntegralAdjust", method = RequestMethod.POST)
    ResponseData<String> moreBrandIntegralAdjust(@Valid @RequestBody UrIntegralSaveRequestVo urIntegralSaveRequestVo);
}
