/*
 * Tests four ONS consumers in turn: opening a card logs action 1, binding a card logs action 2, an
 * integral change message updates the consume record, the member row and the cached offline
 * member, and a company's upgrade message raises the levels of its brands' members. Each test
 * opens its own members under a new brand and polls until the asynchronous consumer has written
 * its rows.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.MemberFixtureTest;

/**
 * ONS 消费者: 积分变更 (members_integral_topic), 绑卡 (members_bind_card_topic), 开卡 (members_register_topic),
 * 检查/升级 (members_check_or_upgrade_topic).
 */
class OnsConsumersTest extends MemberFixtureTest {

    private List<Map<String, Object>> cardLog(String memberCode) {
        // Sorting by action_type keeps the order of the list stable, so the open entry (1) comes
        // before the bind entry (2).
        return jdbc.queryForList("select action_type, member_phone from t_mbr_card_status_log where member_code = ? order by action_type", memberCode);
    }

    @Test
    void openingACardLogsTheOpenAction() {
        Brand b = brand();
        String phone = phone();
        String member = openMember(b, phone);

        // Opening alone is expected to leave exactly one log row, carrying the phone used to open
        // the card.
        assertThat(await(() -> cardLog(member), l -> !l.isEmpty())).singleElement().satisfies(r -> {
            assertThat(r).containsEntry("action_type", 1).containsEntry("member_phone", phone);
        });
    }

    @Test
    void bindingACardLogsTheBindAction() {
        Brand b = brand();
        String phone = phone();
        String member = openMember(b, phone);
        // Waiting for the open log first means the bind message is sent only once the open action
        // has been recorded.
        await(() -> cardLog(member), l -> !l.isEmpty());
        JSONObject bind = new JSONObject();
        bind.put("sysCompanyId", b.company);
        bind.put("brandId", b.brand);
        bind.put("memberCode", member);
        bind.put("phone", phone);
        bind.put("name", "会员" + phone);
        bind.put("openId", "OPEN" + phone);
        bind.put("operateType", 1);
        send("members_bind_card_topic", "bind_card_tag", bind);

        // Polls until two rows exist; containsExactly(1, 2) then rules out duplicates as well as
        // missing actions.
        assertThat(await(() -> cardLog(member), l -> l.size() >= 2)).extracting(r -> r.get("action_type")).containsExactly(1, 2);
    }

    @Test
    void pointsChangeIsAppliedOnlineAndOfflineAndItsConsumeRecordMarkedDone() {
        Brand b = brand();
        String phone = phone();
        String member = openMember(b, phone);
        // A unique bill number is the key used to find this change's consume record.
        String bills = "BILL" + uid();
        send("members_integral_topic", "*", integralChange(b, member, bills, 80));

        String sql = "select status from t_mbr_integral_consume where change_bills = ?";
        // Waits until status 1 appears for the bill, then checks that it is the only consume
        // record.
        assertThat(await(() -> jdbc.queryForList(sql, Integer.class, bills), l -> l.contains(1))).containsExactly(1);
        // The newly opened member is expected to end at exactly the 80 points of the change.
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", member)).containsEntry("count_integral", 80);
        // The offline side is checked through the cached entry keyed by brand id and phone.
        assertThat(kept.get("standin:erpMember:connector:" + b.brand + ":" + phone, JSONObject.class).getIntValue("countIntegral")).isEqualTo(80);
    }

    @Test
    void upgradeMessageOfACompanyRaisesTheMembersOfItsBrands() throws Exception {
        Brand b = brand();
        // the brand's level rules (admin side): level 2 from 100 spent within 12 months
        jdbc.update("update t_mbr_members_sys_def set can_on_line = 1, level_up_time_point = 1 where brand_id = ?", b.brand);
        jdbc.update("update t_mbr_level_def set up_grade_condition = ?, up_month_num = 12 where mbr_level_id = ?",
                "{\"monthDescribe\":\"12\",\"totalmonetary\":\"100\"}", b.level2);
        String first = openMember(b, phone());
        String second = openMember(b, phone());
        for (String member : List.of(first, second)) {
            // Each member gets an order of 120 dated yesterday, inside the 12-month window and
            // above the 100 needed.
            order(b, member, java.time.LocalDate.now().minusDays(1), 120);
            // The same 120 is fed to the member index as consumeAmount1.
            feedMember(member, "consumeAmount1", 120);
        }
        JSONObject company = new JSONObject();
        company.put("sysCompanyId", b.company);
        company.put("companyCode", "C" + b.company);
        send("members_check_or_upgrade_topic", "upGrade", company);

        String sql = "select level_id from t_mbr_members where member_code in (?, ?)";
        // Polls until both members hold level2; if either member stays at its lower level, the
        // wait never succeeds.
        assertThat(await(() -> jdbc.queryForList(sql, Long.class, first, second), l -> l.stream().allMatch(Long.valueOf(b.level2)::equals)))
                .containsExactly(b.level2, b.level2);
    }

    /** An IntegralChangeRequestModel as the sending systems publish it: a gain (changeType 2) of the member. */
    static JSONObject integralChange(Brand b, String memberCode, String bills, int integral) {
        JSONObject request = new JSONObject();
        request.put("sysCompanyId", b.company);
        request.put("brandId", b.brand);
        request.put("memberCode", memberCode);
        request.put("changeBills", bills);
        request.put("changeIntegral", integral);
        // changeType and businessType go as strings, with "2" marking a gain.
        request.put("changeType", "2");
        // changeDate goes as epoch milliseconds.
        request.put("changeDate", System.currentTimeMillis());
        request.put("businessType", "1");
        request.put("changeDetails", "活动赠送");
        return request;
    }
}
