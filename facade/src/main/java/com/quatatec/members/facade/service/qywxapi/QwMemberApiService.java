/*
 * Declares a Spring Cloud OpenFeign client with one call. It sends a POST to the members service,
 * whose name and base path come from the feign.client.members properties, and looks up a single
 * member by code.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by QwMemberApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface QwMemberApiService {

    /**
     * memberCode goes out as a query parameter, not as a JSON body.
     */
    @RequestMapping(value = "/api/selectMemberByMemberCode", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> selectMemberByMemberCode(@RequestParam("memberCode") String memberCode);
}
