package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.vo.MbrGroupVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>Title:MemberGroupApiService</p>
 * <p>Description:会员分组服务接口</p>
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberGroupApiService {

    /**
     * 新增会员分组
     *
     * @param mbrGroupModel mbrGroupModel
     * @return Long
     * @throws MemberException MemberException
     */
    @RequestMapping(value = "/api/addGroup", method = RequestMethod.POST)
    ResponseData addGroup(@RequestBody MbrGroupModel mbrGroupModel) throws MemberException;

    /**
     * 会员组详情
     *
     * @param mbrGroupDefId mbrGroupDefModel
     * @return MbrGroupDefModel
     * @throws MemberException MemberException
     */
    @RequestMapping(value = "/api/queryGroupInfo", method = RequestMethod.POST)
    ResponseData<MbrGroupModel> queryGroupInfo(@RequestParam("mbrGroupDefId") Long mbrGroupDefId) throws MemberException;

    /**
     * 编辑会员组
     *
     * @param mbrGroupModel mbrGroupModel
     * @return boolean
     * @throws MemberException MemberException
     */
    @RequestMapping(value = "/api/updateMemberGroup", method = RequestMethod.POST)
    ResponseData updateMemberGroup(@RequestBody MbrGroupModel mbrGroupModel) throws MemberException;


    /**
     * 会员组列表
     *
     * @param mbrGroupVo mbrGroupVo
     * @return PageInfo<MbrGroupDefModel>
     * @throws MemberException MemberException
     */
    @RequestMapping(value = "/api/queryGroupList", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrGroupModel>> queryGroupList(@RequestBody MbrGroupVo mbrGroupVo) throws MemberException;

    /**
     * 复制新增会员组
     *
     * @param mbrGroupModel mbrGroupModel
     * @return Long
     * @throws MemberException MemberException
     */
    @RequestMapping(value = "/api/addGroupByCopy", method = RequestMethod.POST)
    ResponseData addGroupByCopy(@RequestBody MbrGroupModel mbrGroupModel) throws MemberException;

    /**
     * 删除会员组
     *
     * @param mbrGroup mbrGroup
     * @return boolean
     * @throws MemberException MemberException
     */
    @PostMapping("/api/deleteGroup")
    ResponseData deleteGroup(@RequestBody MbrGroupModel mbrGroup) throws MemberException;

    /**
     * 更新会员组启用状态
     *
     * @param mbrGroups
     * @return
     * @throws MemberException MemberException
     */
    @RequestMapping(value = "/api/updateGroupStatus", method = RequestMethod.POST)
    ResponseData updateGroupStatus(@RequestBody MbrGroupModel mbrGroups) throws MemberException;

    /**
     * 查询会员组信息
     *
     * @param brandId   brandId
     * @param groupName groupName
     * @return MbrGroupDefModel
     * @throws MemberException MemberException
     */
    @RequestMapping(value = "/api/queryGroupByGroupName", method = RequestMethod.POST)
    ResponseData<MbrGroupModel> queryGroupByGroupName(@RequestParam("brandId") Long brandId, @RequestParam("groupName") String groupName);
}
