package cn.quatatec.rocketmq.spring.core.producer;

// Stand-in for the maker's RocketMQ starter class cn.quatatec.rocketmq.spring.core.producer.Destination:
// where a message goes (topic, tag) and its delay.

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Destination {
    private String topic;
    private String tag;
    private MessageDelayLevel delayLevel;
}
