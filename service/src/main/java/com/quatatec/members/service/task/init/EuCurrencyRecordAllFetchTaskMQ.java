package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.enums.BasicFetchTypeEnum;
import com.quatatec.members.facade.service.datafetch.service.EuCurrencyRecordFetchService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

/**
 * Full-load listener for ALL_NE_CURRENCY, active only in members-init.
 */
@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_NE_CURRENCY")
public class EuCurrencyRecordAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(EuCurrencyRecordAllFetchTaskMQ.class);

    @Autowired
    private EuCurrencyRecordFetchService euCurrencyRecordFetchService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================北欧币流水全量取数器启动==================================");
        try {
            // The ALL fetch-type code marks the record as part of the full load. The raw message
            // and topic pass through unparsed. A database failure is rethrown so the message is
            // delivered again; any other exception is logged, not rethrown.
            euCurrencyRecordFetchService.insertEuCurrencyRecord(consumerMessage.getMessage(),consumerMessage.getTopic(), BasicFetchTypeEnum.ALL.getCode());
        }catch (DataAccessException e){
            log.error("EuCurrencyRecordAllFetchTaskMQ,数据库异常,需重试",e);
            throw e;
        }catch (Exception e){
            log.error("EuCurrencyRecordAllFetchTaskMQ",e);
        }
    }
}
