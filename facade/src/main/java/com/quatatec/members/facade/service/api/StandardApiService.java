/*
 * Feign proxy with a single order-submission call to the members service's standard order
 * endpoint.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.StandardOrderRequestVo;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by StandardApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface StandardApiService {

    @RequestMapping(value = "/api/standard/addOrder", method = RequestMethod.POST)
    ResponseData<StandardOrderResponseVo> addOrder(@RequestBody @Valid StandardOrderRequestVo standardOrderRequestVo);
}
