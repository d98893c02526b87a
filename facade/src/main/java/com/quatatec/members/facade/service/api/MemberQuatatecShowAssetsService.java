/*
 * Feign proxy for member asset views scoped by guide or store: one call returns counters and the
 * other returns a page of friend records. Both post their request object as JSON to the members
 * service.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.es.vo.MemberAssetsCounterResponseVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.query.MemberAssetsCounterRequestPo;
import com.quatatec.members.facade.models.query.MemberAssetsViewRequestPo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberQuatatecShowAssetsServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberQuatatecShowAssetsService {

    /**
     * Returns a single MemberAssetsCounterResponseVo for the posted MemberAssetsCounterRequestPo;
     * no checked exception is declared here.
     */
    @RequestMapping(value = "/api/findWPFCounterByGuideOrStoreSingleton", method = RequestMethod.POST)
    ResponseData<MemberAssetsCounterResponseVo> findWPFCounterByGuideOrStoreSingleton(@RequestBody MemberAssetsCounterRequestPo memberAssetsRequestPo);

    /**
     * Returns a PageInfo of MembersFriendPojo built from the posted MemberAssetsViewRequestPo, and
     * unlike the counter call it declares MemberException.
     */
    @RequestMapping(value = "/api/findWPFInformationByGuideOrStoreList", method = RequestMethod.POST)
    ResponseData<PageInfo<MembersFriendPojo>> findWPFInformationByGuideOrStoreList(@RequestBody MemberAssetsViewRequestPo viewRequestPo) throws MemberException;
}
