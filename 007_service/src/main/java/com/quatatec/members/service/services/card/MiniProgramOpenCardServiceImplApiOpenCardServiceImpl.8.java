package com.quatatec.members.service.services.card;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.baisonBase.facade.rpc.MjMemberServiceRpc;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * Open-card service for mini-program requests. These helpers build the member model for QR-code
 * and online registration and push the new member to the offline system.
 */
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
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;

    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;

    @Value("${huairen.muyingBrandId}")
    private Long muyingBrandId;

    @Value("${huairen.yaofangBrandId}")
    private Long yaofangBrandId;

    @Value("${icrmBaison.sysCompanyId}")
    private String[] icrmBaisonCompanyIds;

    /**
     * This is a comma-separated property turned into a list. For example, "12,34" gives brand ids
     * 12 and 34.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    @Autowired
    private MjMemberServiceRpc mjMemberServiceRpc;

    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;


    /**
     * 注册线下
     *
     * @param memberInfoModel
     * @return
     */
    private MemberOpenCardResponseVO registerToOffline(MemberInfoModel memberInfoModel) {
        log.info("调用线下注册接口，memberInfoModel:{}", JSONObject.toJSONString(memberInfoModel));
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setEmail(memberInfoModel.getEmail());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        // Gender codes are remapped for the offline side: "1" becomes 0, "2" becomes 1, and any
        // other non-blank value becomes 2. A blank or null gender leaves the field unset.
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
        // The offline store code, open store name and service store name come from the store
        // service only when the store exists and has an offline code. Otherwise the open store
        // code copied above is kept.
        if (memberInfoModel.getOpenCardStoreId() != null) {
            ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(memberInfoModel.getOpenCardStoreId());
            SysStorePo sysStorePo = sysStorePoResponseData.getData();
            if (sysStorePo != null && sysStorePo.getSysStoreOfflineCode() != null) {
                memberOpenCardRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOfflineCode());
                memberOpenCardRequestVO.setOpenStoreName(sysStorePo.getStoreName());
                memberOpenCardRequestVO.setServiceStoreName(sysStorePo.getStoreName());
            }
        }
        // Same rule for the guide: the staff code replaces the copied guide code only when the
        // staff record has one.
        if (memberInfoModel.getOpenCardGuideId() != null) {
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(memberInfoModel.getOpenCardGuideId());
            SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
            if (sysStaffPo != null && sysStaffPo.getStaffCode() != null) {
                memberOpenCardRequestVO.setOpenGuideCode(sysStaffPo.getStaffCode());
                memberOpenCardRequestVO.setOpenGuideName(sysStaffPo.getStaffName());
            }
        }
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        if (mbrLevelModel != null) {
            memberOpenCardRequestVO.setLevelName(mbrLevelModel.getLevelName());
        }
        // The external contact id is optional. A failed or empty lookup is logged and ignored
        // rather than stopping registration.
        if (memberInfoModel.getWxUnionId() != null) {
            ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(memberInfoModel.getSysCompanyId(), memberInfoModel.getWxUnionId(), memberInfoModel.getBrandId());
            log.info("[MiniProgramOpenCardServiceImplApiOpenCardServiceImpl-registerToOffline-info], contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
            if (contactsVOResponseData!= null && contactsVOResponseData.getCode() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData()!=null){
                memberOpenCardRequestVO.setApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
            }
        }
        // 填入推荐会员信息
        MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
        example.createCriteria().andMemberCodeEqualTo(memberInfoModel.getMemberCode())
                .andSysBrandIdEqualTo(memberInfoModel.getBrandId())
                .andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
        List<MbrExtendPropertyPO> mbrExtendPropertyPOS = this.mbrExtendPropertyPOMapper.selectByExample(example);
        // The recommender is taken from the first extended property row when it has a recommend
        // code. Only then does it fall back to the recommend code on the member record.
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
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Example: 5 March 1990 is sent as "19900305".
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (memberInfoModel.getBirthday() != null) {
            memberOpenCardRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        if ((memberInfoModel.getBrandId() == 46) || muyingBrandId.equals(memberInfoModel.getBrandId())
                || yaofangBrandId.equals(memberInfoModel.getBrandId())) {
            memberOpenCardRequestVO.setOpenId(null);
        }
        MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByUnion(memberInfoModel.getWxUnionId(), memberInfoModel.getBrandId());
        if (wxChannelModel != null) {
            memberOpenCardRequestVO.setOpenId(wxChannelModel.getOpenId());
        }
        //微信开卡，需传unionId
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        // The openId sent offline is the member's own wxOpenId from this assignment, whatever the
        // brand checks and channel lookup above stored.
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        log.info("写入线下，memberOpenCardRequestVO:{}", JSONObject.toJSONString(memberOpenCardRequestVO));
        StopWatchTime.start("registerToOffline.connectorInterfaceTransform\n" +
                "                .getOfflineRegisterResult");
        Result<MemberOpenCardResponseVO> result = null;
        // Any exception from the remote registration is logged and replaced by a
        // QuatatecMembersException with a generic retry message, so the caller never sees the
        // original exception type.
        try {
            // Company ids are compared as strings, so a sysCompanyId of 5 matches the configured
            // entry "5".
            if (icrmBaisonCompanyIds != null && Arrays.asList(icrmBaisonCompanyIds).contains(String.valueOf(memberInfoModel.getSysCompanyId()))) {
                result =  mjMemberServiceRpc.addAndUpdateMember(memberOpenCardRequestVO);
            }
            // Brands listed in ledeng.sysBrandIList register through the ledeng RPC; every other
            // brand goes through the connector transform.
            if (!CollectionUtils.isEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(memberInfoModel.getBrandId())) {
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
        // A null result is treated as a connector failure. A non-success code is rethrown with the
        // remote message, so the offline system's wording reaches the caller.
        if (result == null) {
            log.error("连接器异常:线下注册接口失败");
            throw new QuatatecMembersException("连接器异常，请稍后重试");
        }
        if (result.getCode() != com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode()) {
            log.error("连接器异常:调用线下注册接口失败:{}", result.getMessage());
            throw new QuatatecMembersException(result.getMessage());
        }
        // This may still be null when the remote call succeeds without data.
        return result.getData();
    }

    /**
     * 构建 会员推荐信息入参
     * @param memberOpenCardRequestVO 开卡入参
     * @param recommendMemberInfo 会员信息
     */
    private void builderRecommendMemberInfo(MemberOpenCardRequestVO memberOpenCardRequestVO, MemberInfoModel recommendMemberInfo) {
        // A recommender that was not found adds nothing, and the registration still goes ahead
        // without inviter data.
        if (null != recommendMemberInfo) {
            memberOpenCardRequestVO.setInviterCardNo(recommendMemberInfo.getCardNo());
            memberOpenCardRequestVO.setInviterName(recommendMemberInfo.getName());
            String recommendWxUnionId = recommendMemberInfo.getWxUnionId();
            if (StringUtils.isNotBlank(recommendWxUnionId)){
                // The inviter's external contact is looked up under the recommender's own company
                // and brand, not the new member's.
                ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(recommendMemberInfo.getSysCompanyId(), recommendWxUnionId, recommendMemberInfo.getBrandId());
                log.info("MiniProgramOpenCardServiceImplApiOpenCardServiceImpl-builderRecommendMemberInfo-info, contactsVOResponseData:{}", JacksonUtil.bean2Json(contactsVOResponseData));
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
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setHeadPortraits(wxModel.getHeadPortraits());
        //生成会员编号
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setRecommendMemberCode(requestOpenCardModel.getRecommendMemberCode());
        //填补基本信息
        memberInfoModel.setPhone(requestOpenCardModel.getPhone());
        memberInfoModel.setActivityId(requestOpenCardModel.getActivityId());
        memberInfoModel.setActivityType(requestOpenCardModel.getActivityType());
        // A gender given in the request wins. Only when it is null does the WeChat profile gender
        // apply.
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
        // A supplied email starts with email status 0. Without an email, the status is left unset.
        if (StringUtils.isNotBlank(requestOpenCardModel.getEmail())) {
            memberInfoModel.setEmail(requestOpenCardModel.getEmail());
            memberInfoModel.setEmailStatus(0);
        }
        setGeneralizeChannel(wxModel, memberInfoModel);
        memberInfoModel.setWxGeneralizeChannel(traceRecordPoAdvised.getTraceRecordPO() != null ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.SCAN_QR_CODE.getCode());
        memberInfoModel.setChannel(wxModel.getChannel());
        // The trace record's guide takes priority. Without one, the member system's default
        // open-card guide serves as both service guide and open-card guide.
        memberInfoModel.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
        // Store ids come only from the trace record and stay null when it carries none. The member
        // system default goes to the separate default fields below.
        memberInfoModel.setServiceStoreId(traceRecordPoAdvised.getStoreId());
        memberInfoModel.setOpenCardStoreId(traceRecordPoAdvised.getStoreId());
        //归属员工
        memberInfoModel.setOpenCardGuideId(traceRecordPoAdvised.getGuideId() != null ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
        memberInfoModel.setDefaultOpenStoreId(membersSysModel.getOpenCardStoreId());
        memberInfoModel.setDefaultOpenGuideId(membersSysModel.getOpenCardGuideId());
        StopWatchTime.start("onlineAndQrCodeBeforeRegister.getStoreCodeById&getStaffById");
        // This must run after the store and guide ids are set, since it resolves codes from them.
        // The returned model replaces the local one, and the guide name read further down is not
        // set anywhere else in this method.
        memberInfoModel = mbrCorpAttributeDelegate.buildStoreAndGuideCode(memberInfoModel);
        StopWatchTime.stop();
        //会员体系ID
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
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
        // Wechat and offline channels are always recorded. The electronic card channel is added
        // only when electCardSource is exactly TRUE, so null counts as false.
        Collections.addAll(list, OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString(), OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource())) {
            list.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
        }
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        // New members start unbound. The WeChat ids come from the request, not from the channel
        // model.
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
}
