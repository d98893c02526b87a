package cn.quatatec.rocketmq.spring.core.consumer;

// Stand-in for the maker's RocketMQ starter class cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage:
// a received message, its body converted to the listener's type, with its raw body and headers.

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ConsumerMessage<T> {
    private final T message;
    private final byte[] body;
    private final String msgId;
    private final String topic;
    private final String tags;
    private final String keys;
    private final int reconsumeTimes;
}
