/*
 * Feign proxy for paged searches over channel info records on the members service.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.es.vo.WxChannelInfoSearchVo;
import com.quatatec.members.facade.vo.WxChannelInfoVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by WxChannelInfoAdvancedSearchApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface WxChannelInfoAdvancedSearchApiService {

    /**
     * Posts a WxChannelInfoSearchVo as JSON and receives a PageInfo of WxChannelInfoVo rows.
     */
    @RequestMapping(value = "/api/queryAdvancedChannelInfoList", method = RequestMethod.POST)
    ResponseData<PageInfo<WxChannelInfoVo>> queryAdvancedChannelInfoList(@RequestBody WxChannelInfoSearchVo wxChannelInfoSearchVo);
}
