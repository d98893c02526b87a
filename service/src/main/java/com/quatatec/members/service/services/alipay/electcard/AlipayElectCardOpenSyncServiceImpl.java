/*
 * Opens, unbinds and updates a member's Alipay electronic membership card through the Alipay
 * marketing card API, and keeps a local record of each card. Each public method follows the same
 * path: find the brand's member-center mini program authorization, follow its platform appid to
 * the third-party app's credentials, build a fresh Alipay client from them, send the request, then
 * save the request and response JSON through the card log service. Only after a successful
 * response does the local card-member table change. Opening inserts a row and returns the business
 * card number. Unbinding marks that row invalid. Updating leaves the table as it is. The business
 * card number saved at opening is what the later unbind and update requests use to find the card.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayMarketingCardDeleteModel;
import com.alipay.api.domain.AlipayMarketingCardOpenModel;
import com.alipay.api.domain.AlipayMarketingCardUpdateModel;
import com.alipay.api.domain.CardUserInfo;
import com.alipay.api.domain.MerchantCard;
import com.alipay.api.request.AlipayMarketingCardDeleteRequest;
import com.alipay.api.request.AlipayMarketingCardOpenRequest;
import com.alipay.api.request.AlipayMarketingCardUpdateRequest;
import com.alipay.api.response.AlipayMarketingCardDeleteResponse;
import com.alipay.api.response.AlipayMarketingCardOpenResponse;
import com.alipay.api.response.AlipayMarketingCardUpdateResponse;
import com.quatatec.alipayfacade.interfaces.AlipayPlatformServiceFeign;
import com.quatatec.alipayfacade.interfaces.AlipayPublicServiceFeign;
import com.quatatec.alipayfacade.models.enums.AlipayPublicTypeEnum;
import com.quatatec.alipayfacade.models.enums.MiniProgramTypeEnum;
import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPo;
import com.quatatec.members.facade.models.po.MbrAlipayECardMembersPoExample;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayElectCardOpenSyncService;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayECardVo;
import com.quatatec.members.service.mappers.MbrAlipayECardMembersPoMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service: every call rebuilds its Alipay client from freshly fetched
 * credentials, so credential changes in the facade services take effect on the next call without
 * restarting.
 */
@Service
public class AlipayElectCardOpenSyncServiceImpl implements AlipayElectCardOpenSyncService {

    private static final Logger log = LoggerFactory.getLogger(AlipayElectCardOpenSyncServiceImpl.class);

    /**
     * Returns the third-party platform app (appid, merchant private key, Alipay public key, sign
     * type) that signs every request sent here.
     */
    @Autowired
    private AlipayPlatformServiceFeign alipayPlatformServiceFeign;
    /**
     * Looks up a brand's authorized mini program record, which carries the platform appid and the
     * app auth token used on every call.
     */
    @Autowired
    private AlipayPublicServiceFeign alipayPublicServiceFeign;
    /**
     * Writes one log entry per Alipay call, holding the serialized request, the serialized
     * response and the API method name.
     */
    @Autowired
    private MbrAlipayElectCardLogServiceImpl mbrAlipayElectCardLogService;

    @Resource
    private MemberInfoMapper memberInfoMapper;

    @Resource
    private MemberLevelMapper memberLevelMapper;

    /**
     * Reads and writes the local rows that link a member to their Alipay card; only rows with
     * valid set to true count as live cards.
     */
    @Resource
    private MbrAlipayECardMembersPoMapper mbrAlipayECardMembersPoMapper;

    /**
     * Used by unbind and update to fetch the brand's card configuration for the log entry, because
     * those callers pass only a member code.
     */
    @Autowired
    private AlipayElectCardServiceImpl alipayElectCardService;


