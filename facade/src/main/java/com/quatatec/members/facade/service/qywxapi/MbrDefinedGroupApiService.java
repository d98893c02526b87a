/*
 * Declares a Feign client for member-defined groups in the members service. It covers saving,
 * listing, looking up and deleting groups, plus the main index group lists. Every method is a POST
 * that sends its single argument as the request body, and every method declares MemberException.
 * There are two request shapes: the MbrDefinedGroupModel calls, and the calls ending in New, which
 * take dedicated request Vos.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrDefinedGroupModel;
import com.quatatec.members.facade.vo.qywx.MainIndexDefinedGroupRequestVo;
import com.quatatec.members.facade.vo.qywx.MainIndexResponseVo;
import com.quatatec.members.facade.vo.qywx.MbrDefinedGroupInfoRequestVo;
import com.quatatec.members.facade.vo.qywx.MbrDefinedGroupResponseVo;
import com.quatatec.members.facade.vo.qywx.MbrDefinedGroupVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MbrDefinedGroupApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MbrDefinedGroupApiService {

    /**
     * Returns raw ResponseData, so the caller gets no payload type to rely on.
     */
    @RequestMapping(value = "/api/saveDefinedGroup", method = RequestMethod.POST)
    ResponseData saveDefinedGroup(@RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException;

    /**
     * The same MbrDefinedGroupModel type acts as the filter here and as the payload in save and
     * delete.
     */
    @RequestMapping(value = "/api/queryDefinedGroupList", method = RequestMethod.POST)
    ResponseData<List<MbrDefinedGroupModel>> queryDefinedGroupList(@RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException;

    /**
     * A variant of queryDefinedGroupInfo that takes MbrDefinedGroupInfoRequestVo and returns
     * MbrDefinedGroupResponseVo instead of MbrDefinedGroupVo.
     */
    @RequestMapping(value = "/api/queryDefinedGroupInfoNew", method = RequestMethod.POST)
    ResponseData<MbrDefinedGroupResponseVo> queryDefinedGroupInfoNew(@RequestBody MbrDefinedGroupInfoRequestVo mbrDefinedGroupInfoRequestVo) throws MemberException;

    /**
     * The model-based lookup, which reuses the same body type as save, list and delete.
     */
    @RequestMapping(value = "/api/queryDefinedGroupInfo", method = RequestMethod.POST)
    ResponseData<MbrDefinedGroupVo> queryDefinedGroupInfo(@RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException;

    /**
     * Like saveDefinedGroup, it sends the whole model as the body and returns raw ResponseData.
     */
    @RequestMapping(value = "/api/deleteDefinedGroup", method = RequestMethod.POST)
    ResponseData deleteDefinedGroup(@RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException;

    /**
     * 获取6组常用分组
     */
    @RequestMapping(value = "/api/get6MainIndexDefinedGroup", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> get6MainIndexDefinedGroup(@RequestBody MbrDefinedGroupModel mbrDefinedGroupModel) throws MemberException;

    @RequestMapping(value = "/api/get6MainIndexDefinedGroupNew", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> get6MainIndexDefinedGroupNew(@RequestBody MainIndexDefinedGroupRequestVo mainIndexDefinedGroupRequestVo) throws MemberException;

    /**
     * 获取全部个分组信息
     */
    @RequestMapping(value = "/api/getDefinedGroupListNew", method = RequestMethod.POST)
    ResponseData<List<MainIndexResponseVo>> getDefinedGroupListNew(@RequestBody @Valid MainIndexDefinedGroupRequestVo mainIndexDefinedGroupRequestVo) throws MemberException;
}
