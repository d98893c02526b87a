/*
 * Consumes full-load points-record messages from ALL_INTEGRAL in the members-init application and
 * routes each one to one of two services by its offline company code. The message is parsed only
 * to read that code; the chosen service receives the raw string and the topic, not the parsed
 * model. Database failures are rethrown, and any other failure is logged while onMessage returns
 * normally.
 */
package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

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

@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_INTEGRAL")
public class IntegralRecordAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(IntegralRecordAllFetchTaskMQ.class);

    @Autowired
    private IntegralRecordFetchService integralRecordFetchService;

    @Autowired
    private IntegralRecordFetch361Service integralRecordFetch361Service;

    /**
     * Comes from the c361.companyCode property and selects the 361 service. The placeholder has no
     * default, so startup fails if the property is missing.
     */
    @Value("${c361.companyCode}")
    private String c361CompanyCode;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================积分流水全量取数器启动==================================");
        try {
            IntegralRecordFetchModel integralRecordFetchModel = JacksonUtil.json2Obj(consumerMessage.getMessage(), IntegralRecordFetchModel.class);
            // Calling equals on the record's own code means a message with no offline company code
            // throws NullPointerException. The generic catch logs it, so neither service is
            // called. Example: with the property set to X, a record coded X goes to
            // insertIntegralRecord361 and a record coded Y goes to insertIntegralRecord.
            if(integralRecordFetchModel.getOfflineCompanyCode().equals(c361CompanyCode)){
                integralRecordFetch361Service.insertIntegralRecord361(consumerMessage.getMessage(), consumerMessage.getTopic());
            }else{
                integralRecordFetchService.insertIntegralRecord(consumerMessage.getMessage(), consumerMessage.getTopic());
            }

        }catch (DataAccessException e){
            log.error("IntegralRecordAllFetchTaskMQ,数据库异常,需重试",e);
            throw e;
        }catch (Exception e){
            log.error("IntegralRecordAllFetchTaskMQ",e);
        }
    }
}
