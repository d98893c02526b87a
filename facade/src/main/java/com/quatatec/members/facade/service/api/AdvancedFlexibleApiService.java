/*
 * Declares a Feign client whose service name and base path come from the feign.client.members
 * properties. Each method becomes a POST to that base plus its own path, with the search object
 * sent as the JSON body. @Valid asks Spring to validate the body where the interface is served.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.DbFlexibleSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Map;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by AdvancedFlexibleApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface AdvancedFlexibleApiService {

    @RequestMapping(value = "/api/advancedFlexibleApi", method = RequestMethod.POST)
    ResponseData<AdvancedFlexibleResult> advancedFlexibleApi(@RequestBody @Valid AdvancedFlexibleSearchVo memberFlexibleSearchVo);

    /**
     * Same request and response types as advancedFlexibleApi but a separate path, so the two reach
     * separate server handlers.
     */
    @RequestMapping(value = "/api/advancedFlexibleApiNew", method = RequestMethod.POST)
    ResponseData<AdvancedFlexibleResult> advancedFlexibleApiNew(@RequestBody @Valid AdvancedFlexibleSearchVo memberFlexibleSearchVo);

    /**
     * Returns an untyped map rather than AdvancedFlexibleResult, so callers read values by key.
     */
    @RequestMapping(value = "/api/dbFlexibleApi", method = RequestMethod.POST)
    ResponseData<Map<String, Object>> dbFlexibleApi(@RequestBody @Valid DbFlexibleSearchVo dbFlexibleSearchVo);
}
