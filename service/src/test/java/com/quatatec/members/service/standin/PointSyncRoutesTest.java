/*
 * Checks three routes that change a member's points: offline sync and baisonSyncIntegralRecord,
 * which find the member by brand code and erpId, and integralChangeOperate, which finds it by
 * brand id and member code. Each accepted change must move count_integral on the member, raise
 * add_up_integral only for gains, and write one t_mbr_integral_record row keyed by serial number
 * or bill. Rejected calls must leave the balance alone.
 */
package com.quatatec.members.service.standin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 积分: 线下与百胜积分同步, 三方积分变更; 品牌由 Redis 给出, 积分加减写入会员与积分流水.
 */
class PointSyncRoutesTest extends ConfigStandInTest {

    @Test
    void offlineAndBaisonSyncsChangeThePointsOfTheBrandsMember() {
        Brand b = giveBrandWithCardSystem();
        String erpId = "E" + uid();
        String code = openCard(b, phone(), erpId);
        String gain = "SN" + uid();
        String spend = "SN" + uid();

        // A gain of 50 followed by a spend of 20 gives count_integral 50 - 20 = 30, while
        // add_up_integral stays 50 because the spend does not lower it.
        ok("/api/offlineSyncIntegral", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand, "erpId", erpId,
                "serialNumber", gain, "changeIntegral", 50, "businessWay", "1", "changeDetails", "线下加"));
        ok("/api/baisonSyncIntegralRecord", Map.of("brandCode", "B" + b.brand, "erpId", erpId,
                "serialNumber", spend, "changeIntegral", -20, "businessWay", "1", "changeDetails", "百胜扣"));

        assertThat(member(code)).containsEntry("count_integral", 30).containsEntry("add_up_integral", 50);
        // change_way is "2" for the gain and "1" for the spend, although businessWay is "1" in
        // both requests, so the way must follow the sign of the change.
        assertThat(row("select change_integral, change_way, sys_company_id from t_mbr_integral_record where offline_integral_id = ?", gain))
                .containsEntry("change_integral", 50).containsEntry("change_way", "2").containsEntry("sys_company_id", b.company);
        assertThat(row("select change_integral, change_way from t_mbr_integral_record where offline_integral_id = ?", spend))
                .containsEntry("change_integral", -20).containsEntry("change_way", "1");
        // the same serial again, or a brand not given, changes nothing
        assertThat(post("/api/offlineSyncIntegral", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand,
                "erpId", erpId, "serialNumber", gain, "changeIntegral", 50)).getString("message")).isEqualTo("流水已存在");
        // This request carries no sysCompanyId, so the company must come from the brand code, and
        // an unknown code is answered "企业编号不存在".
        assertThat(post("/api/baisonSyncIntegralRecord", Map.of("brandCode", "NONE" + uid(), "erpId", erpId,
                "serialNumber", "SN" + uid(), "changeIntegral", 5)).getString("message")).isEqualTo("企业编号不存在");
        // Still 30: the repeated serial and the unknown brand both changed nothing.
        assertThat(member(code)).containsEntry("count_integral", 30);
    }

    @Test
    void integralChangeOperateGivesPointsToAMemberTheErpKnows() {
        Brand b = giveBrandWithCardSystem();
        String code = ok("/api/mbr/thirdOpenCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand, "phone", phone(),
                "source", 1)).getJSONObject("data").getString("memberCode");
        String bill = "B" + uid();

        JSONObject answer = JSONObject.parseObject(rest.postForObject("/api/integralChangeOperate", Map.of("sysCompanyId", b.company,
                "brandId", b.brand, "memberCode", code, "changeIntegral", 100, "changeType", "2", "businessType", "1",
                "changeBills", bill, "changeDetails", "加"), String.class));

        assertThat(answer.getInteger("code")).as("%s", answer).isZero();
        // A first change of 100 on a new member sets both the balance and the running total to
        // 100.
        assertThat(member(code)).containsEntry("count_integral", 100).containsEntry("add_up_integral", 100);
        assertThat(row("select change_integral, change_way from t_mbr_integral_record where change_bills = ?", bill))
                .containsEntry("change_integral", 100).containsEntry("change_way", "2");
    }
}
