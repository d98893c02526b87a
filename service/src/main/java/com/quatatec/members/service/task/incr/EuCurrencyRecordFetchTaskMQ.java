/*
 * Consumes NE_CURRENCY messages in the members-incr application. It hands each raw message body
 * and its topic to EuCurrencyRecordFetchService for insertion, tagged with the ADD fetch-type
 * code. The listener does no parsing itself, so everything about the message's content is handled
 * in the service.
 */
package com.quatatec.members.service.task.incr;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.enums.BasicFetchTypeEnum;
import com.quatatec.members.facade.service.datafetch.service.EuCurrencyRecordFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

/**
 * @Description: 北欧币流水
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members-incr")
@RocketMQMessageListener(topic = "NE_CURRENCY")
public class EuCurrencyRecordFetchTaskMQ implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(EuCurrencyRecordFetchTaskMQ.class);

    @Autowired
    private EuCurrencyRecordFetchService euCurrencyRecordFetchService;

    /**
     * A database failure is logged and rethrown, so the message is delivered again. Every other
     * exception is caught and logged, so onMessage returns normally and does not ask for redelivery.
     */
    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        // This banner is logged once for every message, not only at startup.
        log.info("=========================北欧币流水增量取数器启动==================================");
        try {
            // Passes the unparsed message string, and the ADD code from BasicFetchTypeEnum as the
            // fetch type.
            euCurrencyRecordFetchService.insertEuCurrencyRecord(consumerMessage.getMessage(), consumerMessage.getTopic(), BasicFetchTypeEnum.ADD.getCode());
        } catch (DataAccessException e) {
            log.error("EuCurrencyRecordFetchTaskMQ,数据库异常,需重试", e);
            // Rethrowing the same exception object lets the consumer framework see the original
            // database error.
            throw e;
        } catch (Exception e) {
            log.error("EuCurrencyRecordFetchTaskMQ", e);
        }
    }
}
