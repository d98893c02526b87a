/*
 * Handles opening a member card from the WeChat mini program. openCard rejects a repeat request
 * for the same appId and unionId, checks the request and resolves the public account. It then
 * makes sure the unionId and phone are not tied to other members, and picks one of two flows from
 * the company's stageProcess setting. newOpenCardx looks for the member online first, then tries
 * an offline login, and registers offline before inserting online when both miss.
 * newOpenCardProcess writes online first and can copy a record from another brand of the group;
 * mbrCorpAttributeDelegate.opsOffline handles the offline side. Every successful path ends in
 * jointResponse, which builds the reply and, on a new thread, publishes the member to RocketMQ and
 * sends bind or register messages. A TraceRecordPOAdvised, built from the scene trace or a share
 * code, carries the source way, store and guide that decide store and guide assignment throughout.
 */
package com.quatatec.members.service.services.card;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.baisonBase.facade.rpc.MjMemberServiceRpc;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreStaffRelServiceRpc;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.constants.SysResponseEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.bo.MemberOpenCardMutualValidationBo;
import com.quatatec.members.facade.models.bo.MemberOpenCardWxChannelMutualValidationBo;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.yw.CrmOpenCardNotify2YZAndNXServiceImpl;
import com.quatatec.members.service.services.centerstage.CenterStageInvoke;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.services.mq.RecruitDataSendMessage;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.services.outer.MessageInterfaceTransform;
import com.quatatec.members.service.services.outer.WeChatInterfaceTransform;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.mktcenterservice.rpc.ActivityGoldenStatisticsServiceRpc;
import com.quatatec.mktcenterservice.rpc.ActivityStatisticsServiceRpc;
import com.quatatec.mktcenterservice.rpc.MktTaskMbrDefRpc;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.redisutils.RedisTemplateService;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;
import com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.yanzhiwu.NotifyOpenCard2NXAndYZRequestVO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.service.tools.UUIDUtil;
import java.util.Optional;
import org.springframework.dao.DuplicateKeyException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.baisonBase.facade.models.mj.MjQueryMemberInfoRequestVo;
import com.quatatec.centerstageservice.models.bo.HandleStoreStaffBo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.members.facade.enums.OpenCardOperateType;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import org.apache.commons.lang3.exception.ExceptionUtils;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.mktcenterservice.models.bo.ActivityGoldenStatisticsBo;
import java.util.Collections;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import java.text.SimpleDateFormat;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import lombok.extern.slf4j.Slf4j;
import com.quatatec.members.facade.enums.MemberTypeEnum;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.mktcenterservice.models.vo.MktTaskMbrDefVO;
import org.springframework.beans.BeanUtils;

/**
 * 小程序开卡入口实现
 **/
/**
 * @Description:微信小程序开卡
 */
