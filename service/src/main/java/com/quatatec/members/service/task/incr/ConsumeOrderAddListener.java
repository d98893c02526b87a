/*
 * Declares a RocketMQ listener on the ORDER_INFO topic that exists only when
 * spring.application.name is members-incr. Its onMessage returns without reading the message or
 * calling the injected MemberOrderFetchService, so every delivery completes normally.
 */
package com.quatatec.members.service.task.incr;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.MemberOrderFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@ConditionalOnProperty(value = "spring.application.name", havingValue = "members-incr")
@RocketMQMessageListener(topic = "ORDER_INFO")
public class ConsumeOrderAddListener implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(ConsumeOrderAddListener.class);

    /**
     * Holds the same text as the annotation's topic, but the subscription is set by the
     * annotation, not by this constant.
     */
    public static final String TOPIC_SUFFIX = "ORDER_INFO";

    @Autowired
    private MemberOrderFetchService memberOrderFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
    }
}
