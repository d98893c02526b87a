/*
 * Declares an OpenFeign client for member labels under /mbrLabel, shaped like the group client.
 * Label groups are listed, added, updated, moved and deleted, and labels are listed in pages,
 * added, updated and deleted. It also attaches labels to members, removes them one at a time or
 * from every member holding a label, pages through label records and lists one member's labels.
 * Each method is a POST, with request objects as JSON bodies and codes as query parameters.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrLabelDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelDefUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelRecordListRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelTypeDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelTypeDefMoveRequestParam;
import com.quatatec.members.feign.model.bo.MbrLabelTypeDefUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberLabelChangeRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberLabelDeleteAllRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberLabelDeleteRequestParam;
import com.quatatec.members.feign.model.vo.MbrLabelDefVO;
import com.quatatec.members.feign.model.vo.MbrLabelRecordVO;
import com.quatatec.members.feign.model.vo.MbrLabelTypeDefVO;
import com.quatatec.members.feign.model.vo.MbrMemberLabelVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Shares the members service name and base path with the other clients; only the /mbrLabel suffix
 * routes these calls.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrLabel")
@Api("会员标签")
public interface MbrLabelFeign {

    /**
     * Returns every label group at once, with no paging and no input.
     */
    @ApiOperation("查询标签组列表")
    @RequestMapping(value = "/listTypeDef", method = RequestMethod.POST)
    ResponseData<List<MbrLabelTypeDefVO>> listTypeDef();

    /**
     * Returns a String inside ResponseData, whereas addDef for labels returns only Boolean.
     */
    @ApiOperation("新增标签组")
    @RequestMapping(value = "/addTypeDef", method = RequestMethod.POST)
    ResponseData<String> addTypeDef(@RequestBody MbrLabelTypeDefAddRequestParam param);

    /**
     * The label group code goes as the query parameter mbrLabelTypeDefCode.
     */
    @ApiOperation("删除标签组")
    @RequestMapping(value = "/deleteTypeDef", method = RequestMethod.POST)
    ResponseData<Boolean> deleteTypeDef(@RequestParam(value = "mbrLabelTypeDefCode") String mbrLabelTypeDefCode);

    @ApiOperation("更新标签组")
    @RequestMapping(value = "/updateTypeDef", method = RequestMethod.POST)
    ResponseData<Boolean> updateTypeDef(@RequestBody MbrLabelTypeDefUpdateRequestParam param);

    /**
     * Moving a label group has its own endpoint and request type, separate from updateTypeDef.
     */
    @ApiOperation("移动标签组")
    @RequestMapping(value = "/moveTypeDef", method = RequestMethod.POST)
    ResponseData<Boolean> moveTypeDef(@RequestBody MbrLabelTypeDefMoveRequestParam param);

    /**
     * Paged through PageInfo, with the criteria in the request body.
     */
    @ApiOperation("查询标签列表")
    @RequestMapping(value = "/listDef", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrLabelDefVO>> listDef(@RequestBody MbrLabelDefListRequestParam param);

    /**
     * Returns Boolean, so unlike addTypeDef and the group client's addDef, the caller gets no
     * String back.
     */
    @ApiOperation("新增标签")
    @RequestMapping(value = "/addDef", method = RequestMethod.POST)
    ResponseData<Boolean> addDef(@RequestBody MbrLabelDefAddRequestParam param);

    /**
     * The label code is sent as the query parameter mbrLabelDefCode.
     */
    @ApiOperation("删除标签")
    @RequestMapping(value = "/deleteDef", method = RequestMethod.POST)
    ResponseData<Boolean> deleteDef(@RequestParam(value = "mbrLabelDefCode") String mbrLabelDefCode);

    @ApiOperation("更新标签")
    @RequestMapping(value = "/updateDef", method = RequestMethod.POST)
    ResponseData<Boolean> updateDef(@RequestBody MbrLabelDefUpdateRequestParam param);

    /**
     * Removes a label from all members holding it in one request, whereas deleteMbrLabel takes its
     * own narrower request object.
     */
    @ApiOperation("撕标签下全部会员")
    @RequestMapping(value = "/deleteMbrLabelAll", method = RequestMethod.POST)
    ResponseData<Boolean> deleteMbrLabelAll(@RequestBody MbrMemberLabelDeleteAllRequestParam param);

    /**
     * Attaching and removing use different request types: MbrMemberLabelChangeRequestParam here,
     * and MbrMemberLabelDeleteRequestParam for removal.
     */
    @ApiOperation("会员贴标签")
    @RequestMapping(value = "/addMbrLabel", method = RequestMethod.POST)
    ResponseData<Boolean> addMbrLabel(@RequestBody MbrMemberLabelChangeRequestParam param);

    @ApiOperation("会员撕标签")
    @RequestMapping(value = "/deleteMbrLabel", method = RequestMethod.POST)
    ResponseData<Boolean> deleteMbrLabel(@RequestBody MbrMemberLabelDeleteRequestParam param);

    /**
     * Record history comes back paged in PageInfo, and the criteria travel in the request body.
     */
    @ApiOperation("查询标签记录")
    @RequestMapping(value = "/listMbrLabelRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrLabelRecordVO>> listMbrLabelRecord(@RequestBody MbrLabelRecordListRequestParam param);

    /**
     * Takes only the member code, as the query parameter mbrMembersCode, and returns that member's
     * labels as an unpaged List.
     */
    @ApiOperation("会员标签列表")
    @RequestMapping(value = "/listMbrLabel", method = RequestMethod.POST)
    ResponseData<List<MbrMemberLabelVO>> listMbrLabel(@RequestParam(value = "mbrMembersCode") String mbrMembersCode);

}
