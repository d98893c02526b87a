/*
 * Exposes member group endpoints that check request fields through ParamValidation and then either
 * delegate to MemberGroupService or call MemberGroupMapper directly. Create, detail and full
 * update go through the service. Listing, copying, status change, deletion and lookup by name use
 * the mapper. Deletion and status change also pass the group model to CompanyWxGroupSetService
 * after the database write, so its stored group values follow the group table.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.service.api.MemberGroupApiService;
import com.quatatec.members.facade.service.inner.CompanyWxGroupSetService;
import com.quatatec.members.facade.service.inner.MemberGroupService;
import com.quatatec.members.facade.vo.MbrGroupVo;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberGroupApiServiceImpl implements MemberGroupApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberGroupApiServiceImpl.class);
    @Autowired
    private MemberGroupMapper memberGroupMapper;

    @Autowired
    private MemberGroupService memberGroupService;

    @Autowired
    CompanyWxGroupSetService companyWeChatGroupSettingsApiService;

    @Override
    public ResponseData addGroup(@RequestBody MbrGroupModel mbrGroupModel) throws MemberException {
        log.info("enter memberGroupApi addGroupType method !param:{}", JacksonUtil.bean2Json(mbrGroupModel));
        ParamValidation.paramsValidate(mbrGroupModel.getGroupId(), mbrGroupModel.getName(), mbrGroupModel.getConditionType(), mbrGroupModel.getConditions());
        // Company and brand ids from the request are overwritten with zero, and the create date is
        // stamped before the service stores the group.
        mbrGroupModel.setSysCompanyId(0l);
        mbrGroupModel.setBrandId(0l);
        mbrGroupModel.setCreateDate(new Date());
        return memberGroupService.addGroup(mbrGroupModel);
    }

    @Override
    public ResponseData<MbrGroupModel> queryGroupInfo(Long mbrGroupDefId) throws MemberException {
        log.info("enter memberGroupApi queryGroupInfo method !");
        ParamValidation.paramsValidate(mbrGroupDefId);
        return memberGroupService.queryGroupInfo(mbrGroupDefId);
    }

    @Override
    public ResponseData updateMemberGroup(@RequestBody MbrGroupModel mbrGroupModel) {
        log.info("enter memberGroupApi queryGroupInfo method param:{}!", JacksonUtil.bean2Json(mbrGroupModel));
        ParamValidation.paramsValidate(mbrGroupModel.getMbrGroupDefId(), mbrGroupModel.getName(), mbrGroupModel.getConditionType(), mbrGroupModel.getConditions());
        return memberGroupService.updateMemberGroup(mbrGroupModel);
    }

    @Override
    public ResponseData<PageInfo<MbrGroupModel>> queryGroupList(@RequestBody MbrGroupVo mbrGroupVo) throws MemberException {
        log.info("enter memberGroupApi queryGroupList method  param:{}!", mbrGroupVo.getGroupId(), mbrGroupVo.getPageNumber(), mbrGroupVo.getPageSize());
        ParamValidation.paramsValidate(mbrGroupVo.getGroupId());
        ResponseData<PageInfo<MbrGroupModel>> responseData = new ResponseData<>();
        // doSelectPage runs the mapper query under paging, so the returned Page carries the total
        // and page counts that the PageInfo wrapper exposes.
        Page<MbrGroupModel> page = PageHelper.startPage(mbrGroupVo.getPageNumber(), mbrGroupVo.getPageSize()).doSelectPage(() -> memberGroupMapper.queryGroupList(mbrGroupVo));
        responseData.setData(new PageInfo<>(page));
        return responseData;
    }

    @Override
    public ResponseData addGroupByCopy(@RequestBody MbrGroupModel mbrGroupModel) {
        log.info("enter memberGroupApi addGroupByCopy method  param:{}!", JacksonUtil.bean2Json(mbrGroupModel));
        ParamValidation.paramsValidate(mbrGroupModel.getMbrGroupDefId());
        ResponseData responseData = new ResponseData();
        // The source group is read by its definition id; if it is missing, the call ends with a
        // failure.
        MbrGroupModel modelTemp = memberGroupMapper.selectByGroupId(mbrGroupModel.getMbrGroupDefId());
        if (modelTemp == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "分组不存在");
        }
        // Clearing the id lets the insert below create a new row instead of reusing the source's
        // key. The copy also gets a new code, a copy suffix on its name, a zero operate count,
        // fresh dates, version 1 and no group type name.
        modelTemp.setMbrGroupDefId(null);
        modelTemp.setCode(UUIDUtil.getUuid16());
        modelTemp.setName(modelTemp.getName() + "(副本)");
        modelTemp.setOperateCount(0);
        modelTemp.setCreateDate(new Date());
        modelTemp.setModifiedDate(new Date());
        modelTemp.setVersion(1);
        modelTemp.setGroupTypeName(null);
        // The name check runs on the copy's new name, so copying a group named A gives A(副本), and
        // copying A again fails once A(副本) exists in the brand.
        if (memberGroupMapper.queryGroupCount(modelTemp) != 0) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "品牌下已存在相同组名的分组!");
        }
        memberGroupMapper.insertSelective(modelTemp);
        return responseData;
    }

    @Override
    public ResponseData deleteGroup(@RequestBody MbrGroupModel mbrGroupModel) throws MemberException {
        log.info("enter memberGroupApi deleteGroup method param:{}! ", JacksonUtil.bean2Json(mbrGroupModel));
        ParamValidation.paramsValidate(mbrGroupModel.getMbrGroupDefId());
        ResponseData responseData = new ResponseData();
        // Deletion is a soft delete: valid is set to 0, and the selective update writes it along
        // with any other non-null fields the request carries.
        mbrGroupModel.setValid(0);
        memberGroupMapper.updateByPrimaryKeySelective(mbrGroupModel);
        // The external group setting is cleaned up only after the row has been marked invalid.
        companyWeChatGroupSettingsApiService.removeCenterGroupValue(mbrGroupModel);
        return responseData;
    }

    @Override
    public ResponseData updateGroupStatus(@RequestBody MbrGroupModel mbrGroupModel) throws MemberException {
        log.info("enter memberGroupApi updateGroupStatus method param:{}!", JacksonUtil.bean2Json(mbrGroupModel));
        ParamValidation.paramsValidate(mbrGroupModel.getMbrGroupDefId(), mbrGroupModel.getStatus());
        ResponseData responseData = new ResponseData();
        // The request model itself is the update, so any other non-null field it carries is
        // written along with the status.
        memberGroupMapper.updateByPrimaryKeySelective(mbrGroupModel);
        companyWeChatGroupSettingsApiService.updateCenterGroupValue(mbrGroupModel);
        return responseData;
    }

    /**
     * 根据分组名称查询分组信息
     * @param brandId 品牌id
     * @param groupName 分组名称
     * @return
     */
    @Override
    public ResponseData<MbrGroupModel> queryGroupByGroupName(Long brandId, String groupName){
        log.info("enter memberGroupApi queryGroup method param:brandId={},groupName={}",brandId,groupName);
        // Both checks run before the query; a blank name, including one of only whitespace, is
        // rejected.
        if(brandId == null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"brandId为空");
        }
        if(StringUtils.isBlank(groupName)){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"groupName为空");
        }
        MbrGroupModel mbrGroupModel = memberGroupMapper.queryGroupByGroupName(brandId,groupName);
        // The mapper result is wrapped as it is, so a name that matches no group gives null data.
        ResponseData<MbrGroupModel> res = new ResponseData<>(mbrGroupModel);
        log.info("queryGroupByGroupName res={}", JSON.toJSON(res));
        return res;
    }
}
