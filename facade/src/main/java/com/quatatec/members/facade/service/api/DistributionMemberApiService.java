/*
 * Declares one Feign call to the same configured members service and base path. It POSTs a
 * validated distribution member search and gets back one page of response VOs inside ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.DistributionMemberRequestVo;
import com.quatatec.members.facade.vo.DistributionMemberResponseVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by DistributionMemberApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface DistributionMemberApiService {

    /**
     * The request is serialised as the JSON body, and the results come back wrapped in PageInfo
     * rather than as a plain list.
     */
    @RequestMapping(value = "/api/queryDistribMemberAdvancedSearch", method = RequestMethod.POST)
    ResponseData<PageInfo<DistributionMemberResponseVo>> queryDistribMemberAdvancedSearch(@RequestBody @Valid DistributionMemberRequestVo distributionMemberRequestVo);
}
