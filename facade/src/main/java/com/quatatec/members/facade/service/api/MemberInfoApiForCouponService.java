/*
 * Feign client that pages through member search results held as MembersInfoSearchPojo records on
 * the members service. Both calls POST a JSON body and return a PageInfo page in ResponseData, and
 * the service name and base path come from the feign.client.members properties.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.vo.MemberCouponExpireRequestVo;
import com.quatatec.members.facade.vo.MemberInfoForCouponSearchVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberInfoApiForCouponServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberInfoApiForCouponService {

    @RequestMapping(value = "/api/queryMemberInfoForCouponCondition", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersInfoSearchPojo>> queryMemberInfoForCouponCondition(@RequestBody @Valid MemberInfoForCouponSearchVo memberInfoCouponSearchVo);

    @RequestMapping(value = "/api/selectCouponExpireMemberPage", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersInfoSearchPojo>> selectCouponExpireMemberPage(@RequestBody MemberCouponExpireRequestVo expireRequestVo);
}
