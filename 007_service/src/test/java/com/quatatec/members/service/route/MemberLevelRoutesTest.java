package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/** J03 等级定义: 上一级与下一级, 特殊卡无上下级, 按线下编码查, 修改, 付费等级卡. */
class MemberLevelRoutesTest extends JobTest {

    @Test
    void neighbourLevelsFollowTheLevelValue() {
        long company = uid(), brand = uid();
        long first = level(company, brand, "普卡", 1, "0", null), second = level(company, brand, "银卡", 2, "0", null);
        long third = level(company, brand, "金卡", 3, "0", 1), special = level(company, brand, "员工卡", 9, "2", null);

        assertThat(ok("/api/queryOnLevel?mbrLevelId={l}", null, second).getJSONObject("data").getLongValue("mbrLevelId")).isEqualTo(first);
        assertThat(ok("/api/queryHighLevel?mbrLevelId={l}", null, second).getJSONObject("data").getLongValue("mbrLevelId")).isEqualTo(third);
        JSONObject none = ok("/api/queryHighLevel?mbrLevelId={l}", null, special);
        assertThat(none.get("data")).isNull();
        assertThat(none.getString("message")).isEqualTo("当前等级为特殊卡等级,无上下级等级!");

        assertThat(ok("/api/queryLevelIdByOfflineCode?offlineLevelCode={o}&brandId={b}", null, "OFF" + third, brand).getLongValue("data"))
                .isEqualTo(third);
        ok("/api/updateLevel", Map.of("mbrLevelId", second, "levelName", "白银卡"));
        assertThat(ok("/api/queryLevelModel?mbrLevelId={l}", null, second).getJSONObject("data").getString("levelName")).isEqualTo("白银卡");

        JSONArray paid = ok("/api/queryPayLevelCard", Map.of("sysCompanyId", company, "brandId", brand)).getJSONObject("data").getJSONArray("payLevelCardBos");
        assertThat(paid).extracting(l -> ((JSONObject) l).getLongValue("mbrLevelId")).containsExactly(third);
    }

    private long level(long company, long brand, String name, int value, String type, Integer payFlag) {
        long id = uid();
        jdbc.update("insert into t_mbr_level_def (mbr_level_id, sys_company_id, brand_id, level_name, offline_level_code, level_value, level_type,"
                + " pay_flag, status, valid) values (?, ?, ?, ?, ?, ?, ?, ?, 1, 1)", id, company, brand, name, "OFF" + id, value, type, payFlag);
        return id;
    }
}
