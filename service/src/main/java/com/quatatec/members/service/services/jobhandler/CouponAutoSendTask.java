/*
 * Sends periodic coupons for unprocessed level-recharge records of one configured company and
 * brand, catching up on sending days that were missed for each record. Each pass lists the
 * matching records and sends each record the number of coupons it is owed through the recharge
 * service. It then stores the new send date and the updated give count. Passes repeat until the
 * count query returns zero or the clock reaches hour 19. The whole run is one transaction that is
 * rolled back on any exception.
 */
package com.quatatec.members.service.services.jobhandler;

import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPO;
import com.quatatec.members.facade.service.api.MbrLevelRechargeService;
import com.quatatec.members.facade.vo.MbrLevelRechargeQueryVo;
import com.quatatec.members.service.mappers.MbrLevelRechargeRecordPOMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@JobHandler(value = "couponAutoSendTask")
@Component
public class CouponAutoSendTask extends IJobHandler {

    /**
     * The company and brand ids come from configuration and limit the records this job looks at.
     */
    @Value(("${huairen.sysCompanyId}"))
    private Long huairenCompnayId;
    @Value(("${huairen.yaofangBrandId}"))
    private Long yaofangBrandId;

    @Autowired
    private MbrLevelRechargeRecordPOMapper mbrLevelRechargeRecordPOMapper;

    @Autowired
    private MbrLevelRechargeService mbrLevelRechargeService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ReturnT<String> execute(String param) throws Exception {

        log.info("-----------------------开始执行怀仁自动发券任务");
        MbrLevelRechargeQueryVo vo = new MbrLevelRechargeQueryVo();
        vo.setSysCompanyId(huairenCompnayId);
        vo.setBrandId(yaofangBrandId);
        // Page 0 with size 10000 is fixed, so every pass re-reads the first page of whatever still
        // matches.
        vo.setPageNum(0);
        vo.setPageSize(10000);
        vo.setRecordStatus(0);

        Long count = mbrLevelRechargeRecordPOMapper.count(vo);
        log.info("发券会员数量：{}", count);

        // The loop ends only when the recount at the bottom returns zero or when the hour check
        // returns early.
        while (count > 0) {
            List<MbrLevelRechargeRecordPO> mbrLevelRechargeRecordPOS = mbrLevelRechargeRecordPOMapper.listByCondition(vo);
            for (MbrLevelRechargeRecordPO mp : mbrLevelRechargeRecordPOS) {
                // This check runs before each record, so a run still going at 19:00 stops partway
                // through a page. The remaining records wait for a later run, and the updates
                // already made are committed.
                if (LocalDateTime.now().getHour() == 19) {
                    ReturnT<String> returnT = new ReturnT<>(ReturnT.SUCCESS_CODE, "券未送完次日发放");
                    log.info("券未送完次日发放");
                    return returnT;
                }
                //已发券次数等于0
                if (mp.getGiveNum() == 0) {
                    // On the first send, counting starts from the later of the effective date and
                    // the creation date.
                    Date startDate = mp.getEffectDate().after(mp.getCreateDate()) ?
                            mp.getEffectDate() : mp.getCreateDate();
                    int num = DateUtil.getIntervalDaysByMouth(startDate, new Date());
                    //当天也需要执行
                    num++;
                    //本次发券次数
                    int min = Integer.min(num, mp.getGiveCycle());
                    for (int i = 0; i < min; i++) {
                        //调用发券
                        mbrLevelRechargeService.sendCoupon(mp);
                    }
                    MbrLevelRechargeQueryVo update = new MbrLevelRechargeQueryVo();
                    update.setLevelRechargeRecordId(mp.getLevelRechargeRecordId());
                    update.setSendDate(new Date());
                    update.setGiveNum(min);
                    mbrLevelRechargeRecordPOMapper.updateByPrimaryKeySelective(update);
                } else {
                    //计算发券次数
                    int intervalDaysByMouth = DateUtil.getIntervalDaysByMouth(mp.getSendDate(), new Date());
                    // An interval of 0 still yields one send.
                    int num = intervalDaysByMouth == 0 ? 1 : intervalDaysByMouth;
                    //本次发券次数(为每次都+1，可能会多发，所用最小值)
                    int min = Integer.min(num, mp.getGiveCycle() - mp.getGiveNum());
                    for (int i = 0; i < min; i++) {
                        mbrLevelRechargeService.sendCoupon(mp);
                    }
                    MbrLevelRechargeQueryVo update = new MbrLevelRechargeQueryVo();
                    update.setLevelRechargeRecordId(mp.getLevelRechargeRecordId());
                    update.setSendDate(new Date());
                    update.setGiveNum(mp.getGiveNum() + min);
                    mbrLevelRechargeRecordPOMapper.updateByPrimaryKeySelective(update);
                }
            }
            count = mbrLevelRechargeRecordPOMapper.count(vo);
        }
        return ReturnT.SUCCESS;
    }
}
