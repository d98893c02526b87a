/*
 * Consumes general growth-change messages from topic public_member_growth_meta with tag
 * common_tag. For each message it checks that the company has a growth configuration and loads the
 * member. Then, under a per-member Redis lock, it skips messages whose id already appears as a
 * record source, applies the change and sends a follow-up message for level handling. Additions
 * are limited by the daily cap worked out from today's records, and deductions by the member's
 * current total. The total update and the record insert share one transaction, and the message id
 * stored as the record's source is what makes a repeat detectable.
 */
package com.quatatec.members.service.services.growth;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.quatatec.members.facade.enums.GrowthBusinessTypeEnum;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.CommonGrowthBo;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.bo.MemberGrowthBO;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPOExample;
import com.quatatec.members.service.mappers.MbrGrowthRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.redisutils.RedissonTemplate;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Registers this listener only when spring.application.name equals members.
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(topic = "public_member_growth_meta", tags = "common_tag")
public class CommonGrowthConsume implements RocketMQListener<CommonGrowthBo> {

    private Logger logger = LoggerFactory.getLogger(CommonGrowthConsume.class);

    @Autowired
    private RedissonTemplate redissonTemplate;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPOMapper;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Built from the injected manager and used only around the total update and the record insert.
     */
    private final TransactionTemplate transactionTemplate;

