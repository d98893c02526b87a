/*
 * Inserts four levels in one brand and one in an unrelated company and brand. It then asks the
 * neighbour routes for the adjacent levels by level value. Finally it updates a level's name and
 * offline code and reads it back by id and by code.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 会员等级定义: 按等级值找相邻的上一级与下一级 (特殊卡没有), 修改等级后按 id 与线下编码读回.
 */
class LevelLadderTest extends ServiceTest {

    private long level(long company, long brand, String name, int value, String type) {
        // The offline code is the name followed by the brand id; the id is read back by brand and
        // name.
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, offline_level_code, level_value, level_type, status, valid)"
                + " values (?, ?, ?, ?, ?, ?, 1, 1)", company, brand, name, name + brand, value, type);
        return jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ? and level_name = ?", Long.class, brand, name);
    }

    private JSONObject neighbour(String route, long levelId) {
        return ok("/api/" + route + "?mbrLevelId={l}", null, levelId);
    }

    @Test
    void neighboursFollowTheLevelValueAndAnUpdateIsReadBack() {
        long company = uid(), brand = uid();
        // 等级值小的等级高
        long silver = level(company, brand, "银卡", 20, "1");
        long gold = level(company, brand, "金卡", 10, "1");
        long normal = level(company, brand, "普卡", 30, "1");
        long special = level(company, brand, "员工卡", 5, "2");
        // Its value 15 lies between gold and silver, but it belongs to other ids and must never be
        // returned as a neighbour.
        level(uid(), uid(), "别家卡", 15, "1");

        // Silver (20) gets gold (10) from queryOnLevel and normal (30) from queryHighLevel.
        // Normal, with the largest value, gets no data from queryHighLevel.
        assertThat(neighbour("queryOnLevel", silver).getJSONObject("data").getLong("mbrLevelId")).isEqualTo(gold);
        assertThat(neighbour("queryHighLevel", silver).getJSONObject("data").getLong("mbrLevelId")).isEqualTo(normal);
        assertThat(neighbour("queryHighLevel", normal).get("data")).isNull();
        // The type 2 card gets no data and a message instead.
        JSONObject none = neighbour("queryOnLevel", special);
        assertThat(none.get("data")).isNull();
        assertThat(none.getString("message")).isEqualTo("当前等级为特殊卡等级,无上下级等级!");

        // The update changes name and offline code only; the level read by the new code still has
        // value 20.
        ok("/api/updateLevel", new JSONObject().fluentPut("mbrLevelId", silver).fluentPut("levelName", "白银卡").fluentPut("offlineLevelCode", "SV" + brand));
        assertThat(ok("/api/queryLevelModel?mbrLevelId={l}", null, silver).getJSONObject("data").getString("levelName")).isEqualTo("白银卡");
        JSONObject byCode = ok("/api/queryLevelIdByCode", new JSONObject().fluentPut("brandId", brand).fluentPut("offlineLevelCode", "SV" + brand)).getJSONObject("data");
        assertThat(byCode.getLong("mbrLevelId")).isEqualTo(silver);
        assertThat(byCode.getIntValue("levelValue")).isEqualTo(20);
    }
}
