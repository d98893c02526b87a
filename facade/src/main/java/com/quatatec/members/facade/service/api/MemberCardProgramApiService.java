/*
 * Feign client for member-card program reads on the members service, resolved under the
 * feign.client.members name and path properties, with every call sent as POST. Three lookups take
 * a member code or a brand id as query parameters. The integral record query instead sends an
 * IntegralRecordVo body and gets back a PageInfo page wrapped in ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrIntegralModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberCardLevelModel;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberCardProgramApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberCardProgramApiService {

    @RequestMapping(value = "/api/queryMemberCardInfo", method = RequestMethod.POST)
    ResponseData<MemberCardLevelModel> queryMemberCardInfo(@RequestParam("memberCode") String memberCode);

    @RequestMapping(value = "/api/memberCardProgram/queryMemberIntegral", method = RequestMethod.POST)
    ResponseData<MbrIntegralModel> queryMemberIntegral(@RequestParam("memberCode") String memberCode);

    /**
     * Paging is driven by whatever IntegralRecordVo carries, and the reply is one PageInfo page,
     * not the full record list.
     */
    @RequestMapping(value = "/api/queryMemberIntegralRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<IntegralRecordModel>> queryMemberIntegralRecord(@RequestBody IntegralRecordVo integralRecordVo);

    /**
     * The /memberCardProgram path segment keeps this apart from
     * MemberLevelApiService.queryLevelList at /api/memberLevel/queryLevelList; this version also
     * sends a source parameter and wraps the list in ResponseData.
     */
    @RequestMapping(value = "/api/memberCardProgram/queryLevelList", method = RequestMethod.POST)
    ResponseData<List<MbrLevelModel>> queryLevelList(@RequestParam("brandId") Long brandId, @RequestParam("source") String source);
}
