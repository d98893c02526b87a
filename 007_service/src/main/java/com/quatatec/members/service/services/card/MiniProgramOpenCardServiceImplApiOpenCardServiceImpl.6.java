package com.quatatec.members.service.services.card;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.SysResponseEnum;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPOExample;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.AbstractApiOpenCardService;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrWxChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO;
import com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description:微信小程序开卡
 */
@RestController
public class MiniProgramOpenCardServiceImplApiOpenCardServiceImpl extends AbstractApiOpenCardService implements MiniProgramOpenCardService {

    /**
     * Binds a WeChat mini-program user to a member who already exists online but has no card
     * bound. The brand id fields below come from configuration and choose which shape of update is
     * pushed to the connector.
     */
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
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;
    @Autowired
    private IRedisCacheService redisCacheService;
    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;

    /**
     * The property is a comma-separated list, so a value of "11,12" yields the brand ids 11 and
     * 12, matched by Long equality at the brand check further down.
     */
    @Value("#{'${UR.sysBrandId}'.split(',')}")
    private List<Long> urBrandId;
    @Value("${huairen.muyingBrandId}")
    private Long muyingBrandId;
    @Value("${huairen.yaofangBrandId}")
    private Long yaofangBrandId;
    @Value("${shanglin.yingheBrandId}")
    private Long yingheBrandId;
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;
    @Autowired
    private StandardOpenCardService standardOpenCardService;

    /**
     * Source ways that let the trace record's store and guide be applied to the member, together
     * with the two further literals tested in the source-way condition.
     */
    private final String[] sourceWayArr = {"appletMbr2Task","appletMbr2Game","appletPayMbrCard","appletGuide2MbrPetCard","appletMbrGiftCard","appletCouponTransfer","wxShare", "mktGeneralizeChannel"};

    

