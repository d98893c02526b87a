/*
 * REST entry point for card-number generation: both endpoints log the validated request as JSON
 * and pass it to CardGenerateService, returning the generated card numbers as a list of strings.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.service.api.CardGenerateApiService;
import com.quatatec.members.facade.service.inner.CardGenerateService;
import com.quatatec.members.facade.vo.CardGenerateVO;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CardGenerateApiServiceImpl implements CardGenerateApiService {

    private static final Logger log = LoggerFactory.getLogger(CardGenerateApiServiceImpl.class);

    @Autowired
    private CardGenerateService cardGenerateService;

    /**
     * The request is serialized for the log before delegating, so the logged input matches what
     * the service receives.
     */
    public ResponseData<List<String>> generateCardNo(@RequestBody @Valid CardGenerateVO cardGenerateVO){
        log.info("enter generateCardNo param:{}", JacksonUtil.bean2Json(cardGenerateVO));
        return cardGenerateService.generateCardNo(cardGenerateVO);
    }

    /**
     * Same input and logging as generateCardNo, but routed to the service's separate
     * generateCardNoBak method.
     */
    public ResponseData<List<String>> generateCardNoBak(@RequestBody @Valid CardGenerateVO cardGenerateVO){
        log.info("enter generateCardNoBak param:{}", JacksonUtil.bean2Json(cardGenerateVO));
        return cardGenerateService.generateCardNoBak(cardGenerateVO);
    }
}
