/*
 * Applies member points (integral) messages to the member table and forwards each accepted change
 * to a remote sync service. updateMemberIntegral passes the raw message and topic to the inherited
 * dataFetch of BaseFetchData. The overridden steps parse the JSON, validate it, resolve offline
 * codes into system ids, look up the stored member and update it. A topic equal to the configured
 * incrementTopic gets the incremental rules: an exception on an unresolved member code, plus
 * strict date ordering. Other topics are handled as full sync.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.exception.MemberFetchNotExistException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.datafetch.model.MemberIntegralFetchModel;
import com.quatatec.members.facade.service.datafetch.service.MemberIntegralFetchService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description: 会员积分取数
 */
@Service
public class MemberIntegralFetchServiceImpl extends BaseFetchData<MemberIntegralFetchModel, MemberInfoModel> implements MemberIntegralFetchService {

    private static final Logger log = LoggerFactory.getLogger(MemberIntegralFetchServiceImpl.class);

    @Autowired
    private FetchUtil fetchUtil;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    //业务方式
    private String businessWay = FetchBusinessWay.MEMBER_INTEGRAL_FETCH.getMsg();
    //类型
    private String topicType = "会员积分记录";

    /**
     * Compared by equality with the topic passed to paramValidation and updateData to choose the
     * incremental rules.
     */
    @Value("${customize.topic.memberIntegralComsumer}")
    private String incrementTopic;

    @Override
    public void updateMemberIntegral(String messageBody, String topic) {
        super.dataFetch(messageBody,topic);

    }

    @Override
    public MemberIntegralFetchModel messageToBean(String message) {
        return JacksonUtil.json2Obj(message, MemberIntegralFetchModel.class);
    }

    @Override
    public ResponseData verifyMessage(MemberIntegralFetchModel memberIntegralFetchModel, String topic) {
        return fetchUtil.verifyMessage(memberIntegralFetchModel, topic, topicType, businessWay);
    }

    @Override
    public ResponseData<MemberInfoModel> paramValidation(MemberIntegralFetchModel memberIntegralFetchModel, String topic) {
        //传给会员取数公共方法默认获取时间为offlineUpdateDate
        memberIntegralFetchModel.setOfflineUpdateDate(memberIntegralFetchModel.getOfflineUpdateIntegralDate());
        ResponseData baseParamValidation = fetchUtil.baseParamValidation(memberIntegralFetchModel, topic, topicType, businessWay);
        ResponseData<MemberInfoModel> responseData = new ResponseData<>();
        // Pre-set to FAILED so the two id checks can return it directly. A missing member code
        // instead records an error and throws, and only a fully resolved model leaves with
        // SUCCESS.
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()) {
            return responseData;
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        fetchUtil.codeTransformId(memberIntegralFetchModel, memberInfoModel);
        //线上系统公司id为空
        if (ParamValidation.isNull(memberInfoModel.getSysCompanyId())) {
            log.error("线上sysCompanyId为空{}", JacksonUtil.bean2Json(memberInfoModel));
            //记差错,错误类型:转换为系统id
            fetchUtil.errorRecord(memberIntegralFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "sysCompanyId", "线上sysCompanyId为空");
            return responseData;
        }
        //线上系统品牌id为空
        if (ParamValidation.isNull(memberInfoModel.getBrandId())) {
            log.error("线上brandId为空{}", JacksonUtil.bean2Json(memberInfoModel));
            //记差错,错误类型:转换为系统id
            fetchUtil.errorRecord(memberIntegralFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "brandId", "线上brandId为空");
            return responseData;
        }
        //线上系统会员code为空
        if (ParamValidation.isNull(memberInfoModel.getMemberCode())) {
            log.error("线上MemberCode为空{}", JacksonUtil.bean2Json(memberInfoModel));
            //判断是否是增量
            if (incrementTopic.equals(topic)) {
                //记差错,错误类型:转换为系统id
                fetchUtil.errorRecord(memberIntegralFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "memberCode", "增量memberCode为空");
                //增量没找到抛异常
                throw new MemberFetchNotExistException(topic, "增量memberCode为空,erpId:" + memberInfoModel.getErpId());
            }else {
                //记差错,错误类型:转换为系统id
                fetchUtil.errorRecord(memberIntegralFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "memberCodeAll", "全量memberCode为空");
                //全量没找到抛异常
                throw new MemberFetchNotExistException(topic, "全量memberCode为空,erpId:" + memberInfoModel.getErpId());
            }
        }
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(memberInfoModel);
        return responseData;
    }

