/*
 * Receives Tmall member point-change messages from the VIP_TMALL_INTEGRAL topic, filtered to the
 * tmall_integral_tag tag. Each deserialized body is passed unchanged to
 * MemberTaoBaoService.syncInfoToTaoBao.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.taobaoinner.MemberTaoBaoService;
import com.quatatec.members.facade.vo.taobao.TaoBaoMemberSyncInfoVO;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * description :天猫会员积分变更监听器
 */
@RocketMQMessageListener(
        topic = "VIP_TMALL_INTEGRAL",tags = "tmall_integral_tag"
)
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class TmallVipIntegralListerner implements RocketMQListener<TaoBaoMemberSyncInfoVO> {

    private static final Logger log = LoggerFactory.getLogger(TmallVipIntegralListerner.class);

    /**
     * The only collaborator; all handling of the message happens in this service.
     */
    @Autowired
    private MemberTaoBaoService memberTaoBaoService;
    @Override
    public void onMessage(ConsumerMessage<TaoBaoMemberSyncInfoVO> consumerMessage) {
        // The body is turned into JSON only for this log line. The same object is then handed to
        // the service, and any exception it throws propagates out of onMessage.
        log.info("TmallVipIntegralListerner topic:{} on message body : {}","VIP_TMALL_INTEGRAL", JacksonUtil.bean2Json(consumerMessage.getMessage()));
        TaoBaoMemberSyncInfoVO body = consumerMessage.getMessage();
        //调用taobaomemberService
        memberTaoBaoService.syncInfoToTaoBao(body);
    }
}
