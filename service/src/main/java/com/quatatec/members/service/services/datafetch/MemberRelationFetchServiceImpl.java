/*
 * Turns member relative (kinship) messages into relative records through the BaseFetchData flow,
 * which insertMemberRelation enters after tagging the log id. The overridden steps parse the JSON
 * and validate the source and the required offline codes. They map those codes to the online
 * company id, brand id and member code and build the record. The existing record is found by
 * member code, relative name, company and brand. Records are inserted with fresh timestamps, or
 * updated only when the offline change time is newer than the stored one.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.couponfacade.models.bo.CompanyBrandBO;
import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.models.po.MbrMembersRelativePO;
import com.quatatec.members.facade.service.datafetch.model.CodeToId;
import com.quatatec.members.facade.service.datafetch.model.MemberRelationFetchModel;
import com.quatatec.members.facade.service.datafetch.service.MemberRelationFetchService;
import com.quatatec.members.facade.service.inner.MbrMembersRelativeService;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.FetchDataLogId;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 会员亲属关系取数
 */
@Service
public class MemberRelationFetchServiceImpl extends BaseFetchData<MemberRelationFetchModel,MbrMembersRelativePO> implements MemberRelationFetchService {
    private static final Logger log = LoggerFactory.getLogger(MemberRelationFetchServiceImpl.class);

    /**
     * Label passed to the shared source check along with the relation business-way message.
     */
    private static final String TOPIC_TYPE = "会员亲属关系记录";

    /**
     * Provides the shared source check and the mapping from offline codes to online ids.
     */
    @Resource
    private FetchUtil fetchUtil;

    /**
     * Looks up, creates and updates relative records.
     */
    @Autowired
    private MbrMembersRelativeService mbrMembersRelativeService;

    @Override
    public void insertMemberRelation(String messageBody, String topic) {
        // The id string is set to this class's simple name before the base flow starts.
        FetchDataLogId.setIdStr(getClass().getSimpleName());
        super.dataFetch(messageBody,topic);
    }

    @Override
    public MemberRelationFetchModel messageToBean(String message) {
        return JacksonUtil.json2Obj(message, MemberRelationFetchModel.class);
    }

    @Override
    public ResponseData verifyMessage(MemberRelationFetchModel model, String topic) {
        // No checks are made here; it returns a new ResponseData with nothing set.
        return new ResponseData();
    }

