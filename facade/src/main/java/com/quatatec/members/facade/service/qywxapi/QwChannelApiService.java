/*
 * Declares a Feign HTTP client for the members service that posts a WeChat channel model and gets
 * back one channel record wrapped in ResponseData.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The service name and base path come from configuration properties, so the target is set by
 * configuration rather than in code.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
@Api(value = "微信渠道相关接口", tags = "微信渠道相关接口")
public interface QwChannelApiService {
    @RequestMapping(value = "/api/wxChannelApi/queryWxChannelInfoOnly", method = RequestMethod.POST)
    ResponseData<WxChannelInfoModel> queryWxChannelInfoOnly(@RequestBody WxChannelInfoModel wxChannelInfoModel);
}
