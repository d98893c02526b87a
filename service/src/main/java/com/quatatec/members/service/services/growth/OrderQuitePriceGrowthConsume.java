/*
 * Deducts member growth points when a refund order comes in, in proportion to the refunded amount.
 * The superclass calls validateGrowthConfigRule to decide whether this rule applies, then
 * consumeInternal to do the work. consumeInternal skips orders already recorded under business
 * type 3, clamps the deduction to the member's current balance, saves the new balance and writes a
 * detail record. getBusinessKey exposes this rule's fixed key to the superclass.
 */
package com.quatatec.members.service.services.growth;

import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.bo.MemberBo;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.service.mappers.MbrGrowthRecordPOMapper;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * @description: 退单金额扣减成长值
 **/
@Service
@Order(2)
public class OrderQuitePriceGrowthConsume extends AbstractGrowthOrderConsume {

    /**
     * This deducts growth in proportion to the refunded amount.
     */
    private static final Logger log = LoggerFactory.getLogger(OrderQuitePriceGrowthConsume.class);

    /**
     * Constant key returned by getBusinessKey.
     */
    private final String businessKey = "order-quite-price-growth-consume";
    /**
     * Filled with realGrowth, so the text shows the amount actually deducted, which is negative
     * whenever points are taken.
     */
    private String detailFormat = "退单订单金额扣减{%d}成长值";

    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;

    /**
     * The transaction manager is only passed to the superclass constructor.
     */
    public OrderQuitePriceGrowthConsume(PlatformTransactionManager transactionManager) {
        super(transactionManager);
    }

    @Override
    protected boolean validateGrowthConfigRule(MemberOrderBo memberOrderBo, GrowthConfigBO configBO) {
        // 需金额小于0的退款订单
        if (memberOrderBo.getTradeAmount() == null || memberOrderBo.getTradeAmount().compareTo(new BigDecimal(0)) >= 0) {
            // A null, zero or positive trade amount is rejected, because only a negative amount
            // counts as a refund here.
            log.info("此业务为订单退款金额扣成长值，订单金额为:{}，无法触发", memberOrderBo.getTradeAmount());
            return false;
        }
        // The switch must equal exactly 1, so a null value or any other value turns the rule off.
        if (configBO.getRefundPriceDecrGrowthSwitch() == null || !configBO.getRefundPriceDecrGrowthSwitch().equals(1)) {
            log.info("订单退单金额扣成长值未启动");
            return false;
        }
        // The ratio must be present because consumeInternal builds a BigDecimal from it without a
        // null check.
        if (configBO.getRefundPriceDecrGrowth() == null) {
            log.info("未配置的订单消费金额退成长值比例");
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when judgeRecord finds this order under business type 3, so a repeated refund
     * deducts nothing.
     */
    @Override
    protected Integer consumeInternal(MemberOrderBo memberOrderBo, GrowthConfigBO configBO, MemberBo memberBo) {
        //判断重复执行
        boolean flag = judgeRecord(memberOrderBo, 3);
        // True means this order already has a record under business type 3.
        if (flag){
            return 0;
        }

        // 应扣减的成长值 = 退单金额 * 配置的金额系数
        int countGrowth = memberOrderBo.getTradeAmount().multiply(new BigDecimal(configBO.getRefundPriceDecrGrowth())).intValue();
        // The refund amount is negative, so the product is negative. intValue() truncates toward
        // zero: -10.7 × 1 gives -10, and -99.5 × 2 gives -199.
        log.info("消费积分应扣减成长值为:{}", countGrowth);

        //查询当前会员剩余成长值
        Integer currentGrowthNum = getMemberGrowth(memberOrderBo);
        // The deduction is capped so the balance never goes below zero. With countGrowth -30 and a
        // balance of 20, the sum is -10, so realGrowth is -20 and the balance ends at 0. With
        // countGrowth -10 and a balance of 20, the sum is 10, so realGrowth stays -10.
        log.info("会员当前成长值为:{}", currentGrowthNum);
        //若超过剩余可用值，置为0
        Integer realGrowth = (countGrowth + currentGrowthNum) > 0 ? countGrowth : -currentGrowthNum;
        log.info("退单实际应扣成长值为:{}", realGrowth);
        // The returned balance after saving is stored in the detail record.
        Integer growthNumAfter = saveAndGetMemberGrowth(memberOrderBo, realGrowth);

        // 记录增长明细
        Integer count1 = insertGrowthRecord(memberOrderBo, configBO, memberBo, countGrowth, realGrowth, growthNumAfter);
        // This is the row count from insertSelective, not the amount deducted.
        return count1;
    }

    /**
     * The record keeps both the computed countGrowth and the capped realGrowth, so any shortfall
     * shows in the record.
     */
    private Integer insertGrowthRecord(MemberOrderBo memberOrderBo,
                                         GrowthConfigBO configBO,
                                         MemberBo memberBo,
                                         int countGrowth,
                                         Integer realGrowth,
                                         Integer growthNumAfter) {
        // 记录增长明细
        MbrGrowthRecordPO record = builderGrowthRecord(memberOrderBo, configBO, memberBo, countGrowth,
                realGrowth, growthNumAfter, 1);
        // Same type value as the one passed to judgeRecord in consumeInternal.
        record.setBusinessType(3);
        record.setBusinessDetail(String.format(detailFormat, realGrowth));
        return growthRecordPoMapper.insertSelective(record);
    }

    @Override
    protected String getBusinessKey() {
        return businessKey;
    }
}
