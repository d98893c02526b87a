/*
 * Consumes grade messages for the members application. Each message's tag selects a service bean
 * by name, and that bean's execute receives the body as a string. A normal return commits the
 * message, and an exception asks the broker for redelivery. The topic and consumer id that the
 * base class uses at startup come from the injected configuration.
 */
package com.quatatec.members.service.services.checkUpGrade.listener;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.quatatec.members.facade.service.inner.MemberCheckOrUpGradeService;
import com.quatatec.members.service.mappers.MQRecordModelMapper;
import com.quatatec.members.service.services.checkUpGrade.config.AbstractRocketMQCheckUpGradeConsume;
import com.quatatec.members.service.services.checkUpGrade.config.CheckorupgradeConfig;
import com.quatatec.members.service.tools.SpringContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * The consumer exists only when the application name is "members", so other applications never
 * subscribe.
 */
@Service
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class MemberCheckOrUpGradeConsumerAbstract extends AbstractRocketMQCheckUpGradeConsume {

    private static final Logger log = LoggerFactory.getLogger(MemberCheckOrUpGradeConsumerAbstract.class);

    @Autowired
    private MQRecordModelMapper mqRecordModelMapper;

    @Autowired
    private CheckorupgradeConfig checkorupgradeConfig;

    @Override
    protected Action processMessage(Message message) {
        // The body is decoded with the platform default charset, both here and when passed to
        // execute.
        log.info("MemberCheckGradeConsumer start message : {}, body : {}", message, new String(message.getBody()));

        // the message tag is the bean name of the service that handles it
        MemberCheckOrUpGradeService loader = (MemberCheckOrUpGradeService)SpringContextHolder
                .getBean(message.getTag());
        // Only execute is guarded; the bean lookup above runs outside the try block.
        try {
            loader.execute(new String(message.getBody()));
        } catch (Exception e) {
            log.error("MemberCheckGradeConsumer error : " + e.getMessage(),e);
            return Action.ReconsumeLater;
        }

        // Commits only when execute completed; failed messages are redelivered later.
        return Action.CommitMessage;
    }

    /**
     * Called by the base class during startup, when the injected configuration is already
     * available.
     */
    @Override
    public String setTopic() {
        return checkorupgradeConfig.topic;
    }

    @Override
    public String setConsumeId() {
        return checkorupgradeConfig.getConsumeid();
    }

}
