/*
 * Handles member-registration messages with the same two steps as the bind listener. The body is
 * mapped to MemberInfoModel for MbrCorpAttributeDelegate.updateFriend, then four fields from the
 * same JSON go to updateExclusiveFriendOnBindStaff. The order is fixed, so an exception in the
 * first step leaves the second undone for that delivery.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.wechatenterprise.WxqyExclusiveFriendService;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * Subscribes to MEMBER_REGESTER with the regist tag, and is registered only in the application
 * named members.
 */
@RocketMQMessageListener(topic = TopicConfig.MEMBER_REGESTER, tags = TopicConfig.MEMBER_REGESTER_TAG)
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class UpdateFriendListRegisterListener implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(UpdateFriendListRegisterListener.class);


    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private WxqyExclusiveFriendService wxqyExclusiveFriendService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {

        // The string comes from the raw body, so one text feeds both the Jackson and the fastjson
        // parse.
        String message = new String(consumerMessage.getBody());
        log.info("UpdateFriendListRegisterListener message:{}",message);
        MemberInfoModel memberInfoModel = JacksonUtil.json2Obj(message, MemberInfoModel.class);
        log.info("UpdateFriendListRegisterListener memberInfoModel:{}",JacksonUtil.bean2Json(memberInfoModel));
        mbrCorpAttributeDelegate.updateFriend(memberInfoModel);

        //调用 wxqyExclusiveFriendService.updateExclusiveFriendOnBindStaff
        JSONObject jsonObject = JSONObject.parseObject(message);
        // fastjson reads brandId and unionId here; a payload that only carries the store-guide
        // names sysBrandId or wxUnionId would yield null for them.
        Long sysCompanyId = jsonObject.getLong("sysCompanyId");
        Long sysBrandId = jsonObject.getLong("brandId");
        Long serviceGuideId = jsonObject.getLong("serviceGuideId");
        String wxUnionId = jsonObject.getString("unionId");
        log.info("updateExclusiveFriendOnBindStaff param: sysCompanyId: {}, sysBrandId: {}, serviceGuideId: {}, wxUnionId: {}",
                sysCompanyId, sysBrandId, serviceGuideId, wxUnionId);
        // Reached only when updateFriend did not throw.
        wxqyExclusiveFriendService.updateExclusiveFriendOnBindStaff(sysCompanyId, sysBrandId, serviceGuideId, wxUnionId);
    }
}
