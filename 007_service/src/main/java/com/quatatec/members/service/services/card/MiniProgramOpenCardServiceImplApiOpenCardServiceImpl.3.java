package com.quatatec.members.service.services.card;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.mq.RecruitDataSendMessage;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * 小程序开卡入口实现
 **/
@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService implements MiniProgramOpenCardService {

    private static final Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImplApiOpenCardServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private RecruitDataSendMessage recruitDataSendMessage;
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    /**
     * These are the offline brand codes that get an extra service store and guide update after an
     * existing member is bound.
     */
    public static final String[] BRAND_CODES = new String[]{"361JT", "361DZ", "361ET", "361CQ"};

    @Autowired
    private StandardOpenCardService standardOpenCardService;

    /**
     * Handles a phone that already has a member row in this brand. Operate type 0 means the card
     * was already bound, and 1 means it was bound by this call. Member info must have a non-null
     * cardUseStatus, because intValue() is called on it.
     */
    private ResponseOpenCardModel memberExistsOnline(RequestOpenCardModel requestOpenCardModel, WxChannelInfoModel wxModel, MemberInfoModel memberInfoModel, MembersSysModel membersSysModel, SysBrandPo masterBrandPo, TraceRecordPOAdvised traceRecordPoAdvised) {
        //会员信息已存在，判断cardUseStatus是否为使用中
        //新渠道来源
        log.info("20231201新渠道来源");
        // This runs before any status check, so a channel source record is written on every call
        // for an existing member, even one that is already in use.
        standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), "$biz_wechat_mp_member_center", 1, new Date()));

        if (memberInfoModel.getCardUseStatus().intValue() == MemberConstant.CARDUSESTATUS.intValue()) {
            return getResponseOpenCardModel(requestOpenCardModel, wxModel, memberInfoModel, masterBrandPo);
        } else { //除使用中外，其他状态

            // Both openCardChannelId and cardStatus must be non-null to take the fast path. A
            // WeChat-channel member with a null cardStatus falls through to the bind path.
            if (memberInfoModel.getOpenCardChannelId() != null //有开卡渠道
                    && memberInfoModel.getCardStatus() != null //卡状态不为null
                    && (memberInfoModel.getCardStatus().intValue() == CardStatusEnum.ALREADY_BIND_CARD.getCode().intValue() //已绑卡
                    || memberInfoModel.getOpenCardChannelId().intValue() == OpenCardChannelEnum.WECHAT_CHANNEL.getCode().longValue())) { //开卡渠道为微信渠道

                log.info("线上存在会员信息，直接返回：openCardChannelId:{},cardStatus:{}", memberInfoModel.getOpenCardChannelId().intValue(), memberInfoModel.getCardStatus().intValue());

                // isExist is set only on this path; the bind path and the new-member path leave it
                // unchanged.
                requestOpenCardModel.setIsExist(true); //设置请求model中是否存在为true
                MemberInfoModel updateRecord = new MemberInfoModel();
                updateRecord.setMemberCode(memberInfoModel.getMemberCode());
                updateRecord.setWxUnionId(requestOpenCardModel.getUnionId());
                updateRecord.setWxOpenId(requestOpenCardModel.getOpenId());
                // Only memberCode and the two WeChat ids are set, so the stored profile and card
                // fields are left as they are.
                memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord,new HashMap<>());

                // The in-memory model is updated too, so updateFriend, updateWxChannelInfo and
                // jointResponse see the new WeChat ids without reading the row again.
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
                    // This record carries sysCompanyId and erpId but no memberCode. The service
                    // store and guide values come from the model returned by the bind step.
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
     * Member already in use. The trace comes from the stored wxGeneralizeChannel JSON, and a blank
     * value gives an empty trace. Only in the JSON case is wxModel read here.
     */
    private ResponseOpenCardModel getResponseOpenCardModel(RequestOpenCardModel requestOpenCardModel, WxChannelInfoModel wxModel, MemberInfoModel memberInfoModel, SysBrandPo masterBrandPo) {
        TraceRecordPOAdvised traceRecordPoAdvised = null;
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
        // cardStatus must be non-null. A bound card gives operate type 1, and any other status
        // gives 2.
        if (memberInfoModel.getCardStatus().equals(CardStatusEnum.ALREADY_BIND_CARD.getCode())) {
            operateType = 1;
        }
        return jointResponse(memberInfoModel, wxModel, operateType, traceRecordPoAdvised, masterBrandPo);
    }

    /**
     * Creates this brand's member from the group's records for the same phone. It returns null
     * when masterBrandPo is null or no record matches the phone.
     */
    private ResponseOpenCardModel getResponseOpenCardModel(RequestOpenCardModel requestOpenCardModel, WxPublicPO wxPublicPo, WxChannelInfoModel wxModel, MembersSysModel membersSysModel, TraceRecordPO traceRecordPo, SysBrandPo masterBrandPo, TraceRecordPOAdvised traceRecordPoAdvised) {
        ResponseOpenCardModel responseOpenCardModel = null;

        //判断该微信用户手机号在是否有关联品牌集团
        if (masterBrandPo != null) {
            List<MemberInfoModel> masterMemberList = searchMemberInfoList(wxPublicPo.getSysCompanyId(), requestOpenCardModel.getPhone());
            if (!CollectionUtils.isEmpty(masterMemberList)) {
                //有，则将品牌集团最新的那条数据，创建本品牌会员
                List<MemberInfoModel> sortedMember = masterMemberList.stream().filter(model -> model.getBrandId().intValue() != masterBrandPo.getSysBrandId().intValue()).sorted((x, y) -> x.getOpenCardTime().compareTo(y.getOpenCardTime())).collect(Collectors.toList());

                // At least one record outside the master brand is needed, or get(0) throws. With
                // one record, earlyMember and laterMember are the same object.
                MemberInfoModel earlyMember = sortedMember.get(0);
                MemberInfoModel laterMember = sortedMember.get(sortedMember.size() - 1);
                log.info("earlyMember:{}", JacksonUtil.bean2Json(earlyMember));
                log.info("laterMember:{}", JacksonUtil.bean2Json(laterMember));
                //开卡，绑卡时间默认为当前时间
                Date date = new Date();
                //会员表数据
                MemberInfoModel member = new MemberInfoModel();
                member.setSysCompanyId(wxPublicPo.getSysCompanyId());
                member.setBrandId(wxPublicPo.getSysBrandId());
                member.setMemberCode(UUIDUtil.getUuid16()); //会员编码
                // Profile, card, points and balance fields come from the most recently opened
                // record.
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
                // The old level is mapped to this brand through its offline level code.
                // queryLevelBasicInfo must find the old level, or getOfflineLevelCode throws.
                member.setLevelId(memberLevelMapper.queryLevelIdByOfflineCode(levelModel.getOfflineLevelCode(), wxPublicPo.getSysBrandId()));
                member.setFirstLandingCheck(laterMember.getFirstLandingCheck()); //首次入会是否核销
                member.setOfflineCompanyCode(laterMember.getOfflineCompanyCode()); //线下品牌公司对应公司code
                // The offline brand code is taken from the target brand, not copied. It decides
                // the 148/151 branch below.
                member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(wxPublicPo.getSysBrandId())); //线下品牌对应brand code
                member.setOfflineDealerAttributionCode(laterMember.getOfflineDealerAttributionCode()); //线下经销商归属code
                member.setCountIntegral(laterMember.getCountIntegral()); //当前积分
                member.setAddUpIntegral(laterMember.getAddUpIntegral()); //累计积分
                member.setOfflineUpdateDate(laterMember.getOfflineUpdateDate()); //线下系统更新时间
                member.setPastDueIntegral(laterMember.getPastDueIntegral()); //过期积分
                member.setConsumeIntegral(laterMember.getConsumeIntegral()); //消费积分
                member.setFreezeIntegral(laterMember.getFreezeIntegral()); //冻结积分
                member.setIntegralExchangeTicketCount(laterMember.getIntegralExchangeTicketCount()); //积分兑换次数
                // A store id in the trace marks the card as opened by scanning a QR code.
                member.setOpenCardScene(traceRecordPoAdvised.getStoreId() == null ? OpenCardSceneEnum.DEFAULT.getCode() : OpenCardSceneEnum.SCAN_QR_CODE.getCode()); //开卡场景
                member.setOfflineUpdateIntegralDate(laterMember.getOfflineUpdateIntegralDate()); //线下系统更新积分时间
                member.setWxGeneralizeChannel(traceRecordPo != null ? traceRecordPo.getTraceValue() : null); // 来源渠道
                member.setChannel(wxModel.getChannel()); //公众号二维码渠道
                member.setBalance(laterMember.getBalance()); //余额
                member.setBabyBirthday(laterMember.getBabyBirthday()); //宝宝生日
                member.setBabyBirthdayMd(laterMember.getBabyBirthdayMd()); //宝宝生日md
                member.setPetCard(laterMember.getPetCard()); //宠物卡号
                member.setOfflineUpdateBalanceDate(laterMember.getOfflineUpdateBalanceDate()); //线下系统更新余额时间
                member.setRegisterType(laterMember.getRegisterType()); //注册类型
                member.setEmailStatus(laterMember.getEmailStatus()); //邮箱状态
                member.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode()); //卡状态
                member.setMemberSysId(membersSysModel.getMemberSysDefId()); //系统id
                // Open and bind time share one Date, so both read the same instant.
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

                // The WeChat ids come from wxModel, not from the request.
                member.setWxOpenId(wxModel.getOpenId()); //微信openid
                member.setWxUnionId(wxModel.getUnionId()); //微信unionid
                member.setWxPublicId(wxModel.getPublicId()); //微信关联公众号
                member.setRemark(laterMember.getRemark()); //备注
                member.setCardUseStatus(laterMember.getCardUseStatus());
                member.setValid(1); //是否有效
                member.setCreateDate(date);
                member.setModifiedDate(date);

                member.setActivityId(requestOpenCardModel.getActivityId()); //活动id
                member.setActivityType(requestOpenCardModel.getActivityType()); //活动类型

                // A duplicate key becomes a retry message. Nothing after the insert runs, so no
                // channel record, message or sync is sent.
                try {
                    memberInfoMapper.insertSelective(member);
                } catch (DuplicateKeyException de) {
                    throw new QuatatecMembersException("唯一标识重复，请稍后重试");
                }

                //新渠道来源
                log.info("20231201新渠道来源");
                // This runs after the insert so the record uses the newly generated memberCode.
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
                if (masterMemberOptional.isPresent()) {
                    //数据同步关联品牌集团异步地数据处理
                    asyncEsAndDbSaveService.asyncUpdateMemberRelative(masterMemberOptional.get(), member);
                }

                responseOpenCardModel = jointResponse(member, wxModel, 1, traceRecordPoAdvised, masterBrandPo);
            }
        }
        // This is null unless a member was created above.
        return responseOpenCardModel;
    }

    /**
     * 将会员信息写入线上
     */
    protected MemberInfoModel writeToOnline(MemberInfoModel memberInfoModel) {
        // One Date is used for the bind, open, create and modified times, so all four match.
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
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            throw new QuatatecMembersException("唯一标识重复，请稍后重试");
        }
        StopWatchTime.stop();
        // Zero affected rows is treated as failure, even though no exception was thrown.
        if (result < 1) {
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        return memberInfoModel;

    }


}
