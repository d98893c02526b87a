/*
 * Sends the staff quit message and waits for its effects. Each member served by the quitting staff
 * takes the open-card guide named in t_mbr_members_sys_def, keeps its service store, and is
 * announced on the ERP topic. The Redis key named after the staff is gone once this is done.
 * member() writes a member row, derives its ERP id from the generated id and feeds it to the index
 * with a birthday.
 */
package com.quatatec.members.service.mq;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

import com.quatatec.members.service.ServiceTest;

/**
 * 导购离职释放会员: 离职导购的会员 (ES 会员索引) 改由开卡导购服务, 服务门店不变, 逐个通知线下 ERP, 以会员 id 记录续查位置.
 */
class StaffQuitReleaseTest extends ServiceTest {

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Test
    void membersOfTheQuittingStaffGoToTheOpenCardGuide() throws IOException {
        long company = uid(), brand = uid(), store = uid(), quitting = uid(), guide = uid();
        giveStaff(company, store, guide);
        jdbc.update("INSERT INTO t_mbr_members_sys_def (sys_company_id, brand_id, open_card_store_id, open_card_guide_id, valid) VALUES (?, ?, ?, ?, 1)",
                company, brand, store, guide);
        long first = member(company, brand, store, quitting);
        long last = member(company, brand, store, quitting);
        // The listener is opened before the message is sent and closed by the try block; the
        // checks after it read the messages it collected.
        Sent erp = sent("topic_member_staff_erp_202109", "*", null, null);
        try (erp) {
            send("quatatec_topic_provide_staff_quit", null, Map.of("sysCompanyId", company, "sysBrandId", brand, "sysStaffId", quitting));

            // await polls until every member of the brand has the open-card guide as its service
            // guide.
            assertThat(await(() -> jdbc.queryForList("SELECT service_guide_id FROM t_mbr_members WHERE brand_id = ?", Long.class, brand),
                    guides -> guides.stream().allMatch(Long.valueOf(guide)::equals))).containsExactly(guide, guide);
            assertThat(jdbc.queryForList("SELECT service_store_id FROM t_mbr_members WHERE brand_id = ?", Long.class, brand)).containsExactly(store, store);
            assertThat(await(() -> erp.size(), n -> n == 2)).isEqualTo(2);
        }
        assertThat(erp).extracting(m -> m.getString("erpId")).containsExactlyInAnyOrder("E" + first, "E" + last);
        // Both messages name the guide as "G" + guide and carry the fed birthday "1990-03-05
        // 00:00:00" as "19900305".
        assertThat(erp).extracting(m -> m.getString("serviceGuideCode") + "/" + m.getString("birthday")).containsOnly("G" + guide + "/19900305");
        // await waits for the key to disappear, so the final value read is false.
        assertThat(await(() -> redisTemplate.hasKey("QUATATEC_TOPIC_PROVIDE_STAFF_QUIT" + quitting), present -> !present)).isFalse();
    }

    /** A member served by the staff, in the database and in the member index as the feed writes it; answers its id. */
    private long member(long company, long brand, long store, long staff) throws IOException {
        String code = "M" + uid();
        jdbc.update("INSERT INTO t_mbr_members (sys_company_id, brand_id, member_code, service_store_id, service_guide_id, valid) VALUES (?, ?, ?, ?, ?, 1)",
                company, brand, code, store, staff);
        // The generated id is known only after the insert, so the ERP id "E" + id is set by a
        // second statement.
        long id = jdbc.queryForObject("SELECT mbr_member_id FROM t_mbr_members WHERE member_code = ?", Long.class, code);
        jdbc.update("UPDATE t_mbr_members SET erp_id = ? WHERE mbr_member_id = ?", "E" + id, id);
        feedMember(code, "birthday", "1990-03-05 00:00:00");
        return id;
    }
}
