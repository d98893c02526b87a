/*
 * Consumes member-card messages from a message topic and writes them into the member table, either
 * creating a new member or updating an existing one. updateMemberCardInfo passes the raw message
 * and topic to the inherited dataFetch, and this class supplies the hooks it works through: JSON
 * parsing, message checks, parameter validation that turns offline codes into online ids, lookup
 * of a stored member by erpId plus offline brand and company codes, and insert or update. The
 * topic matters throughout: messages on the configured incrementTopic get an offline-update-time
 * guard, a forced offline open channel and asynchronous level and profile messages. After a write,
 * related data follows: extend properties and birthday notices on both paths, a channel source
 * record on insert, and level records, cache clearing, friend relations and store records on
 * update.
 */
package com.quatatec.members.service.services.datafetch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FetchBusinessWay;
import com.quatatec.members.facade.enums.FetchErrorType;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.datafetch.model.FetchConstant;
import com.quatatec.members.facade.service.datafetch.model.MemberCardInfoFetchModel;
import com.quatatec.members.facade.service.datafetch.service.MemberCardInfoFetchService;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.OpenOrBindCardCommonMQServiceImpl;
import com.quatatec.members.service.services.common.MemberMessageComponentServiceImpl;
import com.quatatec.members.service.services.datafetch.process.BaseFetchData;
import com.quatatec.members.service.services.datafetch.util.FetchUtil;
import com.quatatec.members.service.services.outer.UtilsInterfaceTransform;
import com.quatatec.members.service.services.yiwen.YiwenMemberInfoInterface;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.FetchDataLogId;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.members.service.tools.message.StandardMessageUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.messagefacade.interfaces.WechatMemeberServiceFeign;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.mktcenterservice.rpc.ActivityServiceRpc;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.util.StringUtil;

/**
 * The generic pair ties the incoming fetch model to the MemberInfoModel that paramValidation
 * builds and that insertData and updateData persist.
 */
@Service
public class MemberCardInfoFetchServiceImpl extends BaseFetchData<MemberCardInfoFetchModel, MemberInfoModel> implements MemberCardInfoFetchService {

    private static final Logger log = LoggerFactory.getLogger(MemberCardInfoFetchServiceImpl.class);

    /*listener调dataFetch*/

    @Autowired
    private FetchUtil fetchUtil;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberSysMapper memberSysMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;

    @Autowired
    private WechatMemeberServiceFeign wechatMemeberServiceFeign;
    @Autowired
    private ActivityServiceRpc activityServiceRpc;
    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    /**
     * Topic name from configuration; comparing the incoming topic to it decides the increment-only
     * rules in insertData and updateData, so a different configured value changes which messages
     * get the time guard and the level messages.
     */
    @Value("${customize.topic.cardConsumer}")
    private String incrementTopic;

    /**
     * Entry point for a consumed message; parsing, validation and persistence all happen through
     * the inherited dataFetch and the hooks below.
     */
    @Override
    public void updateMemberCardInfo(String messageBody, String topic) {
        super.dataFetch(messageBody, topic);
    }

    /**
     * businessWay and topicType are passed to every fetchUtil check and error record, so failed
     * messages are labelled as member-card fetch errors.
     */
    private final String businessWay = FetchBusinessWay.MEMBER_CARD_FETCH.getMsg();
    private String topicType = "会员记录";//用来区分错误属于哪类日志

    @Override
    public MemberCardInfoFetchModel messageToBean(String message) {
        // Parses the message JSON with Jackson into the fetch model that verifyMessage and
        // paramValidation then receive.
        return JacksonUtil.json2Obj(message, MemberCardInfoFetchModel.class);
    }

    @Override
    public ResponseData verifyMessage(MemberCardInfoFetchModel memberCardInfoFetchModel, String topic) {
        // Delegates the message-level check to fetchUtil, labelled with this class's topicType and
        // businessWay.
        return fetchUtil.verifyMessage(memberCardInfoFetchModel, topic, topicType, businessWay);
    }

