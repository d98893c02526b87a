/*
 * Consumes full-load member relation messages from ALL_MEMBER_RELATION_V4 and passes each raw
 * message and topic to MemberRelationFetchService.insertMemberRelation, the same call the
 * incremental listener on MEMBER_RELATION_V4 makes. The bean exists only when
 * spring.application.name is members-init, so the two listeners never share a process.
 */
package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.MemberRelationFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_MEMBER_RELATION_V4")
public class MemberRelationAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(MemberRelationAllFetchTaskMQ.class);

    @Autowired
    private MemberRelationFetchService memberRelationFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        // Logged at info level once per message, before the service call, so every delivery leaves
        // a line even when the insert fails.
        log.info("=========================361亲属关系全量取数器启动==================================");
        try {
            // A database failure is rethrown so the message is delivered again. Any other
            // exception is logged and swallowed, so it never leaves onMessage.
            memberRelationFetchService.insertMemberRelation(consumerMessage.getMessage(), consumerMessage.getTopic());
        }catch (DataAccessException e){
            log.error("MemberRelationAllFetchTaskMQ,数据库异常,需重试",e);
            // Rethrown unwrapped, so the caller sees the original DataAccessException subtype and
            // stack trace.
            throw e;
        }catch (Exception e){
            log.error("IntegralRecordAllFetchTaskMQ",e);
        }
    }
}
