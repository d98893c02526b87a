/*
 * Opens or links a brand member card for a customer coming from the mall channel, keeping the
 * local member table and an offline member system in step. openCard first works out which store
 * and guide the sign-up is credited to, using the request checked against an online cache or a
 * WeChat trace record. It then takes the first path that applies: update an existing local member,
 * copy a member card from another brand of the same company, adopt a member the offline system
 * already has, or register a new member offline and then insert it locally. Group-card steps add
 * or update master-brand records when the company has a master brand.
 */
package com.quatatec.members.service.services.card;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.core.facade.interfaces.CoreTraceFeign;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.core.facade.models.vo.TraceRecordVo;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.MallOpenCardBo;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.service.api.MallOpenCardService;
import com.quatatec.members.facade.service.card.request.MallOpenCardRequestVo;
import com.quatatec.members.facade.service.card.response.MallOpenCardResponseVo;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposed as a REST controller implementing MallOpenCardService. Its only fields are injected
 * collaborators, so each openCard call works from its request and from what it reads through
 * mappers, the cache and remote services.
 */
@RestController
public class MallOpenCardServiceImpl implements MallOpenCardService {
    private static final Logger log = LoggerFactory.getLogger(MallOpenCardServiceImpl.class);
    /**
     * Reads and writes member rows: single lookup by phone and brand, company-wide lists by phone,
     * inserts for adopted, registered, copied and group records, and updates keyed by member code.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Gateway to the offline system for the login lookup and the registration call; the calls here
     * wrap any exception it throws into a QuatatecMembersException.
     */
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;

    /**
     * Resolves a local guide id from an offline staff code and company, and loads a staff record,
     * for its staff code, from a guide id.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * Resolves a local store id from an offline store code and brand, and loads store records or
     * offline store codes from a store id.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;


    /**
     * Supplies the company's master brand for group cards, the offline brand and company codes,
     * and the store and guide codes for a model.
     */
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    /**
     * Maps an offline level code to a local level id for a brand, and loads a level's basic info
     * such as its offline code and name.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * Loads the brand's card-system settings, whose new-member level and default open-card store
     * and guide serve as defaults on several paths.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * Fetches the trace record for a WeChat union id; its JSON value may name a source way, a
     * store and a guide.
     */
    @Autowired
    private CoreTraceFeign coreTraceFeign;

    /**
     * Used only to push a changed service store and guide code to the offline system.
     */
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    /**
     * Holds channel info rows keyed by union id and brand, updated when an existing member is
     * moved to a new store and guide.
     */
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    /**
     * Saves friend data on members asynchronously after a store and guide change for a member with
     * a union id.
     */
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    /**
     * Saves the history of service store and guide changes asynchronously.
     */
    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;

    /**
     * Cache of online stores and staff. A missing entry means the store or guide is dropped; the
     * trace checks also drop entries whose status is 0.
     */
    @Autowired
    IRedisCacheService iRedisCacheService;

    /**
     * Records the channel source of each card opening made on the offline-login and registration
     * paths.
     */
    @Autowired
    private StandardOpenCardService standardOpenCardService;

    /**
     * Returns a success response with the member's data or a failed response with a message. The
     * paths are tried in order and the first that applies returns. Only the offline section sits
     * inside the try, so a QuatatecMembersException thrown while updating an existing member or
     * copying another brand's card is not turned into a failed response here and propagates to the
     * caller.
     */
    @Override
    public ResponseData<MallOpenCardResponseVo> openCard(@RequestBody  @Valid MallOpenCardRequestVo mallOpenCardRequestVo) {
        // The mall source resolved after this log may clear storeId and guideId on the request
        // itself; a null result means no usable store came from the request or the trace.
        log.info("MallOpenCardService.openCard:{}",JacksonUtil.bean2Json(mallOpenCardRequestVo));
        //判断是bc还是非bc扫码来源
        MallOpenCardBo mallOpenCardBO = getMallOpenCardBO(mallOpenCardRequestVo);
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(mallOpenCardRequestVo.getBrandId());
        // Every later path depends on these settings, as defaults for the new member's level or
        // for store and guide, so a missing system, level or default store stops the call before
        // any write.
        if(membersSysModel==null ||
                membersSysModel.getNewLevelId()==null || membersSysModel.getOpenCardStoreId()==null){
            log.error("crm异常:会员卡体系信息未配置!");
            return ResponseUtil.getFailedData(null,"crm异常:会员卡体系信息未配置!");
        }
        // Looks up this brand's member by phone; null or a record without allChannelIds both lead
        // to the else branch below.
        MemberInfoModel memberInfoModel = searchMemberInfoByPhoneAndBrandId(mallOpenCardRequestVo.getPhone(),mallOpenCardRequestVo.getBrandId());
        //集团卡业务获取
        SysBrandPo masterBrandPo = mbrCorpAttributeDelegate.findMasterBrand(mallOpenCardRequestVo.getSysCompanyId());
        // Update path for an existing member. The master brand looked up just above is null when
        // the company has none, and then the group steps called below do nothing.
        if(memberInfoModel!=null && memberInfoModel.getAllChannelIds()!=null){
            MemberInfoModel updateModel = new MemberInfoModel();
            // Appends the mall channel code to the comma-separated list only when the list text
            // does not already contain it; otherwise allChannelIds is left unset on updateModel.
            if (!memberInfoModel.getAllChannelIds().contains(OpenCardChannelEnum.MALL.getCode().toString())) {
                String allChannelIds = memberInfoModel.getAllChannelIds() + "," + OpenCardChannelEnum.MALL.getCode().toString();
                updateModel.setAllChannelIds(allChannelIds);
            }
            // The update is keyed by this member code.
            updateModel.setMemberCode(memberInfoModel.getMemberCode());
            // May already push a new service store and guide to the offline system before the
            // local update below; a failure there throws out of openCard because it is outside the
            // try. Null keeps the member's current store and guide.
            StoreAndGuideBo storeAndGuideBo = bindCardCondition(mallOpenCardBO,membersSysModel,memberInfoModel);
            updateModel.setModifiedDate(new Date());
            // Only when the mall source wins is the member re-attributed: the ids and the offline
            // codes that updateOfflineServiceStoreAndGuide wrote into storeAndGuideBo are copied,
            // and membersFrom and dateFrom name the mall. The post-processing gets the member as
            // loaded, so its change record holds the old store and guide beside the new ones.
            if(storeAndGuideBo!=null){
                updateModel.setServiceStoreId(storeAndGuideBo.getServiceStoreId());
                updateModel.setServiceStoreCode(storeAndGuideBo.getServiceStoreCode());
                updateModel.setServiceGuideId(storeAndGuideBo.getServiceGuideId());
                updateModel.setServiceGuideCode(storeAndGuideBo.getServiceGuideCode());
                updateModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_MALL.getMsg());
                updateModel.setDateFrom(new Date());
                //处理异步查找企业微信好友
                postProcessStoreAndGuide(memberInfoModel,storeAndGuideBo);
            }
            memberInfoMapper.updateMemberInfoByMemberCode(updateModel);
            // Built from the record as loaded rather than from updateModel, so the response shows
            // the store and guide held before this update.
            MallOpenCardResponseVo mallOpenCardResponseVo = jointResponse(memberInfoModel);
            //处理集团账户
            updateMemberInfoGroup(mallOpenCardRequestVo, memberInfoModel, masterBrandPo, updateModel);
            return ResponseUtil.getSuccessData(mallOpenCardResponseVo);
        }else{
            // Reached when no usable local member exists for this brand. Returns a response when
            // the company has a master brand and the phone already holds a card under another,
            // non-master brand, whose data is copied to this brand; null falls through to the
            // offline check.
            MallOpenCardResponseVo mallOpenCardResponseGroup = insertOpenCardModelGroup(mallOpenCardRequestVo, masterBrandPo,mallOpenCardBO,membersSysModel);
            if (mallOpenCardResponseGroup!=null){
                return ResponseUtil.getSuccessData(mallOpenCardResponseGroup);
            }
        }
        //线下通过查询判断
        try {
            // Asks the offline system whether the phone is already a member; an exception has
            // already become a QuatatecMembersException, caught below.
            Result<MemberLoginResponseVO> result = offlineLoginResult(mallOpenCardRequestVo.getBrandId(), mallOpenCardRequestVo.getPhone(), mallOpenCardRequestVo.getPhoneAreaCode());
            // A null result means the connector gave no answer, reported without further calls.
            if(null == result) {
                return ResponseUtil.getFailedData(null, "连接器异常:调用线下登录接口异常");
            }
            // The result code decides the path: success adopts the offline member locally,
            // MemberConstant.REGISTER_CARD continues to registration, and any other code ends the
            // call with the connector's message.
            if(result.getCode() == SysResponseEnum.SUCCESS.getCode()){
                MemberLoginResponseVO memberLoginResponseVO = result.getData();
                // Inserts a local record built from the offline data and may notify the offline
                // system of a new store and guide; any failure throws and is reported by the catch
                // below.
                memberInfoModel = offlineExist(mallOpenCardRequestVo, memberLoginResponseVO,membersSysModel,mallOpenCardBO);
                //20231201新渠道来源
                log.info("20231201新渠道来源");
                // An adopted offline member gets one mall channel source record with flag 1; new
                // registrations below record the mall with flag 0 and the offline store with flag
                // 1.
                standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(mallOpenCardRequestVo.getSysCompanyId(), mallOpenCardRequestVo.getBrandId(), memberInfoModel.getMemberCode(), "$biz_mall_centerstage", 1, new Date()));
                // Built before insertMemberGroup, which reuses and changes the same model for the
                // master-brand row, so the response keeps this brand's values.
                MallOpenCardResponseVo mallOpenCardResponseVo = jointResponse(memberInfoModel);
                //新增集团卡处理
                insertMemberGroup(memberInfoModel, masterBrandPo);
                return ResponseUtil.getSuccessData(mallOpenCardResponseVo);
            }else if(MemberConstant.REGISTER_CARD.intValue() == result.getCode().intValue()){
                log.info("线下不存在继续开卡");
            }else{
                return ResponseUtil.getFailedData(null, "连接器异常:"+result.getMessage());
            }

