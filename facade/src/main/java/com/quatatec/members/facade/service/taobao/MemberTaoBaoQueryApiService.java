/*
 * Declares a one-call OpenFeign client that posts company id, brand id and member code as query
 * parameters to the members service. It reads a MemberTaoBaoQueryResponseVo back from
 * ResponseData.
 */
package com.quatatec.members.facade.service.taobao;

import com.quatatec.members.facade.vo.taobao.MemberTaoBaoQueryResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberTaoBaoQueryApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberTaoBaoQueryApiService {

    /**
     * The server receives the brand under the name brandId, not sysBrandId as in the friends
     * lookup.
     */
    @RequestMapping(value = "/api/taobaoQuery", method = RequestMethod.POST)
    ResponseData<MemberTaoBaoQueryResponseVo> taobaoQuery(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId, @RequestParam("memberCode") String memberCode);
}
