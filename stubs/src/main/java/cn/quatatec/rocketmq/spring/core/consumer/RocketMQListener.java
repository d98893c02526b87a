package cn.quatatec.rocketmq.spring.core.consumer;

// Stand-in for the maker's RocketMQ starter interface cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener.
// Throwing from onMessage makes the broker deliver the message again later.

public interface RocketMQListener<T> {

    void onMessage(ConsumerMessage<T> message);
}
