package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 积分变更的线下扣减与天猫入口: 线下扣减不使积分为负, 累计积分不变; 天猫按手机号加积分, 超出积分的扣减被拒绝.
 */
class PointsSyncTest extends CardSystemTest {

    /**
     * Each call uses a new serialNumber and changeBills; change is signed, negative for a
     * deduction.
     */
    private JSONObject offlineSync(long[] b, String erpId, int change) {
        return post("/api/offlineSyncIntegral", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandCode", "B" + b[1])
                .fluentPut("erpId", erpId).fluentPut("serialNumber", "SN" + uid()).fluentPut("changeIntegral", change)
                .fluentPut("changeBills", "OFF" + uid()).fluentPut("changeDetails", "线下"));
    }

    @Test
    void offlineDeductionTakesThePointsButNeverBelowZero() {
        long[] b = brandWithCardSystem();
        String phone = "132" + uid() % 100_000_000L;
        Map<String, Object> member = mallOpenCard(b[0], b[1], phone);
        // The member starts with 50 points.
        change(b, (String) member.get("member_code"), "2", 50);

        // Deducting 80 from 50 is refused with the message 线上积分不足.
        assertThat(offlineSync(b, (String) member.get("erp_id"), -80).getString("message")).isEqualTo("线上积分不足");
        // The consume route, sent without a changeIntegral, answers code -1.
        assertThat(post("/api/offlineSyncIntegralConsume", new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandCode", "B" + b[1])
                .fluentPut("erpId", member.get("erp_id")).fluentPut("serialNumber", "SN" + uid())).getInteger("code")).isEqualTo(-1);
        // Deducting 30 from 50 succeeds with code 0.
        assertThat(offlineSync(b, (String) member.get("erp_id"), -30).getInteger("code")).isZero();

        Map<String, Object> after = row("select count_integral, add_up_integral from t_mbr_members where brand_id = ? and phone = ?", b[1], phone);
        // 50 − 30 = 20 remain, which also shows the refused 80 took nothing; add_up_integral stays
        // at 50 because deductions do not lower it.
        assertThat(((Number) after.get("count_integral")).intValue()).isEqualTo(20);
        assertThat(((Number) after.get("add_up_integral")).intValue()).isEqualTo(50);
    }

    @Test
    void offlineDeductionAnswersWithTheNewBalance() {
        long[] b = brandWithCardSystem();
        Map<String, Object> member = mallOpenCard(b[0], b[1], "133" + uid() % 100_000_000L);
        change(b, (String) member.get("member_code"), "2", 50);

        // The answer's data carries the balance after the deduction, 50 − 30 = 20.
        assertThat(offlineSync(b, (String) member.get("erp_id"), -30).getJSONObject("data").getIntValue("countIntegral")).isEqualTo(20);
    }

    @Test
    void tmallChangesByPhoneAndRefusesADeductionBeyondThePoints() {
        long[] b = brandWithCardSystem();
        String phone = "131" + uid() % 100_000_000L;
        String memberCode = (String) mallOpenCard(b[0], b[1], phone).get("member_code");
        // type "2" with point 50 adds points; recordId becomes the record's change_bills.
        JSONObject gain = new JSONObject().fluentPut("phone", phone).fluentPut("brandId", b[1]).fluentPut("bizType", "1")
                .fluentPut("type", "2").fluentPut("point", 50).fluentPut("recordId", "TM" + uid());

        ok("/api/integralChangeOperateForTmall", gain);
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(50);
        assertThat(erpMember(b[1], phone).getIntValue("countIntegral")).isEqualTo(50);
        // change_details holds "1", the value sent as bizType.
        assertThat(jdbc.queryForObject("select change_details from t_mbr_integral_record where member_code = ? and change_bills = ?",
                String.class, memberCode, gain.getString("recordId"))).isEqualTo("1");

        // type "1" with 80 points, more than the 50 held, is refused; a new recordId is used for
        // this second change.
        JSONObject refused = post("/api/integralChangeOperateForTmall", gain.fluentPut("type", "1").fluentPut("point", 80).fluentPut("recordId", "TM" + uid()));
        assertThat(refused.getString("message")).isEqualTo("deduct-fail:point-no-enough");
        // The refused deduction leaves the 50 points.
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isEqualTo(50);
    }

    @Test
    void aChangeWhoseRecordCannotBeWrittenLeavesTheOnlinePointsForItsRetry() {
        long[] b = brandWithCardSystem();
        String phone = "134" + uid() % 100_000_000L;
        String memberCode = (String) mallOpenCard(b[0], b[1], phone).get("member_code");
        // details longer than the record keeps (1024)
        JSONObject gain = new JSONObject().fluentPut("sysCompanyId", b[0]).fluentPut("brandId", b[1]).fluentPut("memberCode", memberCode)
                .fluentPut("changeBills", "BILL" + uid()).fluentPut("changeIntegral", 50).fluentPut("changeType", "2")
                .fluentPut("changeDate", System.currentTimeMillis()).fluentPut("businessType", "1").fluentPut("changeDetails", "赠".repeat(1025));

        // post is used because the answer carries errorStatus and errorBody for the failed record.
        JSONObject answer = post("/api/integralChangeOperate", gain);

        // the offline side took the change: the answer carries it for a retry, which may find it online only once
        assertThat(answer.getIntValue("errorStatus")).isEqualTo(3);
        // errorBody holds the change that the offline side took, for the retry to use.
        assertThat(answer.getString("errorBody")).isNotBlank();
        // The online points stay at 0 because the change failed before it was applied online.
        assertThat(((Number) member(b[1], phone).get("count_integral")).intValue()).isZero();
    }
}