@Slf4j
@RestController
public class MiniProgramOpenCardServiceImpl
        extends AbstractApiOpenCardService
        implements MiniProgramOpenCardService {
    private static final Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImpl.class);
    @Autowired
    private WxChannelInfoMapper wxChannelMapper;
    @Autowired
    private CrmOpenCardNotify2YZAndNXServiceImpl crmOpenCardNotify2YZAndNXService;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MessageInterfaceTransform messageInterfaceTransform;
    @Autowired
    private WeChatInterfaceTransform weChatInterfaceTransform;
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private FetchUtil fetchUtil;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private ActivityStatisticsServiceRpc activityStatisticsServiceRpc;
    @Autowired
    private ActivityGoldenStatisticsServiceRpc activityGoldenStatisticsServiceRpc;
    @Autowired
    private CenterStageInvoke centerStageInvoke;
    @Autowired
    private RecruitDataSendMessage recruitDataSendMessage;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private RocketMQClient rocketMqClient;
    @Autowired
    private RocketMQConfig rocketMqConfig;
    @Autowired
    private CoreTraceFeign coreTraceFeign;
    /**
     * Shared helper for brand and company lookups, offline brand and company codes, friend
     * updates, store and guide code filling, and the offline step of the online-first flow.
     */
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;
    /**
     * Store cache read by the service store check in updateMemberInfoWhenOnlineExistAndNotBind.
     * iRedisCacheService below has the same type and serves the trace checks and the brand lookup
     * in offlineLoginResult.
     */
    @Autowired
    private IRedisCacheService redisCacheService;
    /**
     * Holds the short-lived guard key that openCard uses to reject overlapping opens for one appId
     * and unionId pair.
     */
    @Autowired
    private RedisTemplateService<String, String> redisTemplateService;
    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;

    /**
     * Brands whose bind paths write only the WeChat ids back offline. The property is a
     * comma-separated id list that SpEL splits and Spring converts to Long values.
     */
    @Value("#{'${UR.sysBrandId}'.split(',')}")
    private List<Long> urBrandId;

    /**
     * Together with yaofangBrandId, a brand for which the offline login and registration send the
     * channel openId found by unionId instead of the request's openId. Both brands also take the
     * id-only offline write-back after a bind.
     */
    @Value("${huairen.muyingBrandId}")
    private Long muyingBrandId;

    @Value("${huairen.yaofangBrandId}")
    private Long yaofangBrandId;

    /**
     * Offline brand codes for which memberExistsOnline runs a second store and guide update after
     * binding an existing member.
     */
    public static final String[] BRAND_CODES={"361JT","361DZ","361ET","361CQ"};
    /**
     * Brand whose offline write-back after a bind sends the literal "Y" as both openId and
     * unionId.
     */
    @Value("${shanglin.yingheBrandId}")
    private Long yingheBrandId;

    /**
     * Company ids sent to mjMemberServiceRpc for offline login and registration. They are compared
     * as strings against String.valueOf(sysCompanyId), and this list is checked before
     * ledengSysBrandIList.
     */
    @Value("${icrmBaison.sysCompanyId}")
    private String[] icrmBaisonCompanyIds;

    /**
     * Brands sent to ledengServiceRpc for offline login and registration when their company is not
     * in icrmBaisonCompanyIds.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Brand that triggers crmOpenCardNotify2YZAndNXService after a new member is created, in both
     * newOpenCardx and memberNotExistsOnline.
     */
    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;
    /**
     * Cache of online stores, staff and brands. getTraceRecordPoAdvised uses it to drop closed
     * stores and inactive staff, and offlineLoginResult uses it to get the brand code.
     */
    @Autowired
    IRedisCacheService iRedisCacheService;

    @Autowired
    private MjMemberServiceRpc mjMemberServiceRpc;

    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;

    @Autowired
    private MktTaskMbrDefRpc mktTaskMbrDefRpc;
    @Autowired
    private StoreStaffRelServiceRpc storeStaffRelServiceRpc;
    /**
     * saveChannelSourceRecord is called at each point where a member is bound or created. It
     * records a source key such as "$biz_mall_centerstage" with a flag value.
     */
    @Autowired
    private StandardOpenCardService standardOpenCardService;
    /**
     * Source ways for which a trace with no usable store or guide falls back to the referring
     * member's own store and guide. For an existing member these ways, plus scan and guide-friend,
     * also allow moving the service store and guide during a bind.
     */
    private final String[] sourceWayArr = {"appletMbr2Task","appletMbr2Game","appletPayMbrCard","appletGuide2MbrPetCard","appletMbrGiftCard","appletCouponTransfer","wxShare","mktGeneralizeChannel"};


    /**
     * Returns the reply of newOpenCardx or newOpenCardProcess. Any failed check throws
     * QuatatecMembersException with a message meant for the user.
     */
    public ResponseOpenCardModel openCard(@RequestBody RequestOpenCardModel requestOpenCardModel) throws QuatatecMembersException {
        log.info("enter openCard method ! param:{}", JacksonUtil.bean2Json(requestOpenCardModel));
        //防重判断
        String key = "openCard:" + requestOpenCardModel.getAppId() + ":" + requestOpenCardModel.getUnionId();
        // setIfAbsent lets only the first request for this appId and unionId pair go on; an
        // overlapping or repeated request fails here before any lookup. A null appId becomes the
        // text "null" in the key through string concatenation.
        if (!redisTemplateService.setIfAbsent(key, "1")) {
            log.info("开卡防重被触发,key : {}", key);
            throw new QuatatecMembersException("已请求,请稍等！");
        }
        // Gives the guard an expiry of 20000, in whatever unit RedisTemplateService uses. The key
        // is not deleted in the finally block, so the same pair stays blocked until it expires,
        // even after this call returns or throws.
        redisTemplateService.stringSetValueAndExpireTime(key, "1", 20000L);
        try {
            // StopWatchTime keeps timing state for this call. init here pairs with pretty and
            // destroy in finally, and each start and stop in the helpers adds a named segment.
            StopWatchTime.init(log);
            //参数校验
            validationData(requestOpenCardModel);

            // 获取公众号开卡参数
            StopWatchTime.start("getWxPublicPOByAppId");
            WxPublicPO wxPublicPo = null;
            // appId wins when both are present. The brand id is used only without an appId, a case
            // validationData allows when sysBrandId is set.
            if (StringUtils.isNotBlank(requestOpenCardModel.getAppId())) {
                wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(requestOpenCardModel.getAppId());
            } else {
                wxPublicPo = weChatInterfaceTransform.getWxPublicPoByBrandId(requestOpenCardModel.getSysBrandId());
            }
            StopWatchTime.stop();
            // The public account supplies the company and brand ids for every later step, so the
            // call stops here when none is found.
            if (wxPublicPo == null) {
                log.error("根据appid查询不到wxpublicpo");
                throw new QuatatecMembersException("网络异常，请稍后重试");
            }

            //判断unionId与手机号互斥性
            validationMemberByUnionIDAndPhone(requestOpenCardModel.getUnionId(),requestOpenCardModel.getPhone(),wxPublicPo.getSysBrandId());

            SysCompanyPo sysCompanyPo = getSysCompanyPo(wxPublicPo.getSysCompanyId());
            // A company whose stageProcess equals MemberConstant.STAGEPROCESS takes the
            // online-first newOpenCardProcess. A null or any other value takes newOpenCardx, which
            // tries the offline login first.
            if (sysCompanyPo.getStageProcess() == null || sysCompanyPo.getStageProcess().intValue() != MemberConstant.STAGEPROCESS.intValue()) {
                return newOpenCardx(requestOpenCardModel, wxPublicPo);
            }
            log.info("newOpenCardProcess param:{},{}", JacksonUtil.bean2Json(requestOpenCardModel), JacksonUtil.bean2Json(wxPublicPo));
            return newOpenCardProcess(requestOpenCardModel, wxPublicPo);
        } finally {
            // Runs on every exit, including exceptions, so this call's timing is printed and its
            // state released even when a step throws.
            StopWatchTime.pretty();
            StopWatchTime.destroy();
        }
    }

    /**
     * 判断unionId与手机号互斥性
     * @param unionId 微信唯一标识
     * @param phone 手机号
     * @param sysBrandId 品牌id
     * */
    private void validationMemberByUnionIDAndPhone(String unionId,String phone,Long sysBrandId){
        // Finds this brand's members by unionId alone. More than one match means the WeChat
        // account already spans several members, and the request is rejected. phone and unionId
        // are non-blank here because openCard ran validationData first.
        List<MemberOpenCardMutualValidationBo> unionIdBindMemberList = memberInfoMapper.selectUnionIdOrPhoneBindMemberList(unionId,null,sysBrandId);
        if (!CollectionUtils.isEmpty(unionIdBindMemberList)&&unionIdBindMemberList.size() > 1){
            log.info("当前微信号已绑定其他手机号,请联系客服处理,unionIdBindMemberList{}",JacksonUtil.bean2Json(unionIdBindMemberList));
            throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前微信号已绑定其他手机号,请联系客服处理");
        }
        // With exactly one unionId match, its phone must equal the requested phone. Example:
        // unionId U is bound to a member with phone P2 and the request has phone P1, so it is
        // rejected with the binding-failure code. An empty list goes on to the phone checks.
        if (!CollectionUtils.isEmpty(unionIdBindMemberList)&&!phone.equals(unionIdBindMemberList.get(0).getPhone())){
            log.info("当前微信号已绑定其他手机号,请联系客服处理,unionIdBindMemberList{}",JacksonUtil.bean2Json(unionIdBindMemberList));
            throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前微信号已绑定其他手机号,请联系客服处理");
        }else {
            // 校验手机号绑定的的其他微信号
            List<MemberOpenCardMutualValidationBo> phoneBindMemberList = memberInfoMapper.selectUnionIdOrPhoneBindMemberList(null,phone,sysBrandId);
            // Runs the same checks from the phone side. Several members on this phone are
            // rejected, and so is a single member whose stored unionId is set and differs. A blank
            // stored unionId passes, so a member known only by phone can be bound.
            if (!CollectionUtils.isEmpty(phoneBindMemberList)&&phoneBindMemberList.size() > 1){
                log.info("当前手机号已绑定其他微信号,请联系客服处理,phoneBindMemberList{}",JacksonUtil.bean2Json(phoneBindMemberList));
                throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前手机号已绑定其他微信号,请联系客服处理");
            }
            if (!CollectionUtils.isEmpty(phoneBindMemberList)&& StringUtils.isNotBlank(phoneBindMemberList.get(0).getWxUnionId())&&!unionId.equals(phoneBindMemberList.get(0).getWxUnionId())){
                log.info("当前手机号已绑定其他微信号,请联系客服处理,phoneBindMemberList{}",JacksonUtil.bean2Json(phoneBindMemberList));
                throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前手机号已绑定其他微信号,请联系客服处理");
            }
            //查询会员其他绑定的渠道信息
            if (!CollectionUtils.isEmpty(phoneBindMemberList)){
                MemberOpenCardMutualValidationBo memberOpenCardMutualValidationBo = phoneBindMemberList.get(0);
                // Loads that member's WeChat channel rows by member code and brand. An empty list
                // ends the check successfully.
                List<MemberOpenCardWxChannelMutualValidationBo> memberWxChannelList = wxChannelMapper.selectUnionIdOrMemberCodeBindChannelList(null,memberOpenCardMutualValidationBo.getMemberCode(),memberOpenCardMutualValidationBo.getBrandId());
                if (CollectionUtils.isEmpty(memberWxChannelList)){
                    log.info("当前手机号对应会员绑定的微信渠道信息为空");
                    return;
                }
                // Any channel row with a non-blank unionId other than the requested one means the
                // phone's member is already bound through another WeChat account. Rows with a
                // blank unionId are ignored. Example: rows with unionIds U and blank, request U,
                // passes; rows U2 and U, request U, is rejected.
                List<MemberOpenCardWxChannelMutualValidationBo> memberOtherWxChannelList =memberWxChannelList.stream().filter(x -> StringUtils.isNotBlank(x.getUnionId())&&!unionId.equals(x.getUnionId())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(memberOtherWxChannelList)){
                    log.info("当前手机号已绑定其他微信号渠道,请联系客服处理,memberOtherWxChannelList{}",JacksonUtil.bean2Json(memberOtherWxChannelList));
                    throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前手机号已绑定其他微信号渠道,请联系客服处理");
                }
            }
        }
    }

    @Override
    public ResponseData<ResponseOpenCardModel> openCardV(@RequestBody RequestOpenCardModel requestOpenCardModel) {
        // Wraps openCard's reply in a success ResponseData. Exceptions from openCard pass through
        // unchanged.
        return ResponseUtil.getSuccessData(openCard(requestOpenCardModel));
    }

    /**
     * Flow that tries the offline login first. It replies with operateType 0 when the online
     * member already holds a bound card, 1 when an existing online or offline member is bound, and
     * 2 when a new member is registered offline and then inserted online. An offline refusal is
     * returned as a reply carrying OPEN_CARD_ERROR and the connector's message instead of an
     * exception.
     */
    public ResponseOpenCardModel newOpenCardx(RequestOpenCardModel requestOpenCardModel, WxPublicPO wxPublicPo) throws QuatatecMembersException {
        //查询渠道
        WxChannelInfoModel wxModel = selectWxChannelInfo(requestOpenCardModel.getUnionId(), requestOpenCardModel.getOpenId(), wxPublicPo
                .getSysBrandId());

        //查询线上
        MemberInfoModel memberInfoModel = searchMemberInfoByPhoneAndBrandId(requestOpenCardModel.getPhone(), wxPublicPo.getSysBrandId());
        StopWatchTime.start("memberSysMapper.selectByBrandId");
        // The card system must define newLevelId because new members start at that level. Without
        // it, or without a card system for the brand, the call stops before anything is written.
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(wxPublicPo.getSysBrandId());
        StopWatchTime.stop();
        if (membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            log.error("crm异常:会员卡体系信息未配置!");
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        // The scene trace is read by the channel row's unionId. getSceneInstance may return null
        // or an empty record, and getTraceRecordPoAdvised treats both as no trace.
        TraceRecordPO traceRecordPo = getSceneInstance(wxModel.getUnionId(), wxModel.getSysCompanyId(), wxModel.getBrandId());
        TraceRecordPOAdvised traceRecordPoAdvised = getTraceRecordPoAdvised(traceRecordPo, wxModel.getSysCompanyId(),
                wxModel.getBrandId(), requestOpenCardModel.getShareMemberCode());
        // Online hit: either refresh only the WeChat ids and reply with operateType 0, or bind the
        // existing record and reply with operateType 1.
        if (memberInfoModel != null) {//线上存在
            log.info("查询当前会员线上是否存在，线上会员信息:{}", JacksonUtil.bean2Json(memberInfoModel));
            // Already bound means cardStatus is ALREADY_BIND_CARD, or the card was opened through
            // WeChat and the WeChat code is listed in allChannelIds. Both need a non-null open
            // channel and card status.
            if (memberInfoModel.getOpenCardChannelId() != null && memberInfoModel.getCardStatus() != null &&
                (memberInfoModel.getCardStatus().intValue() == CardStatusEnum.ALREADY_BIND_CARD.getCode().intValue() || checkWxOpenCardChannelBindStatus(memberInfoModel))) {
                log.info("线上存在会员信息，直接返回：openCardChannelId:{},cardStatus:{}",
                    memberInfoModel.getOpenCardChannelId(), memberInfoModel.getCardStatus());
                // Marks the shared request object so later readers can tell the member already
                // existed.
                requestOpenCardModel.setIsExist(true);
                //只更新WX_UNIONID,WX_OPENID,不修改渠道信息
                MemberInfoModel updateRecord = new MemberInfoModel();
                // A sparse record with only the member code and WeChat ids, so the update changes
                // nothing but those two ids and leaves card and channel fields as stored.
                updateRecord.setMemberCode(memberInfoModel.getMemberCode());
                updateRecord.setWxUnionId(requestOpenCardModel.getUnionId());
                updateRecord.setWxOpenId(requestOpenCardModel.getOpenId());
                memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord, new HashMap<>());

                // The in-memory model gets the same ids, so updateWxChannelInfo, the friend update
                // and the reply all use the new binding.
                memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
                memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
                updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
                updateFriend(memberInfoModel);//好友逻辑
                return jointResponse(memberInfoModel, wxModel, 0, traceRecordPoAdvised, null);
            }
            log.info("会员信息已存在，但未绑卡");
            // Fills in the WeChat ids and profile, works out the card status and service store and
            // guide, updates the row and pushes changes offline. The returned model is the updated
            // one used for the rest of this branch.
            memberInfoModel = updateMemberInfoWhenOnlineExistAndNotBind(memberInfoModel, requestOpenCardModel, wxModel, membersSysModel,
                    traceRecordPoAdvised);
            // newOpenCardx passes 1 as the last argument when binding an existing online or
            // offline member, and 0 after a new registration.
            recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,1L);
            updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
            updateFriend(memberInfoModel);//好友逻辑
            //返回
            return jointResponse(memberInfoModel, wxModel, 1, traceRecordPoAdvised, null);
        }
        log.info("线上不存在会员信息，调用线下登录");
        //线上没数据,调用线下登录
        Result<MemberLoginResponseVO> result = offlineLoginResult(wxPublicPo.getSysBrandId(), requestOpenCardModel.getPhone(),
                requestOpenCardModel.getOpenId(), requestOpenCardModel.getUnionId(), wxPublicPo.getSysCompanyId());
        // offlineLoginResult already turns exceptions into QuatatecMembersException, so null here
        // means the chosen service returned no result.
        if (result == null) {
            throw new QuatatecMembersException("连接器异常，请稍后重试");
        }
        // The success code means the phone is a member offline. offlineExist inserts a bound
        // online copy built from the offline data, and the reply has operateType 1.
        if (result.getCode().intValue() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode()) {//登录成功
            MemberLoginResponseVO memberLoginResponseVO = result.getData();
            memberInfoModel = offlineExist(requestOpenCardModel, memberLoginResponseVO, wxModel, membersSysModel, traceRecordPoAdvised);
            log.info("20231201新渠道来源");
            // Records "$biz_mall_centerstage" as a channel source for the member created from the
            // offline login.
            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(
                    memberInfoModel.getSysCompanyId(),
                    memberInfoModel.getBrandId(),
                    memberInfoModel.getMemberCode(),
                    "$biz_mall_centerstage",
                    1,
                    new Date()
            ));
            recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,1L);
            updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
            updateFriend(memberInfoModel);//好友逻辑
            return jointResponse(memberInfoModel, wxModel, 1, traceRecordPoAdvised, null);
        }
        // OPEN_CARD_ERROR is a refusal meant for the user, so it becomes a normal reply with that
        // code and the connector's message rather than an exception. Nothing has been written at
        // this point.
        if (result.getCode().intValue() == MemberConstant.OPEN_CARD_ERROR.intValue()) {//登录失败返回拒绝原因
            log.info("开卡状态:9000");
            ResponseOpenCardModel responseOpenCardModel = new ResponseOpenCardModel();
            responseOpenCardModel.setCode(MemberConstant.OPEN_CARD_ERROR);
            responseOpenCardModel.setMessage(result.getMessage());
            return responseOpenCardModel;
        }
        // Only REGISTER_CARD, meaning the phone is unknown offline, goes on to registration. Any
        // other code throws with the connector's message.
        if (MemberConstant.REGISTER_CARD.intValue() == result.getCode().intValue()) {
            log.info("线下不存在继续开卡");
        } else {
            throw new QuatatecMembersException("连接器异常:" + result.getMessage());
        }
        //线下不存在，调用线下注册和线上新增
        log.info("线下不存在,调用线下注册！");
        // Guide-friend and QR-scan traces that kept a store use the QR builder, which takes the
        // open and service store straight from the trace. Every other request uses the
        // mini-program builder, which falls back to the card system's default store and guide.
        if(("wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay()) || "scanqrcode".equals(traceRecordPoAdvised.getSourceWay()))
            && traceRecordPoAdvised.getStoreId()!=null){
            //线上数据注册前组装
            memberInfoModel = onlineAndQrCodeBeforeRegister(requestOpenCardModel, wxModel, membersSysModel, traceRecordPoAdvised);
        }else{
            //线上数据注册前组装
            memberInfoModel = onlineAndMiniProgramBeforeRegister(requestOpenCardModel, wxModel, membersSysModel, traceRecordPoAdvised);
        }
        //线下注册
        MemberOpenCardResponseVO memberOpenCardResponseVO = registerToOffline(memberInfoModel);
        //线上开卡后
        onlineAfterRegister(memberOpenCardResponseVO, memberInfoModel);
        // Offline registration runs before the online insert, so the online row takes the erpId
        // and card number the offline system assigned. A failed registration throws before
        // anything is inserted online.
        log.info("20231201新渠道来源");
        // A newly registered member gets two channel-source records: "$biz_mall_centerstage" with
        // flag 0 and "$biz_offline_store" with flag 1.
        standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(
                memberInfoModel.getSysCompanyId(),
                memberInfoModel.getBrandId(),
                memberInfoModel.getMemberCode(),
                "$biz_mall_centerstage",
                0,
                new Date()
        ));
        log.info("20231201新渠道来源");
        standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(
                memberInfoModel.getSysCompanyId(),
                memberInfoModel.getBrandId(),
                memberInfoModel.getMemberCode(),
                "$biz_offline_store",
                1,
                new Date()
        ));
        // Counts the registration against the channel's QR code when the channel row carries one.
        invokeQrChannel(wxModel.getChannel());

        //触发拉新任务
        recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,0L);
        //更新微信渠道信息
        updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
        //触发活动
        invokeActivity(memberInfoModel);

        updateFriend(memberInfoModel);//好友逻辑

        // Extra processing for referrals runs only when the request names a recommending member.
        if (StringUtils.isNotBlank(requestOpenCardModel.getRecommendMemberCode())) {
            asyncEsAndDbSaveService.postProcessAfterOpenCard(memberInfoModel,requestOpenCardModel);
        }
        //通知外部系统开卡
        if (memberInfoModel.getBrandId().equals(ywSysBrandId)){
            String offlineStaffId = null;
            if(StringUtils.isNotBlank(memberInfoModel.getOpenCardGuideCode())){
                ResponseData<SysStaffPo> staffInfoByCode = staffServiceRpc.getStaffInfoByCode(memberInfoModel.getOpenCardGuideCode(), memberInfoModel.getSysCompanyId());
                if (staffInfoByCode!=null && staffInfoByCode.getData()!=null){
                    offlineStaffId = staffInfoByCode.getData().getStaffId();
                }else {
                    log.info("MiniProgramOpenCardServiceImpl#newOpenCardx#找不到会员服务导购信息");
                }
            }
            NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO = NotifyOpenCard2NXAndYZRequestVO.builder()
                    .offlineStaffId(offlineStaffId)
                    .source(OpenCardChannelEnum.WECHAT_CHANNEL.getCode())
                    .build();
            log.info("MiniProgramOpenCardServiceImpl#newOpenCardx#notifyOpenCardAsyc");
            crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZAndNX(memberInfoModel,openCard2NXAndYZRequestVO);
        }

        // operateType 2 marks a new registration, which publishMbrInfo2Mq sends to the registered
        // topic.
        return jointResponse(memberInfoModel, wxModel, 2, traceRecordPoAdvised, null);
    }

    /**
     * True when the card was opened through WeChat and the WeChat code is in the comma-separated
     * allChannelIds. Example with codes O and W: open channel W and allChannelIds "O,W" gives
     * true; open channel W with only "O" listed gives false. The caller must make sure
     * openCardChannelId is not null.
     */
    private boolean checkWxOpenCardChannelBindStatus(MemberInfoModel memberInfoModel) {
        return memberInfoModel.getOpenCardChannelId().intValue() == OpenCardChannelEnum.WECHAT_CHANNEL.getCode().longValue() &&
            StringUtils.isNotBlank(memberInfoModel.getAllChannelIds()) && new ArrayList<>(Arrays.asList(StringUtils.split(memberInfoModel.getAllChannelIds(), ","))).contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
    }

    /**
     * Reports a registration against the QR code id stored as the channel, with type "1". A null
     * channel means there is no QR source, so nothing is sent.
     */
    private void invokeQrChannel(Integer channel) {
        if (channel != null) {
            SysOrcodeStatisticsVo paramSysOrcodeStatisticsVo = new SysOrcodeStatisticsVo();
            paramSysOrcodeStatisticsVo.setType("1");
            paramSysOrcodeStatisticsVo.setOrcodeId(channel.longValue());
            centerStageInvoke.wxRegisterAndMemberRegister(paramSysOrcodeStatisticsVo);
        }
    }

    /**
     * Flow that writes online first. An existing online member goes to memberExistsOnline.
     * Otherwise a record from another brand of the group is copied when one matches the phone.
     * Only when none does is a new member written online and handed to the delegate for the
     * offline side.
     */
    public ResponseOpenCardModel newOpenCardProcess(RequestOpenCardModel requestOpenCardModel, WxPublicPO wxPublicPo) throws QuatatecMembersException {
        //查询渠道
        WxChannelInfoModel wxModel = selectWxChannelInfo(requestOpenCardModel.getUnionId(), requestOpenCardModel.getOpenId(), wxPublicPo
                .getSysBrandId());

        //查询线上
        MemberInfoModel memberInfoModel = searchMemberInfoStageProcess(requestOpenCardModel.getPhone(), wxPublicPo.getSysBrandId());
        StopWatchTime.start("memberSysMapper.selectByBrandId");
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(wxPublicPo.getSysBrandId());
        // As in newOpenCardx, a card system without newLevelId stops the call before any write.
        if (membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            log.error("会员卡体系信息未定义");
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        StopWatchTime.stop();
        // The master brand may be null; the group copy is then skipped and a new member is
        // created.
        SysBrandPo masterBrandPo = mbrCorpAttributeDelegate.findMasterBrand(wxPublicPo.getSysCompanyId());

        TraceRecordPO traceRecordPo = getSceneInstance(wxModel.getUnionId(), wxModel.getSysCompanyId(), wxModel.getBrandId());
        TraceRecordPOAdvised traceRecordPoAdvised = getTraceRecordPoAdvised(traceRecordPo, wxModel.getSysCompanyId(),
                wxModel.getBrandId(), requestOpenCardModel.getShareMemberCode());
        if (memberInfoModel != null) {//线上存在，直接返回
            return memberExistsOnline(requestOpenCardModel, wxModel, memberInfoModel, membersSysModel, masterBrandPo, traceRecordPoAdvised);
        }
        log.info("线上不存在会员信息，先写线上后补线下");
        //写线上
        ResponseOpenCardModel responseOpenCardModel = getResponseOpenCardModel(requestOpenCardModel, wxPublicPo, wxModel, membersSysModel,
                traceRecordPo, masterBrandPo, traceRecordPoAdvised);
        // A non-null reply means a group record was copied and the new member fully set up, so the
        // new-registration path must not also run.
        if (responseOpenCardModel != null) {
            return responseOpenCardModel;
        }
        return memberNotExistsOnline(requestOpenCardModel, wxModel, membersSysModel, masterBrandPo, traceRecordPo,
                traceRecordPoAdvised);
    }



    /**
     * Creates a brand-new member online, then lets mbrCorpAttributeDelegate.opsOffline handle the
     * offline side. It replies with operateType 1 if the card status ends up ALREADY_BIND_CARD and
     * 2 otherwise.
     */
    private ResponseOpenCardModel memberNotExistsOnline(RequestOpenCardModel requestOpenCardModel, WxChannelInfoModel wxModel, MembersSysModel membersSysModel, SysBrandPo masterBrandPo, TraceRecordPO traceRecordPo, TraceRecordPOAdvised traceRecordPoAdvised) {
        log.info("线下不存在,调用线下注册！");
        MemberInfoModel memberInfoModel;
        if(("wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay()) || "scanqrcode".equals(traceRecordPoAdvised.getSourceWay()))
            && traceRecordPoAdvised.getStoreId()!=null){
            //线上数据注册前组装
            memberInfoModel = onlineAndQrCodeBeforeRegister(requestOpenCardModel, wxModel, membersSysModel, traceRecordPoAdvised);
        }else{
            //线上数据注册前组装
            memberInfoModel = onlineAndMiniProgramBeforeRegister(requestOpenCardModel, wxModel, membersSysModel, traceRecordPoAdvised);
        }
        memberInfoModel.setChannel(wxModel.getChannel());

        // writeToOnline fills the card numbers and erpId from the phone, clears the name and
        // region fields, sets valid to 0 and sets cardUseStatus to CARDUSESTATUS. That status is
        // what later sends an open for this phone from memberExistsOnline to the four-argument
        // getResponseOpenCardModel, for as long as it stays stored.
        memberInfoModel = writeToOnline(memberInfoModel);

        // opsOffline receives the same object that the brand check and the card status check below
        // read.
        mbrCorpAttributeDelegate.opsOffline(memberInfoModel, "$biz_wechat_mp_member_center");
        //通知外部系统开卡
        if (memberInfoModel.getBrandId().equals(ywSysBrandId)){
            log.info("MiniProgramOpenCardServiceImpl#memberNotExistsOnline#notifyOpenCardAsyc");
            // Unlike newOpenCardx, no guide lookup happens here, so the notification always
            // carries a null offline staff id.
            String offlineStaffId = null;
            NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO = NotifyOpenCard2NXAndYZRequestVO.builder()
                    .offlineStaffId(offlineStaffId)
                    .source(OpenCardChannelEnum.WECHAT_CHANNEL.getCode())
                    .build();
            crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZAndNX(memberInfoModel,openCard2NXAndYZRequestVO);
        }
        log.info("361二维码渠道参数:{}", JacksonUtil.bean2Json(wxModel));
        invokeQrChannel(wxModel.getChannel());
        updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
        updateFriend(memberInfoModel);//好友逻辑

        // Both builders set NOT_BIND_CARD, so the bind branch runs only if the status was changed
        // on this object after writeToOnline. Both branches send the recruit message with 0.
        if (memberInfoModel.getCardStatus().equals(CardStatusEnum.ALREADY_BIND_CARD.getCode())) {//已绑卡
            recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,0L);
            return jointResponse(memberInfoModel, wxModel, 1, traceRecordPoAdvised, masterBrandPo);
        } else {//未绑卡
            recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,0L);
            return jointResponse(memberInfoModel, wxModel, 2, traceRecordPoAdvised, masterBrandPo);
        }
    }

    /**
     * Handles a member who already exists online. A cardUseStatus equal to CARDUSESTATUS marks a
     * record that writeToOnline created, and it is completed through the four-argument
     * getResponseOpenCardModel. Any other record is either returned as already open (operateType
     * 0) or bound (operateType 1).
     */
    private ResponseOpenCardModel memberExistsOnline(RequestOpenCardModel requestOpenCardModel, WxChannelInfoModel wxModel, MemberInfoModel memberInfoModel, MembersSysModel membersSysModel, SysBrandPo masterBrandPo, TraceRecordPOAdvised traceRecordPoAdvised) {
        //会员信息已存在，判断cardUseStatus是否为使用中
        //新渠道来源
        log.info("20231201新渠道来源");
        // The channel source is recorded before the branch, so every path for an existing online
        // member records it.
        standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), "$biz_wechat_mp_member_center", 1, new Date()));

        // cardUseStatus must be non-null here, because intValue is called on it.
        if (memberInfoModel.getCardUseStatus().intValue() == MemberConstant.CARDUSESTATUS.intValue()) {
            return getResponseOpenCardModel(requestOpenCardModel, wxModel, memberInfoModel, masterBrandPo);
        } else { //除使用中外，其他状态

            // Unlike checkWxOpenCardChannelBindStatus in newOpenCardx, a WeChat open channel alone
            // counts as already open here, without looking at allChannelIds.
            if (memberInfoModel.getOpenCardChannelId() != null //有开卡渠道
                    && memberInfoModel.getCardStatus() != null //卡状态不为null
                    && (memberInfoModel.getCardStatus().intValue() == CardStatusEnum.ALREADY_BIND_CARD.getCode().intValue() //已绑卡
                    || memberInfoModel.getOpenCardChannelId().intValue() == OpenCardChannelEnum.WECHAT_CHANNEL.getCode().longValue())) { //开卡渠道为微信渠道

                log.info("线上存在会员信息，直接返回：openCardChannelId:{},cardStatus:{}", memberInfoModel.getOpenCardChannelId().intValue(), memberInfoModel.getCardStatus().intValue());

                // The same sparse update as in newOpenCardx: only the WeChat ids change in the
                // stored row.
                requestOpenCardModel.setIsExist(true); //设置请求model中是否存在为true
                MemberInfoModel updateRecord = new MemberInfoModel();
                updateRecord.setMemberCode(memberInfoModel.getMemberCode());
                updateRecord.setWxUnionId(requestOpenCardModel.getUnionId());
                updateRecord.setWxOpenId(requestOpenCardModel.getOpenId());
                memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord,new HashMap<>());

                memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
                memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());

                //数据同步
                updateFriend(memberInfoModel);

                //渠道信息同步
                updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
                return jointResponse(memberInfoModel, wxModel, 0, traceRecordPoAdvised, masterBrandPo);

            } else { //未绑卡且不是微信渠道，或开卡渠道、卡状态缺失
                log.info("会员信息已存在，但未绑卡");

                //补充微信绑定信息，更新绑卡状态
                memberInfoModel = updateMemberInfoWhenOnlineExistAndNotBind(memberInfoModel, requestOpenCardModel, wxModel, membersSysModel, traceRecordPoAdvised);

                //开卡完成
                if (Arrays.asList(BRAND_CODES).contains(memberInfoModel.getOfflineBrandCode()) && memberInfoModel.getServiceStoreId() != null && StringUtils.isNotBlank(memberInfoModel.getErpId())) {
                    // 当前指定品牌，绑定完成后，做一次绑定会员更新
                    MemberInfoModel record = new MemberInfoModel();
                    record.setSysCompanyId(memberInfoModel.getSysCompanyId());
                    record.setErpId(memberInfoModel.getErpId());
                    record.setServiceStoreId(memberInfoModel.getServiceStoreId());
                    record.setServiceGuideId(memberInfoModel.getServiceGuideId());
                    record.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
                    record.setServiceGuideCode(memberInfoModel.getServiceGuideCode());
                    memberInfoMapper.updateMembersWithNullAssignField(record,new HashMap<>());
                }

                //数据同步
                updateFriend(memberInfoModel);
                //渠道信息同步
                updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
                return jointResponse(memberInfoModel, wxModel, 1, traceRecordPoAdvised, masterBrandPo);
            }
        }
    }

    /**
     * Completes a member first written by writeToOnline. It rebuilds the trace from the stored
     * wxGeneralizeChannel, runs the delegate's offline step, the QR count, the recruit message and
     * the channel row update. It replies with operateType 1 if the card is bound, otherwise 2.
     */
    private ResponseOpenCardModel getResponseOpenCardModel(RequestOpenCardModel requestOpenCardModel, WxChannelInfoModel wxModel, MemberInfoModel memberInfoModel, SysBrandPo masterBrandPo) {
        TraceRecordPOAdvised traceRecordPoAdvised = null;
        // wxGeneralizeChannel holds the trace value text saved when the member was created.
        // Without it, an empty advised trace carries no store, guide or trace record, so
        // publishMbrInfo2Mq skips the scene merge.
        if (StringUtils.isNotBlank(memberInfoModel.getWxGeneralizeChannel())) {
            TraceRecordPO pTracePo = JacksonUtil.json2Obj(memberInfoModel.getWxGeneralizeChannel(), TraceRecordPO.class);
            traceRecordPoAdvised = getTraceRecordPoAdvised(pTracePo, wxModel.getSysCompanyId(), wxModel.getBrandId(), requestOpenCardModel.getShareMemberCode());
        } else {
            traceRecordPoAdvised = new TraceRecordPOAdvised();
        }
        //进行开卡成功后通用的操作
        mbrCorpAttributeDelegate.opsOffline(memberInfoModel, "$biz_wechat_mp_member_center");
        //调用渠道码接口
        this.invokeQrChannel(memberInfoModel.getChannel());
        //异步发送会员招募信息
        recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised, memberInfoModel, 0L);

        updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
        Integer operateType = 2;
        if (memberInfoModel.getCardStatus().equals(CardStatusEnum.ALREADY_BIND_CARD.getCode())) {
            operateType = 1;
        }
        return jointResponse(memberInfoModel, wxModel, operateType, traceRecordPoAdvised, masterBrandPo);
    }

    /**
     * Creates this brand's member from the group's records for the same phone. It returns null
     * when masterBrandPo is null or no record outside the master brand matches the phone.
     */
    private ResponseOpenCardModel getResponseOpenCardModel(RequestOpenCardModel requestOpenCardModel, WxPublicPO wxPublicPo, WxChannelInfoModel wxModel, MembersSysModel membersSysModel, TraceRecordPO traceRecordPo, SysBrandPo masterBrandPo, TraceRecordPOAdvised traceRecordPoAdvised) {
        ResponseOpenCardModel responseOpenCardModel = null;

        //判断该微信用户手机号在是否有关联品牌集团
        if (masterBrandPo != null) {
            // All of the company's members with this phone, including any record in the master
            // brand itself.
            List<MemberInfoModel> masterMemberList = searchMemberInfoList(wxPublicPo.getSysCompanyId(), requestOpenCardModel.getPhone());
            if (!CollectionUtils.isEmpty(masterMemberList)) {
                //有，则将品牌集团最新的那条数据，创建本品牌会员
                List<MemberInfoModel> sortedMember = masterMemberList.stream().filter(model -> model.getBrandId().intValue() != masterBrandPo.getSysBrandId().intValue()).sorted((x, y) -> x.getOpenCardTime().compareTo(y.getOpenCardTime())).collect(Collectors.toList());

                // Only a master-brand record matched, so null lets the caller go on to create a
                // new member.
                if (CollectionUtils.isEmpty(sortedMember)) {
                    return null;
                }
                // At least one record outside the master brand is present here. With one record,
                // earlyMember and laterMember are the same object.
                MemberInfoModel earlyMember = sortedMember.get(0);
                MemberInfoModel laterMember = sortedMember.get(sortedMember.size() - 1);
                log.info("earlyMember:{}", JacksonUtil.bean2Json(earlyMember));
                log.info("laterMember:{}", JacksonUtil.bean2Json(laterMember));
                //开卡，绑卡时间默认为当前时间
                Date date = new Date();
                //会员表数据
                MemberInfoModel member = new MemberInfoModel();
                // The new record belongs to this public account's company and brand. Identity,
                // profile, points and balance come from the latest record; store and guide come
                // from the earliest, except for offline brand codes 148 and 151.
                member.setSysCompanyId(wxPublicPo.getSysCompanyId());
                member.setBrandId(wxPublicPo.getSysBrandId());
                // A new member code; the card number, offline card number and erpId are reused
                // from the latest record.
                member.setMemberCode(UUIDUtil.getUuid16()); //会员编码
                member.setCardNo(laterMember.getCardNo()); //会员卡号
                member.setOfflineCardNo(laterMember.getOfflineCardNo()); //线下卡号
                member.setErpId(laterMember.getErpId()); //线下会员号
                member.setName(laterMember.getName()); //姓名
                member.setGender(laterMember.getGender()); //性别
                member.setPhone(laterMember.getPhone()); //手机号
                member.setEmail(laterMember.getEmail()); //邮箱
                member.setIdCard(laterMember.getIdCard()); //身份证号
                member.setBirthday(laterMember.getBirthday()); //出生日期
                member.setBirthdayMd(laterMember.getBirthdayMd()); //生日md
                member.setProvince(laterMember.getProvince()); //省份
                member.setCity(laterMember.getCity()); //城市
                member.setCounty(laterMember.getCounty()); //区县
                member.setAddress(laterMember.getAddress()); //详细地址
                member.setHeadPortraits(laterMember.getHeadPortraits()); //头像
                member.setBarCode(laterMember.getBarCode()); //条形码
                member.setEffectiveTime(laterMember.getEffectiveTime()); //生效时间

                member.setOfflineDealerAttributionId(laterMember.getOfflineDealerAttributionId()); //线下经销商归属id
                member.setActiveStore(laterMember.getActiveStore()); //激活门店
                //根据会员之前的线下会员等级code+sysBrandId找到新等级id
                MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(laterMember.getLevelId());
                // The old level is mapped to this brand through its offline level code. When
                // queryLevelBasicInfo finds no old level, the level is left null.
                member.setLevelId(levelModel != null ? memberLevelMapper.queryLevelIdByOfflineCode(levelModel.getOfflineLevelCode(), wxPublicPo.getSysBrandId()) : null);
                member.setFirstLandingCheck(laterMember.getFirstLandingCheck()); //首次入会是否核销
                member.setOfflineCompanyCode(laterMember.getOfflineCompanyCode()); //线下品牌公司对应公司code
                // The offline brand code is this brand's own, not the source record's, so the 148
                // and 151 test below depends on the target brand.
                member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(wxPublicPo.getSysBrandId())); //线下品牌对应brand code
                member.setOfflineDealerAttributionCode(laterMember.getOfflineDealerAttributionCode()); //线下经销商归属code
                member.setCountIntegral(laterMember.getCountIntegral()); //当前积分
                member.setAddUpIntegral(laterMember.getAddUpIntegral()); //累计积分
                member.setOfflineUpdateDate(laterMember.getOfflineUpdateDate()); //线下系统更新时间
                member.setPastDueIntegral(laterMember.getPastDueIntegral()); //过期积分
                member.setConsumeIntegral(laterMember.getConsumeIntegral()); //消费积分
                member.setFreezeIntegral(laterMember.getFreezeIntegral()); //冻结积分
                member.setIntegralExchangeTicketCount(laterMember.getIntegralExchangeTicketCount()); //积分兑换次数
                // The scene is QR scan when the advised trace kept a store, and default otherwise.
                member.setOpenCardScene(traceRecordPoAdvised.getStoreId() == null ? OpenCardSceneEnum.DEFAULT.getCode() : OpenCardSceneEnum.SCAN_QR_CODE.getCode()); //开卡场景
                member.setOfflineUpdateIntegralDate(laterMember.getOfflineUpdateIntegralDate()); //线下系统更新积分时间
                // Saves the raw trace value so it can be parsed back later.
                member.setWxGeneralizeChannel(traceRecordPo != null ? traceRecordPo.getTraceValue() : null); // 来源渠道
                member.setChannel(wxModel.getChannel()); //公众号二维码渠道
                member.setBalance(laterMember.getBalance()); //余额
                member.setBabyBirthday(laterMember.getBabyBirthday()); //宝宝生日
                member.setBabyBirthdayMd(laterMember.getBabyBirthdayMd()); //宝宝生日md
                member.setPetCard(laterMember.getPetCard()); //宠物卡号
                member.setOfflineUpdateBalanceDate(laterMember.getOfflineUpdateBalanceDate()); //线下系统更新余额时间
                member.setRegisterType(laterMember.getRegisterType()); //注册类型
                member.setEmailStatus(laterMember.getEmailStatus()); //邮箱状态
                // The copy is bound at once, with open and bind times both set to now.
                member.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode()); //卡状态
                member.setMemberSysId(membersSysModel.getMemberSysDefId()); //系统id
                member.setOpenCardTime(date); //开卡时间
                member.setBindCardTime(date); //绑卡时间

                //公众号信息
                setGeneralizeChannel(wxModel, member);
                //渠道信息

                member.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                //同一个品牌下的会员，多一个渠道来源
                member.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode() + "," + OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
                //线下品牌为148、151时，使用扫码获取到的导购或者门店信息作为服务信息

                if (!"148".equals(member.getOfflineBrandCode()) && !"151".equals(member.getOfflineBrandCode())) {
                    member.setOpenCardGuideId(earlyMember.getOpenCardGuideId());
                    member.setOpenCardStoreId(earlyMember.getOpenCardStoreId());
                    member.setServiceStoreId(earlyMember.getServiceStoreId());
                    member.setServiceGuideId(earlyMember.getServiceGuideId());
                    member.setOpenCardGuideCode(earlyMember.getOpenCardGuideCode());
                    member.setOpenCardStoreCode(earlyMember.getOpenCardStoreCode());
                    member.setServiceStoreCode(earlyMember.getServiceStoreCode());
                    member.setServiceGuideCode(earlyMember.getServiceGuideCode());
                    member.setOfflineLevelCode(laterMember.getOfflineLevelCode());
                } else {
                    member.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
                    member.setServiceStoreId(traceRecordPoAdvised.getStoreId() != null ? traceRecordPoAdvised.getStoreId() : membersSysModel.getOpenCardStoreId());
                    member.setOpenCardStoreId(traceRecordPoAdvised.getStoreId() != null ? traceRecordPoAdvised.getStoreId() : membersSysModel.getOpenCardStoreId());
                    member.setOpenCardGuideId(traceRecordPoAdvised.getGuideId() != null ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
                }

                member.setWxOpenId(wxModel.getOpenId()); //微信openid
                member.setWxUnionId(wxModel.getUnionId()); //微信unionid
                member.setWxPublicId(wxModel.getPublicId()); //微信关联公众号
                member.setRemark(laterMember.getRemark()); //备注
                // cardUseStatus is copied from the latest record rather than set to CARDUSESTATUS,
                // so the copy reaches the four-argument getResponseOpenCardModel on a later open
                // only if the source had that status.
                member.setCardUseStatus(laterMember.getCardUseStatus());
                member.setValid(1); //是否有效
                member.setCreateDate(date);
                member.setModifiedDate(date);

                member.setActivityId(requestOpenCardModel.getActivityId()); //活动id
                member.setActivityType(requestOpenCardModel.getActivityType()); //活动类型

                try {
                    // A duplicate key from the insert becomes a QuatatecMembersException with a
                    // retry message, and none of the follow-up steps below run.
                    memberInfoMapper.insertSelective(member);
                } catch (DuplicateKeyException de) {
                    throw new QuatatecMembersException("唯一标识重复，请稍后重试");
                }

                //新渠道来源
                log.info("20231201新渠道来源");
                standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(member.getSysCompanyId(), member.getBrandId(),
                        member.getMemberCode(), "$biz_wechat_mp_member_center", 1, new Date()));

                //渠道信息同步
                this.updateWxChannelInfo(requestOpenCardModel, member);

                //异步发送会员招募信息
                recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised, member, 0L);

                //开卡成功后调用二维码接口更新数据
                invokeQrChannel(member.getChannel());
                //有活动之后调用活动数据同步
                invokeActivity(member);
                //直接绑定情况下亲友认证
                updateFriend(member);

                //异步地数据处理
                Optional<MemberInfoModel> masterMemberOptional = masterMemberList
                        .stream()
                        .filter(model -> model.getBrandId().intValue() == masterBrandPo.getSysBrandId().intValue()).findAny();
                // When the master brand also holds a record for this phone, that record and the
                // new member are passed to asyncUpdateMemberRelative; otherwise that call is
                // skipped.
                if (masterMemberOptional.isPresent()) {
                    //数据同步关联品牌集团异步地数据处理
                    asyncEsAndDbSaveService.asyncUpdateMemberRelative(masterMemberOptional.get(), member);
                }

                // operateType 1: the new brand record counts as a bind, not a registration.
                responseOpenCardModel = jointResponse(member, wxModel, 1, traceRecordPoAdvised, masterBrandPo);
            }
        }
        return responseOpenCardModel;
    }

    /**
     * 将会员信息写入线上
     */
    protected MemberInfoModel writeToOnline(MemberInfoModel memberInfoModel) {
        // Insert for the online-first flow with placeholder values: erpId, card number and offline
        // card number all take the phone, points start at 0 and valid is 0. The name and region
        // fields that the builders set are cleared before the insert.
        Date date = new Date();
        memberInfoModel.setCardUseStatus(MemberConstant.CARDUSESTATUS);
        memberInfoModel.setValid(0);

        //线下会员号
        memberInfoModel.setErpId(memberInfoModel.getPhone());
        //会员卡号
        memberInfoModel.setCardNo(memberInfoModel.getPhone());
        //线下会员卡号
        memberInfoModel.setOfflineCardNo(memberInfoModel.getPhone());
        //姓名
        memberInfoModel.setName(null);
        //积分
        memberInfoModel.setCountIntegral(0);
        //地址
        memberInfoModel.setAddress(null);
        //城市
        memberInfoModel.setCity(null);
        //省份地区
        memberInfoModel.setProvince(null);
        //县级
        memberInfoModel.setCounty(null);
        //绑定时间
        memberInfoModel.setBindCardTime(date);
        //开卡时间
        memberInfoModel.setOpenCardTime(date);
        //创建时间
        memberInfoModel.setCreateDate(date);
        //更新时间
        memberInfoModel.setModifiedDate(date);
        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);
        StopWatchTime.start("onlineAfterRegister.insertMemberInfo");
        int result;
        try {
            // A duplicate key becomes a retry message; a row count below one is treated as a
            // failed write.
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            throw new QuatatecMembersException("唯一标识重复，请稍后重试");
        }
        StopWatchTime.stop();
        if (result < 1) {
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        return memberInfoModel;

    }

    //线下登陆接口
    @Override
    protected  Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone, String openId, String unionId, Long sysCompanyId) {
        // Asks the offline side whether the phone is a member, choosing the service by
        // configuration. A company in icrmBaisonCompanyIds goes to mjMemberServiceRpc with the
        // phone as the card number. A brand in ledengSysBrandIList goes to ledengServiceRpc with
        // the brand code from the cache. Anything else goes to the connector with the login
        // request. Only the connector route uses openId and unionId.
        StopWatchTime.start("offlineLoginResult.connectorInterfaceTransform.getOfflineLoginResult");
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);
        memberLoginRequestVO.setOpenId(openId);
        //指定品牌改用unionId查询到的渠道openId
        if(muyingBrandId.equals(brandId) || yaofangBrandId.equals(brandId)){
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
                MjQueryMemberInfoRequestVo mjQueryMemberInfoRequestVo = new MjQueryMemberInfoRequestVo();
                mjQueryMemberInfoRequestVo.setSysCompanyId(sysCompanyId);
                mjQueryMemberInfoRequestVo.setCardNo(phone);
                result = mjMemberServiceRpc.queryMemberInfo(mjQueryMemberInfoRequestVo);
            } else if(!CollectionUtils.isEmpty(this.ledengSysBrandIList) && this.ledengSysBrandIList.contains(brandId)) {//配置的品牌走单独的会员查询接口
                // The cached brand is used without a null check, so brands in ledengSysBrandIList
                // must be present in the cache.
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
        // The log always shows the connector request, even when another route was used.
        log.info("调用线下登录接口参数4:{}，返回结果:{}", JacksonUtil.bean2Json(memberLoginRequestVO), JacksonUtil.bean2Json(result));
        StopWatchTime.stop();
        return result;
    }

    //先查小程序渠道信息,查不到再按openId查询
    @Override
    protected WxChannelInfoModel selectWxChannelInfo(String unionId, String openId,Long brandId) {
        // Prefers the mini-program channel row for the unionId, looked up with miniProgram 1 and
        // no openId. If none is found it tries unionId and openId with miniProgram left null.
        // Either lookup may return null.
        StopWatchTime.start("selectWxChannelInfo");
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
        // Exact match on phone and brand through findMemberInfoByMemberModel. Only newOpenCardx
        // uses it.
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
        // Searches every brand of the company by phone, so getResponseOpenCardModel can see
        // records in sibling brands and in the master brand.
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setPhone(phone);
        return memberInfoMapper.queryMembersList(searchMember);
    }

    //按手机号和brandId查询会员表是否存在该用户
    @Override
    protected MemberInfoModel searchMemberInfoStageProcess(String phone, Long brandId) {
        // Same criteria as searchMemberInfoByPhoneAndBrandId but through
        // queryMembersListStageProcess. The online-first flow uses it.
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

        // The reply always has code 0 and a success message; refusals are returned from
        // newOpenCardx itself, not built here.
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

        // inviteRegisterTime is the open time formatted with DateUtil.ymd; the push model uses the
        // same format.
        String inviteRegisterTime = DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd);
        responseOpenCardModel.setInviteRegisterTime(inviteRegisterTime);
        responseOpenCardModel.setCardNumber(memberInfoModel.getCardNo());
        responseOpenCardModel.setOpenCardGuideId(memberInfoModel.getOpenCardGuideId());
        responseOpenCardModel.setServiceGuideId(memberInfoModel.getServiceGuideId());
        responseOpenCardModel.setServiceStoreId(memberInfoModel.getServiceStoreId());
        responseOpenCardModel.setCardUseStatus(memberInfoModel.getCardUseStatus());

        // The level name comes from the level row and is also set on memberInfoModel, so the
        // thread below publishes it. Without a level id, the reply's nowLevelMember stays unset.
        if (memberInfoModel.getLevelId() != null) {
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
            if (mbrLevelModel != null) {
                responseOpenCardModel.setNowLevelMember(mbrLevelModel.getLevelName());
                memberInfoModel.setLevelName(mbrLevelModel.getLevelName());
            }
        }
        StopWatchTime.stop();
        // Another store lookup; the name is blank when there is no service store.
        responseOpenCardModel.setStoresName(getSoreName(memberInfoModel.getServiceStoreId()));
        responseOpenCardModel.setRecommendMemberCode(memberInfoModel.getRecommendMemberCode());
        // MQ publishing and activity messages run on a new thread, so the reply does not wait for
        // them. An exception there never reaches the caller. The thread reads memberInfoModel and
        // the reply after this method has returned.
        new Thread(() -> {
            publishMbrInfo2Mq(memberInfoModel, wxModel, operateType, traceRecordPoAdvised.getTraceRecordPO(), masterBrandPo);
            notifyActivityTaskAndSendMessage(responseOpenCardModel);
        }).start();

        return responseOpenCardModel;
    }

    private String getSoreName(Long getServiceStoreId) {
        // Returns the service store's name, or an empty string for a null or zero id or for a
        // store the lookup does not return.
        StopWatchTime.start("jointResponse-getSysStoreById");
        String storeName = "";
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
     * Builds a TraceRecordPOAdvised from the scene trace: source way, store and guide from the
     * trace JSON, with stores and staff mapped or dropped after validity checks, or taken from a
     * referring member. Without a trace, a share code alone sets the source way to wxShare and
     * takes the sharer's store and guide.
     */
    private TraceRecordPOAdvised getTraceRecordPoAdvised(TraceRecordPO traceRecordPo, Long sysCompanyId, Long sysBrandId, String shareMemberCode) {
        TraceRecordPOAdvised traceRecordPoAdvised = new TraceRecordPOAdvised();
        if (!traceIsNull(traceRecordPo)) {// 如果trace中有值
            log.info("traceRecordPo:{}", JacksonUtil.bean2Json(traceRecordPo));
            JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
            // When source_way is absent, String.valueOf returns the text "null". That text is not
            // blank and matches no listed source way.
            String sourceWay = String.valueOf(obj.get("source_way"));
            Object storeId = obj.get("storeId");
            Object guideId = obj.get("guideId");
            //策略TRACE门店 员工需处于入职状态
            ResponseData<HandleStoreStaffBo> handleStoreStaffBoRes = this.storeStaffRelServiceRpc.handleStoreStaffStatusValid(sysCompanyId,sysBrandId,
                    storeId != null ? Long.valueOf(storeId.toString().trim()) : null, guideId != null ? Long.valueOf(guideId.toString().trim()) : null);
            log.info("转化handleStoreStaffBoRes:{}", JacksonUtil.bean2Json(handleStoreStaffBoRes));
            //存在门店信息为历史门店 则转化门店员工信息
            if(handleStoreStaffBoRes != null && handleStoreStaffBoRes.getData() != null && handleStoreStaffBoRes.getData().getNewSysStoreId() != null){
                HandleStoreStaffBo handleStoreStaffBo = handleStoreStaffBoRes.getData();
                storeId = handleStoreStaffBo.getNewSysStoreId();
                guideId = handleStoreStaffBo.getNewSysStaffId();
            }
            else{
                //traceId中的guideId与storeId若已失效则作废
                if(storeId != null){
                    // Without a mapping, each id is checked in the cache. A store that is not
                    // cached or has status 0 is dropped, and a staff member likewise.
                    StoreCacheDto onlineStore = iRedisCacheService.getOnlineStore(sysBrandId, Long.parseLong(storeId.toString().trim()));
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
            // The referrer's code is read from member_code, or from memberCode when the first key
            // is absent.
            Object member_code = obj.get("member_code");
            if (null == member_code) {
                member_code = obj.get("memberCode");
            }
            //trace中没有店铺&导购&来源方式是定义的几种情况&会员不为空
            if (null == storeId && null == guideId && null != member_code && StringUtils.isNotBlank(sourceWay) && sourceWayList.contains(sourceWay)) {
                this.openCardGetStoreAndGuide(sysCompanyId, sysBrandId, member_code.toString(), traceRecordPoAdvised);
            } else {
                // Ids are normalised to Long whether they came from the trace text or from the
                // mapping service.
                traceRecordPoAdvised.setStoreId(storeId != null ? Long.valueOf(Long.parseLong(storeId.toString().trim())) : null);
                traceRecordPoAdvised.setGuideId(guideId != null ? Long.valueOf(Long.parseLong(guideId.toString().trim())) : null);
            }
            // The trace record is attached only when it has content. With no trace,
            // getTraceRecordPO stays null and callers store a null wxGeneralizeChannel.
            traceRecordPoAdvised.setTraceRecordPO(traceRecordPo);
            traceRecordPoAdvised.setSourceWay(sourceWay);
            log.info("traceRecordPoAdvised:{}", JacksonUtil.bean2Json(traceRecordPoAdvised));
        } else if(StringUtils.isNotBlank(shareMemberCode)){// 如果trace没有数据,就判断是否是分享过来开卡的
            traceRecordPoAdvised.setSourceWay("wxShare");
            this.openCardGetStoreAndGuide(sysCompanyId, sysBrandId, shareMemberCode, traceRecordPoAdvised);
        }
        log.info("traceRecordPoAdvised:{}", JacksonUtil.bean2Json(traceRecordPoAdvised));
        return traceRecordPoAdvised;
    }

    /**
     * Runs on jointResponse's thread. An already-open reply or a blank unionId publishes nothing.
     * Otherwise the channel rows get the scene, a birthday message is sent when a birthday is set,
     * and the member is sent to the bind or registered topic by operateType.
     */
    private void publishMbrInfo2Mq(MemberInfoModel memberInfoModel, WxChannelInfoModel wxModel, Integer operateType, TraceRecordPO traceRecordPo,SysBrandPo masterBrandPo) {
        log.info("publishMbrInfo2Mq wxModel:{}", JacksonUtil.bean2Json(wxModel));
        if (OpenCardOperateType.ALREADY_OPEN_CARD.getCode() == operateType.intValue()) {
            log.info("publishMbrInfo2Mq operateType为0,union_id = {}", wxModel.getUnionId());
            return;
        }
        if (StringUtils.isBlank(wxModel.getUnionId())) {
            log.error("开卡之后调用publishMbrInfo2MQ发送mq方法,unionid为空,无法完成后续操作");
            return;
        }

        //更新mbr_grade_set_business_type
        mergeBizTypeByUnionId(memberInfoModel, wxModel.getUnionId(), wxModel.getAppId(), traceRecordPo);

        //会员发送开卡或者绑定消息
        PushMbrModel pushMbrModel = createPushMbrModel(memberInfoModel, wxModel, operateType, traceRecordPo,masterBrandPo);
        log.info("pushMbrModel:{}", JacksonUtil.bean2Json(pushMbrModel));

        // Birthday members are also passed to the birthday activity message before the main push.
        if (memberInfoModel.getBirthday() != null){
            pushMbrModel.setBirthday(memberInfoModel.getBirthday());
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }
        // The body is the JSON of pushMbrModel. Topic and tag come from the RocketMQ
        // configuration: bind for a bind, registered for a registration.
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
     * Send failures and null results are only logged, so publishing never fails the card open.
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

    /**
     * A trace counts as empty when the record, its id or its value is missing, when the id is 0,
     * or when the value is blank.
     */
    private boolean traceIsNull(TraceRecordPO traceRecordPo) {
        if (null == traceRecordPo || null == traceRecordPo.getTraceId() || 0L == traceRecordPo.getTraceId() || StringUtils.isBlank(traceRecordPo.getTraceValue())) {
            return true;
        }
        return false;
    }

    /**
     * 调用bizvane-core模块selectTraceRecord方法，获取场景值信息
     */
    private TraceRecordPO getSceneInstance(String unionId, Long sysCompanyId, Long brandId) {
        // Returns an empty TraceRecordPO when the call returns null, null when it throws, and
        // otherwise the response data, which may itself be null. traceIsNull treats all of these
        // as no trace.
        TraceRecordVo traceRecordVo = new TraceRecordVo();
        traceRecordVo.setUnionId(unionId);
        traceRecordVo.setSysCompanyId(sysCompanyId);
        traceRecordVo.setBrandId(brandId);
        ResponseData<TraceRecordPO> data = null;
        try {
            data = coreTraceFeign.selectTraceRecord(traceRecordVo);
            log.info("selectTraceRecord方法返回:{}", JacksonUtil.bean2Json(data));

            if (data == null) {
                log.error("调用bizvane-core模块selectTraceRecord方法，data返回空");
                return new TraceRecordPO();
            }
        } catch (Exception e) {
            log.error("调用bizvane-core异常", e);
            return null;
        }
        return data.getData();
    }

    private PushMbrModel createPushMbrModel(MemberInfoModel memberInfoModel, WxChannelInfoModel wxModel, Integer operateType, TraceRecordPO traceRecordPo, SysBrandPo masterBrandPo) {
        // sourceWay stays null without a trace, and scene id and value are copied only for a
        // non-null record. With a trace that has no source_way, the text "null" is sent.
        String sourceWay = null;
        if (!traceIsNull(traceRecordPo)) {
            JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
            sourceWay = String.valueOf(obj.get("source_way"));
            log.info("unionID:{}, sourceWay:{}, TraceValue:{}", wxModel.getUnionId(), sourceWay, traceRecordPo.getTraceValue());
        }
        // Collects the member's ids, profile, card, level, points, balance and store and guide
        // data into the message. storesName costs another store lookup, and masterBrandId is null
        // when there is no master brand.
        return PushMbrModel.builder().sysCompanyId(memberInfoModel.getSysCompanyId()).brandId(memberInfoModel.getBrandId())
                .memberCode(memberInfoModel.getMemberCode()).appId(wxModel.getAppId()).publicId(wxModel.getPublicId())
                .wxNick(wxModel.getWxNick()).unionId(memberInfoModel.getWxUnionId()).openId(memberInfoModel.getWxOpenId())
                .address(memberInfoModel.getAddress()).erpId(memberInfoModel.getErpId())
                .name(memberInfoModel.getName()).gender(memberInfoModel.getGender()).phone(memberInfoModel.getPhone())
                .email(memberInfoModel.getEmail()).idCard(memberInfoModel.getIdCard()).birthday(memberInfoModel.getBirthday())
                .birthdayMd(memberInfoModel.getBirthdayMd()).province(memberInfoModel.getProvince())
                .city(memberInfoModel.getCity()).county(memberInfoModel.getCounty()).address(memberInfoModel.getAddress())
                .headPortraits(memberInfoModel.getHeadPortraits()).barCode(memberInfoModel.getBarCode())
                .cardStatus(memberInfoModel.getCardStatus()).cardUseStatus(memberInfoModel.getCardUseStatus())
                .valid(memberInfoModel.getValid()).openCardTime(memberInfoModel.getOpenCardTime())
                .bindCardTime(memberInfoModel.getBindCardTime())
                .inviteRegisterTime(DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd))
                .effectiveTime(memberInfoModel.getEffectiveTime()).levelId(memberInfoModel.getLevelId())
                .levelName(memberInfoModel.getLevelName()).cardNo(memberInfoModel.getCardNo())
                .offlineCardNo(memberInfoModel.getOfflineCardNo()).storesName(getSoreName(memberInfoModel.getServiceStoreId()))
                .serviceStoreId(memberInfoModel.getServiceStoreId()).openCardGuideId(memberInfoModel.getOpenCardGuideId())
                .serviceGuideId(memberInfoModel.getServiceGuideId()).openCardStoreId(memberInfoModel.getOpenCardStoreId())
                .operateType(operateType).sceneId(traceRecordPo == null ? null : traceRecordPo.getTraceId())
                .sceneValue(traceRecordPo == null ? null : traceRecordPo.getTraceValue())
                .sourceWay(sourceWay).offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                .offlineBrandCode(memberInfoModel.getOfflineBrandCode()).openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                .openCardGuideCode(memberInfoModel.getOpenCardGuideCode()).serviceStoreCode(memberInfoModel.getServiceStoreCode())
                .serviceGuideCode(memberInfoModel.getServiceGuideCode()).offlineLevelCode(memberInfoModel.getOfflineLevelCode())
                .activeStore(memberInfoModel.getActiveStore()).countIntegral(memberInfoModel.getCountIntegral())
                .addUpIntegral(memberInfoModel.getAddUpIntegral()).offlineUpdateDate(memberInfoModel.getOfflineUpdateDate())
                .pastDueIntegral(memberInfoModel.getPastDueIntegral()).consumeIntegral(memberInfoModel.getConsumeIntegral())
                .freezeIntegral(memberInfoModel.getFreezeIntegral())
                .offlineUpdateIntegralDate(memberInfoModel.getOfflineUpdateIntegralDate())
                .balance(memberInfoModel.getBalance()).babyBirthday(memberInfoModel.getBabyBirthday())
                .babyBirthdayMd(memberInfoModel.getBabyBirthdayMd()).petCard(memberInfoModel.getPetCard())
                .offlineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate())
                .registerType(memberInfoModel.getRegisterType()).emailStatus(memberInfoModel.getEmailStatus())
                .firstLandingCheck(memberInfoModel.getFirstLandingCheck())
                .masterBrandId(masterBrandPo != null ? masterBrandPo.getSysBrandId() : null)
                .memberElectCardCode(memberInfoModel.getMemberElectCardCode()).build();
    }

    protected void mergeBizTypeByUnionId(MemberInfoModel memberInfoModel, String unionId, String appId, TraceRecordPO traceRecordPo) {
        // Copies the scene id and value onto the member's channel rows for this unionId and brand.
        // It does nothing without trace content or without a member code, and any failure is only
        // logged.
        log.info("mergeBizTypeByUnionId traceRecordPo :{}", JacksonUtil.bean2Json(traceRecordPo));
        if (traceIsNull(traceRecordPo)) {
            return;
        }
        if (StringUtils.isNotBlank(memberInfoModel.getMemberCode())) {//检查当前是否存在会员信息
            try {
                WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
                wxChannelInfoModel.setBrandId(memberInfoModel.getBrandId());
                // Falls back to the brand of the appId's public account when the member carries no
                // brand.
                if (wxChannelInfoModel.getBrandId() == null) {//brandId为空时按appId取公众号所属品牌
                    WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(appId);
                    log.info("mergeBizTypeByUnionId getWxPublicPoByAppId wxPublicPo :{}", JacksonUtil.bean2Json(wxPublicPo));
                    wxChannelInfoModel.setBrandId(wxPublicPo.getSysBrandId());
                }
                wxChannelInfoModel.setUnionId(unionId);
                wxChannelInfoModel.setSceneId(traceRecordPo.getTraceId());
                wxChannelInfoModel.setSceneValue(traceRecordPo.getTraceValue());
                wxChannelMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
            } catch (Exception e) {
                log.error("mergeBizTypeByUnionID更新业务失败:{}", ExceptionUtils.getStackTrace(e));
            }
        }
    }

    

    //更新用户信息代码
    private MemberInfoModel updateMemberInfoWhenOnlineExistAndNotBind(MemberInfoModel memberInfoModel, RequestOpenCardModel requestOpenCardModel,WxChannelInfoModel wxMode,MembersSysModel membersSysModel, TraceRecordPOAdvised traceRecordPoAdvised) {
        //修改用户归属专属导购、专属门店、首次来源
        if(memberInfoModel.getOpenCardChannelId() == null){
            // A null open channel is set to WeChat so the status rule below has a value.
            log.error("容错日志会员开卡渠道为空",JacksonUtil.bean2Json(memberInfoModel));
            //理论上不会走进来
            memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
        }
        // Any open channel other than WeChat sets ALREADY_BIND_CARD; a WeChat open channel sets
        // NOT_BIND_CARD. updateWxChannelInfo later copies this status to the channel rows.
        if(memberInfoModel.getOpenCardChannelId() != OpenCardChannelEnum.WECHAT_CHANNEL.getCode().longValue()){
            memberInfoModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());   //已绑卡
        }else{
            memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());  //未绑卡
        }
        Date date = new Date();
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setModifiedDate(date);
        // The WeChat ids always come from the request, replacing any stored ones.
        memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
        memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
        memberInfoModel.setBindCardTime(date);   //绑定时间
        // Gender falls back to the WeChat profile only when the record has none, and a gender in
        // the request overrides both.
        if (StringUtils.isBlank(memberInfoModel.getGender())) {
            memberInfoModel.setGender(wxMode.getGender());
        }
        if (requestOpenCardModel.getGender() != null) {
            memberInfoModel.setGender(requestOpenCardModel.getGender().toString());
        }
        // Address, name, birthday and email are replaced only when the request supplies them; a
        // new email resets emailStatus to 0.
        if (StringUtils.isNotBlank(requestOpenCardModel.getAddress())) {
            memberInfoModel.setAddress(requestOpenCardModel.getAddress());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getName())) {
            memberInfoModel.setName(requestOpenCardModel.getName());
        }
        if (requestOpenCardModel.getBirthday() != null) {
            memberInfoModel.setBirthday(requestOpenCardModel.getBirthday());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getEmail())) {
            memberInfoModel.setEmail(requestOpenCardModel.getEmail());
            memberInfoModel.setEmailStatus(0);
        }
        if (StringUtils.isBlank(memberInfoModel.getHeadPortraits())) {
            memberInfoModel.setHeadPortraits(wxMode.getHeadPortraits());
        }
        // 添加渠道来源字段
        if (StringUtils.isNotBlank(memberInfoModel.getAllChannelIds())) {
            // Adds the WeChat code to allChannelIds when it is not there: at the front when WeChat
            // is the open channel, at the end otherwise. Then it adds the elect-card code for
            // elect-card requests. Example with codes O, W and E: "O" for an offline-opened member
            // with electCardSource true becomes "O,W,E".
            List<String> channels = CollectionUtil.convertStringToList(memberInfoModel.getAllChannelIds(), ",");
            if (!channels.contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString())) {
                if (Long.valueOf(OpenCardChannelEnum.WECHAT_CHANNEL.getCode()).equals(memberInfoModel.getOpenCardChannelId())) {
                    channels.add(0, OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
                } else {
                    channels.add(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
                }
            }
            if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource()) && !channels.contains(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString())) {
                channels.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
            }
            memberInfoModel.setAllChannelIds(CollectionUtil.convertListToString(channels, ","));
        } else {
            // With no channels stored, the list starts with WeChat, plus elect card when flagged;
            // for example "W,E".
            List<String> channels = new ArrayList<>();
            channels.add(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
            if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource())) {
                channels.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
            }
            memberInfoModel.setAllChannelIds(CollectionUtil.convertListToString(channels, ","));
        }
        // Stores the raw trace value as wxGeneralizeChannel, or null without a trace.
        memberInfoModel.setWxGeneralizeChannel(traceRecordPoAdvised.getTraceRecordPO() != null ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null);
        log.info("memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
        
        List<String> sourceWayList = Arrays.stream(sourceWayArr).collect(Collectors.toList());
        // Moving the service store and guide is considered only for scan, guide-friend and the
        // sourceWayArr ways; appletMbr2Task is already in sourceWayArr.
        if (StringUtils.isNotBlank(traceRecordPoAdvised.getSourceWay()) && ("scanqrcode".equals(traceRecordPoAdvised.getSourceWay()) || "wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay()) || "appletMbr2Task".equals(traceRecordPoAdvised.getSourceWay())|| sourceWayList.contains(traceRecordPoAdvised.getSourceWay()))) {
            //服务导购
            Long storeId = traceRecordPoAdvised.getStoreId();
            Long guideId = traceRecordPoAdvised.getGuideId();
            //实体门店值是否合法
            Integer flag = 0;
            //实体服务门店校验
            if ("P40079".equals(memberInfoModel.getOfflineCompanyCode()) || "U30079".equals(memberInfoModel.getOfflineCompanyCode())) {
                if (storeId == null) {
                    flag = 1;
                }else{
                    //门店需在缓存中存在
                    StoreCacheDto onlineStore = redisCacheService.getOnlineStore(memberInfoModel.getBrandId(), storeId);
                    if (onlineStore ==null) {
                        flag = 1;
                    }
                }
            }
            //修改导购是否可修改
            Boolean enableChangeMemberBindGuide = membersSysModel.getEnableChangeMemberBindGuide();
            // Four cases, first match wins. A member still on the system default store and guide
            // moves to the trace store and guide; one on other ids moves only if
            // enableChangeMemberBindGuide. A member with only the default store moves when the
            // trace has both. A member with neither moves to the trace store with the trace or
            // default guide.
            if (flag == 0) {
                if (memberInfoModel.getServiceStoreId() != null && memberInfoModel.getServiceGuideId() != null && membersSysModel.getOpenCardStoreId() != null && membersSysModel.getOpenCardGuideId() != null && storeId != null && guideId != null) {
                    if (membersSysModel.getOpenCardStoreId().equals(memberInfoModel.getServiceStoreId()) && membersSysModel.getOpenCardGuideId().equals(memberInfoModel.getServiceGuideId())) {
                        // The store record is built before the ids change, so it holds the
                        // previous service store and guide next to the new ones.
                        // updateOfflineServiceStoreAndGuide then pushes the new ids offline and
                        // fills their codes on the model.
                        StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,storeId, guideId);
                        memberInfoModel.setServiceStoreId(storeId);
                        memberInfoModel.setServiceGuideId(guideId);
                        updateOfflineServiceStoreAndGuide(memberInfoModel);
                        mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                        // The QR member source and its date are set only once, when no source is
                        // recorded yet.
                        if (StringUtils.isBlank(memberInfoModel.getMembersFrom()) && memberInfoModel.getServiceGuideId() != null) {
                            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
                            memberInfoModel.setDateFrom(date);
                        }
                    } else if (enableChangeMemberBindGuide) {
                        // Same move as above, allowed here only because the card system lets
                        // members change their bound guide.
                        StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,storeId, guideId);
                        memberInfoModel.setServiceStoreId(storeId);
                        memberInfoModel.setServiceGuideId(guideId);
                        updateOfflineServiceStoreAndGuide(memberInfoModel);
                        mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                        if (StringUtils.isBlank(memberInfoModel.getMembersFrom()) && memberInfoModel.getServiceGuideId() != null) {
                            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
                            memberInfoModel.setDateFrom(date);
                        }
                    }
                } else if ((memberInfoModel.getServiceStoreId() != null && memberInfoModel.getServiceGuideId() == null) && memberInfoModel.getServiceStoreId().equals(membersSysModel.getOpenCardStoreId()) && storeId != null && guideId != null) {
                    // A member with the default store but no guide moves to the trace store and
                    // guide.
                    StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,storeId, guideId);
                    memberInfoModel.setServiceStoreId(storeId);
                    memberInfoModel.setServiceGuideId(guideId);
                    updateOfflineServiceStoreAndGuide(memberInfoModel);
                    mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                    if (StringUtils.isBlank(memberInfoModel.getMembersFrom()) && memberInfoModel.getServiceGuideId() != null) {
                        memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
                        memberInfoModel.setDateFrom(date);
                    }
                } else if (memberInfoModel.getServiceStoreId() == null && memberInfoModel.getServiceGuideId() == null && storeId != null) {
                    StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,storeId, guideId);
                    memberInfoModel.setServiceStoreId(storeId);
                    // A member with no service store or guide takes the trace store even without a
                    // trace guide, using the system default guide in that case.
                    memberInfoModel.setServiceGuideId(guideId != null ? guideId : membersSysModel.getOpenCardGuideId());
                    updateOfflineServiceStoreAndGuide(memberInfoModel);
                    mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                    if (StringUtils.isBlank(memberInfoModel.getMembersFrom()) && memberInfoModel.getServiceGuideId() != null) {
                        memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
                        memberInfoModel.setDateFrom(date);
                    }
                } else if (enableChangeMemberBindGuide && storeId != null && guideId != null) {
                    // Final case: when guide changes are allowed, a member whose ids matched none
                    // of the cases above still moves to the trace store and guide.
                    StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,storeId, guideId);
                    memberInfoModel.setServiceStoreId(storeId);
                    memberInfoModel.setServiceGuideId(guideId);
                    updateOfflineServiceStoreAndGuide(memberInfoModel);
                    mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                    if (StringUtils.isBlank(memberInfoModel.getMembersFrom()) && memberInfoModel.getServiceGuideId() != null) {
                        memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
                        memberInfoModel.setDateFrom(date);
                    }
                }
            }
        }
        // Last fallback: a member still without service store and guide takes the open-card store,
        // with the open-card guide or else the system default guide.
        if (memberInfoModel.getServiceStoreId() == null && memberInfoModel.getServiceGuideId() == null && memberInfoModel.getOpenCardStoreId() != null) {
            StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,memberInfoModel.getOpenCardStoreId(), (memberInfoModel.getOpenCardGuideId() != null) ? memberInfoModel.getOpenCardGuideId() : membersSysModel.getOpenCardGuideId());
            memberInfoModel.setServiceStoreId(memberInfoModel.getOpenCardStoreId());
            memberInfoModel.setServiceGuideId((memberInfoModel.getOpenCardGuideId() != null) ? memberInfoModel.getOpenCardGuideId() : membersSysModel.getOpenCardGuideId());
            updateOfflineServiceStoreAndGuide(memberInfoModel);
            mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
        }
        String memberCode = memberInfoModel.getMemberCode();
        // Saves the recommending member once: only when no extension row exists for this member
        // and the request names one.
        if(memberCode != null){
            MbrExtendPropertyPO mbrInfo = mbrExtendPropertyPOMapper.selectRecommendMemberCode(memberCode,memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId());
            if(mbrInfo == null && requestOpenCardModel.getRecommendMemberCode() != null){
                mbrExtendPropertyPOMapper.insertRecommendMember(memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId(),memberCode,requestOpenCardModel.getRecommendMemberCode());
            }
        }
        // Fills in any blank open or service store and guide code from its id before the row
        // update.
        dealCodeWithStoreAndStaffId(memberInfoModel);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());
        StopWatchTime.start("updateMemberInfoWhenOnlineExistAndNotBind.updateMemberInfoByMemberCode");
        log.info("memberInfoMapper#updateMemberInfoByMemberCode,memberInfoModel:{}",JacksonUtil.bean2Json(memberInfoModel));
        // Writes the prepared model, including the card status, allChannelIds and store and guide
        // values set above, by member code.
        memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        StopWatchTime.stop();

        log.info("20231201新渠道来源");
        ChannelSourceRecordRequest channelSourceRecordRequest = new ChannelSourceRecordRequest(
                memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), "$biz_mall_centerstage",1, new Date());
        // Every bind of an existing member records "$biz_mall_centerstage" with flag 1.
        standardOpenCardService.saveChannelSourceRecord(channelSourceRecordRequest);


        log.info("绑卡操作，更新好友关系表,memberInfoModel params:{}",JacksonUtil.bean2Json(memberInfoModel));
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        //这些品牌只回写线下openId和unionId
        if(urBrandId.contains(memberInfoModel.getBrandId()) || yingheBrandId.equals(memberInfoModel.getBrandId())
        || muyingBrandId.equals(memberInfoModel.getBrandId()) || yaofangBrandId.equals(memberInfoModel.getBrandId())){
            // These brands get only the WeChat ids written back offline, identified by offline
            // card number, brand and erpId. The openId is the channel openId found by unionId, and
            // yingheBrandId sends "Y" for both. Elect-card requests also send the request's
            // profile fields.
            log.info("绑卡回写线下openId和unionId, 品牌Id:{}",memberInfoModel.getBrandId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
            MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByUnion(memberInfoModel.getWxUnionId(),memberInfoModel.getBrandId());
            if(wxChannelModel != null){
                memberInfoUpdateRequestVO.setOpenId(wxChannelModel.getOpenId());
            }
            memberInfoUpdateRequestVO.setUnionId(requestOpenCardModel.getUnionId());
            if(yingheBrandId.equals(memberInfoModel.getBrandId())){
                memberInfoUpdateRequestVO.setOpenId("Y");
                memberInfoUpdateRequestVO.setUnionId("Y");
            }
            if(requestOpenCardModel.getElectCardSource() != null && requestOpenCardModel.getElectCardSource() == true){
                jointElectCard(memberInfoUpdateRequestVO,requestOpenCardModel);
            }
            connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
        }else {
            // All other brands are written back only for elect-card requests. The push carries the
            // full profile, store and guide codes and names, inviter and level.
            if(requestOpenCardModel.getElectCardSource() != null && requestOpenCardModel.getElectCardSource() == true){
                // The elect-card push starts from the constant "2" as gender; jointElectCard
                // replaces it when the request carries a gender.
                memberInfoUpdateRequestVO.setGender("2");
                // The external contact id for the member's unionId is added when the lookup
                // succeeds with data.
                if(memberInfoModel.getWxUnionId() != null){
                    ResponseData<MbrExternalContactsVO> mbrExternalContactsModelResponse = mbrExternalContactsApiService.selectMbrExternalContactsById(memberInfoModel.getSysCompanyId(),memberInfoModel.getWxUnionId(),memberInfoModel.getBrandId());
                    log.info("[MiniProgramOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],mbrExternalContactsModelResponse:{}",JacksonUtil.bean2Json(mbrExternalContactsModelResponse));
                    if(mbrExternalContactsModelResponse != null && mbrExternalContactsModelResponse.getCode() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() && mbrExternalContactsModelResponse.getData() != null){
                        memberInfoUpdateRequestVO.setApplicationExternalId(mbrExternalContactsModelResponse.getData().getApplicationExternalId());
                    }
                }
                memberInfoUpdateRequestVO.setIntegral(memberInfoModel.getCountIntegral());
                memberInfoUpdateRequestVO.setProvince(memberInfoModel.getProvince());
                memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
                memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
                memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
                memberInfoUpdateRequestVO.setCounty(memberInfoModel.getCounty());
                memberInfoUpdateRequestVO.setUnionId(memberInfoModel.getWxUnionId());
                memberInfoUpdateRequestVO.setOpenId(memberInfoModel.getWxOpenId());
                memberInfoUpdateRequestVO.setBindCardTime(memberInfoModel.getBindCardTime());
                memberInfoUpdateRequestVO.setCity(memberInfoModel.getCity());
                //服务导购
                memberInfoUpdateRequestVO.setServiceGuideCode(memberInfoModel.getServiceGuideCode());
                // Service codes come from the model, filled by the store and guide update or
                // dealCodeWithStoreAndStaffId above.
                memberInfoUpdateRequestVO.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
                //开卡时间
                memberInfoUpdateRequestVO.setOpenCardTime(DateUtil.format(memberInfoModel.getOpenCardTime(),"yyyyMMdd"));
                // The open store code and name are sent only when the store has an offline code;
                // the service store name needs one too.
                if(memberInfoModel.getOpenCardStoreId() != null){
                    ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(memberInfoModel.getOpenCardStoreId());
                    SysStorePo sysStorePo = sysStorePoResponseData.getData();
                    if(sysStorePo != null && sysStorePo.getSysStoreOfflineCode() != null){
                        memberInfoUpdateRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOfflineCode());
                        memberInfoUpdateRequestVO.setOpenStoreName(sysStorePo.getStoreName());
                    }
                }
                if(memberInfoModel.getServiceStoreId() != null){
                    ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(memberInfoModel.getServiceStoreId());
                    SysStorePo sysStorePo = sysStorePoResponseData.getData();
                    if(sysStorePo != null && sysStorePo.getSysStoreOfflineCode() != null){
                        memberInfoUpdateRequestVO.setServiceStoreName(sysStorePo.getStoreName());
                    }
                }
                if(memberInfoModel.getOpenCardGuideId() != null){
                    ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(memberInfoModel.getOpenCardGuideId());
                    SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
                    if(sysStaffPo != null && sysStaffPo.getStaffCode() != null){
                        memberInfoUpdateRequestVO.setOpenGuideCode(sysStaffPo.getStaffCode());
                        memberInfoUpdateRequestVO.setOpenGuideName(sysStaffPo.getStaffName());
                    }
                }
                if(memberInfoModel.getServiceGuideId() != null){
                    ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(memberInfoModel.getServiceGuideId());
                    SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
                    if(sysStaffPo != null && sysStaffPo.getStaffCode() != null){
                        memberInfoUpdateRequestVO.setServiceGuideName(sysStaffPo.getStaffName());
                    }
                }
                // The inviter comes from the member's extension row. With no row, or a blank
                // recommender code, no inviter fields are sent.
                MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
                example.createCriteria().andMemberCodeEqualTo(memberInfoModel.getMemberCode()).andSysBrandIdEqualTo(memberInfoModel.getBrandId()).andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
                List<MbrExtendPropertyPO> mbrExtendPropertyPOS = mbrExtendPropertyPOMapper.selectByExample(example);
                if(cn.hutool.core.collection.CollectionUtil.isNotEmpty(mbrExtendPropertyPOS) && org.apache.commons.lang3.StringUtils.isNotBlank(mbrExtendPropertyPOS.get(0).getRecommendMemberCode())){
                    String recommendMemberCode = mbrExtendPropertyPOS.get(0).getRecommendMemberCode();
                    MemberInfoModel recommendMemberInfo = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(recommendMemberCode,memberInfoModel.getBrandId());
                    if (null != recommendMemberInfo) {
                        memberInfoUpdateRequestVO.setInviterCardNo(recommendMemberInfo.getCardNo());
                        memberInfoUpdateRequestVO.setInviterName(recommendMemberInfo.getName());
                        String recommendWxUnionId = recommendMemberInfo.getWxUnionId();
                        if(StringUtils.isNotBlank(recommendWxUnionId)){
                            ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(recommendMemberInfo.getSysCompanyId(),recommendWxUnionId,recommendMemberInfo.getBrandId());
                            log.info("[MiniProgramOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],contactsVOResponseData:{}",JacksonUtil.bean2Json(contactsVOResponseData));
                            if(contactsVOResponseData != null && contactsVOResponseData.getCode() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData() != null){
                                memberInfoUpdateRequestVO.setInviterApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
                            }
                        }
                    }
                }
                // The level code sent is the level's offline code.
                MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
                if(mbrLevelModel != null){
                    memberInfoUpdateRequestVO.setLevelCode(mbrLevelModel.getOfflineLevelCode());
                    memberInfoUpdateRequestVO.setLevelName(mbrLevelModel.getLevelName());
                }
                // Request values are applied last, so they win over the model's name, phone,
                // address, email, birthday and the starting gender.
                jointElectCard(memberInfoUpdateRequestVO,requestOpenCardModel);
                log.info("[MiniProgramOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],memberInfoUpdateRequestVO:{}",JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
                // The connector result is only logged; a failed write-back does not fail the bind.
                Result result = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
                log.info("[MiniProgramOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],result:{}",JacksonUtil.bean2Json(result));
            }
        }
        return memberInfoModel;
    }


    private StoreRecordBo jointStoreRecordBo(MemberInfoModel memberInfoModel, Long storeId, Long guideId) {
        // Records a service store change. The member's current service ids go into changedStoreId
        // and changedGuideId, the given ids into storeId and guideId, with the open-card scene.
        // Callers build it before overwriting the member's ids.
        return StoreRecordBo.builder()
                .sysCompanyId(memberInfoModel.getSysCompanyId())
                .sysBrandId(memberInfoModel.getBrandId())
                .memberCode(memberInfoModel.getMemberCode())
                .erpId(memberInfoModel.getErpId())
                .changedStoreId(memberInfoModel.getServiceStoreId())
                .changedGuideId(memberInfoModel.getServiceGuideId())
                .scene(Integer.parseInt(MemberFromEnum.MEMBER_FROM_OPENCARD.getCode()))
                .changeDate(new Date())
                .storeId(storeId)
                .guideId(guideId)
                .wxUnionId(memberInfoModel.getWxUnionId())
                .build();
    }

    private void jointElectCard(MemberInfoUpdateRequestVO memberInfoUpdateRequestVO, RequestOpenCardModel requestOpenCardModel) {
        // Copies each non-empty request field onto the offline update. Birthday is sent as
        // yyyyMMdd. Gender goes through the same table as registerToOffline's switch: "1" to "0",
        // "2" to "1", anything else to "2".
        if (StringUtils.isNotEmpty(requestOpenCardModel.getName())) {
            memberInfoUpdateRequestVO.setName(requestOpenCardModel.getName());
        }
        if (StringUtils.isNotEmpty(requestOpenCardModel.getPhone())) {
            memberInfoUpdateRequestVO.setPhone(requestOpenCardModel.getPhone());
        }
        if (StringUtils.isNotEmpty(requestOpenCardModel.getAddress())) {
            memberInfoUpdateRequestVO.setAddress(requestOpenCardModel.getAddress());
        }
        if (StringUtils.isNotEmpty(requestOpenCardModel.getEmail())) {
            memberInfoUpdateRequestVO.setEmail(requestOpenCardModel.getEmail());
        }
        if (requestOpenCardModel.getBirthday() != null) {
            memberInfoUpdateRequestVO.setBirthday(DateUtil.format(requestOpenCardModel.getBirthday(), "yyyyMMdd"));
        }
        if(requestOpenCardModel.getGender() != null) {
            if ("1".equals(requestOpenCardModel.getGender())) {
                memberInfoUpdateRequestVO.setGender("0");
            } else if ("2".equals(requestOpenCardModel.getGender())) {
                memberInfoUpdateRequestVO.setGender("1");
            } else {
                memberInfoUpdateRequestVO.setGender("2");
            }
        }
        log.info("电子会员卡渠道 更新线下信息param:{}",JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
    }


    private void updateFriend(MemberInfoModel memberInfoModel) {
        // Friend relations are handled by mbrCorpAttributeDelegate; every successful path calls
        // this before replying.
        mbrCorpAttributeDelegate.updateFriend(memberInfoModel);
    }



    /**
     * 更新会员线下的服务导购门店
     *
     */
    public void updateOfflineServiceStoreAndGuide(MemberInfoModel memberInfoModel) {
        // Without a service store there is nothing to push. Otherwise the store code, and the
        // staff code when a guide is set, are looked up and written both to the offline update and
        // onto the model, so a later insert or update saves them.
        if (memberInfoModel.getServiceStoreId() == null) {
            return;
        }
        String offlineStoreCode = storeServiceRpc.getStoreCodeById(memberInfoModel.getServiceStoreId()).getData();
        String offlineGuideCode = null;
        if (memberInfoModel.getServiceGuideId() != null) {
            offlineGuideCode = staffServiceRpc.getStaffById(memberInfoModel.getServiceGuideId()).getData().getStaffCode();
        }
        log.info("查询会员信息成功,erpid:{}",memberInfoModel.getErpId());
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();

        //条件
        memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
        memberInfoUpdateRequestVO.setPhone(memberInfoModel.getPhone());
        //导购门店
        memberInfoUpdateRequestVO.setServiceStoreCode(offlineStoreCode);
        memberInfoUpdateRequestVO.setServiceGuideCode(offlineGuideCode);
        memberInfoModel.setServiceStoreCode(offlineStoreCode);
        memberInfoModel.setServiceGuideCode(offlineGuideCode);
        //生日
        memberInfoUpdateRequestVO.setBirthday(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(),"yyyyMMdd") : null);
        //姓名
        memberInfoUpdateRequestVO.setName(memberInfoModel.getName());
        // Level name and offline code are sent as the new level when the level row exists.
        if (memberInfoModel.getLevelId() != null) {
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
            if (mbrLevelModel != null) {
                memberInfoUpdateRequestVO.setNewLevelName(mbrLevelModel.getLevelName());
                memberInfoUpdateRequestVO.setNewLevelCode(mbrLevelModel.getOfflineLevelCode());
            }
        }
        log.info("updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
        Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult;
        // Any connector exception is wrapped in a QuatatecMembersException. The response is only
        // logged, and the method returns normally whatever message it carries.
        try {
            memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
        }catch (Exception e){
            log.error("连接器异常:updateUseInfo",e);
            throw new QuatatecMembersException("连接器异常，请稍后重试");
        }
        // Only the message is logged, and the method returns normally whatever the connector
        // answered.
        log.info("erpid:{}会员线下修改服务门店导购结果:{}",memberInfoModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
    }

    /**
     * 注册会员前封装会员信息
     *
     */
    private MemberInfoModel onlineAndMiniProgramBeforeRegister(RequestOpenCardModel requestOpenCardModel, WxChannelInfoModel wxModel, MembersSysModel membersSysModel, TraceRecordPOAdvised traceRecordPoAdvised) {

        // Builds an unsaved member for a new registration. The open and service store and guide
        // come from the advised trace when set, and otherwise from the card system's defaults; the
        // defaults are also kept as the default open ids.
        Date date = new Date();
        MemberInfoModel memberInfoModel = new MemberInfoModel();

        memberInfoModel.setHeadPortraits(wxModel.getHeadPortraits());
        //生成会员编码
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setPhone(requestOpenCardModel.getPhone());
        memberInfoModel.setActivityId(requestOpenCardModel.getActivityId());
        memberInfoModel.setActivityType(requestOpenCardModel.getActivityType());
        memberInfoModel.setRecommendMemberCode(requestOpenCardModel.getRecommendMemberCode());

        // The request's gender wins; otherwise the WeChat profile's gender is used.
        if (requestOpenCardModel.getGender() != null){
            memberInfoModel.setGender(requestOpenCardModel.getGender().toString());
        }
        else{
            memberInfoModel.setGender(wxModel.getGender());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getAddress())){
            memberInfoModel.setAddress(requestOpenCardModel.getAddress());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getName())){
            memberInfoModel.setName(requestOpenCardModel.getName());
        }
        if (requestOpenCardModel.getBirthday() != null){
            memberInfoModel.setBirthday(requestOpenCardModel.getBirthday());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getEmail())){
            memberInfoModel.setEmail(requestOpenCardModel.getEmail());
            memberInfoModel.setEmailStatus(0);
        }
        //推广渠道
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        // Saves the raw trace value; the generalize channel is always NO here, unlike the QR
        // builder.
        memberInfoModel.setWxGeneralizeChannel(traceRecordPoAdvised.getTraceRecordPO() != null ?traceRecordPoAdvised.getTraceRecordPO().getTraceValue():null);


        memberInfoModel.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null?traceRecordPoAdvised.getGuideId():membersSysModel.getOpenCardGuideId());
        memberInfoModel.setServiceStoreId(traceRecordPoAdvised.getStoreId() != null?traceRecordPoAdvised.getStoreId():membersSysModel.getOpenCardStoreId());
        //设置开卡导购
        memberInfoModel.setOpenCardStoreId(traceRecordPoAdvised.getStoreId() != null?traceRecordPoAdvised.getStoreId():membersSysModel.getOpenCardStoreId());
        memberInfoModel.setOpenCardGuideId(traceRecordPoAdvised.getGuideId() != null?traceRecordPoAdvised.getGuideId():membersSysModel.getOpenCardGuideId());
        if (memberInfoModel.getServiceGuideId() != null){

            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OPENCARD.getMsg());

            // The open-card member source and its date are set only when some service guide
            // resolved.
            memberInfoModel.setDateFrom(date);
        }
        //设置默认的服务导购门店
        memberInfoModel.setDefaultOpenGuideId(membersSysModel.getOpenCardGuideId());
        memberInfoModel.setDefaultOpenStoreId(membersSysModel.getOpenCardStoreId());

        // The delegate fills store and guide codes from the ids, and its returned model replaces
        // the local one.
        memberInfoModel = mbrCorpAttributeDelegate.buildStoreAndGuideCode(memberInfoModel);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());

        // New members start at the card system's newLevelId. The level row is read without a null
        // check, so it must exist.
        memberInfoModel.setLevelId(membersSysModel.getNewLevelId());

        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());

        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        memberInfoModel.setLevelName(mbrLevelModel.getLevelName());

        // Offline brand and company codes come from the channel row's brand and company.
        String offlineBrandCode = getOfflineBrandCode(wxModel.getBrandId());
        String offlineCompanyCode = getOfflineCompanyCode(wxModel.getSysCompanyId());
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(wxModel.getBrandId());
        memberInfoModel.setSysCompanyId(wxModel.getSysCompanyId());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());

        List<String> list = new ArrayList<>();
        // allChannelIds lists WeChat then offline, plus elect card when the request comes from
        // one.
        Collections.addAll(list, OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString(), OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource())) {
            list.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
        }
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        //未绑卡
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());

        memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
        memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
        // The public id is looked up from the request's appId, and is null when no account
        // matches.
        memberInfoModel.setWxPublicId(getPublicIdByAppId(requestOpenCardModel.getAppId()));

        // Marks the member for first landing.
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());

        memberInfoModel.setLastEsTime(new Date());

        memberInfoModel.setChannel(wxModel.getChannel());


        //绑定推荐会员编码
        memberInfoModel.setRecommendMemberCode(requestOpenCardModel.getRecommendMemberCode());

        return memberInfoModel;
    }

    /**
     * 注册会员后操作:插入会员信息及推荐会员记录
     *
     */
    private void onlineAfterRegister(MemberOpenCardResponseVO memberOpenCardResponseVO, MemberInfoModel memberInfoModel) {

        // Takes the ids, name, points and region returned by the offline registration, so offline
        // values replace what the builder set. effectiveTime is parsed as yyyyMMdd.
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberOpenCardResponseVO.getName());
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberOpenCardResponseVO.getEffectiveTime(), "yyyyMMdd"));
        memberInfoModel.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        memberInfoModel.setCity(memberOpenCardResponseVO.getCity());
        memberInfoModel.setProvince(memberOpenCardResponseVO.getProvince());
        memberInfoModel.setCounty(memberOpenCardResponseVO.getCounty());
        Date date = new Date();
        // Open and bind times are reset to now at insert time.
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        int result;
        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);
        StopWatchTime.start("onlineAfterRegister.insertMemberInfo");
        // A DuplicateKeyException from either insert is turned into a QuatatecMembersException. The
        // extension row is written only when a recommending member code is present.
        try {
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
            MbrExtendPropertyPO record = new MbrExtendPropertyPO();
            record.setSysCompanyId(memberInfoModel.getSysCompanyId());
            record.setSysBrandId(memberInfoModel.getBrandId());
            record.setMemberCode(memberInfoModel.getMemberCode());
            record.setRecommendMemberCode(memberInfoModel.getRecommendMemberCode());
            if (StringUtils.isNotBlank(record.getRecommendMemberCode())) {
                mbrExtendPropertyPOMapper.insertSelective(record);
            }
        }
        catch (DuplicateKeyException de){
            log.error("crm异常:写入会员失败,erpId重复");
            throw new QuatatecMembersException("唯一标识重复，请稍后重试");
        }
        StopWatchTime.stop();
        //异常
        if(result < 1) {
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
    }


    /**
     * 开卡调用活动
     *
     */
    private void invokeActivity(MemberInfoModel memberInfoModel) {
        // Activity statistics are reported only when the request carried an activity type. Each
        // type runs on its own new thread and the result is only logged, so a failure never
        // affects the card open.
        if (memberInfoModel.getActivityType() != null) {
            //红包拓展活动
            if (BusinessTypeEnum.RED_PACKET_EXPAND_ACTIVIEY.getCode().equals(memberInfoModel.getActivityType().toString())) {
                new Thread(() -> {
                    log.info("enter activityStatisticsServiceRpc.statisticsData activityId:{},memberCode:{}",memberInfoModel.getActivityId(),memberInfoModel.getMemberCode());
                    ResponseData responseData = activityStatisticsServiceRpc.statisticsData(memberInfoModel.getActivityId(),3,memberInfoModel.getMemberCode());
                    log.info("result activityStatisticsServiceRpc.statisticsData param:{}",JacksonUtil.bean2Json(responseData));
                }).start();
            }
            //砸金蛋
            else if (BusinessTypeEnum.SMASH_EGG_ACTIVITY.getCode().equals(memberInfoModel.getActivityType().toString())) {
                new Thread(() -> {
                    // Smash-egg and shake activities use the same goldenStatisticsData call and
                    // differ only in the activity identifier.
                    ActivityGoldenStatisticsBo bo = new ActivityGoldenStatisticsBo();
                    bo.setActivityId(memberInfoModel.getActivityId());
                    bo.setActivityIden("GOLDEN");
                    bo.setCode(4);
                    bo.setMemberCode(memberInfoModel.getMemberCode());
                    log.info("enter activityGoldenStatisticsServiceRpc.goldenStatisticsData param:{}",JacksonUtil.bean2Json(bo));

                    ResponseData responseData = activityGoldenStatisticsServiceRpc.goldenStatisticsData(bo);
                    log.info("result activityStatisticsServiceRpc.statisticsData param:{}",JacksonUtil.bean2Json(responseData));

                }).start();
            }
            //摇一摇
            else if (BusinessTypeEnum.SHAKE_AND_SHAKE.getCode().equals(memberInfoModel.getActivityType().toString())) {
                new Thread(() -> {
                    ActivityGoldenStatisticsBo bo = new ActivityGoldenStatisticsBo();
                    bo.setActivityId(memberInfoModel.getActivityId());
                    bo.setActivityIden("SHARK");
                    bo.setCode(4);
                    bo.setMemberCode(memberInfoModel.getMemberCode());
                    log.info("enter activityGoldenStatisticsServiceRpc.goldenStatisticsData param:{}",JacksonUtil.bean2Json(bo));

                    ResponseData responseData = activityGoldenStatisticsServiceRpc.goldenStatisticsData(bo);
                    log.info("result activityStatisticsServiceRpc.statisticsData param:{}",JacksonUtil.bean2Json(responseData));
                }).start();
            }
        }
    }


    /**
     * 注册线下
     *
     * @param memberInfoModel
     * @return
     */
    private MemberOpenCardResponseVO registerToOffline(MemberInfoModel memberInfoModel) {
        // Builds the offline registration request from the unsaved member and sends it the same
        // way offlineLoginResult chooses a service. It returns the offline response data, and
        // throws on a null or unsuccessful result, the latter with the offline message.
        log.info("调用线下注册接口，memberInfoModel:{}", JSONObject.toJSONString(memberInfoModel));
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setEmail(memberInfoModel.getEmail());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        // Gender text maps to offline codes: "1" gives 0, "2" gives 1, any other non-blank value
        // gives 2. A blank gender sends none.
        if (StringUtils.isNotBlank(memberInfoModel.getGender())) {
            switch (memberInfoModel.getGender()) {
                case "1":
                    memberOpenCardRequestVO.setGender(0);
                    break;
                case "2":
                    memberOpenCardRequestVO.setGender(1);
                    break;
                default:
                    memberOpenCardRequestVO.setGender(2);
                    break;
            }
        }
        memberOpenCardRequestVO.setLevelCode(memberInfoModel.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(memberInfoModel.getName());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());
        memberOpenCardRequestVO.setDefaultOpenGuideCode(memberInfoModel.getDefaultOpenGuideCode());
        memberOpenCardRequestVO.setDefaultOpenStoreCode(memberInfoModel.getDefaultOpenStoreCode());
        memberOpenCardRequestVO.setIntegral(memberInfoModel.getCountIntegral());
        // When the open store has an offline code, that code and name replace the code from the
        // model, and the same name is sent as the service store name.
        if (memberInfoModel.getOpenCardStoreId() != null) {
            ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(memberInfoModel.getOpenCardStoreId());
            SysStorePo sysStorePo = sysStorePoResponseData.getData();
            if (sysStorePo != null && sysStorePo.getSysStoreOfflineCode() != null) {
                memberOpenCardRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOfflineCode());
                memberOpenCardRequestVO.setOpenStoreName(sysStorePo.getStoreName());
                memberOpenCardRequestVO.setServiceStoreName(sysStorePo.getStoreName());
            }
        }
        // Likewise the open guide's staff code and name replace the model's code when the staff
        // has a code.
        if (memberInfoModel.getOpenCardGuideId() != null) {
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(memberInfoModel.getOpenCardGuideId());
            SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
            if (sysStaffPo != null && sysStaffPo.getStaffCode() != null) {
                memberOpenCardRequestVO.setOpenGuideCode(sysStaffPo.getStaffCode());
                memberOpenCardRequestVO.setOpenGuideName(sysStaffPo.getStaffName());
            }
        }
        // The level name is added when the level row exists; the level code came from the model
        // above.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        if (mbrLevelModel != null) {
            memberOpenCardRequestVO.setLevelName(mbrLevelModel.getLevelName());
        }
        // The external contact id for this unionId is added when the lookup succeeds with data.
        if (memberInfoModel.getWxUnionId() != null) {
            ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(memberInfoModel.getSysCompanyId(), memberInfoModel.getWxUnionId(), memberInfoModel.getBrandId());
            log.info("[MiniProgramOpenCardServiceImpl-registerToOffline-info], contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
            if (contactsVOResponseData!= null && contactsVOResponseData.getCode() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData()!=null){
                memberOpenCardRequestVO.setApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
            }
        }
        // 填入推荐会员信息
        MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
        // The recommender comes from the member's extension row first, then from the model. In
        // newOpenCardx onlineAfterRegister writes the extension row after this call, so there the
        // model's code is normally the one used.
        example.createCriteria().andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                .andSysBrandIdEqualTo(memberInfoModel.getBrandId())
                .andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
        List<MbrExtendPropertyPO> mbrExtendPropertyPOS = this.mbrExtendPropertyPOMapper.selectByExample(example);
        if (cn.hutool.core.collection.CollectionUtil.isNotEmpty(mbrExtendPropertyPOS) && StringUtils.isNotBlank(mbrExtendPropertyPOS.get(0).getRecommendMemberCode())) {
            // 拓展信息有
            String recommendMemberCode = mbrExtendPropertyPOS.get(0).getRecommendMemberCode();
            MemberInfoModel recommendMemberInfo = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(recommendMemberCode, memberInfoModel.getBrandId());
            builderRecommendMemberInfo(memberOpenCardRequestVO, recommendMemberInfo);
        } else if (StringUtils.isNotBlank(memberInfoModel.getRecommendMemberCode())) {
            // mbrInfo 表里有
            MemberInfoModel recommendMemberInfo = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(memberInfoModel.getRecommendMemberCode(), memberInfoModel.getBrandId());
            builderRecommendMemberInfo(memberOpenCardRequestVO, recommendMemberInfo);
        }
        // The birthday is sent as yyyyMMdd when set.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (memberInfoModel.getBirthday() != null) {
            memberOpenCardRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        // The openId sent offline is the member's own wxOpenId, except for these brands, which
        // send the channel openId found by unionId, or none if no channel row exists.
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        // Brand id 46 is listed here together with muyingBrandId and yaofangBrandId;
        // offlineLoginResult lists only the last two.
        if ((memberInfoModel.getBrandId() == 46) || muyingBrandId.equals(memberInfoModel.getBrandId())
                || yaofangBrandId.equals(memberInfoModel.getBrandId())) {
            memberOpenCardRequestVO.setOpenId(null);
            MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByUnion(memberInfoModel.getWxUnionId(), memberInfoModel.getBrandId());
            if (wxChannelModel != null) {
                memberOpenCardRequestVO.setOpenId(wxChannelModel.getOpenId());
            }
        }
        //微信开卡，需传unionId
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        log.info("写入线下，memberOpenCardRequestVO:{}", JSONObject.toJSONString(memberOpenCardRequestVO));
        StopWatchTime.start("registerToOffline.connectorInterfaceTransform\n" +
                "                .getOfflineRegisterResult");
        Result<MemberOpenCardResponseVO> result = null;
        // Any exception from the remote registration is logged and replaced by a
        // QuatatecMembersException with a generic retry message, so the caller never sees the
        // original exception type.
        try {
            // Same routing as offlineLoginResult: company list first, then brand list, then the
            // connector.
            if (icrmBaisonCompanyIds != null && Arrays.asList(icrmBaisonCompanyIds).contains(String.valueOf(memberInfoModel.getSysCompanyId()))) {
                result =  mjMemberServiceRpc.addAndUpdateMember(memberOpenCardRequestVO);
            } else if (!CollectionUtils.isEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(memberInfoModel.getBrandId())) {
                result = ledengServiceRpc.addMember(memberOpenCardRequestVO);
            } else {
                result = connectorInterfaceTransform
                        .getOfflineRegisterResult(memberOpenCardRequestVO);
            }
        } catch (Exception e) {
            log.info("connectorInterfaceTransform.getOfflineRegisterResult", e);
            throw new QuatatecMembersException("连接器异常，请稍后重试");
        }
        StopWatchTime.stop();
        log.info("调用线下注册接口参数2:{}，返回结果:{}", JacksonUtil.bean2Json(memberOpenCardRequestVO), JacksonUtil.bean2Json(result));
        // Null and non-success results both throw. The non-success case passes the offline message
        // on to the user.
        if (result == null) {
            log.error("连接器异常:线下注册接口失败");
            throw new QuatatecMembersException("连接器异常，请稍后重试");
        }
        if (result.getCode() != com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode()) {
            log.error("连接器异常:调用线下注册接口失败:{}", result.getMessage());
            throw new QuatatecMembersException(result.getMessage());
        }
        return result.getData();
    }

    /**
     * 构建 会员推荐信息入参
     * @param memberOpenCardRequestVO 开卡入参
     * @param recommendMemberInfo 会员信息
     */
    private void builderRecommendMemberInfo(MemberOpenCardRequestVO memberOpenCardRequestVO, MemberInfoModel recommendMemberInfo) {
        // A null recommender adds nothing. Otherwise its card number and name, and its external
        // contact id when found, are sent as inviter fields.
        if (null != recommendMemberInfo) {
            memberOpenCardRequestVO.setInviterCardNo(recommendMemberInfo.getCardNo());
            memberOpenCardRequestVO.setInviterName(recommendMemberInfo.getName());
            String recommendWxUnionId = recommendMemberInfo.getWxUnionId();
            if (StringUtils.isNotBlank(recommendWxUnionId)){
                ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(recommendMemberInfo.getSysCompanyId(), recommendWxUnionId, recommendMemberInfo.getBrandId());
                log.info("MiniProgramOpenCardServiceImpl-builderRecommendMemberInfo-info, contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
                if (contactsVOResponseData!= null && contactsVOResponseData.getCode() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData()!=null) {
                    memberOpenCardRequestVO.setInviterApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
                }
            }
        }
    }

    /**
     * 变量初始化
     *
     * @param requestOpenCardModel
     * @param membersSysModel
     * @return
     */
    private MemberInfoModel onlineAndQrCodeBeforeRegister(RequestOpenCardModel requestOpenCardModel,
                                                          WxChannelInfoModel wxModel, MembersSysModel membersSysModel, TraceRecordPOAdvised traceRecordPoAdvised) {
        // Builder for QR-scan and guide-friend registrations. Unlike
        // onlineAndMiniProgramBeforeRegister, the open and service store come only from the trace,
        // which callers make sure is set. The generalize channel follows the channel row, and the
        // scene is SCAN_QR_CODE.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setHeadPortraits(wxModel.getHeadPortraits());
        //生成会员编号
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setRecommendMemberCode(requestOpenCardModel.getRecommendMemberCode());
        //填补基本信息
        memberInfoModel.setPhone(requestOpenCardModel.getPhone());
        memberInfoModel.setActivityId(requestOpenCardModel.getActivityId());
        memberInfoModel.setActivityType(requestOpenCardModel.getActivityType());
        if (requestOpenCardModel.getGender() != null) {
            memberInfoModel.setGender(requestOpenCardModel.getGender().toString());
        } else {
            memberInfoModel.setGender(wxModel.getGender());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getAddress())) {
            memberInfoModel.setAddress(requestOpenCardModel.getAddress());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getName())) {
            memberInfoModel.setName(requestOpenCardModel.getName());
        }
        if (requestOpenCardModel.getBirthday() != null) {
            memberInfoModel.setBirthday(requestOpenCardModel.getBirthday());
        }
        if (StringUtils.isNotBlank(requestOpenCardModel.getEmail())) {
            memberInfoModel.setEmail(requestOpenCardModel.getEmail());
            memberInfoModel.setEmailStatus(0);
        }
        // The generalize channel is chosen from the channel row's guide, store or referrer.
        setGeneralizeChannel(wxModel, memberInfoModel);
        memberInfoModel.setWxGeneralizeChannel(traceRecordPoAdvised.getTraceRecordPO() != null ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.SCAN_QR_CODE.getCode());
        memberInfoModel.setChannel(wxModel.getChannel());
        memberInfoModel.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
        // No fallback to the default store: callers reach this builder only when the trace store
        // is non-null.
        memberInfoModel.setServiceStoreId(traceRecordPoAdvised.getStoreId());
        memberInfoModel.setOpenCardStoreId(traceRecordPoAdvised.getStoreId());
        //归属员工
        memberInfoModel.setOpenCardGuideId(traceRecordPoAdvised.getGuideId() != null ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
        // The card system's defaults are still recorded as the default open store and guide for
        // the offline request.
        memberInfoModel.setDefaultOpenStoreId(membersSysModel.getOpenCardStoreId());
        memberInfoModel.setDefaultOpenGuideId(membersSysModel.getOpenCardGuideId());
        StopWatchTime.start("onlineAndQrCodeBeforeRegister.getStoreCodeById&getStaffById");
        memberInfoModel = mbrCorpAttributeDelegate.buildStoreAndGuideCode(memberInfoModel);
        StopWatchTime.stop();
        //会员体系ID
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
        // The level row for newLevelId is read without a null check, so it must exist.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        //填补连接器信息
        String offlineBrandCode = getOfflineBrandCode(wxModel.getBrandId());
        String offlineCompanyCode = getOfflineCompanyCode(wxModel.getSysCompanyId());
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(wxModel.getBrandId());
        memberInfoModel.setSysCompanyId(wxModel.getSysCompanyId());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        //设置开卡来源与开卡时间
        Date date = new Date();
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
        List<String> list = new ArrayList<>();
        // allChannelIds lists WeChat then offline, plus elect card when the request comes from
        // one.
        Collections.addAll(list, OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString(), OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource())) {
            list.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
        }
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
        memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
        memberInfoModel.setWxPublicId(getPublicIdByAppId(requestOpenCardModel.getAppId()));
        //伪首登
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        memberInfoModel.setLastEsTime(new Date());
        memberInfoModel.setChannel(wxModel.getChannel());
        //会员来源
        if (memberInfoModel.getServiceGuideId() != null) {
            // The member source is the guide-QR template with the guide name put in place of
            // #GUIDENAME#. Without a name no source is set, but the date still is.
            if (StringUtils.isNotBlank(memberInfoModel.getServiceGuideName())) {
                memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_GUIDE_QRCODE.getMsg().replace("#GUIDENAME#", memberInfoModel.getServiceGuideName()));
            } else {
                log.info("导购名称为空");
            }
            memberInfoModel.setDateFrom(date);
        }
        memberInfoModel.setRecommendMemberCode(requestOpenCardModel.getRecommendMemberCode());
        return memberInfoModel;
    }

    private MemberInfoModel offlineExist(RequestOpenCardModel requestOpenCardModel,
                                         MemberLoginResponseVO memberLoginResponseVO,
                                         WxChannelInfoModel wxModel,
                                         MembersSysModel membersSysModel,
                                         TraceRecordPOAdvised traceRecordPoAdvised) {

        // Creates a bound online member from the offline login response. Profile values prefer the
        // offline side, then the request, then WeChat. The level comes from the offline level code
        // and may be null.
        StopWatchTime.start("offlineExist.memberLevelMapper.queryLevelIdByOfflineCode");
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        Long brandId = wxModel.getBrandId();
        Long sysCompanyId = wxModel.getSysCompanyId();
        String offlineBrandCode = this.getOfflineBrandCode(brandId);
        String offlineCompanyCode = this.getOfflineCompanyCode(sysCompanyId);
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        Long levelId = memberLevelMapper.queryLevelIdByOfflineCode(memberLoginResponseVO.getLevelCode(),
                brandId);
        StopWatchTime.stop();
        // An offline level with no online match is logged, and the member is still inserted with a
        // null level.
        if (levelId==null) {
            log.error("线下等级code:{},在线上找不到对应等级", memberLoginResponseVO.getLevelCode());
        }
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setLevelId(levelId);
        StopWatchTime.start("offlineExist.getStoreIdByCode&getGuideIdByCode");
        StopWatchTime.stop();
        //设置获客渠道
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        // Stores the raw trace value, or null without a trace.
        String wxGeneralizeChannel = (traceRecordPoAdvised.getTraceRecordPO() != null) ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null;
        memberInfoModel.setWxGeneralizeChannel(wxGeneralizeChannel);
        memberInfoModel.setHeadPortraits(wxModel.getHeadPortraits());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(brandId);
        // Card number and offline card number both take the offline card number.
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setPhone(requestOpenCardModel.getPhone());
        if (StringUtils.isNotBlank(memberLoginResponseVO.getName())) {
            memberInfoModel.setName(memberLoginResponseVO.getName());
        } else if (StringUtils.isNotBlank(requestOpenCardModel.getName())) {
            memberInfoModel.setName(requestOpenCardModel.getName());
        }

        if (StringUtils.isNotBlank(requestOpenCardModel.getEmail())) {
            memberInfoModel.setEmail(requestOpenCardModel.getEmail());
            memberInfoModel.setEmailStatus(0);
        }

        // Birthday comes from the offline yyyyMMdd string, else from the request; birthdayMd keeps
        // its MMdd part.
        if (memberLoginResponseVO.getBirthday() != null) {
            memberInfoModel.setBirthday(DateUtil.parse(memberLoginResponseVO.getBirthday(), "yyyyMMdd"));
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        } else if (requestOpenCardModel.getBirthday() != null) {
            memberInfoModel.setBirthday(requestOpenCardModel.getBirthday());
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }

        // Offline gender 3 counts as unknown. Example: offline 3 with request 2 gives "2"; offline
        // and request both null give the WeChat gender.
        if (memberLoginResponseVO.getGender() != null && memberLoginResponseVO.getGender() != 3) {
            memberInfoModel.setGender(memberLoginResponseVO.getGender().toString());
        } else if (requestOpenCardModel.getGender() != null) {
            memberInfoModel.setGender(requestOpenCardModel.getGender().toString());
        } else {
            memberInfoModel.setGender(wxModel.getGender());
        }


        // Open time comes from the offline yyyyMMdd string, or now when it is blank.
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenCardTime())) {
            memberInfoModel.setOpenCardTime(DateUtil.parse(memberLoginResponseVO.getOpenCardTime(), "yyyyMMdd"));
        } else {
            memberInfoModel.setOpenCardTime(new Date());
        }
        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        // Address prefers the offline value, then the request; province, city and county are
        // always the offline values.
        if (StringUtils.isNotBlank(memberLoginResponseVO.getAddress())) {
            memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        } else if (StringUtils.isNotBlank(requestOpenCardModel.getAddress())) {
            memberInfoModel.setAddress(requestOpenCardModel.getAddress());
        }
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberLoginResponseVO.getEffectiveTime(), "yyyyMMdd"));
        //开卡渠道为线下渠道，电子卡来源时追加电子卡渠道
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        // Open channel is offline, and allChannelIds lists offline then WeChat, plus elect card
        // when flagged.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString(), OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
        if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource())) {
            list.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
        }
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
        memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
        memberInfoModel.setWxPublicId(wxModel.getPublicId());
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        // 开卡门店与服务门店均默认与线下一致
        memberInfoModel.setOpenCardStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setOpenCardGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setServiceStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setServiceGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setCountIntegral(memberLoginResponseVO.getCountIntegral());
        // Bind, create, modify and last order times all use the same now.
        Date date = new Date();
        //设置最后一次订单时间默认等于绑卡时间
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());

        log.info("插入到会员表中的信息：memberInfoModel:{}",memberInfoModel);

        // Open store: the offline open store code mapped to this brand's online store, or the
        // system defaults when it does not map. Without an offline code it is the trace store for
        // scan or guide-friend, else the defaults. A FAILED lookup response throws
        // MemberException.
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenStoreCode())) {
            ResponseData<Long> responseData = storeServiceRpc.getStoreIdByCodeAndBrandId(memberLoginResponseVO.getOpenStoreCode(), brandId);
            if (responseData == null || com.quatatec.utils.enumutils.SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                log.error("crm异常：中台接口查店铺ERROR");
                throw new MemberException("网络异常，请稍后重试");
            }

            Long offlineStoreId = responseData.getData();
            //线上不存在线下导购的所属店铺
            if (offlineStoreId == null) {
                memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
                memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
            } else {
                memberInfoModel.setOpenCardStoreId(offlineStoreId);
                // With a mapped store, the guide is mapped only when a guide code exists;
                // otherwise it stays null.
                if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenGuideCode())) {
                    ResponseData<Long> staffResponseData = staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(memberLoginResponseVO.getOpenGuideCode(), sysCompanyId);
                    if (staffResponseData == null || com.quatatec.utils.enumutils.SysResponseEnum.FAILED.getCode() == staffResponseData.getCode()) {
                        log.error("crm异常：中台接口查导购出问题");
                        throw new MemberException("网络异常，请稍后重试");
                    }
                    memberInfoModel.setOpenCardGuideId(staffResponseData.getData());
                }
            }
        } else if (("wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay())
                || "scanqrcode".equals(traceRecordPoAdvised.getSourceWay()))
                && traceRecordPoAdvised.getStoreId() != null) {
            memberInfoModel.setOpenCardStoreId(traceRecordPoAdvised.getStoreId());
            memberInfoModel.setOpenCardGuideId(traceRecordPoAdvised.getGuideId());
        } else {
            memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
            memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
        }
        // The service store and guide follow a scan or guide-friend trace store, with the default
        // guide as fallback; otherwise they copy the open-card ids.
        if (("wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay())
                || "scanqrcode".equals(traceRecordPoAdvised.getSourceWay()))
                && traceRecordPoAdvised.getStoreId() != null) {
            memberInfoModel.setServiceStoreId(traceRecordPoAdvised.getStoreId());
            memberInfoModel.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null
                    ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
        } else {
            memberInfoModel.setServiceStoreId(memberInfoModel.getOpenCardStoreId());
            memberInfoModel.setServiceGuideId(memberInfoModel.getOpenCardGuideId());
        }

        // When a service store is set, this pushes it offline before the insert and replaces the
        // service codes copied from the offline open codes above.
        updateOfflineServiceStoreAndGuide(memberInfoModel);

        // The offline member source and its date are set only when a service guide resolved.
        if (memberInfoModel.getServiceGuideId() != null) {
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(date);
        }
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());
        StopWatchTime.start("offlineExist.memberInfoMapper.insertMemberInfo");
        int result;
        try {
            // A duplicate key becomes a retry message, and a row count below one a generic one, so
            // the write-back below runs only after a successful insert.
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            log.error("crm异常:写入会员失败,erpId重复");
            throw new QuatatecMembersException("唯一标识重复，请稍后重试");
        }
        StopWatchTime.stop();
        if (result < 1) {
            log.error("crm异常:写入会员失败");
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        //绑卡后，反写线下的openId、unionId
        log.info("绑卡判断是否是UR品牌---start---");
        // Same id-only write-back as in updateMemberInfoWhenOnlineExistAndNotBind, but without
        // elect-card fields; its result is not checked.
        if (urBrandId.contains(memberInfoModel.getBrandId()) || yingheBrandId.equals(memberInfoModel.getBrandId())
                || muyingBrandId.equals(memberInfoModel.getBrandId()) || yaofangBrandId.equals(memberInfoModel.getBrandId())) {
            log.info("绑卡回写线下openId和unionId, 品牌Id:{}", memberInfoModel.getBrandId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());

            MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByUnion(memberInfoModel.getWxUnionId(), memberInfoModel.getBrandId());
            if (wxChannelModel != null) {
                memberInfoUpdateRequestVO.setOpenId(wxChannelModel.getOpenId());
            }
            memberInfoUpdateRequestVO.setUnionId(requestOpenCardModel.getUnionId());

            // 该品牌回写时openId、unionId均写标记值Y
            if (yingheBrandId.equals(memberInfoModel.getBrandId())) {
                memberInfoUpdateRequestVO.setOpenId("Y");
                memberInfoUpdateRequestVO.setUnionId("Y");
            }

            connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
        }
        return memberInfoModel;
    }

    //设置获客渠道
    private void setGeneralizeChannel(WxChannelInfoModel wxModel, MemberInfoModel memberInfoModel) {
        // Priority: guide QR code, then store QR code, then member invitation by referrer openId,
        // else none.
        if (wxModel.getOpenCardGuideId() != null) {
            memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.GUIDE_QR_CODE.getMsg());
        } else if (wxModel.getOpenCardStoreId() != null) {
            memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.STORE_QR_CODE.getMsg());
        } else if (StringUtils.isNotBlank(wxModel.getReferrerOpenId())) {
            memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.MEMBER_INVITATION.getMsg());
        } else {
            memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        }
    }

    /**
     * Rejects a request that lacks both appId and brand id, or has a blank unionId, openId or
     * phone. The unionId and phone checks in openCard rely on these fields being present.
     */
    @Override
    public void validationData(RequestOpenCardModel requestOpenCardModel) throws QuatatecMembersException {
        //appId与品牌Id至少需有一个
        if (StringUtils.isBlank(requestOpenCardModel.getAppId()) && requestOpenCardModel.getSysBrandId() == null) {
            log.error("appID 为空开卡失败！");
            throw new QuatatecMembersException("appID 为空开卡失败!");
        }
        if (StringUtils.isBlank(requestOpenCardModel.getUnionId())) {
            log.error("unionID 为空开卡失败!");
            throw new QuatatecMembersException("unionID 为空开卡失败!");
        }
        if (StringUtils.isBlank(requestOpenCardModel.getOpenId())) {
            log.error("openID 为空开卡失败!");
            throw new QuatatecMembersException("openID 为空开卡失败!");
        }
        if (StringUtils.isBlank(requestOpenCardModel.getPhone())) {
            log.error("phone 为空开卡失败");
            throw new QuatatecMembersException("phone 为空开卡失败");
        }
    }

    /**
     * Runs on jointResponse's thread. It sends a bind message or a register message by
     * operateType, and nothing for an already-open reply.
     */
    @Override
    protected void notifyActivityTaskAndSendMessage(ResponseOpenCardModel instance) throws QuatatecMembersException {
        MemberMessageVO memberMessageVO = dataConvertToMessageVo(instance);
        log.info("活动通知消息发送:{}", JacksonUtil.bean2Json(memberMessageVO));
        if (instance.getOperateType().equals(OpenCardOperateType.BIND_CARD.getCode())) {
            //发送开卡/绑卡消息
            messageInterfaceTransform.sendBindCardMessage(memberMessageVO);
        } else if (instance.getOperateType().equals(OpenCardOperateType.REGISTER_CARD.getCode())) {
            //发送注册消息
            messageInterfaceTransform.sendRegisterMessage(memberMessageVO);
        }
    }

    /**
     * Single channel row by unionId and brand, with openId and the mini-program flag passed as
     * given, nulls included, to queryWxChannelInfoOnly.
     */
    private WxChannelInfoModel getWxChannelInfo(String unionId, String openId, Integer miniProgram, Long brandId) {
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        wxChannelInfoModel.setOpenId(openId);
        wxChannelInfoModel.setUnionId(unionId);
        wxChannelInfoModel.setMiniProgram(miniProgram);
        wxChannelInfoModel.setBrandId(brandId);
        return wxChannelMapper.queryWxChannelInfoOnly(wxChannelInfoModel);
    }

    private String getOfflineCompanyCode(Long sysCompanyId) {
        return mbrCorpAttributeDelegate.getOfflineCompanyCode(sysCompanyId);
    }

    private String getOfflineBrandCode(Long brandId) {
        return mbrCorpAttributeDelegate.getOfflineBrandCode(brandId);
    }

    private SysCompanyPo getSysCompanyPo(Long sysCompanyId){
        return mbrCorpAttributeDelegate.getSysCompanyPo(sysCompanyId);
    }

    /**
     * 更新微信粉丝信息
     */
    private void updateWxChannelInfo(RequestOpenCardModel model, MemberInfoModel memberInfo) {
        // Links the member to its WeChat channel rows in two updates: by unionId and brand for
        // every openId, then by openId, unionId and brand with openCardChannelCheck 1. Store and
        // guide are copied only when both service ids are set.
        StopWatchTime.start("updateWxChannelInfo.updateWxChannelInfoByUnionIdAndBrandId");
        //更新微信渠道信息
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        wxChannelInfoModel.setMemberCode(memberInfo.getMemberCode());
        wxChannelInfoModel.setUnionId(model.getUnionId());
        wxChannelInfoModel.setCardStatus(memberInfo.getCardStatus());
        wxChannelInfoModel.setBrandId(memberInfo.getBrandId());
        wxChannelInfoModel.setGender(memberInfo.getGender());
        if (memberInfo.getServiceStoreId() != null && memberInfo.getServiceGuideId() != null) {
            wxChannelInfoModel.setOpenCardStoreId(memberInfo.getServiceStoreId());
            wxChannelInfoModel.setOpenCardGuideId(memberInfo.getServiceGuideId());

        }
        //find all openId to update
        wxChannelMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
        StopWatchTime.stop();
        StopWatchTime.start("updateWxChannelInfo.updateWxChannelInfoByOpenIdAndUnionIdAndBrandId");
        //update wx_channel_info
        wxChannelInfoModel.setOpenCardChannelCheck(1);
        wxChannelInfoModel.setOpenId(model.getOpenId());
        wxChannelInfoModel.setBrandId(memberInfo.getBrandId());
        log.info("更新微信粉丝信息:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
        wxChannelMapper.updateWxChannelInfoByOpenIdAndUnionIdAndBrandId(wxChannelInfoModel);
        StopWatchTime.stop();
    }

    private MemberMessageVO dataConvertToMessageVo(ResponseOpenCardModel instance) {
        // Starts from the fetched message data copied by property name, then overrides it with
        // reply values. nowLevelMember is assigned twice, and the reply's nowLevelMember wins.
        MemberMessageVO memberMessageVo = new MemberMessageVO();
        FetchMessagePo po = fetchUtil.queryMessagePo(instance.getMemberCode());
        BeanUtils.copyProperties(po, memberMessageVo);
        memberMessageVo.setOpenId(instance.getOpenId());
        memberMessageVo.setPubNum(po.getNickName());
        memberMessageVo.setDate(new Date());
        memberMessageVo.setLevelName(instance.getLevelName());
        memberMessageVo.setNowLevelMember(instance.getLevelName());
        memberMessageVo.setChannelName(OpenCardChannelEnum.WECHAT_CHANNEL.getMsg());
        memberMessageVo.setBrandName(po.getBrandName());
        memberMessageVo.setMemberName(instance.getName());
        memberMessageVo.setSendWxmember(MemberTypeEnum.NO_WECHAT_MEMBER.getCode());
        memberMessageVo.setInviteRegisterTime(instance.getInviteRegisterTime());
        memberMessageVo.setCardNumber(instance.getCardNumber());
        memberMessageVo.setNowLevelMember(instance.getNowLevelMember());
        memberMessageVo.setStoresName(instance.getStoresName());
        memberMessageVo.setServiceStoreId(instance.getServiceStoreId());
        return memberMessageVo;
    }

    /**
     * Null when the appId matches no public account.
     */
    private Long getPublicIdByAppId(String appId) {
        WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(appId);
        if (wxPublicPo == null) {
            return null;
        }
        return wxPublicPo.getWxPublicId();
    }

    /**
     * Fills in each open or service store or guide code that is blank while its id is set.
     * Existing codes are kept, and a lookup that returns nothing is only logged.
     */
    private void dealCodeWithStoreAndStaffId(MemberInfoModel memberInfo) {
        //region 根据开卡门店id，导购id 获取编码
        if (memberInfo.getOpenCardStoreId() != null && StringUtils.isBlank(memberInfo.getOpenCardStoreCode())) {
            String storeCode = storeServiceRpc.getStoreCodeById(memberInfo.getOpenCardStoreId()).getData();
            if (StringUtils.isNotBlank(storeCode)) {
                memberInfo.setOpenCardStoreCode(storeCode);
            } else {
                log.info("更新会员找不到开卡店铺code");
            }
        }
        if (memberInfo.getOpenCardGuideId() != null && StringUtils.isBlank(memberInfo.getOpenCardGuideCode())) {
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfo.getOpenCardGuideId()).getData();
            if (sysStaffPo != null) {
                memberInfo.setOpenCardGuideCode(sysStaffPo.getStaffCode());
            } else {
                log.info("更新会员找不到开卡导购code");
            }
        }
        if (memberInfo.getServiceStoreId() != null && StringUtils.isBlank(memberInfo.getServiceStoreCode())) {
            String storeCode = storeServiceRpc.getStoreCodeById(memberInfo.getServiceStoreId()).getData();
            if (StringUtils.isNotBlank(storeCode)) {
                memberInfo.setServiceStoreCode(storeCode);
            } else {
                log.info("更新会员找不到服务店铺code");
            }
        }
        if (memberInfo.getServiceGuideId() != null && StringUtils.isBlank(memberInfo.getServiceGuideCode())) {
            SysStaffPo sysStaffPo = staffServiceRpc.getStaffById(memberInfo.getServiceGuideId()).getData();
            if (sysStaffPo != null) {
                memberInfo.setServiceGuideCode(sysStaffPo.getStaffCode());
            } else {
                log.info("更新会员找不到服务导购code");
            }
        }
        //endregion
    }

    //实时查询导购门店id
    private void openCardGetStoreAndGuide(Long sysCompanyId,Long sysBrandId,String memberCode,TraceRecordPOAdvised traceRecordPoAdvised) {
        // Sets the advised guide and store from a referring member's service guide and store. Each
        // is set only when the brand's task definition sets the matching type to 2. When no valid
        // member matches, the advised values stay unchanged.
        log.info("实时查询导购门店id sysCompanyId:" + sysCompanyId + "sysBrandId:" + sysBrandId + "memberCode:" + memberCode);
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setBrandId(sysBrandId);
        memberInfoModel.setMemberCode(memberCode.toString());
        memberInfoModel.setValid(1);
        //根据会员号查询归属导购
        MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if(null != memberInfoByMemberModel){
            //根据品牌号查导购门店的获取策略
            MktTaskMbrDefVO mktTaskMbrDefVO = new MktTaskMbrDefVO();
            mktTaskMbrDefVO.setSysCompanyId(sysCompanyId);
            mktTaskMbrDefVO.setSysBrandId(sysBrandId);
            ResponseData<MktTaskMbrDefVO> entityByVo = mktTaskMbrDefRpc.getEntityByVo(mktTaskMbrDefVO);
            if (null != entityByVo && com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() == entityByVo.getCode() && null != entityByVo.getData()) {
                // The task definition replaces the local request object only on a successful
                // response with data.
                mktTaskMbrDefVO = entityByVo.getData();
            }
            if(null != mktTaskMbrDefVO && null != mktTaskMbrDefVO.getOpenCardGuideType() && mktTaskMbrDefVO.getOpenCardGuideType() == 2){
                Long guideId = memberInfoByMemberModel.getServiceGuideId();
                traceRecordPoAdvised.setGuideId(guideId);
            }
            if(null != mktTaskMbrDefVO && null != mktTaskMbrDefVO.getOpenCardStoreType() && mktTaskMbrDefVO.getOpenCardStoreType() == 2){
                Long storeId = memberInfoByMemberModel.getServiceStoreId();
                traceRecordPoAdvised.setStoreId(storeId);
            }
        }
        // The log shows the final advised values, whether or not they changed.
        log.info("实时查询导购门店id return guideId:"  + traceRecordPoAdvised.getGuideId() + "storeId:" + traceRecordPoAdvised.getStoreId());
    }

}
