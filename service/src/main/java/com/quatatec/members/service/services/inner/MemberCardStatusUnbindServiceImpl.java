/*
 * Unbinds a member's WeChat membership. validationData looks up the member, the WeChat channel
 * record and any electronic card record, and copies their identifiers onto the request object. The
 * later steps read that object to clear the member's channel bindings and mark the electronic card
 * unbound both locally and through the card service. They then write a status log row, clear the
 * member's session cache and publish an unbind message. The modify, log and message steps rely on
 * fields that only validationData fills in, so they must run after it on the same request object,
 * and the entry point runs the inherited standard flow inside one transaction.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.service.card.AbstractApiMemberCardStatusModifyService;
import com.quatatec.members.facade.service.electcard.MemberElectCardService;
import com.quatatec.members.facade.service.inner.MemberCardStatusModifyService;
import com.quatatec.members.facade.vo.MemberCardStatusUnbindVo;
import com.quatatec.members.service.mappers.MbrCardStatusLogPoMapper;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Title:MemberCardStatusUnbindServiceImpl <br>
 * Description: 会员状态相关标准解绑服务层
 *
 */

@Service
public class MemberCardStatusUnbindServiceImpl extends AbstractApiMemberCardStatusModifyService<MemberCardStatusUnbindVo> implements MemberCardStatusModifyService<MemberCardStatusUnbindVo> {

    private static final Logger log = LoggerFactory.getLogger(MemberCardStatusUnbindServiceImpl.class);


    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPOMapper;

    @Autowired
    private MbrCardStatusLogPoMapper mbrCardStatusLogPoMapper;

    @Autowired
    private ClearRedisCacheServiceRpc clearRedisCacheServiceRpc;

    @Autowired
    private MemberElectCardService memberElectCardService;

