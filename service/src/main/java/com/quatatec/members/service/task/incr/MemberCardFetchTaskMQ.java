package com.quatatec.members.service.task.incr;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.MemberCardInfoFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

/**
 * @Description: 会员卡信息
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members-incr")
@RocketMQMessageListener(topic = "VIP_INFO")
public class MemberCardFetchTaskMQ implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(MemberCardFetchTaskMQ.class);

    @Autowired
    private MemberCardInfoFetchService memberCardInfoFetchService;

    /**
     * A database failure is logged and rethrown, so the message is delivered again. All other
     * exceptions, including a missing member, are logged and swallowed here. So unlike the
     * balance, integral and score listeners, a missing member never triggers redelivery.
     */
    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================会员卡信息增量取数器启动==================================");
        try {
            memberCardInfoFetchService.updateMemberCardInfo(consumerMessage.getMessage(), consumerMessage.getTopic());
        } catch (DataAccessException e) {
            log.error("MemberCardFetchTaskMQ,数据库异常,需重试", e);
            throw e;
        } catch (Exception e) {
            log.error("MemberCardFetchTaskMQ", e);
        }
    }
}
