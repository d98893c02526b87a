package com.quatatec.members.service.services.card;

import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardOperateType;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.outer.MessageInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService implements MiniProgramOpenCardService {
    @Autowired
    private WxChannelInfoMapper wxChannelMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MessageInterfaceTransform messageInterfaceTransform;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;

    /**
     * A comma-separated property is split and converted to Long, so each entry must be numeric.
     */
    @Value("#{'${UR.sysBrandId}'.split(',')}")
    private List<Long> urBrandId;
    @Value("${huairen.muyingBrandId}")
    private Long muyingBrandId;
    @Value("${huairen.yaofangBrandId}")
    private Long yaofangBrandId;
    @Value("${shanglin.yingheBrandId}")
    private Long yingheBrandId;

    /**
     * Builds and inserts a bound member from the offline login result, then writes the WeChat ids
     * back offline for configured brands. Offline values win over request values, and request
     * values win over WeChat profile values. The order matters: all field choices, then store and
     * guide, then the insert, then the write-back.
     */
    private MemberInfoModel offlineExist(RequestOpenCardModel requestOpenCardModel,
                                         MemberLoginResponseVO memberLoginResponseVO,
                                         WxChannelInfoModel wxModel,
                                         MembersSysModel membersSysModel,
                                         TraceRecordPOAdvised traceRecordPoAdvised) {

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
        // A missing level mapping is only logged, so the member is still inserted with a null
        // level.
        if (levelId==null) {
            log.error("线下等级code:{},在线上找不到对应等级", memberLoginResponseVO.getLevelCode());
        }
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setLevelId(levelId);
        StopWatchTime.start("offlineExist.getStoreIdByCode&getGuideIdByCode");
        StopWatchTime.stop();
        //设置获客渠道
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        // The trace wrapper itself must not be null, but its record may be, leaving the WeChat
        // channel null.
        String wxGeneralizeChannel = (traceRecordPoAdvised.getTraceRecordPO() != null) ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null;
        memberInfoModel.setWxGeneralizeChannel(wxGeneralizeChannel);
        memberInfoModel.setHeadPortraits(wxModel.getHeadPortraits());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(brandId);
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setPhone(requestOpenCardModel.getPhone());
        if (StringUtils.isNotBlank(memberLoginResponseVO.getName())) {
            memberInfoModel.setName(memberLoginResponseVO.getName());
        } else if (StringUtils.isNotBlank(requestOpenCardModel.getName())) {
            memberInfoModel.setName(requestOpenCardModel.getName());
        }

        // Email comes only from the request, and setting it also resets emailStatus to 0.
        if (StringUtils.isNotBlank(requestOpenCardModel.getEmail())) {
            memberInfoModel.setEmail(requestOpenCardModel.getEmail());
            memberInfoModel.setEmailStatus(0);
        }

        // Offline birthday is a yyyyMMdd string, e.g. "19900521" gives birthdayMd "0521". The
        // request birthday is used only when the offline one is null.
        if (memberLoginResponseVO.getBirthday() != null) {
            memberInfoModel.setBirthday(DateUtil.parse(memberLoginResponseVO.getBirthday(), "yyyyMMdd"));
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        } else if (requestOpenCardModel.getBirthday() != null) {
            memberInfoModel.setBirthday(requestOpenCardModel.getBirthday());
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }

        // An offline gender of 3 is treated like no value and falls through to the request, then
        // to the WeChat profile.
        if (memberLoginResponseVO.getGender() != null && memberLoginResponseVO.getGender() != 3) {
            memberInfoModel.setGender(memberLoginResponseVO.getGender().toString());
        } else if (requestOpenCardModel.getGender() != null) {
            memberInfoModel.setGender(requestOpenCardModel.getGender().toString());
        } else {
            memberInfoModel.setGender(wxModel.getGender());
        }


        // A blank offline open-card time falls back to the current time.
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenCardTime())) {
            memberInfoModel.setOpenCardTime(DateUtil.parse(memberLoginResponseVO.getOpenCardTime(), "yyyyMMdd"));
        } else {
            memberInfoModel.setOpenCardTime(new Date());
        }
        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        if (StringUtils.isNotBlank(memberLoginResponseVO.getAddress())) {
            memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        } else if (StringUtils.isNotBlank(requestOpenCardModel.getAddress())) {
            memberInfoModel.setAddress(requestOpenCardModel.getAddress());
        }
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberLoginResponseVO.getEffectiveTime(), "yyyyMMdd"));
        //开卡渠道为线下渠道，电子卡来源时追加电子卡渠道
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        // Always offline and WeChat, plus electronic card only when electCardSource is TRUE, so
        // null counts as false. The list is joined with commas into one field.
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
        // One timestamp is shared so create, modify, bind and last-order times are equal.
        Date date = new Date();
        //设置最后一次订单时间默认等于绑卡时间
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
        if (memberInfoModel.getServiceGuideId() != null) {
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(date);
        }

        log.info("插入到会员表中的信息：memberInfoModel:{}",memberInfoModel);

        // Store priority: offline store code, then a traced guide-friend or QR-scan store, then
        // the system default. A null or FAILED response throws before anything is inserted.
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
                // The guide is looked up only when the store resolved, so the guide id stays null
                // when the offline guide code is blank.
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
        // Service store follows the trace when it came from a guide-friend or QR-scan source with
        // a store, even if an offline store was found above. Without a traced guide it uses the
        // system default open-card guide, not the offline one.
        if (("wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay())
                || "scanqrcode".equals(traceRecordPoAdvised.getSourceWay()))
                && traceRecordPoAdvised.getStoreId() != null) {
            memberInfoModel.setServiceStoreId(traceRecordPoAdvised.getStoreId());
            memberInfoModel.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null
                    ? traceRecordPoAdvised.getGuideId() : membersSysModel.getOpenCardGuideId());
        } else {
            // Otherwise the service store and guide mirror whatever open-card values were chosen
            // above, including null guide ids.
            memberInfoModel.setServiceStoreId(memberInfoModel.getOpenCardStoreId());
            memberInfoModel.setServiceGuideId(memberInfoModel.getOpenCardGuideId());
        }

        // Runs after both open-card and service fields are set and before the insert, so its
        // changes are what gets stored.
        updateOfflineServiceStoreAndGuide(memberInfoModel);

        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());
        StopWatchTime.start("offlineExist.memberInfoMapper.insertMemberInfo");
        int result;
        try {
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            log.error("crm异常:写入会员失败,erpId重复");
            throw new QuatatecMembersException("唯一标识重复，请稍后重试");
        }
        StopWatchTime.stop();
        // Zero affected rows counts as failure, and the write-back below is skipped.
        if (result < 1) {
            log.error("crm异常:写入会员失败");
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        //绑卡后，反写线下的openId、unionId
        log.info("绑卡判断是否是UR品牌---start---");
        // Write-back runs only for the configured brand ids and only after a successful insert.
        if (urBrandId.contains(memberInfoModel.getBrandId()) || yingheBrandId.equals(memberInfoModel.getBrandId())
                || muyingBrandId.equals(memberInfoModel.getBrandId()) || yaofangBrandId.equals(memberInfoModel.getBrandId())) {
            log.info("绑卡回写线下openId和unionId, 品牌Id:{}", memberInfoModel.getBrandId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());

            // The openId comes from the stored channel row for this unionId and brand, not from
            // the request. If there is no row it stays unset, while the unionId is always the
            // request's.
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
     * Checks run in order and the first failure throws, so only one message is reported. Blank
     * strings count as missing.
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

    @Override
    protected void notifyActivityTaskAndSendMessage(ResponseOpenCardModel instance) throws QuatatecMembersException {
        MemberMessageVO memberMessageVO = dataConvertToMessageVo(instance);
        log.info("活动通知消息发送:{}", JacksonUtil.bean2Json(memberMessageVO));
        // Only the bind and register types send a message. Any other type converts and logs the
        // message but sends nothing.
        if (instance.getOperateType().equals(OpenCardOperateType.BIND_CARD.getCode())) {
            //发送开卡/绑卡消息
            messageInterfaceTransform.sendBindCardMessage(memberMessageVO);
        } else if (instance.getOperateType().equals(OpenCardOperateType.REGISTER_CARD.getCode())) {
            //发送注册消息
            messageInterfaceTransform.sendRegisterMessage(memberMessageVO);
        }
    }

    /**
     * Queries the channel by all four values together, with null arguments passed through
     * unchanged.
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

}
