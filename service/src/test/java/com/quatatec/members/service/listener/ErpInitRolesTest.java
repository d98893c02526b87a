/*
 * Tests that the members-init role consumes the ERP full-load topics. The role's application is
 * started once for the class, and each test sends JSON messages through its broker and then polls
 * the database until the effect shows. The first test checks that card and score messages are
 * applied even when their dates run backwards. The second opens a member, then checks that the
 * integral, balance, currency and relation messages each land in their own table under that
 * member. The third checks that the TSO order, detail and payment messages gather on a single
 * order middle row. Each test builds its own ErpBrand and uid-based ids, so tests never look up
 * one another's rows.
 */
package com.quatatec.members.service.listener;

import static com.quatatec.members.service.ServiceTest.await;
import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * ERP 全量拉数 (角色 members-init): ALL_VIP_INFO, ALL_VIP_SCORE, ALL_INTEGRAL, ALL_VIP_BALANCE, ALL_NE_CURRENCY,
 * ALL_MEMBER_RELATION_V4 与 ALL_ORDER_TSO_INFO_V1 / ALL_ORDER_TSO_DETAIL / ALL_ORDER_PAYMENT_TSO.
 */
class ErpInitRolesTest extends ErpRolesTest {

    @BeforeAll
    static void up() {
        // Boots the full application under the name members-init; the inherited stop() closes it
        // after the last test of the class.
        start("members-init");
    }

