/*
 * Checks the 361 point routes. Members are written through this class's own helper with 10 points
 * each. A change posted for the source brand must reach the company's other brand members with the
 * same erpId, and integral records are then read by brand code. The second test stores a 361
 * record with a signed amount and checks that the sign is kept apart as change_way, and that a
 * record without a serial number saves nothing.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 361 积分: 一个品牌的积分变动同步到同一 erpId 在公司其他品牌的会员, 积分流水按主卡品牌查询; 361 流水的正负记为变动方式.
 */
class Points361Test extends ServiceTest {

    /**
     * Writes a member with 10 current and 10 accumulated points and offline codes built from the
     * company and brand ids, so points() starts at 10.
     */
    private String member(long company, long brand, String erpId) {
        String code = "M" + uid();
        ok("/api/insertMemberInfo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("memberCode", code)
                .fluentPut("erpId", erpId).fluentPut("offlineCompanyCode", "C" + company).fluentPut("offlineBrandCode", "B" + brand)
                .fluentPut("countIntegral", 10).fluentPut("addUpIntegral", 10).fluentPut("valid", 1));
        return code;
    }

    private int points(String code) {
        return jdbc.queryForObject("select count_integral from t_mbr_members where member_code = ?", Integer.class, code);
    }

    @Test
    void changeReachesTheOtherBrandsAndRecordsAreReadFromTheMasterBrand() {
        long company = uid(), master = uid(), other = uid(), source = uid();
        // Only the master brand is flagged masterCard; other and source are plain brands of the
        // same company.
        giveBrand(company, master, "masterCard", true);
        giveBrand(company, other);
        giveBrand(company, source);
        String erpId = "E" + uid();
        String atMaster = member(company, master, erpId), atOther = member(company, other, erpId), atSource = member(company, source, erpId);
        String serial = "SN" + uid();

        // The change of 40 comes from the source brand and carries the serial checked below.
        ok("/api/integral361/integralChangeOtherBrand", new JSONObject().fluentPut("erpId", erpId).fluentPut("sysBrandId", source)
                .fluentPut("changeIntegral", 40).fluentPut("source", "1").fluentPut("offlineIntegralId", serial).fluentPut("changeBills", "IC" + uid()).fluentPut("changeRemark", "门店调整"));

        // Master and other go from 10 to 10 + 40 = 50; the source member stays at 10.
        assertThat(points(atMaster)).isEqualTo(50);
        assertThat(points(atOther)).isEqualTo(50);
        assertThat(points(atSource)).isEqualTo(10);
        // Records with this serial are written only for the master and other members.
        assertThat(jdbc.queryForList("select member_code from t_mbr_integral_record where offline_integral_id = ?", String.class, serial))
                .containsExactlyInAnyOrder(atMaster, atOther);

        // brandCode names the source brand, yet a single record of 40 comes back, matching the one
        // record of the master-card member.
        JSONObject query = new JSONObject().fluentPut("brandCode", "B" + source).fluentPut("erpId", erpId).fluentPut("pageNo", 1).fluentPut("pageSize", 10);
        JSONArray records = ok("/api/getIntegralRecord", query).getJSONObject("data").getJSONArray("list");
        assertThat(records).hasSize(1);
        assertThat(records.getJSONObject(0).getIntValue("changeIntegral")).isEqualTo(40);
        // An erpId with no member is answered with the message 查询不到该会员.
        assertThat(post("/api/getIntegralRecord", query.fluentPut("erpId", "E" + uid())).getString("message")).isEqualTo("查询不到该会员");
    }

    @Test
    void record361KeepsTheAmountUnsignedAndTheDirectionApart() {
        long company = uid();
        String erpId = "E" + uid(), serial = "SN" + uid();
        // changeIntegral is sent as the signed string "-50" under brand code 361JT.
        JSONObject record = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("erpId", erpId).fluentPut("serialNumber", serial)
                .fluentPut("brandCode", "361JT").fluentPut("changeIntegral", "-50").fluentPut("changeTime", "2026-03-04 05:06:07");

        assertThat(ok("/api/integral361/saveIntegralRecord361", record).getIntValue("data")).isEqualTo(1);
        // The stored amount is 50 without its sign, and the negative direction becomes change_way
        // "1"; change_date is read as text.
        assertThat(row("select change_integral, change_way, cast(change_date as char) change_date from t_mbr_integral_record_361 where offline_integral_id = ?", serial))
                .containsEntry("change_integral", 50).containsEntry("change_way", "1").containsEntry("change_date", "2026-03-04 05:06:07");
        // fluentPut changes record itself, so the same request without a serial number is answered
        // with 0 and saves nothing.
        assertThat(ok("/api/integral361/saveIntegralRecord361", record.fluentPut("serialNumber", null)).getIntValue("data")).isZero();
    }
}
