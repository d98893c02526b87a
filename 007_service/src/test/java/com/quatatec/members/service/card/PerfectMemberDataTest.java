package com.quatatec.members.service.card;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/**
 * 完善会员资料: JSON 里的日期按 GMT+8 入库 (墙上时间不变), 生日月日 birthday_md 按同一时区计算.
 */
class PerfectMemberDataTest extends JobTest {

    @Test
    void birthdayIsStoredWithItsWallClockTimeAndMonthDay() {
        long companyId = uid(), brandId = uid();
        String erpId = "E" + uid(); String memberCode = "M" + uid();
        jdbc.update("INSERT INTO t_mbr_members (sys_company_id, brand_id, erp_id, member_code, open_card_time, valid) VALUES (?, ?, ?, ?, now(), 1)", companyId, brandId, erpId, memberCode);

        post("/api/perfectMemberData", Map.of("memberCode", memberCode, "brandId", brandId,
                "birthday", "1990-03-05 00:00:00", "basePropertyEnum", "BIRTHDAY"));

        Map<String, Object> member = row("SELECT CAST(birthday AS CHAR) birthday, birthday_md FROM t_mbr_members WHERE member_code = ?", memberCode);
        assertThat(member).containsEntry("birthday", "1990-03-05 00:00:00").containsEntry("birthday_md", "0305");
        JSONObject readBack = ok("/api/queryMemberInfoByErpId?erpId={e}&brandId={b}&sysCompanyId={c}", null, erpId, brandId, companyId);
        assertThat(readBack.getJSONObject("data").getString("birthday")).isEqualTo("1990-03-05 00:00:00");
    }
}
