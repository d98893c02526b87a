/*
 * Checks the common member order route and the standard non-member order route by reading
 * t_mbr_order, t_mbr_order_detail and t_mbr_order_payment with jdbc. The member test opens a card
 * through CardSystemTest.mallOpenCard and posts an order by that member's erp_id with a store and
 * guide codes. It checks the values derived from the detail lines, then a repeated order and an
 * unknown erpId. The non-member test posts an order whose erpId matches no member and checks the
 * sums worked out from its details and payments, a repeat, and an unknown brand code.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 订单接入: 通用订单按 erpId 找到会员, 订单, 明细与支付入库, 门店导购按编码查到, 重复订单不再写入, 找不到会员答 100;
 * 标准非会员订单按明细算商品金额, 按支付算抵扣, 优惠与所用积分.
 */
class OrderIntakeRouteTest extends CardSystemTest {

    @Test
    void theOrderOfTheMemberIsStoredWithItsDetailsAndPayments() {
        // As used below, b[0] is the company, b[1] the brand and b[2] a store of the brand; the
        // guide is made staff of that store.
        long[] b = brandWithCardSystem();
        long guide = uid(), id = uid();
        giveStaff(b[0], b[2], guide);
        String phone = "134" + id % 100_000_000L;
        Map<String, Object> member = mallOpenCard(b[0], b[1], phone);
        JSONObject order = new JSONObject();
        order.put("sysCompanyId", b[0]);
        order.put("brandCode", "B" + b[1]);
        order.put("orderFlag", 1);
        order.put("erpId", member.get("erp_id"));
        order.put("orderNo", "CO" + id);
        order.put("orderFrom", 1);
        // placeOrderTime is sent here as epoch milliseconds, where the other tests send a
        // formatted string.
        order.put("placeOrderTime", System.currentTimeMillis());
        order.put("tradeAmount", 120);
        order.put("storeCode", "S" + b[2]);
        // The guide code "G" + guide resolves to the staff id stored as service_guide_id.
        order.put("guideCodes", "G" + guide);
        // D1 has quantity 3 and D2 quantity 2; D2 lists two guide codes, the first of them the
        // real guide.
        order.put("orderDetail", List.of(
                Map.of("orderDetailNo", "D1", "quantity", 3, "tradeAmountDetail", new BigDecimal("33.333"), "tagPrice", 199,
                        "rebate", new BigDecimal("0.85"), "productGuideCode", "G" + guide),
                Map.of("orderDetailNo", "D2", "quantity", 2, "tradeAmountDetail", 10, "productGuideCode", "G" + guide + ",G0")));
        order.put("orderPayMent", List.of(Map.of("payAmount", 100, "payType", "1"), Map.of("payAmount", 20, "payType", "2", "couponCode", "Q" + id)));

        assertThat(ok("/api/commonMemberOrder/addOrder", order).getString("data")).isEqualTo("CO" + id);

        Map<String, Object> row = row("select member_code, place_order_count, service_store_id, service_store_name, service_guide_id from t_mbr_order where order_no = ?", "CO" + id);
        assertThat(row.get("member_code")).isEqualTo(member.get("member_code"));
        // No placeOrderCount is sent, and the stored 5 equals the detail quantities 3 + 2.
        assertThat(((Number) row.get("place_order_count")).intValue()).isEqualTo(5);
        assertThat(((Number) row.get("service_store_id")).longValue()).isEqualTo(b[2]);
        // 请求没带门店名: 取门店自己的名字
        assertThat(row.get("service_store_name")).isEqualTo("门店" + b[2]);
        assertThat(((Number) row.get("service_guide_id")).longValue()).isEqualTo(guide);
        List<Map<String, Object>> details = jdbc.queryForList("select trade_detail_total_amount, discount_price, product_guide_id, service_guide_proportion"
                + " from t_mbr_order_detail where order_no = ? order by order_detail_no", "CO" + id);
        assertThat(details).hasSize(2);
        // D1's total is 33.333 × 3 = 99.999, stored as 100.00 at two decimals; D2's is 10 × 2 =
        // 20.00.
        assertThat((BigDecimal) details.get(0).get("trade_detail_total_amount")).isEqualByComparingTo("100.00");
        // discount_price is tagPrice × rebate: 199 × 0.85 = 169.15.
        assertThat((BigDecimal) details.get(0).get("discount_price")).isEqualByComparingTo("169.15");
        // D1 names one guide and gets proportion "1.0"; D2 names two codes and gets no proportion,
        // though its product_guide_id is still the first guide.
        assertThat(details.get(0).get("service_guide_proportion")).isEqualTo("1.0");
        assertThat((BigDecimal) details.get(1).get("trade_detail_total_amount")).isEqualByComparingTo("20.00");
        assertThat(((Number) details.get(1).get("product_guide_id")).longValue()).isEqualTo(guide);
        assertThat(details.get(1).get("service_guide_proportion")).isNull();
        // Sorted by pay_amount, the 20 coupon line comes first and the 100 line has no coupon.
        assertThat(jdbc.queryForList("select coupon_code from t_mbr_order_payment where order_no = ? order by pay_amount", String.class, "CO" + id))
                .containsExactly("Q" + id, null);

        // 同一订单再来: 不再写入
        assertThat(ok("/api/commonMemberOrder/addOrder", order).getString("message")).isEqualTo("订单已存在");
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, "CO" + id)).isEqualTo(1);
        // 会员不存在且不许非会员订单: 100, 不写入
        order.put("erpId", "X" + id);
        order.put("orderNo", "CX" + id);
        // An erpId that matches no member, on a route that does not take non-member orders, is
        // answered with code 100 and stores nothing.
        assertThat(post("/api/commonMemberOrder/addOrder", order).getInteger("code")).isEqualTo(100);
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, "CX" + id)).isZero();
    }

    @Test
    void aNonMemberOrderSumsItsDetailsAndPayments() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        JSONObject order = new JSONObject();
        order.put("sysCompanyId", company);
        order.put("offlineCompanyCode", "C" + company);
        order.put("brandCode", "B" + brand);
        order.put("orderFlag", 1);
        order.put("phone", "13000000000");
        order.put("erpId", "X" + id);
        order.put("orderNo", "NO" + id);
        order.put("orderFrom", 1);
        order.put("type", 1);
        order.put("placeOrderTime", "2026-03-01 10:00:00");
        // commodity_amount comes from tagPrice × quantity summed over the details: 99.5 × 2 + 10 ×
        // 1 = 209.
        order.put("orderDetail", List.of(
                Map.of("orderDetailNo", "D1", "quantity", 2, "tagPrice", new BigDecimal("99.5"), "tradeAmountDetail", 180),
                Map.of("orderDetailNo", "D2", "quantity", 1, "tagPrice", 10, "tradeAmountDetail", 10)));
        // The 150 line is plain payment; the points line (20, 200 points used) and the coupon line
        // (20) give the deductible, preferential and used_integral values checked below.
        order.put("orderPayMent", List.of(Map.of("payAmount", 150, "payType", "1"),
                Map.of("payAmount", 20, "payType", "2", "integralUsed", 200), Map.of("payAmount", 20, "payType", "3", "couponCode", "Q" + id)));

        ok("/api/addStandardNonMemberOrder", order);

        Map<String, Object> row = row("select member_code, commodity_amount, deductible_amount, preferential_amount, used_integral,"
                + " date_format(pay_time, '%Y-%m-%d %H:%i') pay_time from t_mbr_order where order_no = ?", "NO" + id);
        // No member is linked to the order.
        assertThat(row.get("member_code")).isNull();
        assertThat((BigDecimal) row.get("commodity_amount")).isEqualByComparingTo("209");
        assertThat((BigDecimal) row.get("deductible_amount")).isEqualByComparingTo("20");
        assertThat((BigDecimal) row.get("preferential_amount")).isEqualByComparingTo("20");
        assertThat(((Number) row.get("used_integral")).intValue()).isEqualTo(200);
        // pay_time follows placeOrderTime, compared to the minute.
        assertThat(row.get("pay_time")).isEqualTo("2026-03-01 10:00");
        // trade_amount_detail is stored per unit: 180 / 2 = 90 and 10 / 1 = 10.
        assertThat(jdbc.queryForList("select trade_amount_detail from t_mbr_order_detail where order_no = ? order by order_detail_no",
                BigDecimal.class, "NO" + id)).usingElementComparator(BigDecimal::compareTo).containsExactly(new BigDecimal("90"), new BigDecimal("10"));
        assertThat(ok("/api/addStandardNonMemberOrder", order).getString("message")).isEqualTo("订单已存在");
        order.put("brandCode", "NONE");
        // The unknown brand code "NONE" is refused with a non-zero code.
        assertThat(post("/api/addStandardNonMemberOrder", order).getInteger("code")).isNotZero();
    }
}
