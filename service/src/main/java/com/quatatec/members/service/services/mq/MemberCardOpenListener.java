/*
 * Handles card-opening messages with the same follow-up as binding: open the master-brand card
 * when one is named, update the exclusive friend and the member info, and save a card status log.
 * Two things differ. No connector event is published, and addYwVip is also called when the
 * message's brand equals the configured yw.sysBrandId. Any failure requests redelivery, which
 * reruns the steps that had already completed.
 */
package com.quatatec.members.service.services.mq;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.service.inner.MbrCardStatusLogService;
import com.quatatec.members.facade.service.wechatenterprise.WxqyExclusiveFriendService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.services.card.MasterCardDelegate;
import com.quatatec.members.service.services.checkUpGrade.config.AbstractRocketMQCheckUpGradeConsume;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * 开通会员卡消息监听
 *
 */
@Component
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class MemberCardOpenListener extends AbstractRocketMQCheckUpGradeConsume {
    private static final Logger log = LoggerFactory.getLogger(MemberCardOpenListener.class);

    @Value("${yw.sysBrandId}")
    private Long sysBrandId;

    @Autowired
    private RocketMQConfig rocketMqConfig;

    @Autowired
    private MasterCardDelegate masterCardDelegate;

    @Autowired
    private WxqyExclusiveFriendService wxqyExclusiveFriendService;

    @Autowired
    private MbrCardStatusLogService mbrCardStatusLogService;


    @Override
    protected Action processMessage(Message message) {
        String body = new String(message.getBody());
        log.info("MemberCardOpenListener pushMbrModel param:{}", body);
        // Parsing happens before the try, so an exception from a malformed body leaves
        // processMessage instead of producing ReconsumeLater.
        PushMbrModel pushMbrModel = JacksonUtil.json2Obj(body, PushMbrModel.class);
        try {
            // Attaches the broker message id to the model that each later step receives.
            pushMbrModel.setMqMsgId(message.getMsgID());
            // 若存在主账号，则开通主账号
            if (pushMbrModel.getMasterBrandId() != null) {
                masterCardDelegate.openMasterCard(pushMbrModel);
            }
            // 品牌为配置的 yw 品牌时，同步添加 yw 会员
            if (pushMbrModel.getBrandId().equals(sysBrandId)) {
                masterCardDelegate.addYwVip(pushMbrModel);
            }
            // 开卡后更新专属好友的导购信息
            wxqyExclusiveFriendService.updateExclusiveFriendOnBindStaff(pushMbrModel.getSysCompanyId(), pushMbrModel.getBrandId(), pushMbrModel.getServiceGuideId(), pushMbrModel.getUnionId());
            // 开卡后更新会员信息和好友信息
            wxqyExclusiveFriendService.updateMemberInfoAndFriendInfo(pushMbrModel.getSysCompanyId(), pushMbrModel.getBrandId(), pushMbrModel.getServiceGuideId(), pushMbrModel.getUnionId());
            // 保存会员卡状态日志
            mbrCardStatusLogService.insertMbrCardStatusLogByPushMbrModel(pushMbrModel);
        } catch (Exception e) {
            log.error("brandServiceRpc.getBrandListByCompanyId异常: {}", e);
            // Every step before the failure runs again on redelivery.
            return Action.ReconsumeLater;
        }
        return Action.CommitMessage;
    }

    @Override
    public String setTopic() {
        return rocketMqConfig.rmqRegisteredTopic;
    }

    @Override
    public String setConsumeId() {
        return rocketMqConfig.rmqRegisteredConsumeId;
    }
}
