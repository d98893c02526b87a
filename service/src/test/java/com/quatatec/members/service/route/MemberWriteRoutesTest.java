package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** 会员写入与同步: 新增会员, 按 ERP id 只改线上 (资料, 生日, 等级与等级记录), 全渠道修改 (先线下后线上). */
class MemberWriteRoutesTest extends RouteTest {

    @Test
    void onlineUpdateChangesDataBirthdayAndLevelOfTheErpMember() {
        long company = uid(), brand = uid();
        giveBrand(company, brand);
        long silver = level(company, brand), gold = level(company, brand);
        String erpId = "E" + uid();
        // Starting at silver lets the level record show the move from silver to gold.
        String member = member(company, brand, uid(), "erpId", erpId, "levelId", silver);

        // A HashMap copy is needed because Map.of is immutable and erpid is replaced later for the
        // failing case; newLevelCode uses "OFF" + gold because level() gives each level that
        // offline code.
        Map<String, Object> update = new HashMap<>(Map.of("sysCompanyId", company, "sysBrandId", brand, "erpid", erpId,
                "newName", "李四", "newBirthday", "1990-03-07", "newLevelCode", "OFF" + gold));
        assertThat(ok("/api/updateMemberInfoOnline", update).getJSONObject("data").getString("memberCode")).isEqualTo(member);

        Map<String, Object> row = row("select name, birthday_md, level_id from t_mbr_members where member_code = ?", member);
        assertThat(row.get("name")).isEqualTo("李四");
        // The birthday is stored as month and day only: "1990-03-07" becomes "0307".
        assertThat(row.get("birthday_md")).isEqualTo("0307");
        assertThat(((Number) row.get("level_id")).longValue()).isEqualTo(gold);
        // The level change leaves one record whose origin is the old level (silver) and whose
        // current level is the new one (gold).
        Map<String, Object> record = row("select origin_level_id, current_level_id from t_mbr_level_record where member_code = ?", member);
        assertThat(((Number) record.get("origin_level_id")).longValue()).isEqualTo(silver);
        assertThat(((Number) record.get("current_level_id")).longValue()).isEqualTo(gold);

        // 全渠道: 先推给线下 (iCRM 桩), 再改线上
        ok("/api/updateMemberInfoAllWay", Map.of("sysCompanyId", company, "sysBrandId", brand, "erpid", erpId, "newName", "王五",
                "newPhone", "13512345678", "phone", "0"));
        assertThat(row("select name, phone from t_mbr_members where member_code = ?", member)).containsEntry("name", "王五")
                .containsEntry("phone", "13512345678");
        assertThat(kept.get("standin:erpMember:icrm:" + brand + ":13512345678", JSONObject.class))
                .containsEntry("customer_code", erpId);

        // 品牌下没有这个 ERP id 的会员: 失败, 不改任何会员
        update.put("erpid", "E" + uid());
        // post is used because the answer is expected to carry a non-zero code, for an ERP id that
        // no member of the brand has.
        assertThat(post("/api/updateMemberInfoOnline", update).getIntValue("code")).isNotZero();
    }

    /**
     * Creates a valid level for the company and brand and returns its generated id, after setting
     * its offline code to "OFF" + id.
     */
    private long level(long company, long brand) {
        // the level id is the table's own (jobs read level ids of the member index as ints); its code is "OFF" + id
        String code = "NEW" + uid();
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, offline_level_code, valid)"
                + " values (?, ?, ?, ?, 1)", company, brand, "等级" + code, code);
        // The id exists only after the insert, so the temporary "NEW" code is used to find the new
        // row.
        long id = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where offline_level_code = ?", Long.class, code);
        // For example, id 42 gets the code "OFF42", the same string the update request builds from
        // the id.
        jdbc.update("update t_mbr_level_def set offline_level_code = ? where mbr_level_id = ?", "OFF" + id, id);
        return id;
    }
}
