/*
 * REST entry point for flexible member searches: each of the three endpoints takes a JSON request
 * body, has it checked by bean validation through @Valid, and hands it unchanged to
 * AdvancedFlexibleService, returning that service's response. No logic, logging or state lives
 * here.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.DbFlexibleSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.inner.AdvancedFlexibleService;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdvancedFlexibleApiServiceImpl implements AdvancedFlexibleApiService {

    private static final Logger log = LoggerFactory.getLogger(AdvancedFlexibleApiServiceImpl.class);

    /**
     * Single delegate that performs all search work for the three endpoints.
     */
    @Autowired
    private AdvancedFlexibleService advancedFlexibleService;

    @Override
    public ResponseData<AdvancedFlexibleResult> advancedFlexibleApi(@RequestBody @Valid AdvancedFlexibleSearchVo memberFlexibleSearchVo) {
        return advancedFlexibleService.advancedFlexibleApi(memberFlexibleSearchVo);
    }

    /**
     * Database-backed variant whose result is a loose key/value map rather than a typed result.
     */
    public ResponseData<Map<String, Object>> dbFlexibleApi(@RequestBody @Valid DbFlexibleSearchVo dbFlexibleSearchVo) {
        return advancedFlexibleService.dbFlexibleApi(dbFlexibleSearchVo);
    }

    /**
     * Same request type as advancedFlexibleApi but routed to the delegate's separate
     * advancedFlexibleApiNew implementation.
     */
    @Override
    public ResponseData<AdvancedFlexibleResult> advancedFlexibleApiNew(@RequestBody @Valid AdvancedFlexibleSearchVo memberFlexibleSearchVo) {
        return advancedFlexibleService.advancedFlexibleApiNew(memberFlexibleSearchVo);
    }
}
