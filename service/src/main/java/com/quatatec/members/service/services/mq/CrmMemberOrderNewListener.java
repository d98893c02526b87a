/*
 * Turns member-sale order messages into growth-value bookkeeping. onMessage filters each order
 * through validateGrowth. A passing order is written under a per-order lock as a growth order row
 * and a zero-growth member row. Every MemberOrderGrowthConsume bean then runs under a per-member
 * lock, and finally a one-second-delayed MemberGrowthBO goes asynchronously to
 * public_member_growth_common. The two locks are taken one after the other, never nested, and the
 * bean exists only when spring.application.name is members.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.members.facade.models.bo.MemberGrowthBO;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.po.MbrGrowthNumPO;
import com.quatatec.members.facade.models.po.MbrGrowthOrderPO;
import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;
import com.quatatec.members.facade.service.growth.MemberOrderGrowthConsume;
import com.quatatec.members.facade.service.inner.MemberGrowthService;
import com.quatatec.members.service.config.SwitchConfig;
import com.quatatec.members.service.mappers.MbrSwitchPOMapper;
import com.quatatec.members.service.services.level.LevelUpService;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.ResponseData;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * 处理订单消息，统计成长值订单
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
@RocketMQMessageListener(topic = "public_member_order_new_common", tags = "common_tag")
public class CrmMemberOrderNewListener implements RocketMQListener<MemberOrderBo> {
    private static final Logger log = LoggerFactory.getLogger(CrmMemberOrderNewListener.class);
    /**
     * Spring fills this map with every MemberOrderGrowthConsume bean, keyed by bean name. Each
     * bean receives the same order message.
     */
    @Autowired
    private Map<String, MemberOrderGrowthConsume> growthConsumeMap;
    @Autowired
    private MemberGrowthService memberGrowthService;
    @Autowired
    private RocketMQTemplate rocketMqTemplate;
    @Autowired
    private RedissonTemplate redissonTemplate;
    @Autowired
    private SwitchConfig switchConfig;
    @Autowired
    private MbrSwitchPOMapper mbrSwitchPoMapper;
    @Autowired
    private BrandServiceRpc brandServiceRpc;
    @Autowired
    private LevelUpService levelUpService;

    /**
     * This prefix is joined with the order number to form the per-order lock key; order A1 locks
     * the key CrmMemberOrderNewListenerA1.
     */
    private String prefixKey = "CrmMemberOrderNewListener";


    @Override
    public void onMessage(ConsumerMessage<MemberOrderBo> message) {
        MemberOrderBo memberOrderBo = message.getMessage();
        log.info("CrmMemberOrderNewListener#onMessage:{}",JacksonUtil.bean2Json(memberOrderBo));
        //校验是否满足成长值发放条件
        if(!validateGrowth(memberOrderBo)){
            return;
        }
        try {
            // Serialises the two writes for the same order number across concurrent deliveries; 10
            // seconds is passed as the lock's time argument.
            redissonTemplate.getRLock(prefixKey + memberOrderBo.getOrderNo(), 10L, TimeUnit.SECONDS);
            growthOrder(memberOrderBo);
            growthMember(memberOrderBo);
        } finally {
            // The unlock sits in finally, so a failed save still frees the key. The exception then
            // skips the growth consumers and the outgoing message.
            redissonTemplate.getRUnLook(prefixKey + memberOrderBo.getOrderNo());
        }
        //获取成长值
        try{
            // The lock is keyed by member code, so growth consumers for the same member from
            // different orders do not interleave; 30 seconds is passed as the time argument.
            redissonTemplate.getRLock("member-growth-prefix-key" + memberOrderBo.getMemberCode(), 30L, TimeUnit.SECONDS);
            growthConsumeMap.forEach((k,v)-> {
                log.info("growthConsumeMap componentName :{}", k);
                v.consume(message.getMessage());
            });
        }finally {
            redissonTemplate.getRUnLook("member-growth-prefix-key" + memberOrderBo.getMemberCode());
        }
        // This message is sent only after all consumers return, delayed by 1 second, and carries
        // only company, brand and member code.
        Destination destination = new Destination();
        destination.setTopic("public_member_growth_common");
        destination.setTag("common_tag");
        destination.setDelayLevel(MessageDelayLevel._1s);
        MemberGrowthBO memberGrowthBO = new MemberGrowthBO();
        memberGrowthBO.setSysCompanyId(memberOrderBo.getSysCompanyId());
        memberGrowthBO.setBrandId(memberOrderBo.getBrandId());
        memberGrowthBO.setMemberCode(memberOrderBo.getMemberCode());
        rocketMqTemplate.asyncSend(destination, JacksonUtil.bean2Json(memberGrowthBO));
    }


    /**
     * 校验成长值
     * @param memberOrderBo
     * @return
     */
    protected boolean validateGrowth(MemberOrderBo memberOrderBo) {
        if (memberOrderBo.getSysCompanyId() == null || memberOrderBo.getBrandId() == null) {
            return false;
        }
        if (memberOrderBo.getOrderNo() == null) {
            log.info("订单号为空，验证不通过 orderNo:{}", memberOrderBo.getOrderNo());
            return false;
        }
        if (memberOrderBo.getTradeAmount() == null) {
            log.info("订单金额为空，验证不通过 orderNo:{}", memberOrderBo.getOrderNo());
            return false;
        }
        if(StringUtils.isBlank(memberOrderBo.getMemberCode())){
            log.info("非会销订单");
            return false;
        }
        //判断品牌成长值开关
        ResponseData<SysBrandPo> sysBrandPoResponseData = brandServiceRpc.getBrandConfigsByBrandId(memberOrderBo.getSysCompanyId(), memberOrderBo.getBrandId());
        // If the brand lookup returns nothing, a non-success code or no data, the brand switch
        // check is skipped and validation continues.
        if (sysBrandPoResponseData != null && sysBrandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && sysBrandPoResponseData.getData() != null) {
            SysBrandPo sysBrandPo = sysBrandPoResponseData.getData();
            if (sysBrandPo != null && !sysBrandPo.getGrowthSwitch()) {
                return false;
            }
        }
        // An amount of 0 or a refund of -50 skips the per-member switch check and, with nothing
        // else rejecting it, returns true.
        if (memberOrderBo.getTradeAmount().compareTo(new BigDecimal(0)) > 0 && CollectionUtil.isNotEmpty(switchConfig.getGrowthSwitch())
                && switchConfig.getGrowthSwitch().contains(memberOrderBo.getSysCompanyId())) {
            //判断会员获取成长值开关
            MbrSwitchPOExample example = new MbrSwitchPOExample();
            example.createCriteria()
                    .andSysCompanyIdEqualTo(memberOrderBo.getSysCompanyId())
                    .andSysBrandIdEqualTo(memberOrderBo.getBrandId())
                    .andMemberCodeEqualTo(memberOrderBo.getMemberCode());
            List<MbrSwitchPO> switchPos = mbrSwitchPoMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(switchPos)) {
                // When several switch rows match, only the first is consulted.
                MbrSwitchPO switchPo = switchPos.get(0);
                if (switchPo.getGrowthSwitch() != null && switchPo.getGrowthSwitch().equals(0)) {
                    log.info("会员获取积分开关已开启，无法获取成长值");
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * 成长值——订单统计
     *
     * @param memberOrderBo
     */
    private void growthOrder(MemberOrderBo memberOrderBo) {
        MbrGrowthOrderPO record = new MbrGrowthOrderPO();
        record.setSysCompanyId(memberOrderBo.getSysCompanyId());
        record.setBrandId(memberOrderBo.getBrandId());
        record.setMemberCode(memberOrderBo.getMemberCode());
        record.setOrderNo(memberOrderBo.getOrderNo());
        // The flag is 0 for a positive amount and 1 for zero or negative; 120.00 gives 0 and
        // -120.00 gives 1.
        record.setOrderFlag(memberOrderBo.getTradeAmount().compareTo(new BigDecimal(0)) > 0 ? 0 : 1);
        record.setTradeAmount(memberOrderBo.getTradeAmount());
        record.setCreateDate(new Date());
        record.setPlaceOrderTime(memberOrderBo.getPlaceOrderTime());
        memberGrowthService.saveGrowthOrder(record);
    }

    /**
     * 成长值会员积分
     *
     * @param memberOrderBo
     */
    private void growthMember(MemberOrderBo memberOrderBo) {
        MbrGrowthNumPO record = new MbrGrowthNumPO();
        record.setSysCompanyId(memberOrderBo.getSysCompanyId());
        record.setBrandId(memberOrderBo.getBrandId());
        record.setMemberCode(memberOrderBo.getMemberCode());
        record.setCreateDate(new Date());
        // Every accepted order writes the member row with growth 0 and valid set to true.
        record.setGrowthNum(0);
        record.setValid(true);
        memberGrowthService.saveGrowthMember(record);
    }


}
