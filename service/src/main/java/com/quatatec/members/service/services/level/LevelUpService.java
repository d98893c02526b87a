/*
 * Checks whether a member can still move up a level and, if so, publishes a delayed level-up
 * message; no level is changed here. levelUpCompute looks up the highest level for the member's
 * company and brand, and stops when there is none or the member already holds it. It then loads
 * the member's consumption data since card opening and, over a trailing window of highestOrderDay
 * days, a highest-number figure. It merges both with the open-card time into one message body and
 * sends it synchronously, with a delay chosen by getMessageDelayLevelByLevel.
 */
package com.quatatec.members.service.services.level;

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.inteface.service.model.level.MemberLevelUpRealTimeBo;
import com.quatatec.members.service.config.RocketMQConfig;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 会员升级计算
 */
@Component
public class LevelUpService {
    private final static Logger log = LoggerFactory.getLogger(LevelUpService.class);
    @Autowired
    private RocketMQConfig rocketMqConfig;
    @Autowired
    private RocketMQTemplate rocketMqTemplate;
    @Resource
    private MemberLevelMapper memberLevelMapper;
    @Resource
    private MemberInfoMapper memberInfoMapper;
    /**
     * Length in days of the look-back window for the highest-number query. It is negated when the
     * window start is computed, so 30 starts the window 30 days before now.
     */
    @Value("${memberLevel.highestOrderDay}")
    private Integer highestOrderDay;

    public void levelUpCompute(MemberLevelUpRealTimeBo memberLevelUpRealTimeBo) {
        log.info("LevelUpService#levelUpCompute#memberLevelUpRealTimeBo:{}", JSON.toJSONString(memberLevelUpRealTimeBo));
        //参加升级的最高等级
        MbrLevelModel mbrLevelModel = new MbrLevelModel();
        mbrLevelModel.setSysCompanyId(memberLevelUpRealTimeBo.getCompanyId());
        mbrLevelModel.setBrandId(memberLevelUpRealTimeBo.getBrandId());
        MbrLevelModel highestLevel = memberLevelMapper.getHighestLevel(mbrLevelModel);
        log.info("LevelUpService#levelUpCompute#highestLevel:{}", JSON.toJSONString(highestLevel));
        //空
        if (highestLevel == null) {
            return;
        }
        //已经是最高等级
        if (highestLevel.getMbrLevelId().equals(memberLevelUpRealTimeBo.getLevelId())) {
            log.info("LevelUpService#levelUpCompute#membercode:{},已是最高等级", memberLevelUpRealTimeBo.getMemberCode());
            return;
        }

        //查询开卡以来实时消费额度
        MemberLevelUpRealTimeBo memberLevelConsumeData = memberInfoMapper.getMemberLevelConsumeData(memberLevelUpRealTimeBo);
        //无消费，返回
        if (memberLevelConsumeData == null) {
            log.info("LevelUpService#levelUpCompute,未能查到订单信息");
            return;
        }
        //查询最高享线升级
        memberLevelUpRealTimeBo.setHighestOrderTimeStart(DateUtil.addDay(new Date(), -highestOrderDay));
        MemberLevelUpRealTimeBo highestNumber = memberInfoMapper.getMemberHighestNumber(memberLevelUpRealTimeBo);
        log.info("LevelUpService#levelUpCompute#highestNumber:{}", JacksonUtil.bean2Json(highestNumber));
        // When the window query finds nothing, lastHighestNumber keeps whatever the consume-data
        // query returned.
        if(highestNumber!=null){
            memberLevelConsumeData.setLastHighestNumber(highestNumber.getLastHighestNumber());
        }
        memberLevelConsumeData.setOpenCardTime(memberLevelUpRealTimeBo.getOpenCardTime());
        String messageBody = JacksonUtil.bean2Json(memberLevelConsumeData);
        log.info("LevelUpService#levelUpCompute#messageBody:{}", messageBody);
        //级别升级任务
        Destination destination = Destination.builder().topic(rocketMqConfig.rmqMemberLevelUpTopic)
                .tag(rocketMqConfig.rmqMemberLevelUpTag)
                .delayLevel(getMessageDelayLevelByLevel(memberLevelUpRealTimeBo.getLevelUpMessageDelayLevel(),
                                MessageDelayLevel._10s)).build();
        //发送
        SendResult sendResult = rocketMqTemplate.send(destination, messageBody);
        log.info("LevelUpService#levelUpCompute#sendResult:{}", JacksonUtil.bean2Json(sendResult));

    }

    /**
     * 根据标记位标记信息内容
     *
     * @param delayLevel
     * @return
     */
    private MessageDelayLevel getMessageDelayLevelByLevel(Integer delayLevel, MessageDelayLevel defaultMessageDelayLevel) {
        if (delayLevel == null) {
            return defaultMessageDelayLevel;
        }
        switch (delayLevel) {
            case 4:
                return MessageDelayLevel._30s;
            default:
                return defaultMessageDelayLevel;
        }
    }
}
