/*
 * Tests the records of failed electronic-card openings. Saving answers the new record's id. A
 * lookup by company, brand and unionId answers that brand's record, and when the brand has none it
 * answers a record of the same unionId from another brand. Updating changes the error message, and
 * deleting answers true once and false after that. A record without card info and error message is
 * not saved.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 电子会员卡开卡失败记录: 保存, 按 unionId (品牌内, 品牌无记录时跨品牌) 查询, 修改, 删除.
 */
class ElectCardOpenErrorTest extends RouteTest {

    /**
     * Routes differ only in the final segment appended to this prefix.
     */
    private static final String PATH = "/api/memberElectCardOpenError/";

    private JSONObject find(long company, long brand, String unionId) {
        return ok(PATH + "getByVo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand)
                .fluentPut("unionId", unionId)).getJSONObject("data");
    }

    @Test
    void errorsAreFoundByUnionIdInTheBrandOrElsewhereThenUpdatedAndDeleted() {
        long company = uid(), brand = uid(), other = uid();
        String unionId = "U" + uid(), card = "card" + uid();
        // Both records share the company, unionId and card id but differ in brand, so each brand's
        // lookup can be told apart by error message or id.
        long mine = ok(PATH + "saveByVo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand)
                .fluentPut("unionId", unionId).fluentPut("cardId", card).fluentPut("electCardInfo", "{\"a\":1}").fluentPut("errorMsg", "超时"))
                .getLong("data");
        long others = ok(PATH + "saveByVo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", other)
                .fluentPut("unionId", unionId).fluentPut("cardId", card).fluentPut("electCardInfo", "{\"b\":2}").fluentPut("errorMsg", "拒绝"))
                .getLong("data");

        assertThat(find(company, brand, unionId).getString("errorMsg")).isEqualTo("超时");
        assertThat(find(company, other, unionId).getLong("electCardOpenErrorId")).isEqualTo(others);

        ok(PATH + "updateByVo", new JSONObject().fluentPut("electCardOpenErrorId", mine).fluentPut("errorMsg", "已重试"));
        assertThat(find(company, brand, unionId).getString("errorMsg")).isEqualTo("已重试");

        // Deleting other's record leaves other with no record of its own.
        assertThat(ok(PATH + "deleteByVo", new JSONObject().fluentPut("electCardOpenErrorId", others)).getBoolean("data")).isTrue();
        JSONObject fallback = find(company, other, unionId);
        // The lookup for other now falls back to the record saved for brand, the one with id mine.
        assertThat(fallback.getLong("electCardOpenErrorId")).isEqualTo(mine);
        // A second delete of the same id answers false.
        assertThat(post(PATH + "deleteByVo", new JSONObject().fluentPut("electCardOpenErrorId", others)).getBoolean("data")).isFalse();
    }

    @Test
    void anErrorWithoutTicketOrCardInfoIsNotSaved() {
        long company = uid(), brand = uid();
        String unionId = "U" + uid();
        // Without electCardInfo and errorMsg the save answers HTTP status 500, and the count below
        // confirms no row was written.
        assertThat(post(PATH + "saveByVo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand)
                .fluentPut("unionId", unionId).fluentPut("cardId", "c")).getInteger("status")).isEqualTo(500);
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_elect_card_open_error where union_id = ?", Integer.class, unionId)).isZero();
    }
}
