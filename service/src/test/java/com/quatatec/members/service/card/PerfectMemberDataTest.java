/*
 * Opens a member through the standard open-card route, sets its birthday through the perfect-data
 * route, and checks that the stored value, its month-day and the value read back by ERP id all
 * keep the same wall-clock time. The open-card check compares open_card_time with the session's
 * now(). A shift of eight hours between the service and the session would show as 28800 seconds,
 * far above the 120 allowed.
 */
package com.quatatec.members.service.card;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 完善会员资料: JSON 里的日期按 GMT+8 入库 (墙上时间不变), 生日月日 birthday_md 与数据库会话的 now() 用同一时区.
 */
class PerfectMemberDataTest extends ServiceTest {

    @Test
    void birthdayIsStoredWithItsWallClockTimeAndMonthDay() {
        long companyId = uid(), brandId = uid(), storeId = uid();
        giveBrand(companyId, brandId);
        giveStore(companyId, brandId, storeId);
        // Only the members system row linking brand and store is written here; unlike
        // brandWithCardSystem, no level is defined.
        jdbc.update("INSERT INTO t_mbr_members_sys_def (sys_company_id, brand_id, open_card_store_id, valid) VALUES (?, ?, ?, 1)",
                companyId, brandId, storeId);
        String erpId = "E" + uid();
        // Map.of rejects null values, so every field here is given.
        String memberCode = ok("/api/standardOpenCard/openCard", Map.of("sysCompanyId", companyId, "brandCode", "B" + brandId,
                "erpId", erpId, "phone", "135" + uid() % 100_000_000L, "valid", 1)).getJSONObject("data").getString("memberCode");
        // the open-card time the code writes is the database session's now()
        assertThat(jdbc.queryForObject("SELECT ABS(TIMESTAMPDIFF(SECOND, open_card_time, now())) FROM t_mbr_members WHERE member_code = ?",
                Long.class, memberCode)).isLessThan(120);

        // post rather than ok: the answer is not checked, and the outcome is judged only from the
        // row and the read-back.
        post("/api/perfectMemberData", Map.of("memberCode", memberCode, "brandId", brandId,
                "birthday", "1990-03-05 00:00:00", "basePropertyEnum", "BIRTHDAY"));

        // CAST AS CHAR reads the DATETIME as text, so the JDBC driver's time zone does not change
        // it. birthday_md is month and day: 1990-03-05 gives "0305".
        Map<String, Object> member = row("SELECT CAST(birthday AS CHAR) birthday, birthday_md FROM t_mbr_members WHERE member_code = ?", memberCode);
        assertThat(member).containsEntry("birthday", "1990-03-05 00:00:00").containsEntry("birthday_md", "0305");
        JSONObject readBack = ok("/api/queryMemberInfoByErpId?erpId={e}&brandId={b}&sysCompanyId={c}", null, erpId, brandId, companyId);
        assertThat(readBack.getJSONObject("data").getString("birthday")).isEqualTo("1990-03-05 00:00:00");
    }
}
