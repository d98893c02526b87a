/*
 * Opens or re-activates a brand member card from an electronic card activation form, and looks up
 * an existing card. openElectCard loads the brand's card template and membership system, resolves
 * the store and guide from the visit trace, then picks the group-company flow or the single-brand
 * flow from a company attribute. Both flows first look the member up by phone and brand. Existing
 * rows are updated from the form; new members are copied from a sibling brand, written directly to
 * the member table, or registered in an offline system (mj, ledeng or the connector) and then
 * inserted. Every path ends in jointResponse, which re-reads the row by member code, builds the
 * response and starts a thread that publishes the member to RocketMQ.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.baisonBase.facade.models.mj.MjQueryMemberInfoRequestVo;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.baisonBase.facade.rpc.MjMemberServiceRpc;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GenderEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardOperateType;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.enums.alipay.electcard.AlipayElectCardFormTemplateOpenFormFieldEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPo;
import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPoExample;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberAlipayElectCardOpenCardService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayECardVo;
import com.quatatec.members.facade.vo.yanzhiwu.NotifyOpenCard2NXAndYZRequestVO;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MbrAlipayECardMembersPoMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.alipay.electcard.AlipayElectCardServiceImpl;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.services.card.yw.CrmOpenCardNotify2YZAndNXServiceImpl;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.mktcenterservice.models.vo.MktTaskMbrDefVO;
import com.quatatec.mktcenterservice.rpc.MktTaskMbrDefRpc;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.rocketutils.RocketMQClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring singleton service. Its fields are only injected collaborators, configuration values and a
 * fixed array, so all per-request data travels through method parameters and local variables.
 */
@Slf4j
@Service
public class MemberAlipayElectCardOpenCardServiceImpl implements MemberAlipayElectCardOpenCardService{

    /**
     * Used only to load the card template for a brand; the template supplies the default level for
     * new members.
     */
    @Autowired
    private AlipayElectCardServiceImpl alipayElectCardService;
    /**
     * Main member table: lookups by phone, brand or member code, inserts of new members and
     * partial updates by member code.
     */
    @Resource
    private MemberInfoMapper memberInfoMapper;

    /**
     * Read only by queryCard, which maps an electronic card user back to a member code.
     */
    @Resource
    private MbrAlipayECardMembersPoMapper mbrAlipayECardMembersPoMapper;

    /**
     * Remote trace lookup used by getSceneInstance to find the scene that brought the user to the
     * activation form.
     */
    @Autowired
    private CoreTraceFeign coreTraceFeign;

    /**
     * Supplies the marketing task member settings that decide whether a referrer's service guide
     * and store are inherited.
     */
    @Autowired
    private MktTaskMbrDefRpc mktTaskMbrDefRpc;

    /**
     * Cached store and staff status is used to drop closed stores and departed guides from a
     * trace; the cached brand supplies the brand code for ledeng logins.
     */
    @Autowired
    private IRedisCacheService iRedisCacheService;

    /**
     * Links the master brand's member with a newly copied sibling brand member after insertion.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    /**
     * Trace source_way values that let store and guide be taken from the referring member when the
     * trace itself carries neither. getTraceRecordPoAdvised matches against these exact strings.
     */
    private final String[] sourceWayArr = new String[]{
            "appletMbr2Task",
            "appletMbr2Game",
            "appletPayMbrCard",
            "appletGuide2MbrPetCard",
            "appletMbrGiftCard",
            "appletCouponTransfer",
            "wxShare",
            "mktGeneralizeChannel"};

    /**
     * Level lookups: basic level info by id, and level id by offline level code within a brand,
     * used to map levels across brands and from offline data.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    //////mq相关
    @Autowired
    private RocketMQClient rocketMqClient;
    /**
     * Supplies the bind and register topic and tag pairs chosen in publishMbrInfo2Mq.
     */
    @Autowired
    private RocketMQConfig rocketMqConfig;
    /**
     * Sends the birthday activity message after the main MQ publish when the member has a
     * birthday.
     */
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    /**
     * Resolves offline store codes to store ids in offlineExist and store ids to names in
     * getSoreName.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * Company ids held as strings; a member's company id is converted with String.valueOf before
     * comparison. A match sends offline register and login calls to mj, ahead of any ledeng brand
     * check.
     */
    @Value("${icrmBaison.sysCompanyId}")
    private String[] icrmBaisonCompanyIds;
    /**
     * Comma-separated brand id list from configuration. Brands in it use ledeng for offline
     * register and login when their company is not in icrmBaisonCompanyIds.
     */
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;
    /**
     * Offline backend for brands in ledengSysBrandIList.
     */
    @Autowired
    private LedengServiceRpc ledengServiceRpc;
    /**
     * Offline backend for companies in icrmBaisonCompanyIds.
     */
    @Autowired
    private MjMemberServiceRpc mjMemberServiceRpc;
    /**
     * Default offline backend when neither the mj nor the ledeng rule matches.
     */
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;
    /**
     * Company-level attributes: group process flag, master brand, offline brand and company codes,
     * store and guide codes, and the offline sync done by opsOffline.
     */
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    /**
     * Loads the membership system configuration per brand; openElectCard requires it and its new
     * level id.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * Staff lookups by code: the staff id for the yw notification and the guide id in
     * offlineExist.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * Only members of this brand trigger the open card notification in customEventAfterRegister.
     */
    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;

    /**
     * Sends the open card notification for ywSysBrandId members.
     */
    @Autowired
    private CrmOpenCardNotify2YZAndNXServiceImpl crmOpenCardNotify2YZAndNXService;

    /**
     * Records which channels a member arrived through.
     */
    @Autowired
    private StandardOpenCardService standardOpenCardService;

    /**
     * Entry point for an activation. Checks run in order: missing template or template level
     * returns a failure response, while a missing membership system or new level id throws. The
     * scene lookup happens before the flow is chosen, so both flows receive the same resolved
     * store and guide.
     */
    @Override
    public ResponseData<ResponseOpenCardModel> openElectCard(AlipayECardVo alipayECardVo, JSONObject activateForm) throws MemberException {
        // A null template is reported as a failed ResponseData rather than an exception, so the
        // caller gets a normal response object.
        MbrAlipayElectCardPo mbrAlipayElectCardPo =
                alipayElectCardService.queryCrmMemberAlipayElectCardPoByBrandId(alipayECardVo.getSysBrandId());
        if (mbrAlipayElectCardPo == null) {
            return ResponseUtil.getFailedResponse("\u652f\u4ed8\u5b9d\u7535\u5b50\u4f1a\u5458\u5361\u6a21\u677f\u4e0d\u5b58\u5728!");
        }
        // The template level becomes the level of members registered here
        // (builderMemberInfoBeforeRegister reads it), so it is required up front.
        if (mbrAlipayElectCardPo.getMbrLevelId() == null) {
            return ResponseUtil.getFailedResponse("\u652f\u4ed8\u5b9d\u7535\u5b50\u4f1a\u5458\u5361\u672a\u914d\u7f6e\u9ed8\u8ba4\u5361\u7b49\u7ea7!");
        }
        // StopWatchTime start and stop calls are paired around each timed call; later methods nest
        // their own pairs in the same way.
        StopWatchTime.start("memberSysMapper.selectByBrandId");
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(mbrAlipayElectCardPo.getSysBrandId());
        StopWatchTime.stop();
        // Unlike the template checks, a missing membership system or new level id raises
        // QuatatecMembersException and ends the request.
        if (membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            log.error("crm\u5f02\u5e38:\u4f1a\u5458\u5361\u4f53\u7cfb\u4fe1\u606f\u672a\u914d\u7f6e!");
            throw new QuatatecMembersException("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        //获取导购id/门店id
        TraceRecordPO traceRecordPo = getSceneInstance(alipayECardVo.getUserId(),
                alipayECardVo.getSysCompanyId(),alipayECardVo.getSysBrandId());
        // getSceneInstance returns null for an empty user id or a failed remote call;
        // getTraceRecordPoAdvised still returns a non-null object, empty of store and guide in
        // that case, because the share member code passed here is null.
        TraceRecordPOAdvised traceRecordPoAdvised = getTraceRecordPoAdvised(traceRecordPo,alipayECardVo.getSysCompanyId(),
                alipayECardVo.getSysBrandId(),null);
        //集团卡流程
        SysCompanyPo sysCompanyPo = mbrCorpAttributeDelegate.getSysCompanyPo(membersSysModel.getSysCompanyId());
        // Group flow only when the company's stage process flag is set and equals
        // MemberConstant.STAGEPROCESS; values are compared with intValue so equal boxed Integers
        // match. A null flag falls through to the single-brand flow.
        if (sysCompanyPo.getStageProcess() != null && sysCompanyPo.getStageProcess().intValue() == MemberConstant.STAGEPROCESS.intValue()) {
            return alipayEcardStageProcessOpenCard(alipayECardVo, activateForm, mbrAlipayElectCardPo, membersSysModel,traceRecordPoAdvised);
        }
        // Single-brand flow: existing members are updated, offline members are copied in, and
        // unknown phones are registered offline before insertion.
        return alipayEcardOpenCard(alipayECardVo, activateForm, mbrAlipayElectCardPo, membersSysModel,traceRecordPoAdvised);
    }

    /**
     * 集团会员卡逻辑
     * @param alipayECardVo
     * @param activateForm
     * @param mbrAlipayElectCardPo
     * @param membersSysModel
     * @param traceRecordPoAdvised
     * @return
     */

    private ResponseData<ResponseOpenCardModel> alipayEcardStageProcessOpenCard(AlipayECardVo alipayECardVo, JSONObject activateForm, MbrAlipayElectCardPo mbrAlipayElectCardPo, MembersSysModel membersSysModel, TraceRecordPOAdvised traceRecordPoAdvised) {
        //查下当前品牌会员是否存在
        String mobile = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_MOBILE.getCode());
        // Member lookup for the group flow is by form phone and the request's brand only; the
        // company is not part of the key.
        MemberInfoModel memberInfoModel = searchMemberInfoByPhoneAndBrandId(mobile, alipayECardVo.getSysBrandId());
        // The master brand may be null. It is passed to every jointResponse call in this flow so
        // the MQ message carries masterBrandId, and getAlipayECardMasterBrandMember skips the copy
        // when it is null.
        SysBrandPo masterBrandPo = mbrCorpAttributeDelegate.findMasterBrand(membersSysModel.getSysCompanyId());
        //线上存在会员信息
        if (memberInfoModel != null) {
            log.info("\u67e5\u8be2\u5f53\u524d\u4f1a\u5458\u7ebf\u4e0a\u662f\u5426\u5b58\u5728\uff0c\u7ebf\u4e0a\u4f1a\u5458\u4fe1\u606f:{}", JacksonUtil.bean2Json(memberInfoModel));
            // Rows written by writeToOnline are given MemberConstant.CARDUSESTATUS, so a member
            // created by this flow takes this branch on later activations: only the offline sync
            // runs, with no form update and no channel record.
            if (memberInfoModel.getCardUseStatus().intValue() == MemberConstant.CARDUSESTATUS.intValue()) {
                //同步线下资料信息
                mbrCorpAttributeDelegate.opsOffline(memberInfoModel, "$biz_alipay_mp_member_center");
                return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo, 1, masterBrandPo));
            } else {
                // Matches a member whose card is already bound or who was opened through the
                // electronic card channel; both fields must be non-null. The two branches below
                // perform the same update, channel record and response, and differ only in their
                // log line.
                if (memberInfoModel.getOpenCardChannelId() != null && memberInfoModel.getCardStatus() != null &&
                        (memberInfoModel.getCardStatus().intValue() == CardStatusEnum.ALREADY_BIND_CARD.getCode().intValue() ||
                                memberInfoModel.getOpenCardChannelId().intValue() == OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode())) {
                    //线上存在会员信息,更新会员资料,直接返回
                    log.info("\u7ebf\u4e0a\u5b58\u5728\u4f1a\u5458\u4fe1\u606f\uff0c\u76f4\u63a5\u8fd4\u56de\uff1aopenCardChannelId:{},cardStatus:{}",
                            memberInfoModel.getOpenCardChannelId().intValue(), memberInfoModel.getCardStatus().intValue());
                    // With override null, fillAlipayECardMemberInfo returns a new record holding
                    // the member code, the non-empty form fields and any bind or channel changes,
                    // so the update below writes just those columns.
                    MemberInfoModel updateRecord = fillAlipayECardMemberInfo(activateForm,
                            memberInfoModel, false, null);
                    // The update is keyed by the member code copied into updateRecord; the
                    // response then re-reads the row, so it shows the updated values.
                    memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord, new HashMap<>());
                    //记录当前会员开卡渠道
                    log.info("20231201\u65b0\u6e20\u9053\u6765\u6e90");
                    // Flag 1 is used for members who already existed; the new-member path below
                    // records the electronic channel with 0 and the offline store channel with 1.
                    standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberInfoModel.getSysCompanyId(),
                            memberInfoModel.getBrandId(),memberInfoModel.getMemberCode(),"$biz_alipay_mp_member_center", 1,new Date()));