    @Test
    void fullLoadOpensTheMemberAndAppliesEveryChangeWhateverItsDate() {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("ALL_VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        // member() waits only until a row exists; brand_id and level_id can match only if the
        // codes in the card were resolved through the canal entries ErpBrand stored.
        assertThat(member(erpId)).containsEntry("brand_id", b.brand).containsEntry("level_id", b.level).containsEntry("name", "张三");
        // This card is dated a day before the first one, yet the test expects it to win; an update
        // guarded by offlineUpdateDate would leave 张三 in place.
        send("ALL_VIP_INFO", b.card(erpId, "李四", "2026-01-01 10:00:00"));
        // A plain member() call would return the already existing row at once, so this polls until
        // the name has actually changed.
        assertThat(await(() -> member(erpId), m -> "李四".equals(m.get("name")))).containsEntry("name", "李四");

        // No offlineUpdateDate here, so that key is left out of the sent JSON; the score carries
        // only its own integral date, which is earlier than both cards.
        JSONObject score = b.message(erpId, null);
        score.put("countIntegral", 260);
        score.put("offlineUpdateIntegralDate", "2025-12-01 08:00:00");
        send("ALL_VIP_SCORE", score);
        assertThat(await(() -> member(erpId), m -> Integer.valueOf(260).equals(m.get("count_integral")))).containsEntry("count_integral", 260);
    }

    @Test
    void fullLoadKeepsTheMembersRecords() {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("ALL_VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        // Every later table is checked by member_code, so the member must exist before the other
        // messages are sent.
        String memberCode = (String) member(erpId).get("member_code");

        JSONObject integral = b.message(erpId, "2026-01-05 08:00:00");
        integral.put("offlineIntegralId", "I" + uid());
        integral.put("changeIntegral", 40);
        integral.put("changeDate", "2026-01-05 08:00:00");
        send("ALL_INTEGRAL", integral);
        JSONObject balance = b.message(erpId, "2026-01-05 08:00:00");
        balance.put("petCard", "P" + erpId);
        balance.put("balance", "12.00");
        // The balance date is a month before the message date; the row is still expected.
        balance.put("offlineUpdateBalanceDate", "2025-12-01 08:00:00");
        send("ALL_VIP_BALANCE", balance);
        JSONObject currency = b.message(erpId, "2026-01-05 08:00:00");
        currency.put("orderNo", "O" + erpId);
        currency.put("bussinessNo", "N" + erpId);
        currency.put("totalAmount", "100.00");
        currency.put("amount", "10.00");
        currency.put("placeOrderTime", "2026-01-05 07:00:00");
        send("ALL_NE_CURRENCY", currency);
        JSONObject relation = b.message(erpId, "2026-01-05 08:00:00");
        relation.put("relationName", "小明");
        relation.put("relation", "子女");
        send("ALL_MEMBER_RELATION_V4", relation);

        // Each await returns once a row appears, and containsExactly then also rules out a second
        // record for the member.
        assertThat(await(() -> jdbc.queryForList("select change_integral from t_mbr_integral_record where member_code = ?",
                Integer.class, memberCode), l -> !l.isEmpty())).containsExactly(40);
        // isEqualByComparingTo ignores scale, so a stored 12.00 matches "12".
        assertThat(await(() -> jdbc.queryForList("select balance from t_mbr_recharge_card where member_code = ?",
                BigDecimal.class, memberCode), l -> !l.isEmpty())).singleElement().satisfies(v -> assertThat(v).isEqualByComparingTo("12"));
        // The currency record is found by its order number, and the assertion checks that it was
        // linked to the member code.
        assertThat(await(() -> jdbc.queryForList("select member_code from t_mbr_eu_currency_record where order_no = ?",
                String.class, "O" + erpId), l -> !l.isEmpty())).containsExactly(memberCode);
        assertThat(await(() -> jdbc.queryForList("select relation_name from t_mbr_members_relative where member_code = ?",
                String.class, memberCode), l -> !l.isEmpty())).containsExactly("小明");
    }

    @Test
    void tsoOrderDetailsAndPaymentsGatherOnTheOrdersMiddleRow() {
        ErpBrand b = new ErpBrand();
        String orderNo = "T" + uid();
        // The order's erpId is fresh and no member row is created for it; the middle row is
        // expected anyway.
        JSONObject order = b.message("E" + uid(), "2026-01-05 08:00:00");
        order.put("orderNo", orderNo);
        order.put("brandCode", "B" + b.brand);
        order.put("orderFrom", 2);
        send("ALL_ORDER_TSO_INFO_V1", order);
        String sql = "select * from t_mbr_order_middle where sys_company_id = ? and order_no = ?";
        // Details are sent only once the order's row exists, so they are applied to that row
        // rather than racing its creation.
        await(() -> jdbc.queryForList(sql, b.company, orderNo), l -> !l.isEmpty());
        for (String line : new String[] {"D1", "D2"}) {
            JSONObject detail = b.message(order.getString("erpId"), "2026-01-05 08:00:00");
            detail.put("orderNo", orderNo);
            detail.put("orderDetailNo", orderNo + line);
            detail.put("productNo", "SKU" + line);
            detail.put("quantity", 1);
            send("ALL_ORDER_TSO_DETAIL", detail);
            // Waiting for each detail before sending the next fixes their order, which the
            // containsExactly on the details relies on.
            await(() -> jdbc.queryForList(sql, b.company, orderNo), l -> String.valueOf(l.get(0).get("detail_body")).contains(orderNo + line));
        }
        for (String pay : new String[] {"WX", "ZFB"}) {
            JSONObject payment = b.message(order.getString("erpId"), "2026-01-05 08:00:00");
            payment.put("orderNo", orderNo);
            payment.put("payType", pay);
            payment.put("payAmount", "50.00");
            send("ALL_ORDER_PAYMENT_TSO", payment);
            // Payments are serialised the same way, so pay_body lists WX before ZFB.
            await(() -> jdbc.queryForList(sql, b.company, orderNo), l -> String.valueOf(l.get(0).get("pay_body")).contains(pay));
        }

        Map<String, Object> row = jdbc.queryForList(sql, b.company, orderNo).get(0);
        // deal_status 0 is the value expected on a row that has gathered messages but has not been
        // processed further.
        assertThat(row).containsEntry("brand_code", "B" + b.brand).containsEntry("deal_status", 0);
        // order_body holds the order message as a JSON string, so its orderNo comes back after
        // parsing.
        assertThat(JSON.parseObject((String) row.get("order_body")).getString("orderNo")).isEqualTo(orderNo);
        List<JSONObject> details = JSON.parseArray((String) row.get("detail_body"), JSONObject.class);
        // detail_body is a JSON array with one entry per detail message, in the order they were
        // sent.
        assertThat(details).extracting(d -> d.getString("productNo")).containsExactly("SKUD1", "SKUD2");
        List<JSONObject> payments = JSON.parseArray((String) row.get("pay_body"), JSONObject.class);
        assertThat(payments).extracting(p -> p.getString("payType")).containsExactly("WX", "ZFB");
    }
}