    @Override
    public ResponseData<MemberInfoModel> paramValidation(MemberCardInfoFetchModel memberCardInfoFetchModel, String topic) {
        // Common field checks run first; when they fail, nothing more is checked or recorded here.
        ResponseData baseParamValidation = fetchUtil.baseParamValidation(memberCardInfoFetchModel, topic, topicType, businessWay);
        // The response starts as FAILED, so every early return below reports failure with no data;
        // only the end of the method switches it to SUCCESS with the built MemberInfoModel.
        ResponseData<MemberInfoModel> responseData = new ResponseData<>();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        if (SysResponseEnum.FAILED.getCode() == baseParamValidation.getCode()) {
            return responseData;
        }
        // cardNo, erpId and openCardTime are required: a missing one is logged and written to the
        // error record under its field name, and validation stops at the first gap.
        if (ParamValidation.isNull(memberCardInfoFetchModel.getCardNo())) {
            log.error("cardNo为空{}", JacksonUtil.bean2Json(memberCardInfoFetchModel));
            fetchUtil.errorRecord(memberCardInfoFetchModel, businessWay, FetchErrorType.FIELD_NULL.getMsg(), topic,
                    topicType, "cardNo", "cardNo为空");
            return responseData;
        }
        if (ParamValidation.isNull(memberCardInfoFetchModel.getErpId())) {
            log.error("erpId为空{}", JacksonUtil.bean2Json(memberCardInfoFetchModel));
            fetchUtil.errorRecord(memberCardInfoFetchModel, businessWay, FetchErrorType.FIELD_NULL.getMsg(), topic,
                    topicType, "erpId", "erpId为空");
            return responseData;
        }
        if (ParamValidation.isNull(memberCardInfoFetchModel.getOpenCardTime())) {
            log.error("openCardTime为空{}", JacksonUtil.bean2Json(memberCardInfoFetchModel));
            fetchUtil.errorRecord(memberCardInfoFetchModel, businessWay, FetchErrorType.FIELD_NULL.getMsg(), topic,
                    topicType, "openCardTime", "openCardTime为空");
            return responseData;
        }
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        // codeTransformId fills memberInfoModel from the message's offline codes; the next three
        // checks reject the message when sysCompanyId, brandId or levelId comes back empty,
        // recorded as CODE_TO_ID errors.
        fetchUtil.codeTransformId(memberCardInfoFetchModel, memberInfoModel);
        if (ParamValidation.isNull(memberInfoModel.getSysCompanyId())) {
            log.error("线上sysCompanyId为空{}", JacksonUtil.bean2Json(memberCardInfoFetchModel));
            fetchUtil.errorRecord(memberCardInfoFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic,
                    topicType, "sysCompanyId", "线上sysCompanyId为空");
            return responseData;
        }
        if (ParamValidation.isNull(memberInfoModel.getBrandId())) {
            log.error("线上brandId为空{}", JacksonUtil.bean2Json(memberCardInfoFetchModel));
            fetchUtil.errorRecord(memberCardInfoFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic,
                    topicType, "brandId", "线上brandId为空");
            return responseData;
        }
        if (ParamValidation.isNull(memberInfoModel.getLevelId())) {
            log.error("线上levelId为空{}", JacksonUtil.bean2Json(memberCardInfoFetchModel));
            fetchUtil.errorRecord(memberCardInfoFetchModel, businessWay, FetchErrorType.CODE_TO_ID.getMsg(), topic,
                    topicType, "levelId", "线上levelId为空");
            return responseData;
        }
        // Only for the configured offlineCompanyCode, the message's remark carries the member's
        // integral count; Integer.valueOf throws NumberFormatException when that remark isn't a
        // whole number.
        if (offlineCompanyCode.equals(memberCardInfoFetchModel.getOfflineCompanyCode())) {
            memberInfoModel.setCountIntegral(Integer.valueOf(memberCardInfoFetchModel.getRemark()));
        }
        // The extend JSON travels in the model's remark field to insertData or updateData, which
        // take it back out before saving.
        memberInfoModel.setRemark(memberCardInfoFetchModel.getExtend());
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setData(memberInfoModel);
        return responseData;
    }

    @Override
    public MemberInfoModel messageIsExist(MemberCardInfoFetchModel memberCardInfoFetchModel) {
        // Finds the stored member by erpId plus offline brand and company codes; a non-null result
        // is the originalCard handed to updateData.
        return memberInfoMapper.queryMemberCodeByErpIdAndBrandCodeAndCompanyCode(memberCardInfoFetchModel.getErpId(), memberCardInfoFetchModel.getOfflineBrandCode(), memberCardInfoFetchModel.getOfflineCompanyCode());
    }