    /**
     * Opens a card for the member named in the VO, using the template id from the VO's notify
     * data. On success the data is the business card number Alipay assigned. Failed lookups return
     * a failure response without calling Alipay or writing a log entry.
     */
    @Override
    public ResponseData<String> alipayOpenCard(MbrAlipayElectCardPo mbrAlipayElectCardPo, AlipayECardVo alipayECardVo) {
        Long sysBrandId = alipayECardVo.getSysBrandId();
        // Only the brand's mini program of type MINI with the MEMBER_CENTER program type is
        // accepted; other mini programs of the brand are never considered.
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData =
                alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId, AlipayPublicTypeEnum.MINI.getCode(), MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        // Both the response code and the data are checked, so a successful call that returns no
        // record is still treated as unauthorized.
        if(alipayPublicPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPublicPo == null){
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法支付宝开卡");
        }
        String platformAppid = alipayPublicPo.getPlatformAppid();
        // isEmpty rejects both null and "", because without a platform appid there are no signing
        // credentials to use.
        if(StringUtils.isEmpty(platformAppid)){
            return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法支付宝开卡");
        }

        ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
        AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
        if(alipayPlatformPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPlatformPo == null){
            return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法支付宝开卡");
        }

        // The member record is not null-checked; it feeds both the request model and the local row
        // inserted on success.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(alipayECardVo.getMemberCode());
        AlipayMarketingCardOpenModel alipayMarketingCardOpenModel = builderAlipayMarketingCardOpenModel(alipayECardVo,memberInfoModel);
        // Serialized before sending so the log entry holds exactly the model that went out.
        String requestParamString = JSON.toJSONString(alipayMarketingCardOpenModel);
        // Built per call from the platform app's keys and sign type, with JSON format and UTF-8
        // charset, so each brand's requests are signed with that brand's own third-party app.
        AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                alipayPlatformPo.getAppid(),
                alipayPlatformPo.getMerchantPrivateKey(),
                "json",
                "utf-8",
                alipayPlatformPo.getAlipayPublicKey(),
                alipayPlatformPo.getSignType()
        );
        AlipayMarketingCardOpenRequest request = new AlipayMarketingCardOpenRequest();
        request.setBizModel(alipayMarketingCardOpenModel);
        AlipayMarketingCardOpenResponse response = null;
        try {
           // Passes the user's access token and the mini program's app auth token, so the card is
           // opened for that user on behalf of the authorized app.
           response = alipayClient.execute(request,alipayECardVo.getAccessToken(), alipayPublicPo.getAppAuthToken());
        }catch (AlipayApiException e){
            log.warn("AlipayMarketingCardOpenRequest_error:{}",e);
            return ResponseUtil.getFailedResponse("支付宝开卡失败,请稍后重试!");
        }

