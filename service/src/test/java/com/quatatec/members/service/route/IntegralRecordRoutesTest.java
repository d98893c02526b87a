/*
 * Writes three integral records through the insert route: a gain and a later deduction for one
 * member, and a gain for another member. It then checks the total, the member's list, and lookup
 * by offline id within the brand and under another brand. Lookup by member and bill number is
 * checked last.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.quatatec.members.service.ServiceTest;

/** 积分记录: 写入, 合计, 列表, 按线下流水号与单据查询. */
class IntegralRecordRoutesTest extends ServiceTest {

    @Test
    void recordsAreSummedListedAndFound() {
        long company = uid(), brand = uid();
        String member = "M" + uid(), other = "M" + uid(), offlineId = "OFF" + uid();
        // The total for this member must be 10: the +10 counts, the -3 does not, and the 100
        // belongs to another member code. Only the deduction carries an offline id, so it is the
        // row found later.
        record(company, brand, member, 10, "2026-01-02 10:00:00", "B1", null);
        record(company, brand, member, -3, "2026-01-05 10:00:00", "B2", offlineId);
        record(company, brand, other, 100, "2026-01-03 10:00:00", "B3", null);

        // 合计的是收入的积分, 扣减不计
        assertThat(ok("/api/queryIntegralCount", Map.of("memberCode", member, "brandId", brand)).getIntValue("data")).isEqualTo(10);

        // The list holds only this member's two rows, the later -3 first and B1 second.
        JSONArray list = ok("/api/integralRecord/queryIntegralRecord", Map.of("memberCode", member, "brandId", brand)).getJSONArray("data");
        assertThat(list).hasSize(2);
        // 新的在前
        assertThat(list.getJSONObject(0).getIntValue("changeIntegral")).isEqualTo(-3);
        assertThat(list.getJSONObject(1).getString("changeBills")).isEqualTo("B1");

        // The expected id comes from the table, since the insert route answers only with a count.
        Long id = jdbc.queryForObject("select mbr_integral_record_id from t_mbr_integral_record where offline_integral_id = ?", Long.class, offlineId);
        assertThat(ok("/api/queryRecordByOfflineId?sysCompanyId={c}&brandId={b}&offlineIntegralId={o}", null, company, brand, offlineId)
                .getJSONObject("data").getLong("integralRecordId")).isEqualTo(id);
        // 别的品牌下没有这条流水
        assertThat(ok("/api/queryRecordByOfflineId?sysCompanyId={c}&brandId={b}&offlineIntegralId={o}", null, company, uid(), offlineId)
                .get("data")).isNull();

        // Looks up by member code and bill number without a brand, and finds B1's +10.
        assertThat(ok("/api/getIntegralRecordModel", Map.of("memberCode", member, "changeBills", "B1"))
                .getJSONObject("data").getIntValue("changeIntegral")).isEqualTo(10);
    }

    private void record(long company, long brand, String member, int change, String date, String bills, String offlineId) {
        // The body is copied into a HashMap because Map.of rejects null values and cannot be
        // changed. The offline id is added only when one is given.
        Map<String, Object> body = new java.util.HashMap<>(Map.of("sysCompanyId", company, "brandId", brand, "memberCode", member,
                "changeIntegral", change, "changeDate", date, "changeBills", bills));
        if (offlineId != null) {
            body.put("offlineIntegralId", offlineId);
        }
        // The insert route answers data 1 for a written row.
        assertThat(ok("/api/InsertIntegralRecord", body).getIntValue("data")).isEqualTo(1);
    }
}
