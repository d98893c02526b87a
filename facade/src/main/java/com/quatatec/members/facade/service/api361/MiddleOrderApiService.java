package com.quatatec.members.facade.service.api361;

import com.quatatec.members.facade.vo.OpenApiOrderRequestVo;
import com.quatatec.members.facade.vo.OpenApiOrderResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MiddleOrderApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MiddleOrderApiService {

    /**
     * openApi-订单接口接收订单
     */
    @RequestMapping(value = "/api/addMiddleOrder", method = RequestMethod.POST)
    ResponseData<OpenApiOrderResponseVo> addMiddleOrder(@RequestBody @Valid OpenApiOrderRequestVo openApiOrderRequestVo);
}
