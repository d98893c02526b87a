/*
 * Spring component with entry points for recruit-data pushes: traced registrations, WeChat
 * mini-program channel sign-ups and friend records. The first two are @Async and run on Spring's
 * executor when invoked through the bean proxy.
 */
package com.quatatec.members.service.services.mq;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * @description MQ推送脚本
 */
@Component
public class RecruitDataSendMessage {


    @Autowired
    MbrCorpAttributeDelegate mbrCorpAttributeDelegate;


    @Async
    public void asyncSendRecruitMsg(TraceRecordPOAdvised traceRecordPoAdvised, MemberInfoModel memberInfoModel, Long registerType) {
    }

    /**
     * 信鸽接口-小程序新增会员推送
     */
    @Async
    public void asyncSendWxChannelRecruitMsg(WxChannelInfoModel wxModel) {
    }

    public void asyncSendFriendsRecruitMsg(EsMbrFriendsVO esMbrFriendsModel) {
    }
}
