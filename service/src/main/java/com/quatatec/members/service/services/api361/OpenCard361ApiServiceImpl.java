/*
 * Exposes the open-API card-opening endpoint by passing the validated request straight to
 * OpenApiOpenCardService.openCard and returning its response unchanged.
 */
package com.quatatec.members.service.services.api361;

import com.quatatec.members.facade.service.api361.OpenCard361ApiService;
import com.quatatec.members.facade.service.standard.OpenApiOpenCardService;
import com.quatatec.members.facade.vo.OpenApiOpenCardRequestVo;
import com.quatatec.members.facade.vo.OpenApiOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OpenCard361ApiServiceImpl implements OpenCard361ApiService {

    private static final Logger log = LoggerFactory.getLogger(OpenCard361ApiServiceImpl.class);

    @Autowired
    private OpenApiOpenCardService openApiOpenCardService;

    /**
     * openApi-会员接口-开卡接口
     *
     * @param openApiOpenCardRequestVo
     * @return
     */
    @Override
    public ResponseData<OpenApiOpenCardResponseVo> openCard(@RequestBody @Valid OpenApiOpenCardRequestVo openApiOpenCardRequestVo) {
        // Bean validation from @Valid runs before this body; nothing else is checked or mapped
        // here.
        return openApiOpenCardService.openCard(openApiOpenCardRequestVo);

    }

}
