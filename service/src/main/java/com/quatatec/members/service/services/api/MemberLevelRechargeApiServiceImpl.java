/*
 * Handles the payment callback for a paid membership level card and reads back a member's current
 * paid card. The callback first checks for an earlier record with the same transaction id and
 * loads the member. It then either opens a new card or extends the newest valid one, writing a
 * purchase record and a card row. After that it writes the new level offline and online, logs the
 * level change, and assigns the service store and guide from either a shared guide code or the
 * member's trace record. The shared MemberInfoModel is changed along the way, so the order of
 * these steps decides which level each step sees, and the level-up message is published only after
 * the database transaction commits.
 */
package com.quatatec.members.service.services.api;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberModifyGradeRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.models.po.MbrLevelRechargePO;
import com.quatatec.members.facade.models.po.MbrLevelRechargePOExample;
import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPO;
import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPOExample;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.service.api.MbrLevelRechargeService;
import com.quatatec.members.facade.service.api.MemberLevelRechargeApiService;
import com.quatatec.members.facade.service.inner.AsyncToRemoteService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.LevelRechargeCallBackRequestVO;
import com.quatatec.members.facade.vo.LevelRechargeShowRequestVO;
import com.quatatec.members.facade.vo.LevelRechargeShowResponseVO;
import com.quatatec.members.facade.vo.MemberRechargeLevelRespVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.NotifyOpenCard2NXAndYZRequestVO;
import com.quatatec.members.service.mappers.MbrLevelRechargePOMapper;
import com.quatatec.members.service.mappers.MbrLevelRechargeRecordPOMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.services.card.yw.CrmOpenCardNotify2YZAndNXServiceImpl;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TimeUtils;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;

import io.jsonwebtoken.lang.Collections;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 会员等级充值功能
 * 1. insert level_recharge_record 2. update member_info level_id 3. notify level up 4. level up notify offline
 */
