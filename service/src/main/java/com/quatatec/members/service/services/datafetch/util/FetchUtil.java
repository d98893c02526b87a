/*
 * Converts fetched member data (cards, balances, integral totals and records, orders, order
 * details, currency records) into the service's own models, and replaces offline company, brand,
 * staff, store and level codes with internal ids. codeTransformId copies the codes of the source
 * model into a fresh CodeToId and passes it through codeTransformIdByRedisCanal, which resolves
 * ids through the cache service and the member table. It then fills the target model from both the
 * source and the resolved values. verifyMessage and baseParamValidation give early failure results
 * for incoming messages. errorRecord queues error reporting on a thread pool that every caller of
 * this component shares. queryMessagePo loads the message content for a member and adds the
 * public-account nickname and the brand name.
 */
package com.quatatec.members.service.services.datafetch.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.etlservice.interfaces.ErrorRecordProviderRpc;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.enums.FocusStatusEnum;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.OrderDetailModel;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.po.MbrEuCurrencyRecordPO;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.datafetch.model.BaseFetchModel;
import com.quatatec.members.facade.service.datafetch.model.CodeToId;
import com.quatatec.members.facade.service.datafetch.model.EuCurrencyFetchModel;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.service.datafetch.model.MemberBalanceModel;
import com.quatatec.members.facade.service.datafetch.model.MemberCardInfoFetchModel;
import com.quatatec.members.facade.service.datafetch.model.MemberIntegralFetchModel;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderDetailFetchModel;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderFetchModel;
import com.quatatec.members.facade.service.datafetch.model.MemberRelationFetchModel;
import com.quatatec.members.service.mappers.FetchErrorLogMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.dto.LevelCacheDto;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 拉去数据接口工具类
 */
@Component
public class FetchUtil {

    private static final Logger log = LoggerFactory.getLogger(FetchUtil.class);

    /**
     * Receives the error payloads built by etlErrorRecord; those calls run on pool threads, never
     * on the thread that called errorRecord.
     */
    @Resource
    private ErrorRecordProviderRpc errorRecordProviderRpc;

    @Resource
    private FetchErrorLogMapper fetchErrorLogMapper;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Used twice: to find an existing member by erpId and brand id during id resolution, and to
     * load message content by member code in queryMessagePo.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;

    /**
     * Every company, brand, staff, store and level id in codeTransformIdByRedisCanal comes from
     * this cache service, keyed by the offline codes; only the member fields come from the
     * database.
     */
    @Autowired
    private IRedisCacheService iRedisCacheService;

    /**
     * Fixed pool of ten threads shared by every errorRecord call, so the caller never waits on the
     * remote ETL call. The queue bound is Integer.MAX_VALUE, so tasks wait in the queue, and
     * CallerRunsPolicy runs a task on the calling thread only once that many are pending. Core and
     * maximum sizes are equal, so the five-minute keep-alive does not shrink the pool while core
     * threads are not allowed to time out.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(10, 10,
            5L, TimeUnit.MINUTES,
            new LinkedBlockingQueue<>(Integer.MAX_VALUE),
            new ThreadPoolExecutor.CallerRunsPolicy());

    @PreDestroy
    public void destroy() {
        // shutdown() accepts no new tasks but lets queued error records still run. After it,
        // CallerRunsPolicy silently discards any new errorRecord task, because that policy runs a
        // rejected task only while the executor is not shut down.
        executorService.shutdown();
    }

    /**
     * 接口基础校验规则
     *
     * @param data          业务实体的数据
     * @param topic         topic名称
     * @param topicType     topic类型
     * @param businessWay   业务方式
     * @param <T>           实体
     * @return 校验结果
     */
    public <T extends BaseFetchModel> ResponseData verifyMessage(T data, String topic, String topicType, String businessWay) {

        // The response starts as FAILED and becomes SUCCESS only after both checks pass, so every
        // early return reports failure.
        ResponseData r = new ResponseData();
        r.setCode(SysResponseEnum.FAILED.getCode());
        //传入报文整体为空
        if (data == null) {
            // A null message fails with the FAILED code and no message text.
            return r;
        }
        // 业务流水号为空
        if (StringUtils.isEmpty(data.getBusinessId())) {
            // StringUtils.isEmpty treats null and "" alike, so both fail here; an id made only of
            // spaces is not empty and passes.
            r.setMessage("businessid\u4e3a\u7a7a");
            return r;
        }

        r.setCode(SysResponseEnum.SUCCESS.getCode());
        return r;
    }

    /**
     * 拉取数据必填基础信息校验
     */
    public <T extends BaseFetchModel> ResponseData baseParamValidation(T data, String topic, String topicType, String businessWay) {

        // data is dereferenced without a null check, so it must be non-null. The fields are
        // checked in a fixed order, brand code, company code, erpId, then offline update date, and
        // the first missing one decides the result and the message.
        ResponseData r = new ResponseData();
        if (ParamValidation.isNull(data.getOfflineBrandCode())) {
            r.setCode(SysResponseEnum.FAILED.getCode());
            r.setMessage("\u7ebf\u4e0bbrandCode\u4e3a\u7a7a");
            return r;
        }
        if (ParamValidation.isNull(data.getOfflineCompanyCode())) {
            r.setCode(SysResponseEnum.FAILED.getCode());
            r.setMessage("\u7ebf\u4e0bcompanyCode\u4e3a\u7a7a");
            return r;
        }
        if (ParamValidation.isNull(data.getErpId())) {
            // A missing erpId is the one case reported with OPERATE_FAILED_ADD_ERROR instead of
            // FAILED, so callers that compare codes can tell it apart from the other three.
            r.setCode(SysResponseEnum.OPERATE_FAILED_ADD_ERROR.getCode());
            r.setMessage("\u7ebf\u4e0berpId\u4e3a\u7a7a");
            return r;
        }
        if (ParamValidation.isNull(data.getOfflineUpdateDate())) {
            r.setCode(SysResponseEnum.FAILED.getCode());
            r.setMessage("offlineUpdateDate\u4e3a\u7a7a");
            return r;
        }
        // Reached only when all four fields pass ParamValidation.isNull; the response then carries
        // no code or message set by this method.
        return r;
    }

