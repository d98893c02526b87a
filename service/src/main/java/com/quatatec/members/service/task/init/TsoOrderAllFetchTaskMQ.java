/*
 * Consumes full-load order messages from ALL_ORDER_TSO_INFO_V1 in the members-init application and
 * passes each raw message and topic to TsoOrderFetchService.addOrder without parsing them here.
 */
package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.TsoOrderFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_ORDER_TSO_INFO_V1")
public class TsoOrderAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(TsoOrderAllFetchTaskMQ.class);

    @Autowired
    private TsoOrderFetchService tsoOrderFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        // Logged at info level before the call, once per message, whether or not addOrder
        // succeeds.
        log.info("=========================361订单全量取数器启动==================================");
        try {
            // A single catch block covers every Exception, database errors included. Any failure
            // from addOrder is therefore logged and onMessage returns normally, with no exception
            // reaching the caller.
            tsoOrderFetchService.addOrder(consumerMessage.getMessage(), consumerMessage.getTopic());
        }catch (Exception e){
            log.error("TsoOrderAllFetchTask",e);
        }
    }
}
