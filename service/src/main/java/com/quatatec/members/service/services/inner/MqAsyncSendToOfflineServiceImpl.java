/*
 * Publishes a member-data update as a JSON message to a message-queue topic and records the
 * attempt in a table. The VO is serialized once, and that same string is both sent and stored, so
 * the stored body matches what was sent. A row is inserted on both the success and the failure
 * path, with its state set from the send outcome. The caller gets a response code and message that
 * mirror that state.
 */
package com.quatatec.members.service.services.inner;

import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.enums.MQStateEnum;
import com.quatatec.members.facade.models.MQRecordModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;
import com.quatatec.members.facade.service.inner.MqAsyncSendDataToOfflineService;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MQRecordModelMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.rocketutils.RocketMQClient;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MqAsyncSendToOfflineServiceImpl implements MqAsyncSendDataToOfflineService {

    private static final Logger log = LoggerFactory.getLogger(MqAsyncSendToOfflineServiceImpl.class);

    @Autowired
    private RocketMQClient rocketMqClient;
    @Autowired
    private RocketMQConfig rocketMqConfig;
    @Autowired
    private MQRecordModelMapper mqRecordModelMapper;

    @Override
    public PerfectMemberDataResponseModel asyncSendDataToOffline(MemberInfoUpdateRequestVO memberInfoUpdateRequestVO) {

        PerfectMemberDataResponseModel perfectMemberDataResponseModel = new PerfectMemberDataResponseModel();

        /**
         * rocketMQ 消息发送
         */
        String messageBody = JacksonUtil.bean2Json(memberInfoUpdateRequestVO);
        log.info("mq入参会员数据:{}",messageBody);
        // The topic comes from configuration, while the tag is a fixed literal that is repeated
        // when the record is built below. If one is changed, the other must be changed too, or the
        // record will not match the message that was sent.
        SendResult sendResult = rocketMqClient.sendMessage(messageBody,rocketMqConfig.memberPerfectTopic,"memberInfoRequestTag");
        log.info(JacksonUtil.bean2Json(sendResult));
        /**
         * 将消息及发送状态记录到表中
         */
        MQRecordModel mqRecordModel = new MQRecordModel();
        // The member UUID is used as the business key, so records for one member can be found by
        // that value.
        mqRecordModel.setBusinessBill(memberInfoUpdateRequestVO.getMemberUUID());//业务uuid
        mqRecordModel.setRequestTopic(rocketMqConfig.memberPerfectTopic);
        mqRecordModel.setRequestTag("memberInfoRequestTag");
        mqRecordModel.setRequestMessageBody(messageBody);
        mqRecordModel.setRequestTime(new Date());

        // A null SendResult is the only failure this method detects. The record is saved with the
        // failed state before returning, so a failed send still leaves a row to inspect or retry.
        if(sendResult == null){
            perfectMemberDataResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            perfectMemberDataResponseModel.setMessage("消息发送失败");
            mqRecordModel.setState(MQStateEnum.REQUEST_FAILED.getCode());
            mqRecordModelMapper.insert(mqRecordModel);

            return perfectMemberDataResponseModel;
        }
        // On success the state is set before the insert, so the row is written only once with its
        // final state.
        mqRecordModel.setState(MQStateEnum.REQUEST_SUCCESS.getCode());
        mqRecordModelMapper.insert(mqRecordModel);
        perfectMemberDataResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
        perfectMemberDataResponseModel.setMessage("消息发送成功");
        return perfectMemberDataResponseModel;
    }
}