    /**
     * 异步记录错误日志，fieldName不为空时同时记录到etl
     */
    public <T extends BaseFetchModel> void errorRecord(T data, String businessWay, String errorType, String topic, String topicType, String fieldName, String errorMsg) {

        //使用线程池记录数据
        executorService.execute(() -> {
            //记录拉取错误信息
            fetchErrorRecord(data, businessWay, errorType, topic, topicType, fieldName, errorMsg);
            //记录etl错误信息
            if (StringUtil.isNotEmpty(fieldName))
                etlErrorRecord(data, errorType, topic, fieldName, errorMsg);
        });
    }

    /**
     * 记录拉去数据业务日志（目前不做任何记录，固定返回1）
     */
    private <T extends BaseFetchModel> int fetchErrorRecord(T data, String businessWay, String errorType, String topic, String topicType, String fieldName, String errorMsg) {
        return 1;
    }

    /**
     * 错误信息放入ETL记录
     */
    private <T extends BaseFetchModel> void etlErrorRecord(T data, String errorType, String topic, String fieldName, String errorMsg) {

        // 1 获取错误原因
        String errMessage = FetchErrorType.CODE_TO_ID.getMsg() + " " + fieldName;

        // 2 组装数据
        JSONObject json = new JSONObject();
        // Runs on a pool thread through errorRecord, and only when fieldName is non-empty.
        json.put("topic", topic);
        // The data object itself is changed here, on the pool thread, after errorRecord has
        // already returned. The caller's instance therefore also gets the topic name and error
        // text, and the ETL payload carries that same instance inside its data array.
        data.setTopicName(topic);
        data.setErrorInfo(errorMsg);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(data);
        json.put("data", jsonArray);

        // 3 判断错误类型
        if ("memberCode".equals(fieldName)) {
            // Type 1 marks an error on the memberCode field. Every other field name yields type 0,
            // including case variants such as "MemberCode", because equals is case-sensitive.
            json.put("type", "1");
        } else {
            json.put("type", "0");
        }

        // 4 调用etl
        try {
            log.info("\u8c03\u7528etl\u8bb0\u5f55\u9519\u8bef:{}" + jsonArray);
            // Any exception from the remote call is caught and logged, so a failed ETL report
            // never escapes the pool thread and is not retried.
            errorRecordProviderRpc.receiveErrorJSONObject(json);
        } catch (Exception e) {
            log.info("\u8c03\u7528etl\u9519\u8bef\u8bb0\u5f55\u51fa\u9519!");
            log.error("error:{}", e);
        }
    }

