/*
 * Turns incoming member-points messages into stored point records and, for incremental messages,
 * sends point-change notices. insertIntegralRecord hands the raw message body and topic to the
 * inherited dataFetch. The overrides parse the body with Jackson, validate required fields and
 * resolve codes to online ids through FetchUtil, look up an existing record by offline id, and
 * insert new rows. paramValidation also resolves the business type and writes the resolved code
 * into the model's businessWay, which the remote sync and the notice logic read later. Whether the
 * topic equals the configured incremental topic decides how a missing member is reported and
 * whether notices are sent on a shared pool.
 */
package com.quatatec.members.service.services.datafetch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.enums.QuatatecBusinessTypeEnum;
import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.exception.MemberFetchNotExistException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.datafetch.model.FetchConstant;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.service.datafetch.service.IntegralRecordFetchService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.IntegralRecordBusinessTypeService;
import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.common.IntegralMessageComponentServiceImpl;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.messagefacade.interfaces.WechatIntegralServiceFeign;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class IntegralRecordFetchServiceImpl extends BaseFetchData<IntegralRecordFetchModel, IntegralRecordModel> implements IntegralRecordFetchService {

    private static final Logger log = LoggerFactory.getLogger(IntegralRecordFetchServiceImpl.class);
    /**
     * Serves both the existing-record lookup by offline id and the insert of new records.
     */
    @Autowired
    private IntegralRecordMapper integralRecordMapper;

    /**
     * Read in insertData to fill the member name and card number and to supply the member model
     * passed on to notices.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Sends the WeChat point notices in sendIntegralMessage: integralAdd for gains, integralUse
     * for spends.
     */
    @Autowired
    private WechatIntegralServiceFeign wechatIntegralServiceFeign;

    /**
     * Resolves business codes to an IntegralRecordBusinessTypeVo per company; queried during
     * validation and again when a notice is built.
     */
    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    /**
     * Shared fetch helper used for verification, code-to-id resolution, error records and the
     * per-member message data that notices start from.
     */
    @Resource
    private FetchUtil fetchUtil;

    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    /**
     * Queried in insertData for channel-type-2 bindings; any match triggers the remote point sync.
     */
    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;

    @Autowired
    private StandardMessageUtil standardMessageUtil;


    /**
     * Sends the template message for point gains, and only when needSendSubscribeMsg accepts the
     * record's business way.
     */
    @Autowired
    private IntegralMessageComponentServiceImpl integralMessageComponentService;

    /**
     * Name of the incremental topic. On it a missing member throws with an incremental message,
     * and only it triggers notices after insert; any other topic is treated as a full load.
     */
    @Value("${customize.topic.integralConsumer}")
    private String incrementTopic;

    /**
     * Prepended to a business way to form the lookup code, e.g. "A" is looked up as "quatatec-A".
     */
    private static final String QUATATEC_BUSINESS_CODE_PREFIX = "quatatec-";


    /**
     * Fixed label passed to every FetchUtil verification and error record; it is separate from the
     * message's own businessWay field.
     */
    private final String businessWay = FetchBusinessWay.INTEGRAL_FETCH.getMsg();

    /**
     * Topic label passed along with the same FetchUtil calls so records from this service can be
     * told apart.
     */
    private String topicType = "会员积分";

    @Override
    public void insertIntegralRecord(String messageBody, String topic) {
        log.info("IntegralRecordFetchServiceImpl insertIntegralRecord message : {}", messageBody);
        // All processing goes through the inherited dataFetch, which receives the raw body and
        // topic unchanged.
        super.dataFetch(messageBody, topic);
    }

    @Override
    public IntegralRecordFetchModel messageToBean(String message) {
        return JacksonUtil.json2Obj(message, IntegralRecordFetchModel.class);
    }

    @Override
    public ResponseData verifyMessage(IntegralRecordFetchModel integralRecordFetchModel, String topic) {
        // Delegates message checks to FetchUtil with this service's labels.
        return fetchUtil.verifyMessage(integralRecordFetchModel, topic, topicType, businessWay);
    }

    @Override
    public ResponseData<IntegralRecordModel> paramValidation(IntegralRecordFetchModel integralRecordFetchModel, String topic) {
        // The response starts as FAILED with no data, so every early return below reports failure;
        // only the end of the method switches it to SUCCESS and attaches the built model.
        ResponseData<IntegralRecordModel> responseData = new ResponseData<>();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        ResponseData baseParamValidation = fetchUtil.baseParamValidation(integralRecordFetchModel, topic, topicType, businessWay);
        // A failed base check returns here without recording any further error in this method.
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()) {
            return responseData;
        }

        // Each missing required field is logged, recorded through errorRecord as FIELD_NULL with
        // that field's name, and ends validation.
        if (ParamValidation.isNull(integralRecordFetchModel.getOfflineIntegralId())) {
            log.error("offlineIntegralId为空:{}", JacksonUtil.bean2Json(integralRecordFetchModel));
            fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.FIELD_NULL.getMsg(), topic, topicType, "offlineIntegralId", "offlineIntegralId为空");
            return responseData;
        }
        if (ParamValidation.isNull(integralRecordFetchModel.getChangeIntegral())) {
            log.error("changeIntegral为空:{}", JacksonUtil.bean2Json(integralRecordFetchModel));
            fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.FIELD_NULL.getMsg(), topic, topicType, "changeIntegral", "changeIntegral为空");
            return responseData;
        }

        IntegralRecordModel integralRecordModel = new IntegralRecordModel();
        // codeTransformId fills the new model from the fetch model; the checks that follow treat a
        // null company id, brand id or member code as a failed code-to-id resolution.
        fetchUtil.codeTransformId(integralRecordFetchModel, integralRecordModel);
        if (ParamValidation.isNull(integralRecordModel.getSysCompanyId())) {
            log.error("线上sysCompanyId为空:{}", JacksonUtil.bean2Json(integralRecordFetchModel));
            fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "sysCompanyId", "线上sysCompanyId为空");
            return responseData;
        }

        if (ParamValidation.isNull(integralRecordModel.getBrandId())) {
            log.error("线上brandId为空:{}", JacksonUtil.bean2Json(integralRecordFetchModel));
            fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "brandId", "线上brandId为空");
            return responseData;
        }
        // Unlike the checks above, a missing member throws MemberFetchNotExistException instead of
        // returning FAILED; the recorded field name and exception text differ for the incremental
        // topic (memberCode) and any other topic (memberCodeAll), and both texts carry the erpId.
        if (ParamValidation.isNull(integralRecordModel.getMemberCode())) {
            log.error("订单查不到对应memberCode:{}", JacksonUtil.bean2Json(integralRecordFetchModel));
            if (incrementTopic.equals(topic)) {
                fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "memberCode", "增量订单查不到对应memberCode");
                throw new MemberFetchNotExistException(topic, "增量订单查不到对应memberCode,erpId:" + integralRecordModel.getErpId());
            } else {
                fetchUtil.errorRecord(integralRecordFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic, topicType, "memberCodeAll", "全量订单查不到对应memberCode");
                throw new MemberFetchNotExistException(topic, "全量memberCode为空,erpId:" + integralRecordModel.getErpId());
            }
        }
        // This starts as null. With neither businessCode nor businessWay present, the UR_OTHER
        // fallback below applies, as it does when a lookup returns null.
        IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = null;
        // An explicit businessCode wins. Note that isNotEmpty accepts a whitespace-only code.
        // Otherwise businessWay is prefixed, e.g. businessWay "X" is looked up as "quatatec-X".
        if(StringUtils.isNotEmpty(integralRecordFetchModel.getBusinessCode())){ //存在业务code则优先使用
            integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByBusinessCodeNew(integralRecordFetchModel.getBusinessCode(), integralRecordModel.getSysCompanyId());
        }else if(StringUtils.isNotBlank(integralRecordFetchModel.getBusinessWay())){
            integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByBusinessCodeNew(QUATATEC_BUSINESS_CODE_PREFIX + integralRecordFetchModel.getBusinessWay(), integralRecordModel.getSysCompanyId());
        }
        // The logged businessWay is always shown with the prefix, even when the businessCode
        // branch was taken or businessWay is null.
        log.info("paramValidation findIntegralRecordBusinessTypeVoByBusinessCodeNew businessCode{}，businessWay{}, integralRecordBusinessTypeVo{}",integralRecordFetchModel.getBusinessCode(), QUATATEC_BUSINESS_CODE_PREFIX + integralRecordFetchModel.getBusinessWay(), JSONObject.toJSONString(integralRecordBusinessTypeVo));
        if (integralRecordBusinessTypeVo != null && integralRecordBusinessTypeVo.getBusinessCode() != null) {
            // From here the model's businessWay holds the resolved quatatec code.
            // sendIntegralMessage and needSendSubscribeMsg later read it back.
            integralRecordModel.setBusinessWay(integralRecordBusinessTypeVo.getQuatatecCode());
            integralRecordModel.setBusinessWayOffline(integralRecordBusinessTypeVo.getBusinessCode());
            integralRecordModel.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
        } else {
            // Without a usable match, the offline way and description fall back to UR_OTHER while
            // businessWay keeps whatever codeTransformId set.
            integralRecordModel.setBusinessWayOffline(QuatatecBusinessTypeEnum.UR_OTHER.getCode());
            integralRecordModel.setBusinessDescription(QuatatecBusinessTypeEnum.UR_OTHER.getMsg());
        }

        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(integralRecordModel);
        return responseData;
    }

    @Override
    public IntegralRecordModel messageIsExist(IntegralRecordFetchModel integralRecordFetchModel) {
        // Finds an existing record matching the message's offline id and returns the mapper's
        // result unchanged.
        return integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
    }

    @Override
    public int insertData(IntegralRecordModel integralRecordModel, String topic) {
        // The record code has to be set before getIntegralChangeRequestModel runs, since it
        // becomes pointsIdUnique in the remote sync.
        integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
        // A member not found here leaves name and card number unset, and the null model is still
        // passed on to the sync and notice steps.
        MemberInfoModel model = memberInfoMapper.findMemberInfoByMemberCode(integralRecordModel.getMemberCode());
        if (model != null) {
            integralRecordModel.setMemberName(model.getName());
            integralRecordModel.setMemberCardNo(model.getCardNo());
        }
        integralRecordModel.setCreateDate(new Date());
        // The insert count returned here decides below whether notices are sent and is the
        // method's result.
        int count = integralRecordMapper.insertSelective(integralRecordModel);
        // H5和微信的绑定关系
        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
        // Matches bindings of channel type 2 for the same member, brand and company.
        example.createCriteria().andChannelTypeEqualTo(2).andMemberCodeEqualTo(integralRecordModel.getMemberCode()).andBrandIdEqualTo(integralRecordModel.getBrandId()).andSysCompanyIdEqualTo(integralRecordModel.getSysCompanyId());
        List<MbrUniversalBindChannelPo> wmMemberList=mbrUniversalBindChannelMapper.selectByExample(example);
        // Any match sends a type-1 change request through asyncToRemoteService, whatever the
        // insert count was.
        if(CollectionUtils.isNotEmpty(wmMemberList)){
            SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
            syncChangeInfo.setBrandId(integralRecordModel.getBrandId());
            syncChangeInfo.setMemberCode(integralRecordModel.getMemberCode());
            syncChangeInfo.setSysCompanyId(integralRecordModel.getSysCompanyId());
            syncChangeInfo.setType(1);
            IntegralChangeRequestModel integralModel = getIntegralChangeRequestModel(integralRecordModel);
            if (StringUtils.isBlank(integralModel.getPhone()) && model != null) {    // 兼容数据抓取的代码，若未解析到手机号，则使用会员档案的手机号
                integralModel.setPhone(model.getPhone());
            }
            syncChangeInfo.setIntegralChangeRequestModel(integralModel);
            asyncToRemoteService.asyncInfoChange(syncChangeInfo);
        }
        // 增量才需要发送积分消息
        if (count == 1 && incrementTopic.equals(topic)) {
            // Notices go out only when exactly one row was inserted and the topic is incremental;
            // a full-load record is stored and synced but never notified.
            asyncProcessMessage(integralRecordModel,model);
        }
        return count;
    }

    @Override
    public int updateData(IntegralRecordModel integralRecordModel, IntegralRecordModel integralRecordModel1, String topic) {
        return 0;
    }

    @Override
    public int abnormalUpdateData(IntegralRecordModel iRModel, IntegralRecordModel existingModel, String topic,
                                  IntegralRecordFetchModel inputIntegralRecord) {
        return 0;
    }

    private void asyncProcessMessage(IntegralRecordModel integralRecordModel,MemberInfoModel memberInfoModel){
        // Submits to the shared FetchConstant.MESSAGE_POOL, so insertData returns without waiting,
        // and an exception in the task does not reach insertData's caller.
        FetchConstant.MESSAGE_POOL.execute(() -> sendIntegralMessage(integralRecordModel,memberInfoModel));
    }

    /**
     * Synchronized on this service instance, so pool threads send notices one at a time. Returns
     * without sending when the change amount is null or FetchUtil finds no message data for the
     * member.
     */
    private synchronized void sendIntegralMessage(IntegralRecordModel integralRecordModel,MemberInfoModel memberInfoModel){
        if (integralRecordModel.getChangeIntegral() == null) {
            return;
        }
        FetchMessagePo messagePo = fetchUtil.queryMessagePo(integralRecordModel.getMemberCode());
        if (messagePo == null) return;
        IntegralMessageVO messageVO = new IntegralMessageVO();
        // copyProperties fills same-named properties from the message data; the card number is
        // copied by hand because the getter and setter names differ (getCardNumber vs
        // setCardnumber).
        BeanUtils.copyProperties(messagePo, messageVO);
        messageVO.setChangeDate(integralRecordModel.getChangeDate());
        messageVO.setCardnumber(messagePo.getCardNumber());
        // The business type is looked up again, keyed by the prefix plus the businessWay that
        // paramValidation may have replaced with the resolved quatatec code; no match gives the
        // UR_OTHER description.
        IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByBusinessCodeNew(QUATATEC_BUSINESS_CODE_PREFIX + integralRecordModel.getBusinessWay(), integralRecordModel.getSysCompanyId());
        log.info("sendIntegralMessage findIntegralRecordBusinessTypeVoByBusinessCodeNew businessWay{}, integralRecordBusinessTypeVo{}", (QUATATEC_BUSINESS_CODE_PREFIX + integralRecordModel.getBusinessWay()), JSONObject.toJSONString(integralRecordBusinessTypeVo));
        if (integralRecordBusinessTypeVo != null && integralRecordBusinessTypeVo.getBusinessCode() != null) {
            messageVO.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
        } else {
            messageVO.setBusinessDescription(QuatatecBusinessTypeEnum.UR_OTHER.getMsg());
        }
        // The amount is sent without sign: a change of -30 goes out as useIntegral "30", a change
        // of +30 as changeIntegral "30".
        String changeIntegral = String.valueOf(Math.abs(integralRecordModel.getChangeIntegral()));
        // The current balance is the countIntegral of the member read in insertData, or "0" when
        // that value is null.
        messageVO.setNowIntegral(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral().toString() : "0");
        messageVO.setChangeDetails(integralRecordModel.getChangeDetails());
        // 积分增+
        if (integralRecordModel.getChangeIntegral() > 0) {
            log.info("发送积分增加消息!");
            messageVO.setChangeIntegral(changeIntegral);
            // Gains go to the WeChat feign and the standard message util, then to the template
            // message component if the business way qualifies.
            wechatIntegralServiceFeign.integralAdd(messageVO);
            log.info("调用standardMessageUtil.addIntegralMessage:{}", JSON.toJSONString(messageVO));
            standardMessageUtil.addIntegralMessage(messageVO);

            //公众号模板消息下发
            if (needSendSubscribeMsg(integralRecordModel.getBusinessWay())) {
                // The template message's response is only logged; its result does not affect the
                // other two sends.
                ResponseData<String> integralAddResp = integralMessageComponentService.integralAdd(messageVO,memberInfoModel);
                log.info("sendIntegralMessage#integralMessageComponentService#memberDowngrade#integralAddResp:{}", JSON.toJSONString(integralAddResp));
            } else {
                log.info("needSendSubscribeMsg-false");
            }
        }
        // 积分减-
        else if (integralRecordModel.getChangeIntegral() < 0) {
            log.info("发送积分使用消息!");
            messageVO.setUseIntegral(changeIntegral);
            // Spends go to both senders as a use message; no template message is sent for them.
            wechatIntegralServiceFeign.integralUse(messageVO);
            log.info("调用standardMessageUtil.useIntegralMessage:{}", JSON.toJSONString(messageVO));
            standardMessageUtil.useIntegralMessage(messageVO);
        }
    }

    private String getIntegralRecordBusinessDescription(String businessCode, Long sysCompanyId) {
        return integralRecordBusinessTypeService.findByCodeCompatibility(businessCode, sysCompanyId);
    }

    private String getSoreIdByOfflineStoreCode(String offlineStoreCode, Long sysCompanyId, Long sysBrandId) {
        ResponseData<SysStorePo> responseData = storeServiceRpc.getStoreInfoByCodeAndBrandId(offlineStoreCode, sysBrandId);
        if (responseData.getCode() == SysResponseEnum.SUCCESS.getCode() && responseData.getData() != null) {
            return responseData.getData().getSysStoreOnlineCode();
        }
        log.info("IntegralRecordFetchServiceImpl getOnlineStoreCodeByOfflineStoreCode fail : {}, data : {}", responseData.getMessage(), responseData.getData());
        return null;
    }

    private IntegralChangeRequestModel getIntegralChangeRequestModel(IntegralRecordModel integralRecordModel) {
        log.info("getIntegralChangeRequestModel integralRecordModel : {}", JSONObject.toJSONString(integralRecordModel));
        // Copies the stored record into the remote change request: pointsIdUnique is the record
        // code set in insertData, businessType is the possibly resolved businessWay, and phone is
        // memberPhone, which insertData replaces from the member profile when blank.
        IntegralChangeRequestModel integralModel = IntegralChangeRequestModel.builder()
                .memberCode(integralRecordModel.getMemberCode())
                .sysCompanyId(integralRecordModel.getSysCompanyId())
                .brandId(integralRecordModel.getBrandId())
                .pointsIdUnique(integralRecordModel.getRecordCode())   // 积分流水id
                .changeBills(integralRecordModel.getChangeBills())   // 订单号
                .cardNo(integralRecordModel.getCardNo())
                .changeIntegral(integralRecordModel.getChangeIntegral())
                .changeDate(integralRecordModel.getChangeDate())
                .changeType(integralRecordModel.getChangeWay())
                .businessType(integralRecordModel.getBusinessWay())
                .changeDetails(integralRecordModel.getChangeDetails())
                .operateUserId(integralRecordModel.getCreateUserId())
                .operateUserName(integralRecordModel.getCreateUserName())
                .pointsAmount(integralRecordModel.getPointsAmount())
                .storeId(integralRecordModel.getStoreId())
                .source(integralRecordModel.getSource())
                .phone(integralRecordModel.getMemberPhone())
                .onlineStoreCode(integralRecordModel.getOnlineStoreCode())
                .build();
        return integralModel;
    }

    /**
     * 需要推送模板消息的类型
     */
    private boolean needSendSubscribeMsg(String businessWay) {
        // A null or blank businessWay never sends. The prefix is added only when missing, so "X"
        // and "quatatec-X" are treated alike.
        if (StringUtils.isNotBlank(businessWay)) {
            // Example: "A" is checked as "quatatec-A", while "quatatec-A" is checked unchanged.
            String businessCode = businessWay;
            if (!businessWay.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
                businessCode = QUATATEC_BUSINESS_CODE_PREFIX + businessWay;
            }
            log.info("needSendSubscribeMsg#businessCode:{}", businessCode);
            // Returns true only when the code equals one of these seven enum codes exactly; any
            // other code returns false and no template message is sent.
            if (QuatatecBusinessTypeEnum.ACTIVITY_TYPE_SIGNIN.getCode().equals(businessCode) ||
                    QuatatecBusinessTypeEnum.TASK_TYPE_PREFECT.getCode().equals(businessCode) ||
                    QuatatecBusinessTypeEnum.TASK_TYPE_SHARE.getCode().equals(businessCode) ||
                    QuatatecBusinessTypeEnum.TASK_TYPE_COMSUMPTION_COUNT.getCode().equals(businessCode) ||
                    QuatatecBusinessTypeEnum.TASK_TYPE_INVITATION_OPENCARD.getCode().equals(businessCode) ||
                    QuatatecBusinessTypeEnum.TASK_TYPE_COMSUMPTION_MONEY.getCode().equals(businessCode) ||
                    QuatatecBusinessTypeEnum.TASK_TYPE_QUESTIONNAIRE.getCode().equals(businessCode)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