        // The whole response is logged before success is checked, so business-level rejections are
        // recorded too.
        String responseResultString = JSON.toJSONString(response);
        String interfaceUrl = "alipay.marketing.card.open";
        mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo,requestParamString,responseResultString,interfaceUrl);

        // isSuccess reflects Alipay's business result; a signed response that reports an error
        // code lands on the failure branch and its JSON goes into the message.
        if(response.isSuccess()){
            String bizCardNo = insertECardMembers(alipayECardVo, memberInfoModel, response);
            return ResponseUtil.getSuccessData(bizCardNo,"支付宝开卡成功!");
        }
        return ResponseUtil.getFailedResponse("支付宝开卡失败:"+responseResultString);
    }

    /**
     * Unbinds the member's live Alipay card and, on success, soft-deletes the local row. The brand
     * comes from the stored row, not from the caller.
     */
    public ResponseData alipayDeleteCard(String memberCode) {
        MbrAlipayECardMembersPoExample mbrAlipayECardMembersPoExample = new MbrAlipayECardMembersPoExample();
        // Matches only live rows; if several exist, get(0) below picks the first one the mapper
        // returns.
        mbrAlipayECardMembersPoExample.createCriteria().andMemberCodeEqualTo(memberCode).andValidEqualTo(true);
        List<MbrAlipayECardMembersPo> mbrAlipayECardMembersPos = mbrAlipayECardMembersPoMapper.selectByExample(mbrAlipayECardMembersPoExample);
        // No live card counts as success with null data, so unbinding twice is not an error.
        if(CollectionUtils.isEmpty(mbrAlipayECardMembersPos)){
            return ResponseUtil.getSuccessData(null,"此会员没有支付宝电子会员卡,或已被删除!");
        }

        MbrAlipayECardMembersPo mbrAlipayECardMembersPo = mbrAlipayECardMembersPos.get(0);
        Long sysBrandId = mbrAlipayECardMembersPo.getBrandId();

        ResponseData<AlipayPublicPo> alipayPublicPoResponseData =
                alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId, AlipayPublicTypeEnum.MINI.getCode(), MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        if(alipayPublicPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPublicPo == null){
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法支付宝解绑");
        }
        String platformAppid = alipayPublicPo.getPlatformAppid();
        if(StringUtils.isEmpty(platformAppid)){
            return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法支付宝解绑");
        }

        ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
        AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
        if(alipayPlatformPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPlatformPo == null){
            return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法支付宝解绑");
        }

        AlipayMarketingCardDeleteModel alipayMarketingCardDeleteModel = builderAlipayMarketingCardDeleteModel(mbrAlipayECardMembersPo);
        String requestParamString = JSON.toJSONString(alipayMarketingCardDeleteModel);
        AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                alipayPlatformPo.getAppid(),
                alipayPlatformPo.getMerchantPrivateKey(),
                "json",
                "utf-8",
                alipayPlatformPo.getAlipayPublicKey(),
                alipayPlatformPo.getSignType()
        );

        AlipayMarketingCardDeleteRequest request = new AlipayMarketingCardDeleteRequest();
        request.setBizModel(alipayMarketingCardDeleteModel);
        AlipayMarketingCardDeleteResponse response = null;
        try {
            // No user access token is sent; only the app auth token is used, so unbinding needs no
            // user session.
            response = alipayClient.execute(request,null, alipayPublicPo.getAppAuthToken());
        }catch (AlipayApiException e){
            log.warn("AlipayMarketingCardOpenRequest_error:{}",e);
            return ResponseUtil.getFailedResponse("支付宝解绑失败,请稍后重试!");
        }

        String responseResultString = JSON.toJSONString(response);
        String interfaceUrl = "alipay.marketing.card.delete";
        // Looks up the brand's card configuration only for the log entry; open receives it from
        // its caller instead.
        MbrAlipayElectCardPo mbrAlipayElectCardPo = alipayElectCardService.queryCrmMemberAlipayElectCardPoByBrandId(sysBrandId);
        mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo,requestParamString,responseResultString,interfaceUrl);

        if(response.isSuccess()){
            // Runs only after Alipay confirms the unbind, so the local row stays valid whenever
            // the remote delete fails.
            deleteECardMembers(mbrAlipayECardMembersPo, response.getBizSerialNo());
            return ResponseUtil.getSuccessData(null,"支付宝解绑成功!");
        }
        return ResponseUtil.getFailedResponse("支付宝解绑失败:"+responseResultString);
    }

    /**
     * Pushes the member's current level, points and balance to the existing Alipay card, found by
     * the stored business card number. No local row changes on success.
     */
    @Override
    public ResponseData alipayModifyCard(String memberCode) {

        MbrAlipayECardMembersPoExample mbrAlipayECardMembersPoExample = new MbrAlipayECardMembersPoExample();
        // Same live-row lookup as unbinding; without a live card nothing is sent and success is
        // returned.
        mbrAlipayECardMembersPoExample.createCriteria().andMemberCodeEqualTo(memberCode).andValidEqualTo(true);
        List<MbrAlipayECardMembersPo> mbrAlipayECardMembersPos = mbrAlipayECardMembersPoMapper.selectByExample(mbrAlipayECardMembersPoExample);
        if(CollectionUtils.isEmpty(mbrAlipayECardMembersPos)){
            return ResponseUtil.getSuccessData(null,"此会员没有支付宝电子会员卡,或已被删除!");
        }
        MbrAlipayECardMembersPo mbrAlipayECardMembersPo = mbrAlipayECardMembersPos.get(0);
        Long sysBrandId = mbrAlipayECardMembersPo.getBrandId();

        ResponseData<AlipayPublicPo> alipayPublicPoResponseData =
                alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId, AlipayPublicTypeEnum.MINI.getCode(), MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        if(alipayPublicPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPublicPo == null){
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法支付宝更新会员卡资料");
        }
        String platformAppid = alipayPublicPo.getPlatformAppid();
        if(StringUtils.isEmpty(platformAppid)){
            return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法支付宝更新会员卡资料");
        }

        ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
        AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
        if(alipayPlatformPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode() || alipayPlatformPo == null){
            return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法支付宝更新会员卡资料");
        }

        // Member data is re-read here instead of taken from the stored row, so the update carries
        // current values rather than those saved at opening.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(mbrAlipayECardMembersPo.getMemberCode());

        AlipayMarketingCardUpdateModel alipayMarketingCardUpdateModel = builderAlipayMarketingCardUpdateModel(mbrAlipayECardMembersPo, memberInfoModel);
        String requestParamString = JSON.toJSONString(alipayMarketingCardUpdateModel);
        AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                alipayPlatformPo.getAppid(),
                alipayPlatformPo.getMerchantPrivateKey(),
                "json",
                "utf-8",
                alipayPlatformPo.getAlipayPublicKey(),
                alipayPlatformPo.getSignType()
        );
        AlipayMarketingCardUpdateRequest request = new AlipayMarketingCardUpdateRequest();
        request.setBizModel(alipayMarketingCardUpdateModel);
        AlipayMarketingCardUpdateResponse response = null;
        try {
            // Like unbinding, only the app auth token authorizes the call.
            response = alipayClient.execute(request,null, alipayPublicPo.getAppAuthToken());
        }catch (AlipayApiException e){
            log.warn("AlipayMarketingCardUpdateResponse_error:{}",e);
            return ResponseUtil.getFailedResponse("支付宝更新会员卡资料,请稍后重试!");
        }

        String responseResultString = JSON.toJSONString(response);
        String interfaceUrl = "alipay.marketing.card.update";
        MbrAlipayElectCardPo mbrAlipayElectCardPo = alipayElectCardService.queryCrmMemberAlipayElectCardPoByBrandId(sysBrandId);
        mbrAlipayElectCardLogService.saveMbrAlipayElectCardLog(mbrAlipayElectCardPo,requestParamString,responseResultString,interfaceUrl);

        // No local row changes on success; the stored snapshot of name, phone and other fields is
        // left as it was at opening.
        if(response.isSuccess()){
            return ResponseUtil.getSuccessData(null,"支付宝更新会员卡资料成功!");
        }
        return ResponseUtil.getFailedResponse("支付宝更新会员卡资料:"+responseResultString);
    }


    /**
     * Builds the local card-member row from the member record, the VO's user id and template id,
     * and the card data Alipay returned. It sets bind status 1 and the creation time, then returns
     * the business card number that later unbind and update requests use.
     */
    private String insertECardMembers(AlipayECardVo alipayECardVo, MemberInfoModel memberInfoModel, AlipayMarketingCardOpenResponse response) {
        MerchantCard cardInfo = response.getCardInfo();

        MbrAlipayECardMembersPo mbrAlipayECardMembersPo = new MbrAlipayECardMembersPo();
        mbrAlipayECardMembersPo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        mbrAlipayECardMembersPo.setBrandId(memberInfoModel.getBrandId());
        mbrAlipayECardMembersPo.setMemberCode(memberInfoModel.getMemberCode());
        mbrAlipayECardMembersPo.setUserId(alipayECardVo.getUserId());
        mbrAlipayECardMembersPo.setCardId(alipayECardVo.getAlipayElectCardFromNotifyVo().getTemplate_id());
        mbrAlipayECardMembersPo.setElectCardName(memberInfoModel.getName());
        mbrAlipayECardMembersPo.setElectCardMobile(memberInfoModel.getPhone());
        mbrAlipayECardMembersPo.setElectCardBirthday(memberInfoModel.getBirthday());
        mbrAlipayECardMembersPo.setElectCardEmail(memberInfoModel.getEmail());
        // A blank gender stores null; any other value is parsed with Integer.valueOf, so "1"
        // becomes 1 and a non-numeric value throws NumberFormatException after the card already
        // exists remotely.
        mbrAlipayECardMembersPo.setElectCardSex(StringUtils.isNotBlank(memberInfoModel.getGender()) ? Integer.valueOf(memberInfoModel.getGender()) : null);
        // Open and valid dates come from Alipay's response rather than the request, so they record
        // what Alipay actually stored.
        mbrAlipayECardMembersPo.setElectCardOpenDate(cardInfo.getOpenDate());
        mbrAlipayECardMembersPo.setElectCardValidDate(cardInfo.getValidDate());
        mbrAlipayECardMembersPo.setElectCardBindStatus(1);
        mbrAlipayECardMembersPo.setBizCardNo(cardInfo.getBizCardNo());
        mbrAlipayECardMembersPo.setCreateDate(new Date());
        mbrAlipayECardMembersPoMapper.insertSelective(mbrAlipayECardMembersPo);
        return cardInfo.getBizCardNo();
    }

    /**
     * Sends a sparse record with only the primary key, valid=false and the modified date, so
     * updateByPrimaryKeySelective changes just those columns and keeps the rest of the row for
     * history.
     */
    private void deleteECardMembers(MbrAlipayECardMembersPo mbrAlipayECardMembersPo, String bizSerialNo) {
        MbrAlipayECardMembersPo mbrAlipayECardMembersPoParam = new MbrAlipayECardMembersPo();
        mbrAlipayECardMembersPoParam.setModifiedDate(new Date());
        mbrAlipayECardMembersPoParam.setValid(false);
        mbrAlipayECardMembersPoParam.setMbrAlipayEcardMembersId(mbrAlipayECardMembersPo.getMbrAlipayEcardMembersId());
        mbrAlipayECardMembersPoMapper.updateByPrimaryKeySelective(mbrAlipayECardMembersPoParam);
    }

    /**
     * Builds the open request: a new outbound serial number, the template id from the notify data,
     * the user identified by Alipay user id, and card details from the member record.
     */
    private AlipayMarketingCardOpenModel builderAlipayMarketingCardOpenModel(AlipayECardVo alipayECardVo, MemberInfoModel memberInfoModel) {
        AlipayMarketingCardOpenModel alipayMarketingCardOpenModel = new AlipayMarketingCardOpenModel();

        // A fresh 32-character UUID per request, so retries are sent as separate operations with
        // their own serial numbers.
        alipayMarketingCardOpenModel.setOutSerialNo(UUIDUtil.getUuid32());
        alipayMarketingCardOpenModel.setCardTemplateId(alipayECardVo.getAlipayElectCardFromNotifyVo().getTemplate_id());

        CardUserInfo cardUserInfo = new CardUserInfo();
        cardUserInfo.setUserUniId(alipayECardVo.getUserId());
        // "UID" tells Alipay that the user id above is an Alipay user id.
        cardUserInfo.setUserUniIdType("UID");
        alipayMarketingCardOpenModel.setCardUserInfo(cardUserInfo);

        MerchantCard merchantCard = new MerchantCard();
        // The member's own card number becomes the external card number, tying the Alipay card to
        // the member card.
        merchantCard.setExternalCardNo(memberInfoModel.getCardNo());
        merchantCard.setOpenDate(memberInfoModel.getOpenCardTime());
        // The valid date is a fixed constant shared with the update builder, so cards never carry
        // a member-specific expiry.
        merchantCard.setValidDate("2099-12-31 23:59:59");
        // The level is resolved by the member's levelId and sent by name; the result is not
        // null-checked.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        merchantCard.setLevel(mbrLevelModel.getLevelName());
        // Points and balance are sent as strings only when present; a null value leaves the field
        // out of the request.
        if(memberInfoModel.getCountIntegral() != null){
            merchantCard.setPoint(memberInfoModel.getCountIntegral().toString());
        }
        if(memberInfoModel.getBalance() != null){
            merchantCard.setBalance(memberInfoModel.getBalance().toString());
        }
        alipayMarketingCardOpenModel.setCardExtInfo(merchantCard);
        return alipayMarketingCardOpenModel;
    }


    /**
     * Targets the card by the business card number saved at opening (type BIZ_CARD) and gives the
     * user-unbind reason code, with a new serial number per request.
     */
    private AlipayMarketingCardDeleteModel builderAlipayMarketingCardDeleteModel(MbrAlipayECardMembersPo mbrAlipayECardMembersPo) {
        AlipayMarketingCardDeleteModel alipayMarketingCardDeleteModel = new AlipayMarketingCardDeleteModel();
        alipayMarketingCardDeleteModel.setOutSerialNo(UUIDUtil.getUuid32());
        alipayMarketingCardDeleteModel.setTargetCardNo(mbrAlipayECardMembersPo.getBizCardNo());
        alipayMarketingCardDeleteModel.setTargetCardNoType("BIZ_CARD");
        alipayMarketingCardDeleteModel.setReasonCode("USER_UNBUND");
        return alipayMarketingCardDeleteModel;
    }

    /**
     * Targets the same business card number and stamps the current time as the occurrence time. It
     * refills the card details the same way the open builder does, minus the external card number.
     */
    private AlipayMarketingCardUpdateModel builderAlipayMarketingCardUpdateModel(MbrAlipayECardMembersPo mbrAlipayECardMembersPo, MemberInfoModel memberInfoModel) {
        AlipayMarketingCardUpdateModel alipayMarketingCardUpdateModel = new AlipayMarketingCardUpdateModel();
        alipayMarketingCardUpdateModel.setTargetCardNo(mbrAlipayECardMembersPo.getBizCardNo());
        alipayMarketingCardUpdateModel.setTargetCardNoType("BIZ_CARD");
        alipayMarketingCardUpdateModel.setOccurTime(new Date());
        MerchantCard merchantCard = new MerchantCard();
        merchantCard.setOpenDate(memberInfoModel.getOpenCardTime());
        merchantCard.setValidDate("2099-12-31 23:59:59");
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        merchantCard.setLevel(mbrLevelModel.getLevelName());
        if(memberInfoModel.getCountIntegral() != null){
            merchantCard.setPoint(memberInfoModel.getCountIntegral().toString());
        }
        if(memberInfoModel.getBalance() != null){
            merchantCard.setBalance(memberInfoModel.getBalance().toString());
        }
        alipayMarketingCardUpdateModel.setCardInfo(merchantCard);
        return alipayMarketingCardUpdateModel;
    }

}
