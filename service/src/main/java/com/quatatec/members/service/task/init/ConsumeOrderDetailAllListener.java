package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.MemberOrderDetailFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * Registers a listener on the ALL_ORDER_DETAIL topic that is created only when
 * spring.application.name is members-init. onMessage returns without reading the message or
 * calling the injected MemberOrderDetailFetchService, so each delivery completes with no effect
 * and no exception.
 */
@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_ORDER_DETAIL")
public class ConsumeOrderDetailAllListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(ConsumeOrderDetailAllListener.class);

    /**
     * Holds the same text as the topic named in the listener annotation.
     */
    public static final String TOPIC_SUFFIX = "ALL_ORDER_DETAIL";

    @Autowired
    private MemberOrderDetailFetchService memberOrderDetailFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
    }
}
