/*
 * Consumes points-reversal requests and takes each one through a Redis duplicate guard, a database
 * status claim, the UR adjust call and status bookkeeping. onMessage fixes the order. It claims
 * the original order's records by moving them from pending reversal to in progress, then calls
 * urIntegralApiService.integralAdjust and always writes the outcome onto the reversal record. On
 * success it marks the original records as reversed. On failure it releases the claim and the
 * Redis key and throws, until the redelivery count reaches 5. The three private helpers are
 * conditional updates on one mapper table, told apart by which document number and statuses they
 * match.
 */
package com.quatatec.members.service.services.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.enums.UrMoreBrandPoinRecordStatusEnum;
import com.quatatec.members.facade.enums.UrPointBusinessTypeEnum;
import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPOExample;
import com.quatatec.members.facade.models.po.UrMbrMoreBrandIntegralRecordPOWithBLOBs;
import com.quatatec.members.facade.service.ur.UrIntegralApiService;
import com.quatatec.members.facade.ur.vo.UrIntegralMoreBrandRequestVo;
import com.quatatec.members.service.mappers.UrMbrMoreBrandIntegralRecordPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * Ur多品牌积分冲正消息监听
 */
@RocketMQMessageListener(topic = TopicConfig.UR_MORE_BRAND_INTEGRAL_REVERSAL_TOPIC, tags = TopicConfig.UR_MORE_BRAND_INTEGRAL_REVERSAL_TOPIC_TAG)
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class UrMoreBrandIntegralReversalListener implements RocketMQListener<UrIntegralMoreBrandRequestVo> {
    private static final Logger log = LoggerFactory.getLogger(UrMoreBrandIntegralReversalListener.class);

    @Autowired
    private UrIntegralApiService urIntegralApiService;
    @Autowired
    private UrMbrMoreBrandIntegralRecordPOMapper moreBrandIntegralRecordPOMapper;
    /**
     * Used only as a per-request duplicate guard, never to store data that is read back.
     */
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;

    // 撤回线下积分订单的 ur 业务类型
    public static final List<String> UR_MORE_BRAND_INTEGRAL_TYPE = Arrays.asList(UrPointBusinessTypeEnum.UR_OFFLINE_MALL_CONSUME.getType(), UrPointBusinessTypeEnum.UR_OFFLINE_MALL_REFUND.getType());

    @Override
    public void onMessage(ConsumerMessage<UrIntegralMoreBrandRequestVo> message) {
        log.info("UrMoreBrandIntegralReversalListener onMessage method topic={} tag={} msgId={} key={} reconsumeTimes={} message={}", message.getTopic(), message.getTags(), message.getMsgId(), message.getKeys(),
                message.getReconsumeTimes(), JacksonUtil.bean2Json(message.getMessage()));
        UrIntegralMoreBrandRequestVo requestVo = message.getMessage();
        // The key joins company, brand, member code, the reversal's docNo and pointsIdUnique. For
        // example, company 1, brand 2, member M01, doc R9 and unique P5 give
        // urMoreBrandIntegralReversalListener_1_2:M01_R9_P5, and a null part becomes the text
        // null.
        String redisKey = "urMoreBrandIntegralReversalListener_" + requestVo.getSysCompanyId() + "_" + requestVo.getBrandId() + ":" + requestVo.getMemberCode() + "_" + requestVo.getDocNo() + "_" + requestVo.getPointsIdUnique();
        log.info("UrMoreBrandIntegralReversalListener onMessage method redisKey={}", redisKey);

        // setIfAbsent fails when an earlier delivery with the same key already holds it, so a
        // duplicate stops here without touching the database or the UR service.
        if (!redisTemplateService.setIfAbsent(redisKey, "1")) {
            log.info("UrMoreBrandIntegralReversalListener onMessage method redisKey={} 已存在消费过", redisKey);
            return;
        }
        // The expiry is set in a separate call after the claim. 4 * 60 * 60 * 1000 = 14,400,000,
        // which is four hours when read as milliseconds, and after that the same key can be
        // claimed again.
        redisTemplateService.stringSetValueAndExpireTime(redisKey, "1", 4 * 60 * 60 * 1000L);

        // This compare-and-set moves only rows that are still pending reversal. If another
        // delivery already claimed them or they are finished, zero rows change and the message is
        // dropped, with the Redis key left in place.
        if (!updateOriginalMoreBrandIntegralRecordStatus(requestVo, UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL.getCode(), UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL_DOING.getCode())) {
            log.info("UrMoreBrandIntegralReversalListener onMessage method redisKey={} 非待冲正状态", redisKey);
            return;
        }

        // Stays null when integralAdjust throws, and null is treated as a failed reversal below.
        ResponseData<String> integralAdjustRes = null;
        try {
            integralAdjustRes = urIntegralApiService.integralAdjust(requestVo);
        } catch (Exception e) {
            log.error("UrMoreBrandIntegralReversalListener onMessage method integralAdjust error redisKey={}", redisKey, e);
        }
        log.info("UrMoreBrandIntegralReversalListener onMessage method integralAdjustRes={}", JacksonUtil.bean2Json(integralAdjustRes));

        // Runs for both outcomes, so the reversal record keeps the response even when a retry
        // follows.
        updateReversalMoreBrandIntegralRecord(requestVo, integralAdjustRes);

        // Success needs a non-null response whose code equals SUCCESS. Only then are the original
        // records finalised, and the Redis key is kept so that duplicates stay blocked until it
        // expires.
        if (integralAdjustRes != null && integralAdjustRes.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            updateOriginalMoreBrandIntegralRecord(requestVo, integralAdjustRes);
            return;
        }

        // Retries happen for reconsume counts 0 to 4. From count 5 on, the method returns
        // normally, leaving the original rows in progress and the reversal record failed.
        if (message.getReconsumeTimes() < 5) {
            log.info("UrMoreBrandIntegralReversalListener onMessage method 冲正失败, 需要重试处理");
            // The claim is released before the key is deleted, so a redelivery passes the Redis
            // guard and finds the rows pending again.
            updateOriginalMoreBrandIntegralRecordStatus(requestVo, UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL_DOING.getCode(), UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL.getCode());
            redisTemplateService.deleteFromRedis(redisKey);
            // Throwing reports the failure to the consumer framework, and the next delivery
            // arrives with a higher getReconsumeTimes.
            throw new RuntimeException("冲正失败,需要重试处理");
        }
    }

    /**
     * 更新原单号的数据状态: 待冲正 -> 冲正中 (认领), 或 冲正中 -> 待冲正 (以便重试)
     * @param requestVo
     * @param fromStatus
     * @param toStatus
     * @return
     */
    private Boolean updateOriginalMoreBrandIntegralRecordStatus(UrIntegralMoreBrandRequestVo requestVo, Integer fromStatus, Integer toStatus) {
        // Matches the original order's rows by originalDocno, not docNo. The match is limited to
        // valid rows of the offline mall consume and refund types in UR_MORE_BRAND_INTEGRAL_TYPE
        // that are in fromStatus, and all matching rows move together.
        UrMbrMoreBrandIntegralRecordPOExample recordUpdateExample = new UrMbrMoreBrandIntegralRecordPOExample();
        recordUpdateExample.createCriteria()
                .andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
                .andBrandIdEqualTo(requestVo.getBrandId())
                .andMemberCodeEqualTo(requestVo.getMemberCode())
                .andChangeBillsEqualTo(requestVo.getOriginalDocno())
                .andUrOfflineBusinessTypeIn(UR_MORE_BRAND_INTEGRAL_TYPE)
                .andChangeStatusEqualTo(fromStatus)
                .andValidEqualTo(Boolean.TRUE);

        // updateByExampleSelective writes only non-null properties, so nothing but changeStatus is
        // changed.
        UrMbrMoreBrandIntegralRecordPOWithBLOBs poWithBLOBs = new UrMbrMoreBrandIntegralRecordPOWithBLOBs();
        poWithBLOBs.setChangeStatus(toStatus);
        int updateOriginalCount = moreBrandIntegralRecordPOMapper.updateByExampleSelective(poWithBLOBs, recordUpdateExample);
        log.info("updateOriginalMoreBrandIntegralRecordStatus method toStatus={} updateOriginalCount={}", toStatus, updateOriginalCount);
        // Returns true when at least one row changed, and onMessage reads false on the claim as
        // not pending or already taken.
        return updateOriginalCount > 0;
    }

    /**
     * 将原单号的数据可为冲正成功
     * @param requestVo
     * @param integralAdjustRes
     */
    private void updateOriginalMoreBrandIntegralRecord(UrIntegralMoreBrandRequestVo requestVo, ResponseData<String> integralAdjustRes) {
        // Accepts both pending and in-progress statuses, so the success mark lands whichever of
        // the two the rows currently hold.
        UrMbrMoreBrandIntegralRecordPOExample recordUpdateExample = new UrMbrMoreBrandIntegralRecordPOExample();
        recordUpdateExample.createCriteria()
                .andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
                .andBrandIdEqualTo(requestVo.getBrandId())
                .andMemberCodeEqualTo(requestVo.getMemberCode())
                .andChangeBillsEqualTo(requestVo.getOriginalDocno())
                .andUrOfflineBusinessTypeIn(UR_MORE_BRAND_INTEGRAL_TYPE)
                .andChangeStatusIn(Arrays.asList(UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL.getCode(), UrMoreBrandPoinRecordStatusEnum.PENDING_REVERSAL_DOING.getCode()))
                .andValidEqualTo(Boolean.TRUE);

        UrMbrMoreBrandIntegralRecordPOWithBLOBs poWithBLOBs = new UrMbrMoreBrandIntegralRecordPOWithBLOBs();
        poWithBLOBs.setChangeStatus(UrMoreBrandPoinRecordStatusEnum.REVERSAL_SUCCESS.getCode());

        int updateOriginalCount = moreBrandIntegralRecordPOMapper.updateByExampleSelective(poWithBLOBs, recordUpdateExample);
        log.info("updateOriginalMoreBrandIntegralRecord method updateOriginalCount={}", updateOriginalCount);
    }

    /**
     * 按冲正结果更新冲正流水的状态
     * @param requestVo
     * @param integralAdjustRes
     */
    private void updateReversalMoreBrandIntegralRecord(UrIntegralMoreBrandRequestVo requestVo, ResponseData<String> integralAdjustRes) {
        // Targets the reversal's own record, found by docNo and pointsIdUnique with no status
        // filter, so a retried message overwrites the earlier outcome.
        UrMbrMoreBrandIntegralRecordPOExample recordUpdateExample = new UrMbrMoreBrandIntegralRecordPOExample();
        recordUpdateExample.createCriteria()
                .andSysCompanyIdEqualTo(requestVo.getSysCompanyId())
                .andBrandIdEqualTo(requestVo.getBrandId())
                .andMemberCodeEqualTo(requestVo.getMemberCode())
                .andChangeBillsEqualTo(requestVo.getDocNo())
                .andPointsIdUniqueEqualTo(requestVo.getPointsIdUnique())
                .andValidEqualTo(Boolean.TRUE);

        UrMbrMoreBrandIntegralRecordPOWithBLOBs poWithBLOBs = new UrMbrMoreBrandIntegralRecordPOWithBLOBs();
        // Uses the same success test as onMessage, so a null response or any code other than
        // SUCCESS is stored as OPERATION_FAILURE.
        poWithBLOBs.setChangeStatus((integralAdjustRes != null && integralAdjustRes.getCode() == SysResponseEnum.SUCCESS.getCode()) ?
                UrMoreBrandPoinRecordStatusEnum.OPERATION_SUCCESS.getCode() : UrMoreBrandPoinRecordStatusEnum.OPERATION_FAILURE.getCode());
        // When the adjust call threw and no response exists, a fixed failure text stands in for
        // the missing message.
        poWithBLOBs.setChangeStatusRemark(integralAdjustRes != null ? integralAdjustRes.getMessage() : "操作失败");
        poWithBLOBs.setResponseInfo(JacksonUtil.bean2Json(integralAdjustRes));
        int updateCount = moreBrandIntegralRecordPOMapper.updateByExampleSelective(poWithBLOBs, recordUpdateExample);
        log.info("updateReversalMoreBrandIntegralRecord method updateCount={}", updateCount);
    }

}
