/*
 * Declares a Feign client for updating an authorization state, addressed through the same
 * feign.client.members.* properties as the other client interfaces.
 */
package com.quatatec.members.inteface.service.api;

import com.quatatec.members.inteface.service.model.TmallConfigRequestIntefaceModel;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by TmallConfigIntefaceApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface TmallConfigIntefaceApiService {

    /**
     * Posts the model as JSON to /api/updateAuthState under the configured path, and returns the
     * Boolean decoded from the response body.
     */
    @RequestMapping(value = "/api/updateAuthState", method = RequestMethod.POST)
    Boolean updateAuthState(@RequestBody @Valid TmallConfigRequestIntefaceModel model);
}
