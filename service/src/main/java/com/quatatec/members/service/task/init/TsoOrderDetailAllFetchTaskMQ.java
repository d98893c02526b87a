/*
 * Consumes full-load order detail messages from ALL_ORDER_TSO_DETAIL in the members-init
 * application and passes each raw message and topic to TsoOrderDetailFetchService.addOrderDetail.
 * Unlike the other full-load listeners here, it rethrows every failure, not only database errors.
 */
package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.TsoOrderDetailFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_ORDER_TSO_DETAIL")
public class TsoOrderDetailAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(TsoOrderDetailAllFetchTaskMQ.class);

    @Autowired
    private TsoOrderDetailFetchService tsoOrderDetailFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================361订单明细全量取数器启动==================================");
        try {
            // Any exception from the detail service is logged and rethrown, so the message
            // is not treated as consumed.
            tsoOrderDetailFetchService.addOrderDetail(consumerMessage.getMessage(), consumerMessage.getTopic());
        }catch (Exception e){
            log.error("TsoOrderDetailAllFetchTaskMQ",e);
            // The onMessage signature declares no checked exceptions, so wrapping in
            // RuntimeException lets them leave the method, with the original kept as the cause.
            // Unchecked exceptions are wrapped too, so callers see RuntimeException rather than
            // the original type.
            throw new RuntimeException(e);
        }
    }
}
