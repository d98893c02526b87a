/*
 * Consumes full-load order payment messages from ALL_ORDER_PAYMENT_TSO in the members-init
 * application and passes each raw message and topic to
 * MemberOrderPayMentFetchService.insertOrderPayMent without parsing them here.
 */
package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.MemberOrderPayMentFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_ORDER_PAYMENT_TSO")
public class MemberOrderPayMentAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(MemberOrderPayMentAllFetchTaskMQ.class);

    @Autowired
    private MemberOrderPayMentFetchService memberOrderPayMentFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        // Logged at info level before the call, once per message, whether or not the insert
        // succeeds.
        log.info("=========================361订单支付全量取数器启动==================================");
        try {
            // A single catch block covers every Exception, DataAccessException included. Any
            // failure from insertOrderPayMent is therefore logged and onMessage returns normally,
            // while the other full-load listeners rethrow database errors.
            memberOrderPayMentFetchService.insertOrderPayMent(consumerMessage.getMessage(), consumerMessage.getTopic());
        }catch (Exception e){
            log.error("MemberOrderPayMentAllFetchTaskMQ",e);
        }
    }
}
