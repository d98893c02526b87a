/*
 * Consumes full-load member card messages from the ALL_VIP_INFO topic and passes each raw message
 * string and its topic to MemberCardInfoFetchService.updateMemberCardInfo without parsing them
 * here. The bean is created only when spring.application.name is members-init, so it does not run
 * in the incremental application.
 */
package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.MemberCardInfoFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_VIP_INFO")
public class MemberCardAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(MemberCardAllFetchTaskMQ.class);

    @Autowired
    private MemberCardInfoFetchService memberCardInfoFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        // Logged at info level once per message, before the service call, so every delivery leaves
        // a line even when the update fails.
        log.info("=========================会员卡信息全量取数器启动==================================");
        try {
            // A database failure is rethrown so the message is delivered again. Any other failure
            // is logged under the class name and not rethrown, so it never leaves onMessage.
            memberCardInfoFetchService.updateMemberCardInfo(consumerMessage.getMessage(),consumerMessage.getTopic());
        }catch (DataAccessException e){
            log.error("MemberCardAllFetchTaskMQ,数据库异常,需重试",e);
            // Rethrown unwrapped, so the caller sees the original DataAccessException subtype and
            // stack trace.
            throw e;
        }catch (Exception e){
            log.error("MemberCardAllFetchTaskMQ",e);
        }
    }
}
