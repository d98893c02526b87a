/*
 * Declares one Feign call to the configured members service. It POSTs a mall open-card request as
 * JSON to /api/mallOpenCard/openCard under the base path and returns the open-card response VO
 * inside ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.service.card.request.MallOpenCardRequestVo;
import com.quatatec.members.facade.service.card.response.MallOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MallOpenCardServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MallOpenCardService {

    @RequestMapping(value = "/api/mallOpenCard/openCard", method = RequestMethod.POST)
    ResponseData<MallOpenCardResponseVo> openCard(@RequestBody @Valid MallOpenCardRequestVo mallOpenCardRequestVo);
}
