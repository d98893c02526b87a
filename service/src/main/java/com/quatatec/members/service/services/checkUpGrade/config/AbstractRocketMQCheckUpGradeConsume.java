/*
 * Base class for Aliyun ONS consumers. After injection it builds consumer properties from
 * credentials and an address held by the superclass, subscribes the subclass topic to every tag
 * and starts the consumer. Each delivered message goes to the subclass's processMessage, whose
 * Action decides whether it is committed or redelivered.
 */
package com.quatatec.members.service.services.checkUpGrade.config;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.quatatec.utils.rocketutils.RocketMQBean;

import java.util.Properties;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

@Component
public abstract class AbstractRocketMQCheckUpGradeConsume extends RocketMQBean {

    /**
     * Runs after dependency injection, so setTopic and setConsumeId can rely on injected subclass
     * fields. It must finish before any message arrives, because start begins delivery.
     */
    @PostConstruct
    public Consumer consumerFactory() {
        Properties consumerProperties = new Properties();
        consumerProperties.setProperty("ConsumerId", setConsumeId());
        consumerProperties.setProperty("AccessKey", accessKey);
        consumerProperties.setProperty("SecretKey", secretKey);
        // In clustering mode each message goes to only one consumer instance that shares this
        // consumer id.
        consumerProperties.put("MessageModel", "CLUSTERING");
        consumerProperties.setProperty(ONSAddr, namesrvAddr);
        final Consumer consumer = createConsumer(consumerProperties);

        // The "*" expression accepts every tag, so filtering and dispatch by tag happen in
        // processMessage.
        consumer.subscribe(setTopic(), "*", messageListener());

        consumer.start();
        return consumer;
    }

    public MessageListener messageListener() {
        // The consume context is ignored, and the returned Action comes straight from
        // processMessage.
        return (message, consumeContext) -> processMessage(message);
    }

    /**
     * 处理消息
     * @param message
     * @return
     */
    protected abstract Action processMessage(Message message);

    /**
     * 设置topic
     * @return
     */
    public abstract String setTopic();

    /**
     * 设置消费者ID
     * @return
     */
    public abstract String setConsumeId();
}
