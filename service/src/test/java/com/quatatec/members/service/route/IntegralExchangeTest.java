/*
 * Opens cards with one phone number in a source brand and in the fixed target brand, and gives the
 * source member 100 points. It then exchanges 40 at a rule rate of 2.00 and checks both online
 * balances, the ERP balances, the adjustment records and the exchange info reply. A second
 * exchange larger than the remaining balance must change nothing. Helpers build the target brand's
 * card system and the request body, and read points by company, brand and phone.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 积分兑换: 同手机号会员把他品牌的积分按兑换倍率换成药房品牌积分, 线上与线下 (ERP 桩) 积分同时变动, 兑换信息查询给出余额与可兑换品牌.
 */
class IntegralExchangeTest extends CardSystemTest {

    /** 药房品牌 (huairen.yaofangBrandId). */
    private static final long YAOFANG = 2004L;

    @Test
    void exchangeMovesSourcePointsIntoTheYaofangBrandAtTheRuleRate() {
        // Index 0 is the company and index 1 the source brand, which the rule below names.
        long[] source = brandWithCardSystem();
        long company = source[0];
        long[] target = yaofangCardSystem(company);
        // At rate 2.00, 40 source points become 80 target points.
        jdbc.update("insert into t_mbr_integral_exchange_rule (sys_company_id, source_brand_id, source_brand_name, exchange_proportion,"
                + " exchange_explain, is_select, valid) values (?, ?, ?, 2.00, '一换二', 1, 1)", company, source[1], "品牌" + source[1]);
        // The shared phone ties the two members together; the modulo keeps the random part to at
        // most eight digits.
        String phone = "135" + uid() % 100_000_000L;
        String sourceCode = (String) mallOpenCard(company, source[1], phone).get("member_code");
        String targetCode = (String) mallOpenCard(company, YAOFANG, phone).get("member_code");
        // The source member starts with 100 points.
        change(source, sourceCode, "2", 100);

        ok("/api/integralExchange", exchange(company, targetCode, source[1], 40));

        // 100 minus 40 leaves 60 on the source side, both online and in ERP, while the target gets
        // 40 times 2, which is 80.
        assertThat(points(source[1], company, phone)).isEqualTo(60);
        assertThat(erpMember(source[1], phone).getIntValue("countIntegral")).isEqualTo(60);
        assertThat(points(YAOFANG, company, phone)).isEqualTo(80);
        assertThat(erpMember(YAOFANG, phone).getIntValue("countIntegral")).isEqualTo(80);
        // Both adjustment records carry the same business way. Ordered by change bills, the
        // target's +80 comes before the source's -40.
        assertThat(jdbc.queryForList("select concat(member_code, ':', change_integral, ':', business_way) from t_mbr_integral_record"
                + " where change_bills like 'adjust_%' and member_code in (?, ?) order by change_bills", String.class, sourceCode, targetCode))
                .containsExactly(targetCode + ":80:105", sourceCode + ":-40:105");
        // The reply holds the target balance and the rule's explanation at its top level. Its list
        // has one entry per source brand, with that brand's remaining balance and name.
        JSONObject answer = rest.postForObject("/api/getIntegralExchange?memberCode={m}&sysCompanyId={c}&brandId={b}", null,
                JSONObject.class, targetCode, company, YAOFANG);
        assertThat(answer.getString("balance")).isEqualTo("80");
        assertThat(answer.getString("exchangeExplain")).isEqualTo("一换二");
        JSONArray list = answer.getJSONArray("exchangeListVoList");
        assertThat(list).hasSize(1);
        assertThat(list.getJSONObject(0).getLongValue("sourceBrandId")).isEqualTo(source[1]);
        assertThat(list.getJSONObject(0).getString("balance")).isEqualTo("60");
        assertThat(list.getJSONObject(0).getString("sourceBrandName")).isEqualTo("品牌" + source[1]);

        // 兑换积分大于已有积分: 跳过该品牌, 两边积分都不变
        ok("/api/integralExchange", exchange(company, targetCode, source[1], 61));
        assertThat(points(source[1], company, phone)).isEqualTo(60);
        assertThat(points(YAOFANG, company, phone)).isEqualTo(80);
        assertThat(erpMember(YAOFANG, phone).getIntValue("countIntegral")).isEqualTo(80);
    }

    /** The yaofang brand (a fixed id) with a card system in this company. */
    private long[] yaofangCardSystem(long company) {
        long store = uid();
        // The level and store set up here are what the member system definition points at as
        // new-card level and open-card store.
        giveBrand(company, YAOFANG);
        giveStore(company, YAOFANG, store);
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, offline_level_code, level_value, status, valid)"
                + " values (?, ?, ?, '普卡', ?, 1, 1, 1)", company, YAOFANG, "L" + YAOFANG, "L" + YAOFANG);
        // max picks the latest level of this company and brand, which is the one just inserted.
        long level = jdbc.queryForObject("select max(mbr_level_id) from t_mbr_level_def where sys_company_id = ? and brand_id = ?", Long.class, company, YAOFANG);
        jdbc.update("insert into t_mbr_members_sys_def (member_sys_code, sys_company_id, brand_id, new_level_id, open_card_store_id, valid)"
                + " values (?, ?, ?, ?, ?, 1)", "S" + company, company, YAOFANG, level, store);
        return new long[]{company, YAOFANG, store};
    }

    /**
     * Reads the online balance by company, brand and phone; queryForObject requires exactly one
     * matching member.
     */
    private int points(long brand, long company, String phone) {
        return jdbc.queryForObject("select count_integral from t_mbr_members where sys_company_id = ? and brand_id = ? and phone = ?",
                Integer.class, company, brand, phone);
    }

    /**
     * balance is sent as a string and is the source amount to exchange; the target brand is always
     * YAOFANG.
     */
    private static JSONObject exchange(long company, String memberCode, long sourceBrand, int balance) {
        JSONObject item = new JSONObject();
        item.put("sourceBrandId", sourceBrand);
        item.put("balance", String.valueOf(balance));
        JSONObject request = new JSONObject();
        request.put("memberCode", memberCode);
        request.put("sysCompanyId", company);
        request.put("brandId", YAOFANG);
        request.put("exchangeListVoList", java.util.List.of(item));
        return request;
    }
}
