/*
 * Seeds brands and members directly, then moves points through the adjustment endpoints and reads
 * them back through the record, deduction and expiry queries. Single-brand adjustments change
 * count_integral by their signed points and read back per card, newest first. The multi-brand
 * endpoint checks that the business type agrees with the sign, records a consume with its status,
 * and lets a return against the original bill through only once. Missing cards and unconfigured
 * ratios answer with fixed error messages instead of data.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * UR 积分: 调整 (加/减), 按卡查流水 (业务类型回译), 按会员分页流水, 抵扣规则, 将过期积分, 多品牌调整 (积分商城消费, 按原单返还一次, 正负校验).
 */
class UrIntegralTest extends RouteTest {

    /**
     * Builds one adjustment request: the type goes as a string and points are signed, so a
     * deduction is a negative number.
     */
    private JSONObject adjust(long company, long brand, String card, String type, int points, String docNo, String date) {
        return new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("cardNoVip", card)
                .fluentPut("integralType", type).fluentPut("points", points).fluentPut("docNo", docNo).fluentPut("docdate", date);
    }

    @Test
    void adjustmentsMoveTheBalanceAndReadBackWithTheirTypes() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        String code = member(company, brand, id, "countIntegral", 100, "addUpIntegral", 100);
        giveErpMember(brand, id, 100);
        ok("/api/integralAdjust", adjust(company, brand, "K" + id, "5", 50, "D1" + id, "2026-03-01 10:00:00"));
        // Here type 5 carries +50 and type 4 carries -20.
        ok("/api/integralAdjust", adjust(company, brand, "K" + id, "4", -20, "D2" + id, "2026-03-02 10:00:00"));

        // The balance is 100 + 50 - 20 = 130.
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", code).get("count_integral")).isEqualTo(130);
        JSONArray records = ok("/api/urIntegral/queryIntegralRecord", new JSONObject().fluentPut("sysCompanyId", company)
                .fluentPut("brandId", brand).fluentPut("cardNoVip", "K" + id)).getJSONArray("data");
        // Records come newest first by doc date, D2 before D1, with their types back as numbers 4
        // and 5 and points -20 and 50.
        assertThat(records).extracting(r -> ((JSONObject) r).getString("docNo")).containsExactly("D2" + id, "D1" + id);
        assertThat(records).extracting(r -> ((JSONObject) r).getInteger("integralType")).containsExactly(4, 5);
        assertThat(records).extracting(r -> ((JSONObject) r).getInteger("points")).containsExactly(-20, 50);