    /**
     * Producer used only by sendMbrCardStatusMq to publish the unbind event.
     */
    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    /**
     * Rolls back for any Exception, checked ones included, so an exception escaping the inherited
     * flow undoes the database updates made so far; errors that are caught and only logged, as in
     * sendMbrCardStatusMq, do not cause a rollback.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResponseData<String> memberCardStatusModify(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {
        return super.standardMemberCardStatusModify(memberCardStatusUnbindVo);
    }

    @Override
    public ResponseData<String> validationData(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {
        // The base check runs first, but its result is only examined after the remark check below,
        // so a blank action remark is reported even when the base check also failed.
        ResponseData<String> baseValidationDataRes = super.baseValidationData(memberCardStatusUnbindVo);

        if (StringUtils.isBlank(memberCardStatusUnbindVo.getActionRemark())) {
            return new ResponseData<String>(SysResponseEnum.FAILED.getCode(), "参数操作说明为空");
        }

        if (SysResponseEnum.SUCCESS.getCode() != baseValidationDataRes.getCode()) {
            return baseValidationDataRes;
        }
        //校验会员基础信息
        MemberInfoModel memberInfoModelSearch = MemberInfoModel.builder()
                .sysCompanyId(memberCardStatusUnbindVo.getSysCompanyId())
                .brandId(memberCardStatusUnbindVo.getSysBrandId())
                .memberCode(memberCardStatusUnbindVo.getMemberCode()).build();
        // Looks the member up by company, brand and member code; a row whose member code is blank
        // is treated the same as no row.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModelSearch);
        if (memberInfoModel == null || StringUtils.isBlank(memberInfoModel.getMemberCode())) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "会员信息查询不存在");
        }

        //查找微信渠道信息
        WxChannelInfoModel wxChannelInfoModelSearch = new WxChannelInfoModel();
        wxChannelInfoModelSearch.setMemberCode(memberInfoModel.getMemberCode());
        wxChannelInfoModelSearch.setBrandId(memberInfoModel.getBrandId());
        // Keyed by member code and brand only; the result may be null, in which case the WeChat
        // fields below fall back to the values on the member row.
        WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModelSearch);

        //无WxUnionId且无微信渠道信息视为已解绑
        if (StringUtils.isBlank(memberInfoModel.getWxUnionId()) && wxChannelInfoModel == null) {
            // Failure is returned only when the member's union id is blank and no channel row
            // exists; either one alone keeps the member treated as bound.
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "该会员会员中心已解绑");
        }

        //查找电子会员卡信息
        MbrElectCardMembersPOExample mbrElectCardMembersPOExample = new MbrElectCardMembersPOExample();
        mbrElectCardMembersPOExample.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                .andMemberCodeEqualTo(memberInfoModel.getMemberCode());
        MbrElectCardMembersPO mbrElectCardMembersPO = mbrElectCardMembersPOMapper.selectOneByExample(mbrElectCardMembersPOExample);
        // The card code is copied only when a card record exists; memberElectCardModify skips all
        // card work when it is left blank.
        if (mbrElectCardMembersPO != null) {
            memberCardStatusUnbindVo.setWechatElectronicCardCode(mbrElectCardMembersPO.getWechatElectronicCardCode());
        }

        //记录当前绑定的渠道
        memberCardStatusUnbindVo.setOpenCardChannelId(memberInfoModel.getOpenCardChannelId());
        // These values are captured before memberCardModify and memberChannelModify clear the
        // bindings, so the status log and the unbind message describe the member as it was before
        // the unbind.
        memberCardStatusUnbindVo.setAllChannelIds(memberInfoModel.getAllChannelIds());
        memberCardStatusUnbindVo.setCardNo(memberInfoModel.getCardNo());
        memberCardStatusUnbindVo.setMemberName(memberInfoModel.getName());
        memberCardStatusUnbindVo.setMemberPhone(memberInfoModel.getPhone());
        // When the channel row exists, its open id, union id and nickname are used; otherwise the
        // member row's ids are used and the nickname is set to an empty string.
        if (wxChannelInfoModel != null) {
            memberCardStatusUnbindVo.setWxOpenId(wxChannelInfoModel.getOpenId());
            memberCardStatusUnbindVo.setWxUnionId(wxChannelInfoModel.getUnionId());
            memberCardStatusUnbindVo.setWxNick(wxChannelInfoModel.getWxNick());
        } else {
            memberCardStatusUnbindVo.setWxOpenId(memberInfoModel.getWxOpenId());
            memberCardStatusUnbindVo.setWxUnionId(memberInfoModel.getWxUnionId());
            memberCardStatusUnbindVo.setWxNick("");
        }
        return new ResponseData<>();
    }

    @Override
    public Boolean memberCardModify(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {

        // The update is keyed by member code, company and brand; allChannelIds is set only when
        // the member had channels, otherwise it is left unset on the model.
        MemberInfoModel memberInfoModelUpdate = MemberInfoModel.builder()
                .memberCode(memberCardStatusUnbindVo.getMemberCode())
                .sysCompanyId(memberCardStatusUnbindVo.getSysCompanyId())
                .brandId(memberCardStatusUnbindVo.getSysBrandId()).build();
        if (StringUtils.isNotBlank(memberCardStatusUnbindVo.getAllChannelIds())) {
            // Example: with allChannelIds "A,W,E", where W and E are the WeChat and electronic
            // card channel codes, the list becomes [A] and "A" is written back.
            // List.remove(Object) drops only the first match, so a code listed twice keeps one
            // copy, and an absent code leaves the list unchanged.
            List<String> channelList = CollectionUtil.convertStringToList(memberCardStatusUnbindVo.getAllChannelIds(), ",");
            channelList.remove(OpenCardChannelEnum.WECHAT_CHANNEL.getCode().toString());
            channelList.remove(OpenCardChannelEnum.ELECTCARD_CHANNEL.getCode().toString());
            memberInfoModelUpdate.setAllChannelIds(CollectionUtil.convertListToString(channelList, ","));
        }
        memberInfoMapper.updateBindByMemberCode(memberInfoModelUpdate);
        return true;
    }

    @Override
    public Boolean memberChannelModify(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {
        // Clears the WeChat binding by member code, brand and company; the step returns true
        // whatever the update affects.
        wxChannelInfoMapper.updateUnWxBindByMemberCode(memberCardStatusUnbindVo.getMemberCode(), memberCardStatusUnbindVo.getSysBrandId(), memberCardStatusUnbindVo.getSysCompanyId());
        return true;
    }

    @Override
    public Boolean memberElectCardModify(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {
        //解绑电子会员卡
        if (StringUtils.isBlank(memberCardStatusUnbindVo.getWechatElectronicCardCode())) {
            // A blank card code means validationData found no electronic card record, so there is
            // nothing to unbind.
            return true;
        }
        // The local record is marked unbound before the card service call, and that call's
        // response is only logged, so a failure response still leaves the local change in place
        // and returns true.
        mbrElectCardMembersPOMapper.updateUnBindByMemberCode(memberCardStatusUnbindVo.getMemberCode(), memberCardStatusUnbindVo.getSysBrandId(), memberCardStatusUnbindVo.getSysCompanyId());
        ResponseData<String> unbindElectMemberCardRes = memberElectCardService.unbindElectMemberCardByCode(memberCardStatusUnbindVo.getSysBrandId(), memberCardStatusUnbindVo.getWechatElectronicCardCode());
        log.info("memberElectCardModify method unbindElectMemberCardRes:{}", JacksonUtil.bean2Json(unbindElectMemberCardRes));
        return true;
    }

    @Override
    public Boolean memberToErpModify(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {
        // An unbind makes no ERP update; this step reports success unconditionally.
        return true;
    }

    @Override
    public Boolean addMbrCardStatusLog(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {
        // Builds the audit row from the snapshot validationData put on the request, so it records
        // the card number, contact details and WeChat identifiers from before the unbind;
        // createDate is the server's current time.
        MbrCardStatusLogPo mbrCardStatusLogPo = new MbrCardStatusLogPo();
        mbrCardStatusLogPo.setSysBrandId(memberCardStatusUnbindVo.getSysBrandId());
        mbrCardStatusLogPo.setSysCompanyId(memberCardStatusUnbindVo.getSysCompanyId());
        mbrCardStatusLogPo.setActionType(memberCardStatusUnbindVo.getActionType());
        mbrCardStatusLogPo.setActionRemark(memberCardStatusUnbindVo.getActionRemark());
        mbrCardStatusLogPo.setMemberCode(memberCardStatusUnbindVo.getMemberCode());
        mbrCardStatusLogPo.setCardNo(memberCardStatusUnbindVo.getCardNo());
        mbrCardStatusLogPo.setMemberPhone(memberCardStatusUnbindVo.getMemberPhone());
        mbrCardStatusLogPo.setMemberName(memberCardStatusUnbindVo.getMemberName());
        //微信信息
        mbrCardStatusLogPo.setWxOpenId(memberCardStatusUnbindVo.getWxOpenId());
        mbrCardStatusLogPo.setWxUnionId(memberCardStatusUnbindVo.getWxUnionId());
        mbrCardStatusLogPo.setWxNick(memberCardStatusUnbindVo.getWxNick());
        //电子会员卡id
        mbrCardStatusLogPo.setWechatElectronicCardCode(memberCardStatusUnbindVo.getWechatElectronicCardCode());
        mbrCardStatusLogPo.setCreateUserId(memberCardStatusUnbindVo.getOperateUserId());
        mbrCardStatusLogPo.setCreateUserName(memberCardStatusUnbindVo.getOperateUserName());
        mbrCardStatusLogPo.setCreateDate(new Date());
        mbrCardStatusLogPoMapper.insertSelective(mbrCardStatusLogPo);

        // The session cache is cleared by member code only after the log row is inserted; an
        // exception from this call is not caught here.
        clearRedisCacheServiceRpc.clearSessionCache(memberCardStatusUnbindVo.getMemberCode());
        return true;
    }

    @Override
    public Boolean sendMbrCardStatusMq(MemberCardStatusUnbindVo memberCardStatusUnbindVo) {
        //发送解绑mq
        Destination destination = Destination.builder().topic("MEMBER_CARD_STATUS_MODIFY")
                .tag("UNBIND_TAG").build();
        // Send failures are caught and logged and the method still returns true, so a lost message
        // neither fails the unbind nor rolls back the database changes. The payload is the whole
        // request object as JSON, including the snapshot fields set during validation.
        try {
            SendResult sendResult = rocketMqTemplate.send(destination, JacksonUtil.bean2Json(memberCardStatusUnbindVo));
            log.info("解绑事件 sendMbrCardStatusMq sendResult:{}", JacksonUtil.bean2Json(sendResult));
        } catch (Exception e) {
            log.error("解绑事件 sendMbrCardStatusMq 异常:{}", ExceptionUtils.getStackTrace(e));
        }
        return true;
    }

}
