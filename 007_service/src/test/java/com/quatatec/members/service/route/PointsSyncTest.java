package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemJobTest;

/**
 * 积分变更 (J12) 的线下同步与天猫入口: 线下流水按流水号记一次, 积分不足不扣; 天猫按手机号扣减, 不足时拒绝.
 */
class PointsSyncTest extends CardSystemJobTest {

    private JSONObject offlineSync(long[] b, String erpId, String serial, int change) {
        return post("/api/offlineSyncIntegral", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandCode", "B" + b[1])
                .fluentPut("erpId", erpId).fluentPut("serialNumber", serial).fluentPut("changeIntegral", change)
                .fluentPut("changeBills", "OFF" + uid()).fluentPut("changeDetails", "线下"));
    }

    @Test
    void offlineSyncCountsASerialOnceAndKeepsThePointsFromGoingNegative() {
        long[] b = brandWithCardSystem();
        String phone = "132" + uid() % 100_000_000L;
        Map<String, Object> member = mallOpenCard(b[0], b[1], phone);
        String erpId = (String) member.get("erp_id");
        String serial = "SN" + uid();

        assertThat(offlineSync(b, erpId, serial, 50).getInteger("code")).isZero();
        Map<String, Object> after = row("select count_integral, add_up_integral from t_mbr_members where brand_id = ? and phone = ?", b[1], phone);
        assertThat(((Number) after.get("count_integral")).intValue()).isEqualTo(50);
        assertThat(((Number) after.get("add_up_integral")).intValue()).isEqualTo(50);
        Map<String, Object> record = row("select member_code, change_integral, change_way from t_mbr_integral_record where offline_integral_id = ?", serial);
        assertThat(record).containsEntry("member_code", member.get("member_code")).containsEntry("change_way", "2");
        assertThat(((Number) record.get("change_integral")).intValue()).isEqualTo(50);

        assertThat(offlineSync(b, erpId, serial, 50).getString("message")).isEqualTo("流水已存在");
        assertThat(offlineSync(b, erpId, "SN" + uid(), -80).getString("message")).isEqualTo("线上积分不足");
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(50);
    }

    @Test
    void tmallChangesByPhoneAndRefusesADeductionBeyondThePoints() {
        long[] b = brandWithCardSystem();
        String phone = "131" + uid() % 100_000_000L;
        String memberCode = (String) mallOpenCard(b[0], b[1], phone).get("member_code");
        JSONObject gain = new JSONObject().fluentPut("phone", phone).fluentPut("brandId", b[1]).fluentPut("bizType", "1")
                .fluentPut("type", "2").fluentPut("point", 50).fluentPut("recordId", "TM" + uid());

        ok("/api/integralChangeOperateForTmall", gain);
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(50);
        assertThat(erpMember(b[1], phone).getIntValue("countIntegral")).isEqualTo(50);
        assertThat(jdbc.queryForObject("select change_details from t_mbr_integral_record where member_code = ? and change_bills = ?",
                String.class, memberCode, gain.getString("recordId"))).isEqualTo("1");

        JSONObject refused = post("/api/integralChangeOperateForTmall", gain.fluentPut("type", "1").fluentPut("point", 80).fluentPut("recordId", "TM" + uid()));
        assertThat(refused.getString("message")).isEqualTo("deduct-fail:point-no-enough");
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(50);
    }
}
