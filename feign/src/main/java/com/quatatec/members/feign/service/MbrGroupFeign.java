/*
 * Declares an OpenFeign client for member groups under /mbrGroup, covering two kinds of record:
 * group directories (type definitions) and the groups themselves. Directories are listed whole,
 * added, updated, moved and deleted by code. Groups are listed in pages, added, read, edited and
 * deleted, and the metadata for their conditions is fetched as table descriptions. getMbr looks up
 * one member within a group. Each call is a POST whose reply is decoded into ResponseData.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrGroupDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupDefUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupTypeDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupTypeDefMoveRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupTypeDefUpdateRequestParam;
import com.quatatec.members.feign.model.vo.GroupTableDictTypeNameVO;
import com.quatatec.members.feign.model.vo.MbrGroupDefVO;
import com.quatatec.members.feign.model.vo.MbrGroupTypeDefVO;
import com.quatatec.members.feign.model.vo.MbrMembersVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.sql.TableDictVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrGroup")
@Api("会员分组")
public interface MbrGroupFeign {

    /**
     * No paging: every directory comes back in one List from an empty POST.
     */
    @ApiOperation("查询分组目录列表")
    @RequestMapping(value = "/listTypeDef", method = RequestMethod.POST)
    ResponseData<List<MbrGroupTypeDefVO>> listTypeDef();

    /**
     * Returns a String inside ResponseData, while the update, move and delete calls return
     * Boolean.
     */
    @ApiOperation("新增分组目录")
    @RequestMapping(value = "/addTypeDef", method = RequestMethod.POST)
    ResponseData<String> addTypeDef(@RequestBody MbrGroupTypeDefAddRequestParam param);

    /**
     * The directory code goes as the query parameter mbrGroupTypeDefCode, not in a body.
     */
    @ApiOperation("删除分组目录")
    @RequestMapping(value = "/deleteTypeDef", method = RequestMethod.POST)
    ResponseData<Boolean> deleteTypeDef(@RequestParam(value = "mbrGroupTypeDefCode") String mbrGroupTypeDefCode);

    @ApiOperation("更新分组目录")
    @RequestMapping(value = "/updateTypeDef", method = RequestMethod.POST)
    ResponseData<Boolean> updateTypeDef(@RequestBody MbrGroupTypeDefUpdateRequestParam param);

    /**
     * Moving is a separate endpoint from updateTypeDef, with its own request type.
     */
    @ApiOperation("移动分组目录")
    @RequestMapping(value = "/moveTypeDef", method = RequestMethod.POST)
    ResponseData<Boolean> moveTypeDef(@RequestBody MbrGroupTypeDefMoveRequestParam param);

    /**
     * Paged, unlike listTypeDef; the criteria travel in the JSON body and the page comes back as
     * PageInfo.
     */
    @ApiOperation("查询分组列表")
    @RequestMapping(value = "/listDef", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrGroupDefVO>> listDef(@RequestBody MbrGroupDefListRequestParam param);

    /**
     * Takes no input and returns TableDictVO entries from the shared sql utilities, while the next
     * method returns GroupTableDictTypeNameVO entries.
     */
    @ApiOperation("查询分组条件表信息")
    @RequestMapping(value = "/getSimpleTableInfo", method = RequestMethod.POST)
    ResponseData<List<TableDictVO>> getSimpleTableInfo();

    /**
     * Also an empty POST; this is the second of the two condition metadata queries.
     */
    @ApiOperation("查询分组条件列表")
    @RequestMapping(value = "/getGroupTableInfoList", method = RequestMethod.POST)
    ResponseData<List<GroupTableDictTypeNameVO>> getGroupTableInfoList();

    /**
     * Returns a String inside ResponseData, whereas editing and deleting a group return Boolean.
     */
    @ApiOperation("新增分组")
    @RequestMapping(value = "/addDef", method = RequestMethod.POST)
    ResponseData<String> addDef(@RequestBody MbrGroupDefAddRequestParam param);

    /**
     * The group code is sent under the query parameter name mbrLabelDefCode, not mbrGroupDefCode
     * as in deleteDef and getMbr, so the server endpoint must read that name.
     */
    @ApiOperation("查询分组详情")
    @RequestMapping(value = "/detailDef", method = RequestMethod.POST)
    ResponseData<MbrGroupDefVO> detailDef(@RequestParam(value = "mbrLabelDefCode") String mbrLabelDefCode);

    @ApiOperation("编辑分组")
    @RequestMapping(value = "/updateDef", method = RequestMethod.POST)
    ResponseData<Boolean> updateDef(@RequestBody MbrGroupDefUpdateRequestParam param);

    /**
     * The code is sent as the query parameter mbrGroupDefCode rather than as a request object.
     */
    @ApiOperation("删除分组")
    @RequestMapping(value = "/deleteDef", method = RequestMethod.POST)
    ResponseData<Boolean> deleteDef(@RequestParam(value = "mbrGroupDefCode") String mbrGroupDefCode);

    /**
     * Both codes go as separate query parameters, and the reply is a single MbrMembersVO rather
     * than a list.
     */
    @ApiOperation("查询分组下指定会员")
    @RequestMapping(value = "/getMbr", method = RequestMethod.POST)
    ResponseData<MbrMembersVO> getMbr(@RequestParam(value = "mbrGroupDefCode") String mbrGroupDefCode, @RequestParam(value = "mbrMembersCode") String mbrMembersCode);
}
