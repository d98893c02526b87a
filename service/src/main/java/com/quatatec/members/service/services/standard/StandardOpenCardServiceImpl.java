/*
 * Opens member cards for a company and brand, and also updates a member's store and guide data and
 * records the channel source of a member. openCard first resolves the brand over RPC and returns
 * any member already found by erpId or by phone. If none is found, it either copies a member from
 * another brand of the same company (memberExistsOnSysCompany) or builds and inserts a new one
 * (fillMemberInfo). It then records the channel source, may trigger the master card service, binds
 * a universal channel and sends a message queue event. standardUpdateMemberInfo finds the member
 * the same way and then reconciles the union id channel record with the member's service store and
 * guide. Brand, store, staff and channel source data come from remote services, and member, level
 * and binding rows come from the mapper fields.
 */
package com.quatatec.members.service.services.standard;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysChannelSourceBO;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysChannelSourceServiceRpc;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.enums.UniversalBindChannelEnum;
import com.quatatec.members.facade.enums.UniversalChannelTypeMappingEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.po.MbrChannelSourceRecordPO;
import com.quatatec.members.facade.models.po.MbrChannelSourceRecordPOExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.StandardOpenCardRequestVo;
import com.quatatec.members.facade.vo.StandardOpenCardResponseVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberThirdBindChannelRequestVo;
import com.quatatec.members.service.mappers.MbrChannelSourceRecordPOMapper;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.MasterCardDelegate;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.services.card.OpenOrBindCardCommonMQServiceImpl;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.MemberPropertyUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 开卡标准化接口
 */
@Service
public class StandardOpenCardServiceImpl implements StandardOpenCardService {

    private static final Logger log = LoggerFactory.getLogger(StandardOpenCardServiceImpl.class);
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MemberSysMapper memberSysMapper;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    @Autowired
    private MasterCardDelegate masterCardDelegate;
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;
    @Lazy
    @Autowired
    private MemberInfoService memberInfoService;
    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;
    @Autowired
    private MemberPropertyUtil memberPropertyUtil;
    /**
     * Used only at the end of a fresh card opening, to publish the new member as a message; a
     * failure there is logged and does not fail the opening.
     */
    @Autowired
    private OpenOrBindCardCommonMQServiceImpl openOrBindCardCommonMQService;
    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;
    /**
     * Resolves a source code to its channel source configuration; saveChannelSourceRecord records
     * nothing when this returns no data.
     */
    @Autowired
    private SysChannelSourceServiceRpc sysChannelSourceServiceRpc;
    /**
     * Holds one row per member and source code; saveChannelSourceRecord reads it to skip
     * duplicates before inserting.
     */
    @Autowired
    private MbrChannelSourceRecordPOMapper mbrChannelSourceRecordPOMapper;

    /**
     * Returns code 100 with the existing member when one is found, a failed response on a missing
     * brand, member system or invalid custom field, and success with memberCode, cardNo and phone
     * after copying or creating a member. Any exception thrown on the way is caught at the end and
     * turned into a failed response carrying its message. openCard itself declares no transaction,
     * so rows inserted before a later exception stay in place.
     */
    @Override
    public ResponseData<StandardOpenCardResponseVo> openCard(StandardOpenCardRequestVo standardOpenCardRequestVo){
        try {
            log.info("enter StandardOpenCardServiceImpl openCard param:{}", JacksonUtil.bean2Json(standardOpenCardRequestVo));
            //判断品牌
            SysBrandPo sysBrandPo = querySysBrandPo(standardOpenCardRequestVo.getSysCompanyId(), standardOpenCardRequestVo.getBrandCode());
            // Without a brand nothing else can be resolved, because every lookup below is keyed by
            // the brand id.
            if (sysBrandPo == null) {
                return ResponseUtil.getFailedData(null, "中台查询品牌出错");
            }
            log.info("中台查询品牌信息:{}", JacksonUtil.bean2Json(sysBrandPo));
            //判断接口中会员是否在品牌内存在
            MemberInfoModel memberInfoModel = queryMemberInfo(standardOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), null, standardOpenCardRequestVo.getErpId());
            // The first duplicate check uses brand and erpId only, with the phone passed as null,
            // so a member in this brand with the same erpId is returned even if its phone differs.
            if (memberInfoModel != null) {
                return getStandardOpenCardResponseVoResponseData(memberInfoModel);
            } else {
                //判断接口中会员是否在集团内存在
                List<MemberInfoModel> memberInfoModelList = searchMemberInfoList(standardOpenCardRequestVo.getSysCompanyId(), null, standardOpenCardRequestVo.getPhone());
                // The phone search spans the whole company, with erpId null. It matches members of
                // any brand, which the filter below narrows to the requested brand.
                if (!Collections.isEmpty(memberInfoModelList)) {
                    // Brand ids are compared with equals, so a boxed Long compare on value; a
                    // member with a null brand id would throw here and end up in the outer catch.
                    Optional<MemberInfoModel> optional = memberInfoModelList.stream().filter(member -> member.getBrandId().equals(sysBrandPo.getSysBrandId())).findAny();
                    if (optional.isPresent()) {
                        return getStandardOpenCardResponseVoResponseData(optional.get());
                    } else {
                        // The request is changed in place: its erpId becomes that of the first
                        // phone match, so the copy step and fillMemberInfo further down use the
                        // company's existing erpId instead of the one the caller sent.
                        standardOpenCardRequestVo.setErpId(memberInfoModelList.get(0).getErpId());
                        // A second brand-and-erpId check with the adopted erpId; if it also finds
                        // nothing, the flow goes on with the adopted erpId.
                        MemberInfoModel newMember = queryMemberInfo(standardOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), null, standardOpenCardRequestVo.getErpId());
                        if (newMember != null) {
                            return getStandardOpenCardResponseVoResponseData(newMember);
                        }
                    }
                }
            }

