package com.quatatec.members.facade.service.api361;

import com.quatatec.members.facade.vo.OpenApiOpenCardRequestVo;
import com.quatatec.members.facade.vo.OpenApiOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by OpenCard361ApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface OpenCard361ApiService {

    /**
     * openApi-会员接口-开卡接口
     */
    @RequestMapping(value = "/api/openCard361/openCard", method = RequestMethod.POST)
    ResponseData<OpenApiOpenCardResponseVo> openCard(@RequestBody @Valid OpenApiOpenCardRequestVo openApiOpenCardRequestVo);
}
