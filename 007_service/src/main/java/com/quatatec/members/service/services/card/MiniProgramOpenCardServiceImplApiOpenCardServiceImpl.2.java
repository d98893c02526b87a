package com.quatatec.members.service.services.card;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.constants.SysResponseEnum;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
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
import com.quatatec.members.facade.vo.yanzhiwu.NotifyOpenCard2NXAndYZRequestVO;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.yw.CrmOpenCardNotify2YZAndNXServiceImpl;
import com.quatatec.members.service.services.centerstage.CenterStageInvoke;
import com.quatatec.members.service.services.mq.RecruitDataSendMessage;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RestController;

/**
 * Open-card entry points for the mini program. newOpenCardx checks offline before writing online,
 * and newOpenCardProcess writes online first and then offline. Both end in jointResponse with a
 * status: 0 for an already bound member, 1 for an existing member now linked, and 2 for a newly
 * opened card.
 */
@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService implements MiniProgramOpenCardService {
    private final static Logger log = LoggerFactory.getLogger(MiniProgramOpenCardServiceImplApiOpenCardServiceImpl.class);

    @Autowired
    private CrmOpenCardNotify2YZAndNXServiceImpl crmOpenCardNotify2YZAndNXService;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private CenterStageInvoke centerStageInvoke;

    @Autowired
    private RecruitDataSendMessage recruitDataSendMessage;


    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    
    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;

    @Autowired
    private StandardOpenCardService standardOpenCardService;

    public ResponseOpenCardModel newOpenCardx(RequestOpenCardModel requestOpenCardModel, WxPublicPO wxPublicPo) throws QuatatecMembersException {
        //查询渠道
        WxChannelInfoModel wxModel = selectWxChannelInfo(requestOpenCardModel.getUnionId(), requestOpenCardModel.getOpenId(), wxPublicPo
                .getSysBrandId());

        //查询线上
        MemberInfoModel memberInfoModel = searchMemberInfoByPhoneAndBrandId(requestOpenCardModel.getPhone(), wxPublicPo.getSysBrandId());
        StopWatchTime.start("memberSysMapper.selectByBrandId");
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(wxPublicPo.getSysBrandId());
        StopWatchTime.stop();
        // The card system and its newLevelId are required before any member is built. The client
        // only sees a generic message, and the real cause is in the log.
        if (membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            log.error("crm异常:会员卡体系信息未配置!");
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        TraceRecordPO traceRecordPo = getSceneInstance(wxModel.getUnionId(), wxModel.getSysCompanyId(), wxModel.getBrandId());
        TraceRecordPOAdvised traceRecordPoAdvised = getTraceRecordPoAdvised(traceRecordPo, wxModel.getSysCompanyId(),
                wxModel.getBrandId(), requestOpenCardModel.getShareMemberCode());
        if (memberInfoModel != null) {//线上存在
            log.info("查询当前会员线上是否存在，线上会员信息:{}", JacksonUtil.bean2Json(memberInfoModel));
            // A member counts as already holding a card only when both channel and status are set,
            // and either the status is bound or the WeChat channel is both the opening channel and
            // listed in allChannelIds. Anything else goes through the unbound update path below.
            if (memberInfoModel.getOpenCardChannelId() != null && memberInfoModel.getCardStatus() != null &&
                (memberInfoModel.getCardStatus().intValue() == CardStatusEnum.ALREADY_BIND_CARD.getCode().intValue() || checkWxOpenCardChannelBindStatus(memberInfoModel))) {
                log.info("线上存在会员信息，直接返回：openCardChannelId:{},cardStatus:{}",
                    memberInfoModel.getOpenCardChannelId(), memberInfoModel.getCardStatus());
                requestOpenCardModel.setIsExist(true);
                //只更新WX_UNIONID,WX_OPENID,不修改渠道信息
                MemberInfoModel updateRecord = new MemberInfoModel();
                updateRecord.setMemberCode(memberInfoModel.getMemberCode());
                updateRecord.setWxUnionId(requestOpenCardModel.getUnionId());
                updateRecord.setWxOpenId(requestOpenCardModel.getOpenId());
                // Only the member code, unionId and openId are set on this record, so the write is
                // limited to the WeChat identifiers.
                memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord, new HashMap<>());

                // The in-memory model is given the same identifiers so that updateWxChannelInfo,
                // updateFriend and the response see the new ids without another read.
                memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
                memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
                updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
                updateFriend(memberInfoModel);//好友逻辑
                return jointResponse(memberInfoModel, wxModel, 0, traceRecordPoAdvised, null);
            }
            log.info("会员信息已存在，但未绑卡");
            memberInfoModel = updateMemberInfoWhenOnlineExistAndNotBind(memberInfoModel, requestOpenCardModel, wxModel, membersSysModel,
                    traceRecordPoAdvised);
            // The last argument of the recruit message is 1L for members who already existed and
            // 0L for new registrations.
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
        // A null result means the connector gave no answer, so nothing is written.
        if (result == null) {
            throw new QuatatecMembersException("连接器异常，请稍后重试");
        }
        // The fully qualified enum is used on purpose, because the imported SysResponseEnum is a
        // different class from the members facade.
        if (result.getCode().intValue() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode()) {//登录成功
            MemberLoginResponseVO memberLoginResponseVO = result.getData();
            memberInfoModel = offlineExist(requestOpenCardModel, memberLoginResponseVO, wxModel, membersSysModel, traceRecordPoAdvised);
            log.info("20231201新渠道来源");
            // A member found offline gets one channel source record with flag 1. A new
            // registration below writes two records: the mall one with flag 0 and the offline
            // store one with flag 1.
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
        // A rejection from the connector is not an exception. Its message goes back to the caller
        // with the OPEN_CARD_ERROR code.
        if (result.getCode().intValue() == MemberConstant.OPEN_CARD_ERROR.intValue()) {//登录失败返回拒绝原因
            log.info("开卡状态:9000");
            ResponseOpenCardModel responseOpenCardModel = new ResponseOpenCardModel();
            responseOpenCardModel.setCode(MemberConstant.OPEN_CARD_ERROR);
            responseOpenCardModel.setMessage(result.getMessage());
            return responseOpenCardModel;
        }
        // Only REGISTER_CARD continues to registration. Any other code stops the flow with the
        // connector message.
        if (MemberConstant.REGISTER_CARD.intValue() == result.getCode().intValue()) {
            log.info("线下不存在继续开卡");
        } else {
            throw new QuatatecMembersException("连接器异常:" + result.getMessage());
        }
        //线下不存在，调用线下注册和线上新增
        log.info("线下不存在,调用线下注册！");
        // The QR-code assembly is used only when the source way is one of these two values and a
        // store id is present. Otherwise the mini program assembly is used.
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
        log.info("20231201新渠道来源");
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
        // This has no effect when the channel is null.
        invokeQrChannel(wxModel.getChannel());

        //触发拉新任务
        recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,0L);
        //更新微信渠道信息
        updateWxChannelInfo(requestOpenCardModel, memberInfoModel);
        //触发活动
        invokeActivity(memberInfoModel);

        updateFriend(memberInfoModel);//好友逻辑

        // Post-processing for the recommender runs only when a recommend member code is given.
        if (StringUtils.isNotBlank(requestOpenCardModel.getRecommendMemberCode())) {
            asyncEsAndDbSaveService.postProcessAfterOpenCard(memberInfoModel,requestOpenCardModel);
        }
        //通知外部系统开卡
        if (memberInfoModel.getBrandId().equals(ywSysBrandId)){
            // This stays null when the member has no opening guide code or the staff lookup
            // returns no data. The notification is sent in either case.
            String offlineStaffId = null;
            if(StringUtils.isNotBlank(memberInfoModel.getOpenCardGuideCode())){
                ResponseData<SysStaffPo> staffInfoByCode = staffServiceRpc.getStaffInfoByCode(memberInfoModel.getOpenCardGuideCode(), memberInfoModel.getSysCompanyId());
                if (staffInfoByCode!=null && staffInfoByCode.getData()!=null){
                    offlineStaffId = staffInfoByCode.getData().getStaffId();
                }else {
                    log.info("MiniProgramOpenCardServiceImplApiOpenCardServiceImpl#newOpenCardx#找不到会员服务导购信息");
                }
            }
            NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO = NotifyOpenCard2NXAndYZRequestVO.builder()
                    .offlineStaffId(offlineStaffId)
                    .source(OpenCardChannelEnum.WECHAT_CHANNEL.getCode())
                    .build();
            log.info("MiniProgramOpenCardServiceImplApiOpenCardServiceImpl#newOpenCardx#notifyOpenCardAsyc");
            crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZAndNX(memberInfoModel,openCard2NXAndYZRequestVO);
        }

        return jointResponse(memberInfoModel, wxModel, 2, traceRecordPoAdvised, null);
    }

    private boolean checkWxOpenCardChannelBindStatus(MemberInfoModel memberInfoModel) {
        // openCardChannelId is known non-null here because the caller checks it first.
        // allChannelIds is split on commas and matched as whole entries, so a code of "2" does not
        // match an entry "12".
        return memberInfoModel.getOpenCardChannelId().intValue() == OpenCardChannelEnum.WECHAT_CHANNEL.getCode().longValue() &&
            StringUtils.isNotBlank(memberInfoModel.getAllChannelIds()) && new ArrayList<>(Arrays.asList(StringUtils.split(memberInfoModel.getAllChannelIds(), ","))).contains(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
    }

    private void invokeQrChannel(Integer channel) {
        if (channel != null) {
            SysOrcodeStatisticsVo paramSysOrcodeStatisticsVo = new SysOrcodeStatisticsVo();
            paramSysOrcodeStatisticsVo.setType("1");
            paramSysOrcodeStatisticsVo.setOrcodeId(channel.longValue());
            centerStageInvoke.wxRegisterAndMemberRegister(paramSysOrcodeStatisticsVo);
        }
    }

    public ResponseOpenCardModel newOpenCardProcess(RequestOpenCardModel requestOpenCardModel, WxPublicPO wxPublicPo) throws QuatatecMembersException {
        //查询渠道
        WxChannelInfoModel wxModel = selectWxChannelInfo(requestOpenCardModel.getUnionId(), requestOpenCardModel.getOpenId(), wxPublicPo
                .getSysBrandId());

        //查询线上
        MemberInfoModel memberInfoModel = searchMemberInfoStageProcess(requestOpenCardModel.getPhone(), wxPublicPo.getSysBrandId());
        // The watch is stopped only after the check below, so a missing configuration leaves it
        // running.
        StopWatchTime.start("memberSysMapper.selectByBrandId");
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(wxPublicPo.getSysBrandId());
        if (membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            log.error("会员卡体系信息未定义");
            throw new QuatatecMembersException("网络异常，请稍后重试");
        }
        StopWatchTime.stop();
        // The master brand is looked up once and passed to every response built in this flow.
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
        // A non-null model from the online write ends the flow as it is. Only a null result goes
        // on to create the member.
        if (responseOpenCardModel != null) {
            return responseOpenCardModel;
        }
        return memberNotExistsOnline(requestOpenCardModel, wxModel, membersSysModel, masterBrandPo, traceRecordPo,
                traceRecordPoAdvised);
    }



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
        // The channel must be set before writeToOnline so that it is stored with the new member.
        memberInfoModel.setChannel(wxModel.getChannel());

        // The returned model replaces the local one, and all later steps use it.
        memberInfoModel = writeToOnline(memberInfoModel);

        // The offline side is updated only after the online record exists.
        mbrCorpAttributeDelegate.opsOffline(memberInfoModel, "$biz_wechat_mp_member_center");
        //通知外部系统开卡
        if (memberInfoModel.getBrandId().equals(ywSysBrandId)){
            log.info("MiniProgramOpenCardServiceImplApiOpenCardServiceImpl#memberNotExistsOnline#notifyOpenCardAsyc");
            // No guide lookup is done on this path, so the notification always carries a null
            // staff id.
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

        // Both branches send the recruit message with 0L. They differ only in the response status:
        // 1 for bound and 2 for not bound.
        if (memberInfoModel.getCardStatus().equals(CardStatusEnum.ALREADY_BIND_CARD.getCode())) {//已绑卡
            recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,0L);
            return jointResponse(memberInfoModel, wxModel, 1, traceRecordPoAdvised, masterBrandPo);
        } else {//未绑卡
            recruitDataSendMessage.asyncSendRecruitMsg(traceRecordPoAdvised,memberInfoModel,0L);
            return jointResponse(memberInfoModel, wxModel, 2, traceRecordPoAdvised, masterBrandPo);
        }
    }
}
