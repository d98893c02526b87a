/*
 * Declares a Feign client for the member calls that the WeChat Work side makes to the members
 * service. These cover paged friend lists, comments and marks on a member, the brand level map,
 * and lookups by keyword, identifier list or store. It also holds updates that link a unionId or
 * an external user id to members. Simple keys travel as request parameters on POST requests, while
 * multi-field queries travel as JSON bodies.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.MembersFriendsWithStoreIdVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsKeyQueryVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsListByUnionIdListQueryVo;
import com.quatatec.members.facade.vo.qywx.MembersFriendVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 微信企业号中间件会员相关服务
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface WxMembersApiService {

    /**
     * memberCode selects the member and memberComment is the new text. Both are required request
     * parameters even though the call is a POST, and the reply is an Integer.
     */
    @RequestMapping(value = "/api/wxMembersApi/saveAndUpdateMembersComment", method = RequestMethod.POST)
    ResponseData<Integer> saveAndUpdateMembersComment(@RequestParam(value = "memberComment", required = true) String memberComment,
                                                      @RequestParam(value = "memberCode", required = true) String memberCode);

    /**
     * Returns a PageInfo of MembersFriendPojo built from the filters in the MembersFriendVo body.
     */
    @RequestMapping(value = "/api/wxMembersApi/getMembersList", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersFriendPojo>> getMembersList(@RequestBody MembersFriendVo vo);

    /**
     * Takes the same MembersFriendVo and returns the same page type as getMembersList, but calls a
     * separate endpoint.
     */
    @RequestMapping(value = "/api/wxMembersApi/getMembersListOrder", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersFriendPojo>> getMembersListOrder(@RequestBody MembersFriendVo vo);

    /**
     * Returns a map from Long keys to String values for the required brandId.
     */
    @RequestMapping(value = "/api/wxMembersApi/getLevelMap", method = RequestMethod.POST)
    ResponseData<Map<Long, String>> getLevelMap(@RequestParam(value = "brandId", required = true) Long brandId);

    /**
     * Sends the Integer mark and the memberCode together as required request parameters.
     */
    @RequestMapping(value = "/api/wxMembersApi/updateMembersMark", method = RequestMethod.POST)
    ResponseData<Integer> updateMembersMark(@RequestParam(value = "mark", required = true) Integer mark,
                                            @RequestParam(value = "memberCode", required = true) String memberCode);

    /**
     * One keyword query body yields a single MemberInfoModel rather than a list.
     */
    @RequestMapping(value = "/api/wxMembersApi/getMemberFriendsWithMultiKeyWord", method = RequestMethod.POST)
    ResponseData<MemberInfoModel> getMemberFriendsWithMultiKeyWord(@RequestBody MemberFriendsKeyQueryVo memberFriendsKeyQueryVo);

    /**
     * Unlike the keyword lookup above, this returns a list of MemberInfoModel for the identifiers
     * given in the body.
     */
    @RequestMapping(value = "/api/wxMembersApi/getMemberFriendsListByUnionIdOrExternalIdList", method = RequestMethod.POST)
    ResponseData<List<MemberInfoModel>> getMemberFriendsListByUnionIdOrExternalIdList(@RequestBody MemberFriendsListByUnionIdListQueryVo memberFriendsKeyQueryVo);

    /**
     * All three ids are required, and the result is a plain list of member codes with no paging,
     * unlike getMemberCodeListByStoreIdPageable.
     */
    @RequestMapping(value = "/api/wxMembersApi/getMemberCodeByStoreId", method = RequestMethod.POST)
    ResponseData<List<String>> getMemberCodeByStoreId(@RequestParam(value = "brandId", required = true) Long brandId,
                                                      @RequestParam(value = "companyId", required = true) Long companyId,
                                                      @RequestParam(value = "storeId", required = true) Long storeId);

    /**
     * The paged counterpart of getMemberCodeByStoreId. Its inputs travel in the
     * MembersFriendsWithStoreIdVo body, and it returns a PageInfo of member codes.
     */
    @RequestMapping(value = "/api/wxMembersApi/getMemberCodeListByStoreIdPageable", method = RequestMethod.POST)
    ResponseData<PageInfo<String>> getMemberCodeListByStoreIdPageable(@Valid @RequestBody MembersFriendsWithStoreIdVo membersFriendsWithStoreIdVo);

    /**
     * Passes the new unionId and oldUnionId together with brandId and memberCode, so the server
     * receives both values in one call. The result is a Boolean.
     */
    @RequestMapping(value = "/api/wxMembersApi/updateUnionId", method = RequestMethod.POST)
    ResponseData<Boolean> updateUnionId(@Valid @NotEmpty @RequestParam(value = "brandId") Long brandId,
                                                             @RequestParam(value = "memberCode") String memberCode,
                                                             @NotBlank@RequestParam(value = "unionId") String unionId,
                                                             @RequestParam(value = "oldUnionId") String oldUnionId);

    /**
     * This path sits directly under /api rather than /api/wxMembersApi, so it resolves at a
     * different level beneath the configured client path.
     */
    @RequestMapping(value = "/api/asyncUpdateMemberWithFriends", method = RequestMethod.POST)
    ResponseData<Integer> asyncUpdateMemberWithFriends(@RequestBody @Valid MemberFlagPojo memberFlagPojo);

    /**
     * Names the brand parameter sysBrandId rather than the brandId used elsewhere in this client,
     * and returns a String.
     */
    @RequestMapping(value = "/api/updateMemberFriendsByExternalUserId", method = RequestMethod.POST)
    ResponseData<String> updateMemberFriendsByExternalUserId(@RequestParam(value = "sysBrandId") Long sysBrandId,
                                                             @RequestParam(value = "externalUserId") String externalUserId);

    /**
     * Takes the same sysBrandId and externalUserId as the call above, plus a unionId, all as
     * request parameters.
     */
    @RequestMapping(value = "/api/updateExternalUserIdByUnionId", method = RequestMethod.POST)
    ResponseData<String> updateExternalUserIdByUnionId(@RequestParam(value = "sysBrandId") Long sysBrandId,
                                                       @RequestParam(value = "externalUserId") String externalUserId,
                                                       @RequestParam(value = "unionId") String unionId);

}
