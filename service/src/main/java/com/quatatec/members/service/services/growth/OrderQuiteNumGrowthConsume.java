/*
 * Takes a configured amount of growth value from a member for a refund order, once their refund
 * orders this month pass a configured threshold. It fills in the same base-class hooks as the
 * purchase-count step, with a refund-specific key, type and flag. consumeInternal skips a repeat
 * and counts this month's refund rows by place-order time. It then limits the deduction so the
 * balance does not drop below zero, saves the result and inserts a detail record of business type
 * 4.
 */
package com.quatatec.members.service.services.growth;

import cn.hutool.core.date.DateUtil;

import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.bo.MemberBo;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.po.MbrGrowthOrderPOExample;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.service.mappers.MbrGrowthOrderPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthRecordPOMapper;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * @description: 退单次数扣减成长值
 **/
@Service
@Order(4)
public class OrderQuiteNumGrowthConsume extends AbstractGrowthOrderConsume {

    private static final Logger log = LoggerFactory.getLogger(OrderQuiteNumGrowthConsume.class);

    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;
    @Autowired
    private MbrGrowthOrderPOMapper growthOrderPoMapper;

    /**
     * Returned by getBusinessKey so the base class can tell this refund step apart from the
     * purchase steps.
     */
    private final String businessKey = "order-quite-times-growth-consume";
    private String detailFormat = "退单订单次数扣减{%d}成长值";

    public OrderQuiteNumGrowthConsume(PlatformTransactionManager transactionManager) {
        super(transactionManager);
    }

    /**
     * A null trade amount passes the first check; any zero or positive amount is rejected. The
     * refund switch must be exactly 1 and the per-refund deduction must be set.
     */
    @Override
    protected boolean validateGrowthConfigRule(MemberOrderBo memberOrderBo, GrowthConfigBO configBO) {
        // 需金额小于0的退款订单
        if (memberOrderBo.getTradeAmount() != null && memberOrderBo.getTradeAmount().compareTo(new BigDecimal(0)) >= 0) {
            log.info("此业务为订单退款次数扣成长值，订单金额为:{}，无法触发", memberOrderBo.getTradeAmount());
            return false;
        }
        if (configBO.getRefundNumDecrGrowthSwitch() == null || !configBO.getRefundNumDecrGrowthSwitch().equals(1)) {
            log.info("订单退款次数送积分未启动");
            return false;
        }
        if (configBO.getRefundNumDecrGrowth() == null) {
            log.info("未配置的订单退款次数扣成长值比例");
            return false;
        }
        return true;
    }

    @Override
    protected Integer consumeInternal(MemberOrderBo memberOrderBo, GrowthConfigBO configBO, MemberBo memberBo) {
        //判断重复执行
        boolean flag = super.judgeRecord(memberOrderBo, 4);
        // An order that the base check reports as already handled for type 4 produces no deduction
        // and returns 0.
        if (flag){
            return 0;
        }

        // 获取当月退货次数
        MbrGrowthOrderPOExample example = new MbrGrowthOrderPOExample();
        // Counts refund rows (order flag 1) whose place-order time, not create date, lies in the
        // current month up to DateUtil's end-of-month instant.
        example.createCriteria().andSysCompanyIdEqualTo(memberOrderBo.getSysCompanyId())
                .andBrandIdEqualTo(memberOrderBo.getBrandId())
                .andMemberCodeEqualTo(memberOrderBo.getMemberCode())
                .andOrderFlagEqualTo(1)
                .andPlaceOrderTimeGreaterThanOrEqualTo(DateUtil.beginOfMonth(new Date()))
                .andPlaceOrderTimeLessThan(DateUtil.endOfMonth(new Date()));
        long count = growthOrderPoMapper.countByExample(example);
        // With a threshold of 2, the first two refunds in a month cost nothing and the third
        // triggers a deduction.
        if (count <= configBO.getRefundNumTimes()) {
            log.info("退单次数小于配置的退单次数，不扣成长值");
            return 0;
        }

        //每次退单扣减配置的成长值
        int countGrowth = -configBO.getRefundNumDecrGrowth();
        log.info("消费积分应扣减成长值为:{}", countGrowth);

        //查询当前会员剩余成长值
        Integer currentGrowthNum = getMemberGrowth(memberOrderBo);
        log.info("会员当前成长值为:{}", currentGrowthNum);
        //若超过剩余可用值，置为0
        Integer realGrowth = (countGrowth + currentGrowthNum) > 0 ? countGrowth : -currentGrowthNum;

        Integer growthNumAfter = saveAndGetMemberGrowth(memberOrderBo, realGrowth);

        // 记录增长明细
        Integer count1 = insertGrowthRecord(memberOrderBo, configBO, memberBo, countGrowth, realGrowth, growthNumAfter);
        // This is the inserted-row count from the mapper, not the deduction.
        return count1;
    }

    @Override
    protected String getBusinessKey() {
        return businessKey;
    }

    private Integer insertGrowthRecord(MemberOrderBo memberOrderBo,
                                       GrowthConfigBO configBO,
                                       MemberBo memberBo,
                                       int countGrowth,
                                       Integer realGrowth,
                                       Integer growthNumAfter) {
        // 记录增长明细
        MbrGrowthRecordPO record = builderGrowthRecord(memberOrderBo, configBO, memberBo, countGrowth, realGrowth, growthNumAfter, 1);
        // Matches the 4 given to judgeRecord, linking this record to the repeat check.
        record.setBusinessType(4);
        record.setBusinessDetail(String.format(detailFormat, realGrowth));
        return growthRecordPoMapper.insertSelective(record);
    }
}
