/*
 * Declares an OpenFeign client for friend data on the members service. It offers a paged friend
 * search and a union id lookup keyed by company, brand, external user id and pending id. Each call
 * is a POST under the feign.client.members base path, and each answer comes back in ResponseData.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojo;
import com.quatatec.members.facade.es.vo.WxQyFriendsSearchVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by WxFriendsApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface WxFriendsApiService {

    /**
     * The search object travels as the JSON body, and the answer is one PageInfo page.
     */
    @RequestMapping(value = "/api/getWxQyFriendsList", method = RequestMethod.POST)
    ResponseData<PageInfo<WxQyFriendsPojo>> getWxQyFriendsList(@RequestBody WxQyFriendsSearchVo wxQyFriendsSearchVo);

    @RequestMapping(value = "/api/getUnionIdByExternalUserIdOrPendingId", method = RequestMethod.POST)
    ResponseData<String> getUnionIdByExternalUserIdOrPendingId(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId, @RequestParam("externalUserId") String externalUserId, @RequestParam("pendingId") String pendingId);
}
