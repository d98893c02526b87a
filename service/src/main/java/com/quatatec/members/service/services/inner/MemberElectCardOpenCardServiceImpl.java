/*
 * Opens an electronic membership card for a card template and binds it to a member. openElectCard
 * checks the request, loads the template by card id and requires a default level. It then finds
 * the user's WeChat channel record and has miniProgramOpenCardService.openCardV create or find the
 * member. The electronic-card member row for the brand and unionId is inserted or updated, and the
 * card is activated through CreateMembersCardServiceRpc with custom field values placed by the
 * template's displayEquity list. Last, the row's profile data is queued onto the member record;
 * queryCard separately reports level and points for a member code.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.appletservice.models.bo.WxInterfaceActivateBO;
import com.quatatec.appletservice.rpc.CreateMembersCardServiceRpc;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.service.api.MiniProgramOpenCardService;
import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberElectCardOpenCardService;
import com.quatatec.members.facade.service.inner.PerfectMemberDataService;
import com.quatatec.members.facade.vo.MemberElectCardQueryRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardQueryResponseVo;
import com.quatatec.members.facade.vo.MemberElectCardRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardResponseVo;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MbrElectCardPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.MasterCardDelegate;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.services.card.OfflineInterfaceWrapDelegate;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.StopWatchTime;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;

/**
 * 电子会员卡套开卡服务
 */
@Slf4j
@Service
public class MemberElectCardOpenCardServiceImpl implements MemberElectCardOpenCardService {

    /**
     * Member table access, used to append the electronic-card channel in onLineExists and to load
     * the member in queryCard.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;

    /**
     * Electronic-card member rows, looked up and updated by brand plus unionId or brand plus
     * mobile.
     */
    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPoMapper;

    /**
     * Supplies level names for card activation and level details for queryCard.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    /**
     * Remote call that activates the WeChat card with the initial custom field values.
     */
    @Autowired
    private CreateMembersCardServiceRpc createMembersCardServiceRpc;

    /**
     * Receives the electronic-card profile that overridingMemberInfo pushes onto the member
     * record.
     */
    @Autowired
    private PerfectMemberDataService perfectMemberDataService;

    /**
     * Card template table, queried by card id alone in getMbrElectCardPo and by brand plus card id
     * in returnSuccessMemberRegister.
     */
    @Autowired
    private MbrElectCardPOMapper mbrElectCardPoMapper;
    /**
     * Wraps the offline login call that memberLoginFuture forwards to.
     */
    @Autowired
    private OfflineInterfaceWrapDelegate offlineInterfaceWrapDelegate;

    /**
     * Provides the master brand lookup for invokeMasterCard and the friend update for
     * updateFriend.
     */
    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;
    /**
     * Target of the assembled PushMbrModel in invokeMasterCard.
     */
    @Autowired
    private MasterCardDelegate masterCardDelegate;

    /**
     * Commons Lang FastDateFormat instances are thread-safe, so one shared field serves all
     * requests; a birthday of 5 Nov 1992 formats to "1105" for birthdayMd.
     */
    private FastDateFormat mmddSd = FastDateFormat.getInstance("MMdd");
    /**
     * Performs the actual member creation; this class only maps its answer into local rows and the
     * card activation.
     */
    @Autowired
    private MiniProgramOpenCardService miniProgramOpenCardService;
    /**
     * Channel records that give the openId and appId sent to openCardV.
     */
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    /**
     * Throws MemberException for a missing template or default level; every later failure comes
     * back as failed ResponseData instead.
     */
    @Override
    public ResponseData<MemberElectCardResponseVo> openElectCard(MemberElectCardRequestVo memberElectCardRequestVo) throws MemberException {
        // Card id and mobile are checked before any lookup or logging happens.
        ParamValidation.paramsValidate(memberElectCardRequestVo.getCardId(), memberElectCardRequestVo.getElectCardMobile());
        //日志打印
        log.info("enter " +
                "MemberElectCardOpenCardServiceImpl.openElectCard :{}",
                JacksonUtil.bean2Json(memberElectCardRequestVo));
        //根据会员卡套编号获取数据
        MbrElectCardPO mbrElectCardPo = getMbrElectCardPo(memberElectCardRequestVo);
        // A missing template is an exception, not a failed response, so callers must handle
        // MemberException here.
        if (mbrElectCardPo == null) {
            throw new MemberException("会员卡套编号不存在");
        }
        // The template's level becomes defaultLevelId in the openCardV request, so opening cannot
        // proceed without it.
        if (mbrElectCardPo.getMbrLevelId() == null) {
            throw new MemberException("未定义电子会员卡默认等级");
        }
        //开卡，绑定会员
        ResponseData<MemberElectCardResponseVo> openCardModelResponseData = getMemberElectCardResponseVoResponseData(memberElectCardRequestVo, mbrElectCardPo);

        // Both branches only log; the result, failed or successful, is returned unchanged.
        if (openCardModelResponseData == null) {
            log.info("会员开卡结果 openCardModelResponseData 信息为空");
        } else {
            log.info("会员开卡结果 openCardModelResponseData :{}", JacksonUtil.bean2Json(openCardModelResponseData));
        }
        return openCardModelResponseData;
    }

