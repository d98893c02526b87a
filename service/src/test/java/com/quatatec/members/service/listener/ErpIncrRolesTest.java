/*
 * Tests the members-incr ERP role, which the class starts once before its tests run. Each test
 * uses its own ErpBrand and first opens a member by sending a VIP_INFO card. It then sends one
 * message on VIP_SCORE, INTEGRAL, VIP_BALANCE, NE_CURRENCY or MEMBER_RELATION_V4, built with
 * ErpBrand.message, and polls the target table until the effect appears. One test locks the member
 * row and kills the waiting update to show that a score stopped by a database error is applied on
 * redelivery.
 */
package com.quatatec.members.service.listener;

import static com.quatatec.members.service.ServiceTest.await;
import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

import com.alibaba.fastjson.JSONObject;

/**
 * ERP 增量拉数 (角色 members-incr): VIP_INFO, VIP_SCORE, INTEGRAL, VIP_BALANCE, NE_CURRENCY, MEMBER_RELATION_V4.
 */
class ErpIncrRolesTest extends ErpRolesTest {

    /**
     * Static and run once, so every test shares one running members-incr role.
     */
    @BeforeAll
    static void up() {
        start("members-incr");
    }

    @Test
    void vipInfoOpensTheMemberOfflineAndAppliesOnlyNewerChanges() {
        // The opened member is expected to carry this ErpBrand's company, brand and level.
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        Map<String, Object> opened = member(erpId);
        // The channel id of 1 marks a member opened from the ERP side.
        assertThat(opened).containsEntry("sys_company_id", b.company).containsEntry("brand_id", b.brand)
                .containsEntry("level_id", b.level).containsEntry("name", "张三").containsEntry("open_card_channel_id", 1L);

        // This change's time is later than the first one, so the name is updated.
        send("VIP_INFO", b.card(erpId, "王五", "2026-01-03 10:00:00"));
        assertThat(await(() -> member(erpId), m -> "王五".equals(m.get("name")))).containsEntry("name", "王五");
        // The await looks for the older name, which should never appear; the assertion expects
        // await to hand back the row still holding the newer name.
        send("VIP_INFO", b.card(erpId, "李四", "2026-01-01 10:00:00"));
        assertThat(await(() -> member(erpId), m -> "李四".equals(m.get("name")))).as("an older change is not applied")
                .containsEntry("name", "王五");
        // All three cards updated one row instead of opening duplicates for the same erp id.
        assertThat(jdbc.queryForObject("select count(*) from t_mbr_members where erp_id = ?", Integer.class, erpId)).isEqualTo(1);
    }

    @Test
    void vipScoreOverwritesTheMembersPoints() {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        member(erpId);
        // No time in the base message; the score carries its own offlineUpdateIntegralDate
        // instead.
        JSONObject score = b.message(erpId, null);
        score.put("countIntegral", 320);
        score.put("addUpIntegral", 500);
        score.put("consumeIntegral", 180);
        score.put("offlineUpdateIntegralDate", "2026-01-05 08:00:00");
        send("VIP_SCORE", score);

        Map<String, Object> m = await(() -> member(erpId), r -> Integer.valueOf(320).equals(r.get("count_integral")));
        // All three point fields take the values sent, not sums with earlier values.
        assertThat(m).containsEntry("count_integral", 320).containsEntry("add_up_integral", 500).containsEntry("consume_integral", 180);
    }

    @Test
    void vipScoreStoppedByADatabaseErrorIsAppliedWhenDeliveredAgain() throws Exception {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        Object id = member(erpId).get("mbr_member_id");
        JSONObject score = b.message(erpId, null);
        score.put("countIntegral", 320);
        score.put("offlineUpdateIntegralDate", "2026-01-05 08:00:00");
        // A separate connection with autocommit off keeps its row lock until the rollback below.
        try (Connection c = jdbc.getDataSource().getConnection()) {
            // 会员行被另一事务锁住时积分更新等待, 数据库中断该语句 (如超时)
            c.setAutoCommit(false);
            // suppressClose is true, so the template keeps using connection c and does not close
            // it.
            JdbcTemplate holder = new JdbcTemplate(new SingleConnectionDataSource(c, true));
            // Locks the member row, so the listener's score update blocks on it.
            holder.queryForList("select mbr_member_id from t_mbr_members where mbr_member_id = ? for update", id);
            send("VIP_SCORE", score);
            // Finds the MySQL thread whose transaction waits on a lock held by this connection and
            // whose statement touches count_integral.
            String waiting = "select r.trx_mysql_thread_id from information_schema.innodb_lock_waits w"
                    + " join information_schema.innodb_trx r on r.trx_id = w.requesting_trx_id"
                    + " join information_schema.innodb_trx h on h.trx_id = w.blocking_trx_id"
                    + " where h.trx_mysql_thread_id = connection_id() and r.trx_query like '%count_integral%'";
            List<Long> blocked = await(() -> holder.queryForList(waiting, Long.class), l -> !l.isEmpty());
            // Aborts only the waiting statement, so the listener's update fails with a database
            // error.
            holder.execute("kill query " + blocked.get(0));
            // Releases the lock so that the redelivered score can be applied.
            c.rollback();
        }
        // 320 can appear only if the message is handled again after the failure.
        assertThat(await(() -> member(erpId), m -> Integer.valueOf(320).equals(m.get("count_integral")))).containsEntry("count_integral", 320);
    }