    //更新用户信息代码
    private MemberInfoModel updateMemberInfoWhenOnlineExistAndNotBind(MemberInfoModel memberInfoModel, RequestOpenCardModel requestOpenCardModel,WxChannelInfoModel wxMode,MembersSysModel membersSysModel, TraceRecordPOAdvised traceRecordPoAdvised) {
        //修改用户归属专属导购、专属门店、首次来源
        if(memberInfoModel.getOpenCardChannelId() == null){
            log.error("容错日志会员开卡渠道为空",JacksonUtil.bean2Json(memberInfoModel));
            //理论上不会走进来
            memberInfoModel.setOpenCardChannelId(2L);
        }
        // Channel 2 leaves the card unbound and any other channel marks it bound. A null channel
        // was defaulted to 2 just above, so it also ends up unbound.
        if(memberInfoModel.getOpenCardChannelId() != 2){
            memberInfoModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());   //已绑卡
        }else{
            memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());  //未绑卡
        }
        // One instant is shared so that the ES time, modified date, bind time and any first-source
        // date all carry the same value.
        Date date = new Date();
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setWxUnionId(requestOpenCardModel.getUnionId());
        memberInfoModel.setWxOpenId(requestOpenCardModel.getOpenId());
        memberInfoModel.setBindCardTime(date);   //绑定时间
        // The WeChat gender only fills a blank stored gender. The request gender below is applied
        // afterwards, so it wins over both.
        if (StringUtils.isBlank(memberInfoModel.getGender())) {
            memberInfoModel.setGender(wxMode.getGender());
        }
        if (requestOpenCardModel.getGender() != null) {
            memberInfoModel.setGender(requestOpenCardModel.getGender().toString());
        }
        // Blank or null request fields keep the stored values instead of clearing them.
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
            // Any non-blank email resets the email status to 0, even when the address is
            // unchanged.
            memberInfoModel.setEmailStatus(0);
        }
        if (StringUtils.isBlank(memberInfoModel.getHeadPortraits())) {
            memberInfoModel.setHeadPortraits(wxMode.getHeadPortraits());
        }
        // 添加渠道来源字段
        if (StringUtils.isNotBlank(memberInfoModel.getAllChannelIds())) {
            // The WeChat channel is added only if absent. It goes first when it is also the
            // open-card channel and last otherwise, so an existing list [x, y] becomes [wechat, x,
            // y] or [x, y, wechat].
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
            // A member with no channels starts with WeChat first, then the elect-card channel if
            // the request flags it.
            List<String> channels = new ArrayList<>();
            channels.add(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
            if (Boolean.TRUE.equals(requestOpenCardModel.getElectCardSource())) {
                channels.add(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
            }
            memberInfoModel.setAllChannelIds(CollectionUtil.convertListToString(channels, ","));
        }
        // Overwritten on every bind, so a trace without a record clears any previous value.
        memberInfoModel.setWxGeneralizeChannel(traceRecordPoAdvised.getTraceRecordPO() != null ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null);
        log.info("memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
        
        List<String> sourceWayList = Arrays.stream(sourceWayArr).collect(Collectors.toList());
        // Trace-based reassignment runs only for the listed source ways. A blank or other source
        // way goes straight to the open-card-store fallback below.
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
            if (flag == 0) {
                // Used when the member already has a service store and guide, the system has a
                // default open-card store and guide, and the trace carries both ids. If neither
                // inner branch matches, none of the later branches run.
                if (memberInfoModel.getServiceStoreId() != null && memberInfoModel.getServiceGuideId() != null && membersSysModel.getOpenCardStoreId() != null && membersSysModel.getOpenCardGuideId() != null && storeId != null && guideId != null) {
                    // A member still bound to the system default store and guide is moved to the
                    // trace's store and guide unconditionally. Any other existing binding moves
                    // only when guide changes are enabled.
                    if (membersSysModel.getOpenCardStoreId().equals(memberInfoModel.getServiceStoreId()) && membersSysModel.getOpenCardGuideId().equals(memberInfoModel.getServiceGuideId())) {
                        // Built before the setters so the record is made while the model still
                        // holds the previous service store and guide.
                        StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,storeId, guideId);
                        memberInfoModel.setServiceStoreId(storeId);
                        memberInfoModel.setServiceGuideId(guideId);
                        // Runs after the new ids are set, so it sees the reassigned store and
                        // guide.
                        updateOfflineServiceStoreAndGuide(memberInfoModel);
                        mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                        // Only the first source is kept: members-from and its date are set only
                        // while members-from is still blank.
                        if (StringUtils.isBlank(memberInfoModel.getMembersFrom()) && memberInfoModel.getServiceGuideId() != null) {
                            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
                            memberInfoModel.setDateFrom(date);
                        }
                    } else if (enableChangeMemberBindGuide) {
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
                    memberInfoModel.setServiceGuideId(guideId != null ? guideId : membersSysModel.getOpenCardGuideId());
                    updateOfflineServiceStoreAndGuide(memberInfoModel);
                    mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                    if (StringUtils.isBlank(memberInfoModel.getMembersFrom()) && memberInfoModel.getServiceGuideId() != null) {
                        memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_QRCODE.getMsg());
                        memberInfoModel.setDateFrom(date);
                    }
                } else if (enableChangeMemberBindGuide && storeId != null && guideId != null) {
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
        // If the member is still unbound, fall back to their own open-card store. The guide comes
        // from the member, else the system default. Members-from is not touched here.
        if (memberInfoModel.getServiceStoreId() == null && memberInfoModel.getServiceGuideId() == null && memberInfoModel.getOpenCardStoreId() != null) {
            StoreRecordBo storeRecordBo = jointStoreRecordBo(memberInfoModel,memberInfoModel.getOpenCardStoreId(), (memberInfoModel.getOpenCardGuideId() != null) ? memberInfoModel.getOpenCardGuideId() : membersSysModel.getOpenCardGuideId());
            memberInfoModel.setServiceStoreId(memberInfoModel.getOpenCardStoreId());
            memberInfoModel.setServiceGuideId((memberInfoModel.getOpenCardGuideId() != null) ? memberInfoModel.getOpenCardGuideId() : membersSysModel.getOpenCardGuideId());
            updateOfflineServiceStoreAndGuide(memberInfoModel);
            mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
        }
        String memberCode = memberInfoModel.getMemberCode();
        // A referrer is inserted only when none is stored yet and the request supplies one. An
        // existing referrer is never overwritten.
        if(memberCode != null){
            MbrExtendPropertyPO mbrInfo = mbrExtendPropertyPOMapper.selectRecommendMemberCode(memberCode,memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId());
            if(mbrInfo == null && requestOpenCardModel.getRecommendMemberCode() != null){
                mbrExtendPropertyPOMapper.insertRecommendMember(memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId(),memberCode,requestOpenCardModel.getRecommendMemberCode());
            }
        }
        // Runs after the store and guide ids are final and before the row is written.
        dealCodeWithStoreAndStaffId(memberInfoModel);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());
        StopWatchTime.start("updateMemberInfoWhenOnlineExistAndNotBind.updateMemberInfoByMemberCode");
        log.info("memberInfoMapper#updateMemberInfoByMemberCode,memberInfoModel:{}",JacksonUtil.bean2Json(memberInfoModel));
        // Written by member code. The connector push below reads the model as it was written.
        memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        StopWatchTime.stop();

        log.info("20231201新渠道来源");
        // A channel source record with this fixed source and value 1 is saved on every bind.
        ChannelSourceRecordRequest channelSourceRecordRequest = new ChannelSourceRecordRequest(
                memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(), "$biz_mall_centerstage",1, new Date());
        standardOpenCardService.saveChannelSourceRecord(channelSourceRecordRequest);


        log.info("绑卡操作，更新好友关系表,memberInfoModel params:{}",JacksonUtil.bean2Json(memberInfoModel));
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        // Both branches push the constant "2" as gender, not the member's gender.
        memberInfoUpdateRequestVO.setGender("2");
        //这些品牌只回写线下openId和unionId
        if(urBrandId.contains(memberInfoModel.getBrandId()) || yingheBrandId.equals(memberInfoModel.getBrandId())
        || muyingBrandId.equals(memberInfoModel.getBrandId()) || yaofangBrandId.equals(memberInfoModel.getBrandId())){
            log.info("绑卡回写线下openId和unionId, 品牌Id:{}",memberInfoModel.getBrandId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
            // The openId comes from the WeChat channel row found by union id and brand, not from
            // the request. It is left unset when no row exists.
            MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByUnion(memberInfoModel.getWxUnionId(),memberInfoModel.getBrandId());
            if(wxChannelModel != null){
                memberInfoUpdateRequestVO.setOpenId(wxChannelModel.getOpenId());
            }
            memberInfoUpdateRequestVO.setUnionId(requestOpenCardModel.getUnionId());
            // This brand gets the literal "Y" in place of both ids.
            if(yingheBrandId.equals(memberInfoModel.getBrandId())){
                memberInfoUpdateRequestVO.setOpenId("Y");
                memberInfoUpdateRequestVO.setUnionId("Y");
            }
            if(requestOpenCardModel.getElectCardSource() != null && requestOpenCardModel.getElectCardSource() == true){
                jointElectCard(memberInfoUpdateRequestVO,requestOpenCardModel);
            }
            connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
        }else {
            if(requestOpenCardModel.getElectCardSource() != null && requestOpenCardModel.getElectCardSource() == true){
                if(memberInfoModel.getWxUnionId() != null){
                    ResponseData<MbrExternalContactsVO> mbrExternalContactsModelResponse = mbrExternalContactsApiService.selectMbrExternalContactsById(memberInfoModel.getSysCompanyId(),memberInfoModel.getWxUnionId(),memberInfoModel.getBrandId());
                    log.info("[MiniProgramOpenCardServiceImplApiOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],mbrExternalContactsModelResponse:{}",JacksonUtil.bean2Json(mbrExternalContactsModelResponse));
                    // The external id is set only for a success code with data. Any other response
                    // leaves it unset.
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
                memberInfoUpdateRequestVO.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
                //开卡时间
                memberInfoUpdateRequestVO.setOpenCardTime(DateUtil.format(memberInfoModel.getOpenCardTime(),"yyyyMMdd"));
                if(memberInfoModel.getOpenCardStoreId() != null){
                    ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(memberInfoModel.getOpenCardStoreId());
                    SysStorePo sysStorePo = sysStorePoResponseData.getData();
                    // Store and staff names are set only when the offline store code or staff code
                    // is present, even where that code itself is not pushed.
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
                MbrExtendPropertyPOExample example = new MbrExtendPropertyPOExample();
                example.createCriteria().andMemberCodeEqualTo(memberInfoModel.getMemberCode()).andSysBrandIdEqualTo(memberInfoModel.getBrandId()).andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
                List<MbrExtendPropertyPO> mbrExtendPropertyPOS = mbrExtendPropertyPOMapper.selectByExample(example);
                // Only the first extend-property row's recommend code is used.
                if(cn.hutool.core.collection.CollectionUtil.isNotEmpty(mbrExtendPropertyPOS) && org.apache.commons.lang3.StringUtils.isNotBlank(mbrExtendPropertyPOS.get(0).getRecommendMemberCode())){
                    String recommendMemberCode = mbrExtendPropertyPOS.get(0).getRecommendMemberCode();
                    MemberInfoModel recommendMemberInfo = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(recommendMemberCode,memberInfoModel.getBrandId());
                    if (null != recommendMemberInfo) {
                        memberInfoUpdateRequestVO.setInviterCardNo(recommendMemberInfo.getCardNo());
                        memberInfoUpdateRequestVO.setInviterName(recommendMemberInfo.getName());
                        String recommendWxUnionId = recommendMemberInfo.getWxUnionId();
                        if(StringUtils.isNotBlank(recommendWxUnionId)){
                            ResponseData<MbrExternalContactsVO> contactsVOResponseData = mbrExternalContactsApiService.selectMbrExternalContactsById(recommendMemberInfo.getSysCompanyId(),recommendWxUnionId,recommendMemberInfo.getBrandId());
                            log.info("[MiniProgramOpenCardServiceImplApiOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],contactsVOResponseData:{}",JacksonUtil.bean2Json(contactsVOResponseData));
                            if(contactsVOResponseData != null && contactsVOResponseData.getCode() == com.quatatec.utils.enumutils.SysResponseEnum.SUCCESS.getCode() && contactsVOResponseData.getData() != null){
                                memberInfoUpdateRequestVO.setInviterApplicationExternalId(contactsVOResponseData.getData().getApplicationExternalId());
                            }
                        }
                    }
                }
                // A missing level leaves the level code and name unset.
                MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
                if(mbrLevelModel != null){
                    memberInfoUpdateRequestVO.setLevelCode(mbrLevelModel.getOfflineLevelCode());
                    memberInfoUpdateRequestVO.setLevelName(mbrLevelModel.getLevelName());
                }
                // Called unconditionally here because this branch already requires the elect-card
                // flag.
                jointElectCard(memberInfoUpdateRequestVO,requestOpenCardModel);
                log.info("[MiniProgramOpenCardServiceImplApiOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],memberInfoUpdateRequestVO:{}",JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
                Result result = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
                log.info("[MiniProgramOpenCardServiceImplApiOpenCardServiceImpl-updateMemberInfoWhenOnlineExistAndNotBind-info],result:{}",JacksonUtil.bean2Json(result));
            }
        }
        // Returns the same instance that was passed in, now mutated and persisted.
        return memberInfoModel;
    }

}
