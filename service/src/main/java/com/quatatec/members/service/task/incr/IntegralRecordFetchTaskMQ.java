/*
 * Consumes INTEGRAL messages in the members-incr application and routes each one to one of two
 * integral-record services. The message is parsed once, only to read its offline company code. A
 * code equal to the c361.companyCode property goes to IntegralRecordFetch361Service, any other to
 * IntegralRecordFetchService, and both receive the raw text and topic. A missing member or a
 * database error is rethrown so the message is retried; any other exception is logged and the
 * message is dropped.
 */
package com.quatatec.members.service.task.incr;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.exception.MemberFetchNotExistException;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.service.datafetch.service.IntegralRecordFetch361Service;
import com.quatatec.members.facade.service.datafetch.service.IntegralRecordFetchService;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

/**
 * @Description: 积分流水
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members-incr")
@RocketMQMessageListener(topic = "INTEGRAL")
public class IntegralRecordFetchTaskMQ implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(IntegralRecordFetchTaskMQ.class);

    @Autowired
    private IntegralRecordFetchService integralRecordFetchService;

    @Autowired
    private IntegralRecordFetch361Service integralRecordFetch361Service;

    @Value("${c361.companyCode}")
    private String c361CompanyCode;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================积分流水增量取数器启动==================================");
        try {
            IntegralRecordFetchModel integralRecordFetchModel = JacksonUtil.json2Obj(consumerMessage.getMessage(), IntegralRecordFetchModel.class);
            // The property value is the argument of equals. So a null company code in the message,
            // or a null parsed model, throws NullPointerException, which the last catch logs
            // without a retry.
            if (integralRecordFetchModel.getOfflineCompanyCode().equals(c361CompanyCode)) {
                integralRecordFetch361Service.insertIntegralRecord361(consumerMessage.getMessage(), consumerMessage.getTopic());
            } else {
                integralRecordFetchService.insertIntegralRecord(consumerMessage.getMessage(), consumerMessage.getTopic());
            }
        } catch (MemberFetchNotExistException e) {
            log.error("IntegralRecordFetchTaskMQ,会员不存在,需重试", e);
            throw e;
        } catch (DataAccessException e) {
            log.error("IntegralRecordFetchTaskMQ,数据库异常,需重试", e);
            throw e;
        } catch (Exception e) {
            log.error("IntegralRecordFetchTaskMQ", e);
        }
    }
}
