package com.quatatec.utils.rocketutils;

// Stand-in for the maker's utils library class com.quatatec.utils.rocketutils.RocketMQClient (an
// Aliyun ONS producer): sends to the in-process LocalBroker, honouring the message's
// startDeliverTime. Registered by QuatatecUtilsAutoConfiguration.

import cn.quatatec.rocketmq.spring.core.LocalBroker;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;

import java.nio.charset.StandardCharsets;

public class RocketMQClient {

    private final LocalBroker broker;

    public RocketMQClient(LocalBroker broker) {
        this.broker = broker;
    }

    public SendResult sendMessage(Message msg) {
        long delay = msg.getStartDeliverTime() > 0 ? msg.getStartDeliverTime() - System.currentTimeMillis() : 0;
        msg.setMsgID(broker.send(msg.getTopic(), msg.getTag(), msg.getKey(), msg.getBody(), delay));
        SendResult result = new SendResult();
        result.setMessageId(msg.getMsgID());
        result.setTopic(msg.getTopic());
        return result;
    }

    public SendResult sendMessage(String body, String topic, String tag) {
        return sendMessage(new Message(topic, tag, body.getBytes(StandardCharsets.UTF_8)));
    }

    public SendResult sendDelayMessage(String body, String topic, String tag, long delayMillis) {
        Message msg = new Message(topic, tag, body.getBytes(StandardCharsets.UTF_8));
        msg.setStartDeliverTime(System.currentTimeMillis() + delayMillis);
        return sendMessage(msg);
    }
}
