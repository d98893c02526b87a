/*
 * Builds a three-level ladder with growth thresholds and a growth config, and writes members'
 * growth totals directly. It then reads the growth page and the growth records through the routes,
 * before and after closing the config. A second test writes two growth configs whose company and
 * brand ids read as the same digits when joined. Each is read back through the delegate to check
 * the lookup keeps the pairs apart.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;

/**
 * 成长值: 会员成长页给出下一等级及其所需成长值 (最高等级只展示普通版), 成长记录新者在前, 关闭配置后不再适用成长值.
 */
class GrowthValueTest extends ServiceTest {

    /**
     * Called directly, not through a route, to read a config by company and brand.
     */
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    /**
     * Inserts an active level of type 1 with its value and its growth points needed to level up.
     * The generated id is read back by brand and name, so names must be unique within a brand.
     */
    private long level(long company, long brand, String name, int value, int point) {
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, level_value, level_type, growth_level_up_point, status, valid)"
                + " values (?, ?, ?, ?, '1', ?, 1, 1)", company, brand, name, value, point);
        return jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ? and level_name = ?", Long.class, brand, name);
    }

    /** A member on the level with the growth value (kept by the service's growth calculation). */
    private String member(long company, long brand, long level, int growth) {
        String code = "M" + uid();
        ok("/api/insertMemberInfo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", code).fluentPut("levelId", level).fluentPut("valid", 1));
        // The total goes straight into the growth table, so the page sees exactly this number.
        jdbc.update("insert into t_mbr_growth_num (sys_company_id, brand_id, member_code, growth_num) values (?, ?, ?, ?)", company, brand, code, growth);
        return code;
    }

    /**
     * Returns only the data part of the growth page reply.
     */
    private JSONObject show(long company, long brand, String code) {
        return ok("/api/queryMemberGrowthShow", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", code)).getJSONObject("data");
    }

    @Test
    void growthPageShowsTheNextLevelUntilTheTopAndTheRecordsNewestFirst() {
        long company = uid(), brand = uid();
        // 等级值小的等级高 (与线下等级同步的升降级规则一致)
        long gold = level(company, brand, "金卡", 1, 500);
        level(company, brand, "银卡", 2, 100);
        long normal = level(company, brand, "普卡", 3, 0);
        jdbc.update("insert into t_mbr_growth_config (sys_company_id, brand_id, can_level_up, can_show, description, valid) values (?, ?, 1, 1, '消费得成长值', 1)", company, brand);
        String climbing = member(company, brand, normal, 60);
        // With 800 on gold this member already sits on the top level, so there is no next level to
        // show.
        String top = member(company, brand, gold, 800);

        JSONObject page = show(company, brand, climbing);
        // The member with a next level gets commonCard 2. The top-level member below gets 1, and
        // the same member after closing the config gets 0.
        assertThat(page.getIntValue("commonCard")).isEqualTo(2);
        assertThat(page.getString("levelName")).isEqualTo("普卡");
        assertThat(page.getIntValue("growthNum")).isEqualTo(60);
        assertThat(page.getString("nextLevelName")).isEqualTo("银卡");
        assertThat(page.getIntValue("nextGrowthNum")).isEqualTo(100);
        JSONObject topPage = show(company, brand, top);
        assertThat(topPage.getIntValue("commonCard")).isEqualTo(1);
        assertThat(topPage.getString("levelName")).isEqualTo("金卡");

        String record = "insert into t_mbr_growth_record (sys_company_id, brand_id, member_code, business_type, change_type, real_growth_num, change_time)"
                + " values (?, ?, ?, 1, ?, ?, ?)";
        // The decrease of 20 (change type 1) is dated later than the increase of 80, so newest
        // first puts it ahead.
        jdbc.update(record, company, brand, climbing, 0, 80, "2026-01-02 10:00:00");
        jdbc.update(record, company, brand, climbing, 1, 20, "2026-02-03 10:00:00");
        JSONObject records = ok("/api/queryMemberSelectRecord", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", climbing).fluentPut("pageNumber", 1).fluentPut("pageSize", 10)).getJSONObject("data");
        JSONArray list = records.getJSONObject("memberGrowthRecordSelectBOPageInfo").getJSONArray("list");
        assertThat(list).hasSize(2);
        assertThat(list.getJSONObject(0).getString("changeTypeName")).isEqualTo("减少");
        assertThat(list.getJSONObject(0).getIntValue("realGrowthNum")).isEqualTo(20);
        assertThat(list.getJSONObject(1).getString("changeTypeName")).isEqualTo("增加");

        // Closing the config drops commonCard to 0 for the same member.
        ok("/api/closeMemberGrowthConfig?sysCompanyId={c}&sysBrandId={b}", null, company, brand);
        assertThat(show(company, brand, climbing).getIntValue("commonCard")).isZero();
    }

    @Test
    void tenantsWhoseIdsReadAlikeWrittenTogetherKeepTheirOwnGrowthConfig() {
        // like company 1 / brand 23 and company 12 / brand 3: both pairs written together read the same digits
        long n = uid(), company = uid();
        // Brand is 1 followed by n, and the other company is company followed by 1. For example,
        // company 7 with n 42 gives brand 142 and other company 71, so both pairs read 7142.
        long brand = Long.parseLong("1" + n), otherCompany = Long.parseLong(company + "1");
        String config = "insert into t_mbr_growth_config (sys_company_id, brand_id, limit_growth, valid) values (?, ?, ?, 1)";
        jdbc.update(config, company, brand, 100);
        jdbc.update(config, otherCompany, n, 200);

        // Each pair must get its own limit, 100 and 200; a lookup keyed on the joined digits alone
        // could not tell them apart.
        assertThat(growthComponentDelegate.queryGrowthConfig(company, brand).getLimitGrowth()).isEqualTo(100);
        assertThat(growthComponentDelegate.queryGrowthConfig(otherCompany, n).getLimitGrowth()).isEqualTo(200);
    }
}
