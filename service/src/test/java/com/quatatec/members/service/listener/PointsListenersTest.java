/*
 * Tests three points listeners. Clearing expired points deducts them and completes the task.
 * Disabling the reset zeroes the expiring points of one brand's members in self-chaining batches
 * until no members are found. The Tmall batch sync sends each member's points with the level
 * number of its Tmall code. Rows written on the admin or big-data side are inserted directly with
 * jdbc.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.MemberFixtureTest;

/**
 * 积分监听器: 积分清零 (expir_integral_clear_process), 禁用清零时重置即将过期积分 (DISABLE_INTEGRAL_RESET_ABOUT_EXPIRE),
 * 天猫积分同步 (VIP_TMALL_INTEGRAL).
 */
class PointsListenersTest extends MemberFixtureTest {

    private void gain(Brand b, String memberCode, int integral) {
        // Posts to the change route the same payload the integral topic carries, each time with a
        // new bill number.
        ok("/api/integralChangeOperate", OnsConsumersTest.integralChange(b, memberCode, "BILL" + uid(), integral));
    }

    @Test
    void clearingTakesTheExpiredPointsAndCompletesTheTask() {
        Brand b = brand();
        String member = openMember(b, phone());
        gain(b, member, 100);
        // clearing tasks are set up on the admin side; no route of this service writes them
        jdbc.update("insert into t_cus_ur_mbr_integral_reset (sys_company_id, sys_brand_id, task_code, task_name, days, start_date,"
                + " keep_date, execution_type, send_msg_status, perform_state, execute_num, valid, create_date)"
                + " values (?, ?, ?, '年度清零', 1, now(), now() - interval 1 year, 0, 0, 2, 1, 1, now())", b.company, b.brand, "T" + uid());
        // max(integral_reset_id) for this fresh brand picks out the task just inserted.
        long task = jdbc.queryForObject("select max(integral_reset_id) from t_cus_ur_mbr_integral_reset where sys_brand_id = ?", Long.class, b.brand);
        JSONObject clear = new JSONObject();
        clear.put("integralResetId", task);
        clear.put("memberCode", member);
        clear.put("integralType", 1);
        clear.put("countIntegral", 100);
        // 30 of the member's 100 points expire, so the member is expected to end at 70.
        clear.put("expireIntegral", 30);
        clear.put("executeNum", 1);
        clear.put("memberClearNum", 1);
        send("expir_integral_clear_process", "*", clear);

        // The task is inserted with perform_state 2 and is expected to reach 3 once clearing is
        // done.
        assertThat(await(() -> row("select perform_state from t_cus_ur_mbr_integral_reset where integral_reset_id = ?", task),
                r -> Integer.valueOf(3).equals(r.get("perform_state")))).containsEntry("perform_state", 3);
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", member)).containsEntry("count_integral", 70);
        // The result row is marked 成功; state may come back as a boolean or as 1, depending on the
        // column type.
        assertThat(row("select state, remark from t_cus_ur_mbr_integral_fail where integral_reset_id = ?", task))
                .containsEntry("remark", "成功").satisfies(r -> assertThat(r.get("state")).isIn(true, 1));
    }

    @Test
    void disablingTheResetZeroesTheExpiringPointsOfTheBrandsMembers() throws Exception {
        Brand b = brand();
        String first = openMember(b, phone());
        String second = openMember(b, phone());
        String other = openMember(brand(), phone());
        for (String member : Arrays.asList(first, second)) {
            // Both members of brand b are indexed with 40 expiring points.
            feedMember(member, "expiringIntegral", 40, "openCardTime", "2025-06-01 10:00:00");
        }
        // the members' consume figures are computed by the big-data side
        for (String member : Arrays.asList(first, second, other)) {
            Map<String, Object> m = row("select sys_company_id, brand_id from t_mbr_members where member_code = ?", member);
            // The member of the other brand also gets 40, so the test can tell whether the reset
            // stayed within brand b.
            jdbc.update("insert into t_mbr_consume_behavior (sys_company_id, brand_id, member_code, expiring_integral) values (?, ?, ?, 40)",
                    m.get("sys_company_id"), m.get("brand_id"), member);
        }
        // each batch sends the next one while the search still finds members
        Sent sends = sent("DISABLE_INTEGRAL_RESET_ABOUT_EXPIRE", "*", "brandId", b.brand);
        JSONObject disable = new JSONObject();
        disable.put("companyId", b.company);
        disable.put("brandId", b.brand);
        disable.put("keepDate", "2026-01-01 00:00:00");
        send("DISABLE_INTEGRAL_RESET_ABOUT_EXPIRE", "*", disable);

        String sql = "select expiring_integral from t_mbr_consume_behavior where member_code in (?, ?, ?) order by expiring_integral";
        // Sorted ascending, a zero at index 1 means at least two rows are zero; the other brand's
        // member must then still hold 40.
        List<Integer> expiring = await(() -> jdbc.queryForList(sql, Integer.class, first, second, other), l -> l.get(1) == 0);
        assertThat(expiring).containsExactly(0, 0, 40);

        // the data feed carries the zeroed points to the index; members with no expiring points are not taken and the chain ends
        for (String member : Arrays.asList(first, second)) {
            feedMember(member, "expiringIntegral", 0, "openCardTime", "2025-06-01 10:00:00");
        }
        // The count is taken after the chain has had a second to settle, and again a second later;
        // if they are equal, no further batch was sent in between.
        Thread.sleep(1000);
        int settled = sends.size();
        Thread.sleep(1000);
        sends.close();
        assertThat(sends.size()).as("next-batch sends after the chain settled").isEqualTo(settled);
    }

    @Test
    void tmallPointsOfEachMemberAreSyncedWithItsTmallLevel() {
        Brand b = brand();
        Brand c = brand();
        // Brand b's member uses level code code2 with 300 points, and brand c's uses code1 with
        // 20.
        List<JSONObject> members = Arrays.asList(tmall(b, b.code2, 300), tmall(c, c.code1, 20));
        ok("/api/taobaoOpenApi/batchSyncInfoToTaoBao", members);

        // Waits for the first notified entry under each brand's key pattern, so the two syncs are
        // read separately.
        JSONObject first = await(() -> kept.first("standin:notified:tmall:tmallMemberSync:" + b.brand + ":*", JSONObject.class), s -> s != null);
        JSONObject second = await(() -> kept.first("standin:notified:tmall:tmallMemberSync:" + c.brand + ":*", JSONObject.class), s -> s != null);
        // code2 is sent as level 2 and code1 as level 1, each with the member's points.
        assertThat(first.getLong("level")).isEqualTo(2L);
        assertThat(first.getLong("point")).isEqualTo(300L);
        assertThat(first.getString("nick")).isEqualTo("nick" + b.brand);
        assertThat(second.getLong("level")).isEqualTo(1L);
        assertThat(second.getLong("point")).isEqualTo(20L);
    }

    private static JSONObject tmall(Brand b, String levelCode, int points) {
        JSONObject vo = new JSONObject();
        vo.put("sysCompanyId", b.company);
        vo.put("brandId", b.brand);
        vo.put("taobaoNick", "nick" + b.brand);
        vo.put("levelCode", levelCode);
        vo.put("countIntegral", points);
        vo.put("timestamp", 1767225600000L);
        return vo;
    }
}
