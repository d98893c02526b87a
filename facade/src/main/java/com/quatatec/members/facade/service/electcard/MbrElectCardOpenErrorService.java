/*
 * Declares a Spring Cloud OpenFeign client for a remote members service. Each method sends an
 * MbrElectCardOpenErrorVo as the JSON request body of a POST and returns the reply wrapped in
 * ResponseData.
 */
package com.quatatec.members.facade.service.electcard;

import com.quatatec.members.facade.vo.MbrElectCardOpenErrorVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Both placeholders are resolved from configuration, so the target service name and path prefix
 * can change without code edits.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MbrElectCardOpenErrorService {

    @RequestMapping(value = "/api/memberElectCardOpenError/saveByVo", method = RequestMethod.POST)
    ResponseData<Boolean> saveByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo);

    /**
     * The lookup also uses POST, so its criteria travel in the request body rather than as query
     * parameters.
     */
    @RequestMapping(value = "/api/memberElectCardOpenError/getByVo", method = RequestMethod.POST)
    ResponseData<MbrElectCardOpenErrorVo> getByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo);

    /**
     * Deletion likewise takes the whole value object as its criteria and reports a Boolean result.
     */
    @RequestMapping(value = "/api/memberElectCardOpenError/deleteByVo", method = RequestMethod.POST)
    ResponseData<Boolean> deleteByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo);
}
