/*
 * Feign proxy with two card-opening calls that share the RequestOpenCardModel body; they differ in
 * path and in how the result is returned.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MiniProgramOpenCardServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MiniProgramOpenCardService {

    /**
     * Wraps the ResponseOpenCardModel in ResponseData and declares no checked exception.
     */
    @RequestMapping(value = "/api/openCardV", method = RequestMethod.POST)
    ResponseData<ResponseOpenCardModel> openCardV(@RequestBody RequestOpenCardModel requestOpenCardModel);

    /**
     * Returns ResponseOpenCardModel unwrapped, so the response body is decoded straight into it;
     * it declares QuatatecMembersException.
     */
    @RequestMapping(value = "/api/miniProgramOpenCard/openCard", method = RequestMethod.POST)
    ResponseOpenCardModel openCard(@RequestBody RequestOpenCardModel requestOpenCardModel) throws QuatatecMembersException;
}
