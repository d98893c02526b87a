/*
 * Publishes member integral and coupon events to RocketMQ. Each of the four methods logs its
 * message, then sends it through the shared injected RocketMQTemplate to a fixed topic. Because
 * every method is @Async, callers return before the send runs and see no result or exception from
 * it. Spring applies @Async only to calls made through the bean proxy, so a call from inside this
 * class would run synchronously.
 */
package com.quatatec.members.domain.service;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.members.feign.model.mq.CouponExpirationMQ;
import com.quatatec.members.feign.model.mq.CouponSendMQ;
import com.quatatec.members.feign.model.mq.CouponUseMQ;
import com.quatatec.members.feign.model.mq.MbrIntegralChangeMQ;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class SendMQService {

    private static final Logger log = LoggerFactory.getLogger(SendMQService.class);

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    @Async
    public void integralChange(MbrIntegralChangeMQ mbrIntegralChangeMQ){
        log.info("MbrIntegralService.sendMQ发送积分变动消息:{}",mbrIntegralChangeMQ);
        // The destination sets only a hard-coded topic, so consumers must subscribe to
        // integral_change_msg to receive these messages.
        rocketMQTemplate.send(Destination.builder().topic("integral_change_msg").build(), mbrIntegralChangeMQ);
    }

    @Async
    public void couponSend(CouponSendMQ couponSendMQ){
        log.info("券到账发送消息:{}",couponSendMQ);
        rocketMQTemplate.send(Destination.builder().topic("coupon_send_msg").build(), couponSendMQ);
    }

    @Async
    public void couponUse(CouponUseMQ couponUseMQ){
        log.info("券核销发送消息:{}",couponUseMQ);
        rocketMQTemplate.send(Destination.builder().topic("coupon_use_msg").build(), couponUseMQ);
    }

    @Async
    public void couponExpiration(CouponExpirationMQ couponExpirationMQ){
        log.info("券过期发送消息:{}",couponExpirationMQ);
        rocketMQTemplate.send(Destination.builder().topic("coupon_expiration_msg").build(), couponExpirationMQ);
    }
}
