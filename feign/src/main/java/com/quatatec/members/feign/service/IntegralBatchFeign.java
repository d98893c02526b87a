/*
 * Declares a Spring Cloud OpenFeign client for a members service's points endpoints. Callers can
 * add points, deduct points and page through point records. Each call is an HTTP POST with a JSON
 * body, and the reply comes back in the ResponseData wrapper. The service name and base path come
 * from configuration properties, with "/integral" appended.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrIntegralAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRecordListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralSubRequestParam;
import com.quatatec.members.feign.model.vo.MbrIntegralRecordVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/integral")
@Api("积分管理")
public interface IntegralBatchFeign {

    /**
     * Posts addParam as the JSON body to the add endpoint and returns its String result.
     */
    @ApiOperation(value = "增加积分")
    @RequestMapping(method = RequestMethod.POST, value = "/add")
    ResponseData<String> add(@RequestBody MbrIntegralAddRequestParam addParam);


    /**
     * Deduction mirrors add, posting subParam to the sub endpoint.
     */
    @ApiOperation(value = "扣减积分")
    @RequestMapping(method = RequestMethod.POST, value = "/sub")
    ResponseData<String> sub(@RequestBody MbrIntegralSubRequestParam subParam);

    /**
     * Any filter or paging criteria travel inside the request body rather than as query
     * parameters, and the result comes back as one PageInfo page of records.
     */
    @ApiOperation(value = "查询积分流水")
    @RequestMapping(method = RequestMethod.POST, value = "/recordlist")
    ResponseData<PageInfo<MbrIntegralRecordVO>> recordlist(@RequestBody MbrIntegralRecordListRequestParam recordListParam);
}
