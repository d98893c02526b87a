/*
 * Turns one JSON message into one points-record row. It parses the body, rejects messages missing
 * the offline integral id or offline company code by handing them to FetchUtil as field-null
 * errors, and maps the company code to a system company id through the Redis cache service. It
 * then copies the message fields into a new PO, adds a business description when a business code
 * is present, and inserts the row. The injected collaborators are the only state the methods
 * share.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.models.po.MbrIntegralRecord361PO;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.service.datafetch.service.IntegralRecordFetch361Service;
import com.quatatec.members.facade.service.inner.IntegralRecordBusinessTypeService;
import com.quatatec.members.service.mappers.MbrIntegralRecord361POMapper;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IntegralRecordFetch361ServiceImpl implements IntegralRecordFetch361Service {

    private static final Logger log = LoggerFactory.getLogger(IntegralRecordFetch361ServiceImpl.class);

    @Autowired
    private MbrIntegralRecord361POMapper mbrIntegralRecord361PoMapper;
    @Autowired
    private IRedisCacheService iRedisCacheService;
    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;

    @Resource
    private FetchUtil fetchUtil;

    /**
     * Label passed to every error record. It is separate from the message's own businessWay, which
     * is copied into the row.
     */
    private final String businessWay = FetchBusinessWay.INTEGRAL_FETCH.getMsg();
    /**
     * Topic label stored with error records, alongside the actual topic name the caller passes in.
     */
    private String topicType = "361会员积分流水";

    @Override
    public void insertIntegralRecord361(String messageBody, String topic) {
        log.info("IntegralRecordFetch361ServiceImpl insertIntegralRecord361 message : {}", messageBody);
        IntegralRecordFetchModel integralRecordFetchModel = JacksonUtil.json2Obj(messageBody, IntegralRecordFetchModel.class);
        // Checks run in this order, so a message missing both ids is recorded only for
        // offlineIntegralId. A rejected message is recorded and dropped without any insert.
        if (ParamValidation.isNull(integralRecordFetchModel.getOfflineIntegralId())) {
            log.error("offlineIntegralId为空:{}", JacksonUtil.bean2Json(integralRecordFetchModel));
            fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.FIELD_NULL.getMsg(), topic, topicType, "offlineIntegralId","offlineIntegralId为空");
            return;
        }
        if (ParamValidation.isNull(integralRecordFetchModel.getOfflineCompanyCode())) {
            log.error("offlineCompanyCode为空:{}", JacksonUtil.bean2Json(integralRecordFetchModel));
            fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.FIELD_NULL.getMsg(), topic, topicType, "offlineCompanyCode","offlineCompanyCode为空");
            return;
        }
        // This can return null. The insert still goes ahead with a null company id, and the
        // business-description lookup below also receives that null.
        Long sysCompanyId = getSysCompanyIdByCanal(integralRecordFetchModel.getOfflineCompanyCode());
        MbrIntegralRecord361PO mbrIntegralRecord361Po = new MbrIntegralRecord361PO();
        mbrIntegralRecord361Po.setSysCompanyId(sysCompanyId);
        // The record code is generated here and does not come from the message, so each call
        // produces a different code, even for the same offlineIntegralId.
        mbrIntegralRecord361Po.setRecordCode(UUIDUtil.getUuid16());
        mbrIntegralRecord361Po.setChangeBills(integralRecordFetchModel.getChangeBills());
        mbrIntegralRecord361Po.setChangeIntegral(integralRecordFetchModel.getChangeIntegral());
        mbrIntegralRecord361Po.setChangeDate(integralRecordFetchModel.getChangeDate());
        mbrIntegralRecord361Po.setChangeWay(integralRecordFetchModel.getChangeWay());
        mbrIntegralRecord361Po.setChangeDetails(integralRecordFetchModel.getChangeDetails());
        mbrIntegralRecord361Po.setBusinessWay(integralRecordFetchModel.getBusinessWay());
        mbrIntegralRecord361Po.setEffectiveTime(integralRecordFetchModel.getEffectiveTime());
        // Every row inserted by this path is marked valid.
        mbrIntegralRecord361Po.setValid(true);
        mbrIntegralRecord361Po.setRemark(integralRecordFetchModel.getRemark());
        // Time of processing, not the change time, which comes from changeDate.
        mbrIntegralRecord361Po.setCreateDate(new Date());
        mbrIntegralRecord361Po.setOfflineBrandCode(integralRecordFetchModel.getOfflineBrandCode());
        mbrIntegralRecord361Po.setOfflineCompanyCode(integralRecordFetchModel.getOfflineCompanyCode());
        mbrIntegralRecord361Po.setOfflineIntegralId(integralRecordFetchModel.getOfflineIntegralId());
        mbrIntegralRecord361Po.setErpId(integralRecordFetchModel.getErpId());
        mbrIntegralRecord361Po.setOfflineStoreCode(integralRecordFetchModel.getOfflineStoreCode());
        // Both null and "" skip the lookup and leave businessDescription unset. With
        // insertSelective, that column is then left out of the insert.
        if (StringUtils.isNotEmpty(integralRecordFetchModel.getBusinessCode())) {
            String description = getIntegralRecordBusinessDescription(integralRecordFetchModel.getBusinessCode(), sysCompanyId);
            mbrIntegralRecord361Po.setBusinessDescription(description);
        }
        log.info("mbrIntegralRecord361POMapper insertSelective param:{}", JacksonUtil.bean2Json(mbrIntegralRecord361Po));
        // The affected-row count is only logged and never checked, so a count of 0 does not stop
        // or flag anything.
        int count = mbrIntegralRecord361PoMapper.insertSelective(mbrIntegralRecord361Po);
        log.info("mbrIntegralRecord361POMapper insertSelective result count:{}", count);
    }

    /**
     * Looks up the description for a business code within one company. The same code may therefore
     * give different text for different companies.
     */
    private String getIntegralRecordBusinessDescription(String businessCode,Long sysCompanyId) {
        return integralRecordBusinessTypeService.findByCode(businessCode,sysCompanyId);
    }

    /**
     * 调用canal接口获取sysCompanyId
     * @param offlineCompanyCode
     * @return
     */
    protected Long getSysCompanyIdByCanal(String offlineCompanyCode){
        Long sysCompanyId = null;//默认
        CompanyCacheDto companyCache = iRedisCacheService.getCompanyCache(offlineCompanyCode);
        // A cache miss and a cached entry without a companyId both return null. The caller cannot
        // tell these two cases apart; only the log lines differ.
        if(companyCache==null){
            log.error("查询redis-canal接口出错");
            return null;
        }
        sysCompanyId = companyCache.getCompanyId();
        if (sysCompanyId == null) {
            log.error("iRedisCacheService.getCompanyCache CompanyId is null");
            return null;
        }
        return sysCompanyId;
    }

}
