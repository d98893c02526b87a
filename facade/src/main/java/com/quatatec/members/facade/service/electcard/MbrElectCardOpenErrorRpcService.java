/*
 * Declares a Feign client to the members service for records of failed electronic-card openings.
 * The service name and base path come from the feign.client.members.name and
 * feign.client.members.path properties. All four calls are POSTs that carry the whole VO as the
 * JSON body.
 */
package com.quatatec.members.facade.service.electcard;

import com.quatatec.members.facade.vo.MbrElectCardOpenErrorVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @title: MbrElectCardOpenErrorRpcService
 * @description: 开电子卡失败记录表
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MbrElectCardOpenErrorRpcService {

    /**
     * Returns a Long inside ResponseData, while update and delete return a Boolean.
     */
    @RequestMapping(value = "/api/memberElectCardOpenError/saveByVo", method = RequestMethod.POST)
    ResponseData<Long> saveByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo);

    @RequestMapping(value = "/api/memberElectCardOpenError/updateByVo",method = RequestMethod.POST)
    ResponseData<Boolean> updateByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo);

    /**
     * Lookup and delete also send their criteria inside the VO body, not as path or query
     * parameters.
     */
    @RequestMapping(value = "/api/memberElectCardOpenError/getByVo",method = RequestMethod.POST)
    ResponseData<MbrElectCardOpenErrorVo> getByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo);

    @RequestMapping(value = "/api/memberElectCardOpenError/deleteByVo",method = RequestMethod.POST)
    ResponseData<Boolean> deleteByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo);
}
