/*
 * Feign client for member-growth display and configuration on the members service, resolved under
 * the feign.client.members path, with all calls sent as POST. The two queries each send a request
 * VO as a JSON body marked for validation and return a matching response VO.
 * closeMemberGrowthConfig sends only company and brand ids as query parameters and returns a
 * String in ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.MemberGrowthShowRecordRequestVO;
import com.quatatec.members.facade.vo.MemberGrowthShowRecordResponseVO;
import com.quatatec.members.facade.vo.MemberGrowthShowRequestVO;
import com.quatatec.members.facade.vo.MemberGrowthShowResponseVO;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberGrowthApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberGrowthApiService {

    @RequestMapping(value = "/api/queryMemberGrowthShow", method = RequestMethod.POST)
    ResponseData<MemberGrowthShowResponseVO> queryMemberGrowthShow(@Valid @RequestBody MemberGrowthShowRequestVO memberGrowthShowRequestVO);

    @RequestMapping(value = "/api/queryMemberSelectRecord", method = RequestMethod.POST)
    ResponseData<MemberGrowthShowRecordResponseVO> queryMemberSelectRecord(@Valid @RequestBody MemberGrowthShowRecordRequestVO growthShowRecordRequestVO);

    /**
     * No member key is sent, only sysCompanyId and sysBrandId as query parameters.
     */
    @RequestMapping(value = "/api/closeMemberGrowthConfig", method = RequestMethod.POST)
    ResponseData<String> closeMemberGrowthConfig(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId);
}
