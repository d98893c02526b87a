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

@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl
        extends AbstractApiOpenCardService
        implements MiniProgramOpenCardService {
    private static final Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImplApiOpenCardServiceImpl.class);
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
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;
    @Autowired
    private IRedisCacheService redisCacheService;
    @Autowired
    private RedisTemplateService<String, String> redisTemplateService;
    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;

    /**
     * Comma-separated property split into a list, with each element converted to Long.
     */
    @Value("#{'${UR.sysBrandId}'.split(',')}")
    private List<Long> urBrandId;

    @Value("${huairen.muyingBrandId}")
    private Long muyingBrandId;

    @Value("${huairen.yaofangBrandId}")
    private Long yaofangBrandId;

    public static final String[] BRAND_CODES={"361JT","361DZ","361ET","361CQ"};
    @Value("${shanglin.yingheBrandId}")
    private Long yingheBrandId;

    @Value("${icrmBaison.sysCompanyId}")
    private String[] icrmBaisonCompanyIds;

    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;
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
    @Autowired
    private StandardOpenCardService standardOpenCardService;
    private final String[] sourceWayArr = {"appletMbr2Task","appletMbr2Game","appletPayMbrCard","appletGuide2MbrPetCard","appletMbrGiftCard","appletCouponTransfer","wxShare","mktGeneralizeChannel"};


    /**
     * Entry point for opening a card. It blocks duplicate requests, validates the input, resolves
     * the public account and checks binding exclusivity, then hands off to one of two flows
     * depending on the company's stage process.
     */
    public ResponseOpenCardModel openCard(@RequestBody RequestOpenCardModel requestOpenCardModel) throws QuatatecMembersException {
        log.info("enter openCard method ! param:{}", JacksonUtil.bean2Json(requestOpenCardModel));
        //防重判断
        String key = "openCard:" + requestOpenCardModel.getAppId() + ":" + requestOpenCardModel.getUnionId();
        // Rejects a second request for the same appId and unionId while the key exists. The key is
        // not deleted in the finally block, so a repeat call stays blocked until the expiry set
        // below runs out, even after the first call has finished. A null appId or unionId is
        // joined into the key as the text "null".
        if (!redisTemplateService.setIfAbsent(key, "1")) {
            log.info("开卡防重被触发,key : {}", key);
            throw new QuatatecMembersException("已请求,请稍等！");
        }
        // Sets the expiry only after the set-if-absent has succeeded, so the request that won the
        // key is the one that starts its timeout.
        redisTemplateService.stringSetValueAndExpireTime(key, "1", 20000L);
        try {
            StopWatchTime.init(log);
            //参数校验
            validationData(requestOpenCardModel);

            // 获取公众号开卡参数
            StopWatchTime.start("getWxPublicPOByAppId");
            WxPublicPO wxPublicPo = null;
            // A non-blank appId takes precedence. sysBrandId is used only when appId is blank.
            if (StringUtils.isNotBlank(requestOpenCardModel.getAppId())) {
                wxPublicPo = weChatInterfaceTransform.getWxPublicPoByAppId(requestOpenCardModel.getAppId());
            } else {
                wxPublicPo = weChatInterfaceTransform.getWxPublicPoByBrandId(requestOpenCardModel.getSysBrandId());
            }
            StopWatchTime.stop();
            // A missing public account is shown to the caller as a generic network error, and the
            // real cause is only logged.
            if (wxPublicPo == null) {
                log.error("根据appid查询不到wxpublicpo");
                throw new QuatatecMembersException("网络异常，请稍后重试");
            }

            //判断unionId与手机号互斥性
            validationMemberByUnionIDAndPhone(requestOpenCardModel.getUnionId(),requestOpenCardModel.getPhone(),wxPublicPo.getSysBrandId());

            SysCompanyPo sysCompanyPo = getSysCompanyPo(wxPublicPo.getSysCompanyId());
            // Only a company whose stage process equals MemberConstant.STAGEPROCESS takes
            // newOpenCardProcess. A null value or any other value falls back to newOpenCardx.
            if (sysCompanyPo.getStageProcess() == null || sysCompanyPo.getStageProcess().intValue() != MemberConstant.STAGEPROCESS.intValue()) {
                return newOpenCardx(requestOpenCardModel, wxPublicPo);
            }
            log.info("newOpenCardProcess param:{},{}", JacksonUtil.bean2Json(requestOpenCardModel), JacksonUtil.bean2Json(wxPublicPo));
            return newOpenCardProcess(requestOpenCardModel, wxPublicPo);
        } finally {
            // Runs in finally so the timing state is printed and cleared even when validation or
            // opening throws.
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
        List<MemberOpenCardMutualValidationBo> unionIdBindMemberList = memberInfoMapper.selectUnionIdOrPhoneBindMemberList(unionId,null,sysBrandId);
        // More than one member on this unionId within the brand is treated as a conflict without
        // looking at phones.
        if (!CollectionUtils.isEmpty(unionIdBindMemberList)&&unionIdBindMemberList.size() > 1){
            log.info("当前微信号已绑定其他手机号,请联系客服处理,unionIdBindMemberList{}",JacksonUtil.bean2Json(unionIdBindMemberList));
            throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前微信号已绑定其他手机号,请联系客服处理");
        }
        // Reached only when the unionId matches at most one member. That member's phone must equal
        // the requested phone, otherwise the WeChat account is taken. When no member matches, the
        // phone-side checks run instead.
        if (!CollectionUtils.isEmpty(unionIdBindMemberList)&&!phone.equals(unionIdBindMemberList.get(0).getPhone())){
            log.info("当前微信号已绑定其他手机号,请联系客服处理,unionIdBindMemberList{}",JacksonUtil.bean2Json(unionIdBindMemberList));
            throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前微信号已绑定其他手机号,请联系客服处理");
        }else {
            // 校验手机号绑定的的其他微信号
            List<MemberOpenCardMutualValidationBo> phoneBindMemberList = memberInfoMapper.selectUnionIdOrPhoneBindMemberList(null,phone,sysBrandId);
            if (!CollectionUtils.isEmpty(phoneBindMemberList)&&phoneBindMemberList.size() > 1){
                log.info("当前手机号已绑定其他微信号,请联系客服处理,phoneBindMemberList{}",JacksonUtil.bean2Json(phoneBindMemberList));
                throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前手机号已绑定其他微信号,请联系客服处理");
            }
            // A phone member with a blank unionId passes this check, so a member who has no WeChat
            // binding yet can be claimed by this unionId. Only a different, non-blank unionId is
            // rejected.
            if (!CollectionUtils.isEmpty(phoneBindMemberList)&& StringUtils.isNotBlank(phoneBindMemberList.get(0).getWxUnionId())&&!unionId.equals(phoneBindMemberList.get(0).getWxUnionId())){
                log.info("当前手机号已绑定其他微信号,请联系客服处理,phoneBindMemberList{}",JacksonUtil.bean2Json(phoneBindMemberList));
                throw new QuatatecMembersException(SysResponseEnum.USER_APPLET_BINDING_CARD_FAIL_WINDOW.getCode(),"当前手机号已绑定其他微信号,请联系客服处理");
            }
            //查询会员其他绑定的渠道信息
            if (!CollectionUtils.isEmpty(phoneBindMemberList)){
                MemberOpenCardMutualValidationBo memberOpenCardMutualValidationBo = phoneBindMemberList.get(0);
                // Looks up channels by the matched member's own code and brand, not by the
                // sysBrandId argument.
                List<MemberOpenCardWxChannelMutualValidationBo> memberWxChannelList = wxChannelMapper.selectUnionIdOrMemberCodeBindChannelList(null,memberOpenCardMutualValidationBo.getMemberCode(),memberOpenCardMutualValidationBo.getBrandId());
                // With no channel rows there is nothing left to conflict with, so validation ends
                // here.
                if (CollectionUtils.isEmpty(memberWxChannelList)){
                    log.info("当前手机号对应会员绑定的微信渠道信息为空");
                    return;
                }
                // Channels whose unionId is blank or equals the requesting unionId are ignored.
                // Any remaining channel means the member is already bound elsewhere.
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
        return ResponseUtil.getSuccessData(openCard(requestOpenCardModel));
    }

}