    /**
     * Steps, in order: require a unionId, resolve the channel record, call openCardV, map its
     * answer to a MemberInfoModel, upsert the electronic-card row by brand and unionId, then
     * activate and queue the profile override.
     */
    @Nullable
    private ResponseData<MemberElectCardResponseVo> getMemberElectCardResponseVoResponseData(MemberElectCardRequestVo memberElectCardRequestVo, MbrElectCardPO mbrElectCardPO) {
        // Every later lookup keys on the unionId, so a blank one ends the flow before any query.
        if (StringUtils.isBlank(memberElectCardRequestVo.getWxUnionId())){
            return ResponseUtil.getFailedData(null, "请先关注公众号");
        }
        // The brand comes from the template, not the request, so channel data is searched within
        // the template's brand.
        WxChannelInfoModel wxChannelInfoModel = selectWxChannelInfo(memberElectCardRequestVo.getWxUnionId(), memberElectCardRequestVo.getWxOpenId(), mbrElectCardPO.getSysBrandId());
        // All three lookup tiers in selectWxChannelInfo came back empty.
        if (wxChannelInfoModel == null) {
            //用户微信渠道信息查询不到
            return ResponseUtil.getFailedData(null, "用户微信渠道信息查询不到,建议重新关注公众号进行重试");
        }
        RequestOpenCardModel requestOpenCardModel = new RequestOpenCardModel();
        requestOpenCardModel.setUnionId(memberElectCardRequestVo.getWxUnionId());
        // openId and appId come from the stored channel record; the request's openId is used only
        // as the last lookup key.
        requestOpenCardModel.setOpenId(wxChannelInfoModel.getOpenId());
        requestOpenCardModel.setAppId(wxChannelInfoModel.getAppId());
        requestOpenCardModel.setPhone(memberElectCardRequestVo.getElectCardMobile());
        requestOpenCardModel.setAddress(memberElectCardRequestVo.getElectCardAddress());
        requestOpenCardModel.setName(memberElectCardRequestVo.getElectCardName());
        requestOpenCardModel.setBirthday(memberElectCardRequestVo.getElectCardBirthday());
        requestOpenCardModel.setEmail(memberElectCardRequestVo.getElectCardEmail());
        requestOpenCardModel.setGender(memberElectCardRequestVo.getElectCardSex());
        requestOpenCardModel.setSysBrandId(mbrElectCardPO.getSysBrandId());
        // Marks the request as coming from the electronic card and hands over the card code,
        // default level and recommender.
        requestOpenCardModel.setElectCardSource(true);
        requestOpenCardModel.setMemberElectCardCode(memberElectCardRequestVo.getCode());
        requestOpenCardModel.setDefaultLevelId(mbrElectCardPO.getMbrLevelId());
        requestOpenCardModel.setRecommendMemberCode(memberElectCardRequestVo.getRecommendMemberCode());

        ResponseData<ResponseOpenCardModel> openCardModelResponseData = miniProgramOpenCardService.openCardV(requestOpenCardModel);
        log.info("miniProgramOpenCardService#openCardV,openCardModelResponseData:{}", JSONObject.toJSONString(openCardModelResponseData));
        // A null answer or any non-success code gives the same generic failure; the downstream
        // message is not passed on.
        if (openCardModelResponseData == null || openCardModelResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return ResponseUtil.getFailedData(null, "miniProgramOpenCardService.openCardV error");
        }
        // After a success code the data is used directly and its fields are read without a null
        // check.
        ResponseOpenCardModel responseOpenCardModel = openCardModelResponseData.getData();
        // The member model is built only from the openCardV answer plus the template's company and
        // brand; it drives the row upsert, the activation and the override.
        MemberInfoModel member = new MemberInfoModel();
        member.setOfflineCardNo(responseOpenCardModel.getOfflineCardNo());
        member.setSysCompanyId(mbrElectCardPO.getSysCompanyId());
        member.setBrandId(mbrElectCardPO.getSysBrandId());
        member.setMemberCode(responseOpenCardModel.getMemberCode());
        member.setErpId(responseOpenCardModel.getErpId());
        member.setCardNo(responseOpenCardModel.getCardNo());
        member.setCountIntegral(responseOpenCardModel.getCountIntegral());
        member.setLevelId(responseOpenCardModel.getLevelId());
        member.setPhone(responseOpenCardModel.getPhone());
        member.setCardStatus(responseOpenCardModel.getCardStatus());
        member.setWxUnionId(responseOpenCardModel.getUnionId());
        member.setWxOpenId(responseOpenCardModel.getOpenId());
        member.setCardUseStatus(responseOpenCardModel.getCardUseStatus());
        //按unionId查看品牌下是否存在电子会员卡会员，不存在，插入数据，存在，更新会员信息
        MbrElectCardMembersPO mbrElectCardMembersPO = getMbrElectCardPoByUnionIdAndBrandId(memberElectCardRequestVo.getWxUnionId(), mbrElectCardPO.getSysBrandId());
        if (mbrElectCardMembersPO == null) {
            log.info("线下会员存在，电子会员卡不存在，需要注册新会员");
            // Type 1 makes the new row record an electronic-card type of 1 and an open-card time.
            mbrElectCardMembersPO = insertElectCardMember(memberElectCardRequestVo, member, 1);
        } else {
            // The returned object is the partial update object, not a reread of the stored row.
            mbrElectCardMembersPO = updateElectCardMemberByUnionId(memberElectCardRequestVo, mbrElectCardMembersPO, member);
        }
        // isOverriding is true, so the profile override is queued once activation has been
        // requested.
        MemberElectCardResponseVo memberElectCardResponseVo = returnSuccessMemberRegister(mbrElectCardMembersPO, mbrElectCardPO, member, true, memberElectCardRequestVo);

        return ResponseUtil.getSuccessData(memberElectCardResponseVo);
    }

