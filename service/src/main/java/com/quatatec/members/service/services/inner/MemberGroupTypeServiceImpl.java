/*
 * Spring service that manages member group types: create, list, fetch, update, soft-delete and
 * list by company and brand. Reads and writes go through MemberGroupTypeMapper. Delete also asks
 * MemberGroupMapper whether any group still uses the type. Update and delete then forward the
 * changed model to CompanyWxGroupSetService. Rule failures come back as a ResponseData with the
 * FAILED code and a message rather than as exceptions.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.service.inner.CompanyWxGroupSetService;
import com.quatatec.members.facade.service.inner.MemberGroupTypeService;
import com.quatatec.members.facade.vo.MbrGroupTypeVo;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.mappers.MemberGroupTypeMapper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberGroupTypeServiceImpl implements MemberGroupTypeService {

    //定义日志
    private static final Logger log = LoggerFactory.getLogger(MemberGroupTypeServiceImpl.class);

    @Autowired
    private MemberGroupTypeMapper memberGroupTypeMapper;

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * Called only after a local update succeeds, in both updateGroupType and deleteGroupType, so
     * the remote side follows the database.
     */
    @Autowired
    CompanyWxGroupSetService companyWeChatGroupSettingsApiService;

    @Override
    public ResponseData addGroupType(MbrGroupTypeModel mbrGroupTypeModel) throws MemberException {
        log.info("enter memberGroupType addGroupType method !");
        ResponseData responseData = new ResponseData();
        // A fresh code is written into the caller's model before the duplicate check, so a new
        // code is generated even when the add is then rejected.
        mbrGroupTypeModel.setGroupTypeCode(UUIDUtil.getUuid16());
        int count = memberGroupTypeMapper.queryTypeCount(mbrGroupTypeModel);
        // Any nonzero count rejects the add, and the insert is skipped.
        if (count != 0) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("已存在相同名称的分组类型!");
            return responseData;
        }
        // The row count from the insert is ignored, and the response goes back with no code or
        // data set here.
        memberGroupTypeMapper.insertSelective(mbrGroupTypeModel);
        return responseData;
    }

    /**
     * Builds a probe model holding only brandId and onlineOrgCode, which the mapper uses as the
     * query criteria.
     */
    public ResponseData<List<MbrGroupTypeModel>> queryGroupTypeList(long brandId,String onlineOrgCode){
        log.info("enter memberGroupType queryGroupTypeList method !");
        ResponseData<List<MbrGroupTypeModel>> responseData = new ResponseData<>();
        MbrGroupTypeModel mbrGroupTypeModel = new MbrGroupTypeModel();
        mbrGroupTypeModel.setBrandId(brandId);
        mbrGroupTypeModel.setOnlineOrgCode(onlineOrgCode);
        List<MbrGroupTypeModel> mbrGroupTypeModels = memberGroupTypeMapper.selectGroupTypesByBrandId(mbrGroupTypeModel);
        responseData.setData(mbrGroupTypeModels);
        return responseData;
    }




    @Override
    public ResponseData deleteGroupType(MbrGroupTypeModel mbrGroupTypeModel) throws MemberException {
        log.info("enter memberGroupType deleteGroupType method !");
        ResponseData responseData = new ResponseData();
        // Counts the groups that still point at this type; even one blocks the delete.
        int count = memberGroupMapper.selectCountByGroupTypeId(mbrGroupTypeModel);
        if (count > 0) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该分组类型中存在分组,禁止删除!");
            return responseData;
        }
        // Soft delete: the selective update writes valid = 0 and keeps the row.
        mbrGroupTypeModel.setValid(0);
        memberGroupTypeMapper.updateByPrimaryKeySelective(mbrGroupTypeModel);
        //调用微信接口
        companyWeChatGroupSettingsApiService.removeGroupValue(mbrGroupTypeModel);
        return responseData;
    }

    @Override
    public ResponseData<MbrGroupTypeModel> queryGroupTypeInfo(long mbrGroupTypeDefId) {
        log.info("enter memberGroupType queryGroupTypeInfo method !");
        ResponseData<MbrGroupTypeModel> responseData = new ResponseData<>();
        // Whatever the mapper returns, including no row, goes straight into the response data.
        MbrGroupTypeModel mbrGroupTypeModel = memberGroupTypeMapper.queryGroupTypeInfo(mbrGroupTypeDefId);
        responseData.setData(mbrGroupTypeModel);
        return responseData;
    }


    @Override
    public ResponseData updateGroupType(MbrGroupTypeModel mbrGroupTypeModel) {
        log.info("enter memberGroupType updateGroupType method !");
        ResponseData responseData = new ResponseData();
        // Same duplicate-name check as addGroupType, but on the caller's model as given, with no
        // new code assigned.
        int count = memberGroupTypeMapper.queryTypeCount(mbrGroupTypeModel);
        if (count != 0) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌下已存在相同名称的分组类型!");
            return responseData;
        }
        // Only after the check passes is the row updated and the remote copy refreshed.
        memberGroupTypeMapper.updateByPrimaryKeySelective(mbrGroupTypeModel);
        //调用微信接口
        companyWeChatGroupSettingsApiService.updateGroupValue(mbrGroupTypeModel);
        return responseData;
    }

    public ResponseData<List<MbrGroupTypeVo>> queryAllBrandGroupList(Long sysCompanyId, Long brandId,String onlineOrgCode) {
        log.info("enter memberGroupApiType queryAllBrandGroupList method !sysCompanyId:{}, brandId:{},onlineOrgCode:{}", sysCompanyId, brandId, onlineOrgCode);
        // Only sysCompanyId and brandId are validated; onlineOrgCode reaches the mapper unchecked.
        ParamValidation.paramsValidate(sysCompanyId, brandId);
        ResponseData<List<MbrGroupTypeVo>> responseData = new ResponseData<>();
        List<MbrGroupTypeVo> mbrGroupTypeVos = memberGroupTypeMapper.queryAllBrandGroupList(sysCompanyId, brandId,onlineOrgCode);
        responseData.setData(mbrGroupTypeVos);
        return responseData;
    }


}
