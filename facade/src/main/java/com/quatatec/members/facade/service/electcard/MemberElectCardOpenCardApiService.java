/*
 * OpenFeign client for the members service, using the feign.client.members name and path
 * properties, that opens an electronic member card and queries one; each call posts a VO body and
 * gets a typed VO back.
 */
package com.quatatec.members.facade.service.electcard;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.MemberElectCardQueryRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardQueryResponseVo;
import com.quatatec.members.facade.vo.MemberElectCardRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberElectCardOpenCardApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberElectCardOpenCardApiService {

    /**
     * Sends the request VO as the POST body and returns a MemberElectCardResponseVo inside
     * ResponseData.
     */
    @RequestMapping(value = "/api/memberElectCardOpenCard/openCard", method = RequestMethod.POST)
    ResponseData<MemberElectCardResponseVo> openCard(@RequestBody @Valid MemberElectCardRequestVo memberElectCardRequestVo) throws MemberException;

    /**
     * This mapping is /api/queryCard directly, not under /api/memberElectCardOpenCard like
     * openCard.
     */
    @RequestMapping(value = "/api/queryCard", method = RequestMethod.POST)
    ResponseData<MemberElectCardQueryResponseVo> queryCard(@RequestBody @Valid MemberElectCardQueryRequestVo memberElectCardQueryRequestVo) throws MemberException;
}
