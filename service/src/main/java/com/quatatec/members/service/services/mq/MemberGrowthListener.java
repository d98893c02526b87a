/*
 * Turns each member-growth message into a growth recalculation for one member, identified by
 * company, brand and member code. The listener's generic type delivers the payload already
 * converted to MemberGrowthBO. Only messages tagged common_tag on the growth topic are received.
 * No exception is caught here, so failures from the growth component propagate to the listener
 * container.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.models.bo.MemberGrowthBO;
import com.quatatec.members.service.services.growth.MemberGrowthLevelUpDownComponent;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(topic = "public_member_growth_common", tags = "common_tag")
public class MemberGrowthListener implements RocketMQListener<MemberGrowthBO> {

    private static final Logger log = LoggerFactory.getLogger(MemberGrowthListener.class);

    @Autowired
    private MemberGrowthLevelUpDownComponent growthLevelUpDownComponent;

    @Override
    public void onMessage(ConsumerMessage<MemberGrowthBO> message) {
        MemberGrowthBO memberGrowthBO = message.getMessage();
        log.info("MemberGrowthBO:{}", JacksonUtil.bean2Json(memberGrowthBO));
        // Only these three identifiers are passed on. Any other payload fields appear in the log
        // but are not used.
        growthLevelUpDownComponent.memberGrowth(memberGrowthBO.getSysCompanyId(), memberGrowthBO.getBrandId(), memberGrowthBO.getMemberCode());
    }


}
