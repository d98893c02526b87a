/*
 * Pushes one member's current state out to external channels after reading the member back from
 * the database. asyncInfoChange (on Spring's async executor, after a one-second pause) and
 * syncInfoChange (on the caller's thread) both hand the request to syncInfo. syncInfo loads the
 * member and a level row, then calls each channel in its own try/catch in a fixed order: Tmall
 * over RocketMQ, the WeChat electronic card, Youzan, WM, the Alipay card, three third-business
 * pushes, Ledeng, and the integral flow. The request's type code decides what each channel
 * receives, and totals are taken from the loaded member row rather than from the request.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.appletservice.models.bo.UpdateMemberInfo;
import com.quatatec.appletservice.rpc.CreateMembersCardServiceRpc;
import com.quatatec.baisonBase.facade.models.mj.LedengMemberUpdateRequest;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.channelsservice.rpc.TmallServiceFeign;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.models.third.ThirdMbrIntegralChangeFlowBO;
import com.quatatec.members.facade.models.third.ThirdMbrIntegralUpdateBO;
import com.quatatec.members.facade.models.third.ThirdMbrLevelUpdateBO;
import com.quatatec.members.facade.models.third.ThirdMbrMemberInfoUpdateBO;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardOpenSyncService;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.vo.MemberExtendPropertyValueVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.facade.vo.SyncTmallChangeRequestVo;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MbrElectCardPOMapper;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.common.ThirdBusinessService;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.thirddock.model.vo.CommonWmMemberPerfectVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanMemberPerfectVo;
import com.quatatec.thirddock.service.rpc.CommonWmRpc;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.thirdrouting.bo.AsynBO;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;

import io.jsonwebtoken.lang.Collections;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps no per-call state. Every field is an injected collaborator or a fixed or configured value,
 * so concurrent async calls share only these.
 */
