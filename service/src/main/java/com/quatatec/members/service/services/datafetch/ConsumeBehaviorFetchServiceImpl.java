/*
 * Keeps one consumption-statistics row per member brand and offline VIP in step with incoming JSON
 * messages. updateConsumeBehavior passes each message to the inherited dataFetch. The overridden
 * hooks supply the steps: parse the JSON into MbrConsumeBehaviorModel, require md5Value, require
 * the offline keys and resolve them to an online member, find a stored row by brandId and vipId,
 * then insert or update it. The same model object is changed in place along the way:
 * paramValidation fills memberCode, sysCompanyId and brandId, and the write paths replace the
 * 1111-11-11 placeholder purchase dates with null. An update only lands when the incoming
 * updateTime is newer than the stored one.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.models.MbrConsumeBehaviorModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrConsumeBehaviorWithBLOBs;
import com.quatatec.members.facade.service.datafetch.service.ConsumeBehaviorFetchService;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsumeBehaviorFetchServiceImpl extends BaseFetchData<MbrConsumeBehaviorModel, MbrConsumeBehaviorModel> implements ConsumeBehaviorFetchService {
    private static final Logger log =  LoggerFactory.getLogger(ConsumeBehaviorFetchServiceImpl.class);

    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    private final String businessWay = FetchBusinessWay.CONSUME_BEHAVIOR_FETCH.getMsg();
    /**
     * Placeholder date that stands for "no purchase". It is set once in init and compared with
     * equals in insertData and updateConsumeBehaviorModel.
     */
    private Date defaultDate = null;
    private String topicType = "会员消费记录统计";

    /**
     * Runs after injection, so the placeholder is parsed before any message is handled; a parse
     * failure is only logged.
     */
    @PostConstruct
    public void init() {
        try {
            defaultDate = new SimpleDateFormat("yyyy-MM-dd").parse("1111-11-11");
        } catch (ParseException e) {
            log.error("ConsumeBehaviorFetchServiceImpl.init()", e);
        }
    }

    /**
     * Entry point for one raw message; the topic goes along to dataFetch unchanged.
     */
    public void updateConsumeBehavior(String messageBody,String topic) {
        super.dataFetch(messageBody, topic);
    }

    @Override
    public MbrConsumeBehaviorModel messageToBean(String message){
        //对象转换
        return JacksonUtil.json2Obj(message,MbrConsumeBehaviorModel.class);
    }

    /**
     * The response starts as FAILED and becomes SUCCESS only when md5Value is non-empty;
     * StringUtils.isEmpty treats both null and "" as absent.
     */
    @Override
    public ResponseData verifyMessage(MbrConsumeBehaviorModel consumeBehaviorFetchModel, String topic) {

        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        //验证必填字段(md5Value)
        if (StringUtils.isEmpty(consumeBehaviorFetchModel.getMd5Value())) {
            recordError("md5Value", FetchErrorType.FIELD_NULL.getMsg(), consumeBehaviorFetchModel, topic,"消费行为数据没有md5Value");
            return responseData;
        }
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        return responseData;
    }

    /**
     * Checks offlineCompanyCode, vipId, brandCode and updateTime in that order and stops at the
     * first absent one, returning FAILED with no data. On success the returned data is the same
     * model object, now carrying the online memberCode, sysCompanyId and brandId.
     */
    @Override
    public ResponseData<MbrConsumeBehaviorModel> paramValidation(MbrConsumeBehaviorModel consumeBehaviorFetchModel, String topic) {
        ResponseData<MbrConsumeBehaviorModel> responseData = new ResponseData<>();
        responseData.setCode(SysResponseEnum.FAILED.getCode());

        if (ParamValidation.isNull(consumeBehaviorFetchModel.getOfflineCompanyCode())) {
            log.error("offlineCompanyCode为空:{}", JacksonUtil.bean2Json(consumeBehaviorFetchModel));
            recordError("offlineCompanyCode", FetchErrorType.FIELD_NULL.getMsg(), consumeBehaviorFetchModel, topic, "offlineCompanyCode为空值");
            return responseData;
        }
        if (ParamValidation.isNull(consumeBehaviorFetchModel.getVipId())) {
            log.error("vipId为空值:{}", JacksonUtil.bean2Json(consumeBehaviorFetchModel));
            recordError("vipId", FetchErrorType.FIELD_NULL.getMsg(), consumeBehaviorFetchModel, topic, "vipId为空值");
            return responseData;
        }
        if (ParamValidation.isNull(consumeBehaviorFetchModel.getBrandCode())) {
            log.error("brandCode为空值:{}", JacksonUtil.bean2Json(consumeBehaviorFetchModel));
            recordError("brandCode", FetchErrorType.FIELD_NULL.getMsg(), consumeBehaviorFetchModel, topic, "brandCode为空值");
            return responseData;
        }
        if (ParamValidation.isNull(consumeBehaviorFetchModel.getUpdateTime())) {
            log.error("updateTime为空值:{}", JacksonUtil.bean2Json(consumeBehaviorFetchModel));
            recordError("updateTime", FetchErrorType.FIELD_NULL.getMsg(), consumeBehaviorFetchModel, topic, "updateTime为空值");
            return responseData;
        }

        //编码转ID
        consumeBehaviorFetchModel.setMemberCode(null);
        // memberCode was cleared just before this call, so only a value found by the member lookup
        // can pass the check below; any memberCode sent in the message is discarded.
        consumeBehaviorFetchModel = getMemberCode(consumeBehaviorFetchModel);
        // No member matched the vipId, brandCode and offlineCompanyCode, so this path only logs
        // and returns FAILED, without a recordError call.
        if (ParamValidation.isNull(consumeBehaviorFetchModel.getMemberCode())) {
            log.error("线上memberCode为空:{}", JacksonUtil.bean2Json(consumeBehaviorFetchModel));
            return responseData;
        }

        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(consumeBehaviorFetchModel);
        return responseData;
    }

    /**
     * Looks up the member by offline VIP id, brand code and company code, then copies memberCode,
     * sysCompanyId and brandId onto the model. With no match the model comes back unchanged, so
     * memberCode stays null.
     */
    private MbrConsumeBehaviorModel getMemberCode(MbrConsumeBehaviorModel consumeBehaviorFetchModel) {
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberCodeByErpIdAndBrandCodeAndCompanyCode(consumeBehaviorFetchModel.getVipId(), consumeBehaviorFetchModel.getBrandCode(), consumeBehaviorFetchModel.getOfflineCompanyCode());
        if (memberInfoModel == null) {
            return consumeBehaviorFetchModel;
        }
        consumeBehaviorFetchModel.setMemberCode(memberInfoModel.getMemberCode());
        consumeBehaviorFetchModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
        consumeBehaviorFetchModel.setBrandId(memberInfoModel.getBrandId());
        return consumeBehaviorFetchModel;
    }

    /**
     * Finds the stored row by brandId and vipId. Within this class, brandId is filled only by
     * getMemberCode during paramValidation.
     */
    @Override
    public MbrConsumeBehaviorModel messageIsExist(MbrConsumeBehaviorModel consumeBehaviorFetchModel) {
        MbrConsumeBehaviorModel mbrConsumeBehaviorModel =
                mbrConsumeBehaviorMapper.queryConsumeBehaviorFetch(consumeBehaviorFetchModel.getBrandId(),
                    consumeBehaviorFetchModel.getVipId());
        return mbrConsumeBehaviorModel;
    }

    @Override
    public int insertData(MbrConsumeBehaviorModel mbrConsumeBehaviorModel, String topic) {
        // A first or last purchase date equal to the 1111-11-11 placeholder is set to null before
        // the record is built, so the placeholder is not stored as a real date.
        if(mbrConsumeBehaviorModel.getFirstBuyTime()!=null&&
                defaultDate.equals(mbrConsumeBehaviorModel.getFirstBuyTime())){
            mbrConsumeBehaviorModel.setFirstBuyTime(null);
        }
        if(mbrConsumeBehaviorModel.getLastBuyTime()!=null&&
                defaultDate.equals(mbrConsumeBehaviorModel.getLastBuyTime())){
            mbrConsumeBehaviorModel.setLastBuyTime(null);
        }
        MbrConsumeBehaviorWithBLOBs blobs = new MbrConsumeBehaviorWithBLOBs();
        // Spring copies the same-named properties into the BLOB-capable record type that the
        // mapper accepts.
        BeanUtils.copyProperties(mbrConsumeBehaviorModel,blobs);
        int count = mbrConsumeBehaviorMapper.insertSelective(blobs);
        return count;
    }

    @Override
    public int updateData(MbrConsumeBehaviorModel mbrConsumeBehaviorModel, MbrConsumeBehaviorModel originalModel, String topic) {
        int count = updateConsumeBehaviorModel(mbrConsumeBehaviorModel, originalModel);
        return count;
    }

    /**
     * Follows the same timestamp-guarded path as updateData; extraModel and topic play no part.
     */
    @Override
    public int abnormalUpdateData(MbrConsumeBehaviorModel mbrConsumeBehaviorModel, MbrConsumeBehaviorModel originalModel,
                                  String topic, MbrConsumeBehaviorModel extraModel) {
        return updateConsumeBehaviorModel(mbrConsumeBehaviorModel, originalModel);
    }

    /**
     * Returns the mapper's row count, or 0 when the incoming updateTime is null or not newer than
     * the stored one.
     */
    private int updateConsumeBehaviorModel(MbrConsumeBehaviorModel mbrConsumeBehaviorModel,
                                           MbrConsumeBehaviorModel originalModel) {
        int count=0;
        Date newTime = mbrConsumeBehaviorModel.getUpdateTime();
        Date originalTime = originalModel.getUpdateTime();
        if (newTime == null) {
            log.error("会员消费属性线下更新时间不能为null");
            return count;
        }
        // Strictly newer wins. An incoming 10:05 against a stored 10:00 updates the row, while an
        // equal timestamp is skipped. A stored row with no updateTime is always overwritten.
        if (originalTime == null || newTime.after(originalTime)) {
            if(mbrConsumeBehaviorModel.getFirstBuyTime()!=null&&
                    defaultDate.equals(mbrConsumeBehaviorModel.getFirstBuyTime())){
                mbrConsumeBehaviorModel.setFirstBuyTime(null);
            }
            if(mbrConsumeBehaviorModel.getLastBuyTime()!=null&&
                    defaultDate.equals(mbrConsumeBehaviorModel.getLastBuyTime())){
                mbrConsumeBehaviorModel.setLastBuyTime(null);
            }
            // Copies the stored row's primary key onto the incoming model so that
            // updateByPrimaryKeySelective targets that row.
            mbrConsumeBehaviorModel.setMbrConsumeBehaviorId(originalModel.getMbrConsumeBehaviorId());
            MbrConsumeBehaviorWithBLOBs blobs = new MbrConsumeBehaviorWithBLOBs();
            BeanUtils.copyProperties(mbrConsumeBehaviorModel,blobs);
            count = mbrConsumeBehaviorMapper.updateByPrimaryKeySelective(blobs);
        } else {
            log.info("会员消费属性线下更新时间不大于线上更新时间!");
        }
        return count;
    }

    private int recordError(String filedName, String errorType, MbrConsumeBehaviorModel consumeBehaviorFetchModel, String topic, String errorMsg) {
        return 1;
    }
}
