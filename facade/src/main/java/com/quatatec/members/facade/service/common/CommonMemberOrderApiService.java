/*
 * Spring Cloud OpenFeign client whose service name and base path come from the
 * feign.client.members.name and feign.client.members.path properties, so both must be configured
 * before the proxy can make calls.
 */
package com.quatatec.members.facade.service.common;

import com.quatatec.members.facade.vo.CommonOrderRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by CommonMemberOrderApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CommonMemberOrderApiService {

    /**
     * Posts the order VO as the request body to the base path joined with this mapping.
     */
    @RequestMapping(value = "/api/commonMemberOrder/addOrder", method = RequestMethod.POST)
    ResponseData<String> addOrder(@Valid @RequestBody CommonOrderRequestVo requestVo);
}
