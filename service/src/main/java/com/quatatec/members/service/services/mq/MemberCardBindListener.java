/*
 * Handles card-binding messages by running the post-bind follow-up in order: open the master-brand
 * card when one is named, update the exclusive friend's guide data, update the member and friend
 * info, publish a connector event, and save a card status log. All steps share one try block. Any
 * failure asks the broker to redeliver, and the whole sequence then runs again, including steps
 * that already succeeded. The topic and consumer group come from RocketMQConfig.
 */
package com.quatatec.members.service.services.mq;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.MbrCardStatusLogService;
import com.quatatec.members.facade.service.wechatenterprise.WxqyExclusiveFriendService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.event.BindCardToConnectorEvent;
import com.quatatec.members.service.services.card.MasterCardDelegate;
import com.quatatec.members.service.services.checkUpGrade.config.AbstractRocketMQCheckUpGradeConsume;
import com.quatatec.members.service.services.outer.ConnectorInterfaceTransform;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 绑卡消息监听
 *
 */
@Component
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class MemberCardBindListener extends AbstractRocketMQCheckUpGradeConsume {

    private static final Logger log = LoggerFactory.getLogger(MemberCardBindListener.class);

    @Autowired
    private RocketMQConfig rocketMqConfig;

    @Autowired
    private MasterCardDelegate masterCardDelegate;

    @Autowired
    private WxqyExclusiveFriendService wxqyExclusiveFriendService;

    @Autowired
    private MbrCardStatusLogService mbrCardStatusLogService;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;

    @Override
    protected Action processMessage(Message message) {
        String body = new String(message.getBody());
        log.info("MemberCardBindListener pushMbrModel param:{}", body);
        // Parsing happens before the try, so an exception from a malformed body is not turned into
        // ReconsumeLater here; it leaves processMessage.
        PushMbrModel pushMbrModel = JacksonUtil.json2Obj(body, PushMbrModel.class);
        try {
            // Attaches the broker message id to the model that each later step receives.
            pushMbrModel.setMqMsgId(message.getMsgID());
            // 若存在主账号，则开通主账号
            if (pushMbrModel.getMasterBrandId() != null) {
                // Runs only when the message names a master brand.
                masterCardDelegate.openMasterCard(pushMbrModel);
            }
            // 绑卡后更新专属好友的导购信息
            wxqyExclusiveFriendService.updateExclusiveFriendOnBindStaff(pushMbrModel.getSysCompanyId(), pushMbrModel.getBrandId(), pushMbrModel.getServiceGuideId(), pushMbrModel.getUnionId());
            // 绑卡后更新会员信息和好友信息
            wxqyExclusiveFriendService.updateMemberInfoAndFriendInfo(pushMbrModel.getSysCompanyId(), pushMbrModel.getBrandId(), pushMbrModel.getServiceGuideId(), pushMbrModel.getUnionId());
            // 发布绑卡连接器事件
            BindCardToConnectorEvent connectorEvent = new BindCardToConnectorEvent(applicationContext,
                    pushMbrModel.getBrandId(), pushMbrModel.getSysCompanyId(),
                    pushMbrModel.getPhone(), pushMbrModel.getUnionId() , pushMbrModel.getOpenId() ,connectorInterfaceTransform);
            // Publishing through the Spring context hands the event to its registered listeners.
            // With Spring's default synchronous multicaster, a listener exception reaches the
            // catch below.
            applicationContext.publishEvent(connectorEvent);
            // 保存会员卡状态日志
            mbrCardStatusLogService.insertMbrCardStatusLogByPushMbrModel(pushMbrModel);
        } catch (Exception e) {
            log.error("MemberCardBindListener.processMessage异常: {}", e);
            // Redelivery repeats every step from the start.
            return Action.ReconsumeLater;
        }
        return Action.CommitMessage;
    }

    @Override
    public String setTopic() {
        return rocketMqConfig.rmqBindTopic;
    }

    @Override
    public String setConsumeId() {
        return rocketMqConfig.rmqBindConsumeId;
    }
}
