/*
 * Exposes REST endpoints for opening an electronic member card and for querying one. Each endpoint
 * logs the request body as JSON and then hands it unchanged to the inner
 * MemberElectCardOpenCardService. The @Valid annotation makes the framework run bean validation on
 * the body before the method runs. Any MemberException from the inner service propagates to the
 * caller.
 */
package com.quatatec.members.service.services.electcard;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.electcard.MemberElectCardOpenCardApiService;
import com.quatatec.members.facade.service.inner.MemberElectCardOpenCardService;
import com.quatatec.members.facade.vo.MemberElectCardQueryRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardQueryResponseVo;
import com.quatatec.members.facade.vo.MemberElectCardRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardResponseVo;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@SuppressWarnings("Duplicates")
public class MemberElectCardOpenCardApiServiceImpl implements MemberElectCardOpenCardApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberElectCardOpenCardApiServiceImpl.class);

    @Autowired
    private MemberElectCardOpenCardService memberElectCardOpenCardService;

    @Override
    public ResponseData<MemberElectCardResponseVo> openCard(@RequestBody
                                                            @Valid MemberElectCardRequestVo memberElectCardRequestVo)
            throws MemberException {
        log.info("enter MemberElectCardOpenCardApiServiceImpl.openCard memberElectCardRequestVo:{}",
                JacksonUtil.bean2Json(memberElectCardRequestVo));
        return memberElectCardOpenCardService.openElectCard(memberElectCardRequestVo);
    }

    @Override
    public ResponseData<MemberElectCardQueryResponseVo> queryCard(@RequestBody @Valid MemberElectCardQueryRequestVo memberElectCardQueryRequestVo) throws MemberException {
        log.info("enter MemberElectCardOpenCardApiServiceImpl.queryCard memberElectCardQueryRequestVo:{}",
                JacksonUtil.bean2Json(memberElectCardQueryRequestVo));
        return memberElectCardOpenCardService.queryCard(memberElectCardQueryRequestVo);
    }
}
