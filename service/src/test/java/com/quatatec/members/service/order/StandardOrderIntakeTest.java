/*
 * Opens a member through /api/standardOpenCard/openCard, feeds it to the member index, posts
 * standard orders for it, and reads t_mbr_order and t_mbr_order_detail back. The second order
 * reuses the first body with a new number and a different detail line.
 */
package com.quatatec.members.service.order;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.quatatec.members.service.ServiceTest;

/**
 * 标准订单写入: 会员 (库中且已进 ES 会员索引) 的订单按默认分页查到会员后写入订单与明细.
 */
class StandardOrderIntakeTest extends ServiceTest {

    @Test
    void orderOfAnIndexedMemberIsStored() throws Exception {
        long company = uid(), brand = uid(), store = uid();
        giveBrand(company, brand);
        giveStore(company, brand, store);
        // The defaults row gives the brand its open-card store, the store registered just above.
        jdbc.update("INSERT INTO t_mbr_members_sys_def (sys_company_id, brand_id, open_card_store_id, valid) VALUES (?, ?, ?, 1)", company, brand, store);
        // The phone is "134" followed by uid() modulo 10^8.
        String erpId = "E" + uid(), phone = "134" + uid() % 100_000_000L;
        String memberCode = ok("/api/standardOpenCard/openCard", Map.of("sysCompanyId", company, "brandCode", "B" + brand,
                "erpId", erpId, "phone", phone, "valid", 1)).getJSONObject("data").getString("memberCode");
        feedMember(memberCode);
        String orderNo = "O" + uid();

        // The entries are copied into a HashMap because Map.ofEntries is immutable and the body is
        // changed for the second order.
        Map<String, Object> order = new HashMap<>(Map.ofEntries(Map.entry("sysCompanyId", company), Map.entry("offlineCompanyCode", "C" + company),
                Map.entry("brandCode", "B" + brand), Map.entry("originalBrandCode", "B" + brand), Map.entry("orderFlag", 1),
                Map.entry("phone", phone), Map.entry("erpId", erpId), Map.entry("orderNo", orderNo), Map.entry("orderFrom", 1),
                Map.entry("type", 0), Map.entry("placeOrderTime", "2024-03-01 12:00:00"), Map.entry("payMoney", 99),
                Map.entry("orderDetail", List.of(Map.of("orderDetailNo", orderNo + "-1", "skuCode", "SKU1", "quantity", 1, "tradeAmountDetail", 99)))));
        ok("/api/standard/addOrder", order);

        // Casting to CHAR compares the stored order time as text, so it must equal the sent
        // "2024-03-01 12:00:00" exactly.
        assertThat(row("SELECT member_code, CAST(place_order_time AS CHAR) t FROM t_mbr_order WHERE order_no = ? AND brand_id = ?", orderNo, brand))
                .containsEntry("member_code", memberCode).containsEntry("t", "2024-03-01 12:00:00");

        // 有吊牌价无数量的明细, 末个导购码查不到: 订单照样写入, 服务导购不留尾逗号
        long guide = uid();
        giveStaff(company, store, guide);
        order.put("orderNo", orderNo + "B");
        order.put("orderDetail", List.of(Map.of("orderDetailNo", orderNo + "-2", "skuCode", "SKU1", "tagPrice", 99, "tradeAmountDetail", 99,
                "productGuideCode", "G" + guide + ",G0")));
        ok("/api/standard/addOrder", order);
        // Of the codes "G" + guide and "G0", only the registered guide resolves, so the column
        // holds its id alone.
        assertThat(row("SELECT service_guide_ids FROM t_mbr_order_detail WHERE order_no = ?", orderNo + "B"))
                .containsEntry("service_guide_ids", String.valueOf(guide));
    }
}
