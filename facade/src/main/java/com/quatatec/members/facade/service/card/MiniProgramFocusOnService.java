/*
 * Declares a Feign client contract for the members service: one POST to /api/focusByMiniProgram
 * that sends a request model and returns a response model.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.service.card.request.FocusOnRequestModel;
import com.quatatec.members.facade.service.card.response.FocusOnResponseModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * The client name and base path come from the feign.client.members properties, so configuration
 * sets the target service.
 */
@RestController
@FeignClient("${feign.client.members.name}")
@RequestMapping("${feign.client.members.path}")
public interface MiniProgramFocusOnService {

    /**
     * 小程序关注
     */
    @RequestMapping(value = "/api/focusByMiniProgram", method = RequestMethod.POST)
    FocusOnResponseModel focusByMiniProgram(FocusOnRequestModel requestModel);

}
