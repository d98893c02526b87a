/*
 * Declares a Feign client for the members service with two POST endpoints that save chat-time
 * data, one from a member request and one from a channel request, each returning an Integer inside
 * ResponseData.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.vo.qywx.WxChannelChatTimeRequestVo;
import com.quatatec.members.facade.vo.qywx.WxMemberChatTimeRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Uses the same configured service name and path placeholders as the other members clients, so
 * both endpoints resolve against that one configured base.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface WxChatTimeApiService {
    @RequestMapping(value = "/api/wxChat/saveWxMemberChatTime", method = RequestMethod.POST)
    ResponseData<Integer> saveWxMemberChatTime(@RequestBody @Valid WxMemberChatTimeRequestVo requestVo);

    @RequestMapping(value = "/api/wxChat/saveWxChannelChatTime", method = RequestMethod.POST)
    ResponseData<Integer> saveWxChannelChatTime(@RequestBody @Valid WxChannelChatTimeRequestVo requestVo);

}