    @Override
    public int insertData(MemberInfoModel memberInfoModel, String topic) {
        // The remark holds the extend JSON set by paramValidation; it is kept aside and cleared so
        // it isn't saved as the member's remark, then applied as extend properties after the
        // insert.
        String extend = memberInfoModel.getRemark();
        memberInfoModel.setRemark(null);
        // Brand defaults are filled before the insert so the row gets the default open-card store,
        // guide and member system id.
        memberInfoModel = addDefaultField(memberInfoModel);
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        // New members start unbound with a fresh code from UUIDUtil.getUuid16; that code links the
        // channel record, MQ messages and extend properties that follow.
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        // Increment-topic messages always count as offline openings; other topics keep a channel
        // supplied in the message and fall back to offline only when none is given, so the channel
        // id is non-null for the next line.
        if (incrementTopic.equals(topic)) {
            memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        } else if (memberInfoModel.getOpenCardChannelId() == null) {
            memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        }
        // allChannelIds starts as the decimal string of that one open channel id.
        memberInfoModel.setAllChannelIds(memberInfoModel.getOpenCardChannelId().toString());
        // A missing open time becomes the current time.
        if (memberInfoModel.getOpenCardTime() == null) {
            memberInfoModel.setOpenCardTime(new Date());
        }
        //开卡时间零时 补充时分秒
        else {
            // A time of exactly 00:00:00 is taken as date-only and gets the current clock time on
            // the same day; e.g. a midnight open time processed at 14:05:30 is stored as 14:05:30
            // on that date. Milliseconds are left as they were, and any other time is kept
            // unchanged.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(memberInfoModel.getOpenCardTime());
            if ((calendar.get(Calendar.HOUR_OF_DAY) == 0) && (calendar.get(Calendar.MINUTE) == 0) && (calendar.get(Calendar.SECOND) == 0)) {
                Calendar nowCalendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, nowCalendar.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, nowCalendar.get(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, nowCalendar.get(Calendar.SECOND));
                memberInfoModel.setOpenCardTime(calendar.getTime());
            }
        }
        // A service guide marks the member as sourced offline, dated now.
        if (memberInfoModel.getServiceGuideId() != null) {
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(new Date());
        }
        // birthdayMd is always rebuilt from birthday rather than taken from the message: null
        // without a birthday, otherwise month and day as MMdd, e.g. 3 July gives "0703".
        memberInfoModel.setBirthdayMd(null);
        if (memberInfoModel.getBirthday() != null) {
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }
        memberInfoMapper.insertSelective(memberInfoModel);
        // 新增渠道来源
        log.info("20231201新渠道来源");
        // Records an offline-store channel source for the new member code once the row has been
        // inserted.
        standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(memberInfoModel.getSysCompanyId(),
                memberInfoModel.getBrandId(), memberInfoModel.getMemberCode(),
                "$biz_offline_store",
                0, new Date()));

