/*
 * Holds RocketMQ topic, tag and consumer-id names from rocketmq.* properties as public fields that
 * callers read directly. No placeholder declares a default, so the context fails to start if any
 * key is missing. Field injection happens after construction, so the values are null until Spring
 * has finished populating the bean.
 */
package com.quatatec.members.service.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * RocketMQ(ONS) 的 topic、tag 与消费者 id, 取自 rocketmq.* 配置.
 */
@Component
public class RocketMQConfig {

    /**
     * Order topic followed by the tags kept for it: a general tag, a Ur tag and two 361 tags.
     */
    @Value("${rocketmq.rmqOrderTopic}")
    public String rmqOrderTopic;
    @Value("${rocketmq.rmqOrderTopicTag}")
    public String rmqOrderTopicTag;
    @Value("${rocketmq.rmqOrderTopicTagUr}")
    public String rmqOrderTopicTagUr;
    @Value("${rocketmq.rmqCommon361OrderTopicTag}")
    public String rmqCommon361OrderTopicTag;
    @Value("${rocketmq.rmq361OrderTopicTag361}")
    public String rmq361OrderTopicTag361;
    /**
     * A separate retry topic for orders, with its own Ur tag.
     */
    @Value("${rocketmq.rmqRetryOrderTopic}")
    public String rmqRetryOrderTopic;
    @Value("${rocketmq.rmqRetryOrderTopicTagUr}")
    public String rmqRetryOrderTopicTagUr;
    /**
     * Bind and registered messages each get a topic, a tag and a consumer id.
     */
    @Value("${rocketmq.rmqBindTopic}")
    public String rmqBindTopic;
    @Value("${rocketmq.rmqBindTag}")
    public String rmqBindTag;
    @Value("${rocketmq.rmqBindConsumeId}")
    public String rmqBindConsumeId;
    @Value("${rocketmq.rmqRegisteredTopic}")
    public String rmqRegisteredTopic;
    @Value("${rocketmq.rmqRegisteredTag}")
    public String rmqRegisteredTag;
    @Value("${rocketmq.rmqRegisteredConsumeId}")
    public String rmqRegisteredConsumeId;
    /**
     * The integral topic has a consumer id here but no tag property.
     */
    @Value("${rocketmq.rmqIntegralTopic}")
    public String rmqIntegralTopic;
    @Value("${rocketmq.rmqIntegralConsumeId}")
    public String rmqIntegralConsumeId;
    @Value("${rocketmq.rmqMemberLevelUpTopic}")
    public String rmqMemberLevelUpTopic;
    @Value("${rocketmq.rmqMemberLevelUpTag}")
    public String rmqMemberLevelUpTag;
    /**
     * The fields are independent strings. Which topic a tag is sent or subscribed with is decided
     * by the code that reads them, not by this class.
     */
    @Value("${rocketmq.rmqWxChannelTopic}")
    public String rmqWxChannelTopic;
    @Value("${rocketmq.rmqFirstScanTag}")
    public String rmqFirstScanTag;
    @Value("${rocketmq.rmqFollowerScanTag}")
    public String rmqFollowerScanTag;
    @Value("${rocketmq.rmqMemberScanTag}")
    public String rmqMemberScanTag;
    @Value("${rocketmq.rmqCancelFocusTag}")
    public String rmqCancelFocusTag;
    @Value("${rocketmq.rmqEmailTopic}")
    public String rmqEmailTopic;
    /**
     * The last key breaks the rmq prefix pattern, so the property name must be memberPerfectTopic
     * exactly.
     */
    @Value("${rocketmq.memberPerfectTopic}")
    public String memberPerfectTopic;
}