@Service
public class AsyncToRemoteServiceImpl implements AsyncToRemoteService {
    private static final Logger log = LoggerFactory.getLogger(AsyncToRemoteServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private CreateMembersCardServiceRpc createMembersCardServiceRpc;
    @Autowired
    private MbrElectCardPOMapper mbrElectCardPoMapper;
    @Autowired
    private TmallServiceFeign tmallServiceFeign;
    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPoMapper;
    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPoMapper;
    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;
    @Autowired
    private AlipayElectCardOpenSyncService alipayElectCardOpenSyncService;
    @Autowired
    NotifyYouzanRpc notifyYouzanRpc;
    @Autowired
    private CommonWmRpc commonWmRpc;
    /**
     * Used only by tmallSyncMq, which publishes one JSON message per sync to the
     * TOPIC_TMALL_INFO_SYNC topic.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Compared with the member's offline company code in electCardIntegralChange. Only on a match
     * does the card update ask for a notification on the integral field.
     */
    private final String offlineCompanyCodeHqt = "P40033";
    /**
     * Fallback change description for Youzan integral notices, used when the request has no
     * description and its business type maps to no BusinessTypeEnum entry.
     */
    private final String YZ_INTEGRAL_DEFAULT_CHANGE_DETAILS = "CRM变动";

    /**
     * Comma-separated config value converted to brand ids. A member whose brand is listed gets no
     * WM integral-change push. An empty list lets every brand through.
     */
    @Value("#{'${WM.noIntegralChange}'.split(',')}")
    private List<Long> noIntegralBrandId;
    /**
     * Receives the AsynBO envelopes built by the three pushThirdBusiness methods and by the
     * integral-flow push. Each envelope carries an event name and a JSON payload.
     */
    @Autowired
    private ThirdBusinessService thirdBusinessService;
    //统一触达的品牌id 用逗号分隔
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;
    @Autowired
    private LedengServiceRpc ledengServiceRpc;
    /**
     * Supplies the member's extended property values that are attached to the Ledeng update.
     */
    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;

    /**
     * Runs on Spring's async executor, so the caller returns at once and this call's exceptions do
     * not reach it. The transaction wraps the whole fan-out, but each channel failure is caught
     * inside syncInfo and never rolls it back.
     */
    @Override
    @Async
    @Transactional
    public void asyncInfoChange(SyncChangeRequestVo integralChangeRequestVo) throws MemberException {
        log.info("enter asyncInfoChange param:{}", JacksonUtil.bean2Json(integralChangeRequestVo));
        try {
            // Delays the member read by one second after the call is handed off. syncInfoChange
            // runs the same sync without this pause.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged, and the sync still goes ahead.
            log.error("异常了", e.getMessage());
        }
        syncInfo(integralChangeRequestVo);
    }

    /**
     * Re-reads the member by member code, so every channel sees the stored row, not the request's
     * values. Each channel call has its own try/catch, so one failure (for example a missing Tmall
     * binding or a null integral) is logged and the later channels still run.
     */
    private void syncInfo(SyncChangeRequestVo integralChangeRequestVo) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(integralChangeRequestVo.getMemberCode());
        // PageHelper keeps a pending page setting per thread. Clearing it stops the member lookup
        // from being paginated by a setting left on a pooled thread.
        PageHelper.clearPage();
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        // Without a stored member nothing is pushed to any channel.
        if(memberInfoModel==null){
            log.error("未查询到会员信息");
            return;
        }
        log.info("查询到的会员信息:{}", JacksonUtil.bean2Json(memberInfoModel));
        //查询当前等级信息
        MbrLevelModel levelModel = memberLevelMapper.selectByPrimaryKey(integralChangeRequestVo.getLevelId()!=null?integralChangeRequestVo.getLevelId():memberInfoModel.getLevelId());
        // levelModel is the row for the request's levelId when given, otherwise the member's own
        // level. It is null when no row matches, and the level-dependent steps then fail inside
        // their own try blocks.
        try {
            //同步天猫会员信息
            tmallSyncMq(memberInfoModel,integralChangeRequestVo);
        } catch (Exception e) {
            // Logged with the full stack trace, then the electronic card sync runs.
            log.error("tmallSyncMq:{}", ExceptionUtils.getStackTrace(e));
        }
        try{
            //同步电子会员卡
            electCardSync(memberInfoModel,levelModel,integralChangeRequestVo);
        }
        catch (Exception e){
            // electCardSync throws MemberException as well as runtime errors, and both are logged
            // here.
            log.error("electCardSync:{}", ExceptionUtils.getStackTrace(e));
        }
        try {
            // Pushes to Youzan only when the member has a Youzan binding row. The request type
            // picks a profile, level or integral notice.
            youzanSync(memberInfoModel,levelModel,integralChangeRequestVo);
        } catch (Exception e) {
            log.error("youzanSync:{}", ExceptionUtils.getStackTrace(e));
        }
        try {
            // Same binding check as Youzan but for WM. It sends only profile (type 4) and integral
            // (type 1) notices.
            wmSync(memberInfoModel, levelModel, integralChangeRequestVo);
        } catch (Exception e) {
            log.error("wmSync :{}", ExceptionUtils.getStackTrace(e));
        }
        try{
            //同步支付宝会员信息
            ResponseData responseData = alipayElectCardOpenSyncService.alipayModifyCard(memberInfoModel.getMemberCode());
            log.info("alipayElectCardOpenSyncService.alipayModifyCard:{}", JSON.toJSONString(responseData));
        }
        catch (Exception e){
            log.error("alipayElectCardSync:{}",e);
        }

        // Runs for every request whatever its type, so profile, level and integral events are all
        // emitted even when only one of them changed.
        try{
            //同步第三方业务信息
            pushThirdBusinessMbrInfoUpdate(memberInfoModel);
        }
        catch (Exception e){
            log.error("pushThirdBusinessMbrInfoUpdate, {}", ExceptionUtils.getStackTrace(e));
        }

        // Reads levelModel directly. With no level row the dereference throws here, and only this
        // step is skipped.
        try{
            //同步第三方业务等级
            pushThirdBusinessMbrLevel(memberInfoModel, levelModel.getOfflineLevelCode(), levelModel.getLevelName());
        }
        catch (Exception e){
            log.error("pushThirdBusinessMbrLevel, {}", ExceptionUtils.getStackTrace(e));
        }

        // Sends the member's total integral from the stored row, not the amount of this change.
        try{
            //同步第三方业务积分
            pushThirdBusinessMbrIntegral(memberInfoModel);
        }
        catch (Exception e){
            log.error("pushThirdBusinessMbrIntegral, {}", ExceptionUtils.getStackTrace(e));
        }
        // The Ledeng push runs only when the change is not integral-only, has no system source,
        // and the member's brand is in ledeng.sysBrandIList. An exception here is logged, and the
        // integral flow push below still runs.
        try {
        if (!integralChangeRequestVo.isOnlyIntegral()
            &&integralChangeRequestVo.getSystemSource()==null
            &&CollectionUtils.isNotEmpty(ledengSysBrandIList)
            &&ledengSysBrandIList.contains(memberInfoModel.getBrandId())){
            // A gender that is not a plain integer string throws NumberFormatException, which the
            // surrounding catch logs, so no Ledeng update is sent.
            Integer gender = StringUtils.isNotBlank(memberInfoModel.getGender())?Integer.valueOf(memberInfoModel.getGender()):null;
            // Birthday becomes a string through DateUtils.DateFormatString. A null birthday is
            // sent as null.
            String birthday = memberInfoModel.getBirthday()!=null?DateUtils.DateFormatString(memberInfoModel.getBirthday()):null;
            // The trailing 1 is passed as the request's last constructor argument unchanged on
            // every call.
            LedengMemberUpdateRequest ledengMemberUpdateRequest = new LedengMemberUpdateRequest(memberInfoModel.getOfflineBrandCode(), memberInfoModel.getCardNo(), memberInfoModel.getErpId(),
                    memberInfoModel.getPhone(), memberInfoModel.getName(), gender, birthday, memberInfoModel.getEmail(),
                    memberInfoModel.getServiceStoreCode(), memberInfoModel.getServiceGuideCode(),1);
            //地址信息
            ledengMemberUpdateRequest.setProvince(memberInfoModel.getProvince());
            ledengMemberUpdateRequest.setCity(memberInfoModel.getCity());
            ledengMemberUpdateRequest.setCounty(memberInfoModel.getCounty());
            ledengMemberUpdateRequest.setAddress(memberInfoModel.getAddress());
            //扩展属性
            List<MemberExtendPropertyValueVo> extendPropertyValueList = extendPropertyValueMapper.queryMemberPropertyDefValues(memberInfoModel.getMemberCode());
            // Replaces the property list with whatever the mapper returns for this member code.
            ledengMemberUpdateRequest.setExtendPropertyValueList(extendPropertyValueList);
            log.info("更新会员资料同步乐登:{}",JacksonUtil.bean2Json(ledengMemberUpdateRequest));
            // getTData is cast straight to boolean. A false result is not logged, and a null
            // result throws on unboxing and lands in the catch below.
            boolean ledengResult = (boolean) ledengServiceRpc.updateMember(ledengMemberUpdateRequest).getTData();
            if (ledengResult){
                log.info("乐登同步数据成功");
            }
        }
        } catch (Exception e) {
            log.error("ledengSync:{}", ExceptionUtils.getStackTrace(e));
        }

        // Runs last and only when the request carries an integral change with a unique points id,
        // checked inside the method.
        try{
            //同步第三方业务积分
            pushThirdBusinessMbrIntegralChangeFlow(memberInfoModel, integralChangeRequestVo);
        }
        catch (Exception e){
            log.error("pushThirdBusinessMbrIntegralChange, {}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * 会员信息同步
     * @param memberInfoModel
     */
    private void pushThirdBusinessMbrInfoUpdate(MemberInfoModel memberInfoModel){
        // Serialises the whole member to the log before the push.
        log.info("pushThirdBusinessMbrInfoUpdate#memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
        ThirdMbrMemberInfoUpdateBO updateBO = new ThirdMbrMemberInfoUpdateBO(memberInfoModel.getSysCompanyId(),
                memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), memberInfoModel.getName(),
                memberInfoModel.getBirthday(), memberInfoModel.getGender());

        // The event name "mbrMemberInfoUpdate" and a JSON string of the update object form the
        // envelope. Company and brand ids appear both in the envelope and inside the payload.
        AsynBO bo = new AsynBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), "mbrMemberInfoUpdate",
                JSON.toJSONString(updateBO));
        // thirdBusinessService decides delivery; nothing is returned to this class.
        thirdBusinessService.asyn(bo);
    }

    /**
     * 会员等级同步
     * @param m
     * @param levelCode
     */
    private void pushThirdBusinessMbrLevel(MemberInfoModel m, String levelCode, String newLevelName){
        // Only member code and level code are logged, while the payload also carries the level
        // name.
        log.info("pushThirdBusinessMbrLevel:{},{}", m.getMemberCode(), levelCode);
            // A new 16-character id and the current time are generated on each call, so two pushes
            // for the same level change carry different ids.
            ThirdMbrLevelUpdateBO mbrBO = new ThirdMbrLevelUpdateBO(
                    m.getSysCompanyId(), m.getBrandId(), m.getMemberCode(), levelCode, UUIDUtil.getUuid16(), new Date(), newLevelName);
            AsynBO bo = new AsynBO(m.getSysCompanyId(), m.getBrandId(), "mbrLevelUpdate",
                    JSON.toJSONString(mbrBO));
            thirdBusinessService.asyn(bo);
    }

    /**
     * 积分变动推送
     * @param m
     */
    private void pushThirdBusinessMbrIntegral(MemberInfoModel m){
        log.info("pushThirdBusinessMbrIntegral:{}", m);
        // Carries the member's stored total, its own fresh 16-character id and the current time,
        // wrapped under the event name "mbrIntegralUpdate".
        ThirdMbrIntegralUpdateBO mbrBO = new ThirdMbrIntegralUpdateBO(m.getSysCompanyId(), m.getBrandId(),
                m.getMemberCode(), m.getCountIntegral(), UUIDUtil.getUuid16(), new Date());
        AsynBO bo = new AsynBO(m.getSysCompanyId(), m.getBrandId(), "mbrIntegralUpdate",
                JSON.toJSONString(mbrBO));
        thirdBusinessService.asyn(bo);
    }

    /**
     * 积分流水变动推送
     * @param memberInfoModel
     * @param integralChangeRequestVo
     */
    private void pushThirdBusinessMbrIntegralChangeFlow(MemberInfoModel memberInfoModel, SyncChangeRequestVo integralChangeRequestVo){
        // Unlike pushThirdBusinessMbrIntegral, this sends one ledger entry: the change amount from
        // the request together with the stored total after it.
        log.info("pushThirdBusinessMbrIntegralChangeFlow#memberInfoModel:{},integralChangeRequestVo:{}", JacksonUtil.bean2Json(memberInfoModel), JacksonUtil.bean2Json(integralChangeRequestVo));
        IntegralChangeRequestModel integralChangeRequestModel = integralChangeRequestVo.getIntegralChangeRequestModel();
        // No flow entry is sent without a change model or a non-blank pointsIdUnique, which is
        // passed on as the entry's unique key.
        if(null == integralChangeRequestModel || StringUtils.isBlank(integralChangeRequestModel.getPointsIdUnique())){
            log.info("pushThirdBusinessMbrIntegralChangeFlow integralChangeRequestModel|pointsIdUnique is empty");
            return;
        }
        log.info("pushThirdBusinessMbrIntegralChangeFlow 积分流水同步");
        // Change type, amount, date and details come from the request model. The running total
        // comes from the member row read in syncInfo.
        ThirdMbrIntegralChangeFlowBO changeFlowBO = new ThirdMbrIntegralChangeFlowBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(),
                memberInfoModel.getMemberCode(), integralChangeRequestModel.getChangeType(), integralChangeRequestModel.getChangeIntegral(), memberInfoModel.getCountIntegral(),
                integralChangeRequestModel.getPointsIdUnique(), integralChangeRequestModel.getChangeDate(), integralChangeRequestModel.getChangeDetails());
        AsynBO bo = new AsynBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), "mbrIntegralChangeFlow",
                JSON.toJSONString(changeFlowBO));
        thirdBusinessService.asyn(bo);
    }

    /**
     * 同步有赞信息
     * @param memberInfoModel
     * @param levelModel
     * @param integralChangeRequestVo
     */
    private void youzanSync(MemberInfoModel memberInfoModel,MbrLevelModel levelModel, SyncChangeRequestVo integralChangeRequestVo){
        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
        // Channel type 3 marks a Youzan binding. The row must match member code, brand and
        // company.
        example.createCriteria().andChannelTypeEqualTo(3)
            .andMemberCodeEqualTo(memberInfoModel.getMemberCode())
            .andBrandIdEqualTo(memberInfoModel.getBrandId())
            .andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
        List<MbrUniversalBindChannelPo> youzanMemberList = mbrUniversalBindChannelMapper.selectByExample(example);
        // A member with no binding row is skipped, even when the request carries an integral or
        // level change.
        if(CollectionUtils.isEmpty(youzanMemberList)){
            log.info("未查询到有赞会员信息,brandId:{},phone:{}",memberInfoModel.getBrandId(),memberInfoModel.getPhone());
            return;
        }
        //有赞会员信息
        Integer memberPerfectType = 4;
        // Integer.equals is used, so a null type matches none of the branches below and nothing is
        // sent to Youzan.
        if(memberPerfectType.equals(integralChangeRequestVo.getType())){
            NotifyYouzanMemberPerfectVo memberPerfectVo =
                NotifyYouzanMemberPerfectVo.builder()
                    .sysBrandId(memberInfoModel.getBrandId())
                    .phone(memberInfoModel.getPhone())
                    .gender(StringUtils.isNotBlank(memberInfoModel.getGender())?Integer.valueOf(memberInfoModel.getGender()):null)
                    .name(memberInfoModel.getName())
                    .birthday(DateUtil.format(memberInfoModel.getBirthday(),"yyyy-MM-dd"))
                    .build();
            log.info("同步到有赞会员信息:{}",JacksonUtil.bean2Json(memberPerfectVo));
            notifyYouzanRpc.notifyMemberPerfect(memberPerfectVo);
        }
        Integer memberLevelType = 2;
        // Uses the level name of levelModel. When levelModel is null this throws, and syncInfo
        // logs it.
        if(memberLevelType.equals(integralChangeRequestVo.getType())){
            NotifyYouzanLevelVo levelVo =
                NotifyYouzanLevelVo.builder()
                    .phone(memberInfoModel.getPhone())
                    .levelName(levelModel.getLevelName())
                    .sysBrandId(memberInfoModel.getBrandId())
                    .build();
            log.info("同步到有赞等级信息:{}",JacksonUtil.bean2Json(levelVo));
            notifyYouzanRpc.notifyLevel(levelVo);
        }
        // 会员积分
        Integer integralType = 1;
        // getIntegralChangeRequestModel is dereferenced without a null check. A type-1 request
        // without a model throws here and syncInfo logs it.
        if(integralType.equals(integralChangeRequestVo.getType())) {
            IntegralChangeRequestModel integralChangeRequestModel = integralChangeRequestVo.getIntegralChangeRequestModel();
            // 排除来自有赞的积分变更
            if (!BusinessTypeEnum.YOUZAN_API_EXCHANGE.getCode().equals(integralChangeRequestModel.getBusinessType())) {
                // Called with the request's change model only. The method reloads the member
                // itself.
                asyncYouzanIntegralOperate(integralChangeRequestModel);
            }
        }
    }

    // 积分变动通知有赞
    public void asyncYouzanIntegralOperate(IntegralChangeRequestModel integralChangeRequestModel) {
        // Public, so it can be called on its own, without the binding check that youzanSync does
        // first.
        log.info("AsyncToRemoteServiceImpl#asyncYouzanIntegralOperate180  integralChangeRequestModel:{}",JSON.toJSONString(integralChangeRequestModel));
        // Loads the member again by the model's member code, independently of the row read in
        // syncInfo.
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberCode(integralChangeRequestModel.getMemberCode());
        NotifyYouzanIntegralOperateVo notifyYouzanIntegralOperateVo = new NotifyYouzanIntegralOperateVo();
        // Copies the properties the two classes share by name and compatible type. Any others are
        // left at their defaults.
        BeanUtils.copyProperties(integralChangeRequestModel,notifyYouzanIntegralOperateVo);
        //发送 当前积分
        notifyYouzanIntegralOperateVo.setChangeIntegral(memberInfo.getCountIntegral());
        // Example: with blank details and a business type that getBusinessTypeEnum resolves, that
        // entry's message is used. With an unknown or null type the lookup gives null, and
        // YZ_INTEGRAL_DEFAULT_CHANGE_DETAILS is sent.
        if (StringUtils.isBlank(notifyYouzanIntegralOperateVo.getChangeDetails())) {
            BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getBusinessTypeEnum(integralChangeRequestModel.getBusinessType());
            // 未指定变动说明时按业务类型取默认描述
            String changeDetails = Optional.ofNullable(businessTypeEnum).map(BusinessTypeEnum::getMsg).orElse(YZ_INTEGRAL_DEFAULT_CHANGE_DETAILS);
            notifyYouzanIntegralOperateVo.setChangeDetails(changeDetails);
        }
        // The response is only logged, and a failed notice is not retried here.
        ResponseData responseData = notifyYouzanRpc.notifyIntegral(notifyYouzanIntegralOperateVo);
        log.info("AsyncToRemoteServiceImpl#asyncYouzanIntegralOperate187 responseData:{}",responseData);
    }

    /**
     * 同步天猫积分等级信息
     * @param memberInfoModel
     * @param levelModel
     */
    private void taobaoSync(MemberInfoModel memberInfoModel,MbrLevelModel levelModel) throws MemberException {
        // Matches Taobao bindings by the member's phone and brand. When several rows match, only
        // the first is used.
        MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
        MbrTaoBaoPOExample.Criteria criteria = example.createCriteria();
        criteria.andTaobaoMobileEqualTo(memberInfoModel.getPhone());
        criteria.andBrandIdEqualTo(memberInfoModel.getBrandId());
        List<MbrTaoBaoPO> taoBaoMemberList = mbrTaoBaoPoMapper.selectByExample(example);
        if(taoBaoMemberList==null||taoBaoMemberList.size()==0){
            log.info("未查询到智慧门店会员信息,brandId:{},phone:{}",memberInfoModel.getBrandId(),memberInfoModel.getPhone());
            return;
        }
        // Keeps the first binding row found.
        MbrTaoBaoPO mbrTaoBaoPo = taoBaoMemberList.get(0);
        //进行消息同步
        try {
            // Checks that the Taobao level code parses as a long and that a total integral exists.
            // On failure it logs and returns without calling Tmall.
            Long.parseLong(levelModel.getTaobaoLevelCode());
            if(memberInfoModel.getCountIntegral()==null){
                throw new Exception("智慧门店会员信息同步失败");
            }
        } catch (Exception e) {
            log.info("智慧门店会员信息同步失败:{}",JacksonUtil.bean2Json(mbrTaoBaoPo));
            return;
        }

        log.info("同步消息到智慧门店：{}",JacksonUtil.bean2Json(mbrTaoBaoPo));
        MemberInfoBo memberInfoBo = new MemberInfoBo();
        memberInfoBo.setBrandId(memberInfoModel.getBrandId());
        // Parsed again here. The check above guarantees this succeeds.
        memberInfoBo.setLevel(Long.parseLong(levelModel.getTaobaoLevelCode()));
        memberInfoBo.setMobile(mbrTaoBaoPo.getTaobaoMobile());
        memberInfoBo.setNick(mbrTaoBaoPo.getTaobaoNick());
        memberInfoBo.setPoint(memberInfoModel.getCountIntegral().longValue());
        // The current epoch milliseconds serve as the version string, so a later sync carries a
        // larger version.
        memberInfoBo.setVersion(String.valueOf(System.currentTimeMillis()));
        tmallServiceFeign.tmallMemberSync(memberInfoBo);
    }

    /**
     * 通过mq同步天猫积分等级信息
     * @param memberInfoModel
     * @param integralChangeRequestVo
     */
    private void tmallSyncMq(MemberInfoModel memberInfoModel, SyncChangeRequestVo integralChangeRequestVo) {
        // Same phone and brand lookup as taobaoSync, but the data goes out as an MQ message
        // instead of a direct Feign call.
        MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
        MbrTaoBaoPOExample.Criteria criteria = example.createCriteria();
        criteria.andTaobaoMobileEqualTo(memberInfoModel.getPhone());
        criteria.andBrandIdEqualTo(memberInfoModel.getBrandId());
        List<MbrTaoBaoPO> taoBaoMemberList = mbrTaoBaoPoMapper.selectByExample(example);
        if(taoBaoMemberList==null||taoBaoMemberList.size()==0){
            log.info("未查询到智慧门店会员信息,brandId:{},phone:{}",memberInfoModel.getBrandId(),memberInfoModel.getPhone());
            return;
        }
        // When a phone and brand have several bindings, only the first row returned is synced.
        MbrTaoBaoPO mbrTaoBaoPo = taoBaoMemberList.get(0);
        //通过mq进行消息同步
        SyncTmallChangeRequestVo syncTmallChangeRequestVo = new SyncTmallChangeRequestVo();
        syncTmallChangeRequestVo.setSysCompanyId(integralChangeRequestVo.getSysCompanyId());
        syncTmallChangeRequestVo.setBrandId(integralChangeRequestVo.getBrandId());
        syncTmallChangeRequestVo.setMemberCode(integralChangeRequestVo.getMemberCode());
        syncTmallChangeRequestVo.setMobile(memberInfoModel.getPhone());
        // Throws NullPointerException when the member has no total integral. syncInfo catches it
        // and no message is sent.
        syncTmallChangeRequestVo.setPoint(memberInfoModel.getCountIntegral().longValue());
        // Sends the member's stored level id, not the request's levelId and not a Taobao level
        // code.
        syncTmallChangeRequestVo.setLevel(memberInfoModel.getLevelId());
        syncTmallChangeRequestVo.setNick(mbrTaoBaoPo.getTaobaoNick());
        syncTmallChangeRequestVo.setVersion(String.valueOf(System.currentTimeMillis()));
        syncTmallChangeRequestVo.setOuid(mbrTaoBaoPo.getTaobaoOuid());
        log.info("同步天猫写mq,topic:TOPIC_TMALL_INFO_SYNC,入参:{}", JSONObject.toJSONString(syncTmallChangeRequestVo));
        // Serialised with fastjson and sent to the fixed topic. The send result is only logged.
        SendResult send = rocketMQTemplate.send(Destination.builder().topic("TOPIC_TMALL_INFO_SYNC").build(),JSONObject.toJSONString(syncTmallChangeRequestVo));
        log.info("同步天猫写mq,返回:{}", JacksonUtil.bean2Json(send));
    }

    /**
     * 同步电子会员卡信息
     * @param memberInfoModel
     * @param levelModel
     * @param integralChangeRequestVo
     * @throws MemberException
     */
    private void electCardSync(MemberInfoModel memberInfoModel, MbrLevelModel levelModel, SyncChangeRequestVo integralChangeRequestVo) throws MemberException {
        // Finds the card template by brand only and uses the first row. Its comma-separated
        // displayEquity decides which custom field holds integral and which holds level.
        MbrElectCardPOExample example = new MbrElectCardPOExample();
        MbrElectCardPOExample.Criteria criteria = example.createCriteria();
        criteria.andSysBrandIdEqualTo(memberInfoModel.getBrandId());
        List<MbrElectCardPO> mbrElectCardList = mbrElectCardPoMapper.selectByExample(example);
        if(Collections.isEmpty(mbrElectCardList)){
            log.info("未查询到电子会员卡卡套信息:brandId:{}",memberInfoModel.getBrandId());
            return;
        }
        MbrElectCardPO electCardPo = mbrElectCardList.get(0);
        // Example: displayEquity "等级,积分" gives positions level 0 and integral 1. A null
        // displayEquity throws, which syncInfo logs.
        String[] displays = electCardPo.getDisplayEquity().split(",");
        List<String> displaysList = Arrays.asList(displays);
        UpdateMemberInfo updateMemberInfo = new UpdateMemberInfo();
        MbrElectCardMembersPOExample electCardExample = new MbrElectCardMembersPOExample();
        MbrElectCardMembersPOExample.Criteria electCardCriteria = electCardExample.createCriteria();
        electCardCriteria.andMemberCodeEqualTo(memberInfoModel.getMemberCode());
        // The member's own card is found by member code alone. Without one nothing is sent.
        List<MbrElectCardMembersPO> electCardMemberList = mbrElectCardMembersPoMapper.selectByExample(electCardExample);
        //进行消息同步
        if(Collections.isEmpty(electCardMemberList)){
            log.info("未查询到会员的电子会员卡信息:memberCode:{}",memberInfoModel.getMemberCode());
            return;
        }
        // When the member has several card rows, only the first one's WeChat card code is updated.
        MbrElectCardMembersPO mbrElectCardMembersPo = electCardMemberList.get(0);
        updateMemberInfo.setCode(mbrElectCardMembersPo.getWechatElectronicCardCode());
        updateMemberInfo.setSysBrandId(memberInfoModel.getBrandId());
        updateMemberInfo.setCard_id(electCardPo.getCardId());
        // A null type becomes 0, and 0 falls into the default branch, so it updates both integral
        // and level.
        int type = integralChangeRequestVo.getType()==null?0:integralChangeRequestVo.getType();
        //入参：1为积分变更 2为等级变更 3为同时变更积分和等级
        switch(type){
            case 1:
                electCardIntegralChange(memberInfoModel, displaysList, updateMemberInfo);
                break;
            case 2:
                electCardLevelChange(levelModel, displaysList, updateMemberInfo);
                break;
            // Case 3 falls through to default. Any type other than 1 or 2, including 4, updates
            // both fields, integral first, then level.
            case 3:
            default:
                electCardIntegralChange(memberInfoModel, displaysList, updateMemberInfo);
                electCardLevelChange(levelModel, displaysList, updateMemberInfo);
        }
        log.info("同步消息到电子会员卡:updateMemberInfo:{}",JacksonUtil.bean2Json(updateMemberInfo));
        createMembersCardServiceRpc.updateMemberIntegral(updateMemberInfo);
    }

    /**
     * 更新电子会员卡积分
     * @param memberInfoModel
     * @param displaysList
     * @param updateMemberInfo
     */
    private void electCardIntegralChange(MemberInfoModel memberInfoModel, List<String> displaysList, UpdateMemberInfo updateMemberInfo) {
        // Position of "积分" in the template's display list, or -1 when absent.
        int integralIndex = displaysList.indexOf("积分");
        // A null company code becomes "", so the comparison below simply fails instead of
        // throwing.
        String offlineCompanyCode = memberInfoModel.getOfflineCompanyCode()!=null?memberInfoModel.getOfflineCompanyCode():"";
        UpdateMemberInfo.NotifyOptional notifyOptional = new UpdateMemberInfo.NotifyOptional();
        //更新电子会员卡积分
        String countIntegral = memberInfoModel.getCountIntegral()!=null?memberInfoModel.getCountIntegral().toString():"0";
        // Positions 0, 1 and 3 are mapped. Position 0 goes to field 1, and positions 1 and 3 both
        // go to field 2. Position 2 or absence sets nothing. Example: "等级,积分" puts the total into
        // custom_field_value2.
        switch (integralIndex){
            case 0:
                // The notify flag is set only for the company code in offlineCompanyCodeHqt. Other
                // companies get a silent field update.
                if(offlineCompanyCodeHqt.equals(offlineCompanyCode)){
                    notifyOptional.setIs_notify_custom_field1(true);
                    updateMemberInfo.setNotify_optional(notifyOptional);
                }
                updateMemberInfo.setCustom_field_value1(countIntegral);
                break;
            case 1:
                if(offlineCompanyCodeHqt.equals(offlineCompanyCode)) {
                    notifyOptional.setIs_notify_custom_field2(true);
                    updateMemberInfo.setNotify_optional(notifyOptional);
                }
                updateMemberInfo.setCustom_field_value2(countIntegral);
                break;
            // Same as position 1: a third-place... position-3 entry also writes to field 2.
            case 3:
                if(offlineCompanyCodeHqt.equals(offlineCompanyCode)) {
                    notifyOptional.setIs_notify_custom_field2(true);
                    updateMemberInfo.setNotify_optional(notifyOptional);
                }
                updateMemberInfo.setCustom_field_value2(countIntegral);
                break;
            default:
        }
    }

    /**
     * 更新电子会员卡等级
     * @param levelModel
     * @param displaysList
     * @param updateMemberInfo
     */
    private void electCardLevelChange(MbrLevelModel levelModel, List<String> displaysList, UpdateMemberInfo updateMemberInfo) {
        // Uses the same position mapping as the integral method but never sets a notify flag. It
        // throws when levelModel is null.
        int levelIndex = displaysList.indexOf("等级");
        //更新电子会员卡等级
        switch (levelIndex){
            // If "等级" and "积分" map to the same field, as with positions 1 and 3, the level name
            // written here replaces the total when both are updated.
            case 0:
                updateMemberInfo.setCustom_field_value1(levelModel.getLevelName());
                break;
            case 1:
                updateMemberInfo.setCustom_field_value2(levelModel.getLevelName());
                break;
            case 3:
                updateMemberInfo.setCustom_field_value2(levelModel.getLevelName());
                break;
            default:
        }
    }

    /**
     * Runs on the caller's thread without the async pause or the transaction annotation, and goes
     * through the same syncInfo steps.
     */
    public void syncInfoChange(SyncChangeRequestVo integralChangeRequestVo) throws MemberException {
        log.info("enter syncInfoChange param:{}", JacksonUtil.bean2Json(integralChangeRequestVo));
        syncInfo(integralChangeRequestVo);
    }

    /**
     * 调用微盟触达服务
     *
     * @param memberInfoModel            会员信息
     * @param levelModel                 会员等级
     * @param integralChangeRequestVo    入参
     */
    private void wmSync(MemberInfoModel memberInfoModel,
                        MbrLevelModel levelModel,
                        SyncChangeRequestVo integralChangeRequestVo) {
        // 查询是否有绑定信息
        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
        // Channel type 2 marks a WM binding. The row must match member code, brand and company.
        example.createCriteria().andChannelTypeEqualTo(2)
                .andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                .andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
        // Any matching row enables the pushes. Its contents are not read.
        List<MbrUniversalBindChannelPo> wmMemberList = mbrUniversalBindChannelMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(wmMemberList)){
            log.info("未查询到微盟会员信息,brandId:{},phone:{}", memberInfoModel.getBrandId(), memberInfoModel.getPhone());
            return;
        }
        //微盟会员信息
        Integer memberPerfectType = 4;
        // Profile push for type 4, with gender parsed to an integer and birthday formatted as
        // yyyy-MM-dd by the hutool DateUtil.
        if (memberPerfectType.equals(integralChangeRequestVo.getType())) {
            CommonWmMemberPerfectVo perfectVo =
                    CommonWmMemberPerfectVo.builder()
                            .sysBrandId(memberInfoModel.getBrandId())
                            .phone(memberInfoModel.getPhone())
                            .gender(StringUtils.isNotBlank(memberInfoModel.getGender())?Integer.valueOf(memberInfoModel.getGender()):null)
                            .name(memberInfoModel.getName())
                            .birthday(DateUtil.format(memberInfoModel.getBirthday(), "yyyy-MM-dd"))
                            .build();
            log.info("同步到微盟会员信息:{}", JacksonUtil.bean2Json(perfectVo));
            commonWmRpc.notifyMemberPerfect(perfectVo);
        }

        // A type-1 push goes out only when the brand is not in noIntegralBrandId.
        Integer integralType = 1;
        if (integralType.equals(integralChangeRequestVo.getType())) {
            // Example: with noIntegralBrandId [12] a brand-12 member is skipped, while a brand-7
            // member passes. A change whose business type is WM_API_EXCHANGE is then still
            // skipped.
            if (CollectionUtils.isEmpty(noIntegralBrandId) || !noIntegralBrandId.contains(memberInfoModel.getBrandId())) {
                // 排除微盟积分流水
                if (!BusinessTypeEnum.WM_API_EXCHANGE.getCode().equals(integralChangeRequestVo.getIntegralChangeRequestModel().getBusinessType())) {
                    // The request's change model is passed as-is to the WM integral call. It is
                    // not rebuilt from the member row.
                    IntegralChangeRequestModel model = integralChangeRequestVo.getIntegralChangeRequestModel();
                    log.info("同步到微盟积分流水:{}", JacksonUtil.bean2Json(model));
                    commonWmRpc.notifyIntegralChange(model);
                }
            }
        }
    }
}
