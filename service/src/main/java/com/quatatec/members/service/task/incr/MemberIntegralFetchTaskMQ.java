/*
 * Consumes VIP_SCORE messages, only when spring.application.name is members-incr, and passes each
 * raw message and its topic to the member integral service. A missing member or a database failure
 * is logged and rethrown so the message is delivered again. Any other exception is logged and
 * swallowed, so onMessage returns normally and the message counts as consumed.
 */
package com.quatatec.members.service.task.incr;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.exception.MemberFetchNotExistException;
import com.quatatec.members.facade.service.datafetch.service.MemberIntegralFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

/**
 * @Description: 会员积分
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members-incr")
@RocketMQMessageListener(topic = "VIP_SCORE")
public class MemberIntegralFetchTaskMQ implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(MemberIntegralFetchTaskMQ.class);

    @Autowired
    private MemberIntegralFetchService memberIntegralFetchService;

    /**
     * The raw message is passed through without parsing, so any format check happens in the
     * service.
     */
    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================会员积分取数器启动==================================");
        try {
            memberIntegralFetchService.updateMemberIntegral(consumerMessage.getMessage(), consumerMessage.getTopic());
        } catch (MemberFetchNotExistException e) {
            log.error("MemberIntegralFetchTask,会员不存在,需重试", e);
            // Rethrowing is what asks for redelivery, so the update can be tried again, for
            // example once the member exists.
            throw e;
        } catch (DataAccessException e) {
            log.error("MemberIntegralFetchTask,数据库异常,需重试", e);
            throw e;
        } catch (Exception e) {
            // Any other service failure ends here and is never retried, so that message's integral
            // update is dropped.
            log.error("MemberIntegralFetchTask", e);
        }
    }
}
