/*
 * Deducts growth from a member who has not consumed recently, all inside one transaction. It takes
 * the configured deduction for the business type, caps it at the member's current balance, and
 * applies the signed change through the delegate. It then writes a growth record with the new
 * total and registers a message for after commit. The balance must be read before the update
 * because it is only used to cap the deduction, and the record needs the total returned by the
 * update.
 */
package com.quatatec.members.service.services.growth;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.quatatec.members.facade.enums.GrowthBusinessTypeEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.bo.MemberGrowthBO;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.facade.service.growth.MemberBehaviorGrowthService;
import com.quatatec.members.service.mappers.MbrGrowthRecordPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class MemberBehaviorGrowthServiceImpl implements MemberBehaviorGrowthService {
    private static final Logger log = LoggerFactory.getLogger(MemberBehaviorGrowthServiceImpl.class);

    /**
     * The delegate supplies the balance read, the signed update and the shared fields of the
     * growth record.
     */
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;
    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;
    /**
     * The %d is filled with the signed change, for example "{-30}".
     */
    private String detailFormat90 = "最近90天未消费扣减{%d}成长值";
    /**
     * The 30-day counterpart, filled the same way, for example "{-20}" for a deduction of 20.
     */
    private String detailFormat30 = "最近30天未消费扣减{%d}成长值";

    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    /**
     * 按未消费天数扣减会员成长值，扣减量不超过当前成长值
     */
    @Override
    @Transactional
    public void memberBehaviorGrowth(BasicMembersInfoSearchPojo basicMembersInfoSearchPojo,
                                     GrowthConfigBO growthConfigBO, GrowthBusinessTypeEnum businessType) {
        // countGrowth is set only for the 90-day and 30-day business types.
        Integer countGrowth = null;
        // Only these two enum values pick a configured amount from the growth config.
        if (businessType.equals(GrowthBusinessTypeEnum.LAST_90_NOT_CONSUME_GROWTH)) {
            countGrowth = growthConfigBO.getLast90DecrGrowth();
        } else if (businessType.equals(GrowthBusinessTypeEnum.LAST_30_NOT_CONSUME_GROWTH)) {
            countGrowth = growthConfigBO.getLast30DecrGrowth();
        }
        log.info("消费积分应扣减成长值为:{}", countGrowth);
        // This is the balance before this change; it is read separately from the update that
        // follows.
        Integer currentGrowthNum = growthComponentDelegate.getMemberGrowth(basicMembersInfoSearchPojo.getSysCompanyId(),
                basicMembersInfoSearchPojo.getBrandId(), basicMembersInfoSearchPojo.getMemberCode());
        log.info("会员当前成长值为:{}", currentGrowthNum);
        // The deduction is capped at the current balance, so the result is never below zero. For
        // example, a configured 50 with a balance of 30 gives -30; with a balance of 80 it gives
        // -50.
        Integer realGrowth = countGrowth < currentGrowthNum ? -countGrowth : -currentGrowthNum;
        // The returned value is the stored total re-read after the update. For a balance of 80 and
        // a change of -50 it is 30, and that number becomes the record's countGrowthNum.
        Integer growthNumAfter = growthComponentDelegate.saveAndGetMemberGrowth(basicMembersInfoSearchPojo.getSysCompanyId(),
                basicMembersInfoSearchPojo.getBrandId(), basicMembersInfoSearchPojo.getMemberCode(), realGrowth);
        // The inserted count is not used. The record is written in the same transaction as the
        // balance change.
        builderGrowthRecord(basicMembersInfoSearchPojo, growthConfigBO, countGrowth, realGrowth, growthNumAfter, businessType);
        Destination destination = new Destination();
        // The topic and tag are the same for both business types, so consumers read the member
        // keys and look up the new state themselves.
        destination.setTopic("public_member_growth_common");
        destination.setTag("common_tag");
        MemberGrowthBO memberGrowthBO = new MemberGrowthBO();
        memberGrowthBO.setSysCompanyId(basicMembersInfoSearchPojo.getSysCompanyId());
        memberGrowthBO.setBrandId(basicMembersInfoSearchPojo.getBrandId());
        memberGrowthBO.setMemberCode(basicMembersInfoSearchPojo.getMemberCode());
        // The message carries only the member keys. It is sent once this transaction commits, so a
        // rolled-back change sends nothing.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                rocketMqTemplate.asyncSend(destination, JacksonUtil.bean2Json(memberGrowthBO));
            }
        });
    }

    /**
     * Returns the insert count, not the record id.
     */
    protected Integer builderGrowthRecord(BasicMembersInfoSearchPojo basicMembersInfoSearchPojo,
                                          GrowthConfigBO configBO, Integer countGrowth, Integer realGrowth,
                                          Integer growthNumAfter, GrowthBusinessTypeEnum businessType) {
        // Change type 1 is passed for every record built here. The delegate fills the member
        // fields, the config snapshot and a fresh UUID source.
        MbrGrowthRecordPO record = growthComponentDelegate.builderGrowthRecord(basicMembersInfoSearchPojo, configBO, countGrowth,
                realGrowth, growthNumAfter, 1);
        // The business type code is stored so that 90-day and 30-day deductions can be told apart
        // in the records.
        record.setBusinessType(businessType.getCode());
        if (businessType.equals(GrowthBusinessTypeEnum.LAST_90_NOT_CONSUME_GROWTH)) {
            // realGrowth is negative here, so the detail text shows the signed amount.
            record.setBusinessDetail(String.format(detailFormat90, realGrowth));
        } else if (businessType.equals(GrowthBusinessTypeEnum.LAST_30_NOT_CONSUME_GROWTH)) {
            record.setBusinessDetail(String.format(detailFormat30, realGrowth));
        }
        return growthRecordPoMapper.insertSelective(record);
    }

}
