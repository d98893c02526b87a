/*
 * Serves member group type endpoints as a REST controller. Add, delete, single lookup and update
 * check their required fields with ParamValidation, then hand the request to
 * MemberGroupTypeService and return its ResponseData as is. The three list queries call
 * MemberGroupTypeMapper directly and wrap the rows in a freshly built ResponseData. Add is the
 * only path that changes the incoming model before passing it on.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.service.api.MemberGroupTypeApiService;
import com.quatatec.members.facade.service.inner.MemberGroupTypeService;
import com.quatatec.members.facade.vo.MbrGroupTypeVo;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.mappers.MemberGroupTypeMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class MemberGroupTypeApiServiceImpl implements MemberGroupTypeApiService {

    @Autowired
    private MemberGroupTypeMapper memberGroupTypeMapper;

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    @Autowired
    private MemberGroupTypeService memberGroupTypeService;

    @Override
    public ResponseData addGroupType(@RequestBody MbrGroupTypeModel mbrGroupTypeModel) throws MemberException {
        //记录入参
        log.info("enter memberGroupAType addGroupType method param:{}!", JacksonUtil.bean2Json(mbrGroupTypeModel));
        //参数校验
        ParamValidation.paramsValidate(mbrGroupTypeModel.getGroupTypeName());

        // Company and brand ids are overwritten with 0 whatever the request body carried, so every
        // group type created through this endpoint is stored under the 0/0 pair.
        mbrGroupTypeModel.setSysCompanyId(0L);
        mbrGroupTypeModel.setBrandId(0L);
        // The creation time is stamped here at call time, so any date sent by the caller is
        // replaced.
        mbrGroupTypeModel.setCreateDate(new Date());
        //入参传递
        return memberGroupTypeService.addGroupType(mbrGroupTypeModel);
    }

    @Override
    public ResponseData<List<MbrGroupTypeModel>> queryGroupTypeList() {
        //记录入参
        log.info("enter memberGroupApiType queryGroupTypeList method !");
        ResponseData<List<MbrGroupTypeModel>> responseData = new ResponseData<>();
        // An empty model is used as the query argument, so none of its fields, brand included,
        // carries a value into a mapper method keyed by brand.
        MbrGroupTypeModel mbrGroupTypeModel = new MbrGroupTypeModel();
        //执行查询
        List<MbrGroupTypeModel> mbrGroupTypeModels = memberGroupTypeMapper.selectGroupTypesByBrandId(mbrGroupTypeModel);
        // Only the data is filled in on this response; no status or message is set here, unlike
        // the delegated methods whose ResponseData comes back from the service.
        responseData.setData(mbrGroupTypeModels);
        return responseData;
    }

    /**
     * Only the definition id is checked before delegating; the rest of the model goes to the
     * service unchanged.
     */
    @Override
    public ResponseData deleteGroupType(@RequestBody MbrGroupTypeModel mbrGroupTypeModel) throws MemberException {
        //记录入参
        log.info("enter memberGroupApiType deleteGroupType method param:{}!", JacksonUtil.bean2Json(mbrGroupTypeModel));
        //参数校验
        ParamValidation.paramsValidate(mbrGroupTypeModel.getMbrGroupTypeDefId());

        //入参传递
        return memberGroupTypeService.deleteGroupType(mbrGroupTypeModel);
    }

    @Override
    public ResponseData<MbrGroupTypeModel> queryGroupTypeInfo(Long mbrGroupTypeDefId) {
        //记录入参
        log.info("enter memberGroupApiType queryGroupTypeInfo method !");
        //参数校验
        ParamValidation.paramsValidate(mbrGroupTypeDefId);

        //入参传递
        return memberGroupTypeService.queryGroupTypeInfo(mbrGroupTypeDefId);
    }

    /**
     * Update needs both the id and a name, and, unlike add, stamps no company, brand or date, so
     * those fields pass through exactly as the caller sent them.
     */
    @Override
    public ResponseData updateGroupType(@RequestBody MbrGroupTypeModel mbrGroupTypeModel) {
        //记录入参
        log.info("enter memberGroupApiType updateGroupType method param:{}!", JacksonUtil.bean2Json(mbrGroupTypeModel));
        //参数校验
        ParamValidation.paramsValidate(mbrGroupTypeModel.getMbrGroupTypeDefId(), mbrGroupTypeModel.getGroupTypeName());

        //入参传递
        return memberGroupTypeService.updateGroupType(mbrGroupTypeModel);
    }

    @Override
    public ResponseData<List<MbrGroupTypeVo>> queryAllGroupList(Long brandId) throws MemberException {
        //记录入参
        log.info("enter memberGroupApiType queryAllGroupList method ! brandId:{}", brandId);
        //参数校验
        ParamValidation.paramsValidate(brandId);

        //执行查询
        ResponseData<List<MbrGroupTypeVo>> responseData = new ResponseData<>();
        // The query is keyed by brand alone, which has already been checked by ParamValidation
        // above.
        List<MbrGroupTypeVo> mbrGroupTypeVos = memberGroupTypeMapper.queryAllGroupList(brandId);
        responseData.setData(mbrGroupTypeVos);
        return responseData;
    }

    @Override
    public ResponseData<List<MbrGroupTypeVo>> queryAllBrandGroupList(Long sysCompanyId, Long brandId) {
        //记录入参
        log.info("enter memberGroupApiType queryAllBrandGroupList method !sysCompanyId:{}, brandId:{}", sysCompanyId, brandId);
        //参数校验
        ParamValidation.paramsValidate(sysCompanyId, brandId);
        //执行查询
        ResponseData<List<MbrGroupTypeVo>> responseData = new ResponseData<>();
        // Both ids are validated first; the third mapper argument is always null from this
        // endpoint.
        List<MbrGroupTypeVo> mbrGroupTypeVos = memberGroupTypeMapper.queryAllBrandGroupList(sysCompanyId, brandId, null);
        responseData.setData(mbrGroupTypeVos);
        return responseData;
    }
}