@RestController
public class MemberLevelRechargeApiServiceImpl implements MemberLevelRechargeApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberLevelRechargeApiServiceImpl.class);

    @Autowired
    private MbrLevelRechargePOMapper  mbrLevelRechargePoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrLevelRechargeRecordPOMapper mbrLevelRechargeRecordPoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    /**
     * Source of the member's trace record, looked up by union id for every brand except
     * ywSysBrandId.
     */
    @Autowired
    private CoreTraceFeign coreTraceFeign;
    /**
     * Carries the grade change to the offline system in writeLevelToOffline; its result code
     * decides the offline success flag.
     */
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;

    @Autowired
    private MemberInfoService memberInfoService;

    /**
     * Used only inside the after-commit hook of levelRechargeCallBack, so a rolled-back callback
     * publishes nothing.
     */
    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    @Autowired
    private MbrLevelRechargeService mbrLevelRechargeService;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * Receives the open-card notification after a guide is assigned and, for the ywSysBrandId
     * brand, the new level after the upgrade.
     */
    @Autowired
    private CrmOpenCardNotify2YZAndNXServiceImpl crmOpenCardNotify2YZAndNXService;

    /**
     * Read from the yw.sysBrandId property. Members of this brand skip the trace lookup, may take
     * their guide from a shared guide code, and get the extra level notification.
     */
    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;
    
    /**
     * Online store and staff cache; a store or guide missing from it, or with status 0, is dropped
     * from the trace advice.
     */
    @Autowired
    IRedisCacheService iRedisCacheService;

    /**
     * Receives the level change sync request that ends each successful callback.
     */
    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    /**
     * Trace source_way values that allow the trace's store and guide to be copied onto the
     * purchase record and the member. Any other value, including a missing one, leaves them unset.
     */
    public static final String[] SOURCE_WAY = {"appletPayMbrCard", "wxqyGuide2friend"};

    @Override
    public ResponseData<LevelRechargeShowResponseVO> queryLevelRechargeShow(@RequestBody @Valid LevelRechargeShowRequestVO levelRechargeShowRequestVO) {

        log.info("enter queryLevelRechargeShow levelRechargeShowRequestVO :{}", JacksonUtil.bean2Json(levelRechargeShowRequestVO));
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 支付后回调处理
     *
     * @param callBackRequestVO
     * @return
     */
    @Override
    @Transactional
    public ResponseData<String> levelRechargeCallBack(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO) {

        log.info("enter levelRechargeCallBack callBackRequestVO :{}",
                JacksonUtil.bean2Json(callBackRequestVO));
        /** 根据交易号检查如果已插入mem_level_recharge_record 则直接返回*/
        MbrLevelRechargeRecordPOExample example = new MbrLevelRechargeRecordPOExample();
        // A valid record with the same company and payment transaction id means this callback was
        // already handled. A repeated notification then returns success without opening, renewing
        // or upgrading again.
        example.createCriteria().andSysCompanyIdEqualTo(callBackRequestVO.getSysCompanyId())
                .andTransactionIdEqualTo(callBackRequestVO.getTransactionId())
                .andValidEqualTo(true);
        List<MbrLevelRechargeRecordPO> mbrLevelRechargeRecordPos = mbrLevelRechargeRecordPoMapper.selectByExample(example);
        if (!Collections.isEmpty(mbrLevelRechargeRecordPos)) {
            return ResponseUtil.getSuccessData("已经处理过此请求");
        }
        // The member is looked up by company, brand and member code together. Without a match
        // nothing is written and a failure response is returned.
        MemberInfoModel memberInfoModel = queryMember(callBackRequestVO.getSysCompanyId(),
                callBackRequestVO.getBrandId(),
                callBackRequestVO.getMemberCode());
        if (memberInfoModel == null) {
            return ResponseUtil.getFailedData(null, "会员不存在");
        }
        // Valid cards for this member and purchased level, newest effective date first. A
        // non-empty list selects renewal of its first entry; an empty list means open.
        List<MbrLevelRechargePO> mbrLevelRechargePos = getMbrLevelRechargePos(callBackRequestVO);
        // The level definition supplies the term in years, offline level code, level change type
        // and coupon settings used by open, renew and the upgrade.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(callBackRequestVO.getMbrLevelId());
        log.info("当前购买的付费卡等级信息 mbrLevelModel:{}", JacksonUtil.bean2Json(mbrLevelModel));
        /** ywSysBrandId 品牌不查询trace记录，其他品牌根据unionId查询trace记录 */
        TraceRecordPO traceRecordPo = (memberInfoModel.getBrandId() !=null && memberInfoModel.getBrandId().equals(ywSysBrandId)) ? null:getSceneInstance(memberInfoModel.getWxUnionId());
        TraceRecordPOAdvised traceRecordPoAdvised = getTraceRecordPoAdvised(traceRecordPo);
        /** 是否续费过付费卡 1. create 2. renew */
        MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO = null;
        // 存在有效付费卡记录 续费
        if (!Collections.isEmpty(mbrLevelRechargePos)) {
            MbrLevelRechargePO mbrLevelRechargePo = mbrLevelRechargePos.get(0);
            log.info("当前付费卡状态为使用中");
            // renew and open both run before levelUpToPayLevelCard. The member model therefore
            // still holds the pre-purchase level when they fill originalLevelId and, for a level
            // change type other than 0, changeLevelId.
            mbrLevelRechargeRecordPO =  renew(callBackRequestVO, memberInfoModel, mbrLevelModel, traceRecordPoAdvised, mbrLevelRechargePo);

        } else {
            log.info("当前付费卡未开通过");
            // 未存在开通
            mbrLevelRechargeRecordPO = open(callBackRequestVO, memberInfoModel, mbrLevelModel, traceRecordPoAdvised);
        }

        /** insert mbr_level_record */
        levelUpToPayLevelCard(callBackRequestVO, memberInfoModel, mbrLevelModel);
        /** 更新会员服务门店和导购 */
        updateStoreAndGuide(callBackRequestVO, memberInfoModel, traceRecordPoAdvised, mbrLevelRechargeRecordPO);
        /** 会员等级升级 */
        String json = JacksonUtil.bean2Json(memberInfoModel);
        // Serialized after levelUpToPayLevelCard changed the model, so the message carries the new
        // level id and offline level code.
        log.info("rocketMQTemplate asyncSend:{}", json);
        Destination destination = new Destination();
        destination.setTopic("public_member_level_up_activity");
        destination.setTag("common");
        // Publishing is deferred to afterCommit, so a rollback sends no level-up message. Spring
        // throws IllegalStateException here when transaction synchronization is not active, which
        // the Transactional annotation provides when the method is called through the Spring
        // proxy.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                rocketMqTemplate.asyncSend(destination, json);
            }
        });
        /** ywSysBrandId 品牌通知等级变更 */
        if (memberInfoModel.getBrandId() !=null && memberInfoModel.getBrandId().equals(ywSysBrandId)){
            // Reloads the member row from the mapper after the level update instead of passing the
            // in-memory model.
            MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
            crmOpenCardNotify2YZAndNXService.notifyLevel2YouZanAndNanCent(memberInfoByMemberCode,mbrLevelModel);
        }
        SyncChangeRequestVo syncChangeRequestVo = new SyncChangeRequestVo();
        syncChangeRequestVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        syncChangeRequestVo.setBrandId(memberInfoModel.getBrandId());
        syncChangeRequestVo.setMemberCode(memberInfoModel.getMemberCode());
        syncChangeRequestVo.setType(2);
        syncChangeRequestVo.setLevelId(mbrLevelModel.getMbrLevelId());
        // The level id sent here comes from the level definition loaded for the callback's
        // mbrLevelId.
        asyncToRemoteService.asyncInfoChange(syncChangeRequestVo);//会员等级异步修改


        // Success is returned even when the offline or online write, the guide assignment or the
        // coupon send did not succeed. Those outcomes are only logged, recorded in the level
        // change row, or end a helper early.
        return ResponseUtil.getSuccessData("success");
    }

    private void updateStoreAndGuide(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO, MemberInfoModel memberInfoModel, TraceRecordPOAdvised traceRecordPoAdvised, MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO) {
        String ywShareGuideCode = callBackRequestVO.getYwShareGuideCode();
        /** ywSysBrandId 品牌且带分享导购编码时按导购编码处理 */
        if (StringUtils.isNotEmpty(ywShareGuideCode) && memberInfoModel.getBrandId() !=null && memberInfoModel.getBrandId().equals(ywSysBrandId) ){
            dealWithGuideFromRedis(callBackRequestVO, memberInfoModel, ywShareGuideCode, mbrLevelRechargeRecordPO);
        }else {
            dealWithGuideFromTraceRecord(callBackRequestVO,memberInfoModel,traceRecordPoAdvised,mbrLevelRechargeRecordPO);
        }
    }

    /**
     * 根据trace记录更新服务门店和导购
     * @param callBackRequestVO
     * @param memberInfoModel
     * @param traceRecordPoAdvised
     * @param mbrLevelRechargeRecordPO
     */
    private void dealWithGuideFromTraceRecord(LevelRechargeCallBackRequestVO callBackRequestVO, MemberInfoModel memberInfoModel, TraceRecordPOAdvised traceRecordPoAdvised, MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO) {
            log.info("dealWithGuideFromTraceRecord");
        // Store and guide are applied only when the trace source is in SOURCE_WAY and both ids
        // survived the online checks in getTraceRecordPoAdvised. A closed store or departed guide
        // nulls its id and skips the whole update.
        if (StringUtils.isNotBlank(traceRecordPoAdvised.getSourceWay())
                && Arrays.asList(SOURCE_WAY).contains(traceRecordPoAdvised.getSourceWay())
                && traceRecordPoAdvised.getStoreId() != null
                && traceRecordPoAdvised.getGuideId() != null) {
            BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
            batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(memberInfoModel.getMemberCode()));
            batchUpdateMemberInfoVo.setSysCompanyId(callBackRequestVO.getSysCompanyId());
            batchUpdateMemberInfoVo.setBrandId(callBackRequestVO.getBrandId());
            batchUpdateMemberInfoVo.setServiceStoreId(traceRecordPoAdvised.getStoreId());
            batchUpdateMemberInfoVo.setServiceGuideId(traceRecordPoAdvised.getGuideId());
            batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_PAYCARD.getMsg());
            batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_PAYCARD.getCode());
            memberInfoService.batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);
            /** 通知有赞CRM开卡信息 */
            ResponseData<SysStaffPo> staffInfoResponseData = staffServiceRpc.getStaffById(traceRecordPoAdvised.getGuideId());
            SysStaffPo sysStaffPo = staffInfoResponseData.getData();
            if (staffInfoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStaffPo==null) {
                return;
            }
            MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
            // offlineStaffId takes the staff's staffId field, while the member update above used
            // the guide id from the trace.
            NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO =NotifyOpenCard2NXAndYZRequestVO.builder().offlineStaffId(sysStaffPo.getStaffId()).source(OpenCardChannelEnum.WECHAT_CHANNEL.getCode()).build();
            crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZAndNX(memberInfoByMemberCode,openCard2NXAndYZRequestVO);
        }
    }

    /**
     * 根据分享导购编码更新服务门店和导购
     * @param callBackRequestVO
     */
    private void dealWithGuideFromRedis(LevelRechargeCallBackRequestVO callBackRequestVO,MemberInfoModel memberModelData, String ywShareGuideCode, MbrLevelRechargeRecordPO mbrLevelRechargeRecordPO) {
        /** 根据导购编码和公司查询导购 */
        log.info("dealWithGuideFromRedis");
        // The shared guide code is resolved within the member's company. A non-success code or
        // empty data ends the method with no member, record or notification change.
        ResponseData<SysStaffPo> staffInfoResponseData = staffServiceRpc.getStaffInfoByCode(ywShareGuideCode, memberModelData.getSysCompanyId());
        SysStaffPo sysStaffPo = staffInfoResponseData.getData();
        if (staffInfoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStaffPo==null) {
            return;
        }
        Long sysStaffId = sysStaffPo.getSysStaffId();
        sysStaffPo.getStaffCode();
        // The staff's store comes from a second lookup scoped to company and brand. A failed
        // lookup here also leaves the member, the record and the notification untouched.
        ResponseData<StaffVo> storeStaffInfoResponseData = staffServiceRpc.getStoreStaffInfo(sysStaffId, memberModelData.getSysCompanyId(), memberModelData.getBrandId());
        StaffVo staffVo = storeStaffInfoResponseData.getData();
        if (storeStaffInfoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || staffVo==null) {
            return;
        }
        Long sysStoreId = staffVo.getSysStoreId();
        BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
        batchUpdateMemberInfoVo.setSysCompanyId(memberModelData.getSysCompanyId());
        batchUpdateMemberInfoVo.setBrandId(callBackRequestVO.getBrandId());
        batchUpdateMemberInfoVo.setMembersCode(Lists.newArrayList(memberModelData.getMemberCode()));
        batchUpdateMemberInfoVo.setServiceGuideId(sysStaffId);
        batchUpdateMemberInfoVo.setServiceStoreId(sysStoreId);
        batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_PAYCARD.getMsg());
        batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_PAYCARD.getCode());
        /**更新导购*/
        memberInfoService.batchUpdateServiceGuide(batchUpdateMemberInfoVo);
        // Only id, store, guide and modified date are set. The selective update leaves the rest of
        // the purchase record written by open or renew as it was; the id is taken from the record
        // they returned.
        MbrLevelRechargeRecordPO mbrLevelRechargeRecordPOParam = new MbrLevelRechargeRecordPO();
        mbrLevelRechargeRecordPOParam.setLevelRechargeRecordId(mbrLevelRechargeRecordPO.getLevelRechargeRecordId());
        mbrLevelRechargeRecordPOParam.setStoreId(sysStoreId);
        mbrLevelRechargeRecordPOParam.setGuideId(sysStaffId);
        mbrLevelRechargeRecordPOParam.setModifiedUserDate(new Date());
        int rows = mbrLevelRechargeRecordPoMapper.updateByPrimaryKeySelective(mbrLevelRechargeRecordPOParam);
        log.info("示例品牌付费会员卡更新付费卡流水导购门店:{}", rows);
        /** 通知有赞CRM开卡信息 */
        MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberCode(memberModelData.getMemberCode());
        // The notification sends the staff's staffId, while the member and purchase record above
        // store the internal sysStaffId.
        NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO =NotifyOpenCard2NXAndYZRequestVO.builder().offlineStaffId(sysStaffPo.getStaffId()).source(OpenCardChannelEnum.WECHAT_CHANNEL.getCode()).build();
        crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZAndNX(memberInfoByMemberCode,openCard2NXAndYZRequestVO);
    }

    /**
     * Applies the purchased level offline and online and inserts one level change row, whose
     * success flag needs both writes to succeed. A failed write is recorded, not thrown, so the
     * callback still completes.
     */
    private void levelUpToPayLevelCard(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO, MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel) {
        MbrLevelRecordPO levelRecordPo = new MbrLevelRecordPO();
        // Captured before writeLevelToOnline overwrites the model's level id.
        Long originLevelId = memberInfoModel.getLevelId();
        // 更新线下等级
        boolean offFlag = writeLevelToOffline(callBackRequestVO, memberInfoModel, mbrLevelModel);
        // 更新线上等级
        boolean onFlag = writeLevelToOnline(memberInfoModel, mbrLevelModel);
        /**  保存等级变动记录，线上线下均成功记为成功 */
        levelRecordPo.setSysCompanyId(callBackRequestVO.getSysCompanyId());
        levelRecordPo.setBrandId(callBackRequestVO.getBrandId());
        levelRecordPo.setMemberCode(callBackRequestVO.getMemberCode());
        levelRecordPo.setCreateDate(new Date());
        levelRecordPo.setCurrentLevelId(callBackRequestVO.getMbrLevelId());
        levelRecordPo.setOriginLevelId(originLevelId);
        levelRecordPo.setConditions(null);
        // Worked example: offline fails and online succeeds gives flag 0 with reason 线下同步失败. Both
        // failing gives flag 0 with the two texts joined as 线下同步失败线上同步失败. Both succeeding gives
        // flag 1 and an empty reason.
        levelRecordPo.setResultFlag(offFlag && onFlag ? 1 : 0);
        StringBuilder reason = new StringBuilder();
        if (!offFlag) {
            reason.append("线下同步失败");
        }
        if (!onFlag) {
            reason.append("线上同步失败");
        }

        levelRecordPo.setReason(reason.toString());
        levelRecordPo.setOpsType(3);
        levelRecordPo.setRemark("付费卡购买");

        mbrLevelRecordPoMapper.insertSelective(levelRecordPo);
    }

    /**
     * 等级改变线上接口
     *
     * @param memberInfoModel
     * @param mbrLevelModel
     * @return
     */
    private boolean writeLevelToOnline(MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel) {
        // The caller's model is changed before the database write and stays changed even when zero
        // rows are updated, so later steps such as the level-up message always see the new level.
        memberInfoModel.setLevelId(mbrLevelModel.getMbrLevelId());
        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        MemberInfoModel updateModel = new MemberInfoModel();
        updateModel.setMemberCode(memberInfoModel.getMemberCode());
        updateModel.setLevelId(mbrLevelModel.getMbrLevelId());
        updateModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        // Success means the update by member code touched at least one row. Zero rows yields
        // false, which only shows in the level change row.
        int onlineFlag = memberInfoMapper.updateMemberLevelByMemberCode(updateModel);
        if (onlineFlag > 0) {
            return true;
        }
        return false;
    }

    /**
     * 等级改变线下接口
     *
     * @param callBackRequestVO
     * @param memberInfoModel
     * @param mbrLevelModel
     * @return
     */
    private boolean writeLevelToOffline(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO, MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel) {
        // Built from the member's offline identifiers and profile. It must be built before
        // writeLevelToOnline replaces offlineLevelCode, which is sent here as the old code.
        MemberModifyGradeRequestVO paramMemberModifyGradeRequestVO = new MemberModifyGradeRequestVO();
        paramMemberModifyGradeRequestVO.setBrandId(callBackRequestVO.getBrandId());
        paramMemberModifyGradeRequestVO.setErpId(memberInfoModel.getErpId());
        paramMemberModifyGradeRequestVO.setNewLevelCode(mbrLevelModel.getOfflineLevelCode());
        paramMemberModifyGradeRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        paramMemberModifyGradeRequestVO.setOfflineCardNo(memberInfoModel.getCardNo());
        paramMemberModifyGradeRequestVO.setOldLevelCode(memberInfoModel.getOfflineLevelCode());
        paramMemberModifyGradeRequestVO.setName(memberInfoModel.getName());
        paramMemberModifyGradeRequestVO.setGender(memberInfoModel.getGender());
        paramMemberModifyGradeRequestVO.setPhone(memberInfoModel.getPhone());
        // The birthday is sent as eight-digit yyyyMMdd text and left unset when the member has
        // none.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if (memberInfoModel.getBirthday() != null) {
            paramMemberModifyGradeRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        log.info("调线下升级param:{}", com.quatatec.utils.jacksonutils.JacksonUtil.bean2Json(paramMemberModifyGradeRequestVO));
        Result result = connectorServiceFeign.modifyMemberGrade(paramMemberModifyGradeRequestVO);
        // Only a result code equal to the success code counts. Any other code returns false
        // without an exception.
        if (SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
            return true;
        }
        return false;
    }

    /**
     * Filters by company, brand, member and the purchased level, newest effective_date first, so
     * renew extends the card that lasts longest.
     */
    private List<MbrLevelRechargePO> getMbrLevelRechargePos(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO) {
        MbrLevelRechargePOExample payExample = new MbrLevelRechargePOExample();
        // 1.查询当前有效的付费卡
        payExample
                .createCriteria()
                .andSysCompanyIdEqualTo(callBackRequestVO.getSysCompanyId())
                .andBrandIdEqualTo(callBackRequestVO.getBrandId())
                .andMemberCodeEqualTo(callBackRequestVO.getMemberCode())
                .andLevelIdEqualTo(callBackRequestVO.getMbrLevelId())
                .andValidEqualTo(true);
        payExample.setOrderByClause(" effective_date desc ");

        return mbrLevelRechargePoMapper.selectByExample(payExample);
    }

    /**
     * Company, brand and member code must all match. A null result makes the callback fail with
     * 会员不存在.
     */
    private MemberInfoModel queryMember(Long sysCompanyId, Long brandId, String memberCode) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setMemberCode(memberCode);
        return memberInfoMapper.findMemberInfoByMemberModel(searchModel);
    }

    /**
     * 新增付费会员等级卡
     *
     * @param callBackRequestVO
     * @param memberInfoModel
     * @param mbrLevelModel
     */
    private MbrLevelRechargeRecordPO open(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO, MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel, TraceRecordPOAdvised traceRecordPoAdvised) {
        // Creates the first card for this level. It writes a purchase record of type 0 and a new
        // card row, both ending the term in years after the payment time.
        MbrLevelRechargeRecordPO record = new MbrLevelRechargeRecordPO();
        record.setSysCompanyId(callBackRequestVO.getSysCompanyId());
        record.setBrandId(callBackRequestVO.getBrandId());
        record.setTransactionId(callBackRequestVO.getTransactionId());
        record.setRechargeNo(callBackRequestVO.getOutTradeNo());
        record.setMemberCode(callBackRequestVO.getMemberCode());
        record.setName(memberInfoModel.getName());
        record.setPhone(memberInfoModel.getPhone());
        record.setCardNo(memberInfoModel.getCardNo());
        record.setType(0); //开通：0、续费：1
        record.setPayMoney(callBackRequestVO.getTotalFee());
        record.setEffectiveYear(mbrLevelModel.getEffectiveYear());
        record.setOriginalLevelId(memberInfoModel.getLevelId());
        record.setNewLevelId(callBackRequestVO.getMbrLevelId());
        record.setPayTime(callBackRequestVO.getPayTime());
        // Worked example: payment time plus effectiveYear 1 gives the same clock time one calendar
        // year later. The same instant is reused for the card's effectiveDate below.
        Calendar cal = Calendar.getInstance();
        cal.setTime(callBackRequestVO.getPayTime());
        cal.add(Calendar.YEAR, mbrLevelModel.getEffectiveYear());
        record.setExpireTime(cal.getTime());
        /** 来源为付费卡小程序或导购加好友时记录trace中的门店和导购 */
        if ((StringUtils.isNotBlank(traceRecordPoAdvised.getSourceWay()) && "appletPayMbrCard".equals(traceRecordPoAdvised.getSourceWay()))
                || (StringUtils.isNotBlank(traceRecordPoAdvised.getSourceWay()) && "wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay()))
        ) {
            record.setStoreId(traceRecordPoAdvised.getStoreId());
            record.setGuideId(traceRecordPoAdvised.getGuideId());
            record.setTraceValue(StringUtils.isNotBlank(traceRecordPoAdvised.getTraceRecordPO().getTraceValue()) ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null);
        }
        record.setValid(true);
        record.setCreateDate(TimeUtils.getNowTime());
        record.setModifiedUserDate(TimeUtils.getNowTime());
        /** 条件表达式 等级权益信息 */
        Map<String, Object> conditionMap = encapsulateCondition(mbrLevelModel, memberInfoModel);
        record.setLevelCondition(JacksonUtil.bean2Json(conditionMap));
        record.setEquityFlag(mbrLevelModel.getEquityFlag());
        record.setGiveCycle(mbrLevelModel.getGiveCycle());
        record.setEffectDate(mbrLevelModel.getEffectDate());
        record.setCouponIds(mbrLevelModel.getCouponIds());
        record.setGiveNum(0);
        record.setQuatatecMerchantId(callBackRequestVO.getQuatatecMerchantId());

        // Inserted before the coupon call below, which receives this record.
        mbrLevelRechargeRecordPoMapper.insertSelective(record);

        MbrLevelRechargePO levelRechargePo = new MbrLevelRechargePO();
        levelRechargePo.setSysCompanyId(callBackRequestVO.getSysCompanyId());
        levelRechargePo.setBrandId(callBackRequestVO.getBrandId());
        levelRechargePo.setMemberCode(callBackRequestVO.getMemberCode());
        levelRechargePo.setName(memberInfoModel.getName());
        levelRechargePo.setCardNo(memberInfoModel.getCardNo());
        levelRechargePo.setPhone(memberInfoModel.getPhone());
        levelRechargePo.setLevelId(callBackRequestVO.getMbrLevelId());
        // 越级之后的等级ID
        if (mbrLevelModel.getLevelChangeType() == 0) {
            levelRechargePo.setChangeLevelId(mbrLevelModel.getNewLevelId());
        } else {
            levelRechargePo.setChangeLevelId(memberInfoModel.getLevelId());
        }
        levelRechargePo.setEffectiveDate(cal.getTime());

        levelRechargePo.setValid(true);
        levelRechargePo.setCreateDate(TimeUtils.getNowTime());
        levelRechargePo.setModifiedDate(TimeUtils.getNowTime());

        mbrLevelRechargePoMapper.insert(levelRechargePo);
        log.info("开通365会员送券入参：{}", JacksonUtil.bean2Json(record));

        // Coupon errors are logged and swallowed, so the card and the record stay in the
        // transaction even when no coupon is sent.
        try {
            mbrLevelRechargeService.sendImmediatelyCoupon(record);
        } catch (Exception e) {
            log.error("开通365会员送券异常", e);
        }

        return record;
    }

    /**
     * Snapshot stored as levelCondition. newLevelId follows the same rule as changeLevelId: change
     * type 0 with a newLevelId of 7 stores 7; otherwise the member's current level id is stored.
     */
    private Map<String, Object> encapsulateCondition(MbrLevelModel mbrLevelModel, MemberInfoModel memberInfoModel) {
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("payFlag", mbrLevelModel.getPayFlag());
        conditionMap.put("payMoney", mbrLevelModel.getPayMoney());
        conditionMap.put("effectiveYear", mbrLevelModel.getEffectiveYear());
        conditionMap.put("levelChangeType", mbrLevelModel.getLevelChangeType());
        if (mbrLevelModel.getLevelChangeType() == 0) {
            conditionMap.put("newLevelId", mbrLevelModel.getNewLevelId());
        } else {
            conditionMap.put("newLevelId", memberInfoModel.getLevelId());
        }
        return conditionMap;
    }

    /**
     * 续费付费会员等级卡
     *
     * @param callBackRequestVO
     * @param memberInfoModel
     * @param mbrLevelModel
     * @return
     */
    private MbrLevelRechargeRecordPO renew(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO, MemberInfoModel memberInfoModel, MbrLevelModel mbrLevelModel, TraceRecordPOAdvised traceRecordPoAdvised, MbrLevelRechargePO mbrLevelRechargePo) {
        // Extends an existing card. It writes a purchase record of type 1 and updates that card's
        // effective date and resulting level in place.
        MbrLevelRechargeRecordPO record = new MbrLevelRechargeRecordPO();
        record.setSysCompanyId(callBackRequestVO.getSysCompanyId());
        record.setBrandId(callBackRequestVO.getBrandId());
        record.setTransactionId(callBackRequestVO.getTransactionId());
        record.setRechargeNo(callBackRequestVO.getOutTradeNo());
        record.setMemberCode(callBackRequestVO.getMemberCode());
        record.setName(memberInfoModel.getName());
        record.setPhone(memberInfoModel.getPhone());
        record.setCardNo(memberInfoModel.getCardNo());
        record.setType(1); //开通：0、续费：1
        record.setPayMoney(callBackRequestVO.getTotalFee());
        record.setEffectiveYear(mbrLevelModel.getEffectiveYear());
        record.setOriginalLevelId(memberInfoModel.getLevelId());
        record.setNewLevelId(callBackRequestVO.getMbrLevelId());
        record.setPayTime(callBackRequestVO.getPayTime());
        Calendar cal = Calendar.getInstance();
        // Renewal counts from the card's current effectiveDate, not the payment time, so remaining
        // time is kept. A card ending one year from now, renewed with effectiveYear 1, ends two
        // years from now.
        cal.setTime(mbrLevelRechargePo.getEffectiveDate());
        cal.add(Calendar.YEAR, mbrLevelModel.getEffectiveYear());
        record.setExpireTime(cal.getTime());
        if ((StringUtils.isNotBlank(traceRecordPoAdvised.getSourceWay()) && "appletPayMbrCard".equals(traceRecordPoAdvised.getSourceWay()))
                || (StringUtils.isNotBlank(traceRecordPoAdvised.getSourceWay()) && "wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay()))
        ) {
            record.setStoreId(traceRecordPoAdvised.getStoreId());
            record.setGuideId(traceRecordPoAdvised.getGuideId());
            record.setTraceValue(StringUtils.isNotBlank(traceRecordPoAdvised.getTraceRecordPO().getTraceValue()) ? traceRecordPoAdvised.getTraceRecordPO().getTraceValue() : null);
        }

        /** 条件表达式 等级权益信息 */
        Map<String, Object> conditionMap = encapsulateCondition(mbrLevelModel, memberInfoModel);
        record.setLevelCondition(JacksonUtil.bean2Json(conditionMap));
        record.setValid(true);
        record.setCreateDate(TimeUtils.getNowTime());
        record.setModifiedUserDate(TimeUtils.getNowTime());
        record.setEquityFlag(mbrLevelModel.getEquityFlag());
        record.setGiveCycle(mbrLevelModel.getGiveCycle());
        record.setEffectDate(mbrLevelModel.getEffectDate());
        record.setCouponIds(mbrLevelModel.getCouponIds());
        record.setGiveNum(0);
        record.setQuatatecMerchantId(callBackRequestVO.getQuatatecMerchantId());

        mbrLevelRechargeRecordPoMapper.insertSelective(record);
        // 越级之后的等级ID
        if (mbrLevelModel.getLevelChangeType() == 0) {
            mbrLevelRechargePo.setChangeLevelId(mbrLevelModel.getNewLevelId());
        } else {
            mbrLevelRechargePo.setChangeLevelId(memberInfoModel.getLevelId());
        }
        mbrLevelRechargePo.setEffectiveDate(cal.getTime());
        mbrLevelRechargePo.setModifiedDate(TimeUtils.getNowTime());
        // The selective update writes the non-null fields of the loaded row, including the
        // extended date and the recomputed change level id.
        mbrLevelRechargePoMapper.updateByPrimaryKeySelective(mbrLevelRechargePo);
        log.info("续费365会员送券入参：{}", JacksonUtil.bean2Json(record));

        // As in open, a coupon error is only logged and the renewal still commits.
        try {
            mbrLevelRechargeService.sendImmediatelyCoupon(record);
        } catch (Exception e) {
            log.error("续费365会员送券异常", e);
        }

        return record;
    }

    /**
     * 根据unionId查询trace记录
     *
     */
    private TraceRecordPO getSceneInstance(String unionId){
        // Three outcomes: the response's data, which may be null; an empty TraceRecordPO when the
        // response itself is null; or null when the call throws. traceIsNull treats the last two,
        // and any trace without an id or value, as no trace.
        TraceRecordVo traceRecordVo = new TraceRecordVo();
        traceRecordVo.setUnionId(unionId);
        ResponseData<TraceRecordPO> data = null;
        try {
            data = coreTraceFeign.selectTraceRecord(traceRecordVo);
            log.info("selectTraceRecord方法返回:{}", JacksonUtil.bean2Json(data));
            if (data == null) {
                log.error("调用bizvane-core模块selectTraceRecord方法，data返回空");
                return new TraceRecordPO();
            }
        }catch (Exception e) {
            log.error("调用bizvane-core异常", e);
            return null;
        }

        return data.getData();
    }

    /**
     * Builds the advice from the trace's JSON value: source_way, storeId and guideId. With no
     * usable trace it returns an object whose fields are all null, which open, renew and the guide
     * steps treat as no source.
     */
    private TraceRecordPOAdvised getTraceRecordPoAdvised(TraceRecordPO traceRecordPo) {
        TraceRecordPOAdvised traceRecordPoAdvised = new TraceRecordPOAdvised();
        if (!traceIsNull(traceRecordPo)){
            JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
            // A missing source_way becomes the text null. That text is not blank but matches no
            // SOURCE_WAY entry, so nothing is copied.
            String sourceWay = String.valueOf(obj.get("source_way"));
            Object storeId =  obj.get("storeId");
            Object guideId = obj.get("guideId");
            // 店铺已关店或导购已离职时不再使用
            if (traceRecordPo != null && storeId != null && traceRecordPo.getBrandId()!=null) {
                // Ids are parsed after trimming, so a value of 42 with spaces around it becomes
                // 42. A value that is not a whole number makes Long.parseLong throw
                // NumberFormatException out of the transactional callback.
                StoreCacheDto onlineStore = iRedisCacheService.getOnlineStore(traceRecordPo.getBrandId(),Long.parseLong(storeId.toString().trim()));
                // A store absent from the online cache or with status 0 is dropped, so its id is
                // neither recorded nor assigned.
                if(onlineStore == null || onlineStore.getStatus()==0){
                    log.info("level trace信息中店铺已关店");
                    storeId = null;
                }
            }
            if (traceRecordPo != null && guideId != null && traceRecordPo.getSysCompanyId()!=null) {
                StaffCacheDto onlineStaff = iRedisCacheService.getOnlineStaff(traceRecordPo.getSysCompanyId(),Long.parseLong(guideId.toString().trim()));
                // The guide is checked the same way within the trace's company; an absent or
                // status 0 staff nulls guideId.
                if(onlineStaff == null || onlineStaff.getStatus() ==0){
                    log.info("level trace信息中导购已离职");
                    guideId = null;
                }
            }
            traceRecordPoAdvised.setTraceRecordPO(traceRecordPo);
            traceRecordPoAdvised.setSourceWay(sourceWay);
            traceRecordPoAdvised.setStoreId(storeId != null ? Long.valueOf(Long.parseLong(storeId.toString().trim())) : null);
            traceRecordPoAdvised.setGuideId(guideId != null ? Long.valueOf(Long.parseLong(guideId.toString().trim())):null);
            log.info("traceRecordPoAdvised:{}", JacksonUtil.bean2Json(traceRecordPoAdvised));
        }
        log.info("traceRecordPoAdvised:{}",JacksonUtil.bean2Json(traceRecordPoAdvised));
        return traceRecordPoAdvised;
    }

    /**
     * Returns false only when the trace exists, its traceId is non-null and non-zero, and its
     * traceValue is not blank. For example, the empty TraceRecordPO from getSceneInstance has no
     * traceId and counts as null.
     */
    private boolean traceIsNull(TraceRecordPO traceRecordPo) {
        //traceRecordPo等于空 ||
        // traceRecordPo的id等于空或者0 ||
        // traceRecordPo的traceValue为空
        if (null != traceRecordPo && null != traceRecordPo.getTraceId() && 0 != traceRecordPo.getTraceId() && !StringUtils.isBlank(traceRecordPo.getTraceValue())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the newest valid card for brand, member and level, with no company filter. With no
     * card it returns a ResponseData built without data. Otherwise the data holds the card's
     * company, brand, member, level and effective date.
     */
    @Override
    public ResponseData<MemberRechargeLevelRespVo> getMemberRechargeLevel(Long sysBrandId, String memberCode, Long levelId) {
        log.info("getMemberRechargeLevel method param sysBrandId={},memberCode={},levelId={}", sysBrandId, memberCode, levelId);
        /** 1.查询付费卡表*/
        MbrLevelRechargePOExample payExample = new MbrLevelRechargePOExample();
        payExample
                .createCriteria()
                .andBrandIdEqualTo(sysBrandId)
                .andMemberCodeEqualTo(memberCode)
                .andLevelIdEqualTo(levelId)
                .andValidEqualTo(true);
        payExample.setOrderByClause(" effective_date desc ");

        List<MbrLevelRechargePO> mbrLevelRechargePOList = mbrLevelRechargePoMapper.selectByExample(payExample);
        if (CollectionUtils.isEmpty(mbrLevelRechargePOList)) {
            return new ResponseData<>();
        }
        MbrLevelRechargePO mbrLevelRechargePO = mbrLevelRechargePOList.get(0);
        MemberRechargeLevelRespVo memberRechargeLevelRespVo = new MemberRechargeLevelRespVo();
        memberRechargeLevelRespVo.setSysCompanyId(mbrLevelRechargePO.getSysCompanyId());
        memberRechargeLevelRespVo.setBrandId(mbrLevelRechargePO.getBrandId());
        memberRechargeLevelRespVo.setMemberCode(mbrLevelRechargePO.getMemberCode());
        memberRechargeLevelRespVo.setLevelId(mbrLevelRechargePO.getLevelId());
        memberRechargeLevelRespVo.setEffectiveDate(mbrLevelRechargePO.getEffectiveDate());
        return new ResponseData<>(memberRechargeLevelRespVo);
    }

    /**
     * Prints the JSON of a model with valid set to 1, once through JacksonUtil and once through
     * fastjson. It is a standalone entry point and is not called by the service flow.
     */
    public static void main(String[] args) {
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setValid(1);
        String json = JacksonUtil.bean2Json(memberInfoModel);
        System.out.println(json);
        System.out.println(JSON.toJSONString(memberInfoModel));
    }
}
