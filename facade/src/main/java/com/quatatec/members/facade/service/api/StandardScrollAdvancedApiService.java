/*
 * Feign proxy for scroll-style member search, which takes the same MembersInfoSearchVo as the
 * paged searches.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.ScrollMembersAdvancedVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by StandardScrollAdvancedApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface StandardScrollAdvancedApiService {

    /**
     * Returns a ScrollMembersAdvancedVo of MembersInfoSearchPojo instead of a PageInfo, so results
     * are not read through the page wrapper used by MembersAdvancedSearchApiService.
     */
    @RequestMapping(value = "/api/advancedSearchScroll", method = RequestMethod.POST)
    ResponseData<ScrollMembersAdvancedVo<MembersInfoSearchPojo>> advancedSearchScroll(@RequestBody MembersInfoSearchVo membersInfoSearchVo);
}