    public CommonGrowthConsume(PlatformTransactionManager transactionManager){
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    /**
     * The config and member checks run before locking and the processed check runs under the lock;
     * the level message is sent only if doGrowth returns without throwing.
     */
    @Override
    public void onMessage(ConsumerMessage<CommonGrowthBo> message) {
        final CommonGrowthBo commonGrowthBo = message.getMessage();
        final String msgId = message.getMsgId();
        logger.info("CommonGrowthConsume commonGrowthBo:{},msgId:{}",JacksonUtil.bean2Json(commonGrowthBo),msgId);

        //判断当前企业是否配置成长值基础信息
        final GrowthConfigBO configBO = growthComponentDelegate.queryGrowthConfig(commonGrowthBo.getSysCompanyId(), commonGrowthBo.getSysBrandId());
        // With no config the message is logged and dropped, before any lock or write.
        if (configBO == null) {
            logger.info("当前企业未配置成长值基础信息:sysCompanyId:{},brandId:{}", commonGrowthBo.getSysCompanyId(), commonGrowthBo.getSysBrandId());
            return;
        }
        // An unknown member throws here, before the try, so no lock is taken and nothing needs
        // releasing.
        MemberInfoModel member = queryMember(commonGrowthBo);
        try {
            // The lock key depends only on member code, so all messages carrying that code are
            // serialized, across companies and brands.
            redissonTemplate.getRLock("member-growth-prefix-key"+commonGrowthBo.getMemberCode(),30L, TimeUnit.SECONDS);
            // Checked while holding the lock, so two deliveries with one msgId cannot both pass
            // before either has inserted its record.
            if (isProcessed(commonGrowthBo, msgId)) {
                logger.info("消息已处理,msgId:{}", msgId);
                return;
            }
            doGrowth(commonGrowthBo, msgId, configBO, member);

            //发消息到mq,通知等级升降处理
            sendMqForLevelUpDown(commonGrowthBo);
        }finally {
            // Runs on every exit from the try, including the early return for a processed message
            // and any exception from doGrowth.
            redissonTemplate.getRUnLook("member-growth-prefix-key"+commonGrowthBo.getMemberCode());
        }
    }


    /**
     * True when any record for this company, brand and member has msgId as its source, which is
     * the value insertGrowthRecord writes.
     */
    private boolean isProcessed(CommonGrowthBo commonGrowthBo, String msgId) {
        MbrGrowthRecordPOExample example = new MbrGrowthRecordPOExample();
        example.createCriteria()
                .andSysCompanyIdEqualTo(commonGrowthBo.getSysCompanyId())
                .andBrandIdEqualTo(commonGrowthBo.getSysBrandId())
                .andMemberCodeEqualTo(commonGrowthBo.getMemberCode())
                .andSourceEqualTo(msgId);
        return CollectionUtil.isNotEmpty(growthRecordPOMapper.selectByExample(example));
    }

    /**
     * 发送mq通知异步处理等级升降
     */
    private void sendMqForLevelUpDown(CommonGrowthBo commonGrowthBo) {
        //消息推送到rocketMQ
        Destination destination = new Destination();
        // This is a different topic from the one consumed here, and the message carries only
        // company, brand and member code.
        destination.setTopic("public_member_growth_common");
        destination.setTag("common_tag");
        // Sent with the one-second delay level and without waiting for the send result.
        destination.setDelayLevel(MessageDelayLevel._1s);
        //发送参数
        MemberGrowthBO memberGrowthBO = new MemberGrowthBO();
        memberGrowthBO.setSysCompanyId(commonGrowthBo.getSysCompanyId());
        memberGrowthBO.setBrandId(commonGrowthBo.getSysBrandId());
        memberGrowthBO.setMemberCode(commonGrowthBo.getMemberCode());
        rocketMQTemplate.asyncSend(destination, JacksonUtil.bean2Json(memberGrowthBO));
    }


    private MemberInfoModel queryMember(CommonGrowthBo commonGrowthBo) {
        //基础会员信息
        MemberInfoModel member = new MemberInfoModel();
        member.setSysCompanyId(commonGrowthBo.getSysCompanyId());
        member.setBrandId(commonGrowthBo.getSysBrandId());
        member.setMemberCode(commonGrowthBo.getMemberCode());
        MemberInfoModel memberModel = memberInfoMapper.findMemberInfoByMemberModel(member);
        if (memberModel == null) {
            throw new RuntimeException("会员不存在");
        }
        return memberModel;
    }

    /**
     * Picks the amount to apply, then runs the total update and the record insert together.
     */
    protected void doGrowth(final CommonGrowthBo commonGrowthBo, String msgId, GrowthConfigBO configBO, MemberInfoModel member) {
        Integer realGrowth = null;
        // Positive amounts are additions; zero and negative amounts take the deduction branch.
        if (commonGrowthBo.getGrowthNum().compareTo(0) > 0) {
            //成长值上限校验
            Integer availableGrowth = calcAvailableGrowthNum(commonGrowthBo, configBO);
            logger.info("可用成长值为:{}",availableGrowth);
            // For example, with 30 left today a request of 50 gives 30 and a request of 20 gives
            // 20; a null cap applies the full request.
            realGrowth = availableGrowth != null && commonGrowthBo.getGrowthNum() >= availableGrowth ? availableGrowth : commonGrowthBo.getGrowthNum();
            logger.info("消费积分实际获取成长值为:{}",realGrowth);
        } else {
            //扣减不超过会员当前成长值
            Integer currentGrowthNum = growthComponentDelegate.getMemberGrowth(commonGrowthBo.getSysCompanyId(), commonGrowthBo.getSysBrandId(), commonGrowthBo.getMemberCode());
            logger.info("会员当前成长值为:{}",currentGrowthNum);
            // A deduction never takes the total below zero: -10 against 30 gives -10, while -50
            // against 30 gives -30; a zero request gives 0.
            realGrowth = (commonGrowthBo.getGrowthNum() + currentGrowthNum) > 0 ? commonGrowthBo.getGrowthNum() : -currentGrowthNum;
            logger.info("实际应扣成长值为:{}",realGrowth);
        }

        //加入事务处理：1.增加累计成长值 2.记录成长值获取记录
        final Integer finalRealGrowth = realGrowth;
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // The returned total after the change is stored as countGrowthNum.
                Integer growthNumAfter = growthComponentDelegate.saveAndGetMemberGrowth(commonGrowthBo.getSysCompanyId(), commonGrowthBo.getSysBrandId(), commonGrowthBo.getMemberCode(), finalRealGrowth);

                //记录成长值获取记录
                int count = insertGrowthRecord(msgId, commonGrowthBo, configBO, member, finalRealGrowth, growthNumAfter);
                // A non-positive insert count throws, which rolls back the total update just
                // above.
                if (count <= 0) {
                    throw new RuntimeException("成长值写入失败");
                }
            }
        });
    }

    private int insertGrowthRecord(String msgId, CommonGrowthBo commonGrowthBo, GrowthConfigBO configBO, MemberInfoModel member, Integer realGrowth, Integer growthNumAfter) {
        //构建成长值记录
        MbrGrowthRecordPO record = new MbrGrowthRecordPO();
        record.setSysCompanyId(commonGrowthBo.getSysCompanyId());
        record.setBrandId(commonGrowthBo.getSysBrandId());
        record.setMemberCode(commonGrowthBo.getMemberCode());
        record.setCardNo(member.getCardNo());
        record.setMemberName(member.getName());
        record.setPhone(member.getPhone());
        // Change type 0 marks an addition and 1 marks zero or a deduction; the daily cap counts
        // only type 0 rows.
        record.setChangeType(commonGrowthBo.getGrowthNum().compareTo(0) > 0 ? 0 : 1);
        record.setCalcGrowthNum(commonGrowthBo.getGrowthNum());
        record.setRealGrowthNum(realGrowth);
        record.setCountGrowthNum(growthNumAfter);
        // The message's growth date is used when given, otherwise the current time; createDate is
        // always the current time, and the daily cap filters on createDate.
        record.setChangeTime(commonGrowthBo.getGrowthDate()==null?new Date():commonGrowthBo.getGrowthDate());
        record.setConditional(JacksonUtil.bean2Json(configBO));
        // The message id as source is what isProcessed looks for.
        record.setSource(msgId);
        record.setValid(true);
        record.setCreateDate(new Date());
        record.setCreateUserId(0L);
        record.setCreateUserName("通用成长值");
        // Rows with business type 0 are left out of the daily cap sum.
        record.setBusinessType(commonGrowthBo.getGrowthBusinessType());
        record.setBusinessDetail(GrowthBusinessTypeEnum.getBusinessTypeMessage(commonGrowthBo.getGrowthBusinessType()));
        return growthRecordPOMapper.insertSelective(record);
    }


    /**
     * Returns null when there is no cap; otherwise it returns the cap minus today's qualifying
     * real growth for this company, brand and member, floored at zero.
     */
    protected Integer calcAvailableGrowthNum(CommonGrowthBo commonGrowthBo, GrowthConfigBO configBO) {

        Integer availableGrowth = configBO.getLimitGrowth();
        if (configBO.getLimitGrowth() == null) {
            //没有成长值限制
            return availableGrowth;
        }

        //有成长值上限
        //查询成长值记录表，统计当天会员通过业务类型不为0方式获取的成长值
        MbrGrowthRecordPOExample recordPOExample = new MbrGrowthRecordPOExample();
        // Counts only valid addition rows for this member whose createDate falls between the start
        // and end of the current day by the server clock.
        recordPOExample.createCriteria()
                .andSysCompanyIdEqualTo(commonGrowthBo.getSysCompanyId())
                .andBrandIdEqualTo(commonGrowthBo.getSysBrandId())
                .andMemberCodeEqualTo(commonGrowthBo.getMemberCode())
                .andChangeTypeEqualTo(0)
                .andCreateDateGreaterThanOrEqualTo(DateUtil.beginOfDay(new Date()))
                .andCreateDateLessThan(DateUtil.endOfDay(new Date()))
                .andValidEqualTo(true);
        List<MbrGrowthRecordPO> growthRecordPOList = growthRecordPOMapper.selectByExample(recordPOExample);
        if (CollectionUtil.isNotEmpty(growthRecordPOList)) {
            // Only rows with non-null real growth and a business type other than 0 are summed; a
            // cap of 200 with rows of 150 and 80 gives -30, which is clamped to 0.
            Optional<Integer> integerOptional = growthRecordPOList.stream()
                    .filter(record -> record.getRealGrowthNum() != null)
                    .filter(record -> !record.getBusinessType().equals(0))
                    .map(record -> record.getRealGrowthNum())
                    .reduce((x, y) -> x + y);
            // With no qualifying rows the whole cap remains.
            if (integerOptional.isPresent()) {
                //计算剩余可获取的成长值
                availableGrowth = configBO.getLimitGrowth() - integerOptional.get();
                if (availableGrowth.compareTo(0) < 0) {
                    availableGrowth = 0;
                }
            }
        }

        return availableGrowth;
    }

}
