/*
 * Feign proxy for member search on the members service. Four of the seven calls take a
 * MembersInfoSearchVo and return a PageInfo. They differ in the row type they produce:
 * MemberInfoVo, MembersInfoSearchPojo, MemberInfoSimpleVO or BasicMembersInfoSearchPojo. The
 * group-based searches take their own request types. Each request object is posted as JSON.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.GroupAbilityMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.GroupMixMembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.GroupAnalyzeSearchVo;
import com.quatatec.members.facade.vo.MemberInfoSimpleVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MembersAdvancedSearchApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MembersAdvancedSearchApiService {

    /**
     * Same request type as advancedSearch, but the rows come back as MemberInfoVo.
     */
    @RequestMapping(value = "/api/search", method = RequestMethod.POST)
    ResponseData<PageInfo<MemberInfoVo>> search(@RequestBody MembersInfoSearchVo membersInfoSearchVo);

    /**
     * Rows come back as MembersInfoSearchPojo from the es pojo package.
     */
    @RequestMapping(value = "/api/advancedSearch", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersInfoSearchPojo>> advancedSearch(@RequestBody MembersInfoSearchVo membersInfoSearchVo);

    /**
     * Variant that returns MemberInfoSimpleVO rows for the same MembersInfoSearchVo input.
     */
    @RequestMapping(value = "/api/advancedSimpleSearch", method = RequestMethod.POST)
    ResponseData<PageInfo<MemberInfoSimpleVO>> advancedSimpleSearch(@RequestBody MembersInfoSearchVo membersInfoSearchVo);

    @RequestMapping(value = "/api/searchGroupAnalyze", method = RequestMethod.POST)
    ResponseData<PageInfo<BasicMembersInfoSearchPojo>> searchGroupAnalyze(@RequestBody @Valid GroupAnalyzeSearchVo groupAnalyzeSearchVo);

    @RequestMapping(value = "/api/groupAbilitlyAdvancedSearch", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersInfoSearchPojo>> groupAbilitlyAdvancedSearch(@RequestBody GroupAbilityMembersInfoSearchVo groupAbilityMembersInfoSearchVo);

    /**
     * Validated like searchGroupAnalyze, but the rows are full MemberInfoModel objects.
     */
    @RequestMapping(value = "/api/groupMixAdvancedSearch", method = RequestMethod.POST)
    ResponseData<PageInfo<MemberInfoModel>> groupMixAdvancedSearch(@RequestBody @Valid GroupMixMembersInfoSearchVo groupMixMembersInfoSearchVo);

    /**
     * Produces the same row type as searchGroupAnalyze, but from the common MembersInfoSearchVo
     * request without validation.
     */
    @RequestMapping(value = "/api/searchBasicMemberInfo", method = RequestMethod.POST)
    ResponseData<PageInfo<BasicMembersInfoSearchPojo>> searchBasicMemberInfo(@RequestBody MembersInfoSearchVo membersInfoSearchVo);
}
