/*
 * Tests the staff replacement listener. Two members of the replaced staff, present in the member
 * index, are moved to the brand's open-card guide, one ERP message is sent per member, and each
 * move is recorded in the store record table. A second replace message, sent after the first
 * member is handed back to the staff, moves that member again.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.MemberFixtureTest;

/**
 * 导购被接替 (quatatec_topic_provide_staff_replace): 其会员 (ES 会员索引) 改由品牌的开卡导购服务, 逐个通知 ERP 并记下导购变更.
 */
class StaffReplaceListenerTest extends MemberFixtureTest {

    @Test
    void membersOfTheReplacedStaffGoToTheBrandsOpenCardGuide() throws Exception {
        Brand b = brand();
        String first = openMember(b, phone());
        String second = openMember(b, phone());
        // The members are fed to the index because the listener finds the replaced staff's members
        // there.
        feedMember(first);
        feedMember(second);
        long successor = uid();
        // The successor is made a staff member of the brand's store, so the listener can use it.
        giveStaff(b.company, b.store, successor);
        // the brand's default guide is set on the admin side
        jdbc.update("update t_mbr_members_sys_def set open_card_guide_id = ? where brand_id = ?", successor, b.brand);
        // Records the ERP staff messages for this brand; the try block closes the recorder once
        // both messages have arrived.
        Sent erp = sent("topic_member_staff_erp_202109", "*", "brandId", b.brand);
        try (erp) {
            JSONObject replace = new JSONObject();
            replace.put("sysCompanyId", b.company);
            replace.put("sysBrandId", b.brand);
            replace.put("sysStaffId", b.staff);
            send("quatatec_topic_provide_staff_replace", "*", replace);

            String sql = "select service_guide_id from t_mbr_members where brand_id = ?";
            // Polls until every member of the brand is served by the successor, then checks that
            // exactly two rows moved.
            assertThat(await(() -> jdbc.queryForList(sql, Long.class, b.brand), l -> l.stream().allMatch(Long.valueOf(successor)::equals)))
                    .containsExactly(successor, successor);
            // Waits for at least two ERP messages, one for each member moved.
            await(erp::size, n -> n >= 2);
        }
        // Each message carries the successor's guide code, "G" followed by its id.
        assertThat(erp).extracting(m -> m.getString("serviceGuideCode")).containsExactly("G" + successor, "G" + successor);
        String records = "select changed_guide_id, guide_id from t_mbr_store_record where member_code in (?, ?)";
        List<Map<String, Object>> changes = await(() -> jdbc.queryForList(records, first, second), l -> l.size() >= 2);
        // Each record holds the old guide in changed_guide_id and the new guide in guide_id.
        assertThat(changes).extracting(r -> r.get("changed_guide_id") + ">" + r.get("guide_id"))
                .containsExactly(b.staff + ">" + successor, b.staff + ">" + successor);

        // within two hours the staff serves the first (lower id) member again and is replaced again
        jdbc.update("update t_mbr_members set service_guide_id = ? where member_code = ?", b.staff, first);
        // The index is fed again so the second replace message finds the first member under the
        // old staff.
        feedMember(first);
        send("quatatec_topic_provide_staff_replace", "*", Map.of("sysCompanyId", b.company, "sysBrandId", b.brand, "sysStaffId", b.staff));
        // The first member is expected to move back to the successor.
        assertThat(await(() -> row("select service_guide_id from t_mbr_members where member_code = ?", first).get("service_guide_id"),
                g -> Long.valueOf(successor).equals(g))).isEqualTo(successor);
    }
}