            //线下注册
            memberInfoModel = onlineBeforeRegister(mallOpenCardRequestVo,membersSysModel,mallOpenCardBO);
            // Registration goes offline first and the local insert happens later in
            // onlineAfterRegister, so a rejected offline registration throws before any local row
            // exists.
            MemberOpenCardResponseVO memberOpenCardResponseVO = registerToOffline(memberInfoModel);
            //20231201新渠道来源
            log.info("20231201新渠道来源");
            // Both channel source records use the member code generated in onlineBeforeRegister
            // and are saved before the local insert runs.
            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(mallOpenCardRequestVo.getSysCompanyId(), mallOpenCardRequestVo.getBrandId(), memberInfoModel.getMemberCode(), "$biz_mall_centerstage", 0, new Date()));
            //20231201新渠道来源
            log.info("20231201新渠道来源");
            standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(mallOpenCardRequestVo.getSysCompanyId(), mallOpenCardRequestVo.getBrandId(), memberInfoModel.getMemberCode(), "$biz_offline_store", 1, new Date()));
            // Copies the erpId, card numbers and other values the offline system assigned into the
            // model, then inserts it; it must follow registerToOffline because those values come
            // from its response.
            onlineAfterRegister(memberOpenCardResponseVO, memberInfoModel);
            // Built before the group step changes the model, as on the adopt path.
            MallOpenCardResponseVo mallOpenCardResponseVo = jointResponse(memberInfoModel);
            //新增集团卡处理
            insertMemberGroup(memberInfoModel, masterBrandPo);
            return ResponseUtil.getSuccessData(mallOpenCardResponseVo);
        }catch (QuatatecMembersException e){
            log.error("Mall-OpenCard:{}",e.getMessage());
            return ResponseUtil.getFailedData(null,e.getMessage());
        }
    }

    /**
     * Follows up moving an existing member to a new store and guide. With a WeChat union id, the
     * new store and guide are written to the channel info row for that union id and brand and
     * friend data is saved asynchronously; without one these steps are skipped. The store change
     * record is always saved.
     */
    private void postProcessStoreAndGuide(MemberInfoModel memberInfoModel,StoreAndGuideBo storeAndGuideBo) {
        //异步查找企业微信好友
        if(StringUtils.isNotBlank(memberInfoModel.getWxUnionId())){
            //将新的导购与门店存入wx_channel_info
            WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
            wxChannelInfoModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
            wxChannelInfoModel.setUnionId(memberInfoModel.getWxUnionId());
            wxChannelInfoModel.setBrandId(memberInfoModel.getBrandId());
            wxChannelInfoModel.setOpenCardStoreId(storeAndGuideBo.getServiceStoreId());
            wxChannelInfoModel.setOpenCardGuideId(storeAndGuideBo.getServiceGuideId());
            wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(wxChannelInfoModel);
            //更新好友的导购与门店
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setBrandId(memberInfoModel.getBrandId());
            memberFlagPojo.setServiceGuideId(storeAndGuideBo.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(storeAndGuideBo.getServiceStoreId());
            memberFlagPojo.setUnionId(memberInfoModel.getWxUnionId());
            asyncEsAndDbSaveService.asyncSaveDbFriendsOnMembersWithUnionIdAndBrandId(memberFlagPojo);
        }

        //保存会员导购变更记录:
        StoreRecordBo storeRecordBo = StoreRecordBo.builder().
                sysCompanyId(memberInfoModel.getSysCompanyId()).
                sysBrandId(memberInfoModel.getBrandId()).
                memberCode(memberInfoModel.getMemberCode()).
                erpId(memberInfoModel.getErpId()).
                changedStoreId(memberInfoModel.getServiceStoreId()).
                changedGuideId(memberInfoModel.getServiceGuideId()).
                scene(Integer.parseInt(MemberFromEnum.MEMBER_FROM_MALL.getCode())).
                changeDate(new Date()).
                storeId(storeAndGuideBo.getServiceStoreId()).
                guideId(storeAndGuideBo.getServiceGuideId()).
                wxUnionId(memberInfoModel.getWxUnionId()).
                build();
        // changedStoreId and changedGuideId take the member's store and guide as loaded before the
        // update, while storeId and guideId take the new ones; the scene is the mall enum code
        // parsed as an integer.
        mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
    }
    
    /**
     * Decides whether the mall source replaces the member's service store and guide, returning the
     * new pair with offline codes filled in, or null to keep the current ones. Each non-null
     * return first notifies the offline system, which throws on failure. No source always gives
     * null.
     */
    private StoreAndGuideBo bindCardCondition(MallOpenCardBo mallOpenCardBo,MembersSysModel membersSysModel,MemberInfoModel memberInfoModel) {
        if(mallOpenCardBo!=null){
            StoreAndGuideBo storeAndGuideBo = new StoreAndGuideBo();
            // First case: the member has both a service store and a service guide; they are
            // replaced only when the source has both ids and the member's pair equals the system's
            // default open-card store and guide.
            if(memberInfoModel.getServiceStoreId()!=null&&memberInfoModel.getServiceGuideId()!=null){
                if (mallOpenCardBo.getStoreId()!=null && mallOpenCardBo.getGuideId()!=null){
                    //服务门店与默认门店相等 且服务导购等于默认导购
                    if(membersSysModel.getOpenCardStoreId().equals(memberInfoModel.getServiceStoreId())
                            && memberInfoModel.getServiceGuideId().equals(membersSysModel.getOpenCardGuideId())){
                        // Example: defaults store 1 and guide 2, member on store 1 and guide 2,
                        // source store 7 and guide 8, so store 7 and guide 8 are returned after
                        // the offline update; a member on store 3 keeps it and null is returned.
                        storeAndGuideBo.setServiceStoreId(mallOpenCardBo.getStoreId());
                        storeAndGuideBo.setServiceGuideId(mallOpenCardBo.getGuideId());
                        //通知线下修改服务门店导购
                        updateOfflineServiceStoreAndGuide(memberInfoModel, storeAndGuideBo);
                        return storeAndGuideBo;
                    }
                }
            }else if(memberInfoModel.getServiceStoreId()==null || memberInfoModel.getServiceGuideId()!=null){
                storeAndGuideBo.setServiceStoreId(mallOpenCardBo.getStoreId());
                storeAndGuideBo.setServiceGuideId(mallOpenCardBo.getGuideId());
                //通知线下修改服务门店导购
                updateOfflineServiceStoreAndGuide(memberInfoModel, storeAndGuideBo);
                return storeAndGuideBo;
            }else if(mallOpenCardBo.getStoreId()!=null && mallOpenCardBo.getGuideId()!=null){
                storeAndGuideBo.setServiceStoreId(mallOpenCardBo.getStoreId());
                storeAndGuideBo.setServiceGuideId(mallOpenCardBo.getGuideId());
                //通知线下修改服务门店导购
                updateOfflineServiceStoreAndGuide(memberInfoModel, storeAndGuideBo);
                return storeAndGuideBo;
            }
        }
        // Reached when no case matched, including a member on non-default store and guide.
        return null;
    }

    /**
     * 校验来源的实时性，下线时，按门店获取
     *
     * @param mallOpenCardRequestVo
     */
    private MallOpenCardBo getMallOpenCardBO(MallOpenCardRequestVo mallOpenCardRequestVo) {
        log.info("测试打印20230831");
        // Cleans the request first: a store missing from the online cache clears both ids, an
        // online store whose guide is missing from the staff cache clears the guide, and no store
        // clears the guide. The changes stay on the caller's request object.
        Long sysStoreId = mallOpenCardRequestVo.getStoreId();
        Long sysGuideId = mallOpenCardRequestVo.getGuideId();
        if (sysStoreId != null) {
            // Store lookup is keyed by brand, while the staff lookup below is keyed by company.
            StoreCacheDto storeCacheDto = iRedisCacheService.getOnlineStore(mallOpenCardRequestVo.getBrandId(), sysStoreId);
            if (storeCacheDto != null) {
                StaffCacheDto staffCacheDto= iRedisCacheService.getOnlineStaff(mallOpenCardRequestVo.getSysCompanyId(),sysGuideId);
                if (staffCacheDto==null) {
                    mallOpenCardRequestVo.setGuideId(null);
                }
            } else {
                mallOpenCardRequestVo.setStoreId(null);
                mallOpenCardRequestVo.setGuideId(null);
            }
        } else {
            mallOpenCardRequestVo.setGuideId(null);
        }
        log.info("测试打印20230831:{}",JacksonUtil.bean2Json(mallOpenCardRequestVo));
        // When both ids survive the cache checks, they win outright with source 0 (from the
        // request) and the trace record is not read.
        if (mallOpenCardRequestVo.getStoreId() != null && mallOpenCardRequestVo.getGuideId() != null ) {
            MallOpenCardBo mallOpenCardBO = new MallOpenCardBo();
            mallOpenCardBO.setSource(0);
            mallOpenCardBO.setStoreId(mallOpenCardRequestVo.getStoreId());
            mallOpenCardBO.setGuideId(mallOpenCardRequestVo.getGuideId());
            return mallOpenCardBO;
        } else {
            // Otherwise the WeChat trace is read, but only when a union id is given; no union id,
            // a failed or empty trace leaves this null or without a source way, and the request
            // fallback below applies.
            TraceRecordPOAdvised traceRecordPoAdvised = null;
            if (StringUtils.isNotBlank(mallOpenCardRequestVo.getUnionId())) {
                TraceRecordPO traceRecordPo = getSceneInstance(mallOpenCardRequestVo.getUnionId(), mallOpenCardRequestVo.getSysCompanyId(), mallOpenCardRequestVo.getBrandId());
                traceRecordPoAdvised = getTraceRecordPoAdvised(traceRecordPo);
            }
            if (traceRecordPoAdvised != null && StringUtils.isNotBlank(traceRecordPoAdvised.getSourceWay())) {
                // Only these two source ways make the trace usable. A trace with both ids gives
                // source 1; else a request store gives source 0 with whatever guide survived; else
                // a trace store alone gives source 1 with a null guide.
                if ("scanqrcode".equals(traceRecordPoAdvised.getSourceWay()) || "wxqyGuide2friend".equals(traceRecordPoAdvised.getSourceWay())) {
                    // Example: request store 10 online, guide 20 not in the staff cache, so the
                    // guide is cleared; a scanqrcode trace with active store 5 and guide 6 gives
                    // source 1, store 5, guide 6, while a trace with only store 5 gives source 0,
                    // store 10, no guide.
                    if (traceRecordPoAdvised.getStoreId() != null && traceRecordPoAdvised.getGuideId() != null) {
                        MallOpenCardBo mallOpenCardBO = new MallOpenCardBo();
                        mallOpenCardBO.setSource(1);
                        mallOpenCardBO.setStoreId(traceRecordPoAdvised.getStoreId());
                        mallOpenCardBO.setGuideId(traceRecordPoAdvised.getGuideId());
                        return mallOpenCardBO;
                    } else if (mallOpenCardRequestVo.getStoreId() != null) {
                        MallOpenCardBo mallOpenCardBO = new MallOpenCardBo();
                        mallOpenCardBO.setSource(0);
                        mallOpenCardBO.setStoreId(mallOpenCardRequestVo.getStoreId());
                        mallOpenCardBO.setGuideId(mallOpenCardRequestVo.getGuideId());
                        return mallOpenCardBO;
                    } else if (traceRecordPoAdvised.getStoreId() != null) {
                        MallOpenCardBo mallOpenCardBO = new MallOpenCardBo();
                        mallOpenCardBO.setSource(1);
                        mallOpenCardBO.setStoreId(traceRecordPoAdvised.getStoreId());
                        mallOpenCardBO.setGuideId(traceRecordPoAdvised.getGuideId());
                        return mallOpenCardBO;
                    }
                }
            }
            // Fallback when the trace did not decide: a surviving request store is used with
            // source 0. With no store anywhere the result is null, and callers then use system
            // defaults or keep the member's current values.
            if (mallOpenCardRequestVo.getStoreId() != null) {
                MallOpenCardBo mallOpenCardBO = new MallOpenCardBo();
                mallOpenCardBO.setSource(0);
                mallOpenCardBO.setStoreId(mallOpenCardRequestVo.getStoreId());
                mallOpenCardBO.setGuideId(mallOpenCardRequestVo.getGuideId());
                return mallOpenCardBO;
            }

        }

        return null;
    }

    /**
     * Copies member fields one by one into the response, returning the model's areaCode as
     * phoneAreaCode. It reads the model at call time, which is why callers build it before
     * changing the model again.
     */
    private MallOpenCardResponseVo jointResponse(MemberInfoModel memberInfoModel) {
        MallOpenCardResponseVo mallOpenCardResponseVo = new MallOpenCardResponseVo();
        mallOpenCardResponseVo.setMbrMemberId(memberInfoModel.getMbrMemberId());
        mallOpenCardResponseVo.setMemberCode(memberInfoModel.getMemberCode());
        mallOpenCardResponseVo.setCardNo(memberInfoModel.getCardNo());
        mallOpenCardResponseVo.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        mallOpenCardResponseVo.setName(memberInfoModel.getName());
        mallOpenCardResponseVo.setPhone(memberInfoModel.getPhone());
        mallOpenCardResponseVo.setIdCard(memberInfoModel.getIdCard());
        mallOpenCardResponseVo.setGender(memberInfoModel.getGender());
        mallOpenCardResponseVo.setBirthday(memberInfoModel.getBirthday());
        mallOpenCardResponseVo.setBirthdayMd(memberInfoModel.getBirthdayMd());
        mallOpenCardResponseVo.setProvince(memberInfoModel.getProvince());
        mallOpenCardResponseVo.setCity(memberInfoModel.getCity());
        mallOpenCardResponseVo.setCounty(memberInfoModel.getCounty());
        mallOpenCardResponseVo.setAddress(memberInfoModel.getAddress());
        mallOpenCardResponseVo.setEmail(memberInfoModel.getEmail());
        mallOpenCardResponseVo.setHeadPortraits(memberInfoModel.getHeadPortraits());
        mallOpenCardResponseVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        mallOpenCardResponseVo.setBrandId(memberInfoModel.getBrandId());
        mallOpenCardResponseVo.setOpenCardTime(memberInfoModel.getOpenCardTime());
        mallOpenCardResponseVo.setBindCardTime(memberInfoModel.getBindCardTime());
        mallOpenCardResponseVo.setOpenCardGuideId(memberInfoModel.getOpenCardGuideId());
        mallOpenCardResponseVo.setOfflineDealerAttributionId(memberInfoModel.getOfflineDealerAttributionId());
        mallOpenCardResponseVo.setOpenCardStoreId(memberInfoModel.getOpenCardStoreId());
        mallOpenCardResponseVo.setServiceGuideId(memberInfoModel.getServiceGuideId());
        mallOpenCardResponseVo.setServiceStoreId(memberInfoModel.getServiceStoreId());
        mallOpenCardResponseVo.setWxUnionId(memberInfoModel.getWxUnionId());
        mallOpenCardResponseVo.setLevelId(memberInfoModel.getLevelId());
        mallOpenCardResponseVo.setDistributionState(memberInfoModel.getDistributionState());
        mallOpenCardResponseVo.setCountIntegral(memberInfoModel.getCountIntegral());
        mallOpenCardResponseVo.setErpId(memberInfoModel.getErpId());
        mallOpenCardResponseVo.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        mallOpenCardResponseVo.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
        mallOpenCardResponseVo.setServiceStoreCode(memberInfoModel.getServiceStoreCode());
        mallOpenCardResponseVo.setPhoneAreaCode(memberInfoModel.getAreaCode());
        return mallOpenCardResponseVo;

    }

    /**
     * 根据手机号和品牌id查询会员信息
     *
     * @param phone
     * @param brandId
     * @return
     */
    protected MemberInfoModel searchMemberInfoByPhoneAndBrandId(String phone, Long brandId) {
        // Probe model with only phone and brand set; the mapper returns a single member or null,
        // and openCard treats null as no local member.
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setPhone(phone);
        searchMemberInfoModel.setBrandId(brandId);
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        return memberInfoModel;
    }

    /**
     * 线下登录
     *
     * @param brandId
     * @param phone
     */
    protected Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone,String phoneAreaCode) {
        // Any exception from the connector is logged and rethrown as a QuatatecMembersException; a
        // null result is returned as is for openCard to report.
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);
        memberLoginRequestVO.setPhoneAreaCode(phoneAreaCode);
        Result<MemberLoginResponseVO> result = null;
        try {
            result = connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
        } catch (Exception e) {
            log.error("connectorInterfaceTransform.getOfflineLoginResult",e);
            throw new QuatatecMembersException("连接器异常:login异常");
        }
        log.info("调用线下登录接口参数2:{}，返回结果:{}", JacksonUtil.bean2Json(memberLoginRequestVO), JacksonUtil.bean2Json(result));
        return result;
    }

    /**
     * 线下存在会员
     *
     * @param mallOpenCardRequestVo
     * @param memberLoginResponseVO
     * @return
     */
    private MemberInfoModel offlineExist(MallOpenCardRequestVo mallOpenCardRequestVo, MemberLoginResponseVO memberLoginResponseVO, MembersSysModel membersSysModel, MallOpenCardBo mallOpenCardBO) {
        // Builds a local member from the offline login data and inserts it, returning the inserted
        // model. Order matters: basic data and level first, then store and guide ids resolved from
        // the offline codes, then bindCardCondition decides whether the mall source overrides
        // them, and only then the insert.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        Long brandId = mallOpenCardRequestVo.getBrandId();
        Long sysCompanyId = mallOpenCardRequestVo.getSysCompanyId();
        String offlineBrandCode = mbrCorpAttributeDelegate.getOfflineBrandCode(brandId);
        String offlineCompanyCode = mbrCorpAttributeDelegate.getOfflineCompanyCode(sysCompanyId);

        //设置会员体系
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        //设置会员等级
        Long levelId = memberLevelMapper.queryLevelIdByOfflineCode(memberLoginResponseVO.getLevelCode(), brandId);
        // A level code with no local match is only logged; the member is still inserted with a
        // null level.
        if (levelId == null) {
            log.error("线下等级code:{},在线上找不到对应等级", memberLoginResponseVO.getLevelCode());
        }
        // A new member code is generated for this local row; the card numbers and erpId come from
        // the offline system.
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setLevelId(levelId);
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setHeadPortraits(mallOpenCardRequestVo.getHeadPortraits());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(brandId);
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberLoginResponseVO.getName());
        memberInfoModel.setPhone(mallOpenCardRequestVo.getPhone());
        // Birthdays arrive as yyyyMMdd text; for example 19900215 gives that date and a birthdayMd
        // of 0215.
        if (memberLoginResponseVO.getBirthday() != null) {
            memberInfoModel.setBirthday(DateUtil.parse(memberLoginResponseVO.getBirthday(), "yyyyMMdd"));
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }
        // An offline gender that is null or 3 defers to the gender in the request, or null when
        // that is missing; any other offline value is used as text.
        if (memberLoginResponseVO.getGender() == null || memberLoginResponseVO.getGender() == 3) {
            memberInfoModel.setGender(mallOpenCardRequestVo.getGender() != null ? mallOpenCardRequestVo.getGender().toString() : null);
        } else {
            memberInfoModel.setGender(memberLoginResponseVO.getGender().toString());
        }
        // A blank offline open-card time falls back to now.
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenCardTime())) {
            memberInfoModel.setOpenCardTime(DateUtil.parse(memberLoginResponseVO.getOpenCardTime(), "yyyyMMdd"));
        } else {
            memberInfoModel.setOpenCardTime(new Date());
        }
        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberLoginResponseVO.getEffectiveTime(), "yyyyMMdd"));
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        List<String> list = new ArrayList<>();
        // Channel list puts the offline channel first and the mall second, joined with commas; the
        // open-card channel is offline.
        Collections.addAll(list, new String[]{OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString(),OpenCardChannelEnum.MALL.getCode().toString()});
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        memberInfoModel.setOpenCardStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setOpenCardGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setServiceStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setServiceGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setCountIntegral(memberLoginResponseVO.getCountIntegral());
        //设置操作时间
        Date date = new Date();
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setBindCardTime(date);
        // Adopted members start as not bound; times below share one timestamp.
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        //获取线上门店ID
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenStoreCode())) {
            // The offline store code is turned into a local store id used for both the open-card
            // and service store; with a blank code both stay unset.
            ResponseData<Long> storeResponseData = storeServiceRpc.getStoreIdByCodeAndBrandId(memberLoginResponseVO.getOpenStoreCode(), brandId);
            // A null or failed lookup falls back to the system's default store only for the two
            // offline brand codes listed here and throws for every other brand, which ends the
            // call before the insert.
            if (storeResponseData == null || SysResponseEnum.FAILED.getCode() == storeResponseData.getCode()) {
                //Todo 待确认门店找不到,设定默认,后续数据修复
                if ("148".equals(offlineBrandCode) || "151".equals(offlineBrandCode)) {
                    memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
                    memberInfoModel.setServiceStoreId(membersSysModel.getOpenCardStoreId());
                } else {
                    throw new QuatatecMembersException("crm异常:中台查询店铺");
                }
            } else {
                Long offlineStoreId = storeResponseData.getData();
                memberInfoModel.setOpenCardStoreId(offlineStoreId);
                memberInfoModel.setServiceStoreId(offlineStoreId);
            }
        }

        //获取线上导购ID
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenGuideCode())) {
            // Same rule for the guide code: resolved by company, defaulted only for the two listed
            // brand codes, otherwise an exception ends the call.
            ResponseData<Long> staffResponseData = staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(memberLoginResponseVO.getOpenGuideCode(), sysCompanyId);
            if (staffResponseData == null || SysResponseEnum.FAILED.getCode() == staffResponseData.getCode()) {
                //Todo 待确认导购找不到,设定默认,后续数据修复
                if ("148".equals(offlineBrandCode) || "151".equals(offlineBrandCode)) {
                    memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
                    memberInfoModel.setServiceGuideId(membersSysModel.getOpenCardGuideId());
                } else {
                    throw new QuatatecMembersException("crm异常:中台查询店铺");
                }
            } else {
                Long guideId = staffResponseData.getData();
                memberInfoModel.setOpenCardGuideId(guideId);
                memberInfoModel.setServiceGuideId(guideId);
            }
        }
        //决定业务归属导购
        StoreAndGuideBo storeAndGuideBo = bindCardCondition(mallOpenCardBO, membersSysModel, memberInfoModel);
        // The resolved ids feed the bindCardCondition call above, which may notify the offline
        // system of a new store and guide with this member's erpId before the local insert. A
        // returned source marks the member as from the mall; otherwise a known guide marks it as
        // from offline, and with neither membersFrom stays unset.
        if(storeAndGuideBo!=null){
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_MALL.getMsg());
            memberInfoModel.setDateFrom(date);
            memberInfoModel.setServiceStoreId(storeAndGuideBo.getServiceStoreId());
            memberInfoModel.setServiceGuideId(storeAndGuideBo.getServiceGuideId());
            memberInfoModel.setServiceStoreCode(storeAndGuideBo.getServiceStoreCode());
            memberInfoModel.setServiceGuideCode(storeAndGuideBo.getServiceGuideCode());
        }else if(memberInfoModel.getServiceGuideId()!=null){
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
            memberInfoModel.setDateFrom(date);
        }
        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);
        // Scene is the default one here; copies from another brand use the bind-card scene
        // instead.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        int result;
        // A duplicate key on insert is reported as a duplicate erpId; an affected count below 1 is
        // a failed write. Both throw, so the caller returns a failed response.
        try {
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            log.error("DuplicateKeyException", de);
            throw new QuatatecMembersException("crm异常:写入会员失败,erpId重复");
        }
        if (result < 1) {
            throw new QuatatecMembersException("crm异常:写入会员失败");
        }
        return memberInfoModel;
    }


    /**
     * 组装线上注册的数据
     *
     * @param mallOpenCardRequestVo
     * @return
     */
    private MemberInfoModel onlineBeforeRegister(MallOpenCardRequestVo mallOpenCardRequestVo,MembersSysModel membersSysModel, MallOpenCardBo mallOpenCardBO) {
        // Assembles, without saving, the member to be registered offline; the caller inserts it
        // only after the offline system answers. Store and guide come from the mall source if
        // there is one, else from the system defaults, for both the service and the open-card
        // pair.
        Date date = new Date();
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setHeadPortraits(mallOpenCardRequestVo.getHeadPortraits());
        //会员标识Id
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setPhone(mallOpenCardRequestVo.getPhone());
        memberInfoModel.setName(mallOpenCardRequestVo.getName());
        memberInfoModel.setGender(mallOpenCardRequestVo.getGender() != null ? mallOpenCardRequestVo.getGender().toString() : null);
        // generalizeChannel is set from the source, then the whole source object is stored as JSON
        // in wxGeneralizeChannel, or null without a source.
        setWxGeneralizeChannel(mallOpenCardBO, memberInfoModel);
        memberInfoModel.setWxGeneralizeChannel(mallOpenCardBO != null ? JacksonUtil.bean2Json(mallOpenCardBO) : null);
        if (mallOpenCardBO != null) {
            memberInfoModel.setServiceStoreId(mallOpenCardBO.getStoreId());
            memberInfoModel.setServiceGuideId(mallOpenCardBO.getGuideId());
            memberInfoModel.setOpenCardStoreId(mallOpenCardBO.getStoreId());
            memberInfoModel.setOpenCardGuideId(mallOpenCardBO.getGuideId());
        } else {
            memberInfoModel.setServiceGuideId(membersSysModel.getOpenCardGuideId());
            memberInfoModel.setServiceStoreId(membersSysModel.getOpenCardStoreId());
            memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
            memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
        }
        // membersFrom names the open-card source only when a guide is known.
        if(memberInfoModel.getServiceGuideId()!=null){
            memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OPENCARD.getMsg());
            memberInfoModel.setDateFrom(date);
        }
        //组装门店与导购code
        memberInfoModel = mbrCorpAttributeDelegate.buildStoreAndGuideCode(memberInfoModel);
        // The model used from here on is the one returned by buildStoreAndGuideCode, which
        // supplies the store and guide codes registerToOffline sends.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        //设置会员体系
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        // New members get the system's new-member level; that level's basic info must exist, since
        // its offline level code and name are read directly.
        memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
        memberInfoModel.setLevelName(mbrLevelModel.getLevelName());

        //查询
        String offlineBrandCode = mbrCorpAttributeDelegate.getOfflineBrandCode(mallOpenCardRequestVo.getBrandId());
        String offlineCompanyCode = mbrCorpAttributeDelegate.getOfflineCompanyCode(mallOpenCardRequestVo.getSysCompanyId());
        memberInfoModel.setOfflineCompanyCode(offlineCompanyCode);
        memberInfoModel.setBrandId(mallOpenCardRequestVo.getBrandId());
        memberInfoModel.setSysCompanyId(mallOpenCardRequestVo.getSysCompanyId());
        memberInfoModel.setOfflineBrandCode(offlineBrandCode);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.MALL.getCode());
        List<String> list = new ArrayList<>();
        // Here the mall channel comes first and the offline channel second, with mall as the
        // open-card channel.
        Collections.addAll(list, new String[]{OpenCardChannelEnum.MALL.getCode().toString(),OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString()});
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);

        // Starts as not bound, marked for first landing, with its last search-index time set to
        // now.
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        memberInfoModel.setLastEsTime(new Date());
        // The request's phone area code is kept as areaCode, later sent offline and returned as
        // phoneAreaCode.
        memberInfoModel.setAreaCode(mallOpenCardRequestVo.getPhoneAreaCode());
        return memberInfoModel;
    }

    /**
     * 设置推广渠道
     *
     * @param mallOpenCardBO
     * @param memberInfoModel
     */
    private void setWxGeneralizeChannel(MallOpenCardBo mallOpenCardBO, MemberInfoModel memberInfoModel) {
        // Source 1 means the store and guide came from a trace: guide QR code when both ids are
        // set, store QR code otherwise. Source 0 or no source gives the no-channel value.
        if (mallOpenCardBO != null && mallOpenCardBO.getSource() == 1) {
            if (mallOpenCardBO.getStoreId() != null && mallOpenCardBO.getGuideId() != null) {
                memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.GUIDE_QR_CODE.getCode());
            } else {
                memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.STORE_QR_CODE.getCode());
            }
        } else {
            memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        }
    }

    /**
     * 线下注册
     *
     * @param memberInfoModel
     */
    private MemberOpenCardResponseVO registerToOffline(MemberInfoModel memberInfoModel) {
        // Builds the offline open-card request from the assembled model and returns the offline
        // response data. A thrown exception, a null result or a non-success code each become a
        // QuatatecMembersException, so no local insert follows a failed registration.
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        // Gender text is remapped for the offline side: 1 becomes 0, 2 becomes 1, any other
        // non-blank value becomes 2; a blank gender leaves it unset.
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
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());
        memberOpenCardRequestVO.setPhoneAreaCode(memberInfoModel.getAreaCode());
        Result<MemberOpenCardResponseVO> result = null;
        try {
            result = connectorInterfaceTransform.getOfflineRegisterResult(memberOpenCardRequestVO);
        } catch (Exception e) {
            log.info("connectorInterfaceTransform.getOfflineRegisterResult",e);
            throw new QuatatecMembersException("连接器异常:connectorServiceFeign.opencard");
        }
        log.info("调用线下注册接口参数1:{}，返回结果:{}", JacksonUtil.bean2Json(memberOpenCardRequestVO), JacksonUtil.bean2Json(result));
        if (result == null) {
            throw new QuatatecMembersException("连接器异常:线下注册接口失败");
        }
        if (result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            throw new QuatatecMembersException("连接器异常:调用线下注册接口失败," + result.getMessage());
        }
        return result.getData();
    }

    /**
     * 线上注册后的处理
     *
     * @param memberOpenCardResponseVO
     * @param memberInfoModel
     */
    private void onlineAfterRegister(MemberOpenCardResponseVO memberOpenCardResponseVO, MemberInfoModel memberInfoModel) {
        // Overwrites the model with what the offline system assigned, including erpId, card
        // numbers, name, integral and address, then sets open, bind, create and modify times to
        // one shared now before inserting.
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberOpenCardResponseVO.getName());
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberOpenCardResponseVO.getEffectiveTime(), "yyyyMMdd"));
        memberInfoModel.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        memberInfoModel.setCity(memberOpenCardResponseVO.getCity());
        memberInfoModel.setProvince(memberOpenCardResponseVO.getProvince());
        memberInfoModel.setCounty(memberOpenCardResponseVO.getCounty());
        Date date = new Date();
        memberInfoModel.setBindCardTime(date);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);

        //执行数据插入
        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);
        // Duplicate keys and an affected count below 1 both throw, the first reported as a
        // duplicate erpId.
        int result;
        try {
            result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        } catch (DuplicateKeyException de) {
            log.error("DuplicateKeyException", de);
            throw new QuatatecMembersException("crm异常:写入会员失败,erpId重复");
        }
        if (result < 1) {
            throw new QuatatecMembersException("crm异常:写入会员失败");
        }
    }

    private TraceRecordPOAdvised getTraceRecordPoAdvised(TraceRecordPO traceRecordPo) {
        // Always returns a non-null object; when traceIsNull rejects the trace its sourceWay stays
        // unset, which the caller reads as no trace.
        TraceRecordPOAdvised traceRecordPoAdvised = new TraceRecordPOAdvised();
        if(!traceIsNull(traceRecordPo)){
            JSONObject obj = JSON.parseObject(traceRecordPo.getTraceValue());
            // String.valueOf turns a missing source_way into the text null, which is not blank but
            // matches neither accepted source way.
            String sourceWay = String.valueOf(obj.get("source_way"));
            Object storeId = obj.get("storeId");
            Object guideId = obj.get("guideId");
            //1）门店是否存在，不存在则置空
            if(traceRecordPo!=null && storeId!=null && traceRecordPo.getBrandId()!=null){
                // A trace store survives only if the cache holds it for the trace's brand and its
                // status is not 0; otherwise it is cleared. Ids are parsed from trimmed text, so a
                // non-numeric id throws NumberFormatException out of openCard.
                StoreCacheDto  storeCacheDto = iRedisCacheService.getOnlineStore(traceRecordPo.getBrandId(), Long.parseLong(storeId.toString().trim()));
                if(storeCacheDto==null || storeCacheDto.getStatus()==0){
                    log.info("mall trace信息中店铺已关店");
                    storeId = null;
                }
            }
            //2) 导购是否存在,不存在则置空
            if(traceRecordPo!=null && guideId!=null && traceRecordPo.getSysCompanyId()!=null){
                // Same check for the guide against the staff cache by company; a missing or
                // status-0 guide is cleared.
                StaffCacheDto  staffCacheDto = iRedisCacheService.getOnlineStaff(traceRecordPo.getSysCompanyId(), Long.parseLong(guideId.toString().trim()));
                if(staffCacheDto==null || staffCacheDto.getStatus()==0) {
                    log.info("mall trace信息中导购已离职");
                    guideId = null;
                }
            }
            traceRecordPoAdvised.setTraceRecordPO(traceRecordPo);
            traceRecordPoAdvised.setSourceWay(sourceWay);
            // Example: a trace value with source_way scanqrcode, storeId " 12 " and guideId 34,
            // both active, gives sourceWay scanqrcode, store 12 and guide 34.
            traceRecordPoAdvised.setStoreId(storeId != null? Long.valueOf(Long.parseLong(storeId.toString().trim())) :null);
            traceRecordPoAdvised.setGuideId(guideId != null? Long.valueOf(Long.parseLong(guideId.toString().trim())) :null);
            log.info("traceRecordPoAdvised:{}",JacksonUtil.bean2Json(traceRecordPoAdvised));
        }
        log.info("traceRecordPOAdvised",JacksonUtil.bean2Json(traceRecordPoAdvised));
        return traceRecordPoAdvised;
    }

    /**
     * 根据unionId，sysCompanyId，brandId获取渠道值
     *
     * @param unionId
     * @param sysCompanyId
     * @param brandId
     * @return
     */
    private TraceRecordPO getSceneInstance(String unionId, Long sysCompanyId, Long brandId) {
        // Queries the trace record by union id, company and brand. A null response gives an empty
        // record and an exception gives null; traceIsNull treats both as no trace.
        TraceRecordVo traceRecordVo = new TraceRecordVo();
        traceRecordVo.setUnionId(unionId);
        traceRecordVo.setSysCompanyId(sysCompanyId);
        traceRecordVo.setBrandId(brandId);
        ResponseData<TraceRecordPO> data = null;
        try {
            data = coreTraceFeign.selectTraceRecord(traceRecordVo);
            log.info("selectTraceRecord方法返回:{}",JacksonUtil.bean2Json(data));
            if (data == null) {
                log.error("调用bizvane-core模块selectTraceRecord方法，data返回空");
                return new TraceRecordPO();
            }
        } catch (Exception e) {
            log.error("调用bizvane-core异常", e);
            return null;
        }
        return data.getData();
    }

    /**
     * @param traceRecordPo
     * @return boolean
     * @Description 判断trace信息是否失效
     * @MethodName traceIsNull
     **/
    private boolean traceIsNull(TraceRecordPO traceRecordPo) {
        // A trace counts as absent when it is missing, when its id is null or 0, or when its value
        // is blank.
        if (null == traceRecordPo || null == traceRecordPo.getTraceId() || 0L == traceRecordPo.getTraceId() || StringUtils.isBlank(traceRecordPo.getTraceValue())) {
            return true;
        }
        return false;
    }



    /**
     * Looks up the offline store code and, when a guide is set, the guide's staff code, writes
     * both onto storeAndGuideBo for the caller to save locally, and sends them to the offline
     * system with the member's offline card number, brand and erpId. A thrown exception, null
     * result or non-success code raises a QuatatecMembersException, so callers never save a store
     * change the offline side did not accept.
     */
    public void updateOfflineServiceStoreAndGuide(MemberInfoModel memberInfoModel, StoreAndGuideBo storeAndGuideBo){
        //获取线下code
        String offlineStoreCode = storeServiceRpc.getStoreCodeById(storeAndGuideBo.getServiceStoreId()).getData();
        // A null guide id sends a null guide code.
        String offlineGuideCode = storeAndGuideBo.getServiceGuideId() != null ? staffServiceRpc.getStaffById(storeAndGuideBo.getServiceGuideId()).getData().getStaffCode() : null;
        storeAndGuideBo.setServiceStoreCode(offlineStoreCode);
        storeAndGuideBo.setServiceGuideCode(offlineGuideCode);
        log.info("查询会员信息成功,erpid:{}", memberInfoModel.getErpId());
        //通知线下，修改业务归属门店导购
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        memberInfoUpdateRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberInfoUpdateRequestVO.setErpId(memberInfoModel.getErpId());
        memberInfoUpdateRequestVO.setServiceStoreCode(offlineStoreCode);
        memberInfoUpdateRequestVO.setServiceGuideCode(offlineGuideCode);
        log.info("updateUseInfo param:{}", JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
        Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult;
        try {
            memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
        } catch (Exception e) {
            throw new QuatatecMembersException("连接器异常:updateUseInfo");
        }
        // Offline failures all map to the same connector message.
        if (memberInfoUpdateResponseVoResult == null || memberInfoUpdateResponseVoResult.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            throw new QuatatecMembersException("连接器异常:updateUseInfo");
        }
        log.info("erpid:{}会员线下修改服务门店导购结果:{}", memberInfoModel.getErpId(), memberInfoUpdateResponseVoResult.getMessage());
    }

    /**
     * 新增会员集团卡
     * @param memberInfoModel
     * @param masterBrandPo
     */
    private void insertMemberGroup(MemberInfoModel memberInfoModel, SysBrandPo masterBrandPo) {
        // With a master brand, turns the given model into a group-card row and inserts it: id
        // cleared, offline channel only, master brand id and code, a new member code and no bind
        // time, with the other fields kept from the brand record. The model changes in place,
        // which is why callers build their response first. Without a master brand nothing happens.
        if (masterBrandPo!=null){
            memberInfoModel.setMbrMemberId(null);
            memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
            memberInfoModel.setAllChannelIds(String.valueOf(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode()));
            memberInfoModel.setBrandId(masterBrandPo.getSysBrandId());
            memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
            memberInfoModel.setOfflineBrandCode(masterBrandPo.getBrandCode());
            memberInfoModel.setBindCardTime(null);
            log.info("插入到会员表中集团卡的信息：memberInfoModel:{}", memberInfoModel);
            int resultGroup;
            try {
                resultGroup = memberInfoMapper.insertMemberInfo(memberInfoModel);
            } catch (DuplicateKeyException de) {
                log.error("DuplicateKeyException", de);
                throw new QuatatecMembersException("crm异常:写入会员表集团卡失败,erpId重复");
            }
            if (resultGroup < 1) {
                throw new QuatatecMembersException("crm异常:写入会员表集团卡失败");
            }
        }
    }

    /**
     * 会员集团卡更新
     * @param mallOpenCardRequestVo
     * @param memberInfoModel
     * @param masterBrandPo
     * @param updateModelInfoFormer
     */
    private void updateMemberInfoGroup(MallOpenCardRequestVo mallOpenCardRequestVo, MemberInfoModel memberInfoModel, SysBrandPo masterBrandPo, MemberInfoModel updateModelInfoFormer) {
        // For an existing member when a master brand exists, reads all company records with the
        // phone. When that list is non-empty, an update for the request brand is always issued,
        // and one for the master brand too when the earliest-opened non-master record belongs to a
        // different brand. Each update carries the company, the member's erpId and the channel
        // list set earlier, which is unset when the mall was already listed.
        if (masterBrandPo != null) {
            List<MemberInfoModel> masterMemberList = searchMemberInfoList(memberInfoModel.getSysCompanyId(), mallOpenCardRequestVo.getPhone());
            if (!CollectionUtils.isEmpty(masterMemberList)) {
                // Master-brand rows are dropped by comparing brand ids as int values; the rest are
                // sorted oldest open-card time first.
                List<MemberInfoModel> sortedMember = masterMemberList.stream().filter(model -> model.getBrandId().intValue() != masterBrandPo.getSysBrandId().intValue()).sorted((x, y) -> x.getOpenCardTime().compareTo(y.getOpenCardTime())).collect(Collectors.toList());
                MemberInfoModel earlyMember = sortedMember.isEmpty() ? null : sortedMember.get(0);
                MemberInfoModel updateModel = new MemberInfoModel();
                updateModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                updateModel.setErpId(memberInfoModel.getErpId());
                updateModel.setAllChannelIds(updateModelInfoFormer.getAllChannelIds());
                updateModel.setMemberCode(null);
                // Example: brand A opened first and brand B later, request for brand B, so the
                // earliest is A and the master brand rows are updated as well as brand B's.
                if (earlyMember != null && !mallOpenCardRequestVo.getBrandId().equals(earlyMember.getBrandId())) {
                    updateModel.setBrandId(masterBrandPo.getSysBrandId());
                    memberInfoMapper.updateMembersWithNullAssignField(updateModel,new HashMap<>());
                }
                updateModel.setBrandId(mallOpenCardRequestVo.getBrandId());
                memberInfoMapper.updateMembersWithNullAssignField(updateModel,new HashMap<>());
            }
        }
    }

    /**
     * 会员集团卡处理
     * @param mallOpenCardRequestVo
     * @param masterBrandPo
     * @param mallOpenCardBO
     * @param membersSysModel
     * @return
     */
    private MallOpenCardResponseVo insertOpenCardModelGroup(MallOpenCardRequestVo mallOpenCardRequestVo, SysBrandPo masterBrandPo, MallOpenCardBo mallOpenCardBO, MembersSysModel membersSysModel) {
        // Returns null unless a master brand exists and the phone already has a record under
        // another, non-master brand of the company. Then a new record for the request brand is
        // built from the most recently opened of those records, inserted as already bound with the
        // bind-card scene, and returned as the response.
        MallOpenCardResponseVo mallOpenCardResponseVo = null;
        if (masterBrandPo != null) {
            List<MemberInfoModel> masterMemberList = searchMemberInfoList(mallOpenCardRequestVo.getSysCompanyId(), mallOpenCardRequestVo.getPhone());
            if (!CollectionUtils.isEmpty(masterMemberList)) {
                // Same filter as in updateMemberInfoGroup: master-brand rows dropped, the rest
                // ordered oldest open-card time first, so the last element is the newest.
                List<MemberInfoModel> sortedMember = masterMemberList.stream().filter(model -> model.getBrandId().intValue() != masterBrandPo.getSysBrandId().intValue()).sorted((x, y) -> x.getOpenCardTime().compareTo(y.getOpenCardTime())).collect(Collectors.toList());
                if (sortedMember.isEmpty()) {
                    return mallOpenCardResponseVo;
                }
                MemberInfoModel earlyMember = sortedMember.get(0);
                // Example: brand A opened first and brand B later, request for brand C, so
                // laterMember is B and C's new record copies B's card number, erpId, personal data
                // and integral and balance fields.
                MemberInfoModel laterMember = sortedMember.get(sortedMember.size() - 1);
                log.info("earlyMember:{}", JacksonUtil.bean2Json(earlyMember));
                log.info("laterMember:{}", JacksonUtil.bean2Json(laterMember));
                Date date = new Date();
                MemberInfoModel member = new MemberInfoModel();
                member.setSysCompanyId(mallOpenCardRequestVo.getSysCompanyId());
                member.setBrandId(mallOpenCardRequestVo.getBrandId());
                // A new member code keeps this row distinct, while erpId and card numbers are
                // shared with the copied record.
                member.setMemberCode(UUIDUtil.getUuid16());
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
                MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(laterMember.getLevelId());
                // The level is translated through the copied level's offline code into this
                // brand's level id; a missing level or no match leaves it null.
                member.setLevelId(levelModel != null ? memberLevelMapper.queryLevelIdByOfflineCode(levelModel.getOfflineLevelCode(), mallOpenCardRequestVo.getBrandId()) : null);
                member.setFirstLandingCheck(laterMember.getFirstLandingCheck());
                member.setOfflineCompanyCode(laterMember.getOfflineCompanyCode());
                member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(mallOpenCardRequestVo.getBrandId()));
                member.setOfflineDealerAttributionCode(laterMember.getOfflineDealerAttributionCode());
                member.setCountIntegral(laterMember.getCountIntegral());
                member.setAddUpIntegral(laterMember.getAddUpIntegral());
                member.setOfflineUpdateDate(laterMember.getOfflineUpdateDate());
                member.setPastDueIntegral(laterMember.getPastDueIntegral());
                member.setConsumeIntegral(laterMember.getConsumeIntegral());
                member.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());
                member.setOfflineUpdateIntegralDate(laterMember.getOfflineUpdateIntegralDate());
                member.setWxGeneralizeChannel(null);
                member.setChannel(laterMember.getChannel());
                member.setBalance(laterMember.getBalance());
                member.setBabyBirthday(laterMember.getBabyBirthday());
                member.setBabyBirthdayMd(laterMember.getBabyBirthdayMd());
                member.setPetCard(laterMember.getPetCard());
                member.setOfflineUpdateBalanceDate(laterMember.getOfflineUpdateBalanceDate());
                member.setRegisterType(laterMember.getRegisterType());
                member.setEmailStatus(laterMember.getEmailStatus());
                // Marked as already bound, with open and bind time set to now.
                member.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
                member.setMemberSysId(laterMember.getMemberSysId());
                member.setOpenCardTime(date);
                member.setBindCardTime(date);
                member.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                // Channels are offline then mall, with offline as the open-card channel.
                member.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode()+","+OpenCardChannelEnum.MALL.getCode());
                // Store and guide come from the mall source if present, else from the system
                // defaults; their offline codes are looked up and stay unset when a lookup returns
                // no data.
                if (mallOpenCardBO != null) {
                    member.setServiceStoreId(mallOpenCardBO.getStoreId());
                    member.setServiceGuideId(mallOpenCardBO.getGuideId());
                    member.setOpenCardStoreId(mallOpenCardBO.getStoreId());
                    member.setOpenCardGuideId(mallOpenCardBO.getGuideId());
                    if (mallOpenCardBO.getGuideId() != null) {
                        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(mallOpenCardBO.getGuideId());
                        if (sysStaffPoResponseData != null && sysStaffPoResponseData.getData() != null) {
                            SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
                            member.setOpenCardGuideCode(sysStaffPo.getStaffCode());
                            member.setServiceGuideCode(sysStaffPo.getStaffCode());
                        }
                    }
                    if (mallOpenCardBO.getStoreId() != null) {
                        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(mallOpenCardBO.getStoreId());
                        if (sysStorePoResponseData != null && sysStorePoResponseData.getData() != null) {
                            SysStorePo sysStorePo = sysStorePoResponseData.getData();
                            member.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
                            member.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
                        }
                    }
                } else {
                    member.setServiceGuideId(membersSysModel.getOpenCardGuideId());
                    member.setServiceStoreId(membersSysModel.getOpenCardStoreId());
                    member.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
                    member.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
                    if (membersSysModel.getOpenCardGuideId() != null) {
                        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(membersSysModel.getOpenCardGuideId());
                        if (sysStaffPoResponseData != null && sysStaffPoResponseData.getData() != null) {
                            SysStaffPo sysStaffPo = sysStaffPoResponseData.getData();
                            member.setOpenCardGuideCode(sysStaffPo.getStaffCode());
                            member.setServiceGuideCode(sysStaffPo.getStaffCode());
                        }
                    }
                    if (membersSysModel.getOpenCardStoreId() != null) {
                        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(membersSysModel.getOpenCardStoreId());
                        if (sysStorePoResponseData != null && sysStorePoResponseData.getData() != null) {
                            SysStorePo sysStorePo = sysStorePoResponseData.getData();
                            member.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
                            member.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
                        }
                    }
                }
                member.setRemark(laterMember.getRemark());
                member.setCardUseStatus(laterMember.getCardUseStatus());
                member.setValid(1);
                member.setCreateDate(date);
                member.setModifiedDate(date);
                try {
                    // Uses insertSelective rather than insertMemberInfo; a duplicate key becomes a
                    // retry-later message.
                    memberInfoMapper.insertSelective(member);
                } catch (DuplicateKeyException de) {
                    throw new QuatatecMembersException("唯一标识重复，请稍后重试");
                }
                mallOpenCardResponseVo = jointResponse(member);
            }
        }
        return mallOpenCardResponseVo;
    }

    /**
     * 根据企业id和手机号查询会员列表
     * @param sysCompanyId
     * @param phone
     * @return
     */
    protected List<MemberInfoModel> searchMemberInfoList(Long sysCompanyId, String phone) {
        // Probe with only company and phone set and no brand; callers filter out master-brand rows
        // themselves.
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setPhone(phone);
        return memberInfoMapper.queryMembersList(searchMember);
    }
}
