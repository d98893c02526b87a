/*
 * Grants growth for an order's trade amount. The amount is multiplied by the configured ratio,
 * capped by the available growth from the base class, added to the member, and logged as a growth
 * record of business type 1. validateGrowthConfigRule admits only orders with a positive amount,
 * an enabled switch and a configured ratio. consumeInternal then grants nothing for orders that
 * judgeRecord flags for type 1.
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
 * 订单消费金额送成长值消费处理器
 *
 */
@Service
@Order(value = 0)
public class OrderBuyPriceGrowthConsume extends AbstractGrowthOrderConsume {

    private static final Logger log = LoggerFactory.getLogger(OrderBuyPriceGrowthConsume.class);

    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;
    /**
     * The key this handler reports to the base class through getBusinessKey.
     */
    private final String businessKey = "order-buy-price-growth-consume";
    private String detailFormat = "消费订单获取{%d}成长值";

    public OrderBuyPriceGrowthConsume(PlatformTransactionManager transactionManager) {
        super(transactionManager);
    }

    @Override
    public Integer consumeInternal(MemberOrderBo memberOrderBo, GrowthConfigBO configBO, MemberBo memberBo) {
        // When judgeRecord returns true for business type 1, the order grants nothing and 0 is
        // returned before any growth is saved.
        boolean flag = judgeRecord(memberOrderBo, 1);
        if (flag) {
            return 0;
        }
        // 1. 计算可用成长值
        Integer availableGrowth = calcAvailableGrowthNum(memberOrderBo, configBO);
        log.info("可用成长值为:{}", availableGrowth);
        // 2. 消费积分应获取成长值
        int countGrowth = memberOrderBo.getTradeAmount().multiply(new BigDecimal(configBO.getBuyPriceIncrGrowth().intValue())).intValue();
        log.info("消费积分应获取成长值为:{}", countGrowth);
        // 3. 取两者中小的那个, 作为实际获取
        Integer realGrowth = availableGrowth != null && countGrowth >= availableGrowth ? availableGrowth : countGrowth;
        log.info("消费积分实际获取成长值为:{}", realGrowth);
        // 4. 调用会员更新接口
        Integer growthNumAfter = saveAndGetMemberGrowth(memberOrderBo, realGrowth);
        // 5. 增加成长值记录
        Integer count1 = insertGrowthRecord(memberOrderBo, configBO, memberBo, countGrowth, realGrowth, growthNumAfter);
        return count1;
    }

    @Override
    protected String getBusinessKey() {
        return businessKey;
    }

    private Integer insertGrowthRecord(MemberOrderBo memberOrderBo, GrowthConfigBO configBO, MemberBo memberBo, int countGrowth, Integer realGrowth, Integer growthNumAfter) {
        MbrGrowthRecordPO record = builderGrowthRecord(memberOrderBo, configBO, memberBo,
                countGrowth, realGrowth, growthNumAfter, 0);
        record.setBusinessType(1);
        // The braces in detailFormat are literal, so 100 gives 消费订单获取{100}成长值.
        record.setBusinessDetail(String.format(detailFormat, realGrowth));
        return growthRecordPoMapper.insertSelective(record);
    }

    @Override
    protected boolean validateGrowthConfigRule(MemberOrderBo memberOrderBo, GrowthConfigBO configBO) {
        // Zero or negative amounts never earn growth.
        if (memberOrderBo.getTradeAmount().compareTo(new BigDecimal(0)) <= 0) {
            log.info("此业务为订单消费金额送积分，订单金额为:{}，无法触发", memberOrderBo.getTradeAmount());
            return false;
        }
        if (configBO.getBuyPriceIncrGrowthSwitch() == null || !configBO.getBuyPriceIncrGrowthSwitch().equals(1)) {
            log.info("订单消费金额送积分未启动");
            return false;
        }
        if (configBO.getBuyPriceIncrGrowth() == null) {
            log.info("未配置的订单消费金额送成长值比例");
            return false;
        }
        return true;
    }
}
