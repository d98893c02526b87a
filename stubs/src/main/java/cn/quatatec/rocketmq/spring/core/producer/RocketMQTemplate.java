package cn.quatatec.rocketmq.spring.core.producer;

// Stand-in for the maker's RocketMQ starter class cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate:
// sends to the in-process LocalBroker. A String payload is sent as its UTF-8 bytes, anything
// else as JSON. Registered by RocketMQAutoConfiguration.

import cn.quatatec.rocketmq.spring.core.LocalBroker;
import com.alibaba.fastjson.JSON;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.client.producer.SendStatus;
import org.apache.rocketmq.common.message.MessageQueue;

import java.nio.charset.StandardCharsets;

public class RocketMQTemplate {

    private final LocalBroker broker;

    public RocketMQTemplate(LocalBroker broker) {
        this.broker = broker;
    }

    public SendResult send(Destination destination, Object payload) {
        byte[] body = payload instanceof byte[] ? (byte[]) payload
                : (payload instanceof String ? (String) payload : JSON.toJSONString(payload)).getBytes(StandardCharsets.UTF_8);
        long delay = destination.getDelayLevel() == null ? 0 : destination.getDelayLevel().getMillis();
        String msgId = broker.send(destination.getTopic(), destination.getTag(), null, body, delay);
        return new SendResult(SendStatus.SEND_OK, msgId, msgId, new MessageQueue(destination.getTopic(), "local", 0), 0);
    }

    /** Delivery is asynchronous in any case; the result is not returned. */
    public void asyncSend(Destination destination, Object payload) {
        send(destination, payload);
    }
}
