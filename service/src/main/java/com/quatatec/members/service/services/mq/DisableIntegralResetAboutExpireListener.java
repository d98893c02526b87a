/*
 * Consumes messages whose String body is JSON for a DisableIntegralResetAboutExpireModel.
 * onMessage parses the body and passes the model to
 * IntegralChangeService.batchChangeAboutExpireIntegral in a single call. The bean exists only when
 * spring.application.name is members.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.model.DisableIntegralResetAboutExpireModel;
import com.quatatec.members.facade.service.inner.IntegralChangeService;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * 禁用积分清零调整即将过期积分消费
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(topic = "DISABLE_INTEGRAL_RESET_ABOUT_EXPIRE")
public class DisableIntegralResetAboutExpireListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(DisableIntegralResetAboutExpireListener.class);

    @Autowired
    private IntegralChangeService integralChangeService;

    /**
     * Exceptions from parsing or from the batch change are logged and rethrown. The message then
     * does not count as consumed and may be redelivered.
     */
    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================禁用积分清零调整即将过期积分消费start!==================================");
        try {
            // The raw String body is parsed here, inside the try, so malformed JSON is logged and
            // rethrown just like a failure of the batch change.
            DisableIntegralResetAboutExpireModel disableIntegralResetAboutExpireModel = JacksonUtil.json2Obj(consumerMessage.getMessage(), DisableIntegralResetAboutExpireModel.class);
            integralChangeService.batchChangeAboutExpireIntegral(disableIntegralResetAboutExpireModel);
        }catch (Exception e){
            log.error("DisableIntegralResetAboutExpireListener", e);
            throw new RuntimeException(e);
        }

    }
}