        // Card X+id names no member; the request without a doc date still gets as far as the
        // member check.
        assertThat(post("/api/integralAdjust", adjust(company, brand, "X" + id, "5", 5, "D3" + id, null)).getString("message"))
                .isEqualTo("会员不存在");
    }

    @Test
    void deductionRuleComesFromTheOfflineLevelAndNeedsARatio() {
        long company = uid(), brand = uid();
        // The gold level has ratio 12.5 and the silver level none; each is looked up by its
        // offline level code.
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, level_value, status, offline_level_code, discount_ratio) "
                + "values (?, ?, '金卡', 2, 1, ?, 12.5), (?, ?, '银卡', 1, 1, ?, null)", company, brand, "G" + brand, company, brand, "S" + brand);
        JSONObject rule = ok("/api/queryIntegralDeduction", new JSONObject().fluentPut("brandId", brand).fluentPut("offlineLevelCode", "G" + brand))
                .getJSONObject("data");
        assertThat(rule.getDouble("discountRatio")).isEqualTo(12.5);
        // discountPoint comes back as 1.0 although no value for it is seeded.
        assertThat(rule.getDouble("discountPoint")).isEqualTo(1.0);
        // The silver level's null ratio is refused with this message.
        assertThat(post("/api/queryIntegralDeduction", new JSONObject().fluentPut("brandId", brand).fluentPut("offlineLevelCode", "S" + brand))
                .getString("message")).isEqualTo("等级未配置抵扣金额");
    }

    @Test
    void multiBrandAdjustmentRefusesAConsumeWithPositivePoints() {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id, "countIntegral", 100);
        // Type 11 needs negative points, so +10 is refused, and the balance stays at 100.
        assertThat(post("/api/moreBrandIntegralAdjust", adjust(company, brand, "K" + id, "11", 10, "D" + id, null)).getString("message"))
                .isEqualTo("当前积分业务类型与积分正负值不符");
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", code).get("count_integral")).isEqualTo(100);
    }

    @Test
    void memberRecordsPageByChangeWayAndExpiringPointsAddUpOverTheAskedBrands() {
        long company = uid(), brand = uid(), other = uid(), id = uid(), twin = uid();
        giveBrand(company, brand);
        giveBrand(company, other);
        String code = member(company, brand, id, "countIntegral", 100, "addUpIntegral", 100);
        giveErpMember(brand, id, 100);
        ok("/api/integralAdjust", adjust(company, brand, "K" + id, "5", 50, "D1" + id, "2026-03-01 10:00:00"));
        ok("/api/integralAdjust", adjust(company, brand, "K" + id, "4", -20, "D2" + id, "2026-03-02 10:00:00"));
        ok("/api/integralAdjust", adjust(company, brand, "K" + id, "5", 10, "D3" + id, "2026-03-03 10:00:00"));

        // The integralType 2 filter keeps only the two additions of +50, -20 and +10, giving total
        // 2 with D3 before D1.
        JSONObject page = ok("/api/getUrIntegralRecord", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", code).fluentPut("integralType", 2).fluentPut("pageNum", 1).fluentPut("pageSize", 10)).getJSONObject("data");
        assertThat(page.getLong("total")).isEqualTo(2);
        assertThat(page.getJSONArray("list")).extracting(r -> ((JSONObject) r).getString("changeBills")).containsExactly("D3" + id, "D1" + id);
        assertThat(page.getJSONArray("list")).extracting(r -> ((JSONObject) r).getInteger("changeIntegral")).containsExactly(10, 50);

        // The twin in the other brand is given the member's phone.
        String twinCode = member(company, other, twin, "phone", phoneOf(id));
        jdbc.update("insert into t_mbr_consume_behavior (sys_company_id, brand_id, member_code, expiring_integral, expiring_integral_time, valid)"
                + " values (?, ?, ?, 30, '2026-06-30 23:59:59', 1), (?, ?, ?, 20, null, 1)", company, brand, code, company, other, twinCode);
        JSONObject query = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("cardCode", "K" + id);
        // Without queryBrandIds, only the card's own brand counts, giving 30.
        JSONObject own = ok("/api/getWillExpirePoints", query).getJSONObject("data");
        assertThat(own.getInteger("willExpirePoints")).isEqualTo(30);
        // Naming both brands adds 30 + 20 = 50, and the date is the only non-null expiry time.
        JSONObject both = ok("/api/getWillExpirePoints", query.fluentPut("queryBrandIds", List.of(brand, other))).getJSONObject("data");
        assertThat(both.getInteger("willExpirePoints")).isEqualTo(50);
        assertThat(both.getString("willExpireDate")).isEqualTo("2026-06-30 23:59:59");
        // query is mutated in place, so this keeps both brands but names a card with no member.
        assertThat(post("/api/getWillExpirePoints", query.fluentPut("cardCode", "X" + id)).getString("message")).isEqualTo("会员不存在");
    }

    @Test
    void aMallConsumeOverTheUrBrandsIsReturnedOnceByItsOriginalBill() {
        long company = 2000L, brand = 2002L, id = uid(); // the UR brand (application.yml UR.sysBrandId) belongs to one company
        giveBrand(company, brand);
        String code = member(company, brand, id, "countIntegral", 100, "addUpIntegral", 100);
        giveErpMember(brand, id, 100);
        // The consume is type 11 with -30 points and the unique point id P1+id.
        JSONObject consume = adjust(company, brand, "K" + id, "11", -30, "C" + id, "2026-03-01 10:00:00").fluentPut("pointsIdUnique", "P1" + id);
        ok("/api/moreBrandIntegralAdjust", consume);
        // The balance is 100 - 30 = 70, and the multi-brand record stores -30 with change status
        // 2.
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", code).get("count_integral")).isEqualTo(70);
        assertThat(row("select change_integral, change_status from t_ur_mbr_more_brand_integral_record where change_bills = ?", "C" + id))
                .containsEntry("change_integral", -30).containsEntry("change_status", 2);

        // A type 12 return of +30 names the consume's bill C+id as its original.
        JSONObject refund = adjust(company, brand, "K" + id, "12", 30, "R" + id, "2026-03-02 10:00:00").fluentPut("pointsIdUnique", "P2" + id)
                .fluentPut("originalDocno", "C" + id);
        ok("/api/moreBrandIntegralAdjust", refund);
        // The balance is back to 70 + 30 = 100.
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", code).get("count_integral")).isEqualTo(100);
        // A second return with a new doc number and unique id but the same original bill is
        // refused, and the balance is left at 100.
        assertThat(post("/api/moreBrandIntegralAdjust", refund.fluentPut("docNo", "R2" + id).fluentPut("pointsIdUnique", "P3" + id))
                .getString("message")).isEqualTo("线下积分商城返还, 原始单号已被处理");
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", code).get("count_integral")).isEqualTo(100);
    }
}
