/*
 * REST entry for adding a standard order. The request body is checked by @Valid binding and then
 * handed unchanged to StandardOrderService, whose ResponseData is returned as it comes back.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.service.api.StandardApiService;
import com.quatatec.members.facade.service.standard.StandardOrderService;
import com.quatatec.members.facade.vo.StandardOrderRequestVo;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StandardApiServiceImpl implements StandardApiService {
    private static final Logger log = LoggerFactory.getLogger(StandardApiServiceImpl.class);

    @Autowired
    private StandardOrderService standardOrderService;

    @Override
    public ResponseData<StandardOrderResponseVo> addOrder(@RequestBody @Valid StandardOrderRequestVo standardOrderRequestVo) {
        // There is no try/catch here, so an exception thrown by the service reaches Spring's error
        // handling instead of being turned into a ResponseData.
        return standardOrderService.addOrder(standardOrderRequestVo);
    }
}
