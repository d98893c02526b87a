/*
 * Consumes expired-integral clearing messages from a fixed topic and consumer group, and hands
 * each valid one to the clearing service. A message is dropped with only a log line when it parses
 * to null or has a null or negative integral type; a type of 0 is passed on. All exceptions, parse
 * errors included, are logged and swallowed here, so none reaches the listener container.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.service.datafetch.model.ClearIntegralMessageModel;
import com.quatatec.members.facade.service.inner.MemeberClearIntegralService;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(groupName = "expir_integral_clear_group", topic = "expir_integral_clear_process", tags = "*")
public class MemberClearIntegralListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(MemberClearIntegralListener.class);

    @Autowired
    private MemeberClearIntegralService memeberClearIntegralService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================MQ积分清零start!==================================");
        try {
            ClearIntegralMessageModel clearIntegralMessageModel = JacksonUtil.json2Obj(consumerMessage.getMessage(),ClearIntegralMessageModel.class);
            if(null == clearIntegralMessageModel || null == clearIntegralMessageModel.getIntegralType() || clearIntegralMessageModel.getIntegralType() < 0){
                // The rejected model is written back out as JSON so the skipped payload can be
                // inspected in the log.
                log.info("MQ积分清零param:{}", JSONObject.toJSONString(clearIntegralMessageModel));
                return;
            }
            memeberClearIntegralService.mqRunIntegralReset(clearIntegralMessageModel);
        }catch (Exception e){
            log.error("MemberClearIntegralListener",e);
        }
    }
}
