/*
 * A REST endpoint that copies the company, brand, Tmall store name, seller id, auth status and
 * failure message from the interface model into a MbrTmallConfigUpdateAuthStateReqVo through its
 * builder, then hands it to MbrTmallConfigService.updateAuthState.
 */
package com.quatatec.members.service.services.taobao;

import com.quatatec.members.facade.service.inner.MbrTmallConfigService;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigUpdateAuthStateReqVo;
import com.quatatec.members.inteface.service.api.TmallConfigIntefaceApiService;
import com.quatatec.members.inteface.service.model.TmallConfigRequestIntefaceModel;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TmallConfigIntefaceApiServiceImpl implements TmallConfigIntefaceApiService {

    private static final Logger log = LoggerFactory.getLogger(TmallConfigIntefaceApiServiceImpl.class);

    @Autowired
    private MbrTmallConfigService mbrTmallConfigService;

    @Override
    public Boolean updateAuthState(@RequestBody @Valid TmallConfigRequestIntefaceModel model){

        // The fields are copied one to one with no checks or defaults, so a null in the model
        // reaches the update as null.
        MbrTmallConfigUpdateAuthStateReqVo reqVo = MbrTmallConfigUpdateAuthStateReqVo.builder()
                .sysCompanyId(model.getSysCompanyId())
                .brandId(model.getBrandId())
                .taobaoStoreName(model.getTaobaoStoreName())
                .taobaoSellerId(model.getTaobaoSellerId())
                .authStatus(model.getAuthStatus())
                .authFailMsg(model.getAuthFailMsg())
                .build();

        mbrTmallConfigService.updateAuthState(reqVo);

        // TRUE is returned once the update call comes back, because its result is not read. An
        // exception thrown by the update propagates instead of producing FALSE.
        return Boolean.TRUE;
    }
}
