/*
 * Serves external member operations: opening a card (a standard variant and a third-party
 * variant), querying one member, delegating profile completion, and reading, writing and
 * soft-deleting universal channel-binding rows. Both opening paths resolve the brand through the
 * central RPC, check for an existing member and require the brand's card-system row. They then
 * build one MemberInfoModel through fillBasicMemberInfo, fillMemberLevel, fillMemberChannel and
 * fillMemberStore, in that order, before inserting it. The third-party path also asks the offline
 * system through the connector whether the phone is known, and either adopts that profile or
 * registers there to obtain an erpId and card number. Brand-specific branches key on ywSysBrandId
 * throughout.
 */
package com.quatatec.members.service.services.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.couponfacade.interfaces.CouponEntityServiceFeign;
import com.quatatec.couponfacade.models.dto.CouponInfoDTO2;
import com.quatatec.couponfacade.models.dto.CouponQueryDTO;
import com.quatatec.couponfacade.models.po.CouponEntityPO;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.enums.UniversalBindChannelEnum;
import com.quatatec.members.facade.enums.UniversalChannelTypeEnum;
import com.quatatec.members.facade.enums.UniversalChannelTypeMappingEnum;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MemberInfoUpdateResponseVO;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.StandardMemberPerfectRequestVo;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.models.third.MemberThirdOpenCardRequestBO;
import com.quatatec.members.facade.models.third.ThirdMbrIntegralUpdateBO;
import com.quatatec.members.facade.models.third.ThirdMbrLevelUpdateBO;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.common.CommonMemberApiService;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.facade.vo.yanzhiwu.MemberOpenCardRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberOpenCardResponseVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberQueryChannelRecordReqVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberQueryRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberQueryResponseVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberThirdBindChannelRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberUpdateChannelIdsReqVo;
import com.quatatec.members.facade.vo.yanzhiwu.NotifyOpenCard2NXAndYZRequestVO;
import com.quatatec.members.facade.vo.yanzhiwu.ThirdChannelBindQueryRequestVO;
import com.quatatec.members.facade.vo.yanzhiwu.ThirdChannelDeleteRequestVO;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.services.card.OpenOrBindCardCommonMQServiceImpl;
import com.quatatec.members.service.services.card.PerfectMemberDataDelegate;
import com.quatatec.members.service.services.card.yw.CrmOpenCardNotify2YZAndNXServiceImpl;
import com.quatatec.members.service.services.card.yw.YWMemberStoreServiceImpl;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.thirdrouting.bo.AsynBO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring REST controller whose injected mappers own member, level, extended-property and
 * channel-binding rows, while the RPC clients resolve brands, stores and staff remotely. Fields
 * hold only injected collaborators and configuration, so each request's state lives in local
 * variables and in the MemberInfoModel being assembled.
 */
@RestController
public class CommonMemberApiServiceImpl implements CommonMemberApiService {

    private static final Logger log = LoggerFactory.getLogger(CommonMemberApiServiceImpl.class);

    /**
     * Resolves a brand from company id and brand code; querySysBrandPo wraps it, and every
     * brand-scoped operation here stops early when it yields nothing.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Reads members through an example model, inserts new members selectively and updates existing
     * ones; lookups key on brand plus erpId, phone or union id depending on the caller.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Supplies the brand's card-system row: newLevelId for members without a matched level, the
     * default open-card store and guide, and the system id stored on each new member.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * Looks stores up by offline code within a company, by id, or by code within a brand; failure
     * is detected from the response code and null data.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;

    /**
     * Maps staff codes to ids within a company, loads staff by id, and for the ywSysBrandId brand
     * finds staff by phone.
     */
    @Autowired
    private StaffServiceRpc staffServiceRpc;

    /**
     * Translates between level ids and offline level codes in both directions and supplies level
     * names for memberQuery.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    /**
     * memberPerfect hands its whole request to this delegate.
     */
    @Autowired
    private PerfectMemberDataDelegate perfectMemberDataDelegate;

    /**
     * Stores universal channel bindings; valid = 1 marks an active row, soft deletion sets it to
     * 0, and every query here filters on valid being true.
     */
    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;

    /**
     * Used only to record the inviter relation after a new member row exists, because the relation
     * needs the new member's code.
     */
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;

    /**
     * Company ids, read from configuration as strings, whose members receive erpId and unionId
     * from memberQuery; matching compares against String.valueOf of the member's company id, so
     * entries must be plain decimal ids.
     */
    @Value("${isreturnunionId.sysCompanyIds}")
    private String [] unionIdCompanyIds;

    /**
     * The one brand id that switches on special rules: phone fallback lookups, union-id storage,
     * the NANXUN and YOUZAN notification branches, and phone-based guide matching.
     */
    @Value("${yw.sysBrandId}")
    private Long ywSysBrandId;

    /**
     * Records the store relation for members opened through the YOUZAN_CHANNEL source of the
     * ywSysBrandId brand.
     */
    @Autowired
    private YWMemberStoreServiceImpl ywMemberStoreService;

    /**
     * Sends open-card notifications for the ywSysBrandId brand; openCard picks which side to
     * notify from the request source.
     */
    @Autowired
    private CrmOpenCardNotify2YZAndNXServiceImpl crmOpenCardNotify2YZAndNXService;

    /**
     * Lists the brand's extended properties through queryOfflinePropertyList, which
     * dealExtendProperty uses to map incoming JSON keys.
     */
    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    /**
     * Persists extended property values keyed by member code.
     */
    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;

    /**
     * Reaches the offline system: login by brand and phone to find an existing offline member, and
     * registration to create one.
     */
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;

    /**
     * Accepts asynchronous messages for third-party systems, each tagged with a business type
     * string such as mbrLevelUpdate.
     */
    @Autowired
    private ThirdBusinessService thirdBusinessService;

    /**
     * Lists a member's coupons by card number for pushThirdBusiness.
     */
    @Autowired
    private CouponEntityServiceFeign couponEntityServiceFeign;

    /**
     * Publishes the open-card event at the end of openCard.
     */
    @Autowired
    private OpenOrBindCardCommonMQServiceImpl openOrBindCardCommonMQService;
    /**
     * Publishes the birthday-activity message at the end of thirdOpenCard.
     */
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    /**
     * Opens a card from the standard request inside one transaction, so an unchecked exception
     * thrown after the insert, for example from channel binding or the store relation, rolls the
     * new member row back. Missing brand, existing member and missing card-system configuration
     * all return before anything is written. On success returns member code, phone and card
     * number.
     */
    @Transactional
    @Override
    public ResponseData<MemberOpenCardResponseVo> openCard(@RequestBody @Valid MemberOpenCardRequestVo requestVo) {
        // A null brand covers a failed RPC, a non-success code and empty data alike, all reported
        // with the FAILED code.
        SysBrandPo sysBrandPo = querySysBrandPo(requestVo.getSysCompanyId(), requestVo.getBrandCode());
        ResponseData<MemberOpenCardResponseVo> responseData = new ResponseData<>();
        if (sysBrandPo == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌不存在");
            return responseData;
        }
        // The first duplicate check matches the request's erpId within the resolved brand.
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setErpId(requestVo.getErpId());
        searchMemberInfoModel.setBrandId(sysBrandPo.getSysBrandId());
        MemberInfoModel member = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        //指定品牌按手机号查询会员信息
        if (member == null && sysBrandPo.getSysBrandId().compareTo(ywSysBrandId) == 0){
            MemberInfoModel searchMemberInfoModelPhone  = new MemberInfoModel();
            searchMemberInfoModelPhone.setPhone(requestVo.getPhone());
            searchMemberInfoModelPhone.setBrandId(sysBrandPo.getSysBrandId());
            member = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModelPhone);
            log.info("青禾品牌手机号查询会员:{}", member);
        }
        // Code 100, distinct from the FAILED code used for a missing brand, tells the caller the
        // member already exists; nothing is written.
        if (member != null) {
            responseData.setCode(100);
            responseData.setMessage("会员已存在");
            return responseData;
        }
        // A brand without a card-system row or without newLevelId cannot open cards, because
        // fillMemberLevel falls back to newLevelId and fillMemberStore reads the default store and
        // guide from this row.
        MembersSysModel membersSysModel = this.memberSysMapper.selectByBrandId(sysBrandPo.getSysBrandId());
        if (membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            log.error("crm异常:会员卡体系信息未配置!");
            return ResponseUtil.getFailedData(null, "crm异常:会员卡体系信息未配置!");
        }
        // Order matters: fillBasicMemberInfo creates the model and member code, the level and
        // channel steps add ids, and fillMemberStore may throw on an unknown store or failed guide
        // lookup before any row is inserted.
        MemberInfoModel memberInfoModel = fillBasicMemberInfo(requestVo, sysBrandPo, membersSysModel);
        fillMemberLevel(requestVo.getSysCompanyId(), requestVo.getLevelCode(),
                sysBrandPo, membersSysModel, memberInfoModel);
        fillMemberChannel(requestVo.getSource(), memberInfoModel);
        fillMemberStore(requestVo, sysBrandPo, membersSysModel, memberInfoModel);
        // insertSelective writes only non-null fields, so the explicit nulls from
        // fillBasicMemberInfo leave those columns to their database defaults.
        memberInfoMapper.insertSelective(memberInfoModel);
        //写入推荐人信息
        String inviterPhone = requestVo.getInviterPhone();
        String memberCode = memberInfoModel.getMemberCode();
        // The inviter is resolved by phone within the same company and brand after the insert,
        // because the relation row needs the new member code; an unknown inviter phone, or an
        // inviter without a member code, silently skips the relation.
        if(StringUtils.isNotBlank(inviterPhone)){
            MemberInfoModel search = new MemberInfoModel();
            search.setPhone(inviterPhone);
            search.setSysCompanyId(sysBrandPo.getSysCompanyId());
            search.setBrandId(sysBrandPo.getSysBrandId());
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(search);
            log.info("根据邀请人手机号查找邀请人会员：{}", memberInfoByMemberModel);
            if(memberInfoByMemberModel != null){
                String recommendMemberCode = memberInfoByMemberModel.getMemberCode();
                if(StringUtils.isNotBlank(recommendMemberCode)){
                    mbrExtendPropertyPOMapper.insertRecommendMember(requestVo.getSysCompanyId(),sysBrandPo.getSysBrandId(),memberCode,recommendMemberCode);
                }
            }
        }
        // Extended properties are written after the insert and never fail the request, since
        // dealExtendProperty catches and logs every exception.
        if (StringUtils.isNotBlank(requestVo.getExtendProperty())) {
            this.dealExtendProperty(memberInfoModel, requestVo.getExtendProperty());
        }

