/*
 * Builds four kinds of WeChat applet subscribe messages and sends each through the same Feign
 * client: member level upgrade, level downgrade, stored-value top-up and stored-value spending.
 * The two level methods start from a property copy of a MemberMessageVO and take card number and
 * member code from MemberInfoModel. The two balance methods fill every field by hand from a
 * SendTemplateVo and pick the card number from an optional override. Each method wraps its payload
 * in a SubscribeMessageVO, logs the input, payload and result as JSON, and returns the remote
 * response unchanged. The class keeps no state between calls apart from the injected client.
 */
package com.quatatec.members.service.services.common;

import com.alibaba.fastjson.JSON;
import com.quatatec.customized.facade.models.vo.SendTemplateVo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.messagefacade.interfaces.WeChatAppletSubscribeMessageServiceFeign;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.messagefacade.models.vo.SubscribeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.MemberDowngradeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.MemberUpgradeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.RechargeBalanceChangeMessageVO;
import com.quatatec.messagefacade.models.vo.subscribe.RechargeBalanceUseMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberMessageComponentServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(MemberMessageComponentServiceImpl.class);

    /**
     * This is the only collaborator; every method here ends in one call on it.
     */
    @Autowired
    private WeChatAppletSubscribeMessageServiceFeign weChatAppletSubscribeMessageServiceFeign;

    /**
     * The upgrade message carries the old and new level names and the change date from
     * memberMessageVO. The card number and member code come from memberInfoModel, so neither
     * argument may be null.
     */
    public ResponseData<String> memberUpgrade(MemberMessageVO memberMessageVO, MemberInfoModel memberInfoModel){
        log.info("MemberMessageComponentServiceImpl#memberUpgrade#memberMessageVO:{},memberInfoModel:{}", JSON.toJSONString(memberMessageVO), JSON.toJSONString(memberInfoModel));
        MemberUpgradeMessageVO memberUpgradeMessageVO = new MemberUpgradeMessageVO();
        // The explicit setters run after the copy so that they take precedence over same-named
        // copied properties.
        BeanUtils.copyProperties(memberMessageVO, memberUpgradeMessageVO);
        memberUpgradeMessageVO.setFIELD_MEMBER_CARD_NO(memberInfoModel.getCardNo());
        // The change type and the FIELD_TEXT suffix are fixed Chinese labels; the FIELD_TEXT is
        // built as a prefix, the member code and the label, for example member code M001 gives
        // "会员:M001升级".
        memberUpgradeMessageVO.setFIELD_LEVEL_CHANGE_TYPE("升级");
        memberUpgradeMessageVO.setFIELD_OLD_LEVEL_NAME(memberMessageVO.getOriginLevelName());
        memberUpgradeMessageVO.setFIELD_NEW_LEVEL_NAME(memberMessageVO.getNowLevelMember());
        memberUpgradeMessageVO.setFIELD_LEVEL_CHANGE_TIME(memberMessageVO.getDate());
        memberUpgradeMessageVO.setFIELD_TEXT("会员:"+ memberInfoModel.getMemberCode() +"升级");
        log.info("MemberMessageComponentServiceImpl#memberUpgrade#memberUpgradeMessageVO:{}", JSON.toJSONString(memberUpgradeMessageVO));
        SubscribeMessageVO<MemberUpgradeMessageVO> memberUpgradeMessageVOSubscribeMessageVO = new SubscribeMessageVO<>();
        memberUpgradeMessageVOSubscribeMessageVO.setMessageInfo(memberUpgradeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#memberUpgrade#param:{}", JSON.toJSONString(memberUpgradeMessageVOSubscribeMessageVO));
        ResponseData<String> responseData = weChatAppletSubscribeMessageServiceFeign.memberUpgrade(memberUpgradeMessageVOSubscribeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#memberUpgrade#result:{}", JSON.toJSONString(responseData));
        return responseData;
    }

    /**
     * This mirrors memberUpgrade step for step; only the fixed change-type label, the FIELD_TEXT
     * suffix and the Feign endpoint differ.
     */
    public ResponseData<String> memberDowngrade(MemberMessageVO memberMessageVO, MemberInfoModel memberInfoModel){
        log.info("MemberMessageComponentServiceImpl#memberDowngrade#memberMessageVO:{},memberInfoModel:{}", JSON.toJSONString(memberMessageVO), JSON.toJSONString(memberInfoModel));
        MemberDowngradeMessageVO memberDowngradeMessageVO = new MemberDowngradeMessageVO();
        BeanUtils.copyProperties(memberMessageVO, memberDowngradeMessageVO);
        memberDowngradeMessageVO.setFIELD_MEMBER_CARD_NO(memberInfoModel.getCardNo());
        memberDowngradeMessageVO.setFIELD_LEVEL_CHANGE_TYPE("降级");
        memberDowngradeMessageVO.setFIELD_OLD_LEVEL_NAME(memberMessageVO.getOriginLevelName());
        memberDowngradeMessageVO.setFIELD_NEW_LEVEL_NAME(memberMessageVO.getNowLevelMember());
        memberDowngradeMessageVO.setFIELD_LEVEL_CHANGE_TIME(memberMessageVO.getDate());
        memberDowngradeMessageVO.setFIELD_TEXT("会员:"+ memberInfoModel.getMemberCode() +"降低");
        log.info("MemberMessageComponentServiceImpl#memberDowngrade#memberDowngradeMessageVO:{}", JSON.toJSONString(memberDowngradeMessageVO));
        SubscribeMessageVO<MemberDowngradeMessageVO> memberDowngradeMessageVOSubscribeMessageVO = new SubscribeMessageVO<>();
        memberDowngradeMessageVOSubscribeMessageVO.setMessageInfo(memberDowngradeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#memberDowngrade#param:{}", JSON.toJSONString(memberDowngradeMessageVOSubscribeMessageVO));
        ResponseData<String> responseData = weChatAppletSubscribeMessageServiceFeign.memberDowngrade(memberDowngradeMessageVOSubscribeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#memberDowngrade#result:{}", JSON.toJSONString(responseData));
        return responseData;
    }

    /**
     * Unlike the level methods, this does no property copy: only the fields set below reach the
     * message, including memberCode, sysBrandId and sysCompanyId, which are copied by hand.
     */
    public ResponseData<String> rechargeBalanceChange(SendTemplateVo sendTemplateVo, String petCardNo){
        log.info("RechargeBalanceComponentServiceImpl#rechargeBalanceChange#sendTemplateVo:{},petCardNo:{}", JSON.toJSONString(sendTemplateVo), petCardNo);
        RechargeBalanceChangeMessageVO rechargeBalanceChangeMessageVO = new RechargeBalanceChangeMessageVO();
        // A non-blank petCardNo wins; null, "" or whitespace falls back to the card number on
        // sendTemplateVo. For example, petCardNo "  " with cardNo "C100" gives "C100".
        rechargeBalanceChangeMessageVO.setFIELD_RECHARGE_CARD_NO(StringUtils.isNotBlank(petCardNo) ? petCardNo : sendTemplateVo.getCardNo());
        // The amount, balance and time are passed through as-is, with no conversion, so their
        // types must match the message fields.
        rechargeBalanceChangeMessageVO.setFIELD_RECHARGE_AMOUNT(sendTemplateVo.getRechargeMoney());
        rechargeBalanceChangeMessageVO.setFIELD_RECHARGE_BALANCE(sendTemplateVo.getBalance());
        rechargeBalanceChangeMessageVO.setFIELD_RECHARGE_TIME(sendTemplateVo.getPaymentDate());
        rechargeBalanceChangeMessageVO.setFIELD_TEXT("充值");
        rechargeBalanceChangeMessageVO.setMemberCode(sendTemplateVo.getMemberCode());
        rechargeBalanceChangeMessageVO.setSysBrandId(sendTemplateVo.getSysBrandId());
        rechargeBalanceChangeMessageVO.setSysCompanyId(sendTemplateVo.getSysCompanyId());
        log.info("RechargeBalanceComponentServiceImpl#rechargeBalanceChange#memberUpgradeMessageVO:{}", JSON.toJSONString(rechargeBalanceChangeMessageVO));
        SubscribeMessageVO<RechargeBalanceChangeMessageVO> rechargeBalanceChangeMessageVOSubscribeMessageVO = new SubscribeMessageVO<>();
        rechargeBalanceChangeMessageVOSubscribeMessageVO.setMessageInfo(rechargeBalanceChangeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#rechargeBalanceChange#param:{}", JSON.toJSONString(rechargeBalanceChangeMessageVOSubscribeMessageVO));
        ResponseData<String> responseData = weChatAppletSubscribeMessageServiceFeign.rechargeBalanceChange(rechargeBalanceChangeMessageVOSubscribeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#rechargeBalanceChange#result:{}", JSON.toJSONString(responseData));
        return responseData;
    }

    /**
     * This follows rechargeBalanceChange but fills consumption fields. The consumption amount is
     * read from sendTemplateVo's rechargeMoney and the time from paymentDate, with the same
     * card-number fallback rule.
     */
    public ResponseData<String> rechargeBalanceUse(SendTemplateVo sendTemplateVo, String petCardNo){
        log.info("RechargeBalanceComponentServiceImpl#rechargeBalanceUse#sendTemplateVo:{},petCardNo:{}", JSON.toJSONString(sendTemplateVo), petCardNo);
        RechargeBalanceUseMessageVO rechargeBalanceUseMessageVO = new RechargeBalanceUseMessageVO();
        rechargeBalanceUseMessageVO.setFIELD_RECHARGE_CARD_NO(StringUtils.isNotBlank(petCardNo) ? petCardNo : sendTemplateVo.getCardNo());
        rechargeBalanceUseMessageVO.setFIELD_CONSUMPTION_AMOUNT(sendTemplateVo.getRechargeMoney());
        rechargeBalanceUseMessageVO.setFIELD_RECHARGE_BALANCE(sendTemplateVo.getBalance());
        rechargeBalanceUseMessageVO.setFIELD_CONSUMPTION_TIME(sendTemplateVo.getPaymentDate());
        rechargeBalanceUseMessageVO.setFIELD_TEXT("消费");
        rechargeBalanceUseMessageVO.setMemberCode(sendTemplateVo.getMemberCode());
        rechargeBalanceUseMessageVO.setSysBrandId(sendTemplateVo.getSysBrandId());
        rechargeBalanceUseMessageVO.setSysCompanyId(sendTemplateVo.getSysCompanyId());
        log.info("RechargeBalanceComponentServiceImpl#rechargeBalanceUse#rechargeBalanceUseMessageVO:{}", JSON.toJSONString(rechargeBalanceUseMessageVO));
        SubscribeMessageVO<RechargeBalanceUseMessageVO> rechargeBalanceChangeMessageVOSubscribeMessageVO = new SubscribeMessageVO<>();
        rechargeBalanceChangeMessageVOSubscribeMessageVO.setMessageInfo(rechargeBalanceUseMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#rechargeBalanceUse#param:{}", JSON.toJSONString(rechargeBalanceChangeMessageVOSubscribeMessageVO));
        // The wrapper variable reuses the change method's name but holds the use payload and goes
        // to the rechargeBalanceUse endpoint.
        ResponseData<String> responseData = weChatAppletSubscribeMessageServiceFeign.rechargeBalanceUse(rechargeBalanceChangeMessageVOSubscribeMessageVO);
        log.info("weChatAppletSubscribeMessageServiceFeign#rechargeBalanceUse#result:{}", JSON.toJSONString(responseData));
        return responseData;
    }

}
