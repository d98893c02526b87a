/*
 * Feign proxy with one card-binding call to the members service.
 */
package com.quatatec.members.facade.service.api361;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.OpenApiBindCardRequestVo;
import com.quatatec.members.facade.vo.OpenApiBindCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by WeiMobChannelBindCardServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface WeiMobChannelBindCardService {

    @RequestMapping(value = "/api/bindCard", method = RequestMethod.POST)
    ResponseData<OpenApiBindCardResponseVo> bindCard(@RequestBody OpenApiBindCardRequestVo requestVo) throws MemberException;
}
