package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** J17 成长值: 会员成长值页 (下一等级), 成长值流水, 关闭成长值配置. */
class MemberGrowthRoutesTest extends RouteTestBase {

    @Test
    void growthPageForecastsTheNextLevelUntilTheConfigIsClosed() {
        long company = uid(), brand = uid();
        // 等级, 成长值配置由后台写入; 成长值与流水由订单消息算出
        level(company, brand, "钻石", 1, 500);
        level(company, brand, "黄金", 2, 200);
        long entry = level(company, brand, "普通", 3, 0);
        String member = newMember(company, brand, "levelId", entry);
        jdbc.update("insert into t_mbr_growth_config (sys_company_id, brand_id, can_level_up, can_show, description, valid) values (?, ?, 1, 1, '成长说明', 1)",
                company, brand);
        jdbc.update("insert into t_mbr_growth_num (sys_company_id, brand_id, member_code, growth_num, valid) values (?, ?, ?, 150, 1)", company, brand, member);
        String record = "insert into t_mbr_growth_record (sys_company_id, brand_id, member_code, business_type, change_type, real_growth_num,"
                + " change_time, valid) values (?, ?, ?, 1, ?, ?, ?, 1)";
        jdbc.update(record, company, brand, member, 0, 170, "2026-04-01 10:00:00");
        jdbc.update(record, company, brand, member, 1, 20, "2026-04-02 10:00:00");
        Map<String, Object> who = Map.of("sysCompanyId", company, "brandId", brand, "memberCode", member);

        JSONObject show = ok("/api/queryMemberGrowthShow", who).getJSONObject("data");
        assertThat(show.getIntValue("commonCard")).isEqualTo(2);
        assertThat(show.getIntValue("growthNum")).isEqualTo(150);
        assertThat(show.getString("levelName")).isEqualTo("普通");
        assertThat(show.getString("nextLevelName")).isEqualTo("黄金");
        assertThat(show.getIntValue("nextGrowthNum")).isEqualTo(200);
        assertThat(show.getString("description")).isEqualTo("成长说明");

        JSONArray records = ok("/api/queryMemberSelectRecord", Map.of("sysCompanyId", company, "brandId", brand, "memberCode", member,
                "pageNumber", 1, "pageSize", 10)).getJSONObject("data").getJSONObject("memberGrowthRecordSelectBOPageInfo").getJSONArray("list");
        assertThat(records).extracting(r -> ((JSONObject) r).getString("changeTypeName")).containsExactly("减少", "增加");
        assertThat(records.getJSONObject(1).getIntValue("realGrowthNum")).isEqualTo(170);

        ok("/api/closeMemberGrowthConfig?sysCompanyId={c}&sysBrandId={b}", null, company, brand);
        assertThat(ok("/api/queryMemberGrowthShow", who).getJSONObject("data").getIntValue("commonCard")).isZero();
    }

    private long level(long company, long brand, String name, int value, int growth) {
        long id = uid();
        jdbc.update("insert into t_mbr_level_def (mbr_level_id, sys_company_id, brand_id, level_name, level_type, level_value,"
                + " growth_level_up_point, status, valid) values (?, ?, ?, ?, '1', ?, ?, 1, 1)", id, company, brand, name, value, growth);
        return id;
    }
}
