/*
 * Tests the MBR_CHANGE_LEVEL_TOPIC listener for brand 2003. A recorder created with sent()
 * collects VIP_LEVEL_CHANGE messages on tag 361_weimeng_tag whose memberCode matches. After a
 * change message is sent, the test checks the level record row and the single forwarded notice. It
 * then repeats the flow for a member whose level has been cleared.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.MemberFixtureTest;

/**
 * 等级变更消息 MBR_CHANGE_LEVEL_TOPIC: 集团品牌 (c361.groupBrandId) 的会员记下变更并通知微盟.
 */
class LevelChangeListenerTest extends MemberFixtureTest {

    @Test
    void levelChangeOfTheGroupBrandIsRecordedAndForwarded() {
        // the group brand's id is fixed: its member system of an earlier run would be found first
        jdbc.update("delete from t_mbr_members_sys_def where brand_id = ?", 2003L);
        Brand b = brand(2003L);
        String member = openMember(b, phone());
        // The recorder is opened before the message is sent so no notice can slip past it; try
        // (notices) closes it as soon as the notice has been seen.
        Sent notices = sent("VIP_LEVEL_CHANGE", "361_weimeng_tag", "memberCode", member);
        try (notices) {
            JSONObject change = new JSONObject();
            change.put("memberCode", member);
            change.put("sysCompanyId", b.company);
            change.put("brandId", b.brand);
            // Only the origin level is sent; the record is expected to show level1 as the current
            // level, the level the member holds after openMember.
            change.put("originLevelId", b.level2);
            change.put("createUserId", 7L);
            change.put("createUserName", "店长");
            send("MBR_CHANGE_LEVEL_TOPIC", "*", change);

            // Waits until at least one notice has arrived; singleElement later insists on exactly
            // one.
            await(() -> notices, n -> !n.isEmpty());
        }
        Map<String, Object> record = row("select origin_level_id, current_level_id, ops_type, offline_flag, create_user_name"
                + " from t_mbr_level_record where member_code = ?", member);
        assertThat(record).containsEntry("origin_level_id", b.level2).containsEntry("current_level_id", b.level1)
                .containsEntry("ops_type", 4).containsEntry("offline_flag", 2).containsEntry("create_user_name", "店长");
        assertThat(notices).singleElement().satisfies(n -> {
            assertThat(n.getLong("mbrLevelId")).isEqualTo(b.level1);
            // The notice carries the member's level id and the level's offline code, which starts
            // with "L1-".
            assertThat(n.getString("offlineLevelCode")).startsWith("L1-");
            assertThat(n.getInteger("type")).isEqualTo(2);
        });

        // a member without a level: recorded once and forwarded without the level's codes
        String unlevelled = openMember(b, phone());
        // Clearing level_id takes the listener down its path for a member without a level.
        jdbc.update("update t_mbr_members set level_id = null where member_code = ?", unlevelled);
        try (Sent more = sent("VIP_LEVEL_CHANGE", "361_weimeng_tag", "memberCode", unlevelled)) {
            send("MBR_CHANGE_LEVEL_TOPIC", "*", new JSONObject().fluentPut("memberCode", unlevelled).fluentPut("sysCompanyId", b.company)
                    .fluentPut("brandId", b.brand));
            // The notice is still forwarded, but without a level code.
            assertThat(await(() -> more, n -> !n.isEmpty())).singleElement().satisfies(n -> assertThat(n.getString("offlineLevelCode")).isNull());
        }
        // Exactly one record is written for the unlevelled member.
        assertThat(jdbc.queryForObject("select count(*) from t_mbr_level_record where member_code = ?", Integer.class, unlevelled)).isEqualTo(1);
    }
}
