/*
 * Publishes member data to RocketMQ for other services: its single method sends a member model to
 * the birthday marketing topic with a fixed tag, asynchronously and without reporting failures to
 * the caller.
 */
package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.MemberCommonMqUtilService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.tools.JacksonUtil;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Title:MemberCommonMqUtilServiceImpl <br>
 * Description: 会员相关通用mq发送服务
 *
 */

@Service
public class MemberCommonMqUtilServiceImpl implements MemberCommonMqUtilService {
    private static final Logger log = LoggerFactory.getLogger(MemberCommonMqUtilServiceImpl.class);

    @Autowired
    private RocketMQConfig rocketMQConfig;

    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    @Override
    @Async
    public void pushBirthdayActivityMsg(PushMbrModel pushMbrModel) {
        log.info("发送mq给生日营销活动,开始,pushMbrModel:{}", JSONObject.toJSONString(pushMbrModel));
        Destination destination=new Destination();
        destination.setTopic("activity_birthday_topic");
        destination.setTag("mbr_birthday_tag");
        // Any send exception is caught and logged at info level with its stack trace, so it never
        // reaches the caller and the message is not retried here.
        try {
            SendResult sendResult = rocketMqTemplate.send(destination, JacksonUtil.bean2Json(pushMbrModel));
            log.info("发送mq给生日营销活动,sendResult:{}", JSONObject.toJSONString(sendResult));
        } catch (Exception exception) {
            log.info("发送mq给生日营销活动,异常exception:{}", ExceptionUtils.getStackTrace(exception));
        }
    }
}
