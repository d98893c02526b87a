/*
 * Declares a Spring Cloud OpenFeign client that sends Taobao fan records to the members service by
 * HTTP POST, either one record or a list in each request. Both calls send the JSON body and get
 * back a ResponseData carrying a String.
 */
package com.quatatec.members.facade.service.taobao;

import com.quatatec.members.facade.vo.taobao.TaoBaoMemberSyncInfoVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The service name and base path come from the feign.client.members.name and
 * feign.client.members.path properties, so both must be set for the client to start; each method's
 * path is appended to that base.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberTaoBaoOpenApiService {

    /**
     * 同步单条淘宝粉丝到会员中心
     *
     */
    @RequestMapping(value = "/api/taobaoOpenApi/syncInfoToTaoBao", method = RequestMethod.POST)
    ResponseData<String> syncInfoToTaoBao(@RequestBody @Valid TaoBaoMemberSyncInfoVO memberSyncInfo);

    /**
     * 批量同步淘宝粉丝至会员中心
     *
     */
    @RequestMapping(value = "/api/taobaoOpenApi/batchSyncInfoToTaoBao", method = RequestMethod.POST)
    ResponseData<String> batchSyncInfoToTaoBao(@RequestBody @Valid List<TaoBaoMemberSyncInfoVO> memberSyncInfoList);


}