        //会员开卡发送开启活动消息
        try {
            // A failure to send the open-card activity message is only logged, so the remaining
            // steps still run.
            openOrBindCardCommonMQService.sendOpenCard2MQMessage(memberInfoModel);
        } catch (Exception e) {
            log.error("平台发送会员开卡开启活动消息异常:{}", ExceptionUtils.getStackTrace(e));
        }
        // Members of the configured offlineCompanyCode are also pushed through
        // yiwenMemberInfoInterface.addVipForYiWen.
        if (offlineCompanyCode.equals(memberInfoModel.getOfflineCompanyCode())) {
            yiwenMemberInfoInterface.addVipForYiWen(memberInfoModel);
        }
        // Extend properties are applied twice, first from the extend JSON taken from remark and
        // then from newExtendProperty; each call does nothing when its JSON is blank, and a
        // property present in both is written by both calls in that order.
        dealExtendProperty(memberInfoModel, extend);
        dealExtendProperty(memberInfoModel, memberInfoModel.getNewExtendProperty());
        //推送生日活动消息到消息中心
        if (memberInfoModel.getBirthday() != null) {
            // A birthday notice is pushed for every inserted member that has a birthday.
            PushMbrModel pushMbrModel = PushMbrModel.builder()
                    .sysCompanyId(memberInfoModel.getSysCompanyId())
                    .brandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode())
                    .birthday(memberInfoModel.getBirthday())
                    .build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }

        // Always reports one inserted row; the mapper's own count is not used.
        return 1;
    }

    @Override
    public int updateData(MemberInfoModel memberInfoModel, MemberInfoModel originalCard, String topic) {
        // As in insertData, the extend JSON is pulled out of remark and cleared before saving.
        String extend = memberInfoModel.getRemark();
        memberInfoModel.setRemark(null);
        Date newTime = memberInfoModel.getOfflineUpdateDate();
        Date originalTime = originalCard.getOfflineUpdateDate();
        // Increment-topic messages must carry an offline update time and may only move it forward:
        // with a stored time of 10:00, a message at 10:00 or 09:59 is skipped with 0, while 10:01
        // proceeds. A stored member with no time accepts any non-null time, and other topics skip
        // this guard.
        if (incrementTopic.equals(topic)) {
            if (newTime == null) {
                log.error("{}:线下更新时间不能为null", FetchDataLogId.getId());
                return 0;
            } else if (originalTime != null) {
                if (!newTime.after(originalTime)) {
                    log.info("{}:会员线下更新时间不大于线上更新时间!", FetchDataLogId.getId());
                    return 0;
                }
            }
        }
        // The primary key comes from the stored member so the selective update targets that row.
        memberInfoModel.setMbrMemberId(originalCard.getMbrMemberId());
        // Open-card store, guide, their codes and the bind time are nulled so this update does not
        // write them.
        memberInfoModel.setOpenCardStoreId(null);
        memberInfoModel.setOpenCardGuideId(null);
        memberInfoModel.setOpenCardStoreCode(null);
        memberInfoModel.setOpenCardGuideCode(null);
        //以上四个字段不更新
        //绑卡时间不做更新
        memberInfoModel.setBindCardTime(null);
        // fieldMap collects field names passed with the model to
        // updateByPrimaryKeySelectiveWithNullAssigned; only openCardTime, membersFrom and dateFrom
        // are ever added to it here.
        Map<String, String> fieldMap = new HashMap();
        //指定企业的非增量消息更新开卡时间，其余情况开卡时间不更新
        log.info("当前企业offlineCompanyCode为：param:{}", memberInfoModel.getOfflineCompanyCode());
        // Only non-increment messages from offline company code P40076 keep openCardTime and list
        // it in fieldMap; in every other case the open time is nulled.
        if (!incrementTopic.equals(topic) && "P40076".equals(memberInfoModel.getOfflineCompanyCode())) {
            fieldMap.put("openCardTime", "openCardTime");
        } else {
            memberInfoModel.setOpenCardTime(null);
        }
        //设置最后修改时间
        memberInfoModel.setModifiedDate(new Date());
        // With no service guide, membersFrom and dateFrom are nulled and listed in fieldMap,
        // except for offline brand codes 148 and 151; when the guide differs from the stored one,
        // the source becomes offline dated now, and an unchanged guide leaves whatever the message
        // set.
        if (memberInfoModel.getServiceGuideId() == null) {
            if (!"148".equals(memberInfoModel.getOfflineBrandCode()) &&
                    !"151".equals(memberInfoModel.getOfflineBrandCode())) {//这两个品牌保持之前的membersFrom不变
                //线下未传导购，修改为null，改feign方式那边过来的没传membersFrom
                fieldMap.put("membersFrom", "membersFrom");
                fieldMap.put("dateFrom", "dateFrom");
                memberInfoModel.setMembersFrom(null);
                memberInfoModel.setDateFrom(null);
            }
        } else if (!memberInfoModel.getServiceGuideId().equals(originalCard.getServiceGuideId())) {
            //服务导购有变化，会员来源信息为线下，时间为当前时间
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(new Date());
        }
        // A changed card number gets a new barcode from utilsInterfaceTransform; if that lookup
        // fails it is logged and the update proceeds without a barcode. The stored card number
        // must be non-null for this comparison.
        if (!originalCard.getCardNo().equals(memberInfoModel.getCardNo())) {
            try {
                String barCode = utilsInterfaceTransform.getBarCode(memberInfoModel.getCardNo());
                memberInfoModel.setBarCode(barCode);
            } catch (Exception e) {
                log.error("查询二维码", e);
            }

        }
        //设置渠道信息为null 不做更新
        memberInfoModel.setOpenCardChannelId(null);
        // Both channel fields stay null so the stored open channel and channel list are not
        // written.
        memberInfoModel.setAllChannelIds(null);
        //非指定企业取数更新的宠物卡号为空的不做更新
        if (!hqtSysCompanyId.equals(memberInfoModel.getSysCompanyId())) {
            // For companies other than hqtSysCompanyId, a blank pet card is nulled.
            if (StringUtils.isBlank(memberInfoModel.getPetCard())) {
                memberInfoModel.setPetCard(null);
            }
        }
        //指定企业更新宠物卡号
        if (hqtSysCompanyId.equals(memberInfoModel.getSysCompanyId())) {
            // For hqtSysCompanyId the remark, cleared earlier, is set to "refresh petCard" and
            // written with this update.
            memberInfoModel.setRemark("refresh petCard");
        }
        //不更新余额
        memberInfoModel.setBalance(null);
        // Balance is never taken from this message, and birthdayMd is rebuilt from birthday
        // exactly as in insertData.
        memberInfoModel.setBirthdayMd(null);
        if (memberInfoModel.getBirthday() != null) {
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }
        // Nulls a blank pet card for every company, hqtSysCompanyId included.
        if (StringUtils.isBlank(memberInfoModel.getPetCard())) {
            memberInfoModel.setPetCard(null);
        }
        //保存
        memberInfoMapper.updateByPrimaryKeySelectiveWithNullAssigned(memberInfoModel, fieldMap);
        // From here on the model carries the stored member code, which the level record, cache
        // clearing, extend properties and messages below all key on; it is set after the save so
        // the update itself does not write it.
        memberInfoModel.setMemberCode(originalCard.getMemberCode());
        log.info(memberInfoModel.getPhone() + " 会员原等级id : {},新等级id : {}", originalCard.getLevelId(), memberInfoModel.getLevelId());
        //等级不为空，且等级id不等于原等级id
        if (memberInfoModel.getLevelId() != null && !memberInfoModel.getLevelId().equals(originalCard.getLevelId())) {
            // A change to a non-null level different from the stored one writes a level-change
            // record; a failure is logged without undoing the member update.
            try {
                MbrLevelRecordPO mbrLevelRecordPo = MbrLevelRecordPO.builder()
                        .sysCompanyId(memberInfoModel.getSysCompanyId())
                        .brandId(memberInfoModel.getBrandId())
                        .memberCode(memberInfoModel.getMemberCode())
                        .currentLevelId(memberInfoModel.getLevelId())
                        .originLevelId(originalCard.getLevelId())
                        .resultFlag(1)
                        .offlineFlag(1)
                        .onlineFlag(1)
                        .opsType(3)
                        .remark("取数ERP修改")
                        .createDate(new Date())
                        .modifiedDate(new Date())
                        .build();
                mbrLevelRecordPoMapper.insertSelective(mbrLevelRecordPo);
            } catch (Exception e) {
                log.error("createMbrLevelRecord异常 : {}", ExceptionUtils.getStackTrace(e));
            }
        }
        //判断会员状态变化
        if (memberInfoModel.getValid() != null && memberInfoModel.getValid() == 0) {
            //如果会员变成无效会员，需要清除小程序memberCode缓存
            try {
                // When the message sets valid to 0, the mini-program session cache for this member
                // code is cleared through the RPC; a failure is only logged.
                clearRedisCacheServiceRpc.clearSessionCache(memberInfoModel.getMemberCode());
            } catch (Exception e) {
                log.error("取数会员状态置位无效时，清除小程序memberCode缓存", e);
            }
        }
        // Extend properties apply in the same two passes as in insertData, now under the stored
        // member code.
        dealExtendProperty(memberInfoModel, extend);
        dealExtendProperty(memberInfoModel, memberInfoModel.getNewExtendProperty());
        if (incrementTopic.equals(topic)) {
            log.info("准备发送升级消息：memberInfoModel:{}，originalCard:{}", JacksonUtil.bean2Json(memberInfoModel), JacksonUtil.bean2Json(originalCard));
            // Only increment-topic updates send level and profile messages, and they run on
            // FetchConstant.MESSAGE_POOL while this method continues.
            asyncProcessMessage(memberInfoModel, originalCard);
        }
        log.info("重新分配好友关系:{},{}", memberInfoModel.getServiceGuideId(), originalCard.getServiceGuideId());
        // Friend relations are reassigned only when the message names a service guide that differs
        // from the stored one, using the brand's member system settings.
        if (memberInfoModel.getServiceGuideId() != null && !memberInfoModel.getServiceGuideId().equals(originalCard.getServiceGuideId())) {
            MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(memberInfoModel.getBrandId());
            asyncEsAndDbSaveService.asyncReAssignFriends(memberInfoModel.getServiceStoreId(),
                    memberInfoModel.getServiceGuideId(), membersSysModel, originalCard);
        }
        //更新会员渠道信息并同步好友关系
        if (memberInfoModel.getWxUnionId() != null && memberInfoModel.getBrandId() != null) {
            // With a WeChat unionId and a brand, the channel info row for that unionId and brand
            // gets the service store and guide, but only when a service store is set; the friend
            // save below runs whenever unionId and brand are present, and channelFileMap is passed
            // empty.
            Map<String, String> channelFileMap = new HashMap<>();
            WxChannelInfoModel record = new WxChannelInfoModel();
            record.setUnionId(memberInfoModel.getWxUnionId());
            record.setBrandId(memberInfoModel.getBrandId());
            record.setOpenCardStoreId(memberInfoModel.getServiceStoreId());
            record.setOpenCardGuideId(memberInfoModel.getServiceGuideId());
            if (memberInfoModel.getServiceStoreId() != null) {
                wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandIdWithNullAssignField(record, channelFileMap);
            }
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setLevelId(memberInfoModel.getLevelId());
            memberFlagPojo.setServiceStoreId(memberInfoModel.getServiceStoreId());
            memberFlagPojo.setServiceGuideId(memberInfoModel.getServiceGuideId());
            memberFlagPojo.setPhone(memberInfoModel.getPhone());
            memberFlagPojo.setMemberName(memberInfoModel.getName());
            memberFlagPojo.setMemberCode(memberInfoModel.getMemberCode());
            asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo);
        }

        //生成来源记录
        postProcessStoreRecord(memberInfoModel, originalCard);

        //推送生日活动消息到消息中心
        if (memberInfoModel.getBirthday() != null) {
            // As on insert, a birthday notice is pushed whenever the message carries a birthday.
            PushMbrModel pushMbrModel = PushMbrModel.builder()
                    .sysCompanyId(memberInfoModel.getSysCompanyId())
                    .brandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode())
                    .birthday(memberInfoModel.getBirthday())
                    .build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }
        // Returns 0 both when a message is skipped by the time guard and after a full update, so
        // the result does not tell them apart.
        return 0;
    }


    /**
     * Writes a store-change record only when the message names a service store or guide that
     * differs from the stored one; null new values never trigger it. changedStoreId and
     * changedGuideId hold the old values, while storeId and guideId take the new value or fall
     * back to the old one, e.g. a new guide with no store keeps the stored store.
     */
    private void postProcessStoreRecord(MemberInfoModel memberInfoModel, MemberInfoModel originalCard) {
        log.info("memberInfoModel.getServiceStoreId()={}, originalCard.getServiceStoreId()={}, memberInfoModel.getServiceGuideId()={}, originalCard.getServiceGuideId()={}",
                memberInfoModel.getServiceStoreId(), originalCard.getServiceStoreId(),
                memberInfoModel.getServiceGuideId(), originalCard.getServiceGuideId());
        if (((memberInfoModel.getServiceStoreId() != null && !memberInfoModel.getServiceStoreId().equals(originalCard.getServiceStoreId())
                || (memberInfoModel.getServiceGuideId() != null && !memberInfoModel.getServiceGuideId().equals(originalCard.getServiceGuideId()))))) {
            StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                    .sysCompanyId(memberInfoModel.getSysCompanyId())
                    .sysBrandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode())
                    .erpId(memberInfoModel.getErpId())
                    .changedStoreId(originalCard.getServiceStoreId())
                    .changedGuideId(originalCard.getServiceGuideId())
                    .scene(Integer.parseInt(MemberFromEnum.MEMBER_FROM_OFFLINE.getCode()))
                    .changeDate(new Date())
                    .storeId(memberInfoModel.getServiceStoreId() != null ? memberInfoModel.getServiceStoreId() : originalCard.getServiceStoreId())
                    .guideId(memberInfoModel.getServiceGuideId() != null ? memberInfoModel.getServiceGuideId() : originalCard.getServiceGuideId())
                    .wxUnionId(memberInfoModel.getWxUnionId())
                    .build();
            mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
        }

    }

    /**
     * 非正常逻辑修改的0状态会员
     *
     * @param memberInfoModel
     * @param originalCard
     * @param topic
     * @param memberCardInfoFetchModel
     * @return
     */
    @Override
    public int abnormalUpdateData(MemberInfoModel memberInfoModel, MemberInfoModel originalCard, String topic, MemberCardInfoFetchModel memberCardInfoFetchModel) {
        // Clears member code, card status and open channel so none of them is written, then runs
        // the normal update path with the same topic rules.
        memberInfoModel.setMemberCode(null);
        memberInfoModel.setCardStatus(null);
        memberInfoModel.setOpenCardChannelId(null);
        return updateData(memberInfoModel, originalCard, topic);
    }

    /**
     * @Desc 异步发送消息（包括升级消息、完善消息）
     */
    private void asyncProcessMessage(MemberInfoModel memberInfoModel, MemberInfoModel originalCard) {
        // The update is copied into a new model because sendLevelMessage changes member code and
        // store ids on the object it gets while updateData keeps using memberInfoModel on this
        // thread; Spring's BeanUtils copy is shallow, so nested objects stay shared.
        MemberInfoModel messageModel = new MemberInfoModel();
        BeanUtils.copyProperties(memberInfoModel, messageModel);
        FetchConstant.MESSAGE_POOL.execute(() -> {
            // Level messages go first, then the profile-change notice, inside one pool task; an
            // exception that escapes sendLevelMessage ends the task before
            // sendMemberPerfectMessage runs.
            sendLevelMessage(messageModel, originalCard);
            sendMemberPerfectMessage(messageModel, originalCard);
        });
    }

    /**
     * @Desc 发送会员完善消息
     * @param: memberInfoModel
     * @param: originalCard
     * @return: void
     */
    private void sendMemberPerfectMessage(MemberInfoModel memberInfoModel, MemberInfoModel originalCard) {
        // Sends a type 4 change notice keyed by the stored member code with the message's brand
        // and company.
        SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
        syncChangeRequestVo.setMemberCode(originalCard.getMemberCode());
        syncChangeRequestVo.setType(4);
        syncChangeRequestVo.setBrandId(memberInfoModel.getBrandId());
        syncChangeRequestVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);
    }

    /**
     * Synchronized on this service bean, so pool threads send level messages one at a time across
     * all members. It fills the member code and any missing service and open-card store ids from
     * the stored member, then acts only when both level ids exist and differ.
     */
    private synchronized void sendLevelMessage(MemberInfoModel memberInfoModel, MemberInfoModel originalCard) {
        String memberCode = originalCard.getMemberCode();
        log.info("会员升级发送消息,memberCode为 : " + memberCode);
        memberInfoModel.setMemberCode(memberCode);
        if (memberInfoModel.getServiceStoreId() == null) memberInfoModel.setServiceStoreId(originalCard.getServiceStoreId());
        if (memberInfoModel.getOpenCardStoreId() == null) memberInfoModel.setOpenCardStoreId(originalCard.getOpenCardStoreId());
        //等级id为空
        if (originalCard.getLevelId() == null || memberInfoModel.getLevelId() == null) {
            log.error("{}:数据有误! 没有等级id{}", FetchDataLogId.getId(), memberInfoModel.toString());
        }
        //等级id相等
        else if (originalCard.getLevelId().equals(memberInfoModel.getLevelId())) {
            log.info(memberCode + " : 当前等级等于原等级");
        }
        //等级id有変化
        else {
            //异步同步会员完善程度信息
            SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
            syncChangeRequestVo.setMemberCode(memberInfoModel.getMemberCode());
            // Every level change sends a type 2 change notice, even when the level checks below
            // stop before any level message.
            syncChangeRequestVo.setType(2);
            syncChangeRequestVo.setBrandId(memberInfoModel.getBrandId());
            syncChangeRequestVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
            asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);
            // Both levels are loaded by id; their levelValue decides the direction, and a missing
            // value on either side stops here with only a log.
            MbrLevelModel newLevel = memberLevelMapper.selectByPrimaryKey(memberInfoModel.getLevelId());
            MbrLevelModel originalLevel = memberLevelMapper.selectByPrimaryKey(originalCard.getLevelId());
            if (newLevel.getLevelValue() == null || originalLevel.getLevelValue() == null) {
                log.info(memberCode + " :当前等级或原等级为空");
            } else {
                //新旧等级类型都为1时才发送消息
                if ("1".equals(newLevel.getLevelType()) && "1".equals(originalLevel.getLevelType())) {
                    // 没查到原memberCode对应的FetchMessagePo，则直接return
                    if (StringUtil.isEmpty(originalCard.getMemberCode())) return;
                    // Messages go out only when both levels have levelType "1", the stored member
                    // code is non-empty and fetchUtil finds a FetchMessagePo for it; otherwise the
                    // method returns without sending.
                    FetchMessagePo messagePo = fetchUtil.queryMessagePo(originalCard.getMemberCode());
                    if (messagePo == null) return;
                    MemberMessageVO memberMessageVO = new MemberMessageVO();
                    // The message VO starts from the FetchMessagePo's matching properties, then
                    // gets the new and old level names, the offline update time as its date and
                    // the account nickname as pubNum.
                    BeanUtils.copyProperties(messagePo, memberMessageVO);

                    memberMessageVO.setLevelName(newLevel.getLevelName());
                    memberMessageVO.setNowLevelMember(newLevel.getLevelName());
                    memberMessageVO.setOriginLevelName(originalLevel.getLevelName());
                    memberMessageVO.setDate(memberInfoModel.getOfflineUpdateDate());
                    memberMessageVO.setPubNum(messagePo.getNickName());
                    // An empty openId marks a member outside the official account as "2"; any
                    // openId marks one inside it as "1".
                    if (StringUtil.isEmpty(messagePo.getOpenId())) {
                        memberMessageVO.setSendWxmember("2");//非公众号会员
                    } else {
                        memberMessageVO.setSendWxmember("1");//公众号会员
                    }
                    log.info(memberCode + " :{}:新等级value: " + newLevel.getLevelValue() + "---- 旧等级value: " + originalLevel.getLevelValue(), FetchDataLogId.getId());
                    //新等级顺序小于原等级就是升级，倒序发送升级信息
                    //升级
                    if (newLevel.getLevelValue() < originalLevel.getLevelValue()) {
                        // A smaller levelValue is the higher level, so moving from value 3 to
                        // value 1 is an upgrade: the level-up time is stored, then the WeChat, SMS
                        // and subscription upgrade messages go out. Any exception stops the rest
                        // of this block but is only logged.
                        try {
                            //更新会员升级时间
                            log.info("更新升级时间");
                            MemberInfoModel updateLevelUpTimeModel = new MemberInfoModel();
                            updateLevelUpTimeModel.setLevelUpTime(new Date());
                            updateLevelUpTimeModel.setMemberCode(memberInfoModel.getMemberCode());
                            memberInfoMapper.updateMemberLevelUpTimeByMemberCode(updateLevelUpTimeModel);
                            log.info(memberCode + " :{}:发送升级消息!", FetchDataLogId.getId());
                            wechatMemeberServiceFeign.memeberUpgrade(memberMessageVO);
                            //短信升级消息
                            log.info("调用standardMessageUtil.memberUpgrade发送短信:{}", JSON.toJSONString(memberMessageVO));
                            standardMessageUtil.memberUpgrade(memberMessageVO);
                            //升级推送订阅消息
                            ResponseData<String> subscribeResp = memberMessageComponentService.memberUpgrade(memberMessageVO, memberInfoModel);
                            log.info("sendLevelMessage#memberMessageComponentService#memberUpgrade#subscribeResp:{}", JSON.toJSONString(subscribeResp));
                        } catch (Exception e) {
                            log.info("{}:调用消息接口出错!", FetchDataLogId.getId());
                            log.info(memberCode + " :{}:error:", FetchDataLogId.getId(), e);
                        }
                        try {
                            log.info(memberCode + " :{}:升级调用活动接口! ", FetchDataLogId.getId(), memberInfoModel.toString());
                            // The activity upgrade call has its own try block, so it still runs
                            // when the message block failed.
                            activityServiceRpc.executeUpgrades(memberInfoModel);
                        } catch (Exception e) {
                            log.error("{}:调用活动接口出错!", FetchDataLogId.getId());
                            log.error(memberCode + " :{}:error:", FetchDataLogId.getId(), e);
                        }
                    }
                    //降级
                    else if (newLevel.getLevelValue() > originalLevel.getLevelValue()) {
                        // A larger levelValue is a downgrade; its WeChat, SMS and subscription
                        // messages are sent without a try block, so an exception stops the later
                        // ones and leaves this method. Equal values send nothing.
                        log.info("{}:发送降级消息!memberCode : " + memberCode, FetchDataLogId.getId());
                        wechatMemeberServiceFeign.memeberDowngrade(memberMessageVO);
                        //短信降级消息
                        log.info("调用standardMessageUtil.memberDowngrade发送短信,memberCode : " + memberCode);
                        standardMessageUtil.memberDowngrade(memberMessageVO);
                        //降级推送订阅消息
                        ResponseData<String> subscribeResp = memberMessageComponentService.memberDowngrade(memberMessageVO, memberInfoModel);
                        log.info("sendLevelMessage#memberMessageComponentService#memberDowngrade#subscribeResp:{}", JSON.toJSONString(subscribeResp));
                    }
                }
            }
        }
    }

    private MemberInfoModel addDefaultField(MemberInfoModel memberInfoModel) {
        // Loads the brand's member system settings; without them the model is returned untouched,
        // leaving memberSysId and the default store and guide unset.
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(memberInfoModel.getBrandId());
        if (membersSysModel == null) {
            return memberInfoModel;
        }
        // Defaults only fill gaps: a store or guide already on the model is kept, while
        // memberSysId always comes from the settings.
        if (memberInfoModel.getOpenCardStoreId() == null) {
            memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
        }
        if (memberInfoModel.getOpenCardGuideId() == null) {
            memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
        }
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        return memberInfoModel;
    }

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;

    @Autowired
    private UtilsInterfaceTransform utilsInterfaceTransform;

    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private ClearRedisCacheServiceRpc clearRedisCacheServiceRpc;

    @Autowired
    private StandardMessageUtil standardMessageUtil;

    /**
     * Offline company code that switches on the integral count from remark in paramValidation and
     * the addVipForYiWen push in insertData.
     */
    @Value("${yw.offlineCompanyCode}")
    private String offlineCompanyCode;

    /**
     * Company id whose updates carry the pet card remark in updateData.
     */
    @Value("${hqt.sysCompanyId}")
    private Long hqtSysCompanyId;

    @Autowired
    private YiwenMemberInfoInterface yiwenMemberInfoInterface;

    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;

    @Autowired
    private MemberMessageComponentServiceImpl memberMessageComponentService;

    @Autowired
    private OpenOrBindCardCommonMQServiceImpl openOrBindCardCommonMQService;

    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    @Autowired
    private StandardOpenCardService standardOpenCardService;


    /**
     * Maps an extend JSON object keyed by offline property codes onto the brand's extend
     * properties and saves their values for the member; blank JSON, a null model or a brand
     * without offline properties does nothing, and text that isn't a JSON object makes the
     * fastjson parse throw.
     */
    private void dealExtendProperty(MemberInfoModel memberInfoModel, String extend) {
        if (StringUtils.isBlank(extend) || memberInfoModel == null) {
            return;
        }
        //查询拓展属性列表
        List<ExtendPropertyModel> propertyList = extendPropertyMapper.queryOfflinePropertyList(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId());
        if (propertyList == null || propertyList.size() == 0) {
            return;
        }
        //处理内容
        JSONObject jsonObject = JSONObject.parseObject(extend);
        List<ExtendPropertyValueModel> list = new ArrayList<>();
        for (int i = 0; i < propertyList.size(); i++) {
            ExtendPropertyModel model = propertyList.get(i);
            // Each property reads its offlinePropertyCode from the JSON and is saved under its
            // online propertyCode; e.g. {"K1":"red"} with a property whose offline code is K1 and
            // code is P1 yields P1 = red. JSON keys with no matching property and blank values are
            // ignored.
            String value = jsonObject.getString(model.getOfflinePropertyCode());
            if (StringUtils.isNotBlank(value)) {
                ExtendPropertyValueModel valueModel = new ExtendPropertyValueModel();
                valueModel.setPropertyCode(model.getPropertyCode());
                valueModel.setPropertyValue(value);
                valueModel.setMemberCode(memberInfoModel.getMemberCode());
                list.add(valueModel);
            }
        }
        // Nothing is saved when no property found a non-blank value.
        if (list.size() == 0) {
            return;
        }
        // The save is attributed to user id 0 with the user name 取数, scoped by the member's brand
        // and company.
        Map<String, Object> map = new HashMap<>();
        map.put("brandId", memberInfoModel.getBrandId());
        map.put("sysCompanyId", memberInfoModel.getSysCompanyId());
        map.put("userId", 0L);
        map.put("userName", "取数");
        extendPropertyValueService.updateExtendPropertyValueByMemberCode(list, map, false);
    }

}
