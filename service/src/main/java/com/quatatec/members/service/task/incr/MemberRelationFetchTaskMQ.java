/*
 * Consumes each message on the MEMBER_RELATION_V4 topic and passes its raw string body and topic
 * name to MemberRelationFetchService.insertMemberRelation without parsing it here. The bean is
 * created only when spring.application.name is members-incr, so this incremental listener and the
 * full-load one on ALL_MEMBER_RELATION_V4 run in different processes and share the same service
 * call.
 */
package com.quatatec.members.service.task.incr;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.service.MemberRelationFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

/**
 * If the application name does not match exactly, no bean is created and this topic has no
 * listener in that process.
 */
@ConditionalOnProperty(value="spring.application.name", havingValue="members-incr")
@RocketMQMessageListener(topic = "MEMBER_RELATION_V4")
public class MemberRelationFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(MemberRelationFetchTaskMQ.class);

    @Autowired
    private MemberRelationFetchService memberRelationFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        // Logged at info level once per message, before the service call, so every delivery leaves
        // a line even when the insert fails.
        log.info("=========================会员亲属关系增量取数器启动==================================");
        try{
            // A database failure is rethrown so the message is delivered again. Other exceptions
            // are logged and swallowed, so they never propagate out of onMessage.
            memberRelationFetchService.insertMemberRelation(consumerMessage.getMessage(),consumerMessage.getTopic());
        }catch (DataAccessException e){
            log.error("MemberRelationFetchTask,数据库异常,需重试",e);
            // Rethrowing the caught instance keeps its own DataAccessException subtype and stack
            // trace.
            throw e;
        }catch (Exception e){
            log.error("MemberRelationFetchTask",e);
        }
    }
}