    @Test
    void integralRecordsAreKeptForTheMember() {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        String memberCode = (String) member(erpId).get("member_code");
        // Two records with unique ids: one gain of 50 and one deduction of -20.
        for (Object[] r : new Object[][] {{"I" + uid(), 50}, {"I" + uid(), -20}}) {
            JSONObject record = b.message(erpId, "2026-01-05 08:00:00");
            record.put("offlineIntegralId", r[0]);
            record.put("changeIntegral", r[1]);
            record.put("changeBills", "BILL" + r[0]);
            record.put("changeDate", "2026-01-05 08:00:00");
            send("INTEGRAL", record);
        }
        String sql = "select change_integral from t_mbr_integral_record where member_code = ? order by change_integral";
        // Ordering by change_integral makes the expected sequence -20, 50.
        assertThat(await(() -> jdbc.queryForList(sql, Integer.class, memberCode), l -> l.size() >= 2)).containsExactly(-20, 50);
        // 不带业务类型的流水: 描述为 其它
        assertThat(jdbc.queryForList("select business_description from t_mbr_integral_record where member_code = ?", String.class, memberCode))
                .containsOnly("其它");
    }

    @Test
    void vipBalanceSetsTheStoredValueCard() {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        String memberCode = (String) member(erpId).get("member_code");
        JSONObject balance = b.message(erpId, "2026-01-05 08:00:00");
        // The card number is derived from the erp id so that it can be matched below.
        balance.put("petCard", "P" + erpId);
        balance.put("balance", "88.50");
        balance.put("offlineUpdateBalanceDate", "2026-01-05 08:00:00");
        send("VIP_BALANCE", balance);

        String sql = "select pet_card_no, balance from t_mbr_recharge_card where member_code = ?";
        Map<String, Object> card = await(() -> jdbc.queryForList(sql, memberCode), l -> !l.isEmpty()).get(0);
        assertThat(card).containsEntry("pet_card_no", "P" + erpId);
        // Compared by value, so 88.50 matches whatever scale the column returns.
        assertThat((java.math.BigDecimal) card.get("balance")).isEqualByComparingTo("88.50");
    }

    @Test
    void neCurrencyKeepsTheCurrencyRecordOfTheOrder() {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        String memberCode = (String) member(erpId).get("member_code");
        JSONObject currency = b.message(erpId, "2026-01-05 08:00:00");
        currency.put("orderNo", "O" + erpId);
        currency.put("bussinessNo", "N" + erpId);
        currency.put("totalAmount", "300.00");
        currency.put("amount", "25.00");
        currency.put("placeOrderTime", "2026-01-05 07:00:00");
        currency.put("storeName", "一店");
        send("NE_CURRENCY", currency);

        // Looked up by order number, since this row is matched to the member through the message.
        String sql = "select member_code, total_amount, amount from t_mbr_eu_currency_record where order_no = ?";
        Map<String, Object> record = await(() -> jdbc.queryForList(sql, "O" + erpId), l -> !l.isEmpty()).get(0);
        assertThat(record).containsEntry("member_code", memberCode);
        // Compared by value: 300.00 matches 300 regardless of scale.
        assertThat((java.math.BigDecimal) record.get("total_amount")).isEqualByComparingTo("300");
        assertThat((java.math.BigDecimal) record.get("amount")).isEqualByComparingTo("25");
    }

    @Test
    void memberRelationKeepsEachRelativeOfTheMember() {
        ErpBrand b = new ErpBrand();
        String erpId = "E" + uid();
        send("VIP_INFO", b.card(erpId, "张三", "2026-01-02 10:00:00"));
        String memberCode = (String) member(erpId).get("member_code");
        // Two relatives with the same relation type and different names; both must be kept.
        for (String name : new String[] {"小明", "小红"}) {
            JSONObject relation = b.message(erpId, "2026-01-05 08:00:00");
            relation.put("relationName", name);
            relation.put("relation", "子女");
            relation.put("relationBirthday", "2018-04-01 00:00:00");
            send("MEMBER_RELATION_V4", relation);
        }
        String sql = "select relation_name from t_mbr_members_relative where member_code = ? order by relation_name";
        // The test waits until both rows exist; the order of arrival is not checked.
        assertThat(await(() -> jdbc.queryForList(sql, String.class, memberCode), l -> l.size() >= 2)).containsExactlyInAnyOrder("小明", "小红");
    }
}
