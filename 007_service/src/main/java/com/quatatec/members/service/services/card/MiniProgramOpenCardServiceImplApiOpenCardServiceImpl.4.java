package com.quatatec.members.service.services.card;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.baisonBase.facade.models.mj.MjQueryMemberInfoRequestVo;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.baisonBase.facade.rpc.MjMemberServiceRpc;
import com.quatatec.centerstageservice.models.bo.HandleStoreStaffBo;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreStaffRelServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.members.facade.enums.OpenCardOperateType;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService implements MiniProgramOpenCardService {

    private static final Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImplApiOpenCardServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private RocketMQClient rocketMqClient;

    @Autowired
    private RocketMQConfig rocketMqConfig;

    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;

    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    @Value("${huairen.muyingBrandId}")
    private Long muyingBrandId;

    @Value("${huairen.yaofangBrandId}")
    private Long yaofangBrandId;

    @Value("${icrmBaison.sysCompanyId}")
    private String[] icrmBaisonCompanyIds;

    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    @Autowired
    IRedisCacheService iRedisCacheService;

    @Autowired
    private MjMemberServiceRpc mjMemberServiceRpc;

    @Autowired
    private StoreStaffRelServiceRpc storeStaffRelServiceRpc;

    /**
     * These are the source ways for which a member code in the trace may supply the store and
     * guide when the trace itself has neither.
     */
    private final String[] sourceWayArr = new String[]{"appletMbr2Task", "appletMbr2Game", "appletPayMbrCard", "appletGuide2MbrPetCard",
            "appletMbrGiftCard", "appletCouponTransfer", "wxShare", "mktGeneralizeChannel"};

    //线下登陆接口
    @Override
    protected  Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone, String openId, String unionId, Long sysCompanyId) {
        StopWatchTime.start("offlineLoginResult.connectorInterfaceTransform.getOfflineLoginResult");
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);
        memberLoginRequestVO.setOpenId(openId);
        //指定品牌改用unionId查询到的渠道openId
        if(muyingBrandId.equals(brandId) || yaofangBrandId.equals(brandId)){
            // The caller's openId is cleared first, so for these two brands the request carries
            // only the channel openId found by unionId, or none if no channel row exists.
            memberLoginRequestVO.setOpenId(null);
            MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByUnion(unionId, brandId);
            if(wxChannelModel != null){
                memberLoginRequestVO.setOpenId(wxChannelModel.getOpenId());
            }
        }
        memberLoginRequestVO.setUnionId(unionId);
        Result<MemberLoginResponseVO> result = null;
        try {
            //配置的公司走icrm会员查询接口
            if(icrmBaisonCompanyIds != null && Arrays.asList(icrmBaisonCompanyIds).contains(String.valueOf(sysCompanyId))){
                // The company list wins over the brand list. The ids are compared as strings, and
                // the phone is sent as the card number. The login request built above is used only
                // by the default branch and the log line below.
                MjQueryMemberInfoRequestVo mjQueryMemberInfoRequestVo = new MjQueryMemberInfoRequestVo();
                mjQueryMemberInfoRequestVo.setSysCompanyId(sysCompanyId);
                mjQueryMemberInfoRequestVo.setCardNo(phone);
                result = mjMemberServiceRpc.queryMemberInfo(mjQueryMemberInfoRequestVo);
            } else if(!CollectionUtils.isEmpty(this.ledengSysBrandIList) && this.ledengSysBrandIList.contains(brandId)) {//配置的品牌走单独的会员查询接口
                // A missing cache entry for the brand fails here, and the handler below turns that
                // into the connector exception.
                String brandCode = iRedisCacheService.getOnlineBrand(sysCompanyId, brandId).getBrandCode();
                result = ledengServiceRpc.queryMemberInfo(brandCode, phone);
            } else {
                result = connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
            }
        } catch (Exception e) {
            // Every failure in the three lookups becomes the same QuatatecMembersException. The
            // cause is only logged.
            log.error("connectorInterfaceTransform.getOfflineLoginResult", e);
            throw new QuatatecMembersException("连接器异常:login异常");
        }
        log.info("调用线下登录接口参数4:{}，返回结果:{}", JacksonUtil.bean2Json(memberLoginRequestVO), JacksonUtil.bean2Json(result));
        StopWatchTime.stop();
        return result;
    }

    //先查小程序渠道信息,查不到再按openId查询
    @Override
    protected WxChannelInfoModel selectWxChannelInfo(String unionId, String openId,Long brandId) {
        StopWatchTime.start("selectWxChannelInfo");
        // The lookup with 1 and no openId is tried first. The lookup by openId runs only when it
        // finds nothing.
        WxChannelInfoModel wxModel = getWxChannelInfo(unionId, null, 1,brandId);
        if (wxModel == null) {
            wxModel = getWxChannelInfo(unionId, openId, null,brandId);
        }
        StopWatchTime.stop();
        return wxModel;
    }

    //根据手机号和brandId查询会员信息
    @Override
    protected MemberInfoModel searchMemberInfoByPhoneAndBrandId(String phone, Long brandId) {
        StopWatchTime.start("searchMemberInfoByPhoneAndBrandId");
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setPhone(phone);
        searchMemberInfoModel.setBrandId(brandId);
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        StopWatchTime.stop();
        return memberInfoModel;
    }

    @Override
    protected List<MemberInfoModel> searchMemberInfoList(Long sysCompanyId, String phone) {
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setPhone(phone);
        return memberInfoMapper.queryMembersList(searchMember);
    }

    //按手机号和brandId查询会员表是否存在该用户
    @Override
    protected MemberInfoModel searchMemberInfoStageProcess(String phone, Long brandId) {
        StopWatchTime.start("searchMemberInfoStageProcess");
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setPhone(phone);
        searchMemberInfoModel.setBrandId(brandId);
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMembersListStageProcess(searchMemberInfoModel);
        StopWatchTime.stop();
        return memberInfoModel;
    }

    //拼接返回参数
    private ResponseOpenCardModel jointResponse(MemberInfoModel memberInfoModel, WxChannelInfoModel wxModel, Integer operateType, TraceRecordPOAdvised traceRecordPoAdvised,SysBrandPo masterBrandPo) {
        StopWatchTime.start("jointResponse-queryLevelBasicInfo");

        ResponseOpenCardModel responseOpenCardModel = new ResponseOpenCardModel();
        responseOpenCardModel.setErpId(memberInfoModel.getErpId());
        responseOpenCardModel.setAddress(memberInfoModel.getAddress());
        responseOpenCardModel.setAppId(wxModel.getAppId());
        responseOpenCardModel.setBirthday(memberInfoModel.getBirthday());
        responseOpenCardModel.setCardNo(memberInfoModel.getCardNo());
        responseOpenCardModel.setCardStatus(memberInfoModel.getCardStatus());
        responseOpenCardModel.setCity(memberInfoModel.getCity());
        responseOpenCardModel.setCode(0);
        responseOpenCardModel.setCountIntegral(memberInfoModel.getCountIntegral());
        responseOpenCardModel.setCounty(memberInfoModel.getCounty());
        responseOpenCardModel.setGender(memberInfoModel.getGender());
        responseOpenCardModel.setHeadPortraits(memberInfoModel.getHeadPortraits());
        responseOpenCardModel.setLevelId(memberInfoModel.getLevelId());
        responseOpenCardModel.setLevelName(memberInfoModel.getLevelName());
        responseOpenCardModel.setMemberCode(memberInfoModel.getMemberCode());
        responseOpenCardModel.setMessage("开卡成功");
        responseOpenCardModel.setName(memberInfoModel.getName());
        responseOpenCardModel.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        responseOpenCardModel.setOpenCardTime(memberInfoModel.getOpenCardTime());
        responseOpenCardModel.setOpenId(memberInfoModel.getWxOpenId());
        responseOpenCardModel.setOperateType(operateType);
        responseOpenCardModel.setPhone(memberInfoModel.getPhone());
        responseOpenCardModel.setProvince(memberInfoModel.getProvince());
        responseOpenCardModel.setUnionId(memberInfoModel.getWxUnionId());
        responseOpenCardModel.setWxNick(wxModel.getWxNick());

        // For example, an open-card time on 5 March gives a date-only string in the DateUtil.ymd
        // pattern.
        String inviteRegisterTime = DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd);
        responseOpenCardModel.setInviteRegisterTime(inviteRegisterTime);
        responseOpenCardModel.setCardNumber(memberInfoModel.getCardNo());
        responseOpenCardModel.setOpenCardGuideId(memberInfoModel.getOpenCardGuideId());
        responseOpenCardModel.setServiceGuideId(memberInfoModel.getServiceGuideId());
        responseOpenCardModel.setServiceStoreId(memberInfoModel.getServiceStoreId());
        responseOpenCardModel.setCardUseStatus(memberInfoModel.getCardUseStatus());

        if (memberInfoModel.getLevelId() != null) {
            // The looked-up level name is also written back into memberInfoModel. The background
            // publish below depends on this, so the lookup must stay before the thread starts.
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
            if (mbrLevelModel != null) {
                responseOpenCardModel.setNowLevelMember(mbrLevelModel.getLevelName());
                memberInfoModel.setLevelName(mbrLevelModel.getLevelName());
            }
        }
        StopWatchTime.stop();
        responseOpenCardModel.setStoresName(getSoreName(memberInfoModel.getServiceStoreId()));
        responseOpenCardModel.setRecommendMemberCode(memberInfoModel.getRecommendMemberCode());
        // Publishing and task notification run on a new thread after the response is returned.
        // Their failures never reach the caller, and later changes to memberInfoModel or the
        // response by the caller may be seen there. traceRecordPoAdvised must be non-null, because
        // it is read inside the thread.
        new Thread(() -> {
            publishMbrInfo2Mq(memberInfoModel, wxModel, operateType, traceRecordPoAdvised.getTraceRecordPO(), masterBrandPo);
            notifyActivityTaskAndSendMessage(responseOpenCardModel);
        }).start();

        return responseOpenCardModel;
    }

    private String getSoreName(Long getServiceStoreId) {
        StopWatchTime.start("jointResponse-getSysStoreById");
        String storeName = "";
        // Null and 0 both mean no service store. They skip the RPC and yield an empty name, as
        // does a store the RPC cannot find.
        if (getServiceStoreId != null && getServiceStoreId != 0) {
            SysStoreVo storeVo = storeServiceRpc.getSysStoreById(getServiceStoreId).getData();
            if (storeVo != null) {
                storeName = storeVo.getStoreName();
            }
        }
        StopWatchTime.stop();
        return storeName;
    }

    /**
     * A usable trace takes precedence over shareMemberCode. With neither, an empty object is
     * returned, never null.
     */
    private TraceRecordPOAdvised getTraceRecordPoAdvised(TraceRecordPO traceRecordPo, Long sysCompanyId, Long sysBrandId, String shareMemberCode) {
        TraceRecordPOAdvised traceRecordPoAdvised = new TraceRecordPOAdvised();
        if (!traceIsNull(traceRecordPo)) {// 如果trace中有值
            log.info("traceRecordPo:{}", JacksonUtil.bean2Json(traceRecordPo));
            JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
            // String.valueOf turns a missing source_way into the text "null". It is not blank, is
            // not in sourceWayArr, and is stored as the source way.
            String sourceWay = String.valueOf(obj.get("source_way"));
            Object storeId = obj.get("storeId");
            Object guideId = obj.get("guideId");
            //策略TRACE门店 员工需处于入职状态
            ResponseData<HandleStoreStaffBo> handleStoreStaffBoRes = this.storeStaffRelServiceRpc.handleStoreStaffStatusValid(sysCompanyId,sysBrandId,
                    storeId != null ? Long.valueOf(storeId.toString().trim()) : null, guideId != null ? Long.valueOf(guideId.toString().trim()) : null);
            log.info("转化handleStoreStaffBoRes:{}", JacksonUtil.bean2Json(handleStoreStaffBoRes));
            //存在门店信息为历史门店 则转化门店员工信息
            if(handleStoreStaffBoRes != null && handleStoreStaffBoRes.getData() != null && handleStoreStaffBoRes.getData().getNewSysStoreId() != null){
                // A historical store is replaced by its new store and staff ids. The closed-store
                // and departed-staff checks below are then skipped.
                HandleStoreStaffBo handleStoreStaffBo = handleStoreStaffBoRes.getData();
                storeId = handleStoreStaffBo.getNewSysStoreId();
                guideId = handleStoreStaffBo.getNewSysStaffId();
            }
            else{
                //traceId中的guideId与storeId若已失效则作废
                if(storeId != null){
                    StoreCacheDto onlineStore = iRedisCacheService.getOnlineStore(sysBrandId, Long.parseLong(storeId.toString().trim()));
                    // A store missing from the cache or with status 0 is dropped. The guide check
                    // below works the same way, independently.
                    if(onlineStore == null || onlineStore.getStatus() == 0){
                        log.info("trace信息中店铺已关店");
                        storeId = null;
                    }
                }
                if(guideId != null){
                    StaffCacheDto onlineStaff = iRedisCacheService.getOnlineStaff(sysCompanyId, Long.parseLong(guideId.toString().trim()));
                    if(onlineStaff == null || onlineStaff.getStatus() == 0){
                        log.info("trace信息中导购已离职");
                        guideId = null;
                    }
                }
            }
            List<String> sourceWayList = Arrays.stream(sourceWayArr).collect(Collectors.toList());
            // The snake_case key is preferred. camelCase is the fallback.
            Object member_code = obj.get("member_code");
            if (null == member_code) {
                member_code = obj.get("memberCode");
            }
            //trace中没有店铺&导购&来源方式是定义的几种情况&会员不为空
            if (null == storeId && null == guideId && null != member_code && StringUtils.isNotBlank(sourceWay) && sourceWayList.contains(sourceWay)) {
                // This runs only when both store and guide are absent after the checks above. If
                // just one survived, the else branch keeps it and the other stays null.
                this.openCardGetStoreAndGuide(sysCompanyId, sysBrandId, member_code.toString(), traceRecordPoAdvised);
            } else {
                traceRecordPoAdvised.setStoreId(storeId != null ? Long.valueOf(Long.parseLong(storeId.toString().trim())) : null);
                traceRecordPoAdvised.setGuideId(guideId != null ? Long.valueOf(Long.parseLong(guideId.toString().trim())) : null);
            }
            traceRecordPoAdvised.setTraceRecordPO(traceRecordPo);
            traceRecordPoAdvised.setSourceWay(sourceWay);
            log.info("traceRecordPoAdvised:{}", JacksonUtil.bean2Json(traceRecordPoAdvised));
        } else if(StringUtils.isNotBlank(shareMemberCode)){// 如果trace没有数据,就判断是否是分享过来开卡的
            // The source way is set before the lookup, so a share-based open card is always tagged
            // wxShare.
            traceRecordPoAdvised.setSourceWay("wxShare");
            this.openCardGetStoreAndGuide(sysCompanyId, sysBrandId, shareMemberCode, traceRecordPoAdvised);
        }
        log.info("traceRecordPoAdvised:{}", JacksonUtil.bean2Json(traceRecordPoAdvised));
        return traceRecordPoAdvised;
    }

    private void publishMbrInfo2Mq(MemberInfoModel memberInfoModel, WxChannelInfoModel wxModel, Integer operateType, TraceRecordPO traceRecordPo,SysBrandPo masterBrandPo) {
        log.info("publishMbrInfo2Mq wxModel:{}", JacksonUtil.bean2Json(wxModel));
        // An already-opened card publishes nothing. operateType must be non-null, since intValue
        // is called on it.
        if (OpenCardOperateType.ALREADY_OPEN_CARD.getCode() == operateType.intValue()) {
            log.info("publishMbrInfo2Mq operateType为0,union_id = {}", wxModel.getUnionId());
            return;
        }
        // Without a unionId, neither the business-type merge nor any message is sent.
        if (StringUtils.isBlank(wxModel.getUnionId())) {
            log.error("开卡之后调用publishMbrInfo2MQ发送mq方法,unionid为空,无法完成后续操作");
            return;
        }

        //更新mbr_grade_set_business_type
        mergeBizTypeByUnionId(memberInfoModel, wxModel.getUnionId(), wxModel.getAppId(), traceRecordPo);

        //会员发送开卡或者绑定消息
        PushMbrModel pushMbrModel = createPushMbrModel(memberInfoModel, wxModel, operateType, traceRecordPo,masterBrandPo);
        log.info("pushMbrModel:{}", JacksonUtil.bean2Json(pushMbrModel));

        if (memberInfoModel.getBirthday() != null){
            // The birthday is set on the shared push model before the birthday message. It is then
            // also carried in the open or bind message serialised below.
            pushMbrModel.setBirthday(memberInfoModel.getBirthday());
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }
        Message message = new Message();
        message.setBody(JacksonUtil.bean2Json(pushMbrModel).getBytes());
        if (OpenCardOperateType.BIND_CARD.getCode() == operateType.intValue()) {
            message.setTopic(rocketMqConfig.rmqBindTopic);
            message.setTag(rocketMqConfig.rmqBindTag);
        }
        if (OpenCardOperateType.REGISTER_CARD.getCode() == operateType.intValue()) {
            message.setTopic(rocketMqConfig.rmqRegisteredTopic);
            message.setTag(rocketMqConfig.rmqRegisteredTag);
        }
        this.push(message);
    }

    /**
     * Send failures and null results are only logged. The open-card flow never sees them.
     */
    private void push(Message message) {
        try {
            SendResult sendResult = rocketMqClient.sendMessage(message);
            if (null == sendResult) {
                log.error("sendResult返回为空,推送mq失败!");
            }
        }catch (Exception e){
            log.error("开卡业务之后,解耦业务,组装数据发布MQ消息publishMbrInfo2MQ方法发送失败！" + e);
        }
    }

    private boolean traceIsNull(TraceRecordPO traceRecordPo) {
        // A trace counts as absent when the object, its id, or its value is missing, when the id
        // is 0, or when the value is blank.
        if (null == traceRecordPo || null == traceRecordPo.getTraceId() || 0L == traceRecordPo.getTraceId() || StringUtils.isBlank(traceRecordPo.getTraceValue())) {
            return true;
        }
        return false;
    }
}
