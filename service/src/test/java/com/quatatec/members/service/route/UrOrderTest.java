/*
 * Exercises the UR order routes end to end: bills built by the bill helper are posted to
 * /api/saveOrderForm, and the tests then check the stored rows with SQL and read them back through
 * the record, per-card order, statistics and evaluation routes. Each test draws fresh company,
 * brand and member ids from uid(), so its rows stay apart from those of other tests. Bill numbers
 * are a two-letter prefix plus the member id, and the helper derives the SKU from the bill number,
 * which is how the statistics test links its first bill to the product record it puts in kept.
 * Bill times are fixed strings, so newest-first order and the first and largest purchases are
 * known in advance.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * UR 订单: 保存单据 (明细, 积分抵现, 重复单据, 非会员), 订单记录 (消费/退货), 按卡查订单, 评价状态, 消费统计.
 */
class UrOrderTest extends RouteTest {

    /**
     * Builds a one-line bill for amount with one payment line. With pointsPaid null, the payment
     * is type "1" for the whole amount; otherwise it is type "2" for pointsPaid alone. For
     * example, amount "300" with pointsPaid "105" gives totalAmount 300 and one type "2" payment
     * of 105. The SKU is "SKU" plus billNo and the phone is fixed.
     */
    private JSONObject bill(long company, long brand, String billNo, String cardCode, String amount, String time, String pointsPaid) {
        JSONObject pay = new JSONObject().fluentPut("payTypeId", pointsPaid == null ? "1" : "2")
                .fluentPut("payAmount", new BigDecimal(pointsPaid == null ? amount : pointsPaid)).fluentPut("billNo", billNo);
        JSONObject detail = new JSONObject().fluentPut("materialName", "外套").fluentPut("qty", 1).fluentPut("sku", "SKU" + billNo)
                .fluentPut("price", new BigDecimal(amount)).fluentPut("amount", new BigDecimal(amount));
        return new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("billNo", billNo)
                .fluentPut("cardCode", cardCode).fluentPut("mobileTel", "13800000000").fluentPut("totalAmount", new BigDecimal(amount))
                .fluentPut("totalQty", 1).fluentPut("placeOrderTime", time).fluentPut("billDate", time)
                .fluentPut("salePayDetail", List.of(pay)).fluentPut("saleDetail", List.of(detail));
    }