    /**
     * 通用参数校验
     */
    @Override
    public ResponseData<MbrMembersRelativePO> paramValidation(MemberRelationFetchModel memberRelationFetchModel, String topic) {
        //通用取数来源校验
        ResponseData baseParamValidation = fetchUtil.baseParamValidation(memberRelationFetchModel, topic, TOPIC_TYPE, FetchBusinessWay.MEMBER_RELATION_FETCH.getMsg());
        //初始化返回类型
        ResponseData<MbrMembersRelativePO> responseData = new ResponseData();
        //初始化为校验失败
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        //来源数据不合理或数据库查询导致错误
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()){
            return responseData;
        }
        //校验必要字段
        if (ParamValidation.isNull(memberRelationFetchModel.getOfflineCompanyCode())) {
            log.error("MemberRelationFetchServiceImpl paramValidation 缺少必要字段线下企业code:{}", JacksonUtil.bean2Json(memberRelationFetchModel));
            return responseData;
        }
        if (ParamValidation.isNull(memberRelationFetchModel.getOfflineBrandCode())){
            log.error("MemberRelationFetchServiceImpl paramValidation 缺少必要字段线下品牌code:{}", JacksonUtil.bean2Json(memberRelationFetchModel));
            return responseData;
        }
        if (ParamValidation.isNull(memberRelationFetchModel.getRelationName())){
            log.error("MemberRelationFetchServiceImpl paramValidation 缺少必要字段亲属姓名:{}", JacksonUtil.bean2Json(memberRelationFetchModel));
            return responseData;
        }
        //通过取数入库标识获取线上关键字段，如membercode、线上品牌id等
        CodeToId codeToId = fetchUtil.codeTransformId(memberRelationFetchModel,memberRelationFetchModel);
        //校验线上关键字段
        if (ParamValidation.isNull(codeToId.getSysCompanyId())){
            log.error("MemberRelationFetchServiceImpl paramValidation 找不到对应的线上企业:{}",JacksonUtil.bean2Json(memberRelationFetchModel));
            return responseData;
        }
        if (ParamValidation.isNull(codeToId.getBrandId())){
            log.error("MemberRelationFetchServiceImpl paramValidation 找不到对应的线上品牌:{}",JacksonUtil.bean2Json(memberRelationFetchModel));
            return responseData;
        }
        if (ParamValidation.isNull(codeToId.getMemberCode())){
            log.error("MemberRelationFetchServiceImpl paramValidation 找不到对应的线上membercode:{}",JacksonUtil.bean2Json(memberRelationFetchModel));
            return responseData;
        }
        // The mapped ids go onto the model before conversion, so the property copy in transformPo
        // sees them, and messageIsExist reads the member code, company id and brand id from the
        // model.
        memberRelationFetchModel.setMemberCode(codeToId.getMemberCode());
        memberRelationFetchModel.setSysCompanyId(codeToId.getSysCompanyId());
        memberRelationFetchModel.setSysBrandId(codeToId.getBrandId());
        MbrMembersRelativePO mbrMembersRelativePo = transformPo(memberRelationFetchModel);
        log.info("MemberRelationFetchServiceImpl paramValidation 数据校验成功");
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        // Only this path returns success, carrying the converted record as data.
        responseData.setData(mbrMembersRelativePo);
        return responseData;
    }

    @Override
    public MbrMembersRelativePO messageIsExist(MemberRelationFetchModel fetchModel) {

        // The match is by member code and relative name, limited to the company and brand pair.
        return mbrMembersRelativeService.queryByMemberCodeAndRelativeName(fetchModel.getMemberCode(),
                fetchModel.getRelationName(),new CompanyBrandBO(fetchModel.getSysCompanyId(),fetchModel.getSysBrandId()));
    }

    @Override
    public int insertData(MbrMembersRelativePO mbrMembersRelativePo, String topic) {
        // One timestamp is used for both dates, so a new record's create and modify dates are
        // equal.
        Date now = new Date();
        mbrMembersRelativePo.setCreateDate(now);
        mbrMembersRelativePo.setModifyDate(now);
        mbrMembersRelativeService.createSelective(mbrMembersRelativePo);
        // Returns 0 whatever the insert did.
        return 0;
    }

    @Override
    public int updateData(MbrMembersRelativePO mbrMembersRelativePo, MbrMembersRelativePO existingPo, String topic) {
        //仅当线下更新时间晚于已有数据时才更新
        if (mbrMembersRelativePo.getLastchanged().after(existingPo.getLastchanged())){
            // Copying the existing id makes updateSelective target the stored record.
            mbrMembersRelativePo.setMbrMembersRelativeId(existingPo.getMbrMembersRelativeId());
            mbrMembersRelativePo.setModifyDate(new Date());
            mbrMembersRelativeService.updateSelective(mbrMembersRelativePo);
        }
        return 0;
    }
    @Override
    public int abnormalUpdateData(MbrMembersRelativePO mbrMembersRelativePo,MbrMembersRelativePO existingPo,String topic,MemberRelationFetchModel memberRelationFetchModel){
        // Does nothing for relative records and returns 0.
        return 0;
    }

    /**
     * 转化为线上关系数据
     */
    private MbrMembersRelativePO transformPo(MemberRelationFetchModel memberRelationFetchModel){
        MbrMembersRelativePO mbrMembersRelativePo = new MbrMembersRelativePO();
        // Same-named properties are copied first. The ERP id has a different property name, so it
        // is set by hand, and the offline update date is stored as lastchanged, which updateData
        // compares.
        BeanUtils.copyProperties(memberRelationFetchModel,mbrMembersRelativePo);
        mbrMembersRelativePo.setErpid(memberRelationFetchModel.getErpId());
        mbrMembersRelativePo.setLastchanged(memberRelationFetchModel.getOfflineUpdateDate());
        return mbrMembersRelativePo;
    }
}