    /**
     * Tries three lookups and returns the first hit: miniProgram 2 by unionId and brand, then
     * miniProgram 1 by unionId and brand, then unionId plus openId with no miniProgram value. The
     * log lines name tier 1 as the mini program and tier 2 as the official account. A user found
     * only through the official account misses tier 1 and is returned by tier 2; if all tiers
     * miss, null comes back.
     */
    private WxChannelInfoModel selectWxChannelInfo(String unionId, String openId, Long brandId) {
        StopWatchTime.start("selectWxChannelInfo");
        WxChannelInfoModel searchWxModel = new WxChannelInfoModel();
        searchWxModel.setBrandId(brandId);
        searchWxModel.setUnionId(unionId);
        searchWxModel.setMiniProgram(2);
        WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchWxModel);
        if (wxChannelInfoModel != null) {
            return wxChannelInfoModel;
        }
        log.info("根据unionId查询不到小程序会员");
        wxChannelInfoModel = getWxChannelInfo(unionId, null, 1, brandId);
        if (wxChannelInfoModel != null) {
            return wxChannelInfoModel;
        }
        log.info("根据unionId查询不到公众号会员");
        //按unionId和openId查询
        if (StringUtils.isNotBlank(openId)) {
            wxChannelInfoModel = getWxChannelInfo(unionId, openId, null, brandId);
        }
        return wxChannelInfoModel;
    }

    /**
     * Builds a probe model for queryWxChannelInfoOnly; openId and miniProgram may be null, and how
     * null criteria are treated is up to that mapper query.
     */
    private WxChannelInfoModel getWxChannelInfo(String unionId, String openId, Integer miniProgram, Long brandId) {
        WxChannelInfoModel wxChannelInfoModel = new WxChannelInfoModel();
        wxChannelInfoModel.setOpenId(openId);
        wxChannelInfoModel.setUnionId(unionId);
        wxChannelInfoModel.setMiniProgram(miniProgram);
        wxChannelInfoModel.setBrandId(brandId);
        return wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModel);
    }


    /**
     * Matches on card id only, without brand; if several templates share the id, the first row in
     * mapper order is used, and no rows gives null.
     */
    private MbrElectCardPO getMbrElectCardPo(MemberElectCardRequestVo memberElectCardRequestVo) {
        MbrElectCardPOExample example = new MbrElectCardPOExample();
        MbrElectCardPOExample.Criteria criteria = example.createCriteria();
        criteria.andCardIdEqualTo(memberElectCardRequestVo.getCardId());
        List<MbrElectCardPO> cardList = mbrElectCardPoMapper.selectByExample(example);
        if (Collections.isEmpty(cardList)) {
            return null;
        }
        return cardList.get(0);
    }

    //线下会员登录
    private Future<Result<MemberLoginResponseVO>> memberLoginFuture(Long brandId, String mobile) {
        // Forwards brand and mobile with a null third argument, returning the pending offline
        // login result.
        return offlineInterfaceWrapDelegate.memberLoginFuture(brandId, mobile, null);
    }

    //只存在线上会员的情况
    private MemberElectCardResponseVo onLineExists(MemberInfoModel memberInfoModel, MemberElectCardRequestVo memberElectCardRequestVo, MbrElectCardPO mbrElectCardPo) {
        //获取用户的渠道信息
        String[] channelIds = memberInfoModel.getAllChannelIds().split(",");
        // The stored channel list is comma-separated and compared token by token, so a code only
        // matches a whole entry. If the electronic-card code is absent, a list "A,B" becomes
        // "A,B,<code>".
        if (!Arrays.asList(channelIds).contains(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString())) {
            //修改会员信息
            MemberInfoModel updateModel = new MemberInfoModel();
            // The update object carries only the new channel list, the request unionId when it is
            // not blank, and the member code that selects the row.
            updateModel.setAllChannelIds(memberInfoModel.getAllChannelIds() + "," + OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
            if (StringUtils.isNotBlank(memberElectCardRequestVo.getWxUnionId())) {
                updateModel.setWxUnionId(memberElectCardRequestVo.getWxUnionId());
            }
            updateModel.setMemberCode(memberInfoModel.getMemberCode());
            memberInfoMapper.updateMemberInfoByMemberCode(updateModel);
        }
        //按手机号查看品牌下是否存在电子会员卡会员，不存在，插入数据，存在，更新会员信息
        MbrElectCardMembersPO mbrElectCardMembersPo = getMbrElectCardPoByMobileAndBrandId(memberElectCardRequestVo.getElectCardMobile(), memberInfoModel.getBrandId());
        if (mbrElectCardMembersPo == null) {
            log.info("线上会员存在，电子会员卡不存在，需要注册新会员");
            // Type 2 makes the new row record an electronic-card type of 2 and a bind-card time.
            mbrElectCardMembersPo = insertElectCardMember(memberElectCardRequestVo, memberInfoModel, 2);
        } else {
            mbrElectCardMembersPo = updateElectCardMember(memberElectCardRequestVo, memberInfoModel);
        }

        MemberElectCardResponseVo responseVo = returnSuccessMemberRegister(mbrElectCardMembersPo, mbrElectCardPo, memberInfoModel, true, memberElectCardRequestVo);
        return responseVo;
    }


    //插入电子会员卡会员数据，type为1记录开卡时间，否则记录绑卡时间
    private MbrElectCardMembersPO insertElectCardMember(MemberElectCardRequestVo memberElectCardRequestVo, MemberInfoModel memberInfoModel, int type) {
        // Profile fields come from the request and identity fields from the member model; bind
        // status is set to 1, and one timestamp fills created, modified and open or bind time.
        MbrElectCardMembersPO electCardMembers = new MbrElectCardMembersPO();
        electCardMembers.setBrandId(memberInfoModel.getBrandId());
        Date date = new Date();
        electCardMembers.setCreateDate(date);
        electCardMembers.setElectCardBirthday(memberElectCardRequestVo.getElectCardBirthday());
        electCardMembers.setElectCardEmail(memberElectCardRequestVo.getElectCardEmail());
        electCardMembers.setElectCardMobile(memberElectCardRequestVo.getElectCardMobile());
        electCardMembers.setElectCardName(memberElectCardRequestVo.getElectCardName());
        electCardMembers.setElectCardSex(memberElectCardRequestVo.getElectCardSex());
        electCardMembers.setMemberCode(memberInfoModel.getMemberCode());
        electCardMembers.setWechatElectronicCardCode(memberElectCardRequestVo.getCode());
        electCardMembers.setModifiedDate(date);
        electCardMembers.setSysCompanyId(memberInfoModel.getSysCompanyId());
        electCardMembers.setBrandId(memberInfoModel.getBrandId());
        electCardMembers.setElectCardBindStatus(1);
        electCardMembers.setOpenId(memberInfoModel.getWxOpenId());
        electCardMembers.setUnionId(memberInfoModel.getWxUnionId());
        // Only type 1 counts as opening; any other value is stored as type 2 with a bind time.
        if (type == 1) {
            electCardMembers.setElectCardType(1);
            electCardMembers.setElectCardOpenCardTime(date);
        } else {
            electCardMembers.setElectCardType(2);
            electCardMembers.setElectCardBindCardTime(date);
        }
        // The same object that was inserted is returned to the caller.
        mbrElectCardMembersPoMapper.insert(electCardMembers);
        return electCardMembers;
    }

    //按品牌和手机号更新电子会员卡会员数据
    private MbrElectCardMembersPO updateElectCardMember(MemberElectCardRequestVo memberElectCardRequestVo, MemberInfoModel memberInfoModel) {
        // Builds a partial row for a selective update, so fields left null, such as openId,
        // unionId or a missing email, keep their stored values. The type is set to 1 on this path
        // as well.
        MbrElectCardMembersPO electCardMembers = new MbrElectCardMembersPO();
        electCardMembers.setBrandId(memberInfoModel.getBrandId());
        Date date = new Date();
        electCardMembers.setElectCardBirthday(memberElectCardRequestVo.getElectCardBirthday());
        electCardMembers.setElectCardEmail(memberElectCardRequestVo.getElectCardEmail());
        electCardMembers.setElectCardMobile(memberElectCardRequestVo.getElectCardMobile());
        electCardMembers.setElectCardName(memberElectCardRequestVo.getElectCardName());
        electCardMembers.setElectCardSex(memberElectCardRequestVo.getElectCardSex());
        electCardMembers.setWechatElectronicCardCode(memberElectCardRequestVo.getCode());
        electCardMembers.setMemberCode(memberInfoModel.getMemberCode());
        electCardMembers.setModifiedDate(date);
        electCardMembers.setSysCompanyId(memberInfoModel.getSysCompanyId());
        electCardMembers.setBrandId(memberInfoModel.getBrandId());
        electCardMembers.setElectCardBindStatus(1);
        electCardMembers.setElectCardType(1);
        // Every row with this brand and mobile is updated, not just the one found by the earlier
        // lookup.
        MbrElectCardMembersPOExample example = new MbrElectCardMembersPOExample();
        MbrElectCardMembersPOExample.Criteria criteria = example.createCriteria();
        criteria.andBrandIdEqualTo(memberInfoModel.getBrandId());
        criteria.andElectCardMobileEqualTo(memberElectCardRequestVo.getElectCardMobile());
        mbrElectCardMembersPoMapper.updateByExampleSelective(electCardMembers, example);
        return electCardMembers;
    }

    //电子会员卡使用unionId更新会员信息
    private MbrElectCardMembersPO updateElectCardMemberByUnionId(MemberElectCardRequestVo memberElectCardRequestVo, MbrElectCardMembersPO mbrElectCardMembersPO, MemberInfoModel memberInfoModel) {
        // The mobile comes from the member model (the openCardV answer), not the request; company
        // and unionId are left null and so are not written by the selective update.
        MbrElectCardMembersPO electCardMembers = new MbrElectCardMembersPO();
        electCardMembers.setBrandId(memberInfoModel.getBrandId());
        Date date = new Date();
        electCardMembers.setElectCardBirthday(memberElectCardRequestVo.getElectCardBirthday());
        electCardMembers.setElectCardEmail(memberElectCardRequestVo.getElectCardEmail());
        electCardMembers.setElectCardMobile(memberInfoModel.getPhone());
        electCardMembers.setElectCardName(memberElectCardRequestVo.getElectCardName());
        electCardMembers.setElectCardSex(memberElectCardRequestVo.getElectCardSex());
        electCardMembers.setMemberCode(memberInfoModel.getMemberCode());
        electCardMembers.setOpenId(memberInfoModel.getWxOpenId());
        electCardMembers.setModifiedDate(date);
        electCardMembers.setElectCardBindStatus(1);
        electCardMembers.setElectCardType(1);

        // Brand plus request unionId is the key used by getMbrElectCardPoByUnionIdAndBrandId, so
        // the row found there is the one updated.
        MbrElectCardMembersPOExample example = new MbrElectCardMembersPOExample();
        MbrElectCardMembersPOExample.Criteria criteria = example.createCriteria();
        criteria.andBrandIdEqualTo(memberInfoModel.getBrandId());
        criteria.andUnionIdEqualTo(memberElectCardRequestVo.getWxUnionId());
        mbrElectCardMembersPoMapper.updateByExampleSelective(electCardMembers, example);
        // Set after the update so it is not written. It gives the returned object the stored code.
        electCardMembers.setWechatElectronicCardCode(mbrElectCardMembersPO.getWechatElectronicCardCode());
        return electCardMembers;
    }

    /**
     * Returns the first row for the brand and mobile, or null when the list is null or empty.
     */
    private MbrElectCardMembersPO getMbrElectCardPoByMobileAndBrandId(String mobile, Long brandId) {
        MbrElectCardMembersPOExample example = new MbrElectCardMembersPOExample();
        MbrElectCardMembersPOExample.Criteria criteria = example.createCriteria();
        criteria.andBrandIdEqualTo(brandId);
        criteria.andElectCardMobileEqualTo(mobile);
        List<MbrElectCardMembersPO> electCardMemberList = mbrElectCardMembersPoMapper.selectByExample(example);
        if (electCardMemberList != null && electCardMemberList.size() > 0) {
            return electCardMemberList.get(0);
        }
        return null;
    }

    /**
     * Returns the first row for the brand and unionId, or null when the list is null or empty.
     */
    private MbrElectCardMembersPO getMbrElectCardPoByUnionIdAndBrandId(String unionId, Long sysBrandId) {
        MbrElectCardMembersPOExample example = new MbrElectCardMembersPOExample();
        MbrElectCardMembersPOExample.Criteria criteria = example.createCriteria();
        criteria.andBrandIdEqualTo(sysBrandId);
        criteria.andUnionIdEqualTo(unionId);
        List<MbrElectCardMembersPO> electCardMemberList = mbrElectCardMembersPoMapper.selectByExample(example);
        if (electCardMemberList != null && electCardMemberList.size() > 0) {
            return electCardMemberList.get(0);
        }
        return null;
    }

    /**
     * Copies the member model into the response, then activates the card with field values chosen
     * by the brand template's displayEquity. The template is looked up by brand and the card id of
     * the template being opened.
     */
    private MemberElectCardResponseVo returnSuccessMemberRegister(MbrElectCardMembersPO mbrElectCardMembersPo, MbrElectCardPO mbrElectCardPo, MemberInfoModel memberInfoModel, boolean isOverriding, MemberElectCardRequestVo memberElectCardRequestVo) {
        MemberElectCardResponseVo responseVo = new MemberElectCardResponseVo();

        // Spring copies same-named readable properties, so the response reflects the member model
        // as it stands before activation.
        BeanUtils.copyProperties(memberInfoModel, responseVo);
        //调用会员卡激活，填写初始字段数据
        WxInterfaceActivateBO wxInterfaceActivateBO = new WxInterfaceActivateBO();
        wxInterfaceActivateBO.setSysBrandId(memberInfoModel.getBrandId());
        // The request's card code and the member's card number identify the card being activated.
        wxInterfaceActivateBO.setCode(memberElectCardRequestVo.getCode());
        wxInterfaceActivateBO.setMembership_number(memberInfoModel.getCardNo());
        // Here the template is found by the member's brand plus card id, a narrower match than the
        // card-id-only lookup in openElectCard.
        MbrElectCardPOExample example = new MbrElectCardPOExample();
        MbrElectCardPOExample.Criteria criteria = example.createCriteria();
        criteria.andSysBrandIdEqualTo(memberInfoModel.getBrandId());
        criteria.andCardIdEqualTo(mbrElectCardPo.getCardId());
        //查找品牌对应电子会员卡套信息
        List<MbrElectCardPO> mbrElectCardList = mbrElectCardPoMapper.selectByExample(example);
        if (Collections.isEmpty(mbrElectCardList)) {
            log.info("未查询到电子会员卡卡套信息:brandId:{}", memberInfoModel.getBrandId());
        }
        MbrElectCardPO electCardPo = mbrElectCardList.get(0);
        wxInterfaceActivateBO.setCard_id(electCardPo.getCardId());
        // displayEquity is a comma list of labels whose positions choose the custom field slots.
        // For "等级,积分,余额", the level name fills slot 1, points slot 2 and balance slot 3, while
        // coupons (index -1) get no value.
        String[] displays = electCardPo.getDisplayEquity().split(",");
        List<String> displaysList = Arrays.asList(displays);
        log.info("memberInfo:{}", JacksonUtil.bean2Json(memberInfoModel));
        //判断积分是否显示
        int integralIndex = displaysList.indexOf("积分");
        // A null point total is sent as "0".
        String countIntegral = memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral().toString() : "0";
        indexOfValue(countIntegral, integralIndex, wxInterfaceActivateBO);

        int levelIndex = displaysList.indexOf("等级");
        // The level name is read by the member's levelId from the openCardV answer.
        MbrLevelModel levelModel = memberLevelMapper.selectByPrimaryKey(memberInfoModel.getLevelId());
        indexOfValue(levelModel.getLevelName(), levelIndex, wxInterfaceActivateBO);

        int costIndex = displaysList.indexOf("余额");
        // Balance and coupons get the fixed text "查看" rather than a figure.
        indexOfValue("查看", costIndex, wxInterfaceActivateBO);

        int couponIndex = displaysList.indexOf("优惠券");
        indexOfValue("查看", couponIndex, wxInterfaceActivateBO);
        log.info("wxInterfaceActivateBO:{}", JacksonUtil.bean2Json(wxInterfaceActivateBO));
        // The activation result is only logged; it does not change the response or stop the
        // override.
        ResponseData<String> res = createMembersCardServiceRpc.interfaceActivate(wxInterfaceActivateBO);
        log.info("激活会员卡返回结果:{}", JacksonUtil.bean2Json(res));
        //后期处理覆盖
        if (isOverriding && mbrElectCardMembersPo != null) {
            overridingMemberInfo(mbrElectCardMembersPo, memberInfoModel);
        }
        return responseVo;
    }

    /**
     * Index 0, 1 and 2 fill custom field values 1, 2 and 3; -1 (label absent) and any index of 3
     * or more leave the object unchanged.
     */
    private void indexOfValue(String value, int index, WxInterfaceActivateBO wxInterfaceActivateBO) {
        log.info("{},{},{}", value, index, JacksonUtil.bean2Json(wxInterfaceActivateBO));
        switch (index) {
            case 0:
                wxInterfaceActivateBO.setInit_custom_field_value1(value);
                break;
            case 1:
                wxInterfaceActivateBO.setInit_custom_field_value2(value);
                break;
            case 2:
                wxInterfaceActivateBO.setInit_custom_field_value3(value);
                break;
            default:
                break;
        }
    }


    /**
     * 电子会员卡会员数据覆盖到会员信息中
     *
     * @param mbrElectCardMembersPo 电子会员卡会员数据
     * @param memberInfoModel       会员信息
     */
    public void overridingMemberInfo(MbrElectCardMembersPO mbrElectCardMembersPo, MemberInfoModel memberInfoModel) throws MemberException {
        // Identity fields (offline card number, erpId, brand, phone) come from the member model,
        // while name, member code, email, gender and birthday come from the electronic-card row,
        // so the card's profile replaces the member's.
        PerfectMemberDataRequestModel perfectMemberDataRequestModel = new PerfectMemberDataRequestModel();
        perfectMemberDataRequestModel.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        perfectMemberDataRequestModel.setErpId(memberInfoModel.getErpId());
        perfectMemberDataRequestModel.setBrandId(memberInfoModel.getBrandId());
        perfectMemberDataRequestModel.setPhone(memberInfoModel.getPhone());
        perfectMemberDataRequestModel.setName(mbrElectCardMembersPo.getElectCardName());
        perfectMemberDataRequestModel.setMemberCode(mbrElectCardMembersPo.getMemberCode());
        perfectMemberDataRequestModel.setEmail(mbrElectCardMembersPo.getElectCardEmail());
        // Gender is converted to text only when present, so a null stays unset.
        if (mbrElectCardMembersPo.getElectCardSex() != null) {
            perfectMemberDataRequestModel.setGender(mbrElectCardMembersPo.getElectCardSex().toString());//性别
        }
        // birthdayMd is derived from the birthday just set, keeping both fields consistent.
        if (mbrElectCardMembersPo.getElectCardBirthday() != null) {
            perfectMemberDataRequestModel.setBirthday(mbrElectCardMembersPo.getElectCardBirthday());
            perfectMemberDataRequestModel.setBirthdayMd(mmddSd.format(perfectMemberDataRequestModel.getBirthday()));
        }
        // The profile is handed off through the async method; its outcome is not reported back
        // here.
        perfectMemberDataService.asyncPerfectMemberData(perfectMemberDataRequestModel);
    }

    /**
     * Finds the member by member code and its level, throwing MemberException if either is
     * missing. Balance is always "0", and brand and company are taken from the level rather than
     * the member.
     */
    @Override
    public ResponseData<MemberElectCardQueryResponseVo> queryCard(MemberElectCardQueryRequestVo memberElectCardQueryRequestVo) throws MemberException {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(memberElectCardQueryRequestVo.getMemberCode());
        MemberInfoModel memberInfoModel = memberInfoMapper.findTaoBaoMemberInfoByMemberCode(searchModel);
        if (memberInfoModel == null) {
            throw new MemberException("未查询到会员信息");
        }
        MbrLevelModel levelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        if (levelModel == null) {
            throw new MemberException("查不到该会员对应的等级信息");
        }
        MemberElectCardQueryResponseVo queryResponseVo = new MemberElectCardQueryResponseVo();
        queryResponseVo.setBalance("0");
        queryResponseVo.setLevelId(memberInfoModel.getLevelId());
        queryResponseVo.setBrandId(levelModel.getBrandId());
        queryResponseVo.setSysCompanyId(levelModel.getSysCompanyId());
        queryResponseVo.setLevelName(levelModel.getLevelName());
        queryResponseVo.setPoint(memberInfoModel.getCountIntegral());
        return ResponseUtil.getSuccessData(queryResponseVo);
    }

    /**
     * 更新会员的好友关系
     * @param memberInfoModel 会员信息
     */
    private void updateFriend(MemberInfoModel memberInfoModel) {
        // Delegates the friend relationship update for the member.
        mbrCorpAttributeDelegate.updateFriend(memberInfoModel);
    }

    /**
     * 组装会员信息并调用主卡接口开通主卡
     *
     * @param memberInfoModel 会员信息
     */
    private void invokeMasterCard(MemberInfoModel memberInfoModel) {
        // A missing master brand leaves masterBrandId null in the pushed model instead of failing.
        SysBrandPo masterBrandPo = mbrCorpAttributeDelegate.findMasterBrand(memberInfoModel.getSysCompanyId());

        PushMbrModel pushMbrModel = PushMbrModel.builder()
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
                .serviceStoreId(memberInfoModel.getServiceStoreId())
                .openCardGuideId(memberInfoModel.getOpenCardGuideId())
                .serviceGuideId(memberInfoModel.getServiceGuideId())
                .openCardStoreId(memberInfoModel.getOpenCardStoreId())
                .offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                .offlineBrandCode(memberInfoModel.getOfflineBrandCode())
                .openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                .openCardGuideCode(memberInfoModel.getOpenCardGuideCode())
                .serviceStoreCode(memberInfoModel.getServiceStoreCode())
                .serviceGuideCode(memberInfoModel.getServiceGuideCode())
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
                .masterBrandId(masterBrandPo != null ? masterBrandPo.getSysBrandId() : null)
                .build();
        // The fully assembled model, including inviteRegisterTime formatted from the open-card
        // time with DateUtil.ymd, is passed to the master card delegate.
        masterCardDelegate.openMasterCard(pushMbrModel);
    }
}
