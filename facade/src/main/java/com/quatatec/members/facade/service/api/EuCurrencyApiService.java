/*
 * Declares a remote client for a member's currency balance and its paged record history. Spring
 * Cloud OpenFeign builds the implementation at runtime, turning each method into an HTTP POST
 * whose argument is sent as the request body. The record query returns a PageInfo page inside
 * ResponseData, while the balance query returns its value as a String.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.bo.MiniProgramEuCurrencyRecordBo;
import com.quatatec.members.facade.vo.MiniProgramQueryEuCurrencyRecordVo;
import com.quatatec.members.facade.vo.MiniProgramQueryEuCurrencyValueVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The service name and base path come from configuration placeholders that are resolved at
 * startup, and each mapped path is appended to that base path.
 */
@FeignClient(value = "${feign.client.members.name}",path = "${feign.client.members.path}")
public interface EuCurrencyApiService {

    /**
     *  欧币记录
     */
    @RequestMapping(value = "/api/queryEuCurrencyRecord",method = RequestMethod.POST)
    ResponseData<PageInfo<MiniProgramEuCurrencyRecordBo>> queryEuCurrencyRecord(@RequestBody @Valid MiniProgramQueryEuCurrencyRecordVo miniProgramQueryEuCurrencyRecordVo) throws MemberException;

    /**
     *  欧币数量查询
     */
    @RequestMapping(value = "/api/queryEuCurrencyValue",method = RequestMethod.POST)
    ResponseData<String> queryEuCurrencyValue(@RequestBody @Valid MiniProgramQueryEuCurrencyValueVo miniProgramQueryEuCurrencyValueVo) throws MemberException;
}