    @Test
    void billsAreSavedOnceWithPointsPaidAndListedAsPurchaseOrReturn() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        // The member gets a level of this brand. The insert names no id, so the generated id is
        // read back by brand.
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, level_value, status, discount_ratio) values (?, ?, '普卡', 1, 1, 10)",
                company, brand);
        Long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, brand);
        // The member starts with 100 in countIntegral and addUpIntegral. The balance is checked
        // after the three saves below.
        String code = member(company, brand, id, "levelId", level, "countIntegral", 100, "addUpIntegral", 100);
        giveErpMember(brand, id, 100);
        String buy = "UB" + id, back = "UR" + id;

        // First save of the purchase: 300 in total, of which 105 is paid with points.
        assertThat(ok("/api/saveOrderForm", bill(company, brand, buy, "K" + id, "300", "2026-02-01 10:00:00", "105"))
                .getString("data")).isEqualTo("订单保存成功");
        // A negative amount makes this bill a return, saved without points.
        ok("/api/saveOrderForm", bill(company, brand, back, "K" + id, "-120", "2026-03-01 10:00:00", null));
        // Posting the same bill number again is answered with "订单已存在" instead of a second save,
        // which the counts below confirm.
        assertThat(ok("/api/saveOrderForm", bill(company, brand, buy, "K" + id, "300", "2026-02-01 10:00:00", "105"))
                .getString("message")).isEqualTo("订单已存在");

        // Starting from 100, the points-paid purchase, the return and the refused repeat leave 90.
        assertThat(row("select count_integral from t_mbr_members where member_code = ?", code).get("count_integral")).isEqualTo(90);
        assertThat(row("select member_code, commodity_amount from t_mbr_order where order_no = ?", buy))
                .containsEntry("member_code", code);
        // Exactly one order row and one detail row for the purchase show that the repeat wrote
        // nothing.
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, buy)).isEqualTo(1);
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order_detail where order_no = ?", Integer.class, buy)).isEqualTo(1);

        JSONArray records = ok("/api/getUrOrderRecord", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", code).fluentPut("pageNum", 1).fluentPut("pageSize", 10)).getJSONObject("data").getJSONArray("list");
        // Records come newest first, so the March return precedes the February purchase. The
        // negative bill is named 退货 and the positive one 消费.
        assertThat(records).extracting(r -> ((JSONObject) r).getString("orderNo")).containsExactly(back, buy);
        assertThat(records).extracting(r -> ((JSONObject) r).getString("orderTypeName")).containsExactly("退货", "消费");
    }

    @Test
    void aBillOfAnUnknownCardIsRefusedUnlessNonMembersAreAllowed() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        // No member holds card "K"+id here, so the save is refused. It goes through post so the
        // refusal's message can be read.
        JSONObject refused = post("/api/saveOrderForm", bill(company, brand, "UX" + id, "K" + id, "50", "2026-02-01 10:00:00", null));
        assertThat(refused.getString("message")).isEqualTo("会员不存在");
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, "UX" + id)).isZero();

        // The same bill with allowNonMember true is stored with a null member code.
        ok("/api/saveOrderForm", bill(company, brand, "UX" + id, "K" + id, "50", "2026-02-01 10:00:00", null).fluentPut("allowNonMember", true));
        assertThat(row("select member_code, order_from from t_mbr_order where order_no = ?", "UX" + id).get("member_code")).isNull();
        // 品牌与企业查不到: 照样写入
        ok("/api/saveOrderForm", bill(uid(), uid(), "UY" + id, "K" + id, "50", "2026-02-01 10:00:00", null).fluentPut("allowNonMember", true));
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, "UY" + id)).isEqualTo(1);
    }

    @Test
    void ordersOfTheCardAndTheSpendingStatisticsComeFromTheSavedBills() {
        // near and far are two stores of the brand. near gets two of the three bills and far one,
        // which decides the most frequent location.
        long company = uid(), brand = uid(), id = uid(), near = uid(), far = uid();
        giveBrand(company, brand);
        giveStore(company, brand, near);
        giveStore(company, brand, far);
        // The member gets a fixed openCardTime, which the statistics report as registerAt.
        member(company, brand, id, "openCardTime", "2025-12-01 09:00:00");
        // The record is keyed by the SKU the bill helper derives from "UA"+id, the earliest bill.
        // Its productName, cata3Prd and colorPrd are what the first-purchase fields below expect.
        kept.put("standin:sku:SKUUA" + id, new JSONObject().fluentPut("skuId", "SKUUA" + id).fluentPut("sysCompanyId", company)
                .fluentPut("sysBrandId", brand).fluentPut("productName", "羊毛大衣").fluentPut("cata3Prd", "大衣").fluentPut("colorPrd", "驼色"));
        // Bills fall in January (300, far), February (500, near) and March (100, near), each with
        // shop id "S" plus the store id.
        ok("/api/saveOrderForm", bill(company, brand, "UA" + id, "K" + id, "300", "2026-01-05 10:00:00", null).fluentPut("shopId", "S" + far));
        ok("/api/saveOrderForm", bill(company, brand, "UB" + id, "K" + id, "500", "2026-02-05 10:00:00", null).fluentPut("shopId", "S" + near));
        ok("/api/saveOrderForm", bill(company, brand, "UC" + id, "K" + id, "100", "2026-03-05 10:00:00", null).fluentPut("shopId", "S" + near));

        // Type 1 with page size 2 returns the two newest orders, UC and UB, both from the near
        // store; January's UA falls on the next page.
        JSONArray orders = ok("/api/urOrder/queryOrderInfo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("cardNo", "K" + id).fluentPut("type", 1).fluentPut("pageNumber", 1).fluentPut("pageSize", 2)).getJSONObject("data").getJSONArray("list");
        assertThat(orders).extracting(o -> ((JSONObject) o).getString("orderId")).containsExactly("UC" + id, "UB" + id);
        assertThat(orders).extracting(o -> ((JSONObject) o).getString("storeId")).containsExactly("S" + near, "S" + near);
        // Every listed order carries the same vipId, "E"+id.
        assertThat(orders).extracting(o -> ((JSONObject) o).getString("vipId")).containsOnly("E" + id);

        // Statistics are looked up by the member's phone, not by card.
        JSONObject query = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("mobileTel", phoneOf(id));
        JSONObject stats = ok("/api/consumeStatistics", query).getJSONObject("data");
        assertThat(stats.getString("registerAt")).isEqualTo("2025-12-01 09:00:00");
        assertThat(stats.getString("firstBuyTime")).isEqualTo("2026-01-05 10:00:00");
        assertThat(stats.getString("firstBuySpu")).isEqualTo("羊毛大衣");
        assertThat(stats.getString("firstBuyStyle")).isEqualTo("大衣");
        assertThat(stats.getString("firstBuyColor")).isEqualTo("驼色");
        // near has two bills against one for far, so it is reported as the most frequent location,
        // "门店" plus the store id.
        assertThat(stats.getString("oftenLocation")).isEqualTo("门店" + near);
        // The 500 February bill is the largest of 300, 500 and 100.
        assertThat(stats.getString("maxAt")).isEqualTo("2026-02-05 10:00:00");
        assertThat(stats.getBigDecimal("maxAmount")).isEqualByComparingTo("500");

        // A phone with no member gives a non-zero code. fluentPut changes query in place.
        assertThat(post("/api/consumeStatistics", query.fluentPut("mobileTel", phoneOf(uid()))).getInteger("code")).isNotZero();
    }

    @Test
    void theEvaluateStatusIsResetForTheOrderOfTheBrandOnly() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        String code = member(company, brand, id);
        String orderNo = "UE" + id;
        ok("/api/saveOrderForm", bill(company, brand, orderNo, "K" + id, "80", "2026-02-01 10:00:00", null));
        // Adding an evaluation sets the order's evaluate_status to 2.
        ok("/api/addOrderEvaluate", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("orderNo", orderNo).fluentPut("evaluateMemberCode", code));
        assertThat(row("select evaluate_status from t_mbr_order where order_no = ?", orderNo).get("evaluate_status")).isEqualTo(2);

        // The reset first names a different brand, so it matches no order and reports 0 rows.
        JSONObject reset = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", uid()).fluentPut("orderNo", orderNo)
                .fluentPut("evaluateStatusEnum", "NOT_EVALUATE");
        assertThat(ok("/api/updateOrderEvaluate", reset).getInteger("data")).isZero();
        // With the order's own brand, the reset updates 1 row and NOT_EVALUATE sets
        // evaluate_status back to 0.
        assertThat(ok("/api/updateOrderEvaluate", reset.fluentPut("brandId", brand)).getInteger("data")).isEqualTo(1);
        assertThat(row("select evaluate_status from t_mbr_order where order_no = ?", orderNo).get("evaluate_status")).isEqualTo(0);
    }
}