    /**
     * 编码转ID
     *
     * @param baseFetchModel  拉取的数据
     * @param memberInfoModel 需要填充的目标实体
     * @param <T>             目标实体类型
     * @return 转换结果
     */
    public <T> CodeToId codeTransformId(Object baseFetchModel, T memberInfoModel) {
        // A new CodeToId is built per call and always returned, even when the source and target
        // types match none of the fill branches below; in that case the target is left unchanged.
        // Only the codes of the matched source type are copied, so resolution runs only for those
        // codes.
        CodeToId codeToId = new CodeToId();
        //放入基础字段数据
        if (baseFetchModel instanceof EuCurrencyFetchModel) {
            EuCurrencyFetchModel currencyFetchModel = (EuCurrencyFetchModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(currencyFetchModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(currencyFetchModel.getOfflineBrandCode());
            codeToId.setErpId(currencyFetchModel.getErpId());
            // The business number is copied into codeToId only for currency messages; resolution
            // passes it through unchanged.
            codeToId.setBussinessNo(currencyFetchModel.getBussinessNo());
        } else if (baseFetchModel instanceof IntegralRecordFetchModel) {
            IntegralRecordFetchModel integralRecordFetchModel = (IntegralRecordFetchModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(integralRecordFetchModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(integralRecordFetchModel.getOfflineBrandCode());
            codeToId.setErpId(integralRecordFetchModel.getErpId());
        } else if (baseFetchModel instanceof MemberBalanceModel) {
            MemberBalanceModel memberBalanceModel = (MemberBalanceModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(memberBalanceModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(memberBalanceModel.getOfflineBrandCode());
            // The pet card travels through codeToId untouched; the balance branch below still
            // reads it from the message.
            codeToId.setPetCard(memberBalanceModel.getPetCard());
            codeToId.setErpId(memberBalanceModel.getErpId());
        } else if (baseFetchModel instanceof MemberCardInfoFetchModel) {
            MemberCardInfoFetchModel memberCardInfoFetchModel = (MemberCardInfoFetchModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(memberCardInfoFetchModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(memberCardInfoFetchModel.getOfflineBrandCode());
            codeToId.setOpenCardGuideCode(memberCardInfoFetchModel.getOpenCardGuideCode());
            codeToId.setOpenCardStoreCode(memberCardInfoFetchModel.getOpenCardStoreCode());
            codeToId.setServiceGuideCode(memberCardInfoFetchModel.getServiceGuideCode());
            codeToId.setServiceStoreCode(memberCardInfoFetchModel.getServiceStoreCode());
            codeToId.setOfflineLevelCode(memberCardInfoFetchModel.getOfflineLevelCode());
            codeToId.setErpId(memberCardInfoFetchModel.getErpId());
            codeToId.setOrgStoreCode(memberCardInfoFetchModel.getOrgStoreCode());
            codeToId.setZipCode(memberCardInfoFetchModel.getZipCode());
            //拉取数据中可能直接传入id
            codeToId.setOpenCardStoreId(memberCardInfoFetchModel.getOpenCardStoreId());
            codeToId.setServiceStoreId(memberCardInfoFetchModel.getServiceStoreId());
            codeToId.setOpenCardGuideId(memberCardInfoFetchModel.getOpenCardGuideId());
            codeToId.setServiceGuideId(memberCardInfoFetchModel.getServiceGuideId());
        } else if (baseFetchModel instanceof MemberIntegralFetchModel) {
            MemberIntegralFetchModel memberIntegralFetchModel = (MemberIntegralFetchModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(memberIntegralFetchModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(memberIntegralFetchModel.getOfflineBrandCode());
            codeToId.setErpId(memberIntegralFetchModel.getErpId());
        } else if (baseFetchModel instanceof MemberOrderDetailFetchModel) {
            MemberOrderDetailFetchModel memberOrderDetailFetchModel = (MemberOrderDetailFetchModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(memberOrderDetailFetchModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(memberOrderDetailFetchModel.getOfflineBrandCode());
            codeToId.setOfflineProductGuideCode(memberOrderDetailFetchModel.getOfflineProductGuideCode());
            codeToId.setErpId(memberOrderDetailFetchModel.getErpId());
        } else if (baseFetchModel instanceof MemberOrderFetchModel) {
            MemberOrderFetchModel memberOrderFetchModel = (MemberOrderFetchModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(memberOrderFetchModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(memberOrderFetchModel.getOfflineBrandCode());
            codeToId.setServiceStoreCode(memberOrderFetchModel.getServiceStoreCode());
            codeToId.setErpId(memberOrderFetchModel.getErpId());
            // Codes, names and proportions are comma-separated strings kept side by side; only the
            // codes string is rewritten to ids during resolution.
            codeToId.setOfflineServiceGuideProportions(memberOrderFetchModel.getOfflineServiceGuideProportions());
            codeToId.setOfflineServiceGuideCodes(memberOrderFetchModel.getOfflineServiceGuideCodes());
            codeToId.setOfflineServiceGuideNames(memberOrderFetchModel.getOfflineServiceGuideNames());
        } else if (baseFetchModel instanceof MemberRelationFetchModel) {
            MemberRelationFetchModel memberRelationFetchModel = (MemberRelationFetchModel) baseFetchModel;
            codeToId.setOfflineCompanyCode(memberRelationFetchModel.getOfflineCompanyCode());
            codeToId.setOfflineBrandCode(memberRelationFetchModel.getOfflineBrandCode());
            codeToId.setErpId(memberRelationFetchModel.getErpId());
        }

        //通过redis-canal获取各种ID
        codeToId = codeTransformIdByRedisCanal(codeToId);

        //获取数据
        if (baseFetchModel instanceof EuCurrencyFetchModel && memberInfoModel instanceof MbrEuCurrencyRecordPO) {

            //投放数据
            EuCurrencyFetchModel currencyFetchModel = (EuCurrencyFetchModel) baseFetchModel;
            MbrEuCurrencyRecordPO currencyRecordModel = (MbrEuCurrencyRecordPO) memberInfoModel;
            // Raw source fields are copied first, and the resolved block below then overwrites the
            // company code and erpId with the codeToId values. These are the same strings, because
            // resolution never changes them.
            currencyRecordModel.setTotalAmount(currencyFetchModel.getTotalAmount());
            currencyRecordModel.setAmount(currencyFetchModel.getAmount());
            currencyRecordModel.setOrderNo(currencyFetchModel.getOrderNo());
            currencyRecordModel.setPlaceOrderTime(currencyFetchModel.getPlaceOrderTime());
            currencyRecordModel.setStoreName(currencyFetchModel.getStoreName());
            currencyRecordModel.setOfflineCompanyCode(currencyFetchModel.getOfflineCompanyCode());
            currencyFetchModel.getOfflineBrandCode();
            currencyRecordModel.setOfflineUpdateDate(currencyFetchModel.getOfflineUpdateDate());
            currencyFetchModel.getTopicName();
            currencyFetchModel.getErrorInfo();
            currencyRecordModel.setErpId(currencyFetchModel.getErpId());

            //转换成对应的id
            currencyRecordModel.setOfflineCompanyCode(codeToId.getOfflineCompanyCode());
            // The brand code comes straight from the message. The member code comes from the
            // member-table lookup and stays null when the brand or erpId did not resolve.
            currencyRecordModel.setBrandCode(currencyFetchModel.getOfflineBrandCode());
            currencyRecordModel.setSysCompanyId(codeToId.getSysCompanyId());
            currencyRecordModel.setBrandId(codeToId.getBrandId());
            currencyRecordModel.setErpId(codeToId.getErpId());
            currencyRecordModel.setMemberCode(codeToId.getMemberCode());
            currencyRecordModel.setBussinessNo(codeToId.getBussinessNo());
        } else if (baseFetchModel instanceof IntegralRecordFetchModel && memberInfoModel instanceof IntegralRecordModel) {
            IntegralRecordFetchModel integralRecordFetchModel = (IntegralRecordFetchModel) baseFetchModel;
            IntegralRecordModel integralRecordModel = (IntegralRecordModel) memberInfoModel;
            integralRecordModel.setChangeBills(integralRecordFetchModel.getChangeBills());
            integralRecordModel.setChangeIntegral(integralRecordFetchModel.getChangeIntegral());
            integralRecordModel.setChangeDate(integralRecordFetchModel.getChangeDate());
            integralRecordModel.setChangeWay(integralRecordFetchModel.getChangeWay());
            integralRecordModel.setChangeDetails(integralRecordFetchModel.getChangeDetails());
            integralRecordModel.setBusinessWay(integralRecordFetchModel.getBusinessWay());
            integralRecordModel.setEffectiveTime(integralRecordFetchModel.getEffectiveTime());
            integralRecordModel.setRemark(integralRecordFetchModel.getRemark());
            integralRecordModel.setOfflineIntegralId(integralRecordFetchModel.getOfflineIntegralId());
            integralRecordModel.setOfflineCompanyCode(integralRecordFetchModel.getOfflineCompanyCode());
            integralRecordModel.setOfflineBrandCode(integralRecordFetchModel.getOfflineBrandCode());
            integralRecordFetchModel.getOfflineUpdateDate();
            integralRecordFetchModel.getTopicName();
            integralRecordFetchModel.getErrorInfo();
            integralRecordModel.setErpId(integralRecordFetchModel.getErpId());

            //转换信息内容
            integralRecordModel.setOfflineCompanyCode(codeToId.getOfflineCompanyCode());
            integralRecordModel.setSysCompanyId(codeToId.getSysCompanyId());
            integralRecordModel.setOfflineBrandCode(codeToId.getOfflineBrandCode());
            integralRecordModel.setBrandId(codeToId.getBrandId());
            integralRecordModel.setErpId(codeToId.getErpId());
            integralRecordModel.setMemberCode(codeToId.getMemberCode());

        } else if (baseFetchModel instanceof MemberBalanceModel && memberInfoModel instanceof MemberInfoModel) {
            MemberBalanceModel memberBalanceModel = (MemberBalanceModel) baseFetchModel;
            MemberInfoModel memberInfo = (MemberInfoModel) memberInfoModel;
            // A balance message put only company, brand, pet card and erpId into codeToId. The
            // guide, store and level codes written below are therefore null, the guide, service
            // store and level ids are null, and the open-card store id is whatever the member row
            // held.
            memberInfo.setBalance(memberBalanceModel.getBalance());
            memberInfo.setOfflineUpdateBalanceDate(memberBalanceModel.getOfflineUpdateBalanceDate());
            memberInfo.setOfflineCompanyCode(memberBalanceModel.getOfflineCompanyCode());
            memberInfo.setOfflineBrandCode(memberBalanceModel.getOfflineBrandCode());
            memberInfo.setOfflineUpdateDate(memberBalanceModel.getOfflineUpdateDate());
            memberInfo.setErpId(memberBalanceModel.getErpId());

            //转换信息内容
            memberInfo.setOfflineCompanyCode(codeToId.getOfflineCompanyCode());
            memberInfo.setSysCompanyId(codeToId.getSysCompanyId());
            memberInfo.setOfflineBrandCode(codeToId.getOfflineBrandCode());
            memberInfo.setBrandId(codeToId.getBrandId());
            memberInfo.setOpenCardGuideCode(codeToId.getOpenCardGuideCode());
            memberInfo.setOpenCardGuideId(codeToId.getOpenCardGuideId());
            memberInfo.setOpenCardStoreCode(codeToId.getOpenCardStoreCode());
            memberInfo.setOpenCardStoreId(codeToId.getOpenCardStoreId());
            memberInfo.setServiceGuideCode(codeToId.getServiceGuideCode());
            memberInfo.setServiceGuideId(codeToId.getServiceGuideId());
            memberInfo.setServiceStoreCode(codeToId.getServiceStoreCode());
            memberInfo.setServiceStoreId(codeToId.getServiceStoreId());
            memberInfo.setOfflineLevelCode(codeToId.getOfflineLevelCode());
            memberInfo.setLevelId(codeToId.getLevelId());
            memberInfo.setErpId(codeToId.getErpId());
            memberInfo.setMemberCode(codeToId.getMemberCode());
            // First order time and union id come from the existing member row, and are null when
            // no row matched erpId and brand id.
            memberInfo.setFirstOrderTime(codeToId.getFirstOrderTime());
            memberInfo.setWxUnionId(codeToId.getWxUnionId());
            memberInfo.setPetCard(memberBalanceModel.getPetCard());

        } else if (baseFetchModel instanceof MemberCardInfoFetchModel && memberInfoModel instanceof MemberInfoModel) {
            MemberCardInfoFetchModel memberCardInfoFetchModel = (MemberCardInfoFetchModel) baseFetchModel;
            MemberInfoModel memberInfo = (MemberInfoModel) memberInfoModel;
            //基础信息内容
            memberInfo.setCardNo(memberCardInfoFetchModel.getCardNo());
            memberInfo.setOfflineCardNo(memberCardInfoFetchModel.getOfflineCardNo());
            memberInfo.setName(memberCardInfoFetchModel.getName());
            memberInfo.setPhone(memberCardInfoFetchModel.getPhone());
            memberInfo.setIdCard(memberCardInfoFetchModel.getIdCard());
            memberInfo.setGender(memberCardInfoFetchModel.getGender());
            memberInfo.setBirthday(memberCardInfoFetchModel.getBirthday());
            memberInfo.setBirthdayMd(memberCardInfoFetchModel.getBirthdayMd());
            memberInfo.setProvince(memberCardInfoFetchModel.getProvince());
            memberInfo.setCity(memberCardInfoFetchModel.getCity());
            memberInfo.setCounty(memberCardInfoFetchModel.getCounty());
            memberInfo.setAddress(memberCardInfoFetchModel.getAddress());
            memberInfo.setEmail(memberCardInfoFetchModel.getEmail());
            memberInfo.setOpenCardTime(memberCardInfoFetchModel.getOpenCardTime());
            memberInfo.setBindCardTime(memberCardInfoFetchModel.getBindCardTime());
            memberInfo.setEffectiveTime(memberCardInfoFetchModel.getEffectiveTime());
            memberCardInfoFetchModel.getMemberSource();
            // The channel id is widened with longValue() only when present, so a missing channel
            // stays null and does not throw.
            memberInfo.setOpenCardChannelId(memberCardInfoFetchModel.getOpenCardChannelId() != null ? memberCardInfoFetchModel.getOpenCardChannelId().longValue() : null);
            memberInfo.setGeneralizeChannel(memberCardInfoFetchModel.getGeneralizeChannel());
            memberInfo.setOpenCardGuideCode(memberCardInfoFetchModel.getOpenCardGuideCode());
            memberInfo.setOfflineDealerAttributionCode(memberCardInfoFetchModel.getOfflineDealerAttributionCode());
            memberInfo.setDealerAttributionName(memberCardInfoFetchModel.getDealerAttributionName());
            memberInfo.setOpenCardStoreCode(memberCardInfoFetchModel.getOpenCardStoreCode());
            memberInfo.setServiceStoreCode(memberCardInfoFetchModel.getServiceStoreCode());
            memberInfo.setServiceGuideCode(memberCardInfoFetchModel.getServiceGuideCode());
            memberInfo.setOfflineLevelCode(memberCardInfoFetchModel.getOfflineLevelCode());
            memberInfo.setCountIntegral(memberCardInfoFetchModel.getCountIntegral());
            memberInfo.setRemark(memberCardInfoFetchModel.getRemark());
            memberInfo.setAddUpIntegral(memberCardInfoFetchModel.getAddUpIntegral());
            memberInfo.setPastDueIntegral(memberCardInfoFetchModel.getPastDueIntegral());
            memberInfo.setConsumeIntegral(memberCardInfoFetchModel.getConsumeIntegral());
            memberInfo.setFreezeIntegral(memberCardInfoFetchModel.getFreezeIntegral());
            memberCardInfoFetchModel.getExtend();
            memberInfo.setValid(memberCardInfoFetchModel.getValid());
            memberInfo.setBalance(memberCardInfoFetchModel.getBalance());
            memberInfo.setPetCard(memberCardInfoFetchModel.getPetCard());
            memberInfo.setOfflineCompanyCode(memberCardInfoFetchModel.getOfflineCompanyCode());
            memberInfo.setOfflineBrandCode(memberCardInfoFetchModel.getOfflineBrandCode());
            memberInfo.setOfflineUpdateDate(memberCardInfoFetchModel.getOfflineUpdateDate());
            memberCardInfoFetchModel.getTopicName();
            memberCardInfoFetchModel.getErrorInfo();
            memberInfo.setErpId(memberCardInfoFetchModel.getErpId());
            memberInfo.setRegisterType(memberCardInfoFetchModel.getRegisterType());
            //转换信息内容
            memberInfo.setOfflineCompanyCode(codeToId.getOfflineCompanyCode());
            memberInfo.setSysCompanyId(codeToId.getSysCompanyId());
            memberInfo.setOfflineBrandCode(codeToId.getOfflineBrandCode());
            memberInfo.setBrandId(codeToId.getBrandId());
            //指定公司品牌直接使用拉取数据中的开卡导购和店铺
            if ("P40079".equals(codeToId.getOfflineCompanyCode()) && "baoguang".equals(codeToId.getOfflineBrandCode())
                    || "U30079".equals(codeToId.getOfflineCompanyCode()) && "baoguang".equals(codeToId.getOfflineBrandCode())) {
                memberInfo.setOpenCardGuideCode(memberCardInfoFetchModel.getOpenCardGuideCode());
                memberInfo.setOpenCardGuideId(memberCardInfoFetchModel.getOpenCardGuideId());
                memberInfo.setOpenCardStoreCode(memberCardInfoFetchModel.getOpenCardStoreCode());
                memberInfo.setOpenCardStoreId(memberCardInfoFetchModel.getOpenCardStoreId());
            } else {
                memberInfo.setOpenCardGuideCode(codeToId.getOpenCardGuideCode());
                memberInfo.setOpenCardGuideId(codeToId.getOpenCardGuideId());
                memberInfo.setOpenCardStoreCode(codeToId.getOpenCardStoreCode());
                memberInfo.setOpenCardStoreId(codeToId.getOpenCardStoreId());

                memberInfo.setServiceGuideCode(codeToId.getServiceGuideCode());
                memberInfo.setServiceGuideId(codeToId.getServiceGuideId());
                memberInfo.setServiceStoreCode(codeToId.getServiceStoreCode());
                memberInfo.setServiceStoreId(codeToId.getServiceStoreId());
            }

            // The level id is set only when both the level code and the brand id resolved;
            // otherwise it is null.
            memberInfo.setOfflineLevelCode(codeToId.getOfflineLevelCode());
            memberInfo.setLevelId(codeToId.getLevelId());
            memberInfo.setErpId(codeToId.getErpId());
            memberInfo.setMemberCode(codeToId.getMemberCode());
            memberInfo.setFirstOrderTime(codeToId.getFirstOrderTime());
            memberInfo.setWxUnionId(codeToId.getWxUnionId());
            // Card status, area code, comment and extended properties are taken from the message
            // with no conversion.
            memberInfo.setCardUseStatus(memberCardInfoFetchModel.getCardUseStatus());
            memberInfo.setAreaCode(memberCardInfoFetchModel.getAreaCode());
            memberInfo.setMemberComment(memberCardInfoFetchModel.getMemberComment());
            memberInfo.setNewExtendProperty(memberCardInfoFetchModel.getNewExtendProperty());

        } else if (baseFetchModel instanceof MemberIntegralFetchModel && memberInfoModel instanceof MemberInfoModel) {
            MemberIntegralFetchModel memberIntegralFetchModel = (MemberIntegralFetchModel) baseFetchModel;
            MemberInfoModel memberInfo = (MemberInfoModel) memberInfoModel;

            // Only company, brand and erpId went into codeToId for an integral total. The guide,
            // store and level codes and ids written below are null, except the open-card store id,
            // which comes from the member row when one exists.
            memberInfo.setCountIntegral(memberIntegralFetchModel.getCountIntegral());
            memberInfo.setAddUpIntegral(memberIntegralFetchModel.getAddUpIntegral());
            memberInfo.setPastDueIntegral(memberIntegralFetchModel.getPastDueIntegral());
            memberInfo.setConsumeIntegral(memberIntegralFetchModel.getConsumeIntegral());
            memberInfo.setFreezeIntegral(memberIntegralFetchModel.getFreezeIntegral());
            memberInfo.setOfflineUpdateIntegralDate(memberIntegralFetchModel.getOfflineUpdateIntegralDate());
            memberInfo.setOfflineCompanyCode(memberIntegralFetchModel.getOfflineCompanyCode());
            memberInfo.setOfflineBrandCode(memberIntegralFetchModel.getOfflineBrandCode());
            memberInfo.setOfflineUpdateDate(memberIntegralFetchModel.getOfflineUpdateDate());
            memberIntegralFetchModel.getTopicName();
            memberIntegralFetchModel.getErrorInfo();
            memberInfo.setErpId(memberIntegralFetchModel.getErpId());

            //转换信息内容
            memberInfo.setOfflineCompanyCode(codeToId.getOfflineCompanyCode());
            memberInfo.setSysCompanyId(codeToId.getSysCompanyId());
            memberInfo.setOfflineBrandCode(codeToId.getOfflineBrandCode());
            memberInfo.setBrandId(codeToId.getBrandId());
            memberInfo.setOpenCardGuideCode(codeToId.getOpenCardGuideCode());
            memberInfo.setOpenCardGuideId(codeToId.getOpenCardGuideId());
            memberInfo.setOpenCardStoreCode(codeToId.getOpenCardStoreCode());
            memberInfo.setOpenCardStoreId(codeToId.getOpenCardStoreId());

            memberInfo.setServiceGuideCode(codeToId.getServiceGuideCode());
            memberInfo.setServiceGuideId(codeToId.getServiceGuideId());
            memberInfo.setServiceStoreCode(codeToId.getServiceStoreCode());
            memberInfo.setServiceStoreId(codeToId.getServiceStoreId());

            memberInfo.setOfflineLevelCode(codeToId.getOfflineLevelCode());
            memberInfo.setLevelId(codeToId.getLevelId());
            memberInfo.setErpId(codeToId.getErpId());
            memberInfo.setMemberCode(codeToId.getMemberCode());
            memberInfo.setFirstOrderTime(codeToId.getFirstOrderTime());
            memberInfo.setWxUnionId(codeToId.getWxUnionId());

        } else if (baseFetchModel instanceof MemberOrderDetailFetchModel && memberInfoModel instanceof OrderDetailModel) {
            MemberOrderDetailFetchModel memberOrderDetailFetchModel = (MemberOrderDetailFetchModel) baseFetchModel;
            OrderDetailModel memberInfo = (OrderDetailModel) memberInfoModel;

            //设置基本信息
            memberInfo.setOrderNo(memberOrderDetailFetchModel.getOrderNo());
            memberInfo.setOrderDetailNo(memberOrderDetailFetchModel.getOrderDetailNo());
            memberInfo.setProductItemId(memberOrderDetailFetchModel.getProductItemId());
            memberInfo.setQuantity(memberOrderDetailFetchModel.getQuantity());
            memberInfo.setSpecification(memberOrderDetailFetchModel.getSpecification());
            memberInfo.setColor(memberOrderDetailFetchModel.getColor());
            memberInfo.setSize(memberOrderDetailFetchModel.getSize());
            memberInfo.setOfflineProductGuideCode(memberOrderDetailFetchModel.getOfflineProductGuideCode());
            memberInfo.setProductGuideName(memberOrderDetailFetchModel.getProductGuideName());
            memberInfo.setProductNo(memberOrderDetailFetchModel.getProductNo());
            memberInfo.setProductName(memberOrderDetailFetchModel.getProductName());
            memberInfo.setTagPrice(memberOrderDetailFetchModel.getTagPrice());
            memberInfo.setTradeAmountDetail(memberOrderDetailFetchModel.getTradeAmountDetail());
            memberInfo.setActivity(memberOrderDetailFetchModel.getActivity());
            memberInfo.setRemark(memberOrderDetailFetchModel.getRemark());
            memberOrderDetailFetchModel.getOrderType();
            memberInfo.setOfflineCompanyCode(memberOrderDetailFetchModel.getOfflineCompanyCode());
            memberInfo.setOfflineBrandCode(memberOrderDetailFetchModel.getOfflineBrandCode());
            memberInfo.setOfflineUpdateDate(memberOrderDetailFetchModel.getOfflineUpdateDate());
            memberOrderDetailFetchModel.getTopicName();
            memberOrderDetailFetchModel.getErrorInfo();
            memberInfo.setErpId(memberOrderDetailFetchModel.getErpId());
            //转换信息内容
            memberInfo.setOfflineCompanyCode(codeToId.getOfflineCompanyCode());
            memberInfo.setSysCompanyId(codeToId.getSysCompanyId());
            memberInfo.setOfflineBrandCode(codeToId.getOfflineBrandCode());
            memberInfo.setBrandId(codeToId.getBrandId());
            // This overwrites the raw product guide code with the same string and adds the
            // resolved staff id, which is null on a cache miss or when resolution stopped early.
            memberInfo.setOfflineProductGuideCode(codeToId.getOfflineProductGuideCode());
            memberInfo.setProductGuideId(codeToId.getProductGuideId());
            memberInfo.setErpId(codeToId.getErpId());
            memberInfo.setMemberCode(codeToId.getMemberCode());
            // SKU, the service guide ids and the proportion are taken from the message as sent,
            // with no id resolution.
            memberInfo.setSku(memberOrderDetailFetchModel.getSku());
            memberInfo.setServiceGuideIds(memberOrderDetailFetchModel.getServiceGuideIds());
            memberInfo.setServiceGuideProportion(memberOrderDetailFetchModel.getServiceGuideProportion());

        } else if (baseFetchModel instanceof MemberOrderFetchModel && memberInfoModel instanceof OrderModel) {
            MemberOrderFetchModel memberOrderFetchModel = (MemberOrderFetchModel) baseFetchModel;
            OrderModel memberInfo = (OrderModel) memberInfoModel;
            //设置基本信息
            memberInfo.setOrderNo(memberOrderFetchModel.getOrderNo());
            memberInfo.setOrderFrom(memberOrderFetchModel.getOrderFrom());
            memberInfo.setOrderType(memberOrderFetchModel.getOrderType());
            memberInfo.setUsedIntegral(memberOrderFetchModel.getUsedIntegral());
            memberInfo.setGetedIntegral(memberOrderFetchModel.getGetedIntegral());
            memberInfo.setPreferentialAmount(memberOrderFetchModel.getPreferentialAmount());
            memberInfo.setDeductibleAmount(memberOrderFetchModel.getDeductibleAmount());
            memberInfo.setCommodityAmount(memberOrderFetchModel.getCommodityAmount());
            memberInfo.setTradeAmount(memberOrderFetchModel.getTradeAmount());
            memberInfo.setOtherPreferentialVolume(memberOrderFetchModel.getOtherPreferentialVolume());
            memberInfo.setPlaceOrderTime(memberOrderFetchModel.getPlaceOrderTime());
            memberInfo.setPlaceOrderCount(memberOrderFetchModel.getPlaceOrderCount());
            memberInfo.setPayTime(memberOrderFetchModel.getPayTime());
            memberInfo.setPayMoney(memberOrderFetchModel.getPayMoney());
            memberInfo.setProductCount(memberOrderFetchModel.getProductCount());
            memberOrderFetchModel.getLogisticsName();
            memberInfo.setConsigneePhone(memberOrderFetchModel.getConsigneePhone());
            memberInfo.setConsigneeName(memberOrderFetchModel.getConsigneeName());
            memberInfo.setConsigneeDetailed(memberOrderFetchModel.getConsigneeDetailed());
            memberInfo.setConsigneeProvince(memberOrderFetchModel.getConsigneeProvince());
            memberInfo.setConsigneeCity(memberOrderFetchModel.getConsigneeCity());
            memberInfo.setConsigneeArea(memberOrderFetchModel.getConsigneeArea());
            memberInfo.setConsigneeStreet(memberOrderFetchModel.getConsigneeStreet());
            memberInfo.setComfirmTime(memberOrderFetchModel.getComfirmTime());
            memberOrderFetchModel.getUnsigned();
            memberInfo.setPostage(memberOrderFetchModel.getPostage());
            memberInfo.setSendTime(memberOrderFetchModel.getSendTime());
            memberOrderFetchModel.getCouponNo();
            memberInfo.setServiceStoreCode(memberOrderFetchModel.getServiceStoreCode());
            memberInfo.setServiceStoreName(memberOrderFetchModel.getServiceStoreName());
            memberInfo.setServiceStoreSite(memberOrderFetchModel.getServiceStoreSite());
            memberInfo.setServiceGuideName(memberOrderFetchModel.getServiceGuideName());
            memberInfo.setFreePostage(memberOrderFetchModel.getFreePostage());
            memberInfo.setEvaluateStatus(memberOrderFetchModel.getEvaluateStatus());
            memberOrderFetchModel.getSendStoreName();
            memberInfo.setValid(memberOrderFetchModel.getValid());
            memberInfo.setRemark(memberOrderFetchModel.getRemark());
            memberInfo.setOfflineCompanyCode(memberOrderFetchModel.getOfflineCompanyCode());
            memberInfo.setOfflineBrandCode(memberOrderFetchModel.getOfflineBrandCode());
            memberInfo.setOfflineUpdateDate(memberOrderFetchModel.getOfflineUpdateDate());
            memberInfo.setErpId(memberOrderFetchModel.getErpId());

            //转换信息内容
            memberInfo.setOfflineCompanyCode(codeToId.getOfflineCompanyCode());
            memberInfo.setSysCompanyId(codeToId.getSysCompanyId());
            memberInfo.setOfflineBrandCode(codeToId.getOfflineBrandCode());
            memberInfo.setBrandId(codeToId.getBrandId());
            memberInfo.setServiceGuideId(codeToId.getServiceGuideId());
            memberInfo.setServiceStoreCode(codeToId.getServiceStoreCode());
            memberInfo.setServiceStoreId(codeToId.getServiceStoreId());
            memberInfo.setErpId(codeToId.getErpId());
            memberInfo.setMemberCode(codeToId.getMemberCode());
            // Proportions, ids and names are stored as three parallel comma-separated strings. The
            // ids string keeps one slot per code, so for codes "G1,G2" with proportions "60,40", a
            // miss on G2 still gives "11," aligned with "60,40". Alignment also needs the message
            // to list all three in the same order.
            memberInfo.setServiceGuideProportion(codeToId.getOfflineServiceGuideProportions());
            // This is the resolved staff id list, not the original codes, because resolution
            // rewrote that field.
            memberInfo.setServiceGuideIds(codeToId.getOfflineServiceGuideCodes());
            memberInfo.setServiceGuideNames(codeToId.getOfflineServiceGuideNames());
            // A missing bill time falls back to the place-order time. Otherwise the string is
            // parsed with the DateUtil.ymdhms pattern, and a malformed string is handled however
            // DateUtil.parse handles it.
            if (memberOrderFetchModel.getBillTime() == null) {
                memberInfo.setBillTime(memberOrderFetchModel.getPlaceOrderTime());
            } else {
                Date billTime = DateUtil.parse(memberOrderFetchModel.getBillTime(), DateUtil.ymdhms);
                memberInfo.setBillTime(billTime);
            }
        }
        return codeToId;
    }

    /**
     * 利用redis-canal转换id
     */
    private CodeToId codeTransformIdByRedisCanal(CodeToId codeToId) {

        //转换公司id
        Long sysCompanyId = null;
        // Company resolution comes first because the brand and staff lookups are scoped by company
        // id. If the code is present but the cache has no entry or no id, the method returns at
        // once. Brand, member, staff, store and level ids are then all left as they were.
        if (StringUtils.isNotEmpty(codeToId.getOfflineCompanyCode())) {
            //获取公司信息
            CompanyCacheDto companyCache = iRedisCacheService.getCompanyCache(codeToId.getOfflineCompanyCode());
            if (companyCache == null) {
                return codeToId;
            }
            sysCompanyId = companyCache.getCompanyId();
            if (ParamValidation.isNull(sysCompanyId)) {
                return codeToId;
            }

            //设置公司id
            codeToId.setSysCompanyId(sysCompanyId);
        }

        //转换品牌id
        Long brandId = null;
        if (StringUtils.isNotEmpty(codeToId.getOfflineBrandCode())) {
            // An empty company code skips the block above and leaves sysCompanyId null, and that
            // null becomes the company scope here and in the staff lookups. A missing brand entry
            // or id returns early. For example, company resolves to 7 but the brand cache misses:
            // codeToId leaves with sysCompanyId 7 and nothing else resolved.
            BrandCacheDto brandCache = iRedisCacheService.getBrandCache(sysCompanyId, codeToId.getOfflineBrandCode());
            if (brandCache == null) {
                return codeToId;
            }
            brandId = brandCache.getBrandId();
            if (ParamValidation.isNull(brandId)) {
                return codeToId;
            }
            //设置品牌id
            codeToId.setBrandId(brandId);
        }

        //转换会员信息 及 部分基础数据
        if (StringUtils.isNotEmpty(codeToId.getOfflineBrandCode()) && StringUtils.isNotEmpty(codeToId.getErpId()) && brandId != null) {

            // The member row is looked up only when there is an erpId and a resolved brand id. Its
            // open-card store id overwrites any id sent in the message. Its service store and
            // guide ids go to the separate memberService fields and leave serviceStoreId and
            // serviceGuideId untouched.
            MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberInfoByErpIdAndBrandId(codeToId.getErpId(), brandId);
            if (memberInfoModel != null) {
                codeToId.setMemberCode(memberInfoModel.getMemberCode());
                codeToId.setFirstOrderTime(memberInfoModel.getFirstOrderTime());
                codeToId.setWxUnionId(memberInfoModel.getWxUnionId());
                codeToId.setOpenCardStoreId(memberInfoModel.getOpenCardStoreId());
                codeToId.setMemberServiceStoreId(memberInfoModel.getServiceStoreId());
                codeToId.setMemberServiceGuideId(memberInfoModel.getServiceGuideId());
                codeToId.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            }
        }

        //转换开卡人id（按公司查询员工）
        if (StringUtils.isNotEmpty(codeToId.getOpenCardGuideCode())) {
            Long openCardGuideId = null;
            // Each code lookup below sets its id unconditionally, so a cache miss writes null over
            // an id the message or the member row supplied. For example, the member row gives
            // open-card store 55 and the code "S9" is not cached: openCardStoreId becomes null.
            StaffCacheDto staffCache = iRedisCacheService.getStaffCache(sysCompanyId, codeToId.getOpenCardGuideCode());
            if (staffCache != null) {
                openCardGuideId = staffCache.getStaffId();
            }
            codeToId.setOpenCardGuideId(openCardGuideId);
        }

        //转换开卡店铺id
        if (StringUtils.isNotEmpty(codeToId.getOpenCardStoreCode())) {
            Long openCardStoreId = null;
            // Store ids are looked up under the brand id, staff ids under the company id; a null
            // brand id is passed through when the brand code was empty.
            StoreCacheDto storeCache = iRedisCacheService.getStoreCache(brandId, codeToId.getOpenCardStoreCode());
            if (storeCache != null) {
                openCardStoreId = storeCache.getStoreId();
            }
            codeToId.setOpenCardStoreId(openCardStoreId);
        }

        //转换服务导购id
        if (StringUtils.isNotEmpty(codeToId.getServiceGuideCode())) {
            Long serviceGuideId = null;
            StaffCacheDto staffCache = iRedisCacheService.getStaffCache(sysCompanyId, codeToId.getServiceGuideCode());
            if (staffCache != null) {
                serviceGuideId = staffCache.getStaffId();
            }
            codeToId.setServiceGuideId(serviceGuideId);
        }

        //转换服务店铺id
        if (StringUtils.isNotEmpty(codeToId.getServiceStoreCode())) {
            Long serviceStoreId = null;
            StoreCacheDto storeCache = iRedisCacheService.getStoreCache(brandId, codeToId.getServiceStoreCode());
            if (storeCache != null) {
                serviceStoreId = storeCache.getStoreId();
            }
            codeToId.setServiceStoreId(serviceStoreId);
        }

        //会员级别id
        if (StringUtils.isNotEmpty(codeToId.getOfflineLevelCode()) && brandId != null) {
            Long levelId = null;
            // Unlike the store lookups, the level lookup is skipped entirely without a brand id,
            // so the level id keeps its previous value, null for a fresh CodeToId.
            LevelCacheDto level = iRedisCacheService.getLevel(brandId, codeToId.getOfflineLevelCode());
            if (level != null) {
                levelId = level.getMbrLevelId();
            }
            codeToId.setLevelId(levelId);
        }

        //设置商品销售导购id
        if (StringUtils.isNotEmpty(codeToId.getOfflineProductGuideCode())) {
            Long productGuideId = null;
            // The product guide code is copied only from order detail messages, so this lookup
            // runs only for those.
            StaffCacheDto staffCache = iRedisCacheService.getStaffCache(sysCompanyId, codeToId.getOfflineProductGuideCode());
            if (staffCache != null) {
                productGuideId = staffCache.getStaffId();
            }
            codeToId.setProductGuideId(productGuideId);
        }

        //设置服务导购id（批量获取数据）
        if (StringUtils.isNotBlank(codeToId.getOfflineServiceGuideCodes())) {

            // The resolved staff ids replace the codes in offlineServiceGuideCodes, joined with
            // commas in the order of the codes. Take codes "G1,G2,G3" where only G1 and G3 are
            // cached, as 11 and 13. The field becomes "11,,13", so its entries line up one to one
            // with the proportions string. An uncached code leaves its slot empty.
            StringBuilder serviceGuideIds = new StringBuilder();
            // One batch call covers the whole comma-separated string, passed untrimmed, while each
            // code is trimmed before its own map lookup. A null map from the batch call counts as
            // a miss for every code.
            Map<String, StaffCacheDto> batchStaffCache = iRedisCacheService.getBatchStaffCache(sysCompanyId, codeToId.getOfflineServiceGuideCodes());
            // String.split drops trailing empty strings. "G1,G2," gives two slots, and a string of
            // commas only, such as ",", gives no codes at all, even though isNotBlank let it in.
            for (String guideCode : codeToId.getOfflineServiceGuideCodes().split(",")) {
                StaffCacheDto guideStaff = batchStaffCache == null ? null : batchStaffCache.get(guideCode.trim());
                if (guideStaff != null) {
                    serviceGuideIds.append(guideStaff.getStaffId());
                }
                serviceGuideIds.append(",");
            }

            //去掉末尾逗号
            if (serviceGuideIds.length() > 0) {
                // The loop adds a comma after every code, so removing one char drops exactly the
                // last separator. The length check covers the case of no codes, where the builder
                // is empty and deleteCharAt(-1) would throw.
                serviceGuideIds.deleteCharAt(serviceGuideIds.length() - 1);
            }
            // The codes field now holds ids. A second resolution pass on the same object would
            // therefore look those ids up as staff codes.
            codeToId.setOfflineServiceGuideCodes(serviceGuideIds.toString());
        }

        return codeToId;
    }

    /**
     * 查询fetch推送需要使用的消息内容
     *
     * @param memberCode 会员编号
     * @return 消息内容
     */
    public FetchMessagePo queryMessagePo(String memberCode) {

        // Returns null when no row matches the member code, and none of the enrichment below runs
        // then.
        FetchMessagePo fetchMessagePo = memberInfoMapper.queryMessagePo(memberCode);
        if (fetchMessagePo != null) {
            // When the row has a public-account id, the nickname is fetched through the row's
            // brand id.
            if (fetchMessagePo.getWxPublicId() != null) {
                ResponseData<WxPublicPO> wxPublicPoResponseData = null;
                try {
                    // A remote failure is logged and swallowed, leaving nickName unset; a response
                    // with no data has the same effect.
                    wxPublicPoResponseData = wxPublicServiceFeign.getWxPublicBySysBrandId(fetchMessagePo.getSysBrandId());
                } catch (Exception e) {
                    log.error("\u8c03\u7528\u5fae\u4fe1\u63a5\u53e3\u67e5\u8be2\u516c\u4f17\u53f7\u4fe1\u606f\u51fa\u9519!");
                    log.error("error:{}", e);
                }
                if (wxPublicPoResponseData != null && wxPublicPoResponseData.getData() != null) {
                    fetchMessagePo.setNickName(wxPublicPoResponseData.getData().getNickName());
                }
            }

            if (fetchMessagePo.getSysBrandId() != null) {
                ResponseData<SysBrandPo> brandPoResponseData = null;
                try {
                    // As with the nickname, a failed or empty brand call leaves brandName unset
                    // instead of failing the whole query.
                    brandPoResponseData = brandServiceRpc.getBrandByID(fetchMessagePo.getSysBrandId());
                } catch (Exception e) {
                    log.error("\u8c03\u7528\u4e2d\u53f0\u63a5\u53e3\u67e5\u8be2\u54c1\u724c\u4fe1\u606f\u51fa\u9519!");
                    log.error("error:{}", e);
                }
                if (brandPoResponseData != null && brandPoResponseData.getData() != null) {
                    fetchMessagePo.setBrandName(brandPoResponseData.getData().getBrandName());
                }
            }

            if (fetchMessagePo.getFocus() != null) {
                // sendWxmember becomes "2" when focus equals the FOCUS code and "1" for any other
                // non-null focus; a null focus leaves it as loaded.
                if (FocusStatusEnum.FOCUS.getCode().equals(fetchMessagePo.getFocus())) {
                    fetchMessagePo.setSendWxmember("2");
                } else {
                    fetchMessagePo.setSendWxmember("1");
                }
            }
        }
        return fetchMessagePo;
    }
}
