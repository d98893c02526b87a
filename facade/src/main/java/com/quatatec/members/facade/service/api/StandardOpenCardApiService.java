/*
 * Feign proxy for the standard card flow: it opens a card, updates member details using the same
 * request type, and saves a channel source record.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.StandardOpenCardRequestVo;
import com.quatatec.members.facade.vo.StandardOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by StandardOpenCardApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface StandardOpenCardApiService {

    /**
     * Takes a validated StandardOpenCardRequestVo and returns a StandardOpenCardResponseVo.
     */
    @RequestMapping(value = "/api/standardOpenCard/openCard", method = RequestMethod.POST)
    ResponseData<StandardOpenCardResponseVo> openCard(@RequestBody @Valid StandardOpenCardRequestVo standardOpenCardRequestVo);

    /**
     * Reuses StandardOpenCardRequestVo for updates and answers with an Integer.
     */
    @RequestMapping(value = "/api/standardUpdateMemberInfo", method = RequestMethod.POST)
    ResponseData<Integer> standardUpdateMemberInfo(@RequestBody @Valid StandardOpenCardRequestVo standardOpenCardRequestVo);

    @RequestMapping(value = "/api/saveChannelSourceRecord", method = RequestMethod.POST)
    ResponseData<Object> saveChannelSourceRecord(@RequestBody ChannelSourceRecordRequest channel);
}