            //会员体系校验
            MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(sysBrandPo.getSysBrandId());
            // Every later default (new member level, default store, default guide, member system
            // id) is read from this row, so the opening stops when the brand has none.
            if (membersSysModel == null) {
                log.error("会员卡体系未定义,{}", sysBrandPo.getSysBrandId());
                return ResponseUtil.getFailedData(null, "会员卡体系未定义");
            }
            SysStorePo openApiStore = null;
            // An unknown store code is only logged here; openApiStore stays null and the default
            // store of the member system is used further down, unlike setMemberStore, which
            // throws.
            if (StringUtils.isNotBlank(standardOpenCardRequestVo.getStoreCode())) {
                openApiStore = querySysStoreInfo(sysBrandPo.getSysCompanyId(), standardOpenCardRequestVo.getStoreCode());
                if (openApiStore == null) {
                    log.error("无效的店铺:{}", JacksonUtil.bean2Json(standardOpenCardRequestVo));
                }
            }
            MbrLevelModel openApiLevelModel = null;
            // An unknown level code is likewise only logged; the level then falls back to the
            // member system's new-member level before a fresh member is built.
            if (StringUtils.isNotBlank(standardOpenCardRequestVo.getLevelCode())) {
                openApiLevelModel = queryLevelInfo(standardOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), standardOpenCardRequestVo.getLevelCode());
                if (openApiLevelModel == null) {
                    log.error("无效的会员等级:{}", JacksonUtil.bean2Json(standardOpenCardRequestVo));
                }
            }
            // A null master brand makes memberExistsOnSysCompany return null at once, so companies
            // without a master brand always get a freshly built member.
            SysBrandPo masterBrandPo = mbrCorpAttributeDelegate.findMasterBrand(sysBrandPo.getSysCompanyId());
            // Copies an existing member of another brand of the company, found by erpId, into this
            // brand and inserts it; null means no such member exists and the flow builds a new
            // one.
            MemberInfoModel member = memberExistsOnSysCompany(standardOpenCardRequestVo, sysBrandPo, membersSysModel, masterBrandPo, openApiStore, openApiLevelModel);
            // The copied member is already inserted, so this branch only adds the master card
            // call, the channel source record and the response; it skips custom fields, channel
            // binding and the queue message.
            if (member != null) {
                //如果请求标记为主卡，则触发主卡服务
                invokeMasterCard(standardOpenCardRequestVo, sysBrandPo, member);
                //保存会员来源
                log.info("20231201新渠道来源");
                // Record type 1 marks a member copied from another brand; the fresh-member path
                // below passes 0.
                saveChannelSourceRecord(new ChannelSourceRecordRequest(
                        sysBrandPo.getSysCompanyId(),
                        sysBrandPo.getSysBrandId(),
                        member.getMemberCode(),
                        standardOpenCardRequestVo.getSourceCode(),
                        1,
                        new Date()
                ));
                StandardOpenCardResponseVo standardOpenCardResponseVo = new StandardOpenCardResponseVo();
                standardOpenCardResponseVo.setMemberCode(member.getMemberCode());
                standardOpenCardResponseVo.setCardNo(member.getCardNo());
                standardOpenCardResponseVo.setPhone(member.getPhone());
                return ResponseUtil.getSuccessData(standardOpenCardResponseVo, "成功");
            }
            //开始开卡
            if (openApiLevelModel == null) {
                // The level fallback runs only on the fresh-member path; the copy path sets its
                // level from the copied member instead.
                log.info("会员开卡使用默认的会员等级:{}", membersSysModel.getNewLevelId());
                openApiLevelModel = queryLevelInfo(membersSysModel.getNewLevelId());
            }
            // storeTure stays true only when a store was resolved from the request's store code.
            // With the default store it turns false, and fillMemberInfo then also fills in the
            // default guide.
            boolean storeTure = true;
            if (openApiStore == null) {
                log.info("接口中门店code为空,取默认店铺:{}", JacksonUtil.bean2Json(membersSysModel));
                openApiStore = querySysStoreInfo(membersSysModel.getOpenCardStoreId());
                storeTure = false;
            }
            // Returns null when the member system has no default guide or when the staff lookup
            // fails; fillMemberInfo then leaves the guide ids and codes null.
            SysStaffPo sysStaffPo = setMemberGuide(membersSysModel);

            //填充会员基础信息
            MemberInfoModel jointMemberInfo = fillMemberInfo(standardOpenCardRequestVo, sysBrandPo, openApiStore, openApiLevelModel, membersSysModel, sysStaffPo, storeTure);

            //校验自定义字段
            ResponseData responseData = memberPropertyUtil.checkExtendProperty(standardOpenCardRequestVo.getExtendPropertySingleVOList(),jointMemberInfo);
            // The custom fields are validated before the insert below, so a failed check returns
            // without writing a member row.
            if (SysResponseEnum.FAILED.getCode()==responseData.getCode()){
                return responseData;
            }
            // The member row is inserted first because the channel source record, custom
            // properties, master card call and channel binding all refer to its memberCode.
            memberInfoMapper.insertSelective(jointMemberInfo);

            log.info("20231201新渠道来源");
            // Record type 0 marks a member created fresh by this call.
            saveChannelSourceRecord(new ChannelSourceRecordRequest(
                    sysBrandPo.getSysCompanyId(),
                    sysBrandPo.getSysBrandId(),
                    jointMemberInfo.getMemberCode(),
                    standardOpenCardRequestVo.getSourceCode(),
                    0,
                    new Date()
            ));
            //处理自定义字段
            memberPropertyUtil.memberProperty(standardOpenCardRequestVo.getExtendPropertySingleVOList(),jointMemberInfo,true,false);
            log.info("会员仅上线开卡自定义字段结束。。。。。。");
            //如果请求标记为主卡，则触发主卡服务
            invokeMasterCard(standardOpenCardRequestVo, sysBrandPo, jointMemberInfo);

            //UR开卡-通用绑卡渠道
            try{
                // The branch follows the open channel that setOpenCardChannel derived from
                // registerType. Type 2 binds the official website channel type, type 3 the mall
                // channel type, and any type other than 1 to 5 and 7 binds the other channel type.
                // Types 1, 4, 5 and 7, or a null registerType that leaves the channel unset, bind
                // nothing. A binding is inserted only when no valid one of that type exists yet
                // for the member.
                if(OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode().equals(jointMemberInfo.getOpenCardChannelId())){
                    if( null==queryMbrUniversalBindChannel(jointMemberInfo,UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType())){
                        bindChannel(jointMemberInfo, Boolean.TRUE,null,UniversalBindChannelEnum.BIND_CHANNEL,UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType());
                    }
                }else if(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().equals(jointMemberInfo.getOpenCardChannelId())){
                    if( null==queryMbrUniversalBindChannel(jointMemberInfo,UniversalChannelTypeMappingEnum.WEIMOB_CHANNEL.getChannelType())){
                        bindChannel(jointMemberInfo, Boolean.TRUE,null,UniversalBindChannelEnum.BIND_CHANNEL,UniversalChannelTypeMappingEnum.WEIMOB_CHANNEL.getChannelType());
                    }
                }else if(OpenCardChannelEnum.OTHER_CHANNEL.getCode().equals(jointMemberInfo.getOpenCardChannelId())){
                    if( null==queryMbrUniversalBindChannel(jointMemberInfo,UniversalChannelTypeMappingEnum.OTHER_CHANNEL.getChannelType())){
                        bindChannel(jointMemberInfo, Boolean.TRUE,null,UniversalBindChannelEnum.BIND_CHANNEL,UniversalChannelTypeMappingEnum.OTHER_CHANNEL.getChannelType());
                    }
                }
            }catch (Exception e){
                // A binding failure is logged and swallowed, so the card is still reported as
                // opened.
                log.error("UR开卡-通用绑卡渠道异常:{}",ExceptionUtils.getStackTrace(e));
            }

            //361 纯线上发送会员开卡开启活动消息
            try {
                // The message is sent after all inserts, and its failure is also only logged.
                openOrBindCardCommonMQService.sendOpenCard2MQMessage(jointMemberInfo);
            } catch (Exception e) {
                log.error("361纯线上发送会员开卡开启活动消息异常:{}", ExceptionUtils.getStackTrace(e));
            }
            // The response carries the cardNo chosen in fillMemberInfo, which is the phone when
            // the request had no card number.
            StandardOpenCardResponseVo standardOpenCardResponseVo = new StandardOpenCardResponseVo();
            standardOpenCardResponseVo.setMemberCode(jointMemberInfo.getMemberCode());
            standardOpenCardResponseVo.setCardNo(jointMemberInfo.getCardNo());
            standardOpenCardResponseVo.setPhone(jointMemberInfo.getPhone());
            return ResponseUtil.getSuccessData(standardOpenCardResponseVo, "成功");
        } catch (Exception e) {
            // This also catches QuatatecMembersException and runtime failures from the RPC and
            // mapper calls, reporting only the exception message.
            return ResponseUtil.getFailedData(null, e.getMessage());
        }
    }

    /**
     * Builds the "member already exists" reply with the literal code 100 rather than a
     * SysResponseEnum code, so callers can tell it apart from a fresh opening.
     */
    private ResponseData<StandardOpenCardResponseVo> getStandardOpenCardResponseVoResponseData(MemberInfoModel memberInfoModel) {
        log.info("openCard memberInfoModel:{}", JacksonUtil.bean2Json(memberInfoModel));
        StandardOpenCardResponseVo standardOpenCardResponseVo = new StandardOpenCardResponseVo();
        standardOpenCardResponseVo.setMemberCode(memberInfoModel.getMemberCode());
        standardOpenCardResponseVo.setCardNo(memberInfoModel.getCardNo());
        standardOpenCardResponseVo.setPhone(memberInfoModel.getPhone());
        ResponseData<StandardOpenCardResponseVo> standardOpenCardResponseVoResponseData = new ResponseData<>();
        standardOpenCardResponseVoResponseData.setCode(100);
        standardOpenCardResponseVoResponseData.setData(standardOpenCardResponseVo);
        standardOpenCardResponseVoResponseData.setMessage("会员已存在");
        return standardOpenCardResponseVoResponseData;
    }

    /**
     * Resolves a level from the request's level code within the brand and falls back to the member
     * system's new-member level when the code is blank or unknown; this is the same rule openCard
     * applies inline.
     */
    private MbrLevelModel setMemberLevel(StandardOpenCardRequestVo standardOpenCardRequestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel) {
        MbrLevelModel mbrLevelModel = null;
        if (StringUtils.isNotBlank(standardOpenCardRequestVo.getLevelCode())) {
            mbrLevelModel = queryLevelInfo(standardOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), standardOpenCardRequestVo.getLevelCode());
            if (mbrLevelModel == null) {
                log.error("无效的会员等级:{}", JacksonUtil.bean2Json(standardOpenCardRequestVo));
            }
        }
        if (mbrLevelModel == null) {
            log.info("会员开卡使用默认的会员等级:{}", membersSysModel.getNewLevelId());
            mbrLevelModel = queryLevelInfo(membersSysModel.getNewLevelId());
        }
        return mbrLevelModel;
    }

    /**
     * Unlike the inline handling in openCard, an unknown store code here throws
     * QuatatecMembersException(-1) instead of falling back. Only a blank code uses the member
     * system's default store.
     */
    private SysStorePo setMemberStore(StandardOpenCardRequestVo standardOpenCardRequestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel) {
        SysStorePo sysStorePo = null;
        if (StringUtils.isNotBlank(standardOpenCardRequestVo.getStoreCode())) {
            sysStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), standardOpenCardRequestVo.getStoreCode());
            if (sysStorePo == null) {
                log.error("无效的店铺:{}", JacksonUtil.bean2Json(standardOpenCardRequestVo));
                // The exception carries code -1 and the message used for the log line above.
                throw new QuatatecMembersException(-1,"无效的店铺");
            }
        } else {
            //取会员体系默认的门店
            log.info("接口中门店code为空,取默认店铺:{}", JacksonUtil.bean2Json(membersSysModel));
            sysStorePo = querySysStoreInfo(membersSysModel.getOpenCardStoreId());
        }
        return sysStorePo;
    }

    /**
     * A null default guide id skips the staff RPC entirely; otherwise the result of
     * querySysStaffInfo is returned as is, which may also be null.
     */
    private SysStaffPo setMemberGuide(MembersSysModel membersSysModel) {
        if (membersSysModel.getOpenCardGuideId() == null) {
            log.info("默认导购id为空:{}", JacksonUtil.bean2Json(membersSysModel));
            return null;
        } else {
            return querySysStaffInfo(membersSysModel.getOpenCardGuideId());
        }
    }

    /**
     * Builds and inserts a member of the requested brand by copying a member that shares the
     * request's erpId in another, non-master brand of the same company. It returns the inserted
     * member, or null when there is no master brand, no member with that erpId, or only a
     * master-brand member.
     */
    private MemberInfoModel memberExistsOnSysCompany(StandardOpenCardRequestVo standardOpenCardRequestVo, SysBrandPo sysBrandPo, MembersSysModel membersSysModel, SysBrandPo masterBrandPo, SysStorePo openApiStore, MbrLevelModel openApiLevelModel) {
        if (masterBrandPo != null) {
            // The search uses the request's erpId, which may already have been replaced by a phone
            // match in openCard, and it covers every brand including the master brand.
            List<MemberInfoModel> masterMemberList = searchMemberInfoList(sysBrandPo.getSysCompanyId(), standardOpenCardRequestVo.getErpId(), null);
            if (!CollectionUtils.isEmpty(masterMemberList)) {
                // Master-brand rows are dropped and the rest sorted by open time, oldest first.
                // Example: erpId matches a master-brand row, a row opened first in brand A and a
                // row opened later in brand B; the sorted list is [A, B]. An entry with a null
                // open time would make compareTo throw.
                List<MemberInfoModel> sortedMember = masterMemberList.stream().filter(model -> model.getBrandId().intValue() != masterBrandPo.getSysBrandId().intValue())
                        .sorted((x, y) -> x.getOpenCardTime().compareTo(y.getOpenCardTime())).collect(Collectors.toList());
                if (sortedMember.isEmpty()) {
                    return null;
                }
                // With one matching row, earlyMember and laterMember are the same row.
                MemberInfoModel earlyMember = sortedMember.get(0);
                // Profile, card, point and balance fields are copied from the most recently opened
                // member, while store and guide fields are copied from the earliest one.
                MemberInfoModel laterMember = sortedMember.get(sortedMember.size() - 1);
                log.info("earlyMember:{}", JacksonUtil.bean2Json(earlyMember));
                log.info("laterMember:{}", JacksonUtil.bean2Json(laterMember));
                Date date = new Date();
                MemberInfoModel member = new MemberInfoModel();
                member.setSysCompanyId(sysBrandPo.getSysCompanyId());
                member.setBrandId(sysBrandPo.getSysBrandId());
                // Each copy gets a new member code of its own, while cardNo, erpId and phone are
                // shared with the source member.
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
                // The month-day key is recomputed from the copied birthday with pattern MMdd
                // instead of being copied.
                member.setBirthdayMd(DateUtil.format(member.getBirthday(), "MMdd"));
                member.setProvince(laterMember.getProvince());
                member.setCity(laterMember.getCity());
                member.setCounty(laterMember.getCounty());
                member.setAddress(laterMember.getAddress());
                member.setHeadPortraits(laterMember.getHeadPortraits());
                member.setBarCode(laterMember.getBarCode());
                member.setEffectiveTime(laterMember.getEffectiveTime());
                member.setOfflineDealerAttributionId(laterMember.getOfflineDealerAttributionId());
                member.setActiveStore(laterMember.getActiveStore());
                member.setFirstLandingCheck(laterMember.getFirstLandingCheck());
                member.setOfflineCompanyCode(laterMember.getOfflineCompanyCode());
                // The offline brand code is looked up for the target brand rather than copied,
                // since the source row belongs to another brand.
                member.setOfflineBrandCode(mbrCorpAttributeDelegate.getOfflineBrandCode(sysBrandPo.getSysBrandId()));
                member.setOfflineDealerAttributionCode(laterMember.getOfflineDealerAttributionCode());
                member.setCountIntegral(laterMember.getCountIntegral());
                member.setAddUpIntegral(laterMember.getAddUpIntegral());
                member.setOfflineUpdateDate(laterMember.getOfflineUpdateDate());
                member.setPastDueIntegral(laterMember.getPastDueIntegral());
                member.setConsumeIntegral(laterMember.getConsumeIntegral());
                member.setFreezeIntegral(laterMember.getFreezeIntegral());
                member.setIntegralExchangeTicketCount(laterMember.getIntegralExchangeTicketCount());
                member.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
                member.setOfflineUpdateIntegralDate(laterMember.getOfflineUpdateIntegralDate());
                // The generalize and channel fields are cleared so nothing of the source brand's
                // acquisition channel carries over.
                member.setWxGeneralizeChannel(null);
                member.setChannel(null);
                member.setBalance(laterMember.getBalance());
                member.setBabyBirthday(laterMember.getBabyBirthday());
                member.setBabyBirthdayMd(laterMember.getBabyBirthdayMd());
                member.setPetCard(laterMember.getPetCard());
                member.setOfflineUpdateBalanceDate(laterMember.getOfflineUpdateBalanceDate());
                member.setRegisterType(laterMember.getRegisterType());
                member.setEmailStatus(laterMember.getEmailStatus());

                // The copy starts as not bound, like a freshly built member, unless the union id
                // branch below also sets a bind time.
                member.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
                member.setMemberSysId(membersSysModel.getMemberSysDefId());
                member.setOpenCardTime(date);
                // A union id and bind time are set only when the request is flagged as master card
                // and carries a non-blank union id.
                if (standardOpenCardRequestVo.getMasterCardFlag() != null && standardOpenCardRequestVo.getMasterCardFlag()
                        && StringUtils.isNotBlank(standardOpenCardRequestVo.getUnionId())) {
                    member.setWxUnionId(standardOpenCardRequestVo.getUnionId());
                    member.setBindCardTime(date);
                }
                member.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
                // The open channel comes from the request's registerType using the mapping for
                // members already present in the company, not from the source member.
                setOpenCardChannelMemberExists(standardOpenCardRequestVo, member);
                // Levels are mapped across brands by offline level code. Example: the source level
                // has offline code L1, so the target gets the level of this brand with code L1, or
                // null when the source level row is missing or this brand has no such code.
                if (laterMember.getLevelId() != null) {
                    MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(laterMember.getLevelId());
                    member.setLevelId(levelModel != null ? memberLevelMapper.queryLevelIdByOfflineCode(levelModel.getOfflineLevelCode(),
                            sysBrandPo.getSysBrandId()) : null);
                }
                // Store and guide ownership stays with the brand where the member first opened a
                // card.
                member.setOpenCardGuideId(earlyMember.getOpenCardGuideId());
                member.setOpenCardStoreId(earlyMember.getOpenCardStoreId());
                member.setServiceStoreId(earlyMember.getServiceStoreId());
                member.setServiceGuideId(earlyMember.getServiceGuideId());
                member.setOpenCardGuideCode(earlyMember.getOpenCardGuideCode());
                member.setOpenCardStoreCode(earlyMember.getOpenCardStoreCode());
                member.setServiceStoreCode(earlyMember.getServiceStoreCode());
                member.setServiceGuideCode(earlyMember.getServiceGuideCode());
                member.setOfflineLevelCode(laterMember.getOfflineLevelCode());
                member.setRemark(laterMember.getRemark());
                member.setCardUseStatus(laterMember.getCardUseStatus());
                // valid comes from the request, not from the source member.
                member.setValid(standardOpenCardRequestVo.getValid());
                member.setCreateDate(date);
                member.setModifiedDate(date);
                // This insert happens inside the lookup, so by the time openCard sees a non-null
                // member the row already exists.
                memberInfoMapper.insertSelective(member);

                // When the company's master brand also holds a member with this erpId, the new
                // copy is linked to it asynchronously; without such a member no link is made.
                Optional<MemberInfoModel> masterMemberOptional = masterMemberList.stream().filter(model -> model.getBrandId().intValue() == masterBrandPo.getSysBrandId().intValue()).findAny();
                if (masterMemberOptional.isPresent()) {
                    asyncEsAndDbSaveService.asyncUpdateMemberRelative(masterMemberOptional.get(), member);
                }
                return member;
            }
        }
        return null;
    }

    /**
     * Builds the full push model from the given member and hands it to the master card delegate,
     * only when the request's master card flag is true.
     */
    private void invokeMasterCard(StandardOpenCardRequestVo standardOpenCardRequestVo, SysBrandPo sysBrandPo, MemberInfoModel memberInfoModel) {
        // The master brand is looked up on every call, even when the flag is false; it is sent as
        // masterBrandId, or null if the company has none.
        SysBrandPo masterBrandPo = mbrCorpAttributeDelegate.findMasterBrand(sysBrandPo.getSysCompanyId());
        // Boolean.TRUE.equals treats a null flag as false, so omitting the flag never triggers the
        // master card service.
        if (Boolean.TRUE.equals(standardOpenCardRequestVo.getMasterCardFlag())) {
            PushMbrModel pushMbrModel = PushMbrModel.builder().sysCompanyId(memberInfoModel.getSysCompanyId())
                    .brandId(memberInfoModel.getBrandId()).memberCode(memberInfoModel.getMemberCode())
                    .openId(memberInfoModel.getWxOpenId()).address(memberInfoModel.getAddress())
                    .erpId(memberInfoModel.getErpId()).name(memberInfoModel.getName())
                    .gender(memberInfoModel.getGender()).phone(memberInfoModel.getPhone())
                    .email(memberInfoModel.getEmail()).idCard(memberInfoModel.getIdCard())
                    .birthday(memberInfoModel.getBirthday()).birthdayMd(memberInfoModel.getBirthdayMd())
                    .province(memberInfoModel.getProvince()).city(memberInfoModel.getCity())
                    .county(memberInfoModel.getCounty()).address(memberInfoModel.getAddress())
                    .headPortraits(memberInfoModel.getHeadPortraits()).barCode(memberInfoModel.getBarCode())
                    .cardStatus(memberInfoModel.getCardStatus()).cardUseStatus(memberInfoModel.getCardUseStatus())
                    .valid(memberInfoModel.getValid()).openCardTime(memberInfoModel.getOpenCardTime())
                    .bindCardTime(memberInfoModel.getBindCardTime()).inviteRegisterTime(DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtil.ymd))
                    .effectiveTime(memberInfoModel.getEffectiveTime()).levelId(memberInfoModel.getLevelId())
                    .levelName(memberInfoModel.getLevelName()).cardNo(memberInfoModel.getCardNo())
                    .offlineCardNo(memberInfoModel.getOfflineCardNo()).serviceStoreId(memberInfoModel.getServiceStoreId())
                    .openCardGuideId(memberInfoModel.getOpenCardGuideId()).serviceGuideId(memberInfoModel.getServiceGuideId())
                    .openCardStoreId(memberInfoModel.getOpenCardStoreId()).offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                    .offlineBrandCode(memberInfoModel.getOfflineBrandCode()).openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                    .openCardGuideCode(memberInfoModel.getOpenCardGuideCode()).serviceStoreCode(memberInfoModel.getServiceStoreCode())
                    .serviceGuideCode(memberInfoModel.getServiceGuideCode()).activeStore(memberInfoModel.getActiveStore())
                    .countIntegral(memberInfoModel.getCountIntegral()).addUpIntegral(memberInfoModel.getAddUpIntegral())
                    .offlineUpdateDate(memberInfoModel.getOfflineUpdateDate()).pastDueIntegral(memberInfoModel.getPastDueIntegral())
                    .consumeIntegral(memberInfoModel.getConsumeIntegral()).freezeIntegral(memberInfoModel.getFreezeIntegral())
                    .offlineUpdateIntegralDate(memberInfoModel.getOfflineUpdateIntegralDate())
                    .balance(memberInfoModel.getBalance()).babyBirthday(memberInfoModel.getBabyBirthday())
                    .babyBirthdayMd(memberInfoModel.getBabyBirthdayMd()).petCard(memberInfoModel.getPetCard())
                    .offlineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate())
                    .registerType(memberInfoModel.getRegisterType()).emailStatus(memberInfoModel.getEmailStatus())
                    .masterBrandId(masterBrandPo != null ? masterBrandPo.getSysBrandId() : null).build();
            // Called after the member row is inserted, so the pushed memberCode already exists in
            // this service.
            masterCardDelegate.openMasterCard(pushMbrModel);
        }
    }

    /**
     * Finds the brand's member by erpId, then by phone within the brand, and updates its union id
     * channel data through dealUnionIdRelation. It returns success 0 once the member is handled,
     * or also when the phone search finds no member at all, in which case nothing is changed. A
     * failure response comes only when the brand is missing or when phone matches exist but none
     * in this brand.
     */
    @Override
    @Transactional
    public ResponseData<Integer> standardUpdateMemberInfo(StandardOpenCardRequestVo standardOpenCardRequestVo){
        log.info("enter StandardOpenCardServiceImpl.standardUpdateMemberInfo standardOpenCardRequestVo param:{}",
                JacksonUtil.bean2Json(standardOpenCardRequestVo));
        //判断品牌
        SysBrandPo sysBrandPo = querySysBrandPo(standardOpenCardRequestVo.getSysCompanyId(), standardOpenCardRequestVo.getBrandCode());
        if (sysBrandPo == null) {
            return ResponseUtil.getFailedData(null, "中台查询品牌出错");
        }
        // Same lookup as openCard: brand plus erpId, with the phone left out.
        MemberInfoModel opsMember = queryMemberInfo(standardOpenCardRequestVo.getSysCompanyId(), sysBrandPo.getSysBrandId(), null, standardOpenCardRequestVo.getErpId());
        if (opsMember == null) {
            List<MemberInfoModel> memberInfoModelList =
                    searchMemberInfoList(standardOpenCardRequestVo.getSysCompanyId(), null, standardOpenCardRequestVo.getPhone());
            // When the phone search also returns nothing, neither branch below runs and the method
            // falls through to the success reply.
            if (!Collections.isEmpty(memberInfoModelList)) {
                Optional<MemberInfoModel> optional = memberInfoModelList.stream()
                        .filter(member ->
                                member.getBrandId().equals(sysBrandPo.getSysBrandId()))
                        .findAny();
                if (optional.isPresent()) {
                    opsMember=optional.get();
                    // The request's erpId is replaced by the found member's, matching what
                    // openCard does before it continues.
                    standardOpenCardRequestVo.setErpId(optional.get().getErpId());
                    dealUnionIdRelation(standardOpenCardRequestVo, sysBrandPo, optional.get());
                }else{
                    // Phone matches exist in the company but none in this brand, so there is no
                    // member to update here.
                    log.error("361开卡更新会员资料查不到会员");
                    return ResponseUtil.getFailedData(null);
                }
            }
        }else{
            dealUnionIdRelation(standardOpenCardRequestVo, sysBrandPo, opsMember);
        }
        // The returned data is always 0; dealUnionIdRelation logs its own failures without
        // changing this reply.
        return ResponseUtil.getSuccessData(0);
    }

    /**
     * Inserts one channel source record for a member and source code. Blank source codes, unknown
     * sources and duplicates are skipped, and every outcome returns an empty ResponseData, so
     * callers cannot tell a skip from an insert.
     */
    @Override
    public ResponseData<Object> saveChannelSourceRecord(ChannelSourceRecordRequest channel) {
        log.info("saveChannelSourceRecord:{}", JacksonUtil.bean2Json(channel));
        // openCard passes the request's source code straight through, so a request without one
        // records nothing.
        if (StringUtils.isBlank(channel.getSourceCode())) {
            return new ResponseData<>();
        }
        //查询渠道配置
        SysChannelSourceBO bo = sysChannelSourceServiceRpc
                .getBOBySourceCode(channel.getSourceCode())
                .getData();
        // getData() is read without checking the RPC code, so an unsuccessful reply with no data
        // is treated like an unknown source.
        if (bo == null) {
            log.error("渠道配置不存在:" + channel.getSourceCode());
            return new ResponseData<>();
        }
        //避免重复
        MbrChannelSourceRecordPOExample example = new MbrChannelSourceRecordPOExample();
        // Duplicates are judged by member code and source code only; the company, brand and record
        // type are not part of the check.
        example.createCriteria().andMemberCodeEqualTo(channel.getMemberCode()).andSourceCodeEqualTo(channel.getSourceCode());
        List<MbrChannelSourceRecordPO> existList = mbrChannelSourceRecordPOMapper.selectByExample(example);
        if (!CollectionUtils.isEmpty(existList)) {
            log.info("数据已存在，跳过:" + channel.getMemberCode());
            return new ResponseData<>();
        }

        // The channel source id and channel code come from the remote configuration, while the
        // source code, record type and record date come from the caller.
        MbrChannelSourceRecordPO row = new MbrChannelSourceRecordPO();
        row.setSysCompanyId(channel.getSysCompanyId());
        row.setSysBrandId(channel.getSysBrandId());
        row.setMemberCode(channel.getMemberCode());
        row.setMbrChannelSourceId(bo.getSysChannelSourceId());
        row.setChannelCode(bo.getChannelCode());
        row.setSourceCode(channel.getSourceCode());
        row.setRecordType(channel.getRecordType());
        row.setRecordDate(channel.getRecordDate());
        row.setCreateDate(new Date());
        mbrChannelSourceRecordPOMapper.insertSelective(row);
        return new ResponseData<>();
    }

    /**
     * When the request carries a union id and a channel info record exists for company, brand and
     * union id, the member's service store and guide may be moved to that record's guide and
     * store, and the record is then updated with the member's current service store and guide.
     * Every exception is caught and logged, so the caller's transaction and reply are not
     * affected.
     */
    private void dealUnionIdRelation(StandardOpenCardRequestVo standardOpenCardRequestVo, SysBrandPo sysBrandPo, MemberInfoModel opsMember) {
        try {
            // A blank union id skips all work; there is nothing to match a channel record on.
            if (StringUtils.isNotBlank(standardOpenCardRequestVo.getUnionId())) {
                //更新会员专属导购
                WxChannelInfoModel searchModel = new WxChannelInfoModel();
                searchModel.setSysCompanyId(standardOpenCardRequestVo.getSysCompanyId());
                searchModel.setBrandId(sysBrandPo.getSysBrandId());
                searchModel.setUnionId(standardOpenCardRequestVo.getUnionId());
                //查询unionId对应的渠道信息
                WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchModel);
                // No channel record for the union id means no guide change and no record update.
                if (wxChannelInfoModel != null) {
                    // The member is only reassigned when the channel record names a guide.
                    if (wxChannelInfoModel.getOpenCardGuideId() != null && opsMember!=null) {
                        // A member without a service guide always takes the channel record's store
                        // and guide.
                        if (opsMember.getServiceGuideId() == null) {
                            log.info("更新会员专属导购");
                            changeMemberStoreAndGuide(wxChannelInfoModel, opsMember);
                        } else {
                            // The member system is read by the member's own brand to learn the
                            // default store and guide assigned at opening.
                            MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(opsMember.getBrandId());
                            // A member that still has exactly the default store and guide of its
                            // member system is treated as unassigned and moved as well. Example:
                            // default store S and guide G, member has S and G, so it is
                            // reassigned; with S and another guide it keeps its guide.
                            if (membersSysModel != null
                                    && membersSysModel.getOpenCardStoreId() != null
                                    && membersSysModel.getOpenCardGuideId() != null
                                    && membersSysModel.getOpenCardStoreId().equals(opsMember.getServiceStoreId())
                                    && membersSysModel.getOpenCardGuideId().equals(opsMember.getServiceGuideId())) {
                                log.info("会员上默认导购门店为虚拟导购门店，更新会员导购门店");
                                changeMemberStoreAndGuide(wxChannelInfoModel, opsMember);
                            } else {
                                log.info("该会员已经有专属导购");
                            }
                        }
                    }
                    //开卡后更新会员专属导购和门店
                    WxChannelInfoModel updateModel=new WxChannelInfoModel();
                    // The member's service ids may already hold the new values, because
                    // changeMemberStoreAndGuide writes them back into opsMember before this check.
                    if(opsMember!=null && opsMember.getServiceStoreId()!=null && opsMember.getServiceGuideId()!=null){
                        updateModel.setOpenCardStoreId(opsMember.getServiceStoreId());
                        updateModel.setOpenCardGuideId(opsMember.getServiceGuideId());
                        updateModel.setMemberCode(opsMember.getMemberCode());
                        updateModel.setCardStatus(opsMember.getCardStatus());
                        updateModel.setBrandId(sysBrandPo.getSysBrandId());
                        updateModel.setUnionId(standardOpenCardRequestVo.getUnionId());
                        log.info("updateModelInfo:{}",JacksonUtil.bean2Json(updateModel));
                        // The update is keyed by union id and brand id, writing the member code,
                        // card status and the member's service store and guide into the channel
                        // record.
                        wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(updateModel);
                    }else{
                        log.info("updateModelInfo:参数无效，无需更新");
                    }

                }
            }
        } catch (Exception e) {
            // The stack trace is logged and the exception dropped, so standardUpdateMemberInfo
            // still returns success.
            log.error("dealUnionIdRelation", e);
        }
    }

    /**
     * Moves one member to the channel record's store and guide through a batch update of a single
     * member code, then mirrors the new ids into the passed member so the caller sees them.
     */
    private BatchUpdateMemberInfoVo changeMemberStoreAndGuide(WxChannelInfoModel wxChannelInfoModel, MemberInfoModel memberInfoModel) {
        BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
        List<String> memberCodes = new ArrayList<>();
        memberCodes.add(memberInfoModel.getMemberCode());
        batchUpdateMemberInfoVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        batchUpdateMemberInfoVo.setBrandId(memberInfoModel.getBrandId());
        batchUpdateMemberInfoVo.setMembersCode(memberCodes);
        batchUpdateMemberInfoVo.setServiceStoreId(wxChannelInfoModel.getOpenCardStoreId());
        batchUpdateMemberInfoVo.setServiceGuideId(wxChannelInfoModel.getOpenCardGuideId());
        String serviceGuideName = null;
        // The staff lookup is only needed to build the "member from" text; the store and guide
        // update below runs whether or not it succeeds.
        if (batchUpdateMemberInfoVo.getServiceGuideId() != null) {
            ResponseData<SysStaffPo> res = staffServiceRpc.getStaffById(batchUpdateMemberInfoVo.getServiceGuideId());
            if (res.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                serviceGuideName = res.getData().getStaffName();
                // The #GUIDENAME# placeholder in the guide QR code text is replaced with the staff
                // name, and the matching code is set; both stay unset when the staff lookup fails.
                batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.MEMBER_FROM_GUIDE_QRCODE.getMsg().replace("#GUIDENAME#", serviceGuideName));
                batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.MEMBER_FROM_GUIDE_QRCODE.getCode());
            }
        }
        log.info("更新会员专属店铺、");
        // The update is persisted through the member info service, injected lazily above.
        memberInfoService.batchUpdateServiceStoreAndGuide(batchUpdateMemberInfoVo);
        // These writes change only the in-memory model, which dealUnionIdRelation then reads to
        // update the channel record.
        memberInfoModel.setServiceStoreId(wxChannelInfoModel.getOpenCardStoreId());
        memberInfoModel.setServiceGuideId(wxChannelInfoModel.getOpenCardGuideId());
        return batchUpdateMemberInfoVo;
    }

    /**
     * Maps the request's profile fields onto a new member model while keeping the original
     * member's service store and guide; brand, member code and status fields are left unset.
     */
    protected MemberInfoModel convertCommonMemberInfo(StandardOpenCardRequestVo standardOpenCardRequestVo, MemberInfoModel originalMember) {
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(standardOpenCardRequestVo.getSysCompanyId());
        memberInfoModel.setPhone(standardOpenCardRequestVo.getPhone());
        memberInfoModel.setCardNo(standardOpenCardRequestVo.getCardNo());
        memberInfoModel.setName(standardOpenCardRequestVo.getName());
        // The numeric sex is stored as its string form, for example 1 becomes "1"; a null sex
        // gives a null gender.
        memberInfoModel.setGender(standardOpenCardRequestVo.getSex() != null ? standardOpenCardRequestVo.getSex().toString() : null);
        memberInfoModel.setProvince(standardOpenCardRequestVo.getProvince());
        memberInfoModel.setCity(standardOpenCardRequestVo.getCity());
        memberInfoModel.setCounty(standardOpenCardRequestVo.getCounty());
        memberInfoModel.setAddress(standardOpenCardRequestVo.getAddress());
        memberInfoModel.setRemark(standardOpenCardRequestVo.getRemark());
        memberInfoModel.setEmail(standardOpenCardRequestVo.getEmail());
        memberInfoModel.setIdCard(standardOpenCardRequestVo.getIdCard());
        // Unlike fillMemberInfo, the birthday is parsed here without a blank check first, using
        // the pattern yyyy-MM-dd.
        memberInfoModel.setBirthday(DateUtil.parse(standardOpenCardRequestVo.getBirthday(), "yyyy-MM-dd"));
        memberInfoModel.setBirthdayMd(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(), "MMdd") : null);
        memberInfoModel.setRegisterType(standardOpenCardRequestVo.getRegisterType());
        memberInfoModel.setErpId(standardOpenCardRequestVo.getErpId());
        // Only the service store and guide come from the original member; all other copied values
        // come from the request.
        memberInfoModel.setServiceStoreId(originalMember.getServiceStoreId());
        memberInfoModel.setServiceGuideId(originalMember.getServiceGuideId());
        return memberInfoModel;
    }

    /**
     * Returns the brand only when the RPC reply is non-null, has the success code and carries
     * data; any other reply is logged and yields null, which the callers treat as an invalid
     * brand.
     */
    private SysBrandPo querySysBrandPo(Long sysCompanyId, String brandCode) {
        ResponseData<SysBrandPo> sysBrandPoResponseData = brandServiceRpc.getBrand(sysCompanyId, brandCode);
        if (sysBrandPoResponseData != null && sysBrandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysBrandPoResponseData.getData() != null) {
            return sysBrandPoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:getSysBrandPo查询品牌失败:sysCompanyId:{},brandCode:{}", sysCompanyId, brandCode);
        }
        return null;
    }

    /**
     * 查询会员是否存在
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public MemberInfoModel queryMemberInfo(Long sysCompanyId, Long brandId, String phone, String erpId) {
        // Null arguments are set as they are; openCard passes a null phone so that the match is by
        // brand and erpId.
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        searchModel.setPhone(phone);
        searchModel.setErpId(erpId);
        // Returns at most one member, the mapper's single-result query, which by its name ignores
        // the valid flag.
        return memberInfoMapper.querySingleMemberInfoIgnoreValid(searchModel);
    }

    /**
     * Company-wide search; openCard calls it with either erpId or phone set and the other null.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    protected List<MemberInfoModel> searchMemberInfoList(Long sysCompanyId, String erpId, String phone) {
        MemberInfoModel searchMember = new MemberInfoModel();
        searchMember.setSysCompanyId(sysCompanyId);
        searchMember.setErpId(erpId);
        searchMember.setPhone(phone);
        return memberInfoMapper.queryMembersList(searchMember);
    }


    /**
     * Matches a level by company, brand and offline level code; openCard calls it with the
     * request's level code.
     */
    private MbrLevelModel queryLevelInfo(Long sysCompanyId, Long sysBrandId, String levelCode) {
        MbrLevelModel searchLevelModel = new MbrLevelModel();
        searchLevelModel.setSysCompanyId(sysCompanyId);
        searchLevelModel.setBrandId(sysBrandId);
        searchLevelModel.setOfflineLevelCode(levelCode);
        return memberLevelMapper.queryMbrLevelModel(searchLevelModel);
    }

    /**
     * Finds the levels with one offline code across every brand of the company and keys them by
     * brand id. It returns null, not an empty map, when none match, and Collectors.toMap throws
     * IllegalStateException if two levels share a brand id.
     */
    private Map<Long, MbrLevelModel> queryLevelInfoList(Long sysCompanyId, String levelCode) {
        MbrLevelModel searchLevelModel = new MbrLevelModel();
        searchLevelModel.setSysCompanyId(sysCompanyId);
        searchLevelModel.setOfflineLevelCode(levelCode);
        List<MbrLevelModel> levelModelList = memberLevelMapper.queryMbrLevelModelList(searchLevelModel);
        if (CollectionUtils.isEmpty(levelModelList)) {
            return null;
        }
        return levelModelList.stream().collect(Collectors.toMap(MbrLevelModel::getBrandId, Function.identity()));
    }

    /**
     * Looks a level up by its id, as used for the member system's new-member level and for mapping
     * copied members.
     */
    private MbrLevelModel queryLevelInfo(Long levelId) {
        return memberLevelMapper.queryLevelBasicInfo(levelId);
    }

    /**
     * 店铺中心查询门店信息
     */
    private SysStorePo querySysStoreInfo(Long sysCompanyId, String storeCode) {
        // Resolves a store by its code within the company, returning null on a null reply, a
        // non-success code or missing data.
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        if (sysStorePoResponseData != null && sysStorePoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoResponseData.getData() != null) {
            return sysStorePoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:sysCompanyId:{},storeCode:{}",
                    sysCompanyId, storeCode);
        }
        return null;
    }

    /**
     * 店铺中心查询门店信息
     */
    private SysStorePo querySysStoreInfo(Long sysStoreId) {
        // Resolves a store by id, with the same null rules as the code-based overload; used for
        // the member system's default store.
        ResponseData<SysStoreVo> sysStorePoResponseData = storeServiceRpc.getSysStoreById(sysStoreId);
        if (sysStorePoResponseData != null && sysStorePoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoResponseData.getData() != null) {
            return (SysStorePo) sysStorePoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:,sysStoreId:{}", sysStoreId);
        }
        return null;
    }

    /**
     * Returns the staff member only on a successful reply with data; otherwise it logs and returns
     * null.
     */
    private SysStaffPo querySysStaffInfo(Long sysGuideId) {
        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(sysGuideId);
        if (sysStaffPoResponseData != null && sysStaffPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()
                && sysStaffPoResponseData.getData() != null) {
            return sysStaffPoResponseData.getData();
        } else {
            log.error("StandardOpenCardService:openCard:querySysStaffInfo查询导购失败:sysGuideId:{}", sysGuideId);
        }
        return null;
    }

    /**
     * Builds the full member model for a fresh opening from the request, brand, resolved store,
     * level, member system and default guide. All timestamps share one Date taken at the start,
     * and most fields are set explicitly to null.
     */
    private MemberInfoModel fillMemberInfo(StandardOpenCardRequestVo standardOpenCardRequestVo, SysBrandPo sysBrandPo, SysStorePo sysStorePo, MbrLevelModel mbrLevelModel, MembersSysModel membersSysModel, SysStaffPo sysStaffPo, boolean storeTure) {
        Date date = new Date();
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(standardOpenCardRequestVo.getSysCompanyId());
        memberInfoModel.setBrandId(sysBrandPo.getSysBrandId());
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        // A blank card number falls back to the phone, and the same value becomes the offline card
        // number. Example: no card number and phone P gives cardNo P and offlineCardNo P.
        memberInfoModel.setCardNo(StringUtils.isNotBlank(standardOpenCardRequestVo.getCardNo()) ? standardOpenCardRequestVo.getCardNo() : standardOpenCardRequestVo.getPhone());
        memberInfoModel.setOfflineCardNo(memberInfoModel.getCardNo());
        memberInfoModel.setErpId(standardOpenCardRequestVo.getErpId());
        memberInfoModel.setName(standardOpenCardRequestVo.getName());
        memberInfoModel.setGender(standardOpenCardRequestVo.getSex() != null ? standardOpenCardRequestVo.getSex().toString() : null);
        memberInfoModel.setPhone(standardOpenCardRequestVo.getPhone());
        memberInfoModel.setEmail(standardOpenCardRequestVo.getEmail());
        memberInfoModel.setIdCard(standardOpenCardRequestVo.getIdCard());
        // A blank birthday is left null rather than parsed; the MMdd key below is then null as
        // well.
        memberInfoModel.setBirthday(StringUtils.isNotBlank(standardOpenCardRequestVo.getBirthday()) ? DateUtil.parse(standardOpenCardRequestVo.getBirthday(), "yyyy-MM-dd") : null);
        memberInfoModel.setBirthdayMd(memberInfoModel.getBirthday() != null ? DateUtil.format(memberInfoModel.getBirthday(), "MMdd") : null);
        memberInfoModel.setProvince(standardOpenCardRequestVo.getProvince());
        memberInfoModel.setCity(standardOpenCardRequestVo.getCity());
        memberInfoModel.setCounty(standardOpenCardRequestVo.getCounty());
        memberInfoModel.setAddress(standardOpenCardRequestVo.getAddress());
        memberInfoModel.setHeadPortraits(null);
        memberInfoModel.setBarCode(null);
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        memberInfoModel.setMemberSysId(membersSysModel != null ? membersSysModel.getMemberSysDefId() : null);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setBindCardTime(null);
        memberInfoModel.setEffectiveTime(null);
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        // Sets the open channel id and the comma-separated channel list from registerType; with a
        // null registerType both stay unset.
        setOpenCardChannel(standardOpenCardRequestVo, memberInfoModel);
        memberInfoModel.setOfflineDealerAttributionId(null);
        // The request's store is used only when a store code was sent and resolved; then the guide
        // fields stay unset. Example: a store code that did not resolve makes storeTure false, so
        // the else branch assigns the default store and the default guide together.
        if (StringUtils.isNotBlank(standardOpenCardRequestVo.getStoreCode()) && storeTure) {

            memberInfoModel.setOpenCardStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setOpenCardStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
        } else {
            // The default guide, if any, becomes both the opening guide and the service guide, and
            // its staff code fills both guide code fields.
            memberInfoModel.setOpenCardGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : null);
            memberInfoModel.setOpenCardStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : null);
            memberInfoModel.setOpenCardGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : null);
            memberInfoModel.setOpenCardStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : null);
        }
        memberInfoModel.setActiveStore(null);
        memberInfoModel.setWxOpenId(null);
        // The union id is stored only when the master card flag is true.
        memberInfoModel.setWxUnionId(standardOpenCardRequestVo.getMasterCardFlag() != null
                && standardOpenCardRequestVo.getMasterCardFlag() ? standardOpenCardRequestVo.getUnionId() : null);
        memberInfoModel.setWxPublicId(null);
        memberInfoModel.setLevelId(mbrLevelModel != null ? mbrLevelModel.getMbrLevelId() : null);
        memberInfoModel.setLabelIds(null);
        memberInfoModel.setLabelNames(null);
        memberInfoModel.setCustomLabelIds(null);
        memberInfoModel.setCustomLabelNames(null);
        memberInfoModel.setExtendIds(null);
        memberInfoModel.setDistributionState(null);
        memberInfoModel.setDistributionCreateName(null);
        memberInfoModel.setDistributionCreateTime(null);
        memberInfoModel.setDistributionModifiedName(null);
        memberInfoModel.setDistributionModifiedTime(null);
        memberInfoModel.setFirstLandingCheck(null);
        memberInfoModel.setDataIntegrityPercentage(null);
        memberInfoModel.setValid(standardOpenCardRequestVo.getValid());
        memberInfoModel.setRemark(standardOpenCardRequestVo.getRemark());
        memberInfoModel.setCreateUserId(null);
        memberInfoModel.setCreateUserName(null);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedUserId(null);
        memberInfoModel.setModifiedUserName(null);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setVersion(null);
        // lastEsTime is set to the same creation time as createDate and modifiedDate.
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setOfflineCompanyCode(standardOpenCardRequestVo.getOfflineCompanyCode());
        // The offline brand code is the brand's own code here, while the copy path gets it from
        // the corp attribute delegate.
        memberInfoModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        memberInfoModel.setOfflineDealerAttributionId(null);
        memberInfoModel.setOfflineDealerAttributionCode(null);
        memberInfoModel.setDealerAttributionName(null);
        memberInfoModel.setOfflineLevelCode(mbrLevelModel != null ? mbrLevelModel.getOfflineLevelCode() : null);
        memberInfoModel.setCountIntegral(null);
        memberInfoModel.setAddUpIntegral(null);
        memberInfoModel.setOfflineUpdateDate(null);
        memberInfoModel.setPastDueIntegral(null);
        memberInfoModel.setConsumeIntegral(null);
        memberInfoModel.setFreezeIntegral(null);
        memberInfoModel.setIntegralExchangeTicketCount(null);
        memberInfoModel.setMembersFrom(null);
        memberInfoModel.setDateFrom(null);
        memberInfoModel.setMark(null);
        memberInfoModel.setCompanyFriend(null);
        memberInfoModel.setCompanyGuideFriends(null);
        memberInfoModel.setMemberComment(null);
        memberInfoModel.setExternalUserId(null);
        memberInfoModel.setOfflineUpdateIntegralDate(null);
        memberInfoModel.setWxGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setActivityId(null);
        memberInfoModel.setActivityType(null);
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());
        memberInfoModel.setChannel(null);
        memberInfoModel.setBalance(null);
        memberInfoModel.setLevelUpTime(null);
        memberInfoModel.setFirstOrderTime(null);
        memberInfoModel.setBabyBirthday(null);
        memberInfoModel.setBabyBirthdayMd(null);
        memberInfoModel.setPetCard(null);
        memberInfoModel.setOfflineUpdateBalanceDate(null);
        memberInfoModel.setRegisterType(standardOpenCardRequestVo.getRegisterType());
        return memberInfoModel;
    }

    /**
     * For a fresh member the channel matching registerType becomes the open channel and leads the
     * channel list, with the offline channel appended for types 3, 4, 5, 7 and the default case.
     */
    private void setOpenCardChannel(StandardOpenCardRequestVo standardOpenCardRequestVo, MemberInfoModel memberInfoModel) {
        //根据注册类型设置开卡渠道
        if (standardOpenCardRequestVo.getRegisterType() != null) {
            // Type 1 and type 2 list only their own channel. Example: type 3 gives open channel
            // mall and the list "mall,offline".
            switch (standardOpenCardRequestVo.getRegisterType()) {
                case 1: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                }
                case 2: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode().toString());
                    break;
                }
                case 3: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                }
                case 4: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                }
                case 5: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                }
                case 7: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.EHR.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.EHR.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                }
                // Any other type, 6 included, is treated as the other channel, which openCard then
                // binds as the other channel type.
                default: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OTHER_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                }
            }
        }
    }

    /**
     * For a member copied from another brand the open channel is offline for every type except 7,
     * and the type's channel follows offline in the list. Type 2 has no case here, so it falls to
     * the default and gives "offline,other".
     */
    private void setOpenCardChannelMemberExists(StandardOpenCardRequestVo standardOpenCardRequestVo, MemberInfoModel memberInfoModel) {
        //集团内已存在会员时，根据注册类型设置开卡渠道
        if (standardOpenCardRequestVo.getRegisterType() != null) {
            switch (standardOpenCardRequestVo.getRegisterType()) {
                case 1: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                }
                case 3: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().toString());
                    break;
                }
                case 4: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
                    break;
                }
                case 5: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString());
                    break;
                }
                case 7: {
                    // Type 7 is the single case where the open channel follows the type instead of
                    // being offline.
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.EHR.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.EHR.getCode().toString());
                    break;
                }
                default: {
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString() + "," + OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString());
                }
            }
        }
    }


    /**
     * Returns the first valid binding of the given channel type for the member's company, brand
     * and member code, or null when none exists; openCard binds a channel only on null.
     */
    private MbrUniversalBindChannelPo queryMbrUniversalBindChannel(MemberInfoModel memberInfoModel,Integer channelType) {
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        bindChannelExample.createCriteria()
                .andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                .andMemberCodeEqualTo(memberInfoModel.getMemberCode()).andValidEqualTo(Boolean.TRUE)
                .andChannelTypeEqualTo(channelType);
        List<MbrUniversalBindChannelPo> bindChannelPos = mbrUniversalBindChannelMapper.selectByExample(bindChannelExample);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(bindChannelPos)) {
            return bindChannelPos.get(0);
        }
        return null;
    }

    /**
     * Wraps the member's code, company, brand, name and gender with the given open-card flag, bind
     * type, channel type and open id into a request stamped with the current time, then stores it.
     */
    private void bindChannel(MemberInfoModel memberInfoModel, Boolean ifOpenCard,String openId,UniversalBindChannelEnum bindCode,Integer channelType) {
        MemberThirdBindChannelRequestVo bindChannelRequestVo = MemberThirdBindChannelRequestVo.builder()
                .memberCode(memberInfoModel.getMemberCode())
                .sysCompanyId(memberInfoModel.getSysCompanyId())
                .brandId(memberInfoModel.getBrandId())
                .bindTime(new Date())
                .channelOpenCard(ifOpenCard)
                .bindType(bindCode.getCode())
                .channelType(channelType)
                .nick(memberInfoModel.getName())
                .gender(memberInfoModel.getGender())
                .openId(openId)
                .build();
        memberThirdBindChannel(bindChannelRequestVo);
    }

    /**
     * Turns a bind request into a new binding row and inserts it without checking for an existing
     * one; openCard runs that check first.
     */
    private void memberThirdBindChannel(MemberThirdBindChannelRequestVo bindChannelRequestVo) {
        log.info("memberThirdBindChannel bindChannelRequestVo:{}", JSONObject.toJSON(bindChannelRequestVo));
        MbrUniversalBindChannelPo bindChannelPo = new MbrUniversalBindChannelPo();
        // Spring's BeanUtils copies readable request properties into writable row properties of
        // the same name and compatible type; properties without a counterpart are skipped.
        BeanUtils.copyProperties(bindChannelRequestVo,bindChannelPo);
        bindChannelPo.setCreateDate(bindChannelRequestVo.getBindTime());
        bindChannelPo.setModifiedDate(bindChannelRequestVo.getBindTime());
        // The new row is marked valid, and its creation and modification dates both equal the bind
        // time.
        bindChannelPo.setValid(1);
        mbrUniversalBindChannelMapper.insert(bindChannelPo);
    }

}
