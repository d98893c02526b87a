/*
 * Checks the paid level card flow end to end: a payment callback moves a member from a base level
 * to a paid level and writes an opening record, and a later callback with a new transaction renews
 * the card. Level rows are seeded with jdbc. The callback route and the recharge-level query route
 * are then driven over HTTP, and the results are read back from both the responses and the tables.
 * The same callback route is also checked for a repeated transaction id and for an unknown member.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** 付费等级卡: 支付回调开通与续费, 查询会员的付费卡. */
class LevelRechargeRoutesTest extends RouteTest {

    /**
     * One test covers opening, the duplicate guard, renewal and the unknown-member error in order,
     * because each step depends on the state the previous one left.
     */
    @Test
    void paymentCallbackOpensThenRenewsThePaidLevelCard() {
        long company = uid(), brand = uid();
        giveBrand(company, brand);
        // 等级定义由后台配置
        long base = level(company, brand, "普卡", null), paid = level(company, brand, "365卡", 1);
        // The member starts on the base level, so the opening record can name base as its original
        // level.
        String member = member(company, brand, uid(), "levelId", base);

        // The same map is posted twice, so the second post repeats the transaction id.
        Map<String, Object> callback = callback(company, brand, member, paid, "T" + uid(), "2026-01-10 00:00:00");
        assertThat(ok("/api/levelRechargeCallBack", callback).getString("data")).isEqualTo("success");
        // 同一交易号只处理一次
        assertThat(ok("/api/levelRechargeCallBack", callback).getString("data")).isEqualTo("已经处理过此请求");
        // After the first callback the member row itself carries the paid level.
        assertThat(jdbc.queryForObject("select level_id from t_mbr_members where member_code = ?", Long.class, member)).isEqualTo(paid);
        Map<String, Object> opened = row("select type, original_level_id, new_level_id, pay_money from t_mbr_level_recharge_record"
                + " where member_code = ?", member);
        // Type 0 marks the opening; the renewal below adds a type 1 row.
        assertThat(opened.get("type")).hasToString("0");
        assertThat(((Number) opened.get("original_level_id")).longValue()).isEqualTo(base);
        // 365 matches both totalFee in the callback and pay_money in the level definition.
        assertThat(((Number) opened.get("pay_money")).intValue()).isEqualTo(365);
        // Pay time 2026-01-10 plus the level's one effective year gives 2027-01-10.
        assertThat(effective(brand, member, paid)).startsWith("2027-01-10");

        // This pay date falls before the current expiry, so the new date does not follow the pay
        // time.
        ok("/api/levelRechargeCallBack", callback(company, brand, member, paid, "T" + uid(), "2026-06-01 00:00:00"));
        // 续费从原到期日起再加一年
        assertThat(effective(brand, member, paid)).startsWith("2028-01-10");
        // Ordering by record id shows the opening row was written before the renewal row.
        assertThat(jdbc.queryForList("select type from t_mbr_level_recharge_record where member_code = ? order by level_recharge_record_id",
                Integer.class, member)).containsExactly(0, 1);

        // This member code was never created.
        JSONObject unknown = post("/api/levelRechargeCallBack", callback(company, brand, "M" + uid(), paid, "T" + uid(), "2026-01-10 00:00:00"));
        assertThat(unknown.getIntValue("code")).isNotZero();
        assertThat(unknown.getString("message")).isEqualTo("会员不存在");
    }

    /**
     * Inserts a level definition that differs only in name and pay flag, and returns its generated
     * id.
     */
    private long level(long company, long brand, String name, Integer payFlag) {
        String code = "L" + uid();
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, offline_level_code, level_value,"
                + " pay_flag, pay_money, effective_year, level_change_type, valid) values (?, ?, ?, ?, ?, 1, ?, 365, 1, 1, 1)",
                company, brand, code, name, "OFF" + code, payFlag);
        // The insert returns only a row count, so the id is read back by the level code just
        // written.
        return jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where level_code = ?", Long.class, code);
    }

    /**
     * Map.of gives an immutable map, so it is copied into a HashMap before outTradeNo is added;
     * each transaction id gets its own trade number with a P prefix.
     */
    private static Map<String, Object> callback(long company, long brand, String member, long level, String transaction, String payTime) {
        Map<String, Object> body = new HashMap<>(Map.of("sysCompanyId", company, "brandId", brand, "memberCode", member,
                "mbrLevelId", level, "totalFee", 365, "payTime", payTime, "transactionId", transaction));
        body.put("outTradeNo", "P" + transaction);
        return body;
    }

    /**
     * The route is a GET with no body; the URI variables b, m and l are filled from the arguments
     * in order.
     */
    private String effective(long brand, String member, long level) {
        return ok("/api/getMemberRechargeLevel?sysBrandId={b}&memberCode={m}&levelId={l}", null, brand, member, level)
                .getJSONObject("data").getString("effectiveDate");
    }
}
