package com.quatatec.members.service.services.card;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.mktcenterservice.models.bo.ActivityGoldenStatisticsBo;
import com.quatatec.mktcenterservice.rpc.ActivityGoldenStatisticsServiceRpc;
import com.quatatec.mktcenterservice.rpc.ActivityStatisticsServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService implements MiniProgramOpenCardService {

    private static final Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImplApiOpenCardServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private ActivityStatisticsServiceRpc activityStatisticsServiceRpc;

    @Autowired
    private ActivityGoldenStatisticsServiceRpc activityGoldenStatisticsServiceRpc;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;


    /**
     * The changed store and guide are the member's current service store and guide, while storeId
     * and guideId are passed in separately. The open-card source code must be a numeric string for
     * parseInt to succeed.
     */
    private StoreRecordBo jointStoreRecordBo(MemberInfoModel memberInfoModel, Long storeId, Long guideId) {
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
        // Only non-empty fields are copied onto the update request. Empty or null fields stay
        // unset rather than being sent blank.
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
        // Birthday is sent as an eight-digit yyyyMMdd string.
        if (requestOpenCardModel.getBirthday() != null) {
            memberInfoUpdateRequestVO.setBirthday(DateUtil.format(requestOpenCardModel.getBirthday(), "yyyyMMdd"));
        }
        if(requestOpenCardModel.getGender() != null) {
            // A gender equal to the string "1" is sent as "0" and "2" as "1"; any other non-null
            // value becomes "2". A null gender leaves the field unset.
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
        mbrCorpAttributeDelegate.updateFriend(memberInfoModel);
    }



    /**
     * 更新会员线下的服务导购门店
     *
     */
    public void updateOfflineServiceStoreAndGuide(MemberInfoModel memberInfoModel) {
        // Without a service store, nothing is sent to the offline side, even if a service guide is
        // set.
        if (memberInfoModel.getServiceStoreId() == null) {
            return;
        }
        String offlineStoreCode = (String)storeServiceRpc.getStoreCodeById(memberInfoModel.getServiceStoreId()).getData();
        String offlineGuideCode = null;
        // The guide is optional. With no service guide, a null guide code is sent alongside the
        // store code.
        if (memberInfoModel.getServiceGuideId() != null) {
            offlineGuideCode = ((SysStaffPo) staffServiceRpc.getStaffById(memberInfoModel.getServiceGuideId()).getData()).getStaffCode();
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
        // The resolved codes are also written back onto the passed model, so the caller sees them
        // after this call.
        memberInfoModel.setServiceStoreCode(offlineStoreCode);
        memberInfoModel.setServiceGuideCode(offlineGuideCode);
        //生日
        memberInfoUpdateRequestVO.setBirthday(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(),"yyyyMMdd") : null);
        //姓名
        memberInfoUpdateRequestVO.setName(memberInfoModel.getName());
        // The level name and offline level code are sent only when the member has a level and that
        // level is found.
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
        log.info("erpid:{}会员线下修改服务门店导购结果:{}",memberInfoModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
    }

    /**
     * 注册会员前封装会员信息
     *
     */
    private MemberInfoModel onlineAndMiniProgramBeforeRegister(RequestOpenCardModel requestOpenCardModel, WxChannelInfoModel wxModel, MembersSysModel membersSysModel, TraceRecordPOAdvised traceRecordPoAdvised) {

        // All open-card times set in this method use this single Date.
        Date date = new Date();
        MemberInfoModel memberInfoModel = new MemberInfoModel();

        memberInfoModel.setHeadPortraits(wxModel.getHeadPortraits());
        //生成会员编码
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setPhone(requestOpenCardModel.getPhone());
        memberInfoModel.setActivityId(requestOpenCardModel.getActivityId());
        memberInfoModel.setActivityType(requestOpenCardModel.getActivityType());
        memberInfoModel.setRecommendMemberCode(requestOpenCardModel.getRecommendMemberCode());

        // A gender in the request overrides the one from the WeChat channel.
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
        // Email status starts at 0 only when an email was given. Otherwise it is left unset.
        if (StringUtils.isNotBlank(requestOpenCardModel.getEmail())){
            memberInfoModel.setEmail(requestOpenCardModel.getEmail());
            memberInfoModel.setEmailStatus(0);
        }
        //推广渠道
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setWxGeneralizeChannel(traceRecordPoAdvised.getTraceRecordPO() != null ?traceRecordPoAdvised.getTraceRecordPO().getTraceValue():null);


        // Store and guide from the trace record take precedence over the member system's open-card
        // defaults. The same choice fills both the service and the open-card store and guide.
        memberInfoModel.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null?traceRecordPoAdvised.getGuideId():membersSysModel.getOpenCardGuideId());
        memberInfoModel.setServiceStoreId(traceRecordPoAdvised.getStoreId() != null?traceRecordPoAdvised.getStoreId():membersSysModel.getOpenCardStoreId());
        //设置开卡导购
        memberInfoModel.setOpenCardStoreId(traceRecordPoAdvised.getStoreId() != null?traceRecordPoAdvised.getStoreId():membersSysModel.getOpenCardStoreId());
        memberInfoModel.setOpenCardGuideId(traceRecordPoAdvised.getGuideId() != null?traceRecordPoAdvised.getGuideId():membersSysModel.getOpenCardGuideId());
        // The source and its date are recorded only when a service guide was resolved from either
        // the trace record or the defaults.
        if (memberInfoModel.getServiceGuideId() != null){

            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OPENCARD.getMsg());

            memberInfoModel.setDateFrom(date);
        }
        //设置默认的服务导购门店
        memberInfoModel.setDefaultOpenGuideId(membersSysModel.getOpenCardGuideId());
        memberInfoModel.setDefaultOpenStoreId(membersSysModel.getOpenCardStoreId());

        // The returned model replaces the local one, so every later setter works on whatever
        // object the delegate hands back.
        memberInfoModel = mbrCorpAttributeDelegate.buildStoreAndGuideCode(memberInfoModel);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());

        memberInfoModel.setLevelId(membersSysModel.getNewLevelId());

        // The member system's new-member level must exist. The result is dereferenced without a
        // null check, so a missing level ends registration with a NullPointerException.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());

        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        memberInfoModel.setLevelName(mbrLevelModel.getLevelName());

        String offlineBrandCode = getOfflineBrandCode(wxModel.getBrandId());
        String offlineCompanyCode = getOfflineCompanyCode(wxModel.getSysCompanyId());
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(wxModel.getBrandId());
        memberInfoModel.setSysCompanyId(wxModel.getSysCompanyId());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());

        List<String> list = new ArrayList<>();
        Collections.addAll(list, OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString(), OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        // The WeChat and offline channel codes are always listed. The electronic card code is
        // added only when electCardSource is Boolean.TRUE, so null counts as false. The list is
        // joined with commas, for example "<wechat>,<offline>,<electcard>".
        if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource())) {
            list.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
        }
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        //未绑卡
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());

        memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
        memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
        memberInfoModel.setWxPublicId(getPublicIdByAppId(requestOpenCardModel.getAppId()));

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

        // Card number and offline card number both take the offline card number returned by the
        // connector.
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        // Name and address are copied from the connector response even when it leaves them empty.
        // They replace the values taken from the request before registration.
        memberInfoModel.setName(memberOpenCardResponseVO.getName());
        // The effective time arrives as a yyyyMMdd string.
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberOpenCardResponseVO.getEffectiveTime(), "yyyyMMdd"));
        memberInfoModel.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        memberInfoModel.setCity(memberOpenCardResponseVO.getCity());
        memberInfoModel.setProvince(memberOpenCardResponseVO.getProvince());
        memberInfoModel.setCounty(memberOpenCardResponseVO.getCounty());
        // One timestamp is shared by bind, open, create and modified time so they match exactly.
        // This also replaces the open-card time set before registration.
        Date date = new Date();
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
        // Nothing is recorded when no activity type is present. The type is matched by comparing
        // its string form with each enum code.
        if (memberInfoModel.getActivityType() != null) {
            //红包拓展活动
            if (BusinessTypeEnum.RED_PACKET_EXPAND_ACTIVIEY.getCode().equals(memberInfoModel.getActivityType().toString())) {
                // Each statistics call runs on a new thread, so opening the card does not wait for
                // it. Failures there are never reported back to the caller.
                new Thread(() -> {
                    log.info("enter activityStatisticsServiceRpc.statisticsData activityId:{},memberCode:{}",memberInfoModel.getActivityId(),memberInfoModel.getMemberCode());
                    ResponseData responseData = activityStatisticsServiceRpc.statisticsData(memberInfoModel.getActivityId(),3,memberInfoModel.getMemberCode());
                    log.info("result activityStatisticsServiceRpc.statisticsData param:{}",JacksonUtil.bean2Json(responseData));
                }).start();
            }
            //砸金蛋
            else if (BusinessTypeEnum.SMASH_EGG_ACTIVITY.getCode().equals(memberInfoModel.getActivityType().toString())) {
                new Thread(() -> {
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

}
