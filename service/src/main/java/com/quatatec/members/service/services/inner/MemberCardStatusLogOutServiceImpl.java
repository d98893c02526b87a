/*
 * Carries out a member card logout as the concrete steps plugged into the shared status-modify
 * flow inherited from AbstractApiMemberCardStatusModifyService. memberCardStatusModify passes the
 * request to the inherited standardMemberCardStatusModify inside a transaction. validationData
 * checks the request, loads the member, and fills the request object with a snapshot: card
 * numbers, name, phone, ERP id, WeChat ids, electronic card code and online org code. The other
 * methods mark the member, channel and electronic card as logged out, notify the ERP connector,
 * write a status log, and publish an MQ event. They read their data from that same request object.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberFrozenOrThawRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.enums.MemberCardStatusModifySourceEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.service.card.AbstractApiMemberCardStatusModifyService;
import com.quatatec.members.facade.service.electcard.MemberElectCardService;
import com.quatatec.members.facade.service.inner.MemberCardStatusModifyService;
import com.quatatec.members.facade.vo.MemberCardStatusLogOutVo;
import com.quatatec.members.service.mappers.MbrCardStatusLogPoMapper;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberCardStatusLogOutServiceImpl extends AbstractApiMemberCardStatusModifyService<MemberCardStatusLogOutVo>  implements MemberCardStatusModifyService<MemberCardStatusLogOutVo> {
    private static final Logger log = LoggerFactory.getLogger(MemberCardStatusLogOutServiceImpl.class);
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
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * Used only by sendMbrCardStatusMq; storeServiceRpc above is used only by validationData to
     * resolve the online org code.
     */
    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    /**
     * Rolls back database writes on any Exception, checked ones included. Remote calls already
     * made (connector, cache clear, MQ) are outside the database transaction and are not undone by
     * it.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public ResponseData<String> memberCardStatusModify(MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
       return super.standardMemberCardStatusModify(memberCardStatusLogOutVo);
    }

    @Override
    public ResponseData<String> validationData(MemberCardStatusLogOutVo memberCardStatusLogOutVo){
        // The base result is computed first but checked only after the remark rule, so a blank
        // remark from a non-applet source is reported even when base validation also failed.
        ResponseData<String> baseValidationDataRes = super.baseValidationData(memberCardStatusLogOutVo);
        // The remark is required except for applet requests. For example, a blank remark with
        // actionFromType equal to the FROM_APPLET code passes, while the same remark from any
        // other source fails with "operation description parameter is empty".
        if(StringUtils.isBlank( memberCardStatusLogOutVo.getActionRemark())
                && !MemberCardStatusModifySourceEnum.FROM_APPLET.getCode().equals(memberCardStatusLogOutVo.getActionFromType())){
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"参数操作说明为空");
        }
        if(SysResponseEnum.SUCCESS.getCode() != baseValidationDataRes.getCode()){
            return baseValidationDataRes;
        }
        MemberInfoModel memberInfoModelSearch = MemberInfoModel.builder()
                .sysCompanyId(memberCardStatusLogOutVo.getSysCompanyId())
                .brandId(memberCardStatusLogOutVo.getSysBrandId())
                .memberCode(memberCardStatusLogOutVo.getMemberCode())
                .build();
        // Looks up the member by company, brand and member code. A missing record or a blank
        // member code fails with "member info does not exist".
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModelSearch);
        if(memberInfoModel == null || StringUtils.isBlank(memberInfoModel.getMemberCode())){
            return  new ResponseData(SysResponseEnum.FAILED.getCode(),"会员信息查询不存在");
        }
        WxChannelInfoModel wxChannelInfoModelSearch = new WxChannelInfoModel();
        wxChannelInfoModelSearch.setMemberCode(memberInfoModel.getMemberCode());
        wxChannelInfoModelSearch.setBrandId(memberInfoModel.getBrandId());
        // The WeChat channel is looked up with the member code and brand of the stored record, not
        // the request values. It may be null.
        WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModelSearch);

        MbrElectCardMembersPOExample mbrElectCardMembersPOExample = new MbrElectCardMembersPOExample();
        mbrElectCardMembersPOExample.createCriteria()
                .andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId())
                .andBrandIdEqualTo(memberInfoModel.getBrandId())
                .andMemberCodeEqualTo(memberInfoModel.getMemberCode());
        // A null result means the member has no electronic card, so WechatElectronicCardCode stays
        // unset and memberElectCardModify later skips the unbind.
        MbrElectCardMembersPO mbrElectCardMembersPO = mbrElectCardMembersPOMapper.selectOneByExample(mbrElectCardMembersPOExample);
        // Copies the member's data into the request so memberToErpModify, addMbrCardStatusLog and
        // sendMbrCardStatusMq can read it from there.
        memberCardStatusLogOutVo.setCardNo(memberInfoModel.getCardNo());
        memberCardStatusLogOutVo.setMemberName(memberInfoModel.getName());
        memberCardStatusLogOutVo.setMemberPhone(memberInfoModel.getPhone());
        memberCardStatusLogOutVo.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        memberCardStatusLogOutVo.setErpId(memberInfoModel.getErpId());
        // Channel ids and nickname take precedence. Without a channel record, the ids stored on
        // the member are used and the nickname is set to an empty string.
        if(wxChannelInfoModel != null){
            memberCardStatusLogOutVo.setWxUnionId(wxChannelInfoModel.getUnionId());
            memberCardStatusLogOutVo.setWxOpenId(wxChannelInfoModel.getOpenId());
            memberCardStatusLogOutVo.setWxNick(wxChannelInfoModel.getWxNick());
        }else{
            memberCardStatusLogOutVo.setWxUnionId(memberInfoModel.getWxUnionId());
            memberCardStatusLogOutVo.setWxOpenId(memberInfoModel.getWxOpenId());
            memberCardStatusLogOutVo.setWxNick("");
        }
        if(mbrElectCardMembersPO != null){
            memberCardStatusLogOutVo.setWechatElectronicCardCode(mbrElectCardMembersPO.getWechatElectronicCardCode());
        }
        // For applet requests the member is recorded as the operator, and the online org code is
        // always re-resolved from the member's service store.
        if(MemberCardStatusModifySourceEnum.FROM_APPLET.getCode().equals(memberCardStatusLogOutVo.getActionFromType())){
            memberCardStatusLogOutVo.setOperateUserName(memberInfoModel.getName());
            String mbrOnlineCode = storeServiceRpc.getMbrOnlineCodeByServiceStoreId(memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId(),memberInfoModel.getServiceStoreId()).getData();
            memberCardStatusLogOutVo.setOnlineOrgCode(mbrOnlineCode);
        }else{
            // For other sources, a supplied org code is replaced only when it is blank or lists
            // several codes. For example, "A01,A02" is replaced by the service store's code, while
            // "A01" is kept.
            if(StringUtils.isBlank(memberCardStatusLogOutVo.getOnlineOrgCode()) || memberCardStatusLogOutVo.getOnlineOrgCode().contains(",")){
                String mbrOnlineCode = storeServiceRpc.getMbrOnlineCodeByServiceStoreId(memberInfoModel.getSysCompanyId(),memberInfoModel.getBrandId(),memberInfoModel.getServiceStoreId()).getData();
                memberCardStatusLogOutVo.setOnlineOrgCode(mbrOnlineCode);
            }
        }

        return new ResponseData();
    }

    @Override
    public Boolean memberCardModify(MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
        // The update is keyed by the member code, company and brand from the request, not from the
        // looked-up record. The method returns true whatever the update affected.
        MemberInfoModel memberInfoModelUpdate = MemberInfoModel.builder().
                memberCode(memberCardStatusLogOutVo.getMemberCode())
                .sysCompanyId(memberCardStatusLogOutVo.getSysCompanyId())
                .brandId(memberCardStatusLogOutVo.getSysBrandId())
                .build();
        memberInfoMapper.updateLogoutByMemberCode(memberInfoModelUpdate);
        return true;
    }

    @Override
    public Boolean memberChannelModify(MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
        // Unbinds the WeChat channel. The argument order is member code, brand, company.
        wxChannelInfoMapper.updateUnWxBindByMemberCode(memberCardStatusLogOutVo.getMemberCode(),memberCardStatusLogOutVo.getSysBrandId(),memberCardStatusLogOutVo.getSysCompanyId());
        return true;
    }

    @Override
    public Boolean memberElectCardModify(MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
        // No electronic card code means nothing to unbind, so this step counts as done.
        if(StringUtils.isBlank(memberCardStatusLogOutVo.getWechatElectronicCardCode())){
            return  true;
        }
        // Clears the local binding row first, then asks the electronic card service to unbind the
        // card by its code. That service's response is only logged, so this method returns true
        // even when the remote unbind fails.
        mbrElectCardMembersPOMapper.updateUnBindByMemberCode(memberCardStatusLogOutVo.getMemberCode(),memberCardStatusLogOutVo.getSysBrandId(),memberCardStatusLogOutVo.getSysCompanyId());

        ResponseData<String> unbindElectMemberCardRes = memberElectCardService.unbindElectMemberCardByCode(memberCardStatusLogOutVo.getSysBrandId(),memberCardStatusLogOutVo.getWechatElectronicCardCode());
        log.info("memberElectCardModify method unbindElectMemberCardRes:{}",JacksonUtil.bean2Json(unbindElectMemberCardRes));
        return true;
    }
    @Override
    public Boolean memberToErpModify(MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
        // Builds the connector cancellation request from the values that validationData copied
        // into the request. Account status 6 is sent as a fixed value.
        MemberFrozenOrThawRequestVO memberFrozenOrThawRequestVO = new MemberFrozenOrThawRequestVO();
        memberFrozenOrThawRequestVO.setErpId(memberCardStatusLogOutVo.getErpId());
        memberFrozenOrThawRequestVO.setOfflineCardNo(memberCardStatusLogOutVo.getOfflineCardNo());
        memberFrozenOrThawRequestVO.setBrandId(memberCardStatusLogOutVo.getSysBrandId());
        memberFrozenOrThawRequestVO.setPhone(memberCardStatusLogOutVo.getMemberPhone());
        memberFrozenOrThawRequestVO.setAccountStatus(6);

        Result result = connectorServiceFeign.memberCancellation(memberFrozenOrThawRequestVO);
        log.info("memberToErpModify result:{}",JacksonUtil.bean2Json(result));
        // Returns true only when the connector answers with a non-null result whose code equals
        // the success code. The code is boxed to Integer so it can be compared with equals, and a
        // null code therefore yields false.
        if(result != null && Integer.valueOf(SysResponseEnum.SUCCESS.getCode()).equals(result.getCode())){
            return true;
        }
        return false;
    }

    @Override
    public Boolean addMbrCardStatusLog(MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
        // The log row is filled from the request snapshot, with the operator as creator and the
        // current time as the creation date.
        MbrCardStatusLogPo mbrCardStatusLogPo = new MbrCardStatusLogPo();
        mbrCardStatusLogPo.setSysBrandId(memberCardStatusLogOutVo.getSysBrandId());
        mbrCardStatusLogPo.setSysCompanyId(memberCardStatusLogOutVo.getSysCompanyId());
        mbrCardStatusLogPo.setActionType(memberCardStatusLogOutVo.getActionType());
        mbrCardStatusLogPo.setActionRemark(memberCardStatusLogOutVo.getActionRemark());
        mbrCardStatusLogPo.setMemberCode(memberCardStatusLogOutVo.getMemberCode());
        mbrCardStatusLogPo.setCardNo(memberCardStatusLogOutVo.getCardNo());
        mbrCardStatusLogPo.setMemberPhone(memberCardStatusLogOutVo.getMemberPhone());
        mbrCardStatusLogPo.setMemberName(memberCardStatusLogOutVo.getMemberName());
        mbrCardStatusLogPo.setWxOpenId(memberCardStatusLogOutVo.getWxOpenId());
        mbrCardStatusLogPo.setWxUnionId(memberCardStatusLogOutVo.getWxUnionId());
        mbrCardStatusLogPo.setWxNick(memberCardStatusLogOutVo.getWxNick());
        mbrCardStatusLogPo.setWechatElectronicCardCode(memberCardStatusLogOutVo.getWechatElectronicCardCode());
        mbrCardStatusLogPo.setCreateUserId(memberCardStatusLogOutVo.getOperateUserId());
        mbrCardStatusLogPo.setCreateUserName(memberCardStatusLogOutVo.getOperateUserName());
        mbrCardStatusLogPo.setCreateDate(new Date());
        mbrCardStatusLogPo.setActionFromType(memberCardStatusLogOutVo.getActionFromType());
        mbrCardStatusLogPo.setOnlineOrgCode(memberCardStatusLogOutVo.getOnlineOrgCode());
        mbrCardStatusLogPoMapper.insertSelective(mbrCardStatusLogPo);
        // After the log row is inserted, clears the remote session cache keyed by the member code.
        clearRedisCacheServiceRpc.clearSessionCache(memberCardStatusLogOutVo.getMemberCode());
        return true;
    }

    @Override
    public Boolean sendMbrCardStatusMq(MemberCardStatusLogOutVo memberCardStatusLogOutVo) {
        // The event goes to topic MEMBER_CARD_STATUS_MODIFY with tag LOG_OUT_TAG, and the payload
        // is the whole request object as JSON.
        Destination destination = Destination.builder()
                .topic("MEMBER_CARD_STATUS_MODIFY")
                .tag("LOG_OUT_TAG").build();
        try {
            SendResult sendResult = rocketMqTemplate.send(destination, JacksonUtil.bean2Json(memberCardStatusLogOutVo));
            log.info("注销事件 sendMbrCardStatusMq sendResult:{}",JacksonUtil.bean2Json(sendResult));
        } catch (Exception e) {
            log.error("注销事件 sendMbrCardStatusMq 异常:{}", ExceptionUtils.getStackTrace(e));
        }
        return true;
    }
}
