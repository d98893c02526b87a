/*
 * Feign proxy with one call that posts a PerfectMemberDataRequestModel as JSON to the members
 * service.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by PerfectMemberDataApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface PerfectMemberDataApiService {

    /**
     * The reply is decoded directly into PerfectMemberDataResponseModel with no ResponseData
     * wrapper, so any status must be read from that model.
     */
    @RequestMapping(value = "/api/perfectMemberData", method = RequestMethod.POST)
    PerfectMemberDataResponseModel perfectMemberData(@RequestBody PerfectMemberDataRequestModel perfectMemberDataRequestModel);
}
