/*
 * Contract for opening a member card through the open API, with one standard method and two
 * variants.
 */
package com.quatatec.members.facade.service.standard;

import com.quatatec.members.facade.vo.OpenApiOpenCardRequestVo;
import com.quatatec.members.facade.vo.OpenApiOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * @description 标准开卡接口对外服务接口
 */
public interface OpenApiOpenCardService {
    /**
     * All three methods take and return the same VO types, so callers pick a variant by method
     * rather than by payload.
     */
    ResponseData<OpenApiOpenCardResponseVo> openCard(OpenApiOpenCardRequestVo openApiOpenCardRequestVo);

    ResponseData<OpenApiOpenCardResponseVo> openCard361(OpenApiOpenCardRequestVo openApiOpenCardRequestVo);

    ResponseData<OpenApiOpenCardResponseVo> openCardDemogic(OpenApiOpenCardRequestVo openApiOpenCardRequestVo);

}
