/*
 * Consumes level-change messages and, for members of the configured group brand only, records the
 * change and announces it. onMessage reads member code, company, brand, previous level and
 * operator from the JSON body, and ignores any brand other than groupBrandId. It reloads the
 * member through MemberInfoApiService to learn the level now in effect, then inserts a
 * level-change record pairing previous and current level. Last, it asynchronously publishes a
 * MemberLevelChangeRecordBO to VIP_LEVEL_CHANGE. Any exception is logged and rethrown as a
 * RuntimeException, and the bean exists only when spring.application.name is members.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MemberLevelChangeRecordBO;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.service.api.MemberInfoApiService;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * 集团品牌会员等级变更监听器，记录等级变更并发送等级变更消息
 *
 */
@RocketMQMessageListener(topic = "MBR_CHANGE_LEVEL_TOPIC")
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class ChangeMbrLevelListerner implements RocketMQListener<JSONObject> {
    private static final Logger log = LoggerFactory.getLogger(ChangeMbrLevelListerner.class);
    @Autowired
    MbrLevelRecordPOMapper mbrLevelRecordPoMapper;
    @Autowired
    MemberInfoApiService memberInfoApiService;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private RocketMQTemplate rocketMqTemplate;
    /**
     * Only messages whose brandId equals this value are processed. It is also written as the
     * record's brand, which by then equals the message's brand.
     */
    @Value("${c361.groupBrandId}")
    private Long groupBrandId;

    @Override
    public void onMessage(ConsumerMessage<JSONObject> consumerMessage) {
        log.info("ChangeMbrLevelListerner topic:{} on message body : {}", "MBR_CHANGE_LEVEL_TOPIC", consumerMessage.getMessage());
        JSONObject body = consumerMessage.getMessage();
        String memberCode = body.getString("memberCode");
        Long sysCompanyId = body.getLong("sysCompanyId");
        Long brandId = body.getLong("brandId");
        Long originLevelId = body.getLong("originLevelId");
        Long createUserId = body.getLong("createUserId");
        String createUserName = body.getString("createUserName");
        // If brandId is null or belongs to a different brand, the message is consumed and nothing
        // is recorded or sent.
        if (brandId != null && brandId.equals(groupBrandId)) {
            MemberInfoModel model = new MemberInfoModel();
            model.setSysCompanyId(sysCompanyId);
            model.setBrandId(brandId);
            model.setMemberCode(memberCode);
            try {
                // The current level is read from the reloaded member rather than from the message,
                // so the record carries the level after the change.
                ResponseData<MemberInfoModel> singleMemberModel = memberInfoApiService.getSingleMemberModel(model);
                // When the member lookup returns no response or no member, nothing is recorded or sent.
                if (null != singleMemberModel && null != singleMemberModel.getData()) {
                    MemberInfoModel memberInfo = singleMemberModel.getData();
                    MbrLevelRecordPO po = new MbrLevelRecordPO();
                    po.setSysCompanyId(sysCompanyId);
                    po.setBrandId(groupBrandId);
                    po.setMemberCode(memberCode);
                    //变更后等级
                    po.setCurrentLevelId(memberInfo.getLevelId());
                    po.setValid(true);
                    po.setCreateDate(new Date());
                    // These are fixed codes written on every record this listener creates: result
                    // 1, offline 2, online 1, operation type 4.
                    po.setResultFlag(1);
                    po.setOfflineFlag(2);
                    po.setOnlineFlag(1);
                    po.setOpsType(4);
                    //变更前等级
                    po.setOriginLevelId(originLevelId);
                    po.setCreateUserId(createUserId);
                    po.setCreateUserName(createUserName);
                    // The insert count is only logged when it is 1. The outgoing message is built
                    // and sent whatever the count is.
                    int i = mbrLevelRecordPoMapper.insertSelective(po);
                    if (i == 1) {
                        log.info("ChangeMbrLevelListerner onMessage success");
                    }
                    // The level details may be absent; then offlineLevelCode and levelType stay
                    // unset in the outgoing message.
                    MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfo.getLevelId());
                    //发送mq消息给微盟
                    MemberLevelChangeRecordBO levelRecordBO = new MemberLevelChangeRecordBO();
                    // Identity fields in the outgoing message come from the reloaded member, not
                    // from the message body.
                    levelRecordBO.setSysCompanyId(memberInfo.getSysCompanyId());
                    levelRecordBO.setBrandId(memberInfo.getBrandId());
                    levelRecordBO.setCardNo(memberInfo.getCardNo());
                    levelRecordBO.setMemberCode(memberInfo.getMemberCode());
                    levelRecordBO.setPhone(memberInfo.getPhone());
                    levelRecordBO.setType(2);
                    levelRecordBO.setMbrLevelId(memberInfo.getLevelId());
                    levelRecordBO.setAllChannelIds(memberInfo.getAllChannelIds());
                    if (null != mbrLevelModel) {
                        levelRecordBO.setOfflineLevelCode(mbrLevelModel.getOfflineLevelCode());
                        levelRecordBO.setLevelType(mbrLevelModel.getLevelType());
                    }
                    levelRecordBO.setChannelType(2);
                    Destination destination = new Destination();
                    destination.setTopic("VIP_LEVEL_CHANGE");
                    destination.setTag("361_weimeng_tag");
                    log.info("ChangeMbrLevelListerner send RocketMqMessage levelChange:destination:{},levelRecordBO:{}", JacksonUtil.bean2Json(destination), JacksonUtil.bean2Json(levelRecordBO));
                    // The message is sent only after the record insert, so the record exists
                    // before the change is published.
                    rocketMqTemplate.asyncSend(destination, JacksonUtil.bean2Json(levelRecordBO));
                }
            } catch (Exception e) {
                // The rethrown exception carries only the message text; the original exception
                // appears only in this log line.
                log.error("ChangeMbrLevelListerner onMessage fail " + e);
                throw new RuntimeException(e.getMessage());
            }
        }
    }
}
