package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 361 订单接入: 中间表订单按集团品牌 361JT 记到同一 erpId 的集团会员名下, 重复单不再写入; 开放接口订单经 iCRM 记消费后写入订单, 明细, 支付与优惠券 (没有优惠券的单也写入), 重复单答失败.
 */
class Order361IntakeTest extends RouteTest {

    @Test
    void middleTableOrderIsStoredForTheGroupBrandMember() throws Exception {
        // group is the brand coded 361JT and origin the brand the order comes from, both under one
        // company.
        long company = uid(), group = uid(), origin = uid(), id = uid();
        giveBrand(company, group, "brandCode", "361JT");
        giveBrand(company, origin);
        String erpId = "E" + id, orderNo = "MO" + id;
        // Both members share the ERP id but have different offline brand codes; the order's
        // brandCode "B" + origin matches the origin member.
        String atOrigin = member(company, origin, uid(), "erpId", erpId, "offlineBrandCode", "B" + origin);
        String atGroup = member(company, group, uid(), "erpId", erpId, "offlineBrandCode", "361JT");
        jdbc.update("update t_mbr_members set last_es_time = now() where member_code = ?", atOrigin);
        feedMember(atOrigin);
        JSONObject order = order(company, "B" + origin, erpId, orderNo);

        // The middle-table route answers with the stored order number in "data".
        assertThat(ok("/api/addMiddleOrder", order).getJSONObject("data").getString("orderNo")).isEqualTo(orderNo);

        Map<String, Object> row = row("select member_code, brand_id, trade_amount, preferential_amount, place_order_count,"
                + " cast(pay_time as char) pay_time from t_mbr_order where order_no = ?", orderNo);
        // The order lands under the 361JT member and its brand, not under the origin member the
        // brandCode named.
        assertThat(row).containsEntry("member_code", atGroup);
        assertThat(((Number) row.get("brand_id")).longValue()).isEqualTo(group);
        assertThat((BigDecimal) row.get("trade_amount")).isEqualByComparingTo("100");
        // order() sends tradeAmount 100, payMoney 80 and a coupon payment of 20; the stored 20
        // matches both the difference and the coupon line.
        assertThat((BigDecimal) row.get("preferential_amount")).isEqualByComparingTo("20");
        // place_order_count is the placeOrderCount sent, 2.
        assertThat(((Number) row.get("place_order_count")).intValue()).isEqualTo(2);
        // pay_time is the placeOrderTime from order(), read back as text through the cast.
        assertThat(row.get("pay_time")).isEqualTo("2026-03-01 10:00:00");
        // The detail rows are also written under the 361JT member, one row for each of D1 and D2.
        assertThat(jdbc.queryForList("select order_detail_no from t_mbr_order_detail where order_no = ? and member_code = ? order by order_detail_no",
                String.class, orderNo, atGroup)).containsExactly("D1", "D2");
        // Sorting by pay_amount puts the 20 coupon line before the 80 line; compareTo ignores
        // differences in decimal scale.
        assertThat(jdbc.queryForList("select pay_amount from t_mbr_order_payment where order_no = ? order by pay_amount", BigDecimal.class, orderNo))
                .usingElementComparator(BigDecimal::compareTo).containsExactly(new BigDecimal("20"), new BigDecimal("80"));

        // 同一单再来: 照样答订单号, 不再写入
        assertThat(ok("/api/addMiddleOrder", order).getJSONObject("data").getString("orderNo")).isEqualTo(orderNo);
        // The repeat leaves a single order row.
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, orderNo)).isEqualTo(1);
    }

    @Test
    void openApiOrderIsConsumedInIcrmAndStored() {
        // store is made a store of the brand, so the request's storeCode "S" + store can resolve
        // to it.
        long company = uid(), brand = uid(), store = uid(), id = uid();
        giveBrand(company, brand);
        giveStore(company, brand, store);
        String memberCode = member(company, brand, id);
        kept.put("standin:erpMember:icrm:" + brand + ":" + phoneOf(id), new JSONObject().fluentPut("brandId", brand)
                .fluentPut("tel", phoneOf(id)).fluentPut("customer_code", "E" + id).fluentPut("vip_code", "K" + id));
        String orderNo = "AO" + id;
        JSONObject order = order(company, "B" + brand, "E" + id, orderNo);
        order.put("storeCode", "S" + store);
        order.put("storeName", "门店" + store);
        order.put("couponInfo", List.of(Map.of("couponCode", "Q" + id, "couponName", "满减券", "couponAmount", 20)));

        // The open API answers with the member code that member(company, brand, id) wrote, "M" +
        // id.
        assertThat(ok("/api/api361/addOrder", order).getJSONObject("data").getString("memberCode")).isEqualTo(memberCode);

        Map<String, Object> row = row("select member_code, erp_id, offline_brand_code, service_store_id, service_store_name,"
                + " cast(bill_time as char) bill_time from t_mbr_order where order_no = ?", orderNo);
        // erp_id and offline_brand_code are copied from the request, the store name is the one
        // sent, and bill_time is the placeOrderTime.
        assertThat(row).containsEntry("member_code", memberCode).containsEntry("erp_id", "E" + id).containsEntry("offline_brand_code", "B" + brand)
                .containsEntry("service_store_name", "门店" + store).containsEntry("bill_time", "2026-03-01 10:00:00");
        assertThat(((Number) row.get("service_store_id")).longValue()).isEqualTo(store);
        // Each detail's skuCode is stored as product_item_id.
        assertThat(jdbc.queryForList("select product_item_id from t_mbr_order_detail where order_no = ? order by order_detail_no", String.class, orderNo))
                .containsExactly("SKU1", "SKU2");
        // Sorted by pay_amount, the 20 line comes first with coupon "Q" + orderNo, and the 80 line
        // has no coupon.
        assertThat(jdbc.queryForList("select coupon_code from t_mbr_order_payment where order_no = ? order by pay_amount", String.class, orderNo))
                .containsExactly("Q" + orderNo, null);
        // The one couponInfo entry becomes a t_mbr_order_coupon row for the member, with amount
        // 20.
        assertThat(row("select member_code, coupon_amount from t_mbr_order_coupon where order_no = ?", orderNo))
                .containsEntry("member_code", memberCode).satisfies(c -> assertThat((BigDecimal) c.get("coupon_amount")).isEqualByComparingTo("20"));

        // 同一单再来: 答失败 "订单已存在", 不再写入
        JSONObject again = post("/api/api361/addOrder", order);
        // Unlike the middle-table route, a repeat here is an error: non-zero code with the message
        // below.
        assertThat(again.getInteger("code")).isNotZero();
        assertThat(again.getString("message")).isEqualTo("订单已存在");
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, orderNo)).isEqualTo(1);

        // 没有优惠券的单: 照样写入
        order.remove("couponInfo");
        // A fresh order number keeps the repeat check from refusing this order.
        order.put("orderNo", orderNo + "N");
        assertThat(ok("/api/api361/addOrder", order).getJSONObject("data").getString("memberCode")).isEqualTo(memberCode);
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, orderNo + "N")).isEqualTo(1);

        // 没有明细与支付行的单: 照样写入
        order.remove("orderDetail");
        // Both line lists are dropped, and a third order number is used so that it is not a
        // repeat.
        order.remove("orderPayMent");
        order.put("orderNo", orderNo + "E");
        assertThat(ok("/api/api361/addOrder", order).getJSONObject("data").getString("memberCode")).isEqualTo(memberCode);
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order where order_no = ?", Integer.class, orderNo + "E")).isEqualTo(1);
    }

    /**
     * Builds the base request used by both tests: detail amounts 60 + 40 and payment amounts 80 +
     * 20 both add up to tradeAmount 100.
     */
    private static JSONObject order(long company, String brandCode, String erpId, String orderNo) {
        JSONObject order = new JSONObject();
        order.put("sysCompanyId", company);
        order.put("offlineCompanyCode", "C" + company);
        order.put("brandCode", brandCode);
        order.put("orderFlag", 1);
        order.put("phone", "13800000000");
        order.put("erpId", erpId);
        order.put("orderNo", orderNo);
        order.put("orderFrom", 1);
        order.put("placeOrderTime", "2026-03-01 10:00:00");
        order.put("tradeAmount", 100);
        order.put("payMoney", 80);
        order.put("placeOrderCount", 2);
        order.put("orderDetail", List.of(Map.of("orderDetailNo", "D1", "skuCode", "SKU1", "quantity", 1, "tradeAmountDetail", 60),
                Map.of("orderDetailNo", "D2", "skuCode", "SKU2", "quantity", 1, "tradeAmountDetail", 40)));
        // The coupon payment's code is "Q" + orderNo, so each order number gives its own coupon
        // code in the payment rows.
        order.put("orderPayMent", List.of(Map.of("payAmount", 80, "payType", "1"), Map.of("payAmount", 20, "payType", "2", "couponCode", "Q" + orderNo)));
        return order;
    }
}
