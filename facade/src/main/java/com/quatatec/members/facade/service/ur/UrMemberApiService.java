/*
 * Declares an OpenFeign client for member lookups on the members service. It looks members up by
 * card number, runs a paged and an unpaged search that share one request type, checks whether
 * members exist, fetches one member with level, and lists every card of the brand found from one
 * card number. Each call posts a JSON body and reads ResponseData.
 */
package com.quatatec.members.facade.service.ur;

import com.quatatec.members.facade.ur.vo.MemberRequestCardNoVo;
import com.quatatec.members.facade.ur.vo.MemberResponseCardNoVo;
import com.quatatec.members.facade.ur.vo.MembersEsRequestVo;
import com.quatatec.members.facade.ur.vo.MembersEsResponseVo;
import com.quatatec.members.facade.ur.vo.MembersExistRequestVo;
import com.quatatec.members.facade.ur.vo.SingleMembersInfoWithLevelRequestVo;
import com.quatatec.members.facade.ur.vo.SingleMembersInfoWithLevelResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoReqVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by UrMemberApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface UrMemberApiService {

    /**
     * Returns only the member code, phone and name for the card.
     */
    @RequestMapping(value = "/api/getMembersInfoByCardNo", method = RequestMethod.POST)
    ResponseData<MemberResponseCardNoVo> getMembersInfoByCardNo(@RequestBody @Valid MemberRequestCardNoVo memberRequestCardNoVo);

    /**
     * Uses the same MembersEsRequestVo as getMembersList. The two differ only in route and in
     * returning PageInfo rather than List.
     */
    @RequestMapping(value = "/api/getMembersListPageable", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersEsResponseVo>> getMembersListPageable(@RequestBody @Valid MembersEsRequestVo membersEsRequestVo);

    /**
     * The request's pageNum and pageSize still go out in the JSON body, even though this route is
     * unpaged.
     */
    @RequestMapping(value = "/api/getMembersList", method = RequestMethod.POST)
    ResponseData<List<MembersEsResponseVo>> getMembersList(@RequestBody @Valid MembersEsRequestVo membersEsRequestVo);

    /**
     * The payload is a boxed Boolean, so unboxing an absent value throws a NullPointerException.
     */
    @RequestMapping(value = "/api/existMembers", method = RequestMethod.POST)
    ResponseData<Boolean> existMembers(@RequestBody @Valid MembersExistRequestVo membersExistRequestVo);

    /**
     * Adds level code, id and name to the basic member fields.
     */
    @RequestMapping(value = "/api/getSingleMembersInfoWithLevel", method = RequestMethod.POST)
    ResponseData<SingleMembersInfoWithLevelResponseVo> getSingleMembersInfoWithLevel(@RequestBody @Valid SingleMembersInfoWithLevelRequestVo singleMembersInfoWithLevelRequestVo);

    /**
     * 根据会员卡号查询同品牌下 所有会员卡信息
     */
    @RequestMapping(value = "/api/getListBrandMembersByCardNo", method = RequestMethod.POST)
    ResponseData<List<UrMemberCardInfoVo>> getListBrandMembersByCardNo(@RequestBody @Valid UrMemberCardInfoReqVo reqVo);
}
