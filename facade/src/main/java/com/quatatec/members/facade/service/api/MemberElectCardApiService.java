/*
 * Single-call Feign client that posts a MemberElectCardSearchVo as the JSON body to the members
 * service and gets one MemberElectCardResVo back in ResponseData, using the service name and base
 * path from the feign.client.members properties.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.MemberElectCardResVo;
import com.quatatec.members.facade.vo.MemberElectCardSearchVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberElectCardApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberElectCardApiService {

    @RequestMapping(value = "/api/getMemberElectCardByWx", method = RequestMethod.POST)
    ResponseData<MemberElectCardResVo> getMemberElectCardByWx(@RequestBody MemberElectCardSearchVo memberElectCardSearchVo);
}