                    return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo, 1, masterBrandPo));
                } else {
                    // Existing member not matched above: same update and channel record, still
                    // answered with operate type 1.
                    log.info("\u4f1a\u5458\u4fe1\u606f\u5df2\u5b58\u5728\uff0c\u4f46\u672a\u7ed1\u5361");
                    MemberInfoModel updateRecord = fillAlipayECardMemberInfo(activateForm,
                            memberInfoModel, false, null);
                    memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord, new HashMap<>());
                    //记录当前会员开卡渠道
                    log.info("20231201\u65b0\u6e20\u9053\u6765\u6e90");
                    standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberInfoModel.getSysCompanyId(),
                            memberInfoModel.getBrandId(),memberInfoModel.getMemberCode(),"$biz_alipay_mp_member_center", 1,new Date()));
                    return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo, 1, masterBrandPo));
                }
            }
        } else {
            //线上不存在会员信息，查看是否是本品牌会员是否存在集团卡其他品牌的会员卡信息，如果存在复制资料并绑卡，如果不存在重新登陆或注册
            log.info("\u7ebf\u4e0a\u4e0d\u5b58\u5728\u4f1a\u5458\u4fe1\u606f\uff0c\u67e5\u770b\u96c6\u56e2\u5361\u5176\u4ed6\u54c1\u724c\u4f1a\u5458");
            // No member for this brand: first try to copy a member of another brand in the same
            // company with the same phone; a null result means there is none.
            ResponseOpenCardModel alipayECardMasterBrandMember = getAlipayECardMasterBrandMember(alipayECardVo, activateForm, membersSysModel, masterBrandPo,traceRecordPoAdvised);
            if (alipayECardMasterBrandMember != null) {
                return ResponseUtil.getSuccessData(alipayECardMasterBrandMember);
            } else {
                log.info("\u7ebf\u4e0a\u96c6\u56e2\u5361\u5176\u4ed6\u54c1\u724c\u4f1a\u5458\u4e0d\u5b58\u5728\u4f1a\u5458\u4fe1\u606f\uff0c\u8c03\u7528\u7ebf\u4e0b\u767b\u5f55\u53ca\u6ce8\u518c");
                // New member path. The builder sets the electronic card channel and NOT_BIND_CARD,
                // and the override fill then writes form fields into the same object; because the
                // channel is already the electronic one, the fill does not bind the card.
                memberInfoModel = builderMemberInfoBeforeRegister(membersSysModel,
                        mbrAlipayElectCardPo);
                // Channel ids start as the electronic and offline codes from the builder; the fill
                // appends the alipay channel code. For example "E,O" becomes "E,O,A".
                memberInfoModel = fillAlipayECardMemberInfo(activateForm, memberInfoModel, false, true);
                // writeToOnline inserts directly into the member table with no offline
                // registration call; card numbers and erp id are set from the phone there.
                memberInfoModel= writeToOnline(memberInfoModel);
                // 新渠道来源
                //记录当前会员开卡渠道
                log.info("20231201\u65b0\u6e20\u9053\u6765\u6e90");
                // Two channel records are written for a new member: the electronic member center
                // with flag 0, then the offline store with flag 1.
                standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberInfoModel.getSysCompanyId(),
                        memberInfoModel.getBrandId(),memberInfoModel.getMemberCode(),"$biz_alipay_mp_member_center", 0,new Date()));
                //开卡渠道为门店
                log.info("20231201\u65b0\u6e20\u9053\u6765\u6e90");
                //记录当前会员开卡渠道
                standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberInfoModel.getSysCompanyId(),
                        memberInfoModel.getBrandId(),memberInfoModel.getMemberCode(),"$biz_offline_store", 1,new Date()));
                //绑卡逻辑
                mbrCorpAttributeDelegate.opsOffline(memberInfoModel, "$biz_alipay_mp_member_center");
                //注册后自定义事件
                customEventAfterRegister(memberInfoModel);
                // The operate type comes from the in-memory card status after opsOffline: already
                // bound gives 1, anything else 2.
                return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo,
                        memberInfoModel.getCardStatus().equals(CardStatusEnum.ALREADY_BIND_CARD.getCode()) ? 1 : 2, masterBrandPo));
            }
        }
    }

    /**
     * 直接写入以元数据存储
     * @param memberInfoModel
     */
    private MemberInfoModel writeToOnline(MemberInfoModel memberInfoModel) {
        // One timestamp is shared by bind, open, create and modify times so they are equal on the
        // inserted row.
        Date date = new Date();
        memberInfoModel.setCardUseStatus(MemberConstant.CARDUSESTATUS);
        // The row is inserted with valid 0; the sibling copy path inserts with valid 1.
        memberInfoModel.setValid(0);
        // The phone stands in for erp id, card number and offline card number, so the phone must
        // already be set by the form fill before this call.
        memberInfoModel.setErpId(memberInfoModel.getPhone());
        memberInfoModel.setCardNo(memberInfoModel.getPhone());
        memberInfoModel.setOfflineCardNo(memberInfoModel.getPhone());
        // Any name taken from the form is cleared here, so the inserted row has no name.
        memberInfoModel.setName(null);
        memberInfoModel.setCountIntegral(0);
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        log.info("\u63d2\u5165\u5230\u4f1a\u5458\u8868\u4e2d\u7684\u4fe1\u606f\uff1amemberInfoModel:{}", memberInfoModel);
        StopWatchTime.start("onlineAfterRegister.insertMemberInfo");
        int result;
        // A duplicate key becomes QuatatecMembersException; an insert count below 1 also throws,
        // so a normal return always means one row was written.
        try {
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            throw new QuatatecMembersException("\u552f\u4e00\u6807\u8bc6\u91cd\u590d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        StopWatchTime.stop();
        // Checked after the stopwatch stop, so timing is recorded even when this check then
        // throws.
        if (result < 1) {
            throw new QuatatecMembersException("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        return memberInfoModel;
    }

    /**
     * 获取支付宝电子会员卡集团数据
     * @param alipayECardVo
     * @param activateForm
     * @param membersSysModel
     * @param masterBrandPo
     * @param traceRecordPoAdvised
     * @return
     */
    private ResponseOpenCardModel getAlipayECardMasterBrandMember(AlipayECardVo alipayECardVo, JSONObject activateForm, MembersSysModel membersSysModel, SysBrandPo masterBrandPo, TraceRecordPOAdvised traceRecordPoAdvised) {
        // Returns null when the company has no master brand or no member with this phone outside
        // the master brand. The caller then registers a new member.
        ResponseOpenCardModel responseOpenCardModel = null;
        // Without a master brand nothing is copied and null is returned.
        if (masterBrandPo != null) {
            String phone = activateForm.getString(
                    AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_MOBILE.getCode());
            // Searches the whole company by phone, so members of every brand, the master brand
            // included, come back.
            List<MemberInfoModel> masterMemberList = searchMemberInfoList(membersSysModel.getSysCompanyId(), phone);
            //手机号码在集团存在其他品牌会员信息
            if (!CollectionUtils.isEmpty(masterMemberList)) {
                //排除掉集团母品牌会员
                List<MemberInfoModel> sortedMember = masterMemberList.stream()
                        .filter(model -> model.getBrandId().intValue() != masterBrandPo.getSysBrandId().intValue())
                        .sorted((x, y) -> {
                            // Sort ascending by open card time, so index 0 is the earliest and the
                            // last index the latest. For open times t3, t1, t2 the order becomes
                            // t1, t2, t3, giving earliest t1 and latest t3.
                            int res = x.getOpenCardTime().compareTo(y.getOpenCardTime());
                            return res;
                        }).collect(Collectors.toList());
                // Only master brand members matched, so nothing is copied and the caller registers
                // a new member.
                if (sortedMember.isEmpty()) {
                    return null;
                }
                //最早开卡时间会员
                MemberInfoModel earlyMember = sortedMember.get(0);
                //最晚开卡时间会员
                MemberInfoModel laterMember = sortedMember.get(sortedMember.size() - 1);
                log.info("earlyMember:{}", JacksonUtil.bean2Json(earlyMember));
                log.info("laterMember:{}", JacksonUtil.bean2Json(laterMember));
                //1.复制最晚开卡时间会员资料，新增一条会员信息并绑卡
                //2.更新集团母品牌会员信息
                Date date = new Date();
                // 完全复制最晚开卡时间会员，但是部分信息修改
                MemberInfoModel member = fillAlipayECardMemberInfo(activateForm, new MemberInfoModel(), false, false);
                // Company and brand come from the request, not from the copied member, so the new
                // row belongs to the requesting brand.
                member.setSysCompanyId(alipayECardVo.getSysCompanyId());
                member.setBrandId(alipayECardVo.getSysBrandId());
                // A fresh member code is generated; the latest member's code is never reused.
                member.setMemberCode(UUIDUtil.getUuid16());
                // Card and offline identifiers are copied from the latest-opened sibling member,
                // so both rows share one offline card.
                member.setCardNo(laterMember.getCardNo());
                member.setOfflineCardNo(laterMember.getOfflineCardNo());
                member.setErpId(laterMember.getErpId());
                member.setName(laterMember.getName());
                member.setGender(laterMember.getGender());
                member.setPhone(laterMember.getPhone());
                member.setEmail(laterMember.getEmail());
                member.setIdCard(laterMember.getIdCard());
                member.setBirthday(laterMember.getBirthday());
                member.setBirthdayMd(laterMember.getBirthdayMd());
                member.setProvince(laterMember.getProvince());
                member.setCity(laterMember.getCity());
                member.setCounty(laterMember.getCounty());
                member.setAddress(laterMember.getAddress());
                member.setHeadPortraits(laterMember.getHeadPortraits());
                member.setBarCode(laterMember.getBarCode());
                member.setEffectiveTime(laterMember.getEffectiveTime());
                member.setOfflineDealerAttributionId(laterMember.getOfflineDealerAttributionId());
                member.setActiveStore(laterMember.getActiveStore());
                // Level is mapped by offline level code. For example, if the latest member's level
                // has offline code X, the new row gets this brand's level whose offline code is X;
                // no source level, or no match in this brand, leaves it null.
                MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(laterMember.getLevelId());
                //查询当前品牌下对应的等级
                member.setLevelId(levelModel != null ? memberLevelMapper.queryLevelIdByOfflineCode(levelModel.getOfflineLevelCode(), alipayECardVo.getSysBrandId()) : null);
                member.setFirstLandingCheck(laterMember.getFirstLandingCheck());
                member.setOfflineCompanyCode(laterMember.getOfflineCompanyCode());
                // The offline brand code is looked up for the requesting brand and decides the
                // store and guide branch below.
                member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(alipayECardVo.getSysBrandId()));
                member.setOfflineDealerAttributionCode(laterMember.getOfflineDealerAttributionCode());
                member.setCountIntegral(laterMember.getCountIntegral());
                member.setAddUpIntegral(laterMember.getAddUpIntegral());
                member.setOfflineUpdateDate(laterMember.getOfflineUpdateDate());
                member.setPastDueIntegral(laterMember.getPastDueIntegral());
                member.setConsumeIntegral(laterMember.getConsumeIntegral());
                member.setFreezeIntegral(laterMember.getFreezeIntegral());
                member.setIntegralExchangeTicketCount(laterMember.getIntegralExchangeTicketCount());
                // Copied members are marked with the default scene even though they arrive as
                // already bound.
                member.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
                member.setOfflineUpdateIntegralDate(laterMember.getOfflineUpdateIntegralDate());
                member.setBalance(laterMember.getBalance());
                member.setBabyBirthday(laterMember.getBabyBirthday());
                member.setBabyBirthdayMd(laterMember.getBabyBirthdayMd());
                member.setPetCard(laterMember.getPetCard());
                member.setOfflineUpdateBalanceDate(laterMember.getOfflineUpdateBalanceDate());
                member.setRegisterType(laterMember.getRegisterType());
                member.setEmailStatus(laterMember.getEmailStatus());
                // The copy is created already bound, with this brand's membership system id and
                // the current time as both open and bind time.
                member.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
                member.setMemberSysId(membersSysModel.getMemberSysDefId());
                member.setOpenCardTime(date);
                member.setBindCardTime(date);
                // Channel ids are fixed to offline, electronic and alipay; because the later fill
                // finds the electronic and alipay codes already present, it leaves this list
                // unchanged.
                member.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                member.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode() + "," + OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode() + "," + OpenCardChannelEnum.ALIPAY_CHANNEL.getCode());
                //查询开卡导购门店
                if (!"148".equals(member.getOfflineBrandCode()) && !"151".equals(member.getOfflineBrandCode()) ){
                    member.setOpenCardGuideId(earlyMember.getOpenCardGuideId());
                    member.setOpenCardStoreId(earlyMember.getOpenCardStoreId());

                    //所在门店导购
                    member.setServiceStoreId(earlyMember.getServiceStoreId());
                    member.setServiceGuideId(earlyMember.getServiceGuideId());


                    member.setOpenCardGuideCode(earlyMember.getOpenCardGuideCode());
                    member.setOpenCardStoreCode(earlyMember.getOpenCardStoreCode());

                    member.setServiceStoreCode(earlyMember.getServiceStoreCode());
                    member.setServiceGuideCode(earlyMember.getServiceGuideCode());

                    member.setOfflineLevelCode(laterMember.getOfflineLevelCode());

                } else {
                    //优先使用场景中的导购门店，否则使用体系默认导购门店
                    member.setServiceGuideId(traceRecordPoAdvised.getGuideId() != null ?
                            traceRecordPoAdvised.getGuideId():membersSysModel.getOpenCardGuideId());
                    member.setServiceStoreId(traceRecordPoAdvised.getStoreId() != null ?
                            traceRecordPoAdvised.getStoreId():membersSysModel.getOpenCardStoreId());
                    member.setOpenCardStoreId(traceRecordPoAdvised.getStoreId() != null ?
                            traceRecordPoAdvised.getStoreId():membersSysModel.getOpenCardStoreId());
                    member.setOpenCardGuideId(traceRecordPoAdvised.getGuideId() != null ?
                            traceRecordPoAdvised.getGuideId():membersSysModel.getOpenCardGuideId());
                }

                // Card use status is copied from the latest member, so the branch in
                // alipayEcardStageProcessOpenCard that checks it depends on that member's value.
                member.setRemark(laterMember.getRemark());
                member.setCardUseStatus(laterMember.getCardUseStatus());
                // Copied rows are inserted valid, unlike rows from writeToOnline.
                member.setValid(1);
                member.setCreateDate(date);
                member.setModifiedDate(date);

                // 会员自成一派的定制化填充
                fillAlipayECardMemberInfo(activateForm, member, false, true);

                try {
                    // Uses insertSelective, unlike the other insert paths; a duplicate key becomes
                    // QuatatecMembersException.
                    memberInfoMapper.insertSelective(member);
                } catch (DuplicateKeyException de) {
                    throw new QuatatecMembersException("\u552f\u4e00\u6807\u8bc6\u91cd\u590d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }

                // Looks for a master brand member in the same company list; if one exists, it is
                // linked asynchronously with the new row, so this call does not wait for that
                // work.
                Optional<MemberInfoModel> masterMemberOptional = masterMemberList.stream()
                        .filter(model -> model.getBrandId().intValue() == masterBrandPo.getSysBrandId().intValue())
                        .findAny();
                if (masterMemberOptional.isPresent()) {
                    asyncEsAndDbSaveService.asyncUpdateMemberRelative(masterMemberOptional.get(), member);
                }
                // The response re-reads the inserted row by its new member code and reports
                // operate type 1.
                responseOpenCardModel = jointResponse(member, alipayECardVo, 1, masterBrandPo);
            }
        }
        return responseOpenCardModel;
    }

    /**
     * Returns null for an empty user id or any exception, an empty TraceRecordPO when the response
     * object is null, and otherwise the response data, which may itself be null. traceIsNull
     * treats all of these as no trace.
     */
    private TraceRecordPO getSceneInstance(String userId,Long sysCompanyId,Long sysBrandId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        //请求参数类
        TraceRecordVo traceRecordVo = new TraceRecordVo();
        // The request's user id is sent as the trace union id, together with company and brand.
        traceRecordVo.setUnionId(userId);
        traceRecordVo.setSysCompanyId(sysCompanyId);
        traceRecordVo.setBrandId(sysBrandId);

        ResponseData<TraceRecordPO> data = null;
        // Exceptions are logged and swallowed here, so a failing trace service never stops an
        // activation; the request continues without a scene.
        try {
            data = coreTraceFeign.selectTraceRecord(traceRecordVo);
            log.info("selectTraceRecord\u65b9\u6cd5\u8fd4\u56de:{}", com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(data));
            // An empty PO has no trace id, so getTraceRecordPoAdvised handles it as an absent
            // trace, the same as null.
            if (data == null) {
                log.error("\u8c03\u7528bizvane-core\u6a21\u5757selectTraceRecord\u65b9\u6cd5\uff0cdata\u8fd4\u56de\u7a7a");
                return new TraceRecordPO();
            }

        } catch (Exception e) {
            log.error("\u8c03\u7528bizvane-core\u5f02\u5e38", e);
            return null;
        }

        // A non-null response with null data also yields null.
        return data.getData();
    }

    /**
     * 获取场景实例
     * @param traceRecordPo
     * @param shareMemberCode
     * @return
     */
    private TraceRecordPOAdvised getTraceRecordPoAdvised(TraceRecordPO traceRecordPo,Long sysCompanyId,
                                                         Long sysBrandId,String shareMemberCode) {
        // Always returns a non-null object; with no usable trace and no share member code it stays
        // empty, with no store, guide or source way.
        TraceRecordPOAdvised traceRecordPoAdvised = new TraceRecordPOAdvised();

        // A usable trace needs a non-zero trace id and a non-blank trace value.
        if(!traceIsNull(traceRecordPo)){
            log.info("traceRecordPo:{}", JacksonUtil.bean2Json(traceRecordPo));
            // The trace value is parsed as a JSON object; the keys read are source_way, storeId,
            // guideId and member_code or memberCode.
            JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
            // String.valueOf turns a missing source_way into the text "null". That text is not
            // blank and is not in sourceWayArr, so the referrer lookup is skipped, and it is
            // stored as the source way.
            String sourceWay = String.valueOf(obj.get("source_way"));
            Object storeId = obj.get("storeId");
            Object guideId = obj.get("guideId");
            //校验是否关店、离职
            if(storeId!=null){
                // Store ids are trimmed and parsed as long; a value that is not a number throws
                // NumberFormatException out of this method. The store check uses the brand, while
                // the staff check below uses the company.
                StoreCacheDto onlineStore = iRedisCacheService.getOnlineStore(sysBrandId, Long.parseLong(storeId.toString().trim()));
                // A store missing from the cache or with status 0 is dropped, which lets the
                // referrer rule below apply.
                if(onlineStore==null || onlineStore.getStatus()==0) {
                    //失效
                    log.info("trace\u4fe1\u606f\u4e2d\u5e97\u94fa\u5df2\u5173\u5e97");
                    storeId = null;
                }
            }

            // Same check for the guide: a missing or status-0 staff entry clears the guide id.
            if(guideId!=null){
                StaffCacheDto onlineStaff = iRedisCacheService.getOnlineStaff(sysCompanyId, Long.parseLong(guideId.toString().trim()));
                if(onlineStaff==null || onlineStaff.getStatus()==0){
                    //失效
                    log.info("trace\u4fe1\u606f\u4e2d\u5bfc\u8d2d\u5df2\u79bb\u804c");
                    guideId = null;
                }
            }

            // Builds the list of allowed source ways from sourceWayArr for the contains check
            // below.
            List<String> sourceWayList = Arrays.stream(sourceWayArr).collect(Collectors.toList());
            // member_code is preferred; memberCode is read only when the first key is absent.
            Object member_code = obj.get("member_code") ;
            if(null == member_code){
                member_code = obj.get("memberCode");
            }
            // Referrer lookup only when store and guide are both absent or cleared, a referrer
            // code exists and the source way is listed. For example, source_way "wxShare" with no
            // storeId or guideId and member_code M1 copies M1's service guide and store; otherwise
            // the surviving ids are parsed and used.
            if (null == storeId && null == guideId && null != member_code && org.apache.commons.lang3.StringUtils.isNotBlank(sourceWay) && sourceWayList.contains(sourceWay)){
               openCardGetStoreAndGuide(sysCompanyId,sysBrandId,member_code.toString(),traceRecordPoAdvised);
            }else{
                traceRecordPoAdvised.setStoreId(storeId!=null?Long.parseLong(storeId.toString().trim()):null);
                traceRecordPoAdvised.setGuideId(guideId!=null?Long.parseLong(guideId.toString().trim()):null);
            }
            // The raw trace and its source way are kept on the result whichever branch ran.
            traceRecordPoAdvised.setTraceRecordPO(traceRecordPo);
            traceRecordPoAdvised.setSourceWay(sourceWay);
            log.info("traceRecordPoAdvised:{}", JacksonUtil.bean2Json(traceRecordPoAdvised));
        }else{
            // Without a trace, a non-blank share member code sets source way wxShare and applies
            // the referrer lookup; openElectCard passes null, so on that path nothing is set.
            if(org.apache.commons.lang3.StringUtils.isNotBlank(shareMemberCode)){
                traceRecordPoAdvised.setSourceWay("wxShare");
                openCardGetStoreAndGuide(sysCompanyId, sysBrandId, shareMemberCode, traceRecordPoAdvised);
            }
        }

        log.info("traceRecordPoAdvised:{}", JacksonUtil.bean2Json(traceRecordPoAdvised));
        // 获取scene信息
        return traceRecordPoAdvised;
    }

    /**
     * Counts null, a null or zero trace id, and a blank trace value as no trace.
     */
    private boolean traceIsNull( TraceRecordPO traceRecordPo){
        if(null==traceRecordPo || null==traceRecordPo.getTraceId() || 0L==traceRecordPo.getTraceId() || org.apache.commons.lang3.StringUtils.isBlank(traceRecordPo.getTraceValue())){
            return true;
        }
        return false;

    }

    //开卡获取导购门店返回
    private void openCardGetStoreAndGuide(Long sysCompanyId, Long sysBrandId, String memberCode, TraceRecordPOAdvised traceRecordPoAdvised) {
        // Sets guide and store ids only when the referrer exists and the marketing settings enable
        // them; otherwise the advised fields keep whatever they held before.
        log.info("\u5b9e\u65f6\u67e5\u8be2\u5bfc\u8d2d\u95e8\u5e97id sysCompanyId:"+sysCompanyId+"sysBrandId:"+sysBrandId+"memberCode:"+memberCode);
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setBrandId(sysBrandId);
        memberInfoModel.setMemberCode(memberCode.toString());
        memberInfoModel.setValid(1);
        // The referrer must be a valid member (valid 1) of the same company and brand.
        MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if(null != memberInfoByMemberModel){
            MktTaskMbrDefVO mktTaskMbrDefVO = new MktTaskMbrDefVO();
            mktTaskMbrDefVO.setSysCompanyId(sysCompanyId);
            mktTaskMbrDefVO.setSysBrandId(sysBrandId);
            // If the settings call fails or returns no data, the request object itself is kept and
            // checked below, so the checks see only the values it holds.
            ResponseData<MktTaskMbrDefVO> entityByVo = mktTaskMbrDefRpc.getEntityByVo(mktTaskMbrDefVO);
            if(null!=entityByVo && SysResponseEnum.SUCCESS.getCode() == entityByVo.getCode() && null!=entityByVo.getData()){
                mktTaskMbrDefVO = entityByVo.getData();
            }
            // Open card guide type 2 means the referrer's service guide becomes the guide.
            if(null!=mktTaskMbrDefVO && null!=mktTaskMbrDefVO.getOpenCardGuideType() && mktTaskMbrDefVO.getOpenCardGuideType() == 2){
                Long guideId = memberInfoByMemberModel.getServiceGuideId();
                traceRecordPoAdvised.setGuideId(guideId);
            }
            // Open card store type 2 means the referrer's service store becomes the store; the
            // guide and store settings are applied independently.
            if(null!=mktTaskMbrDefVO && null!=mktTaskMbrDefVO.getOpenCardStoreType() && mktTaskMbrDefVO.getOpenCardStoreType() == 2){

                Long storeId = memberInfoByMemberModel.getServiceStoreId();
                traceRecordPoAdvised.setStoreId(storeId);
            }
        }
        log.info("\u5b9e\u65f6\u67e5\u8be2\u5bfc\u8d2d\u95e8\u5e97id return guideId:"+traceRecordPoAdvised.getGuideId()+"storeId:"+traceRecordPoAdvised.getStoreId());
    }

    /**
     * 搜集跨品牌会员卡信息
     */
    private List<MemberInfoModel> searchMemberInfoList(Long sysCompanyId, String phone) {
        // Query by company and phone only, with no brand filter, so all brands' members in the
        // company are returned.
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setPhone(phone);
        return memberInfoMapper.queryMembersList(searchMember);
    }

    /**
     * 支付宝电子会员卡开卡
     *
     * @param alipayECardVo
     * @param activateForm
     * @param mbrAlipayElectCardPo
     * @param membersSysModel
     * @return
     */
    private ResponseData alipayEcardOpenCard(AlipayECardVo alipayECardVo,
                                             JSONObject activateForm,
                                             MbrAlipayElectCardPo mbrAlipayElectCardPo,
                                             MembersSysModel membersSysModel,
                                             TraceRecordPOAdvised traceRecordPoAdvised) {
        //查下当前品牌会员是否存在
        String mobile = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_MOBILE.getCode());
        // Lookup by form phone and request brand; when the phone is missing the query runs with a
        // null phone.
        MemberInfoModel memberInfoModel = searchMemberInfoByPhoneAndBrandId(mobile, alipayECardVo.getSysBrandId());
        if (memberInfoModel != null) {
            log.info("\u67e5\u8be2\u5f53\u524d\u4f1a\u5458\u7ebf\u4e0a\u662f\u5426\u5b58\u5728\uff0c\u7ebf\u4e0a\u4f1a\u5458\u4fe1\u606f:{}", JacksonUtil.bean2Json(memberInfoModel));
            // Bound cards (channel id and status both non-null) are updated with bind true, which
            // skips the bind step, and answered with operate type 0 and no master brand.
            if (memberInfoModel.getOpenCardChannelId() != null && memberInfoModel.getCardStatus() != null &&
                    memberInfoModel.getCardStatus().intValue() == CardStatusEnum.ALREADY_BIND_CARD.getCode().intValue()
            ) {
                log.info("\u7ebf\u4e0a\u5b58\u5728\u4f1a\u5458\u4fe1\u606f\uff0c\u66f4\u65b0\u4f1a\u5458\u8d44\u6599,\u76f4\u63a5\u8fd4\u56de");
                MemberInfoModel updateRecord = fillAlipayECardMemberInfo(activateForm,
                        memberInfoModel, true, null);
                memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord, new HashMap<>());
                return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo, 0, null));
            } else {
                log.info("\u4f1a\u5458\u4fe1\u606f\u5df2\u5b58\u5728\uff0c\u4f46\u672a\u7ed1\u5361");
                // Bind false lets the fill mark the card bound, provided it is not bound and was
                // not opened through the electronic channel; answered with operate type 1.
                MemberInfoModel updateRecord = fillAlipayECardMemberInfo(activateForm,
                        memberInfoModel, false, null);
                memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(updateRecord, new HashMap<>());
                return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo, 1, null));
            }
        } else {
            log.info("\u7ebf\u4e0a\u4e0d\u5b58\u5728\u4f1a\u5458\u4fe1\u606f\uff0c\u8c03\u7528\u7ebf\u4e0b\u767b\u5f55");
            // Offline login uses the membership system's brand and company rather than the
            // request's.
            Result<MemberLoginResponseVO> result = offlineLoginResult(membersSysModel.getBrandId(),
                    mobile, membersSysModel.getSysCompanyId());
            // offlineLoginResult can return null; that is turned into QuatatecMembersException
            // here.
            if (result == null) {
                throw new QuatatecMembersException("\u8fde\u63a5\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
            // Success means the member exists offline: offlineExist inserts a local copy and the
            // response uses operate type 2.
            if (result.getCode().intValue() == SysResponseEnum.SUCCESS.getCode()) {
                MemberLoginResponseVO memberLoginResponseVO = result.getData();
                memberInfoModel = offlineExist(activateForm, memberLoginResponseVO, membersSysModel);
                return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo, 2, null));
            } else {
                // MemberConstant.REGISTER_CARD is the code that leads to registration; any other
                // non-success code throws with the remote message.
                if (MemberConstant.REGISTER_CARD.intValue() == result.getCode().intValue()) {
                    log.info("\u7ebf\u4e0b\u4e0d\u5b58\u5728\u7ee7\u7eed\u5f00\u5361");
                    // Order matters: build defaults, fill the form, register offline, then insert
                    // locally with the offline ids. A failed offline registration throws before
                    // any local row is written.
                    memberInfoModel = builderMemberInfoBeforeRegister(membersSysModel,
                            mbrAlipayElectCardPo);
                    memberInfoModel = fillAlipayECardMemberInfo(activateForm, memberInfoModel, false, true);

                    // Throws on any backend failure, so onlineAfterRegister only runs with a
                    // successful registration result.
                    MemberOpenCardResponseVO memberOpenCardResponseVO = registerToOffline(memberInfoModel);
                    onlineAfterRegister(activateForm, memberOpenCardResponseVO, memberInfoModel);
                    //注册后自定义事件
                    customEventAfterRegister(memberInfoModel);
                    return ResponseUtil.getSuccessData(jointResponse(memberInfoModel, alipayECardVo, 2, null));
                } else {
                    // The remote message is appended to the exception text so the caller sees why
                    // login failed.
                    throw new QuatatecMembersException("\u8fde\u63a5\u5668\u5f02\u5e38:" + result.getMessage());
                }
            }
        }
    }

    // 注册后事件等
    private void customEventAfterRegister(MemberInfoModel memberInfoModel) {
        // Only members of ywSysBrandId are notified; Long.equals compares by value.
        if (memberInfoModel.getBrandId().equals(ywSysBrandId)) {
            String offlineStaffId = null;
            // A blank open card guide code leaves the staff id null; an unknown code is logged,
            // and the notification is still sent with a null staff id.
            if(org.apache.commons.lang3.StringUtils.isNotBlank(memberInfoModel.getOpenCardGuideCode())){
                ResponseData<SysStaffPo> staffInfoByCode = staffServiceRpc.getStaffInfoByCode(memberInfoModel.getOpenCardGuideCode(), memberInfoModel.getSysCompanyId());
                if(staffInfoByCode!=null && staffInfoByCode.getData()!=null){
                    offlineStaffId = staffInfoByCode.getData().getStaffId();
                } else {
                    log.info("MiniProgramOpenCardServiceImpl#newOpenCardx#\u627e\u4e0d\u5230\u4f1a\u5458\u670d\u52a1\u5bfc\u8d2d\u4fe1\u606f");
                }
            }
            // The notification source is always the WECHAT_CHANNEL code, whichever path registered
            // the member.
            NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO = NotifyOpenCard2NXAndYZRequestVO.builder()
                    .offlineStaffId(offlineStaffId)
                    .source(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().intValue())
                    .build();
            log.info("MiniProgramOpenCardServiceImpl#newOpenCardx#notifyOpenCardAsyc");
            crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZAndNX(memberInfoModel, openCard2NXAndYZRequestVO);
        }
    }

    /**
     * Copies erp id, card numbers, name, effective time, integral and address from the offline
     * registration result into the local model before the insert. It mutates the caller's object,
     * so the caller sees these values afterwards.
     */
    private void onlineAfterRegister(JSONObject activateForm,
                                     MemberOpenCardResponseVO memberOpenCardResponseVO,
                                     MemberInfoModel memberInfoModel) {
        //线上存储卡信息
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberOpenCardResponseVO.getName());
        // The offline effective time is parsed with the pattern yyyyMMdd.
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberOpenCardResponseVO.getEffectiveTime(), "yyyyMMdd"));
        memberInfoModel.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        memberInfoModel.setCity(memberOpenCardResponseVO.getCity());
        memberInfoModel.setProvince(memberOpenCardResponseVO.getProvince());
        memberInfoModel.setCounty(memberOpenCardResponseVO.getCounty());
        // Integer.valueOf(1).equals treats a null type as not 1, so the bind flag is true only
        // when the offline type is exactly 1; form values then overwrite the offline ones where
        // they are non-empty.
        memberInfoModel = fillAlipayECardMemberInfo(activateForm, memberInfoModel,
                Integer.valueOf(1).equals(memberOpenCardResponseVO.getType()), true);
        // Bind, open, create and modify times are set after the fill, so they all hold the same
        // timestamp.
        Date date = new Date();
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        log.info("\u63d2\u5165\u5230\u4f1a\u5458\u8868\u4e2d\u7684\u4fe1\u606f\uff1amemberInfoModel:{}", memberInfoModel);
        StopWatchTime.start("onlineAfterRegister.insertMemberInfo");
        int result;
        try {
            // A duplicate key (logged as a duplicate erp id) becomes QuatatecMembersException; a
            // count below 1 throws as well.
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            log.error("crm\u5f02\u5e38:\u5199\u5165\u4f1a\u5458\u5931\u8d25,erpId\u91cd\u590d");
            throw new QuatatecMembersException("\u552f\u4e00\u6807\u8bc6\u91cd\u590d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        StopWatchTime.stop();
        // With the two throws above, a normal return means exactly the path where the insert
        // reported at least one row.
        if (result < 1) {
            throw new QuatatecMembersException("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    /**
     * 线下注册
     *
     * @param memberInfoModel
     * @return
     */
    private MemberOpenCardResponseVO registerToOffline(MemberInfoModel memberInfoModel) {
        // Maps the local model onto the offline register request, picks the backend, and returns
        // only successful result data; every failure raises QuatatecMembersException.
        log.info("\u8c03\u7528\u7ebf\u4e0b\u6ce8\u518c\u63a5\u53e3\uff0cmemberInfoModel:{}", JSONObject.toJSONString(memberInfoModel));
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setEmail(memberInfoModel.getEmail());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        // Gender is sent only when set. Local "1" maps to 0, "2" to 1, and anything else, such as
        // "0", to 2.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(memberInfoModel.getGender())) {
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
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());
        memberOpenCardRequestVO.setDefaultOpenGuideCode(memberInfoModel.getDefaultOpenGuideCode());
        memberOpenCardRequestVO.setDefaultOpenStoreCode(memberInfoModel.getDefaultOpenStoreCode());
        // The formatter is local to this call; birthday is sent as yyyyMMdd only when present.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (memberInfoModel.getBirthday() != null) {
            memberOpenCardRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        StopWatchTime.start("registerToOffline.connectorInterfaceTransform\n" +
                "                .getOfflineRegisterResult");
        // Backend choice: companies in icrmBaisonCompanyIds use mj, otherwise brands in
        // ledengSysBrandIList use ledeng, otherwise the connector. Any exception during the call
        // is logged and rethrown as a connector error.
        Result<MemberOpenCardResponseVO> result = null;
        try {
            // Companies in icrmBaisonCompanyIds use mj. Otherwise result comes from ledeng for
            // listed brands, and from the connector for the rest.
            if (icrmBaisonCompanyIds !=null && Arrays.asList(icrmBaisonCompanyIds).contains(String.valueOf(memberInfoModel.getSysCompanyId()))){
                result = mjMemberServiceRpc.addAndUpdateMember(memberOpenCardRequestVO);
            } else if (org.apache.commons.collections.CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(memberInfoModel.getBrandId())) {
                result = ledengServiceRpc.addMember(memberOpenCardRequestVO);
            }else {
                result = connectorInterfaceTransform.getOfflineRegisterResult(memberOpenCardRequestVO);
            }
        } catch (Exception e) {
            log.info("connectorInterfaceTransform.getOfflineRegisterResult", e);
            throw new QuatatecMembersException("\u8fde\u63a5\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        StopWatchTime.stop();
        log.info("\u8c03\u7528\u7ebf\u4e0b\u6ce8\u518c\u63a5\u53e3\u53c2\u65703:{}\uff0c\u8fd4\u56de\u7ed3\u679c:{}", JacksonUtil.bean2Json(memberOpenCardRequestVO),
                JacksonUtil.bean2Json(result));
        // A null result from any backend is treated as a connector failure.
        if (result == null) {
            log.error("\u8fde\u63a5\u5668\u5f02\u5e38:\u7ebf\u4e0b\u6ce8\u518c\u63a5\u53e3\u5931\u8d25");
            throw new QuatatecMembersException("\u8fde\u63a5\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }

        // Any code other than success throws with the backend's message, so callers never see a
        // failed result object.
        if (result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            log.error("\u8fde\u63a5\u5668\u5f02\u5e38:\u8c03\u7528\u7ebf\u4e0b\u6ce8\u518c\u63a5\u53e3\u5931\u8d25:{}", result.getMessage());
            throw new QuatatecMembersException(result.getMessage());
        }
        return result.getData();
    }

    /**
     * 组装注册信息，需要线下线上配合
     *
     * @param membersSysModel
     * @return
     */
    private MemberInfoModel builderMemberInfoBeforeRegister(MembersSysModel membersSysModel,
                                                            MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        // Builds an unsaved, unbound member with a fresh member code, default store and guide,
        // template level, offline codes and electronic channel data. Nothing is written to the
        // database here.
        Date date = new Date();
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        // The generated member code is what jointResponse later uses to re-read the inserted row.
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setDefaultOpenGuideId(membersSysModel.getOpenCardGuideId());
        memberInfoModel.setDefaultOpenStoreId(membersSysModel.getOpenCardStoreId());
        memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
        memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
        memberInfoModel.setServiceGuideId(membersSysModel.getOpenCardGuideId());
        memberInfoModel.setServiceStoreId(membersSysModel.getOpenCardStoreId());
        // The membership system's default guide and store ids fill default, open and service
        // slots; the delegate's returned model replaces the local one, presumably adding the
        // matching codes.
        memberInfoModel = mbrCorpAttributeDelegate.buildStoreAndGuideCode(memberInfoModel);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        memberInfoModel.setLevelId(mbrAlipayElectCardPo.getMbrLevelId());
        // The template level must exist in the level table; its offline code is sent to offline
        // registration and its name is kept on the model.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(
                memberInfoModel.getLevelId());
        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        memberInfoModel.setLevelName(mbrLevelModel.getLevelName());

        // Offline brand and company codes come from the delegate, keyed by the membership system's
        // brand and company.
        String offlineBrandCode = getOfflineBrandCode(membersSysModel.getBrandId());
        String offlineCompanyCode = getOfflineCompanyCode(membersSysModel.getSysCompanyId());
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(membersSysModel.getBrandId());
        memberInfoModel.setSysCompanyId(membersSysModel.getSysCompanyId());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);

        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode());

        // Channel ids start as electronic then offline; the form fill later appends the alipay
        // code.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().toString(),
                OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);

        // Starts NOT_BIND_CARD with the electronic channel, which together prevent the form fill's
        // bind step from binding the card.
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        memberInfoModel.setLastEsTime(new Date());
        return memberInfoModel;
    }

    /**
     * 支付宝电子会员卡模板抽象模型
     */
    private MemberInfoModel fillAlipayECardMemberInfo(JSONObject activateForm, MemberInfoModel memberInfoModel, Boolean bind, Boolean memberOverride) {
        // With override true the given model is filled in place and returned; otherwise a new
        // record is filled and returned, and the given model changes only when the electronic code
        // is added to its channel ids. Only non-empty form values are written, so blank form
        // fields never clear stored data.
        MemberInfoModel updateRecord = new MemberInfoModel();
        // Boolean.TRUE means override; null or false both give a separate record.
        if (memberOverride != null && memberOverride) {
            updateRecord = memberInfoModel;
        }
        // The member code is always copied, since updates by member code need it.
        updateRecord.setMemberCode(memberInfoModel.getMemberCode());
        String phone = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_MOBILE.getCode());
        // The form phone is written only when present; otherwise the existing phone is kept.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(phone)) {
            updateRecord.setPhone(phone);
        }
        String sex = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_GENDER.getCode());
        // GenderEnum maps the form's gender text to a code, which is stored as a string.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(sex)) {
            //0:未知；1：男性；2：女性
            Integer gender = GenderEnum.getGenderCode(sex);
            updateRecord.setGender(gender.toString());
        }
        String name = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_NAME.getCode());
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(name)) {
            updateRecord.setName(name);
        }
        String birthday = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_BIRTHDAY.getCode());
        // Dashes are removed and the date is parsed as yyyyMMdd. For example, "1990-05-12" gives
        // birthdayMd "0512".
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(birthday)) {
            updateRecord.setBirthday(DateUtil.parse(birthday.replace("-", ""), "yyyyMMdd"));
            updateRecord.setBirthdayMd(DateUtil.format(updateRecord.getBirthday(), "MMdd"));
        }
        String email = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_EMAIL.getCode());
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(email)) {
            // Setting an email also sets email status 0.
            updateRecord.setEmail(email);
            updateRecord.setEmailStatus(0);
        }
        String certType = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_CERT_TYPE.getCode());
        // The id card is read only when the certificate type is "0".
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(certType) && "0".equals(certType)) {
            String IDCard = activateForm.getString(
                    AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_IDCARD.getCode());
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(IDCard)) {
                updateRecord.setIdCard(IDCard);
            }
        }
        String city = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_CITY.getCode());
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(city)) {
            updateRecord.setCity(city);
        }
        String addressProv = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_ADDRESS_PROV.getCode());
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(addressProv)) {
            updateRecord.setProvince(addressProv);
        }
        // The address city field is applied after the city field, so it wins when both are
        // present.
        String addressCity = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_ADDRESS_CITY.getCode());
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(addressCity)) {
            updateRecord.setCity(addressCity);
        }
        String addressArea = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_ADDRESS_AREA.getCode());
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(addressArea)) {
            updateRecord.setCounty(addressArea);
        }
        String address = activateForm.getString(
                AlipayElectCardFormTemplateOpenFormFieldEnum.OPEN_FORM_FIELD_ADDRESS.getCode());
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(address)) {
            updateRecord.setAddress(address);
        }
        // Binds the card only when bind is false, the model is NOT_BIND_CARD and its open channel
        // is not the electronic card channel; bind time becomes now.
        if (bind != null && !bind && CardStatusEnum.NOT_BIND_CARD.getCode().equals(memberInfoModel.getCardStatus())
                && !OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().equals(memberInfoModel.getOpenCardChannelId())) {
            updateRecord.setBindCardTime(new Date());
            updateRecord.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
        }
        // Adds the electronic code when the channel id list is non-empty and lacks it: to the
        // front if the member was opened through that channel, otherwise to the end. For example
        // "O" opened offline becomes "O,E"; an empty list is left unchanged.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(memberInfoModel.getAllChannelIds()) &&
                !CollectionUtil.convertStringToList(memberInfoModel.getAllChannelIds(), ",")
                        .contains(OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().toString())) {
            //只记录一个开卡渠道, 如果是首个渠道则放置在字段首, 否侧放至末端
            String allChannelIds = memberInfoModel.getAllChannelIds();
            // Comparison uses equals on the channel code, so a null open channel id goes to the
            // append branch.
            if (OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().equals(memberInfoModel.getOpenCardChannelId())) {
                allChannelIds = OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().toString() + "," + allChannelIds;
            } else {
                allChannelIds = allChannelIds + "," + OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().toString();
            }
            updateRecord.setAllChannelIds(allChannelIds);
            memberInfoModel.setAllChannelIds(allChannelIds);
        }
        // The alipay code is appended when missing, based on the list as just updated. For example
        // "O,E" becomes "O,E,A"; a list already holding both codes, such as the one set in the
        // sibling copy, stays as it is.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(memberInfoModel.getAllChannelIds()) &&
                !CollectionUtil.convertStringToList(memberInfoModel.getAllChannelIds(), ",")
                        .contains(OpenCardChannelEnum.ALIPAY_CHANNEL.getCode().toString())) {
            String allChannelIds = memberInfoModel.getAllChannelIds() + "," + OpenCardChannelEnum.ALIPAY_CHANNEL.getCode().toString();
            updateRecord.setAllChannelIds(allChannelIds);
        }

        // For override true this is the caller's own object; otherwise a partial record for a
        // by-member-code update.
        return updateRecord;
    }

    @Override
    public ResponseData queryCard(AlipayECardVo alipayECardVo) throws MemberException {
        // Matches valid card rows by brand and user id.
        MbrAlipayECardMembersPoExample mbrAlipayECardMembersPoExample = new MbrAlipayECardMembersPoExample();
        mbrAlipayECardMembersPoExample.createCriteria()
                .andBrandIdEqualTo(alipayECardVo.getSysBrandId())
                .andUserIdEqualTo(alipayECardVo.getUserId())
                .andValidEqualTo(true);

        List<MbrAlipayECardMembersPo> mbrAlipayECardMembersPos =
                mbrAlipayECardMembersPoMapper.selectByExample(mbrAlipayECardMembersPoExample);
        // No card row gives a successful response with null data rather than an error.
        if (CollectionUtils.isEmpty(mbrAlipayECardMembersPos)) {
            return ResponseUtil.getSuccessData(null);
        }
        // Only the first matching row is used.
        MbrAlipayECardMembersPo mbrAlipayECardMembersPo = mbrAlipayECardMembersPos.get(0);
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(
                mbrAlipayECardMembersPo.getMemberCode());

        // Operate type 0 and no master brand; the card's business card number is added after the
        // shared response is built.
        ResponseOpenCardModel responseOpenCardModel = jointResponse(memberInfoModel, alipayECardVo, 0, null);
        responseOpenCardModel.setBizCardNo(mbrAlipayECardMembersPo.getBizCardNo());
        return ResponseUtil.getSuccessData(responseOpenCardModel);
    }

    /**
     * 线下存在开卡,线上会员入库
     *
     * @param memberLoginResponseVO
     */
    private MemberInfoModel offlineExist(JSONObject activateForm,
                                         MemberLoginResponseVO memberLoginResponseVO,
                                         MembersSysModel membersSysModel) {
        // Builds and inserts a local member from offline login data, with level, codes, store and
        // guide ids resolved locally; form values are applied last, and the insert fails with an
        // exception on a duplicate key or when no row is written.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        StopWatchTime.start("offlineExist.memberLevelMapper.queryLevelIdByOfflineCode");
        String offlineBrandCode = getOfflineBrandCode(membersSysModel.getBrandId());
        String offlineCompanyCode = getOfflineCompanyCode(membersSysModel.getSysCompanyId());
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        // The offline level code is mapped to a level in the membership system's brand; a missing
        // mapping is only logged and the member is inserted with a null level.
        Long levelId = memberLevelMapper.queryLevelIdByOfflineCode(memberLoginResponseVO.getLevelCode(),
                membersSysModel.getBrandId());
        StopWatchTime.stop();
        // A null level is logged and processing continues; the member is still inserted.
        if (levelId == null) {
            log.error("\u7ebf\u4e0b\u7b49\u7ea7code:{},\u5728\u7ebf\u4e0a\u627e\u4e0d\u5230\u5bf9\u5e94\u7b49\u7ea7", memberLoginResponseVO.getLevelCode());
        }
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setLevelId(levelId);
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());


        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setSysCompanyId(membersSysModel.getSysCompanyId());
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(membersSysModel.getBrandId());
        //线上存储卡信息
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        // Name and address are taken only when non-blank; birthday is parsed as yyyyMMdd and its
        // MMdd is derived.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(memberLoginResponseVO.getName())) {
            memberInfoModel.setName(memberLoginResponseVO.getName());
        }
        if (memberLoginResponseVO.getBirthday() != null) {
            memberInfoModel.setBirthday(DateUtil.parse(memberLoginResponseVO.getBirthday(), "yyyyMMdd"));
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }
        // An offline gender of 3 is treated as not set.
        if (memberLoginResponseVO.getGender() != null && memberLoginResponseVO.getGender().intValue() != 3) {
            memberInfoModel.setGender(memberLoginResponseVO.getGender().toString());
        }
        // A blank offline open time falls back to now.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(memberLoginResponseVO.getOpenCardTime())) {
            memberInfoModel.setOpenCardTime(DateUtil.parse(memberLoginResponseVO.getOpenCardTime(), "yyyyMMdd"));
        } else {
            memberInfoModel.setOpenCardTime(new Date());
        }

        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        if (org.apache.commons.lang3.StringUtils.isNotBlank(memberLoginResponseVO.getAddress())) {
            memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        }
        // Erp id and effective time come straight from the offline data; effective time is parsed
        // as yyyyMMdd.
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberLoginResponseVO.getEffectiveTime(), "yyyyMMdd"));
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode());
        // Channel ids are electronic, offline and alipay, so the later form fill leaves them
        // unchanged.
        List<String> list = new ArrayList<>();
        Collections.addAll(list, OpenCardChannelEnum.ALIPAY_ELECTCARD_CHANNEL.getCode().toString(),
                OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString(),
                OpenCardChannelEnum.ALIPAY_CHANNEL.getCode().toString());
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());

        memberInfoModel.setOpenCardStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setOpenCardGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setServiceStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setServiceGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setCountIntegral(memberLoginResponseVO.getCountIntegral());

        //默认写入其他字段使其不会为空
        Date date = new Date();
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
        log.info("\u63d2\u5165\u5230\u4f1a\u5458\u8868\u4e2d\u7684\u4fe1\u606f\uff1amemberInfoModel:{}", JSON.toJSONString(memberInfoModel));

        // With an offline store code, it is resolved to a store id; a null response or FAILED code
        // throws MemberException.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(memberLoginResponseVO.getOpenStoreCode())) {
            ResponseData<Long> responseData = storeServiceRpc.getStoreIdByCodeAndBrandId(
                    memberLoginResponseVO.getOpenStoreCode(), membersSysModel.getBrandId());
            // FAILED or a missing response stops the insert before any row is written.
            if (responseData == null || SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                log.error("crm\u5f02\u5e38\uff1a\u4e2d\u53f0\u63a5\u53e3\u67e5\u5e97\u94faERROR");
                throw new MemberException("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            } else {
                Long offlineStoreId = responseData.getData();
                // When the store code is unknown, only open store and guide get defaults; service
                // store and guide stay null, which also skips the membersFrom marking below.
                if (offlineStoreId == null) {
                    //中台查不到店铺,使用默认
                    memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
                    memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
                } else {
                    // A found store becomes both open and service store; a guide code, when
                    // present, is resolved by company, and a failed lookup throws.
                    memberInfoModel.setOpenCardStoreId(offlineStoreId);
                    memberInfoModel.setServiceStoreId(offlineStoreId);
                    // Without a guide code, guide ids stay null even though the store was found.
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(memberLoginResponseVO.getOpenGuideCode())) {
                        ResponseData<Long> staffResponseData =
                                staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(memberLoginResponseVO.getOpenGuideCode(), membersSysModel.getSysCompanyId());
                        if (staffResponseData == null || SysResponseEnum.FAILED.getCode() == staffResponseData.getCode()) {
                            log.error("crm\u5f02\u5e38\uff1a\u4e2d\u53f0\u63a5\u53e3\u67e5\u5bfc\u8d2d\u51fa\u95ee\u9898");
                            throw new MemberException("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        } else {
                            memberInfoModel.setOpenCardGuideId(staffResponseData.getData());
                            memberInfoModel.setServiceGuideId(staffResponseData.getData());
                        }
                    }
                }
            }
        } else {
            // No store code: open and service store and guide all take the membership system
            // defaults.
            memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
            memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
            memberInfoModel.setServiceStoreId(memberInfoModel.getOpenCardStoreId());
            memberInfoModel.setServiceGuideId(memberInfoModel.getOpenCardGuideId());
        }
        // Only members with a service guide are marked as coming from offline, dated now.
        if (memberInfoModel.getServiceGuideId() != null) {
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(date);
        }
        // 会员自成一派的定制化填充
        memberInfoModel = fillAlipayECardMemberInfo(activateForm, memberInfoModel, false, true);
        // The scene is set after the fill, so the bind card scene is what gets inserted.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());

        StopWatchTime.start("offlineExist.memberInfoMapper.insertMemberInfo");
        int result;
        try {
            // A duplicate key becomes QuatatecMembersException; a count below 1 throws after
            // logging.
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            log.error("crm\u5f02\u5e38:\u5199\u5165\u4f1a\u5458\u5931\u8d25,erpId\u91cd\u590d");
            throw new QuatatecMembersException("\u552f\u4e00\u6807\u8bc6\u91cd\u590d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        StopWatchTime.stop();

        if (result < 1) {
            log.error("crm\u5f02\u5e38:\u5199\u5165\u4f1a\u5458\u5931\u8d25");
            throw new QuatatecMembersException("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        return memberInfoModel;
    }

    /**
     * Queries the offline system by phone. The routing matches registerToOffline: mj for listed
     * companies, otherwise ledeng or the connector. Any exception, including a brand missing from the
     * cache, becomes a connector login error.
     */
    protected Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone, Long sysCompanyId) {
        StopWatchTime.start("offlineLoginResult.connectorInterfaceTransform.getOfflineLoginResult");
        // Brand and phone go into the connector request; the mj and ledeng branches build their
        // own inputs.
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);
        Result<MemberLoginResponseVO> result = null;
        try {
            // Same company id string match as registerToOffline.
            if (icrmBaisonCompanyIds !=null && Arrays.asList(icrmBaisonCompanyIds).contains(String.valueOf(sysCompanyId))){
                MjQueryMemberInfoRequestVo mjQueryMemberInfoRequestVo = new MjQueryMemberInfoRequestVo();
                mjQueryMemberInfoRequestVo.setSysCompanyId(sysCompanyId);
                // mj is queried with the phone as the card number.
                mjQueryMemberInfoRequestVo.setCardNo(phone);
                result = mjMemberServiceRpc.queryMemberInfo(mjQueryMemberInfoRequestVo);
            } else if (org.apache.commons.collections.CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(brandId)) {
                // ledeng needs the brand code, read from the cached online brand for the company
                // and brand.
                String brandCode = iRedisCacheService.getOnlineBrand(sysCompanyId, brandId).getBrandCode();
                result = ledengServiceRpc.queryMemberInfo(brandCode, phone);
            } else {
                result = connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
            }
        } catch (Exception e) {
            log.error("connectorInterfaceTransform.getOfflineLoginResult",e);
            throw new QuatatecMembersException("\u8fde\u63a5\u5668\u5f02\u5e38:login\u5f02\u5e38");
        }
        log.info("\u8c03\u7528\u7ebf\u4e0b\u767b\u5f55\u63a5\u53e3\u53c2\u65705:{}\uff0c\u8fd4\u56de\u7ed3\u679c:{}", JacksonUtil.bean2Json(memberLoginRequestVO),
                JacksonUtil.bean2Json(result));
        StopWatchTime.stop();
        // The result may be null; callers must check it, as alipayEcardOpenCard does.
        return result;
    }

    /**
     * 根据手机号码和品牌id查询线上会员信息
     *
     * @param phone
     * @param brandId
     * @return
     */
    protected MemberInfoModel searchMemberInfoByPhoneAndBrandId(String phone, Long brandId) {
        // The query uses only phone and brand, and returns one member or null.
        StopWatchTime.start("searchMemberInfoByPhoneAndBrandId");
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setPhone(phone);
        searchMemberInfoModel.setBrandId(brandId);
        // A null phone is passed through to the query unchanged.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        StopWatchTime.stop();
        return memberInfoModel;
    }

    /**
     * 组装返回参数
     */
    private ResponseOpenCardModel jointResponse(MemberInfoModel memberInfo, AlipayECardVo alipayECardVo, Integer operateType, SysBrandPo masterBrandPo) {
        // Re-reads by member code, so the response and MQ message reflect what is stored,
        // including updates just written; the passed model supplies only the code.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(memberInfo.getMemberCode());
        StopWatchTime.start("jointResponse-queryLevelBasicInfo");
        ResponseOpenCardModel responseOpenCardModel = new ResponseOpenCardModel();
        responseOpenCardModel.setAddress(memberInfoModel.getAddress());
        responseOpenCardModel.setBrandId(memberInfoModel.getBrandId());
        // The app id comes from the notify data inside the request, which must be present.
        responseOpenCardModel.setAppId(alipayECardVo.getAlipayElectCardFromNotifyVo().getApp_id());
        responseOpenCardModel.setBirthday(memberInfoModel.getBirthday());
        responseOpenCardModel.setCardNo(memberInfoModel.getCardNo());
        responseOpenCardModel.setCardStatus(memberInfoModel.getCardStatus());
        responseOpenCardModel.setCity(memberInfoModel.getCity());
        // Every response built here carries code 0 and the same success message.
        responseOpenCardModel.setCode(0);
        responseOpenCardModel.setCountIntegral(memberInfoModel.getCountIntegral());
        responseOpenCardModel.setCounty(memberInfoModel.getCounty());
        responseOpenCardModel.setGender(memberInfoModel.getGender());
        responseOpenCardModel.setHeadPortraits(memberInfoModel.getHeadPortraits());
        responseOpenCardModel.setLevelId(memberInfoModel.getLevelId());
        responseOpenCardModel.setLevelName(memberInfoModel.getLevelName());
        responseOpenCardModel.setMemberCode(memberInfoModel.getMemberCode());
        responseOpenCardModel.setMessage("\u5f00\u5361\u6210\u529f");
        responseOpenCardModel.setName(memberInfoModel.getName());
        responseOpenCardModel.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        responseOpenCardModel.setOpenCardTime(memberInfoModel.getOpenCardTime());
        responseOpenCardModel.setOperateType(operateType);
        responseOpenCardModel.setPhone(memberInfoModel.getPhone());
        responseOpenCardModel.setProvince(memberInfoModel.getProvince());
        responseOpenCardModel.setUserId(alipayECardVo.getUserId());
        // Invite register time is the open card time formatted with DateUtil.ymd.
        String inviteRegisterTime = DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd);
        responseOpenCardModel.setInviteRegisterTime(inviteRegisterTime);
        responseOpenCardModel.setCardNumber(memberInfoModel.getCardNo());
        responseOpenCardModel.setOpenCardGuideId(memberInfoModel.getOpenCardGuideId());
        responseOpenCardModel.setServiceGuideId(memberInfoModel.getServiceGuideId());
        responseOpenCardModel.setServiceStoreId(memberInfoModel.getServiceStoreId());
        // The level name is reloaded from the level table and written back onto the re-read model,
        // so the MQ message built later carries it too.
        if (memberInfoModel.getLevelId() != null) {
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
            if (mbrLevelModel != null) {
                responseOpenCardModel.setNowLevelMember(mbrLevelModel.getLevelName());
                memberInfoModel.setLevelName(mbrLevelModel.getLevelName());
            }
        }
        StopWatchTime.stop();
        // Store name lookup returns "" for no store. The MQ publish then runs on a new thread, so
        // the response returns without waiting and publish failures never reach the caller.
        responseOpenCardModel.setStoresName(getSoreName(memberInfoModel.getServiceStoreId()));
        // 开卡业务之后,解耦业务,组装数据发布MQ消息
        new Thread(() -> publishMbrInfo2Mq(memberInfoModel, operateType, masterBrandPo)).start();

        return responseOpenCardModel;
    }


    /*
     * 写入mq
     * */
    private void publishMbrInfo2Mq(MemberInfoModel memberInfoModel, Integer operateType, SysBrandPo masterBrandPo) {
        // ALREADY_OPEN_CARD operations publish nothing, including no birthday message.
        if (OpenCardOperateType.ALREADY_OPEN_CARD.getCode().intValue() == operateType.intValue()) {
            return;
        }

        // No trace is passed, so scene id and value in the message are null.
        PushMbrModel pushMbrModel = createPushMbrModel(memberInfoModel, operateType, null, masterBrandPo);
        log.info("pushMbrModel:{}", JacksonUtil.bean2Json(pushMbrModel));
        Message message = new Message();
        // The JSON body is encoded with the platform default charset.
        message.setBody(JacksonUtil.bean2Json(pushMbrModel).getBytes());
        //mq分的topic 和tag
        if (OpenCardOperateType.BIND_CARD.getCode().intValue() == operateType.intValue()) {
            message.setTopic(rocketMqConfig.rmqBindTopic);
            message.setTag(rocketMqConfig.rmqBindTag);
        }
        // Bind and register types pick their topic and tag; any other type is sent with neither
        // set.
        if (OpenCardOperateType.REGISTER_CARD.getCode().intValue() == operateType.intValue()) {
            message.setTopic(rocketMqConfig.rmqRegisteredTopic);
            message.setTag(rocketMqConfig.rmqRegisteredTag);
        }
        // 发送消息到消息中心
        push(message);
        // The birthday message is sent after the main message, reusing the same model with its
        // birthday set.
        if (memberInfoModel.getBirthday() != null) {
            pushMbrModel.setBirthday(memberInfoModel.getBirthday());
            // 生日活动提醒
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }
    }

    /*
     *   mq消息中心，发送mq数据
     * */
    private void push(Message message) {
        // Send failures and null results are only logged, never thrown, so the publish thread ends
        // normally either way.
        try {
            SendResult sendResult = rocketMqClient.sendMessage(message);
            // A null send result is logged as a failed push; nothing is retried.
            if (null == sendResult) {
                log.error("sendResult\u8fd4\u56de\u4e3a\u7a7a,\u63a8\u9001mq\u5931\u8d25!");
            }
        } catch (Exception e) {
            log.error("\u5f00\u5361\u4e1a\u52a1\u4e4b\u540e,\u89e3\u8026\u4e1a\u52a1,\u7ec4\u88c5\u6570\u636e\u53d1\u5e03MQ\u6d88\u606fpublishMbrInfo2MQ\u65b9\u6cd5\u53d1\u9001\u5931\u8d25\uff01" + e);
        }
    }

    /*
     *   mq消息中心，转换为mq数据
     *@return*/
    private PushMbrModel createPushMbrModel(MemberInfoModel memberInfoModel, Integer operateType, TraceRecordPO traceRecordPo, SysBrandPo masterBrandPo) {

        // Source way is always null in messages built here.
        String sourceWay = null;
        // Store name is looked up again here, calling the store service a second time for the same
        // id.
        return PushMbrModel.builder()
                .sysCompanyId(memberInfoModel.getSysCompanyId())
                .brandId(memberInfoModel.getBrandId())
                .memberCode(memberInfoModel.getMemberCode())
                .unionId(memberInfoModel.getWxUnionId())
                .openId(memberInfoModel.getWxOpenId())
                .address(memberInfoModel.getAddress())
                .erpId(memberInfoModel.getErpId())
                .name(memberInfoModel.getName())
                .gender(memberInfoModel.getGender())
                .phone(memberInfoModel.getPhone())
                .email(memberInfoModel.getEmail())
                .idCard(memberInfoModel.getIdCard())
                .birthday(memberInfoModel.getBirthday())
                .birthdayMd(memberInfoModel.getBirthdayMd())
                .province(memberInfoModel.getProvince())
                .city(memberInfoModel.getCity())
                .county(memberInfoModel.getCounty())
                .address(memberInfoModel.getAddress())
                .headPortraits(memberInfoModel.getHeadPortraits())
                .barCode(memberInfoModel.getBarCode())
                .cardStatus(memberInfoModel.getCardStatus())
                .cardUseStatus(memberInfoModel.getCardUseStatus())
                .valid(memberInfoModel.getValid())
                .openCardTime(memberInfoModel.getOpenCardTime())
                .bindCardTime(memberInfoModel.getBindCardTime())
                .inviteRegisterTime(DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd))
                .effectiveTime(memberInfoModel.getEffectiveTime())
                .levelId(memberInfoModel.getLevelId())
                .levelName(memberInfoModel.getLevelName())
                .cardNo(memberInfoModel.getCardNo())
                .offlineCardNo(memberInfoModel.getOfflineCardNo())
                .storesName(getSoreName(memberInfoModel.getServiceStoreId()))
                .serviceStoreId(memberInfoModel.getServiceStoreId())
                .openCardGuideId(memberInfoModel.getOpenCardGuideId())
                .serviceGuideId(memberInfoModel.getServiceGuideId())
                .openCardStoreId(memberInfoModel.getOpenCardStoreId())
                .operateType(operateType)
                .sceneId(traceRecordPo == null ? null : traceRecordPo.getTraceId())
                .sceneValue(traceRecordPo == null ? null : traceRecordPo.getTraceValue())
                .sourceWay(sourceWay)//来源方式 朋友分享无
                .offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                .offlineBrandCode(memberInfoModel.getOfflineBrandCode())
                .openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                .openCardGuideCode(memberInfoModel.getOpenCardGuideCode())

                .serviceStoreCode(memberInfoModel.getServiceStoreCode())
                .serviceGuideCode(memberInfoModel.getServiceGuideCode())
                .offlineLevelCode(memberInfoModel.getOfflineLevelCode())
                .activeStore(memberInfoModel.getActiveStore())
                .countIntegral(memberInfoModel.getCountIntegral())
                .addUpIntegral(memberInfoModel.getAddUpIntegral())
                .offlineUpdateDate(memberInfoModel.getOfflineUpdateDate())
                .pastDueIntegral(memberInfoModel.getPastDueIntegral())
                .consumeIntegral(memberInfoModel.getConsumeIntegral())
                .freezeIntegral(memberInfoModel.getFreezeIntegral())
                .offlineUpdateIntegralDate(memberInfoModel.getOfflineUpdateIntegralDate())
                .balance(memberInfoModel.getBalance())
                .babyBirthday(memberInfoModel.getBabyBirthday())
                .babyBirthdayMd(memberInfoModel.getBabyBirthdayMd())
                .petCard(memberInfoModel.getPetCard())
                .offlineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate())
                .registerType(memberInfoModel.getRegisterType())
                .emailStatus(memberInfoModel.getEmailStatus())
                .firstLandingCheck(memberInfoModel.getFirstLandingCheck())
                .masterBrandId(masterBrandPo != null ? masterBrandPo.getSysBrandId() : null)
                .memberElectCardCode(memberInfoModel.getMemberElectCardCode())
                .build();
    }

    /**
     * 获取会员最后服务店铺名称
     *
     * @param getServiceStoreId
     * @return
     */
    private String getSoreName(Long getServiceStoreId) {
        // Returns "" for a null or zero id, or an unknown store, so callers always get a non-null
        // name.
        StopWatchTime.start("jointResponse-getSysStoreById");
        String storeName = "";
        // Zero is handled like null and makes no remote call.
        if (getServiceStoreId != null && getServiceStoreId != 0) {
            // The store response itself is assumed non-null; only its data is checked.
            SysStoreVo storeVo = storeServiceRpc.getSysStoreById(getServiceStoreId).getData();
            if (storeVo != null) {
                storeName = storeVo.getStoreName();
            }
        }
        StopWatchTime.stop();
        return storeName;
    }

    /**
     * Delegates to mbrCorpAttributeDelegate, with no caching here.
     */
    private String getOfflineBrandCode(Long brandId) {
        return mbrCorpAttributeDelegate.getOfflineBrandCode(brandId);
    }

    /**
     * Delegates to mbrCorpAttributeDelegate for the company's offline code.
     */
    private String getOfflineCompanyCode(Long sysCompanyId) {
        return mbrCorpAttributeDelegate.getOfflineCompanyCode(sysCompanyId);
    }
}