    @Override
    public MemberInfoModel messageIsExist(MemberIntegralFetchModel memberIntegralFetchModel) {
        // The match uses the message's ERP id and offline brand and company codes, not the ids
        // resolved in paramValidation.
        return memberInfoMapper.queryMemberCodeByErpIdAndBrandCodeAndCompanyCode(memberIntegralFetchModel.getErpId(), memberIntegralFetchModel.getOfflineBrandCode(), memberIntegralFetchModel.getOfflineCompanyCode());
    }

    @Override
    public int insertData(MemberInfoModel memberInfoModel,String topic) {
        return 0;
    }

    @Override
    public int updateData(MemberInfoModel memberInfoModel, MemberInfoModel originalCard, String topic) {
        // Both dates are integral update dates: the message's and the one on originalCard. For the
        // incremental topic the new date must be present and strictly later, so stored 10:00 with
        // message 10:05 proceeds and 10:00 returns 0. A null stored date passes, and full-topic
        // messages skip these checks.
        Date newTime = memberInfoModel.getOfflineUpdateIntegralDate();
        Date originalTime = originalCard.getOfflineUpdateIntegralDate();
        if (incrementTopic.equals(topic)) {
            if (newTime == null) {
                log.error("线下更新时间不能为null:{}", JacksonUtil.bean2Json(memberInfoModel));
                return 0;
            }
            if (originalTime != null && !newTime.after(originalTime)) {
                log.info("会员积分线下更新时间不大于线上更新时间!{}", JacksonUtil.bean2Json(memberInfoModel));
                return 0;
            }
        }
        // paramValidation copied the integral date into offlineUpdateDate, and clearing it keeps
        // that copy out of the model handed to the mapper. The member id from originalCard gives
        // the update-by-primary-key call its key.
        memberInfoModel.setOfflineUpdateDate(null);
        memberInfoModel.setMbrMemberId(originalCard.getMbrMemberId());
        SyncChangeRequestVo syncChangeInfo =new SyncChangeRequestVo();
        syncChangeInfo.setBrandId(memberInfoModel.getBrandId());
        syncChangeInfo.setMemberCode(memberInfoModel.getMemberCode());
        syncChangeInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        syncChangeInfo.setType(1);
        // The row count from this update is what the method returns. The remote notification is
        // sent afterwards even when no row changed, and its outcome does not affect the result.
        int updateCount = memberInfoMapper.updateByPrimaryKeySelective(memberInfoModel);
        // The change record takes member code, brand and phone from originalCard, not from the
        // resolved model. changeBills holds the message's integral date formatted as yyyy-MM-dd
        // HH:mm:ss, with a fixed detail text.
        IntegralChangeRequestModel integralModel = IntegralChangeRequestModel.builder().memberCode(originalCard.getMemberCode())
                .brandId(originalCard.getBrandId())
                .changeBills(DateUtil.format(memberInfoModel.getOfflineUpdateIntegralDate(),"yyyy-MM-dd HH:mm:ss"))
                .changeDetails("ERP覆盖")
                .phone(originalCard.getPhone())
                .build();
        syncChangeInfo.setIntegralChangeRequestModel(integralModel);
        asyncToRemoteService.asyncInfoChange(syncChangeInfo);
        return updateCount ;
    }

    @Override
    public int abnormalUpdateData(MemberInfoModel memberInfoModel, MemberInfoModel originalCard, String topic, MemberIntegralFetchModel memberIntegralFetchModel) {
        return 0;
    }

}
