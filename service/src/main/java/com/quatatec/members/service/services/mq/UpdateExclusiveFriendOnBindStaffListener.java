/*
 * Forwards store-guide update messages to
 * WxqyExclusiveFriendService.updateExclusiveFriendOnBindStaff. The payload arrives already parsed
 * as a fastjson JSONObject, and four fields are read from it and passed on unchanged.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.service.wechatenterprise.WxqyExclusiveFriendService;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@RocketMQMessageListener(topic = TopicConfig.PUBLIC_MEMBER_STORE_GUIDE_UPDATE_TOPIC, tags = TopicConfig.PUBLIC_MEMBER_STORE_GUIDE_UPDATE_TAG)
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class UpdateExclusiveFriendOnBindStaffListener implements RocketMQListener<JSONObject> {
    private static final Logger log = LoggerFactory.getLogger(UpdateExclusiveFriendOnBindStaffListener.class);

    @Autowired
    private WxqyExclusiveFriendService wxqyExclusiveFriendService;

    @Override
    public void onMessage(ConsumerMessage<JSONObject> consumerMessage) {
        log.info("UpdateExclusiveFriendOnBindStaffListener consumerMessage: {}", JacksonUtil.bean2Json(consumerMessage));

        JSONObject jsonObject = consumerMessage.getMessage();

        // The keys here are sysBrandId and wxUnionId, whereas the member bind and register
        // payloads use brandId and unionId. A missing key reads as null and is forwarded as null.
        Long sysCompanyId = jsonObject.getLong("sysCompanyId");
        Long sysBrandId = jsonObject.getLong("sysBrandId");
        Long serviceGuideId = jsonObject.getLong("serviceGuideId");
        String wxUnionId = jsonObject.getString("wxUnionId");

        wxqyExclusiveFriendService.updateExclusiveFriendOnBindStaff(sysCompanyId, sysBrandId, serviceGuideId, wxUnionId);
    }
}
