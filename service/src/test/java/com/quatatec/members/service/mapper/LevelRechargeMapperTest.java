/*
 * Runs the coupon auto-send job over a paid-level recharge record inserted straight into the
 * table, then checks the give count and send date written back. The record took effect two days
 * ago with give_num 0 and give_cycle 5. After the job, give_num must be 3 and send_date must be
 * today.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assumptions.assumeThat;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.quatatec.members.service.services.jobhandler.CouponAutoSendTask;
import com.xxl.job.core.biz.model.ReturnT;

/**
 * 付费等级发券记录语句 (MbrLevelRechargeRecordPOMapper 的 count/listByCondition, 不经 PageHelper 参数分页) 经发券任务的测试.
 */
class LevelRechargeMapperTest extends MapperTest {

    @Autowired
    private CouponAutoSendTask couponAutoSendTask;

    @Test
    void autoSendCountsTheRecordsAndGivesTheDaysSinceTheEffectDate() throws Exception {
        // The test is skipped when run during hour 19.
        assumeThat(LocalDateTime.now().getHour()).isNotEqualTo(19);
        String memberCode = "M" + uid();
        // the huairen company and yaofang brand of the settings; no route writes a paid record without a payment
        jdbc.update("insert into t_mbr_level_recharge_record (sys_company_id, brand_id, member_code, record_status, give_num, give_cycle, "
                + "effect_date, create_date, coupon_ids, valid) values (1004, 2004, ?, 0, 0, 5, ?, ?, '', 1)",
                memberCode, LocalDate.now().minusDays(2).atTime(10, 0), LocalDate.now().minusDays(2).atTime(9, 0));

        // The job is run with an empty parameter.
        ReturnT<String> result = couponAutoSendTask.execute("");

        assertThat(result.getCode()).isEqualTo(ReturnT.SUCCESS_CODE);
        Map<String, Object> record = row("select give_num, date(send_date) as sent from t_mbr_level_recharge_record where member_code = ?", memberCode);
        assertThat(record.get("give_num")).isEqualTo(3);
        // Only the date part of send_date is compared, against today in ISO form.
        assertThat(record.get("sent").toString()).isEqualTo(LocalDate.now().toString());
    }
}
