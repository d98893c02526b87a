/*
 * Declares a Spring Cloud OpenFeign client for the members service, with the service name and base
 * path resolved from the feign.client.members.name and feign.client.members.path properties. One
 * call is a GET that sends groupMemberCode as a query parameter and gets back a list of card
 * records. The other two are POSTs with a JSON body: one returns an order total, and one returns a
 * trace record.
 */
package com.quatatec.members.facade.service.api.vg;

import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.members.facade.vo.vg.AllCardResponseVO;
import com.quatatec.members.facade.vo.vg.AllOrderResquestVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface VGMemberInfoRpcService {
    @RequestMapping(value = "/VGMembersInfo/getAllCardByGroupMemberCode", method = RequestMethod.GET)
    ResponseData<List<AllCardResponseVO>> getAllCardByGroupMemberCode(@RequestParam String groupMemberCode);

    /**
     * The Java method name differs from the mapped path, so search for either name when tracing
     * calls.
     */
    @RequestMapping(value = "/VGMembersInfo/getTotalOrderByBrandIdAndMbrCode", method = RequestMethod.POST)
    ResponseData<BigDecimal> getAllOrderByBrandId(@RequestBody AllOrderResquestVO allOrderResquestVO);

    /**
     * The response is a bare TraceRecordPO, not wrapped in ResponseData like the other two calls.
     */
    @RequestMapping(value = "/VGMembersInfo/traceIsOfficialAccountsDefault", method = RequestMethod.POST)
    TraceRecordPO traceIsOfficialAccountsDefault(@RequestBody TraceRecordPO traceRecordPO);
}
