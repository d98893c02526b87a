package com.quatatec.members.service.services.checkUpGrade.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 会员定级/升级消息的 topic 与消费者 id; 消息 tag 为处理它的 bean 名称.
 */
@Component
public class CheckorupgradeConfig {

    @Value("${checkorupgrade.topic}")
    public String topic;

    @Value("${checkorupgrade.consumeid}")
    private String consumeid;

    public String getConsumeid() {
        return consumeid;
    }
}
