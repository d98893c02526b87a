/*
 * Declares a Feign client for label data in the members service, laid out in parallel with the
 * group client. It covers brand labels, first-level labels, second-level labels under one of them,
 * the members of a label and a label search. All calls are POSTs under the configured
 * feign.client.members path. Brand and store ids go as query parameters, and request objects go as
 * the body. queryByBrandId returns raw ResponseData, so its caller must cast the payload. Every
 * method except queryByBrandId and searchLabel declares MemberException.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.qywx.CompanyWxLabelRequestVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxLabelResponseVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxLabelSearchRequestVo;
import com.quatatec.members.facade.vo.qywx.GroupFirstLevelResponseVo;
import com.quatatec.members.facade.vo.qywx.MainIndexResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by CompanyWxLabelSetApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CompanyWxLabelSetApiService {

    /**
     * 根据品牌ID查询该用户选择的标签
     */
    @RequestMapping(value = "/api/queryByBrandId", method = RequestMethod.POST)
    ResponseData queryByBrandId(@RequestParam("brandId") Long brandId);

    /**
     * 获取工作台品牌控制的标签
     */
    @RequestMapping(value = "/api/get6MainIndexSecondLabel", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> get6MainIndexSecondLabel(@RequestParam("brandId") Long brandId, @RequestParam("storeId") Long storeId) throws MemberException;

    /**
     * This is the body-based counterpart of get6MainIndexSecondLabel. It takes one
     * CompanyWxLabelRequestVo instead of separate brand and store ids.
     */
    @RequestMapping(value = "/api/get6MainIndexLabelNew", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> get6MainIndexLabelNew(@RequestBody CompanyWxLabelRequestVo companyWxLabelRequestVo) throws MemberException;

    /**
     * Sends only brandId as a query parameter, with no store id.
     */
    @RequestMapping(value = "/api/getAllFirstLevelLabel", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> getAllFirstLevelLabel(@RequestParam("brandId") Long brandId) throws MemberException;

    /**
     * Sends the same CompanyWxLabelRequestVo body type that get6MainIndexLabelNew and
     * getLabelMembers use, only to a different mapping.
     */
    @RequestMapping(value = "/api/getSecondLabelByFirstLevelLabel", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> getSecondLabelByFirstLevelLabel(@RequestBody CompanyWxLabelRequestVo companyWxLabelRequestVo) throws MemberException;

    /**
     * Returns a single CompanyWxLabelResponseVo rather than a list of MainIndexResponseVo.
     */
    @RequestMapping(value = "/api/getLabelMembers", method = RequestMethod.POST)
    ResponseData<CompanyWxLabelResponseVo> getLabelMembers(@RequestBody CompanyWxLabelRequestVo companyWxLabelRequestVo) throws MemberException;

    /**
     * Returns the same GroupFirstLevelResponseVo element type as searchGroup in the group client.
     * It declares no checked exception.
     */
    @RequestMapping(value = "/api/searchLabel", method = RequestMethod.POST)
    ResponseData<List<GroupFirstLevelResponseVo>> searchLabel(@RequestBody CompanyWxLabelSearchRequestVo companyWxLabelSearchRequestVo);
}