        //开卡添加渠道
        Long sysBrandId = sysBrandPo.getSysBrandId();
        // For the ywSysBrandId brand with a source, the NANXUN and YOUZAN sources each bind their
        // own channel and notify the other side, while any other source notifies both sides as
        // WECHAT_CHANNEL without binding anything. Other brands fall through to the next branch.
        if (requestVo.getSource() != null && sysBrandPo.getSysBrandId().equals(ywSysBrandId)) {
            NotifyOpenCard2NXAndYZRequestVO openCard2NXAndYZRequestVO = NotifyOpenCard2NXAndYZRequestVO.builder().build();
            if (requestVo.getSource().longValue() == OpenCardChannelEnum.NANXUN_CHANNEL.getCode().longValue()) {
                openCard2NXAndYZRequestVO.setSource(OpenCardChannelEnum.NANXUN_CHANNEL.getCode().intValue());
                // The request's openId is overwritten with the phone before binding, so the
                // NX_CHANNEL binding row carries the phone as its open id.
                requestVo.setOpenId(requestVo.getPhone());

                bindChannel(memberInfoModel,Boolean.TRUE, requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.NX_CHANNEL);
                crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZ(memberInfoModel, openCard2NXAndYZRequestVO);
            } else if (requestVo.getSource().longValue() == OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().longValue()) {
                // WeChat open id, union id, account id and shop id, plus the request openId as the
                // YZ open id, are handed to the notification so the other side can link the
                // member.
                openCard2NXAndYZRequestVO.setWxOpenId(requestVo.getWxOpenId());
                openCard2NXAndYZRequestVO.setWxUnionId(requestVo.getUnionId());
                openCard2NXAndYZRequestVO.setWxAccountId(requestVo.getWxAccountId());
                openCard2NXAndYZRequestVO.setSource(OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().intValue());
                openCard2NXAndYZRequestVO.setYzOpenId(requestVo.getOpenId());
                openCard2NXAndYZRequestVO.setShopId(requestVo.getShopId());

                bindChannel(memberInfoModel,Boolean.TRUE,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.YOUZAN_CHANNEL);
                // The store relation is recorded only for YOUZAN opens, after the binding and
                // before the notification.
                ywMemberStoreService.insertYWStoreMemberRel(memberInfoModel,requestVo);
                crmOpenCardNotify2YZAndNXService.notifyOpenCard2NX(memberInfoModel, openCard2NXAndYZRequestVO);
            } else {
                // Any other source writes no channel binding; only the combined notification is
                // sent.
                openCard2NXAndYZRequestVO.setSource(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().intValue());
                crmOpenCardNotify2YZAndNXService.notifyOpenCard2YZAndNX(memberInfoModel, openCard2NXAndYZRequestVO);
            }
        }else if(requestVo.getSource() != null && memberInfoModel.getOpenCardChannelId() != null){
            //开卡添加渠道
            if(memberInfoModel.getOpenCardChannelId() == UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType().intValue()){
                // Other brands bind one channel type chosen from the open-card channel id that
                // fillMemberChannel derived from the source; ids other than official website, MALL
                // and OTHER_CHANNEL bind nothing. The query returns null data when no valid row of
                // that type exists for the member in this company and brand, so an existing
                // binding is not duplicated.
                MemberQueryChannelRecordReqVo queryChannelRecordReqVo = MemberQueryChannelRecordReqVo.builder().sysCompanyId(requestVo.getSysCompanyId())
                        .sysBrandId(sysBrandId).memberCode(memberInfoModel.getMemberCode()).channelType(UniversalChannelTypeMappingEnum.OFFICIAL_WEBSITE_CHANNEL.getChannelType()).build();
                if(queryMbrUniversalBindChannel(queryChannelRecordReqVo).getData() == null){
                    bindChannel(memberInfoModel,Boolean.TRUE,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.OFFICIAL_WEBSITE_CHANNEL);

                }
            }else if(memberInfoModel.getOpenCardChannelId() == OpenCardChannelEnum.MALL.getCode().longValue()){
                //商城
                MemberQueryChannelRecordReqVo queryChannelRecordReqVo = MemberQueryChannelRecordReqVo.builder().sysCompanyId(requestVo.getSysCompanyId())
                        .sysBrandId(sysBrandId).memberCode(memberInfoModel.getMemberCode()).channelType(UniversalChannelTypeMappingEnum.QUATATEC_CHANNEL.getChannelType()).build();
                // MALL channel ids bind the QUATATEC_CHANNEL type in this method.
                if(queryMbrUniversalBindChannel(queryChannelRecordReqVo).getData() == null){
                    bindChannel(memberInfoModel,Boolean.TRUE,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.QUATATEC_CHANNEL);

                }
            }else if(memberInfoModel.getOpenCardChannelId() == OpenCardChannelEnum.OTHER_CHANNEL.getCode().longValue()){
                //其他
                MemberQueryChannelRecordReqVo queryChannelRecordReqVo = MemberQueryChannelRecordReqVo.builder().sysCompanyId(requestVo.getSysCompanyId())
                        .sysBrandId(sysBrandId).memberCode(memberInfoModel.getMemberCode()).channelType(UniversalChannelTypeMappingEnum.OTHER_CHANNEL.getChannelType()).build();
                // OTHER_CHANNEL ids, which fillMemberChannel assigns to every unlisted source
                // value, bind the OTHER_CHANNEL type.
                if(queryMbrUniversalBindChannel(queryChannelRecordReqVo).getData() == null){
                    bindChannel(memberInfoModel,Boolean.TRUE,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.OTHER_CHANNEL);

                }
            }
        }

        //发送开卡消息
        try {
            // The MQ send is wrapped so that a publishing failure is only logged: it neither fails
            // the response nor rolls back the inserted member and its bindings.
            openOrBindCardCommonMQService.sendOpenCard2MQMessage(memberInfoModel);
        }catch (Exception e){
            log.error("云启发送会员开卡开启活动消息异常:{}",ExceptionUtils.getStackTrace(e));
        }

