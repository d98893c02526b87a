/*
 * Exposes a scroll-style member search. The request body goes to StandardScrollAdvancedService,
 * and its ResponseData, holding a ScrollMembersAdvancedVo of search pojos, is returned. An
 * exception from the service is caught here and logged, and it does not propagate.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.ScrollMembersAdvancedVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.service.api.StandardScrollAdvancedApiService;
import com.quatatec.members.facade.service.inner.StandardScrollAdvancedService;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StandardScrollAdvancedApiServiceImpl implements StandardScrollAdvancedApiService {
    private static final Logger log = LoggerFactory.getLogger(StandardScrollAdvancedApiServiceImpl.class);
    @Autowired
    private StandardScrollAdvancedService standardScrollAdvancedService;
    @Override
    public ResponseData<ScrollMembersAdvancedVo<MembersInfoSearchPojo>> advancedSearchScroll(@RequestBody MembersInfoSearchVo membersInfoSearchVo) {
        ResponseData<ScrollMembersAdvancedVo<MembersInfoSearchPojo>> scrollMembersAdvancedResponseData;
        try {
            scrollMembersAdvancedResponseData = standardScrollAdvancedService.advancedSearchScroll(membersInfoSearchVo);
        } catch (Exception e) {
            // On any exception, the error is logged with its stack trace and the method returns
            // null instead of a ResponseData. Callers must therefore treat a missing response as a
            // failure, since no error code is sent.
            log.error("advancedSearchScroll", e);
            return null;
        }
        return scrollMembersAdvancedResponseData;
    }
}
