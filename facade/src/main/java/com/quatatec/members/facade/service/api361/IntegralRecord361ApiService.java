/*
 * Feign proxy that reads integral records through the members service.
 */
package com.quatatec.members.facade.service.api361;

import com.quatatec.members.facade.es.pojo.IntegralInfoSearchPojo;
import com.quatatec.members.facade.models.MemberIntegralRecord361VO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by IntegralRecord361ApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface IntegralRecord361ApiService {

    /**
     * Posts MemberIntegralRecord361VO as JSON and returns a PageInfo of IntegralInfoSearchPojo;
     * the request type comes from the models package, while the rows come from es pojo.
     */
    @RequestMapping(value = "/api/getIntegralRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<IntegralInfoSearchPojo>> getIntegralRecord(@RequestBody MemberIntegralRecord361VO vo);
}
