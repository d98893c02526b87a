/*
 * Declares a Feign client for the points-change operation. The target service name and base path
 * come from feign.client.members.name and feign.client.members.path. The call posts the request
 * model as a JSON body and maps the reply into the response model.
 */
package com.quatatec.members.inteface.service.api;

import com.quatatec.members.inteface.service.model.IntegralChangeRequestIntefaceModel;
import com.quatatec.members.inteface.service.model.IntegralChangeResponseIntefaceModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by IntegralChangeApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface IntegralChangeIntefaceApiService {

    /**
     * Resolves to a POST of
     * <feign.client.members.path>/api/integralChangeInteface/integralChangeOperate on the named
     * service, with the model as its body.
     */
    @RequestMapping(value = "/api/integralChangeInteface/integralChangeOperate", method = RequestMethod.POST)
    IntegralChangeResponseIntefaceModel integralChangeOperate(@RequestBody IntegralChangeRequestIntefaceModel integralChangeRequestIntefaceModel);
}
