package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.service.card.request.FocusOnRequestModel;
import com.quatatec.members.facade.service.card.response.FocusOnResponseModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MiniProgramFocusOnServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MiniProgramFocusOnService {

    /**
     * 小程序关注接口
     */
    @RequestMapping(value = "/api/focusByMiniProgram", method = RequestMethod.POST)
    FocusOnResponseModel focusByMiniProgram(@RequestBody FocusOnRequestModel focusOnRequestModel);
}
