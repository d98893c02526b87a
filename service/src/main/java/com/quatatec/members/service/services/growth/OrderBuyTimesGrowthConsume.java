/*
 * Grants a member a fixed amount of growth value for a paid order, but only once their count of
 * purchase orders this month passes a configured threshold. It fills in the hooks of
 * AbstractGrowthOrderConsume: validateGrowthConfigRule gates on the order amount and
 * configuration, consumeInternal does the grant, and getBusinessKey names the step.
 * consumeInternal first skips a repeat, then counts this month's order rows and caps the grant by
 * the member's remaining allowance. It then saves the new balance and inserts a detail record
 * whose business type (2) matches the repeat check.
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
 * @description: 消费订单次数送成长值, 每笔订单
 **/
@Service
@Order(1)
public class OrderBuyTimesGrowthConsume extends AbstractGrowthOrderConsume {

    private static final Logger log = LoggerFactory.getLogger(OrderBuyTimesGrowthConsume.class);

    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;
    @Autowired
    private MbrGrowthOrderPOMapper growthOrderPoMapper;

    /**
     * Key handed to the base class through getBusinessKey; it differs from the refund
     * counterpart's key so the two steps stay distinct.
     */
    private final String businessKey = "order-buy-times-growth-consume";
    /**
     * The single %d placeholder is filled with the growth actually granted, not the configured
     * amount.
     */
    private String detailFormat = "消费订单次数获取{%d}成长值";

    public OrderBuyTimesGrowthConsume(PlatformTransactionManager transactionManager) {
        super(transactionManager);
    }

    /**
     * Each of the three checks must pass: a strictly positive trade amount, the buy-count switch
     * set to exactly 1, and a non-null per-order growth amount. A null switch or any value other
     * than 1 counts as off.
     */
    @Override
    protected boolean validateGrowthConfigRule(MemberOrderBo memberOrderBo, GrowthConfigBO configBO) {
        // 需金额大于0的订单
        if (memberOrderBo.getTradeAmount().compareTo(new BigDecimal(0)) <= 0) {
            log.info("此业务为订单消费金额送积分，订单金额为:{}，无法触发", memberOrderBo.getTradeAmount());
            return false;
        }
        if (configBO.getBuyNumIncrGrowthSwitch() == null || !configBO.getBuyNumIncrGrowthSwitch().equals(1)) {
            log.info("订单消费次数送积分未启动");
            return false;
        }
        if (configBO.getBuyNumIncrGrowth() == null) {
            log.info("未配置的订单消费次数送成长值比例");
            return false;
        }
        return true;
    }

    @Override
    protected Integer consumeInternal(MemberOrderBo memberOrderBo, GrowthConfigBO configBO, MemberBo memberBo) {
        //判断重复执行
        boolean flag = super.judgeRecord(memberOrderBo, 2);
        // When the base check reports the order as already handled for business type 2, nothing is
        // granted and 0 is returned.
        if (flag){
            return 0;
        }
        // 获取当月消费次数
        MbrGrowthOrderPOExample example = new MbrGrowthOrderPOExample();
        // Counts rows with order flag 0 for this company, brand and member whose create date falls
        // from the start of the current month up to, but excluding, DateUtil's end-of-month
        // instant.
        example.createCriteria().andSysCompanyIdEqualTo(memberOrderBo.getSysCompanyId())
                .andBrandIdEqualTo(memberOrderBo.getBrandId())
                .andMemberCodeEqualTo(memberOrderBo.getMemberCode())
                .andOrderFlagEqualTo(0)
                .andCreateDateGreaterThanOrEqualTo(DateUtil.beginOfMonth(new Date()))
                .andCreateDateLessThan(DateUtil.endOfMonth(new Date()));
        long count = growthOrderPoMapper.countByExample(example);
        // The count must be strictly above the configured times: with a threshold of 3, counts 1
        // to 3 give nothing and the fourth order grants growth.
        if (count <= configBO.getBuyNumTimes()) {
            log.info("消费次数小于配置的消费次数，不获得积分");
            return 0;
        }

        //获取会员剩余可用成长值
        Integer availableGrowth = calcAvailableGrowthNum(memberOrderBo, configBO);
        log.info("可用成长值为:{}", availableGrowth);
        // 应获得的成长值 = 消费次数（1）* 配置的次数系数
        int countGrowth = configBO.getBuyNumIncrGrowth();
        log.info("消费积分应获取成长值为:{}", countGrowth);
        //取两者最小的
        Integer realGrowth = (availableGrowth != null && countGrowth >= availableGrowth) ? availableGrowth : countGrowth;
        log.info("消费积分实际获取成长值为:{}", realGrowth);

        // The value returned here is written to the record as the balance after this grant.
        Integer growthNumAfter = saveAndGetMemberGrowth(memberOrderBo, realGrowth);

        // 记录增长明细
        Integer count1 = insertGrowthRecord(memberOrderBo, configBO, memberBo, countGrowth, realGrowth, growthNumAfter);
        // The caller receives the mapper's inserted-row count, not the amount of growth granted.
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
        MbrGrowthRecordPO record = builderGrowthRecord(memberOrderBo, configBO, memberBo, countGrowth, realGrowth, growthNumAfter, 0);
        // Type 2 is the same value passed to judgeRecord, so the inserted record ties back to the
        // repeat check.
        record.setBusinessType(2);
        record.setBusinessDetail(String.format(detailFormat, realGrowth));
        return growthRecordPoMapper.insertSelective(record);
    }

}
