/*
 * Declares Feign POST calls to the configured members service for counting, listing, inserting and
 * fetching integral records. Most send an IntegralRecordModel or IntegralRecordVo as the JSON
 * body; one sends three query parameters instead. Each declares MemberException.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by IntegralRecordApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface IntegralRecordApiService {

    @RequestMapping(value = "/api/queryIntegralCount", method = RequestMethod.POST)
    ResponseData<Integer> queryIntegralCount(@RequestBody IntegralRecordModel integralRecordModel) throws MemberException;

    /**
     * Its path sits under /api/integralRecord/, unlike the others placed directly under /api/, and
     * the server mapping must match it exactly.
     */
    @RequestMapping(value = "/api/integralRecord/queryIntegralRecord", method = RequestMethod.POST)
    ResponseData<List<IntegralRecordModel>> queryIntegralRecord(@RequestBody IntegralRecordVo integralRecordVo) throws MemberException;

    /**
     * Path and method name both start with a capital I. Both are case-sensitive, so callers and
     * the server must keep that spelling.
     */
    @RequestMapping(value = "/api/InsertIntegralRecord", method = RequestMethod.POST)
    ResponseData<Integer> InsertIntegralRecord(@RequestBody IntegralRecordModel integralRecordModel) throws MemberException;

    /**
     * Sends sysCompanyId, brandId and offlineIntegralId as request parameters, not a body.
     * ResponseData is used raw, so callers receive an untyped payload to cast.
     */
    @RequestMapping(value = "/api/queryRecordByOfflineId", method = RequestMethod.POST)
    ResponseData queryRecordByOfflineId(@RequestParam(value = "sysCompanyId") Long sysCompanyId, @RequestParam(value = "brandId") Long brandId, @RequestParam("offlineIntegralId") String offlineIntegralId) throws MemberException;

    /**
     * Sends a model as the lookup body and gets a single IntegralRecordModel back.
     */
    @RequestMapping(value = "/api/getIntegralRecordModel", method = RequestMethod.POST)
    ResponseData<IntegralRecordModel> getIntegralRecordModel(@RequestBody IntegralRecordModel integralRecordModel) throws MemberException;
}
