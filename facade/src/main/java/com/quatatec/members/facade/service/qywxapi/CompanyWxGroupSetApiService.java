/*
 * Declares a Feign client for group data in the members service. It covers first-level groups, the
 * second-level groups under one of them, the members of a group and a name search. Each call is a
 * POST under the configured feign.client.members path. Methods that take only ids send them as
 * query parameters, and the others send a CompanyWxGroupRequestVo or a search object as the body.
 * Every method except searchGroup declares the checked MemberException, so callers must catch or
 * rethrow it.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.qywx.CompanyWxGroupRequestVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxGroupResponseVo;
import com.quatatec.members.facade.vo.qywx.CompanyWxGroupSearchRequestVo;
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
 * Implemented by CompanyWxGroupSetApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CompanyWxGroupSetApiService {

    /**
     * This is the id-based form of get6MainIndexSecondGroupNew. brandId and storeId go as query
     * parameters instead of inside a CompanyWxGroupRequestVo body, and both are boxed Long.
     */
    @RequestMapping(value = "/api/get6MainIndexSecondGroup", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> get6MainIndexSecondGroup(@RequestParam("brandId") Long brandId, @RequestParam("storeId") Long storeId) throws MemberException;

    /**
     * Sends only brandId as a query parameter, while get6MainIndexSecondGroup also sends storeId.
     * It returns the same MainIndexResponseVo element type as the second-level lookups.
     */
    @RequestMapping(value = "/api/getAllFirstLevelGroup", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> getAllFirstLevelGroup(@RequestParam("brandId") Long brandId) throws MemberException;

    /**
     * 查询单一父分组下的二级分组以及二级分组人数
     */
    @RequestMapping(value = "/api/getSecondGroupByFirstLevelGroup", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> getSecondGroupByFirstLevelGroup(@RequestBody CompanyWxGroupRequestVo companyWxGroupRequestVo) throws MemberException;

    /**
     * 查询分组下人员列表
     */
    @RequestMapping(value = "/api/getGroupMembers", method = RequestMethod.POST)
    ResponseData<CompanyWxGroupResponseVo> getGroupMembers(@RequestBody CompanyWxGroupRequestVo companyWxGroupRequestVo) throws MemberException;

    /**
     * 查询微信个人首页固定分组
     */
    @RequestMapping(value = "/api/get6MainIndexSecondGroupNew", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> get6MainIndexSecondGroupNew(@RequestBody CompanyWxGroupRequestVo companyWxGroupRequestVo) throws MemberException;

    /**
     * 查询人群名称
     */
    @RequestMapping(value = "/api/searchGroup", method = RequestMethod.POST)
    ResponseData<List<GroupFirstLevelResponseVo>> searchGroup(@RequestBody CompanyWxGroupSearchRequestVo companyWxGroupSearchRequestVo);
}
