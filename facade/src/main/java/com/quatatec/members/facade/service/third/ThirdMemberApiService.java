/*
 * Declares a one-call OpenFeign client that opens a member card on the members service. It posts a
 * ThirdMemberOpenCardReqVo as JSON and reads a ThirdOpenCardResponseVo from ResponseData.
 */
package com.quatatec.members.facade.service.third;

import com.quatatec.members.facade.vo.third.ThirdMemberOpenCardReqVo;
import com.quatatec.members.facade.vo.third.ThirdOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by ThirdMemberApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface ThirdMemberApiService {

    /**
     * The /thirdMember segment keeps this route distinct from the other registration routes on the
     * shared service.
     */
    @RequestMapping(value = "/api/thirdMember/openCard", method = RequestMethod.POST)
    ResponseData<ThirdOpenCardResponseVo> openCard(@RequestBody @Valid ThirdMemberOpenCardReqVo requestVo);
}
