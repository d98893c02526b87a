package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.es.pojo.WxChannelInfoSearchPojo;
import com.quatatec.members.facade.vo.qywx.CompanyWxChannelInfoRequestInfo;
import com.quatatec.members.facade.vo.qywx.CompanyWxChannelInfoResponseInfo;
import com.quatatec.members.facade.vo.qywx.WxChannelAdvancedRequestVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by CompanyWxChannelApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CompanyWxChannelApiService {

    /**
     * 高级搜索微信渠道信息
     */
    @RequestMapping(value = "/api/advancedSearchChannel", method = RequestMethod.POST)
    ResponseData<PageInfo<WxChannelInfoSearchPojo>> advancedSearchChannel(@RequestBody @Valid WxChannelAdvancedRequestVO wxChannelAdvancedRequestVO);

    /**
     * 高级搜索可见微信信息
     */
    @RequestMapping(value = "/api/queryAdvancedWx", method = RequestMethod.POST)
    ResponseData<List<CompanyWxChannelInfoResponseInfo>> queryAdvancedWx(@RequestBody @Valid CompanyWxChannelInfoRequestInfo companyWxChannelInfoRequestInfo);
}
