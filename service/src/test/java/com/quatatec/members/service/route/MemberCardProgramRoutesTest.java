/*
 * Exercises the mini-program member card routes for one member on a gold level with 50 points.
 * Level definitions and the expiring points row are seeded with jdbc, and two point records are
 * written through the integral route. The test then reads back the card info, the points summary,
 * the points record page and the level list. An unknown member code checks the failure answer of
 * the card info route.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** 小程序会员卡页: 卡信息, 积分与即将过期积分, 积分明细分页, 等级列表. */
class MemberCardProgramRoutesTest extends RouteTest {

    @Test
    void cardPageShowsLevelBarCodePointsRecordsAndLevels() {
        long company = uid(), brand = uid();
        giveBrand(company, brand);
        // 等级定义由后台配置, 消费行为由统计写入
        String gold = "L" + uid(), silver = "L" + uid();
        // The bound values are company, brand, code, name, level_value and status; valid is fixed
        // at 1.
        String level = "insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, level_value, status, valid) values (?, ?, ?, ?, ?, ?, 1)";
        jdbc.update(level, company, brand, gold, "金卡", 2, 1);
        jdbc.update(level, company, brand, silver, "银卡", 1, 1);
        // This level has level_value 0 and status 0, so it stays valid but is turned off.
        jdbc.update(level, company, brand, "L" + uid(), "停用的卡", 0, 0);
        long goldId = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where level_code = ?", Long.class, gold);
        // The member's 50 points are set directly and are not derived from the two records written
        // below.
        String member = member(company, brand, uid(), "levelId", goldId, "countIntegral", 50);
        // The expiring amount 12 is read back by the points summary route.
        jdbc.update("insert into t_mbr_consume_behavior (member_code, expiring_integral, valid) values (?, 12, 1)", member);
        for (int change : new int[] {30, 20}) {
            // change / 10 gives the day digit, so the 30-point record is dated 2026-02-03 and the
            // 20-point record 2026-02-02.
            ok("/api/InsertIntegralRecord", Map.of("sysCompanyId", company, "brandId", brand, "memberCode", member,
                    "changeIntegral", change, "changeDate", "2026-02-0" + (change / 10) + " 10:00:00", "businessWay", "1"));
        }

        JSONObject card = ok("/api/queryMemberCardInfo?memberCode={m}", null, member).getJSONObject("data");
        assertThat(card.getString("levelName")).isEqualTo("金卡");
        assertThat(card.getIntValue("countIntegral")).isEqualTo(50);
        // 条码由卡号生成并写回会员
        assertThat(card.getString("barCode")).isNotEmpty()
                .isEqualTo(jdbc.queryForObject("select bar_code from t_mbr_members where member_code = ?", String.class, member));

        JSONObject points = ok("/api/memberCardProgram/queryMemberIntegral?memberCode={m}", null, member).getJSONObject("data");
        assertThat(points.getIntValue("countIntegral")).isEqualTo(50);
        assertThat(points.getIntValue("expiringIntegral")).isEqualTo(12);

        // With page size 1 over two records, total is 2 and the list holds one row.
        JSONObject page = ok("/api/queryMemberIntegralRecord", Map.of("memberCode", member, "pageNum", 1, "pageSize", 1)).getJSONObject("data");
        assertThat(page.getLongValue("total")).isEqualTo(2);
        JSONArray records = page.getJSONArray("list");
        assertThat(records).hasSize(1);
        // The 30-point record, dated 02-03 and written first, is the one on page one.
        assertThat(records.getJSONObject(0).getIntValue("changeIntegral")).isEqualTo(30);

        JSONArray levels = ok("/api/memberCardProgram/queryLevelList?brandId={b}&source=1", null, brand).getJSONArray("data");
        // 银卡 (value 1) comes before 金卡 (value 2), and the status 0 card is left out.
        assertThat(levels).extracting(l -> ((JSONObject) l).getString("levelName")).containsExactly("银卡", "金卡");

        // An unknown member code gets a nonzero code from the card info route.
        assertThat(post("/api/queryMemberCardInfo?memberCode={m}", null, "M" + uid()).getIntValue("code")).isNotZero();
    }
}
