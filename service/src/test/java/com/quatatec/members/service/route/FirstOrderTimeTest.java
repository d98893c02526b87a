/*
 * Posts two orders with the same erpId through the common order intake. It then checks in the
 * members table that the first order time still holds the earlier order's minute.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 订单接入的首单规则: 会员的首单时间只由第一张单据写入, 之后的单据不再改它.
 */
class FirstOrderTimeTest extends RouteTest {

    /**
     * Builds an order for the brand addressed by code B plus the brand id, with one detail line
     * and one payment matching the trade amount of 120. Each call draws a fresh order number, so
     * two orders differ only in number and time.
     */
    private JSONObject order(long company, long brand, String erpId, String time) {
        return new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandCode", "B" + brand).fluentPut("orderFlag", 1)
                .fluentPut("erpId", erpId).fluentPut("orderNo", "CO" + uid()).fluentPut("orderFrom", 1)
                .fluentPut("tradeAmount", new BigDecimal("120")).fluentPut("placeOrderTime", time)
                .fluentPut("orderDetail", List.of(new JSONObject().fluentPut("orderDetailNo", "D1").fluentPut("quantity", 1)))
                .fluentPut("orderPayMent", List.of(new JSONObject().fluentPut("payType", "1").fluentPut("payAmount", 120)));
    }

    @Test
    void onlyTheFirstOrderSetsTheFirstOrderTime() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        String code = member(company, brand, id);
        // The earlier order is posted first; the later one must leave the stored time unchanged.
        ok("/api/commonMemberOrder/addOrder", order(company, brand, "E" + id, "2026-02-01 10:00:00"));
        ok("/api/commonMemberOrder/addOrder", order(company, brand, "E" + id, "2026-03-01 10:00:00"));

        // date_format cuts the time to minutes, so seconds and fractions do not affect the
        // comparison.
        assertThat(jdbc.queryForObject("select date_format(first_order_time, '%Y-%m-%d %H:%i') from t_mbr_members where member_code = ?",
                String.class, code)).isEqualTo("2026-02-01 10:00");
    }
}
