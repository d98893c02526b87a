/*
 * Defines the steps an API card-opening service must supply: request validation, an offline login
 * that returns a Result wrapping MemberLoginResponseVO, lookups of mini-program channel info and
 * of members by phone with brand or company, and notification after a card is opened. No step is
 * implemented here, so every subclass supplies all of them.
 */
package com.quatatec.members.facade.service.card;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declares only abstract members, so a concrete subclass must implement each one before it can be
 * instantiated.
 */
public abstract class AbstractApiOpenCardService<P, H> {
    private static final Logger log = LoggerFactory.getLogger(AbstractApiOpenCardService.class);

    /**
     * Public, unlike the protected steps, so code outside the hierarchy can call it, and its
     * checked MemberException is the declared way to reject a request.
     */
    public abstract void validationData(RequestOpenCardModel requestOpenCardModel) throws MemberException;

    /**
     * Subclasses notify activity tasks and send messages for the opened card, and report failure
     * as MemberException.
     */
    protected abstract void notifyActivityTaskAndSendMessage(ResponseOpenCardModel responseOpenCardModel) throws MemberException;

    /** 线下登陆接口 */
    protected abstract Result<MemberLoginResponseVO> offlineLoginResult(Long brandId, String phone, String openId, String unionId, Long sysCompanyId);

    /** 查询小程序渠道信息 */
    protected abstract WxChannelInfoModel selectWxChannelInfo(String unionId, String openId, Long brandId);

    /** 根据手机号和brandId查询会员信息 */
    protected abstract MemberInfoModel searchMemberInfoByPhoneAndBrandId(String phone, Long brandId);

    /** 根据企业和手机号查询会员列表 */
    protected abstract List<MemberInfoModel> searchMemberInfoList(Long sysCompanyId, String phone);

    /** 按手机号和brandId查询会员表是否存在该用户 */
    protected abstract MemberInfoModel searchMemberInfoStageProcess(String phone, Long brandId);
}
