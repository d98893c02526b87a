/*
 * Feign client for member integral transfers on the members service. Both calls POST an
 * MbrIntegralTransferModel as a JSON body to separate endpoints and return a String in
 * ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.MbrIntegralTransferModel;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberIntegralTransferServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberIntegralTransferService {

    @RequestMapping(value = "/api/addIntegralTransfer", method = RequestMethod.POST)
    ResponseData<String> addIntegralTransfer(@RequestBody MbrIntegralTransferModel model);

    /**
     * Takes the same body type as addIntegralTransfer, so only the endpoint path tells the two
     * apart.
     */
    @RequestMapping(value = "/api/integralRecipient", method = RequestMethod.POST)
    ResponseData<String> integralRecipient(@RequestBody MbrIntegralTransferModel model);
}