        // Only identifiers are returned; erpId is not echoed here, unlike thirdOpenCard.
        MemberOpenCardResponseVo responseVo = new MemberOpenCardResponseVo();
        responseVo.setMemberCode(memberInfoModel.getMemberCode());
        responseVo.setPhone(memberInfoModel.getPhone());
        responseVo.setCardNo(memberInfoModel.getCardNo());
        return ResponseUtil.getSuccessData(responseVo);
    }

    /**
     * 开放接口开卡
     */
    @Override
    public ResponseData<MemberOpenCardResponseVo> thirdOpenCard(@RequestBody @Valid MemberThirdOpenCardRequestBO requestVo) {
        // A member already known by phone in the brand only gains the SF_NEW_MALL channel id and
        // is updated; a new one is first matched against, or registered in, the offline system and
        // then inserted. Both then get extended properties, a channel binding when absent and the
        // birthday message, while only existing members are pushed to third parties. Returns
        // member code, phone, card number and erpId.
        ResponseData<MemberOpenCardResponseVo> responseData = new ResponseData<>();
        SysBrandPo sysBrandPo = querySysBrandPo(requestVo.getSysCompanyId(), requestVo.getBrandCode());
        if (sysBrandPo == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌不存在");
            return responseData;
        }
        Long sysBrandId = sysBrandPo.getSysBrandId();
        String phone = requestVo.getPhone();
        // Unlike openCard, the card-system check runs before the member lookup, so a brand without
        // that configuration fails even for members who already exist.
        MembersSysModel membersSysModel = this.memberSysMapper.selectByBrandId(sysBrandPo.getSysBrandId());
        if (membersSysModel == null || membersSysModel.getNewLevelId() == null) {
            log.error("crm异常:会员卡体系信息未配置!");
            return ResponseUtil.getFailedData(null, "crm异常:会员卡体系信息未配置!");
        }
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setPhone(phone);
        searchMemberInfoModel.setBrandId(sysBrandId);
        // Lookup is by phone within the brand only; erpId plays no part in detecting an existing
        // member on this path.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
        boolean isOpenCard;
        // A new model is filled with the same steps as openCard, except that this method supplies
        // the model and no erpId comes from the request; the offline login or registration
        // provides it below.
        if (memberInfoModel == null) {
            memberInfoModel = new MemberInfoModel();
            fillBasicMemberInfo(memberInfoModel, requestVo, sysBrandPo, membersSysModel);
            fillMemberLevel(requestVo.getSysCompanyId(),
                    requestVo.getLevelCode(), sysBrandPo, membersSysModel, memberInfoModel);
            fillMemberChannel(requestVo.getSource(), memberInfoModel);
            fillMemberStore(requestVo, sysBrandPo, membersSysModel, memberInfoModel);
        }
        // mbrMemberId is set only on rows read from the database; the freshly filled model leaves
        // it null until insertSelective, so this separates existing members from new ones.
        if (memberInfoModel.getMbrMemberId() != null) {
            //只更新渠道
            isOpenCard = false;
            // Channel ids are a comma-separated list. Example: an existing "1,4" that lacks the
            // SF_NEW_MALL code gets that code appended after a comma, a blank list becomes just
            // that code, and a list already holding it as a token stays unchanged; whole-token
            // comparison means "1" never matches inside "14".
            String existChannelIds = memberInfoModel.getAllChannelIds();
            String newMallChannelId = OpenCardChannelEnum.SF_NEW_MALL.getCode().toString();
            if (StringUtils.isBlank(existChannelIds)) {
                memberInfoModel.setAllChannelIds(newMallChannelId);
            } else if (!Arrays.asList(existChannelIds.split(",")).contains(newMallChannelId)) {
                memberInfoModel.setAllChannelIds(existChannelIds + "," + newMallChannelId);
            }
            // The update runs even when the list was unchanged, writing back every non-null field
            // of the loaded member.
            memberInfoMapper.updateByPrimaryKeySelective(memberInfoModel);

        } else {
            isOpenCard = true;
            //先查询线下是否已存在会员
            Result<MemberLoginResponseVO> loginResult = offlineLoginResult(sysBrandId, phone);
            // A null login result returns a connector failure before any insert; an exception
            // inside offlineLoginResult surfaces as QuatatecMembersException instead.
            if (loginResult == null) {
                return ResponseUtil.getFailedData("连接器异常:调用线下登录接口异常");
            }
            // SUCCESS means the phone is already an offline member, so its offline profile
            // overwrites much of what the fill steps set; any other code means the member is
            // registered offline first.
            if (loginResult.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                dealOfflineResp(requestVo, sysBrandPo, membersSysModel, memberInfoModel, loginResult);
            } else {
                //线下不存在则注册到线下
                MemberOpenCardResponseVO memberOpenCardResponseVO = registerToOffline(memberInfoModel, requestVo);
                // Registration supplies erpId and the offline card number, which replaces the card
                // number fillBasicMemberInfo defaulted from the request or phone.
                // registerToOffline throws on any failure, so no local row is inserted without an
                // offline counterpart.
                memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
                memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
                memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
            }
            // Only a member created in this call reaches the insert; existing members were updated
            // above instead.
            memberInfoMapper.insertSelective(memberInfoModel);
            //写入推荐人信息
            String inviterPhone = requestVo.getInviterPhone();
            String memberCode = memberInfoModel.getMemberCode();
            // Same inviter rule as openCard, applied only to newly inserted members, so an
            // existing member's relation is left untouched.
            if(StringUtils.isNotBlank(inviterPhone)){
                MemberInfoModel search = new MemberInfoModel();
                search.setPhone(inviterPhone);
                search.setSysCompanyId(sysBrandPo.getSysCompanyId());
                search.setBrandId(sysBrandPo.getSysBrandId());
                MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(search);
                log.info("根据邀请人手机号查找邀请人会员：{}", memberInfoByMemberModel);
                if(memberInfoByMemberModel != null){
                    String recommendMemberCode = memberInfoByMemberModel.getMemberCode();
                    if(StringUtils.isNotBlank(recommendMemberCode)){
                        mbrExtendPropertyPOMapper.insertRecommendMember(requestVo.getSysCompanyId(),sysBrandPo.getSysBrandId(),memberCode,recommendMemberCode);
                    }
                }
            }
        }
        // Runs for new and existing members alike, so an existing member's extended properties can
        // be updated through this call.
        if (StringUtils.isNotBlank(requestVo.getExtendProperty())) {
            this.dealExtendProperty(memberInfoModel, requestVo.getExtendProperty());
        }

        //开卡添加渠道
        if(requestVo.getSource() != null && requestVo.getSource().longValue() == OpenCardChannelEnum.SF_NEW_MALL.getCode().longValue()){
            //    新商城
            MemberQueryChannelRecordReqVo queryChannelRecordReqVo = MemberQueryChannelRecordReqVo.builder().sysCompanyId(requestVo.getSysCompanyId())
                    .sysBrandId(sysBrandId).memberCode(memberInfoModel.getMemberCode()).channelType(UniversalChannelTypeEnum.SF_NEW_MALL.getCode()).build();
            // For the SF_NEW_MALL source the binding is written when absent, with channelOpenCard
            // true only when this call created the member.
            if(queryMbrUniversalBindChannel(queryChannelRecordReqVo).getData() == null){
                bindChannel(memberInfoModel,isOpenCard,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.SF_NEW_MALL);

            }
        }else if(requestVo.getSource() != null && memberInfoModel.getOpenCardChannelId() != null){
            //开卡添加渠道
            if(memberInfoModel.getOpenCardChannelId().longValue() == OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode().longValue()){
                // For other sources the branch uses the member's open-card channel id: for an
                // existing member that is the stored value rather than one derived from this
                // request's source, and for an offline-matched member dealOfflineResp has set it
                // to OFFLINE_CHANNEL.
                MemberQueryChannelRecordReqVo queryChannelRecordReqVo = MemberQueryChannelRecordReqVo.builder().sysCompanyId(requestVo.getSysCompanyId())
                        .sysBrandId(sysBrandId).memberCode(memberInfoModel.getMemberCode()).channelType(UniversalChannelTypeEnum.OFFICIAL_WEBSITE_CHANNEL.getCode()).build();
                if(queryMbrUniversalBindChannel(queryChannelRecordReqVo).getData() == null){
                    bindChannel(memberInfoModel,isOpenCard,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.OFFICIAL_WEBSITE_CHANNEL);

                }
            }else if(memberInfoModel.getOpenCardChannelId().longValue() == OpenCardChannelEnum.MALL.getCode().longValue()){
                //商城
                MemberQueryChannelRecordReqVo queryChannelRecordReqVo = MemberQueryChannelRecordReqVo.builder().sysCompanyId(requestVo.getSysCompanyId())
                        .sysBrandId(sysBrandId).memberCode(memberInfoModel.getMemberCode()).channelType(UniversalChannelTypeEnum.SF_NEW_MALL.getCode()).build();
                // In this method MALL channel ids bind the SF_NEW_MALL type, not QUATATEC_CHANNEL
                // as in openCard.
                if(queryMbrUniversalBindChannel(queryChannelRecordReqVo).getData() == null){
                    bindChannel(memberInfoModel,isOpenCard,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.SF_NEW_MALL);

                }
            }else if(memberInfoModel.getOpenCardChannelId().longValue() == OpenCardChannelEnum.OTHER_CHANNEL.getCode().longValue()){
                //其他
                MemberQueryChannelRecordReqVo queryChannelRecordReqVo = MemberQueryChannelRecordReqVo.builder().sysCompanyId(requestVo.getSysCompanyId())
                        .sysBrandId(sysBrandId).memberCode(memberInfoModel.getMemberCode()).channelType(UniversalChannelTypeEnum.OTHER_CHANNEL.getCode()).build();
                // OTHER_CHANNEL ids bind the OTHER_CHANNEL type when no valid binding of it exists
                // yet.
                if(queryMbrUniversalBindChannel(queryChannelRecordReqVo).getData() == null){
                    bindChannel(memberInfoModel,isOpenCard,requestVo.getOpenId(),UniversalBindChannelEnum.BIND_CHANNEL, UniversalChannelTypeEnum.OTHER_CHANNEL);

                }
            }
        }

        // Only members that existed before this call are pushed; a newly inserted member skips
        // pushThirdBusiness.
        if (!isOpenCard) {//已存在的会员才推送第三方业务
            //推送会员等级及积分、券列表
            pushThirdBusiness(memberInfoModel);
        }

        //会员生日营销活动推送
        if (memberInfoModel.getBirthday() != null){
            // The birthday message goes out for new and existing members whenever a birthday is
            // known, whether it came from the request, the stored row or the offline profile.
            PushMbrModel pushMbrModel = PushMbrModel.builder().sysCompanyId(memberInfoModel.getSysCompanyId())
                    .brandId(memberInfoModel.getBrandId())
                    .memberCode(memberInfoModel.getMemberCode())
                    .birthday(memberInfoModel.getBirthday()).build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }

        // Unlike openCard, erpId is included; for a new member it comes from the offline login or
        // registration.
        MemberOpenCardResponseVo responseVo = new MemberOpenCardResponseVo();
        responseVo.setMemberCode(memberInfoModel.getMemberCode());
        responseVo.setPhone(memberInfoModel.getPhone());
        responseVo.setCardNo(memberInfoModel.getCardNo());
        responseVo.setErpId(memberInfoModel.getErpId());
        return ResponseUtil.getSuccessData(responseVo);
    }

    /**
     * Pushes a member's state to third-party systems as separate asynchronous messages: one level
     * update carrying the offline level code, one points update carrying countIntegral, and one
     * couponSend message per listed coupon. Level and points messages each get a fresh getUuid16
     * value and the current time. The member's levelId is expected to resolve to a level row,
     * since its offline code is read directly.
     */
    private void pushThirdBusiness(MemberInfoModel memberInfoModel) {
        String levelCode = memberLevelMapper.selectByPrimaryKey(memberInfoModel.getLevelId()).getOfflineLevelCode();
        //推送会员等级
        log.info("opencard.pushThirdBusiness:" + memberInfoModel.getMemberCode());
        ThirdMbrLevelUpdateBO mbrLevelBO = new ThirdMbrLevelUpdateBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(),
                memberInfoModel.getMemberCode(), levelCode, UUIDUtil.getUuid16(), new Date());
        AsynBO asynLevelBO = new AsynBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(),
                "mbrLevelUpdate", JSON.toJSONString(mbrLevelBO));
        // asyn is called once per message; level and points go out before the coupon list is
        // fetched, so they are already sent if the coupon lookup fails.
        thirdBusinessService.asyn(asynLevelBO);
        //推送会员积分
        ThirdMbrIntegralUpdateBO mbrIntegralBO = new ThirdMbrIntegralUpdateBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(),
                memberInfoModel.getMemberCode(), memberInfoModel.getCountIntegral(), UUIDUtil.getUuid16(), new Date());
        AsynBO boIntegral = new AsynBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(),
                "mbrIntegralUpdate", JSON.toJSONString(mbrIntegralBO));
        thirdBusinessService.asyn(boIntegral);
        //推送会员券列表
        CouponQueryDTO dto = CouponQueryDTO.builder().sysCompanyId(memberInfoModel.getSysCompanyId()).brandId(memberInfoModel.getBrandId())
                .cardCode(memberInfoModel.getCardNo())
                .couponStatus(20).build();
        // Only coupons with couponStatus 20 on this card number in the member's company and brand
        // are listed.
        ResponseData<List<CouponInfoDTO2>> couponListResult = couponEntityServiceFeign.listCoupon2(dto);
        // A null or empty data list sends no coupon message.
        if (CollectionUtils.isNotEmpty(couponListResult.getData())) {
            for (CouponInfoDTO2 info : couponListResult.getData()) {
                CouponEntityPO po = new CouponEntityPO();
                // BeanUtils copies same-named readable properties onto the PO, so only fields
                // shared by the DTO and the PO reach the couponSend payload.
                BeanUtils.copyProperties(info, po);
                log.info("thirdBusinessService.asyn.coupon:{}",JSON.toJSON(po));
                AsynBO couponBO = new AsynBO(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId(),
                        "couponSend", JSON.toJSONString(po));
                thirdBusinessService.asyn(couponBO);
            }
        }
    }

    /**
     * Copies an offline member's profile onto the model about to be inserted: level by offline
     * code, card numbers, name, dates, address, erpId, points, store and guide codes, and a
     * channel list starting with the offline channel. Service store and guide ids set by
     * fillMemberStore are kept; open-card store and guide ids change only when the offline profile
     * names a store. Throws QuatatecMembersException when the central store or staff lookup fails.
     */
    private void dealOfflineResp(MemberThirdOpenCardRequestBO requestVo, SysBrandPo sysBrandPo,
                                 MembersSysModel membersSysModel, MemberInfoModel memberInfoModel,
                                 Result<MemberLoginResponseVO> loginResult) throws QuatatecMembersException {
        MemberLoginResponseVO memberLoginResponseVO = loginResult.getData();
        // An unknown offline level code is only logged, leaving the level that fillMemberLevel
        // chose.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelModelByOfflineCode(memberLoginResponseVO.getLevelCode(), sysBrandPo.getSysBrandId());
        if (mbrLevelModel != null) {
            memberInfoModel.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
            memberInfoModel.setLevelId(mbrLevelModel.getMbrLevelId());
        } else {
            log.error("无效的会员等级:{}", memberLoginResponseVO.getLevelCode());
        }
        // Both the card number and the offline card number take the offline value, replacing the
        // request or phone default.
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        memberInfoModel.setName(memberLoginResponseVO.getName());
        // Phone stays the request phone, which is the key this member was found by.
        memberInfoModel.setPhone(requestVo.getPhone());
        if (memberLoginResponseVO.getBirthday() != null) {
            // Offline dates arrive as yyyyMMdd. Example: "19900307" gives a birthday of 7 March
            // 1990 and birthdayMd "0307".
            memberInfoModel.setBirthday(DateUtil.parse(memberLoginResponseVO.getBirthday(), "yyyyMMdd"));
            memberInfoModel.setBirthdayMd(DateUtil.format(memberInfoModel.getBirthday(), "MMdd"));
        }
        // A null gender or a value of 3 keeps the gender taken from the request; any other value
        // replaces it in string form.
        if (memberLoginResponseVO.getGender() != null && memberLoginResponseVO.getGender().intValue() != 3) {
            memberInfoModel.setGender(memberLoginResponseVO.getGender().toString());
        }
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenCardTime())) {
            memberInfoModel.setOpenCardTime(DateUtil.parse(memberLoginResponseVO.getOpenCardTime(), "yyyyMMdd"));
        }
        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());
        memberInfoModel.setEffectiveTime(DateUtil.parse(memberLoginResponseVO.getEffectiveTime(), "yyyyMMdd"));
        // The open-card channel is reset to OFFLINE_CHANNEL and the id list is rebuilt from
        // scratch, discarding fillMemberChannel's result. Example: source 14 gives the offline
        // channel code, a comma, then "14"; a null source leaves only the offline code.
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        List<String> list = new ArrayList<>();
        Collections.addAll(list, OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        if (requestVo.getSource() != null) {
            list.add(requestVo.getSource().toString());
        }
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        // The offline open store and guide codes become both the open-card and the service codes.
        memberInfoModel.setOpenCardStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setOpenCardGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setServiceStoreCode(memberLoginResponseVO.getOpenStoreCode());
        memberInfoModel.setServiceGuideCode(memberLoginResponseVO.getOpenGuideCode());
        memberInfoModel.setCountIntegral(memberLoginResponseVO.getCountIntegral());
        // membersFrom marks the member as coming from offline; fillBasicMemberInfo had left it
        // null.
        memberInfoModel.setMembersFrom(MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg());
        if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenStoreCode())) {
            // Store ids are resolved within the brand; a null response or FAILED code aborts,
            // while a successful empty result falls back to the card-system default store and
            // guide.
            ResponseData<Long> queryStoreResp = storeServiceRpc.getStoreIdByCodeAndBrandId(memberLoginResponseVO.getOpenStoreCode(), sysBrandPo.getSysBrandId());
            if (queryStoreResp == null || SysResponseEnum.FAILED.getCode() == queryStoreResp.getCode()) {
                throw new QuatatecMembersException("crm异常：中台接口查店铺ERROR");
            }
            Long offlineStoreId = queryStoreResp.getData();
            if (offlineStoreId == null) {
                memberInfoModel.setOpenCardStoreId(membersSysModel.getOpenCardStoreId());
                memberInfoModel.setOpenCardGuideId(membersSysModel.getOpenCardGuideId());
            } else {
                // The guide id is resolved only when the offline store was found and a guide code
                // is present, using the request's company id; a null response or FAILED code
                // aborts.
                memberInfoModel.setOpenCardStoreId(offlineStoreId);
                if (StringUtils.isNotBlank(memberLoginResponseVO.getOpenGuideCode())) {
                    ResponseData<Long> staffResponseData = staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(memberLoginResponseVO.getOpenGuideCode(), requestVo.getSysCompanyId());
                    if (staffResponseData == null || SysResponseEnum.FAILED.getCode() == staffResponseData.getCode()) {
                        throw new QuatatecMembersException("中台接口查导购出问题");
                    }
                    memberInfoModel.setOpenCardGuideId(staffResponseData.getData());
                }
            }
        }
    }

    /**
     * Builds the connector's registration request from the assembled model and returns the offline
     * response data. Throws QuatatecMembersException when the call throws, returns null, or
     * reports a non-SUCCESS code, the last case carrying the connector's message.
     */
    private MemberOpenCardResponseVO registerToOffline(MemberInfoModel memberInfoModel,
                                                       MemberThirdOpenCardRequestBO requestVo) {
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        //性别转换为线下编码
        if (StringUtils.isNotBlank(memberInfoModel.getGender())) {
            // Gender is recoded for the offline side: "1" becomes 0, "2" becomes 1, any other
            // non-blank value becomes 2, and a blank gender sends none.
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
        // The offline level code comes from fillMemberLevel and is null when a requested level
        // code was not found.
        memberOpenCardRequestVO.setLevelCode(memberInfoModel.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(memberInfoModel.getName());
        // For models from the third-party fillBasicMemberInfo the WeChat open id and union id are
        // null, so none are sent.
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone(memberInfoModel.getPhone());
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());
        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
        memberOpenCardRequestVO.setOpenGuideCode(memberInfoModel.getOpenCardGuideCode());
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());
        //调用线下注册接口
        Result<MemberOpenCardResponseVO> result;
        // StopWatchTime is started before and stopped after the connector call; the label is only
        // a string.
        StopWatchTime.start("registerToOffline.connectorInterfaceTransform\n" +
                "                .getOfflineRegisterResult");
        try {
            // Any exception from the connector is logged and replaced by QuatatecMembersException,
            // so callers deal with one exception type.
            result = connectorInterfaceTransform.getOfflineRegisterResult(memberOpenCardRequestVO);
        } catch (Exception e) {
            log.info("connectorInterfaceTransform.getOfflineRegisterResult", e);
            throw new QuatatecMembersException("连接器异常:connectorServiceFeign.opencard");
        }
        StopWatchTime.stop();
        log.info("调用线下注册接口参数6:{}，返回结果:{}", JacksonUtil.bean2Json(memberOpenCardRequestVO), JacksonUtil.bean2Json(result));
        if (result == null) {
            throw new QuatatecMembersException("连接器异常:线下注册接口失败");
        }
        if (result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            throw new QuatatecMembersException("连接器异常:调用线下注册接口失败," + result.getMessage());
        }
        return result.getData();
    }

    /**
     * Asks the offline system whether a phone is registered under the brand and returns the
     * connector result as is, including null, leaving the caller to interpret its code. A thrown
     * exception is logged and rethrown as QuatatecMembersException.
     */
    protected Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone) {
        StopWatchTime.start("offlineLoginResult.connectorInterfaceTransform.getOfflineLoginResult");
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);
        Result<MemberLoginResponseVO> result = null;
        try {
            result = connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);
        } catch (Exception e) {
            log.error("connectorInterfaceTransform.getOfflineLoginResult", e);
            throw new QuatatecMembersException("连接器异常:login异常");
        }
        // Request and result are both logged as JSON, so a null result is visible in the log as
        // well.
        log.info("调用线下登录接口参数1:{}，返回结果:{}", JacksonUtil.bean2Json(memberLoginRequestVO), JacksonUtil.bean2Json(result));
        StopWatchTime.stop();
        return result;
    }

    /**
     * Maps the request's extended-property JSON onto the brand's properties and saves them for the
     * member. Only properties returned by queryOfflinePropertyList are considered: each one's
     * offline property code is looked up as a JSON key and the value is stored under its local
     * property code. Example: offline code "A1" with property code "P1" and input
     * {"A1":"x","Z":"y"} saves P1 = "x", while "Z" is ignored. Every exception, including
     * malformed JSON, is logged and swallowed.
     */
    private void dealExtendProperty(MemberInfoModel memberInfoModel, String extend) {
        try {
            if (StringUtils.isBlank(extend) || memberInfoModel == null) {
                return;
            }
            // An empty or null property list returns before the JSON is even parsed.
            List<ExtendPropertyModel> propertyList = extendPropertyMapper.queryOfflinePropertyList(memberInfoModel.getSysCompanyId(), memberInfoModel.getBrandId());
            if (propertyList == null || propertyList.size() == 0) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(extend);
            List<ExtendPropertyValueModel> list = new ArrayList<>();
            for (int i = 0; i < propertyList.size(); i++) {
                ExtendPropertyModel model = propertyList.get(i);
                // getString yields null for absent keys, and blank values are skipped along with
                // them.
                String value = jsonObject.getString(model.getOfflinePropertyCode());
                if (StringUtils.isNotBlank(value)) {
                    ExtendPropertyValueModel valueModel = new ExtendPropertyValueModel();
                    valueModel.setPropertyCode(model.getPropertyCode());
                    valueModel.setPropertyValue(value);
                    //附上会员code
                    valueModel.setMemberCode(memberInfoModel.getMemberCode());
                    list.add(valueModel);
                }
            }
            // When no key matched, the value service is not called at all.
            if (list.size() == 0) {
                return;
            }
            // Context map for the value service; userId -1 and userName "开放接口" mark the write as
            // coming from this interface rather than a logged-in user.
            Map<String, Object> map = new HashMap<>();
            map.put("brandId", memberInfoModel.getBrandId());
            map.put("sysCompanyId", memberInfoModel.getSysCompanyId());
            map.put("userId", -1L);
            map.put("userName", "开放接口");
            extendPropertyValueService.updateExtendPropertyValueByMemberCode(list, map, false);
        } catch (Exception e) {
            log.info("开放接口开卡同步自定义属性失败:{}", ExceptionUtils.getStackTrace(e));
        }

    }

    /**
     * Builds a binding request for the member with the current time as bind time and passes it to
     * memberThirdBindChannel, which inserts a new active row without checking for one. Nick and
     * gender come from the member model, and channelOpenCard records whether the calling flow
     * opened the card. The website, mall, other and SF_NEW_MALL call sites query for an existing
     * binding first; the NANXUN and YOUZAN branches of openCard do not.
     */
    private void bindChannel(MemberInfoModel memberInfoModel,Boolean ifOpenCard, String openId,
                             UniversalBindChannelEnum bindCode, UniversalChannelTypeEnum channelAppId) {
        MemberThirdBindChannelRequestVo bindChannelRequestVo = MemberThirdBindChannelRequestVo
                .builder().memberCode(memberInfoModel.getMemberCode())
                .sysCompanyId(memberInfoModel.getSysCompanyId()).brandId(memberInfoModel.getBrandId())
                .bindTime(new Date()).channelOpenCard(ifOpenCard)
                .bindType(bindCode.getCode()).channelType(channelAppId.getCode())
                .nick(memberInfoModel.getName()).gender(memberInfoModel.getGender())
                .openId(openId).build();
        this.memberThirdBindChannel(bindChannelRequestVo);
    }

    /**
     * 填充会员所属的店铺
     */
    private void fillMemberStore(@RequestBody @Valid MemberOpenCardRequestVo requestVo, SysBrandPo sysBrandPo,
                                 MembersSysModel membersSysModel, MemberInfoModel memberInfoModel) {
        // Resolves open-card and service store and guide for the standard request. With a store
        // code, that store sets both sides, an optional guide code sets both guides, and optional
        // service store and service guide codes override only the service side; unknown stores
        // throw with code -1 and FAILED staff lookups throw. Without a store code the card-system
        // default store and guide apply. For the ywSysBrandId brand a missing guide can be matched
        // by service guide phone, falling back to the brand's default guide.
        if (StringUtils.isNotBlank(requestVo.getStoreCode()))

        {
            SysStorePo sysStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), requestVo.getStoreCode());
            if (sysStorePo == null) {
                log.error("无效的店铺:{}", JacksonUtil.bean2Json(requestVo));
                throw new QuatatecMembersException(-1, "无效的店铺");
            }
            // Both store ids start as the open-card store, and store codes are the offline codes
            // from the central store record, not the code the request sent.
            memberInfoModel.setOpenCardStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setServiceStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
            memberInfoModel.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
            if (StringUtils.isNotBlank(requestVo.getGuideCode())) {
                // A null response or FAILED code aborts; a success with null data leaves the guide
                // id null while the guide code is still recorded.
                ResponseData<Long> responseData = staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(requestVo.getGuideCode(), sysBrandPo.getSysCompanyId());
                if (responseData == null || SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                    throw new QuatatecMembersException("crm异常:中台查询导购");
                }
                memberInfoModel.setOpenCardGuideId(responseData.getData());
                memberInfoModel.setOpenCardGuideCode(requestVo.getGuideCode());
                //服务导购和服务店铺暂定与开卡导购和开卡店铺一致
                memberInfoModel.setServiceGuideId(responseData.getData());
                memberInfoModel.setServiceGuideCode(requestVo.getGuideCode());
            }
            // A separate service store replaces only the service store id and code; the open-card
            // store stays as resolved above.
            if (StringUtils.isNotBlank(requestVo.getServiceStoreCode())) {
                SysStorePo serviceStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), requestVo.getServiceStoreCode());
                if (serviceStorePo == null) {
                    log.error("无效的服务店铺:{}", JacksonUtil.bean2Json(requestVo));
                    throw new QuatatecMembersException(-1, "无效的店铺");
                }
                memberInfoModel.setServiceStoreId(serviceStorePo.getSysStoreId());
                memberInfoModel.setServiceStoreCode(serviceStorePo.getSysStoreOfflineCode());
                if (StringUtils.isNotBlank(requestVo.getServiceGuideCode())) {
                    ResponseData<Long> responseData = staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(requestVo.getServiceGuideCode(), sysBrandPo.getSysCompanyId());
                    if (responseData == null || SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                        throw new QuatatecMembersException("crm异常:中台查询服务导购");
                    }
                    memberInfoModel.setServiceGuideId(responseData.getData());
                    memberInfoModel.setServiceGuideCode(requestVo.getServiceGuideCode());
                }
            }
            //指定品牌未得到开卡导购时按服务导购手机号匹配导购
            if (memberInfoModel.getOpenCardGuideId() == null && StringUtils.isNotBlank(requestVo.getServiceGuidePhone()) && sysBrandPo.getSysBrandId().equals(ywSysBrandId)) {
                // Phone matching runs only for the ywSysBrandId brand when no open-card guide id
                // was found and a service guide phone is given; a found staff member becomes both
                // the open-card and the service guide, overriding any service guide set above.
                ResponseData<SysStaffPo> staffByPhone = staffServiceRpc.getStaffByPhone(sysBrandPo.getSysCompanyId(), requestVo.getServiceGuidePhone());
                if (staffByPhone != null && staffByPhone.getData() != null) {
                    memberInfoModel.setServiceGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setServiceGuideCode(staffByPhone.getData().getStaffCode());
                    memberInfoModel.setOpenCardGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setOpenCardGuideCode(staffByPhone.getData().getStaffCode());
                } else { //根据手机号获取不到导购信息 使用默认开卡导购兜底
                    MembersSysModel searchSysModel = new MembersSysModel();
                    searchSysModel.setSysCompanyId(sysBrandPo.getSysCompanyId());
                    searchSysModel.setBrandId(sysBrandPo.getSysBrandId());
                    // The card-system row is read again by company and brand through
                    // selectMembersSysModel rather than reusing membersSysModel.
                    MembersSysModel finDefaultGuideVO = memberSysMapper.selectMembersSysModel(searchSysModel);
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#finDefaultGuideVO#id:{}", finDefaultGuideVO.getMemberSysDefId());
                    ResponseData<SysStaffPo> staffById = staffServiceRpc.getStaffById(finDefaultGuideVO.getOpenCardGuideId());
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#staffById:{}", JSON.toJSONString(staffById));
                    if (staffById != null && staffById.getData() != null) {
                        memberInfoModel.setServiceGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setServiceGuideCode(staffById.getData().getStaffCode());
                        memberInfoModel.setOpenCardGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setOpenCardGuideCode(staffById.getData().getStaffCode());
                    }
                }
            }
        } else

        {
            // Without a store code the card-system defaults are looked up by id; failed lookups
            // return null instead of throwing.
            SysStorePo sysStorePo = querySysStoreInfo(membersSysModel.getOpenCardStoreId());
            SysStaffPo sysStaffPo = querySysStaffInfo(membersSysModel.getOpenCardGuideId());
            // Phone matching here applies only when the default guide cannot be loaded.
            if (sysStaffPo == null && sysBrandPo.getSysBrandId().equals(ywSysBrandId) && StringUtils.isNotBlank(requestVo.getServiceGuidePhone())) {
                ResponseData<SysStaffPo> staffByPhone = staffServiceRpc.getStaffByPhone(sysBrandPo.getSysCompanyId(), requestVo.getServiceGuidePhone());
                if (staffByPhone != null && staffByPhone.getData() != null) {
                    memberInfoModel.setServiceGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setServiceGuideCode(staffByPhone.getData().getStaffCode());
                    memberInfoModel.setOpenCardGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setOpenCardGuideCode(staffByPhone.getData().getStaffCode());
                } else { //根据手机号获取不到导购信息 使用默认开卡导购兜底
                    MembersSysModel searchSysModel = new MembersSysModel();
                    searchSysModel.setSysCompanyId(sysBrandPo.getSysCompanyId());
                    searchSysModel.setBrandId(sysBrandPo.getSysBrandId());
                    MembersSysModel finDefaultGuideVO = memberSysMapper.selectMembersSysModel(searchSysModel);
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#finDefaultGuideVO#id:{}", finDefaultGuideVO.getMemberSysDefId());
                    ResponseData<SysStaffPo> staffById = staffServiceRpc.getStaffById(finDefaultGuideVO.getOpenCardGuideId());
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#staffById:{}", JSON.toJSONString(staffById));
                    if (staffById != null && staffById.getData() != null) {
                        memberInfoModel.setServiceGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setServiceGuideCode(staffById.getData().getStaffCode());
                        memberInfoModel.setOpenCardGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setOpenCardGuideCode(staffById.getData().getStaffCode());
                    }
                }
            }
            // Final assignment: a loaded default guide wins over anything the phone fallback set,
            // while an unloadable default guide keeps the phone or fallback result, or null. Store
            // ids and codes become null when the default store cannot be loaded.
            memberInfoModel.setOpenCardGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : memberInfoModel.getOpenCardGuideId());
            memberInfoModel.setOpenCardStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : memberInfoModel.getServiceGuideId());
            memberInfoModel.setOpenCardGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : memberInfoModel.getOpenCardGuideCode());
            memberInfoModel.setOpenCardStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : memberInfoModel.getServiceGuideCode());
        }

    }

    /**
     * 填充会员所属的店铺
     */
    private void fillMemberStore(MemberThirdOpenCardRequestBO requestVo, SysBrandPo sysBrandPo,
                                 MembersSysModel membersSysModel, MemberInfoModel memberInfoModel) {
        // Applies the same store and guide rules as the overload for MemberOpenCardRequestVo,
        // reading the same fields from the third-party request; a change to these rules needs
        // making in both.
        if (StringUtils.isNotBlank(requestVo.getStoreCode()))

        {
            SysStorePo sysStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), requestVo.getStoreCode());
            if (sysStorePo == null) {
                log.error("无效的店铺:{}", JacksonUtil.bean2Json(requestVo));
                throw new QuatatecMembersException(-1, "无效的店铺");
            }
            memberInfoModel.setOpenCardStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setServiceStoreId(sysStorePo.getSysStoreId());
            memberInfoModel.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
            memberInfoModel.setServiceStoreCode(sysStorePo.getSysStoreOfflineCode());
            // As above, one guide code sets both the open-card and the service guide until a
            // service guide code overrides the service side.
            if (StringUtils.isNotBlank(requestVo.getGuideCode())) {
                ResponseData<Long> responseData = staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(requestVo.getGuideCode(), sysBrandPo.getSysCompanyId());
                if (responseData == null || SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                    throw new QuatatecMembersException("crm异常:中台查询导购");
                }
                memberInfoModel.setOpenCardGuideId(responseData.getData());
                memberInfoModel.setOpenCardGuideCode(requestVo.getGuideCode());
                //服务导购和服务店铺暂定与开卡导购和开卡店铺一致
                memberInfoModel.setServiceGuideId(responseData.getData());
                memberInfoModel.setServiceGuideCode(requestVo.getGuideCode());
            }
            if (StringUtils.isNotBlank(requestVo.getServiceStoreCode())) {
                SysStorePo serviceStorePo = querySysStoreInfo(sysBrandPo.getSysCompanyId(), requestVo.getServiceStoreCode());
                if (serviceStorePo == null) {
                    log.error("无效的服务店铺:{}", JacksonUtil.bean2Json(requestVo));
                    throw new QuatatecMembersException(-1, "无效的店铺");
                }
                memberInfoModel.setServiceStoreId(serviceStorePo.getSysStoreId());
                memberInfoModel.setServiceStoreCode(serviceStorePo.getSysStoreOfflineCode());
                if (StringUtils.isNotBlank(requestVo.getServiceGuideCode())) {
                    ResponseData<Long> responseData = staffServiceRpc.getStoreStaffIdByStaffcodeAndCompanyId(requestVo.getServiceGuideCode(), sysBrandPo.getSysCompanyId());
                    if (responseData == null || SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                        throw new QuatatecMembersException("crm异常:中台查询服务导购");
                    }
                    memberInfoModel.setServiceGuideId(responseData.getData());
                    memberInfoModel.setServiceGuideCode(requestVo.getServiceGuideCode());
                }
            }
            //指定品牌未得到开卡导购时按服务导购手机号匹配导购
            if (memberInfoModel.getOpenCardGuideId() == null && StringUtils.isNotBlank(requestVo.getServiceGuidePhone()) && sysBrandPo.getSysBrandId().equals(ywSysBrandId)) {
                // Phone matching for the ywSysBrandId brand only, when no open-card guide id
                // resulted from the store branch.
                ResponseData<SysStaffPo> staffByPhone = staffServiceRpc.getStaffByPhone(sysBrandPo.getSysCompanyId(), requestVo.getServiceGuidePhone());
                if (staffByPhone != null && staffByPhone.getData() != null) {
                    memberInfoModel.setServiceGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setServiceGuideCode(staffByPhone.getData().getStaffCode());
                    memberInfoModel.setOpenCardGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setOpenCardGuideCode(staffByPhone.getData().getStaffCode());
                } else { //根据手机号获取不到导购信息 使用默认开卡导购兜底
                    MembersSysModel searchSysModel = new MembersSysModel();
                    searchSysModel.setSysCompanyId(sysBrandPo.getSysCompanyId());
                    searchSysModel.setBrandId(sysBrandPo.getSysBrandId());
                    MembersSysModel finDefaultGuideVO = memberSysMapper.selectMembersSysModel(searchSysModel);
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#finDefaultGuideVO#id:{}", finDefaultGuideVO.getMemberSysDefId());
                    ResponseData<SysStaffPo> staffById = staffServiceRpc.getStaffById(finDefaultGuideVO.getOpenCardGuideId());
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#staffById:{}", JSON.toJSONString(staffById));
                    if (staffById != null && staffById.getData() != null) {
                        memberInfoModel.setServiceGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setServiceGuideCode(staffById.getData().getStaffCode());
                        memberInfoModel.setOpenCardGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setOpenCardGuideCode(staffById.getData().getStaffCode());
                    }
                }
            }
        } else

        {
            // Defaults come from the card-system row read in thirdOpenCard, which has already been
            // checked for null.
            SysStorePo sysStorePo = querySysStoreInfo(membersSysModel.getOpenCardStoreId());
            SysStaffPo sysStaffPo = querySysStaffInfo(membersSysModel.getOpenCardGuideId());
            if (sysStaffPo == null && sysBrandPo.getSysBrandId().equals(ywSysBrandId) && StringUtils.isNotBlank(requestVo.getServiceGuidePhone())) {
                ResponseData<SysStaffPo> staffByPhone = staffServiceRpc.getStaffByPhone(sysBrandPo.getSysCompanyId(), requestVo.getServiceGuidePhone());
                if (staffByPhone != null && staffByPhone.getData() != null) {
                    memberInfoModel.setServiceGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setServiceGuideCode(staffByPhone.getData().getStaffCode());
                    memberInfoModel.setOpenCardGuideId(staffByPhone.getData().getSysStaffId());
                    memberInfoModel.setOpenCardGuideCode(staffByPhone.getData().getStaffCode());
                } else { //根据手机号获取不到导购信息 使用默认开卡导购兜底
                    MembersSysModel searchSysModel = new MembersSysModel();
                    searchSysModel.setSysCompanyId(sysBrandPo.getSysCompanyId());
                    searchSysModel.setBrandId(sysBrandPo.getSysBrandId());
                    MembersSysModel finDefaultGuideVO = memberSysMapper.selectMembersSysModel(searchSysModel);
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#finDefaultGuideVO#id:{}", finDefaultGuideVO.getMemberSysDefId());
                    ResponseData<SysStaffPo> staffById = staffServiceRpc.getStaffById(finDefaultGuideVO.getOpenCardGuideId());
                    log.info("CommonMemberApiServiceImpl#fillMemberStore#staffById:{}", JSON.toJSONString(staffById));
                    if (staffById != null && staffById.getData() != null) {
                        memberInfoModel.setServiceGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setServiceGuideCode(staffById.getData().getStaffCode());
                        memberInfoModel.setOpenCardGuideId(staffById.getData().getSysStaffId());
                        memberInfoModel.setOpenCardGuideCode(staffById.getData().getStaffCode());
                    }
                }
            }
            // A loaded default guide overrides the phone or fallback result; unloadable defaults
            // leave guide fields as set and store fields null.
            memberInfoModel.setOpenCardGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : memberInfoModel.getOpenCardGuideId());
            memberInfoModel.setOpenCardStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceStoreId(sysStorePo != null ? sysStorePo.getSysStoreId() : null);
            memberInfoModel.setServiceGuideId(sysStaffPo != null ? sysStaffPo.getSysStaffId() : memberInfoModel.getServiceGuideId());
            memberInfoModel.setOpenCardGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : memberInfoModel.getOpenCardGuideCode());
            memberInfoModel.setOpenCardStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceStoreCode(sysStorePo != null ? sysStorePo.getSysStoreOfflineCode() : null);
            memberInfoModel.setServiceGuideCode(sysStaffPo != null ? sysStaffPo.getStaffCode() : memberInfoModel.getServiceGuideCode());
        }
    }

    /**
     * 填充会员所属等级
     */
    private void fillMemberLevel(long sysCompanyId, String levelCode, SysBrandPo sysBrandPo,
                                 MembersSysModel membersSysModel, MemberInfoModel memberInfoModel) {
        // Chooses the level: a non-blank level code is matched as an offline level code within
        // company and brand; an unknown code logs and falls back to newLevelId without setting an
        // offline level code; a blank code takes newLevelId and reads its offline code. Example:
        // code "VIP1" unknown for the brand gives levelId = newLevelId and a null offline level
        // code, which registerToOffline then sends as the level.
        MbrLevelModel levelModel;
        if (StringUtils.isNotBlank(levelCode)) {
            levelModel = queryLevelInfo(sysCompanyId, sysBrandPo.getSysBrandId(), levelCode);
            if (levelModel != null) {
                memberInfoModel.setLevelId(levelModel.getMbrLevelId());
                memberInfoModel.setOfflineLevelCode(levelModel.getOfflineLevelCode());
            } else if (levelModel == null) {
                log.error("无效的会员等级:{}", levelCode);
                memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
            }
        } else {
            Long newLevelId = membersSysModel.getNewLevelId();
            // openCard and thirdOpenCard reject a null newLevelId before this runs, but the level
            // row for it must also exist since its offline code is read directly.
            String offlineLevelCode = memberLevelMapper.selectByPrimaryKey(newLevelId).getOfflineLevelCode();
            memberInfoModel.setLevelId(membersSysModel.getNewLevelId());
            memberInfoModel.setOfflineLevelCode(offlineLevelCode);
        }
    }

    /**
     * Fills a caller-supplied model from a third-party request with a fresh member code, a card
     * number defaulting to the phone, a parsed birthday and NOT_BIND_CARD status, and explicitly
     * nulls most other fields. erpId is left unset because the offline login or registration
     * supplies it. Returns the same model it was given; thirdOpenCard ignores the return value.
     */
    private MemberInfoModel fillBasicMemberInfo(MemberInfoModel memberInfoModel,
                                                MemberThirdOpenCardRequestBO requestVo,
                                                SysBrandPo sysBrandPo,
                                                MembersSysModel membersSysModel) {
        // Open-card time defaults to now, and the chosen value also becomes create, modified and
        // last-ES time.
        Date date = new Date();
        if (requestVo.getOpenCardTime() != null) {
            date = requestVo.getOpenCardTime();
        }

        memberInfoModel.setSysCompanyId(requestVo.getSysCompanyId());
        memberInfoModel.setBrandId(sysBrandPo.getSysBrandId());
        // Each call generates a new member code; thirdOpenCard calls this only when no member was
        // found by phone.
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        // Example: a blank card number with phone P gives cardNo and offlineCardNo both equal to
        // P.
        memberInfoModel.setCardNo(StringUtils.isNotBlank(requestVo.getCardNo()) ?
                requestVo.getCardNo() : requestVo.getPhone());
        memberInfoModel.setOfflineCardNo(memberInfoModel.getCardNo());
        memberInfoModel.setName(requestVo.getName());
        // Sex is stored in string form, and a null sex leaves gender null.
        memberInfoModel.setGender(requestVo.getSex() != null ? requestVo.getSex().toString() : null);
        memberInfoModel.setPhone(requestVo.getPhone());
        memberInfoModel.setEmail(requestVo.getEmail());
        memberInfoModel.setIdCard(requestVo.getIdCard());
        // Request birthdays use yyyy-MM-dd. Example: "1990-03-07" gives birthdayMd "0307"; a blank
        // birthday leaves both null.
        memberInfoModel.setBirthday(StringUtils.isNotBlank(requestVo.getBirthday()) ?
                DateUtil.parse(requestVo.getBirthday(), "yyyy-MM-dd") : null);
        memberInfoModel.setBirthdayMd(memberInfoModel.getBirthday() != null ?
                DateUtil.format(memberInfoModel.getBirthday(), "MMdd") : null);
        memberInfoModel.setProvince(requestVo.getProvince());
        memberInfoModel.setCity(requestVo.getCity());
        memberInfoModel.setCounty(requestVo.getCounty());
        memberInfoModel.setAddress(requestVo.getAddress());
        memberInfoModel.setHeadPortraits(null);
        memberInfoModel.setBarCode(null);
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        // The null check tolerates a missing card-system row, though both open-card paths reject
        // one before calling this.
        memberInfoModel.setMemberSysId(membersSysModel != null ? membersSysModel.getMemberSysDefId() : null);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setBindCardTime(null);
        memberInfoModel.setEffectiveTime(null);
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setActiveStore(null);
        memberInfoModel.setWxOpenId(null);
        memberInfoModel.setWxUnionId(null);
        memberInfoModel.setWxPublicId(null);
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
        memberInfoModel.setValid(requestVo.getValid());
        memberInfoModel.setRemark(requestVo.getRemark());
        memberInfoModel.setCreateUserId(null);
        memberInfoModel.setCreateUserName(null);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedUserId(null);
        memberInfoModel.setModifiedUserName(null);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setVersion(null);
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setOfflineCompanyCode(requestVo.getOfflineCompanyCode());
        memberInfoModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        memberInfoModel.setOfflineDealerAttributionId(null);
        memberInfoModel.setOfflineDealerAttributionCode(null);
        memberInfoModel.setDealerAttributionName(null);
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
        memberInfoModel.setChannel(null);        memberInfoModel.setBalance(null);
        memberInfoModel.setLevelUpTime(null);
        memberInfoModel.setFirstOrderTime(null);
        memberInfoModel.setBabyBirthday(null);
        memberInfoModel.setBabyBirthdayMd(null);
        memberInfoModel.setPetCard(null);
        memberInfoModel.setOfflineUpdateBalanceDate(null);
        // registerType keeps the raw request source, independent of the channel mapping done in
        // fillMemberChannel.
        memberInfoModel.setRegisterType(requestVo.getSource());
        memberInfoModel.setOfflineDealerAttributionId(null);
        return memberInfoModel;
    }

    /**
     * Counterpart for the standard request: creates its own model instead of filling one, copies
     * erpId from the request, and stores the union id only for the ywSysBrandId brand; other
     * fields follow the third-party variant.
     */
    private MemberInfoModel fillBasicMemberInfo(@RequestBody @Valid MemberOpenCardRequestVo requestVo,
                                                SysBrandPo sysBrandPo,
                                                MembersSysModel membersSysModel) {
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        Date date = new Date();
        if (requestVo.getOpenCardTime() != null) {
            date = requestVo.getOpenCardTime();
        }

        memberInfoModel.setSysCompanyId(requestVo.getSysCompanyId());
        memberInfoModel.setBrandId(sysBrandPo.getSysBrandId());
        memberInfoModel.setMemberCode(UUIDUtil.getUuid16());
        memberInfoModel.setCardNo(StringUtils.isNotBlank(requestVo.getCardNo()) ?
                requestVo.getCardNo() : requestVo.getPhone());
        memberInfoModel.setOfflineCardNo(memberInfoModel.getCardNo());
        memberInfoModel.setErpId(requestVo.getErpId());
        memberInfoModel.setName(requestVo.getName());
        memberInfoModel.setGender(requestVo.getSex() != null ? requestVo.getSex().toString() : null);
        memberInfoModel.setPhone(requestVo.getPhone());
        memberInfoModel.setEmail(requestVo.getEmail());
        memberInfoModel.setIdCard(requestVo.getIdCard());
        memberInfoModel.setBirthday(StringUtils.isNotBlank(requestVo.getBirthday()) ?
                DateUtil.parse(requestVo.getBirthday(), "yyyy-MM-dd") : null);
        memberInfoModel.setBirthdayMd(memberInfoModel.getBirthday() != null ?
                DateUtil.format(memberInfoModel.getBirthday(), "MMdd") : null);
        memberInfoModel.setProvince(requestVo.getProvince());
        memberInfoModel.setCity(requestVo.getCity());
        memberInfoModel.setCounty(requestVo.getCounty());
        memberInfoModel.setAddress(requestVo.getAddress());
        memberInfoModel.setHeadPortraits(null);
        memberInfoModel.setBarCode(null);
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        memberInfoModel.setMemberSysId(membersSysModel != null ? membersSysModel.getMemberSysDefId() : null);
        memberInfoModel.setOpenCardTime(date);
        memberInfoModel.setBindCardTime(null);
        memberInfoModel.setEffectiveTime(null);
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());
        memberInfoModel.setActiveStore(null);
        memberInfoModel.setWxOpenId(null);
        // Union id is kept only for the ywSysBrandId brand; every other brand's new member starts
        // without one.
        if(sysBrandPo.getSysBrandId().equals(ywSysBrandId)){
            memberInfoModel.setWxUnionId(requestVo.getUnionId());
        }else {
            memberInfoModel.setWxUnionId(null);
        }

        memberInfoModel.setWxPublicId(null);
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
        memberInfoModel.setValid(requestVo.getValid());
        memberInfoModel.setRemark(requestVo.getRemark());
        memberInfoModel.setCreateUserId(null);
        memberInfoModel.setCreateUserName(null);
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedUserId(null);
        memberInfoModel.setModifiedUserName(null);
        memberInfoModel.setModifiedDate(date);
        memberInfoModel.setVersion(null);
        memberInfoModel.setLastEsTime(date);
        memberInfoModel.setOfflineCompanyCode(requestVo.getOfflineCompanyCode());
        memberInfoModel.setOfflineBrandCode(sysBrandPo.getBrandCode());
        memberInfoModel.setOfflineDealerAttributionId(null);
        memberInfoModel.setOfflineDealerAttributionCode(null);
        memberInfoModel.setDealerAttributionName(null);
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
        memberInfoModel.setRegisterType(requestVo.getSource());
        memberInfoModel.setOfflineDealerAttributionId(null);
        return memberInfoModel;
    }

    /**
     * 查询品牌
     */
    private SysBrandPo querySysBrandPo(Long sysCompanyId, String brandCode) {
        // Returns null for a null response, a non-SUCCESS code or null data, logging company id
        // and brand code; callers treat null as a missing brand.
        ResponseData<SysBrandPo> sysBrandPoResponseData =
                brandServiceRpc.getBrand(sysCompanyId, brandCode);
        if (sysBrandPoResponseData == null ||
                sysBrandPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysBrandPoResponseData.getData() == null) {
            log.error("StandardOpenCardService:openCard:getSysBrandPo查询品牌失败:sysCompanyId:{},brandCode:{}", sysCompanyId, brandCode);
            return null;
        }
        return sysBrandPoResponseData.getData();
    }

    /**
     * 按店铺编码查询店铺信息
     */
    private SysStorePo querySysStoreInfo(Long sysCompanyId, String storeCode) {
        // The store is matched by code within the company, not the brand; any failure returns null
        // and is logged.
        ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc
                .getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        if (sysStorePoResponseData == null ||
                sysStorePoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStorePoResponseData.getData() == null) {
            log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:sysCompanyId:{},storeCode:{}",
                    sysCompanyId, storeCode);
            return null;
        }
        return sysStorePoResponseData.getData();
    }

    /**
     * 查询会员等级信息
     */
    private MbrLevelModel queryLevelInfo(Long sysCompanyId, Long sysBrandId, String levelCode) {
        // Matches the given code as an offline level code within company and brand; the mapper's
        // result, null when nothing matches, is returned as is.
        MbrLevelModel searchLevelModel = new MbrLevelModel();
        searchLevelModel.setSysCompanyId(sysCompanyId);
        searchLevelModel.setBrandId(sysBrandId);
        searchLevelModel.setOfflineLevelCode(levelCode);
        return memberLevelMapper.queryMbrLevelModel(searchLevelModel);
    }

    /**
     * 按店铺ID查询店铺信息
     */
    private SysStorePo querySysStoreInfo(Long sysStoreId) {
        // The store VO is returned where a SysStorePo is declared, which compiles because
        // SysStoreVo is assignable to it; null for a null response, non-success code or null data.
        ResponseData<SysStoreVo> sysStorePoResponseData = storeServiceRpc.getSysStoreById(sysStoreId);
        if (sysStorePoResponseData == null ||
                sysStorePoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStorePoResponseData.getData() == null) {
            log.error("StandardOpenCardService:openCard:querySysStoreInfo查询店铺失败:,sysStoreId:{}",
                    sysStoreId);
            return null;
        }
        return sysStorePoResponseData.getData();
    }

    /**
     * 查询导购信息
     */
    private SysStaffPo querySysStaffInfo(Long sysGuideId) {
        // Null for a null response, non-success code or null data, so fillMemberStore can fall
        // back to phone matching.
        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(sysGuideId);
        if (sysStaffPoResponseData == null ||
                sysStaffPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || sysStaffPoResponseData.getData() == null) {
            log.error("StandardOpenCardService:openCard:querySysStaffInfo查询导购失败:sysGuideId:{}",
                    sysGuideId);
            return null;
        }
        return sysStaffPoResponseData.getData();
    }

    /**
     * Derives the open-card channel and the initial channel-id list from the request source; a
     * null source leaves both unset, so later branches that need openCardChannelId skip binding.
     * Sources 1, 2, 3 and 14 map to OFFLINE, official website, MALL and SF_NEW_MALL alone; 4, 5,
     * 11 and 12 map to WECHAT, TAOBAO, YOUZAN and NANXUN followed by the offline code; any other
     * value maps to OTHER_CHANNEL followed by the offline code.
     */
    private void fillMemberChannel(Integer source, MemberInfoModel memberInfoModel) {
        if (source != null) {
            switch (source) {
                case 1:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 2:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode().toString());
                    break;
                case 3:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.MALL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.MALL.getCode().toString());
                    break;
                // Example: source 4 gives openCardChannelId = the WECHAT_CHANNEL code and
                // allChannelIds = that code, a comma, then the OFFLINE_CHANNEL code.
                case 4:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.WECHAT_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString()
                            + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 5:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.TAOBAO_CHANNEL.getCode().toString()
                            + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 11:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.YOUZAN_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.YOUZAN_CHANNEL.getCode().toString()
                            + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 12:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.NANXUN_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.NANXUN_CHANNEL.getCode().toString()
                            + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
                case 14:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.SF_NEW_MALL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.SF_NEW_MALL.getCode().toString());
                    break;
                default:
                    memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OTHER_CHANNEL.getCode());
                    memberInfoModel.setAllChannelIds(OpenCardChannelEnum.OTHER_CHANNEL.getCode().toString()
                            + "," + OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
                    break;
            }
        }
    }

    /**
     * 会员查询
     */
    @Override
    public ResponseData<MemberQueryResponseVo> memberQuery(@RequestBody @Valid MemberQueryRequestVo requestVo) {
        // The search model carries company, brand, erpId, phone and union id from the request plus
        // a valid flag, and the match is then enriched with level, store and guide codes. Returns
        // success with null data when nothing matches.
        log.info("enter MemberController queryMember param:requestVo:{}",
                JacksonUtil.bean2Json(requestVo));
        SysBrandPo sysBrandPo = querySysBrandPo(requestVo.getSysCompanyId(), requestVo.getBrandCode());
        ResponseData<MemberQueryResponseVo> responseData = new ResponseData<>();
        if (sysBrandPo == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌不存在");
            return responseData;
        }
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(requestVo.getSysCompanyId());
        searchModel.setBrandId(sysBrandPo.getSysBrandId());
        searchModel.setErpId(requestVo.getErpId());
        searchModel.setPhone(requestVo.getPhone());
        searchModel.setWxUnionId(requestVo.getWxUnionId());
        // Blank valid defaults to 1; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (StringUtils.isNotBlank(requestVo.getValid())) {
            searchModel.setValid(Integer.parseInt(requestVo.getValid()));
        } else {
            searchModel.setValid(1);
        }
        // The first lookup uses findMemberInfoForInterface; only the ywSysBrandId retry below uses
        // findMemberInfoByMemberModel.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoForInterface(searchModel);
        //查不到且是指定品牌时再查一次
        if (memberInfoModel == null && sysBrandPo.getSysBrandId().compareTo(ywSysBrandId) == 0) {
            //同时传了手机号和erpId时去掉erpId再查
            if (StringUtils.isNotEmpty(searchModel.getPhone()) && StringUtils.isNotEmpty(searchModel.getErpId())){
                // When both phone and erpId were given, the erpId is dropped so phone alone can
                // match. Example: a phone registered under a different erpId misses the first
                // query and is found by the retry.
                searchModel.setErpId(null);
                log.info("青禾没查询到会员信息，去掉erpId再查一遍");
            }
            memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);

            log.info("青禾品牌手机号查询会员:{}", JSON.toJSONString(memberInfoModel));
        }

        // Not found is a success with null data and a message, not a failure code.
        if (memberInfoModel == null) {
            return ResponseUtil.getSuccessData(null, "会员不存在");
        }

        MemberQueryResponseVo responseVo = new MemberQueryResponseVo();
        responseVo.setCardNo(memberInfoModel.getCardNo());
        responseVo.setMemberCode(memberInfoModel.getMemberCode());
        responseVo.setName(memberInfoModel.getName());
        responseVo.setPhone(memberInfoModel.getPhone());
        responseVo.setIdCard(memberInfoModel.getIdCard());
        responseVo.setSex(memberInfoModel.getGender());
        responseVo.setValid(String.valueOf(memberInfoModel.getValid()));
        responseVo.setEmail(memberInfoModel.getEmail());
        responseVo.setRemark(memberInfoModel.getRemark());
        responseVo.setCardUseStatus(memberInfoModel.getCardUseStatus());

        //配置中的企业返回erpId和unionId
        log.info("CompanyIds为 : {}", JacksonUtil.bean2Json(unionIdCompanyIds));
        // erpId and union id are returned only for configured companies. Example: configured
        // "101,205" and a member in company 205 makes "205" match, so both are returned; other
        // companies get neither.
        if (unionIdCompanyIds != null && Arrays.asList(unionIdCompanyIds).contains(String.valueOf(memberInfoModel.getSysCompanyId()))){
            responseVo.setErpId(memberInfoModel.getErpId());
            responseVo.setUnionId(memberInfoModel.getWxUnionId());
        }
        if (memberInfoModel.getBirthday() != null) {
            // A formatter is created per call because SimpleDateFormat instances must not be
            // shared across threads.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            responseVo.setBirthday(sd.format(memberInfoModel.getBirthday()));
        }
        responseVo.setProvince(memberInfoModel.getProvince());
        responseVo.setCity(memberInfoModel.getCity());
        responseVo.setCounty(memberInfoModel.getCounty());
        responseVo.setCountIntegral(memberInfoModel.getCountIntegral());
        responseVo.setBalance(memberInfoModel.getBalance());
        // Level code and name come from the level row; a missing row leaves both null.
        if (memberInfoModel.getLevelId() != null) {
            MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
            if (levelModel != null) {
                responseVo.setLevelCode(levelModel.getOfflineLevelCode());
                responseVo.setLevelName(levelModel.getLevelName());
            }
        }
        // Store code is the offline code of the service store, not the open-card store; an RPC
        // failure silently leaves it null.
        if (memberInfoModel.getServiceStoreId() != null) {
            ResponseData<SysStorePo> sysStorePoResponseData = storeServiceRpc.getStoreById(memberInfoModel.getServiceStoreId());
            if (sysStorePoResponseData != null &&
                    sysStorePoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStorePoResponseData.getData() != null) {
                responseVo.setStoreCode(sysStorePoResponseData.getData().getSysStoreOfflineCode());
            }
        }
        // Guide code is that of the service guide; an RPC failure silently leaves it null.
        if (memberInfoModel.getServiceGuideId() != null) {
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(memberInfoModel.getServiceGuideId());
            if (sysStaffPoResponseData != null &&
                    sysStaffPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysStaffPoResponseData.getData() != null) {
                responseVo.setGuideCode(sysStaffPoResponseData.getData().getStaffCode());
            }
        }
        log.info("MemberController queryMember param:responseVo :{}",
                JacksonUtil.bean2Json(responseVo));
        return ResponseUtil.getSuccessData(responseVo);
    }

    /**
     * Delegates unchanged; no logic is added here.
     */
    @Override
    public ResponseData<MemberInfoUpdateResponseVO> memberPerfect(@RequestBody @Valid StandardMemberPerfectRequestVo requestVo) {
        return perfectMemberDataDelegate.memberPerfect(requestVo);
    }

    /**
     * Inserts one active binding row from the request without checking for an existing one, and
     * returns an empty ResponseData.
     */
    @Override
    public ResponseData memberThirdBindChannel(@RequestBody @Valid MemberThirdBindChannelRequestVo requestVo){
        log.info("memberThirdBindChannel requestVo:{}", JSONObject.toJSON(requestVo));
        MbrUniversalBindChannelPo bindChannelPo = new MbrUniversalBindChannelPo();
        // copyProperties carries over only properties whose names match on the PO; bind time is
        // copied explicitly into create and modified date.
        BeanUtils.copyProperties(requestVo,bindChannelPo);
        bindChannelPo.setCreateDate(requestVo.getBindTime());
        bindChannelPo.setModifiedDate(requestVo.getBindTime());
        // valid = 1 makes the row visible to every query in this class, all of which filter on
        // valid being true.
        bindChannelPo.setValid(1);
        mbrUniversalBindChannelMapper.insert(bindChannelPo);

        return new ResponseData();
    }

    /**
     * Overwrites a member's whole channel-id list, keyed by member code, company and brand, with
     * the request's value; nothing is merged, unlike the append in thirdOpenCard.
     */
    @Override
    public ResponseData memberUpdateChannelIds(@RequestBody @Valid MemberUpdateChannelIdsReqVo requestVo) {
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(requestVo.getMemberCode());
        memberInfoModel.setSysCompanyId(requestVo.getSysCompanyId());
        memberInfoModel.setBrandId(requestVo.getSysBrandId());
        memberInfoModel.setAllChannelIds(requestVo.getAllChannelIds());
        memberInfoMapper.updateMemberAllChannelIds(memberInfoModel);
        return new ResponseData();
    }

    /**
     * Returns TRUE when no valid binding of the type exists for the member, and FALSE when at
     * least one does.
     */
    @Override
    public ResponseData<Boolean> queryMemberChannelRecord(@RequestBody @Valid MemberQueryChannelRecordReqVo requestVo){
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        bindChannelExample.createCriteria().andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
                .andBrandIdEqualTo(requestVo.getSysBrandId()).andMemberCodeEqualTo(requestVo.getMemberCode())
                .andValidEqualTo(Boolean.TRUE).andChannelTypeEqualTo(requestVo.getChannelType());
        List<MbrUniversalBindChannelPo> bindChannelPos = mbrUniversalBindChannelMapper.selectByExample(bindChannelExample);
        return new ResponseData(CollectionUtils.isEmpty(bindChannelPos));
    }


    /**
     * Returns the first valid binding matching company, brand, member and channel type, or empty
     * data; the open-card paths treat null data as not yet bound. When several rows match, the
     * mapper's list order decides which one is returned.
     */
    @Override
    public ResponseData<MbrUniversalBindChannelPo> queryMbrUniversalBindChannel(@RequestBody @Valid MemberQueryChannelRecordReqVo requestVo){
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        bindChannelExample.createCriteria().andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
                .andBrandIdEqualTo(requestVo.getSysBrandId()).andMemberCodeEqualTo(requestVo.getMemberCode())
                .andValidEqualTo(Boolean.TRUE).andChannelTypeEqualTo(requestVo.getChannelType());
        List<MbrUniversalBindChannelPo> bindChannelPos = mbrUniversalBindChannelMapper.selectByExample(bindChannelExample);
        if (CollectionUtils.isNotEmpty(bindChannelPos)){
            return new ResponseData(bindChannelPos.get(0));
        }
        return new ResponseData();
    }

    /**
     * Lists valid bindings by open id and channel type within company and brand, narrowed by
     * channelAppId only when it is non-blank.
     */
    @Override
    public ResponseData<List<MbrUniversalBindChannelPo>> selectMbrUniversalBindChannelByOpenId(@RequestBody @Valid ThirdChannelBindQueryRequestVO requestVO) {
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        MbrUniversalBindChannelExample.Criteria criteria = bindChannelExample.createCriteria()
                .andSysCompanyIdEqualTo(requestVO.getSysCompanyId())
                .andBrandIdEqualTo(requestVO.getSysBrandId()).andOpenIdEqualTo(requestVO.getOpenId())
                .andValidEqualTo(Boolean.TRUE).andChannelTypeEqualTo(requestVO.getChannelType());
        if (StringUtils.isNotBlank(requestVO.getChannelAppId())){
            criteria.andChannelAppIdEqualTo(requestVO.getChannelAppId());
        }
        List<MbrUniversalBindChannelPo> bindChannelPos = mbrUniversalBindChannelMapper.selectByExample(bindChannelExample);
        if (CollectionUtils.isNotEmpty(bindChannelPos)){
            return new ResponseData(bindChannelPos);
        }
        // No match yields null data, never an empty list.
        return new ResponseData(null);
    }

    /**
     * Soft-deletes bindings by setting valid to 0 on every valid row of the channel type for the
     * listed member codes within company and brand, optionally narrowed by channelAppId. Rows stay
     * in the table but vanish from the queries above.
     */
    @Override
    public ResponseData<Boolean> deleteBindChannelByMemberCode(@RequestBody @Valid ThirdChannelDeleteRequestVO requestVO) {
        // A null or empty code list is rejected with FAILED and FALSE before any criteria are
        // built, so no update runs with an empty IN list.
        if (CollectionUtils.isEmpty(requestVO.getMemberCodeList())){
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"会员CODE为空",Boolean.FALSE);
        }
        MbrUniversalBindChannelExample bindChannelExample = new MbrUniversalBindChannelExample();
        MbrUniversalBindChannelExample.Criteria criteria = bindChannelExample.createCriteria()
                .andSysCompanyIdEqualTo(requestVO.getSysCompanyId())
                .andBrandIdEqualTo(requestVO.getSysBrandId())
                .andValidEqualTo(Boolean.TRUE).andChannelTypeEqualTo(requestVO.getChannelType())
                .andMemberCodeIn(requestVO.getMemberCodeList());
        if (StringUtils.isNotBlank(requestVO.getChannelAppId())){
            criteria.andChannelAppIdEqualTo(requestVO.getChannelAppId());
        }
        // The selective update writes only non-null PO fields, so valid is the only column changed
        // on the matched rows.
        MbrUniversalBindChannelPo updatePO = new MbrUniversalBindChannelPo();
        updatePO.setValid(0);
        mbrUniversalBindChannelMapper.updateByExampleSelective(updatePO,bindChannelExample);
        // Returns TRUE whether or not any row matched, since the update count is not read.
        return new ResponseData(Boolean.TRUE);
    }

}
