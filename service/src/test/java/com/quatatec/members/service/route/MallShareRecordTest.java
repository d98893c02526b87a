/*
 * Seeds mall share rows and share orders for one staff code with jdbc, then checks three routes.
 * The shared-commodity page returns view counts, the visitor page for one sku returns per-account
 * counts, and the achievement summary covers a date window. Record type 1 rows are shares and type
 * 2 rows are views that carry an account number. A view saved under another staff code checks that
 * counts stay per staff. Requests come from one helper that supplies company, brand, staff and
 * default paging.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 微商城分享记录: 导购分享的商品 (按最近分享排序, 查看次数), 商品的访客 (按账号计次), 导购业绩 (成交与退单).
 * 分享, 查看与订单由商城写入表中.
 */
class MallShareRecordTest extends RouteTest {

    /**
     * share_type and man_type are fixed at 1; the product code and name are derived from the sku.
     */
    private void record(long company, long brand, String staff, int recordType, String sku, String account, String time) {
        jdbc.update("insert into t_mbr_mall_share_record (sys_company_id, sys_brand_id, staff_code, record_type, share_type, man_type,"
                + " account_number, sku_code, product_code, product_name, create_date, valid) values (?, ?, ?, ?, 1, 1, ?, ?, ?, ?, ?, 1)",
                company, brand, staff, recordType, account, sku, "P" + sku, "商品" + sku, time);
    }

    /**
     * The request is built as a JSONObject so callers can remove the paging keys with
     * fluentRemove; extra arguments are key/value pairs.
     */
    private JSONObject request(long company, long brand, String staff, Object... more) {
        JSONObject request = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand).fluentPut("staffCode", staff)
                .fluentPut("pageNo", 1).fluentPut("pageSize", 10);
        for (int i = 0; i + 1 < more.length; i += 2) {
            request.put((String) more[i], more[i + 1]);
        }
        return request;
    }

    @Test
    void sharedCommoditiesAreListedNewestFirstWithTheirViewsAndVisitors() {
        long company = uid(), brand = uid();
        long staffId = uid();
        giveBrand(company, brand);
        // The staff code is G plus the same staffId passed to giveStaff.
        giveStaff(company, uid(), staffId);
        String staff = "G" + staffId;
        // A is shared on 03-01 and 03-03 and B on 03-02, so A's latest share is the newest one.
        record(company, brand, staff, 1, "A", null, "2026-03-01 10:00:00");
        record(company, brand, staff, 1, "B", null, "2026-03-02 10:00:00");
        record(company, brand, staff, 1, "A", null, "2026-03-03 10:00:00");
        // Views: A gets V1 twice and V2 once, and B gets V1 once.
        record(company, brand, staff, 2, "A", "V1", "2026-03-04 10:00:00");
        record(company, brand, staff, 2, "A", "V1", "2026-03-05 10:00:00");
        record(company, brand, staff, 2, "A", "V2", "2026-03-04 12:00:00");
        record(company, brand, staff, 2, "B", "V1", "2026-03-04 12:00:00");
        // This view belongs to another staff code and must not count toward A.
        record(company, brand, "G" + uid(), 2, "A", "V3", "2026-03-04 12:00:00");

        JSONArray shared = ok("/api/mallShare/record/pageList", request(company, brand, staff, "queryType", 1)).getJSONObject("data").getJSONArray("list");
        // A comes first because its latest share (03-03) is newer than B's (03-02), even though A
        // was also shared first.
        assertThat(shared).extracting(r -> ((JSONObject) r).getString("skuCode")).containsExactly("A", "B");
        // A counts 3 (V1, V1, V2) and B counts 1; the other staff's V3 view is excluded.
        assertThat(shared).extracting(r -> ((JSONObject) r).getInteger("viewCount")).containsExactly(3, 1);
        // Without pageNo and pageSize, the answer reports pageNum 1 and pageSize 10.
        assertThat(ok("/api/mallShare/record/pageList", request(company, brand, staff, "queryType", 1).fluentRemove("pageNo").fluentRemove("pageSize"))
                .getJSONObject("data")).containsEntry("pageNum", 1).containsEntry("pageSize", 10);

        JSONArray visitors = ok("/api/mallShare/visit/pageList", request(company, brand, staff, "queryType", 1, "skuCode", "A"))
                .getJSONObject("data").getJSONArray("list");
        // V1 appears once, with its two views of A merged into a visit count of 2.
        assertThat(visitors).extracting(r -> ((JSONObject) r).getString("accountNumber")).containsExactly("V1", "V2");
        assertThat(visitors).extracting(r -> ((JSONObject) r).getInteger("visitCount")).containsExactly(2, 1);
        // The visitor route requires skuCode and names it in the error message.
        assertThat(post("/api/mallShare/visit/pageList", request(company, brand, staff, "queryType", 1)).getString("message"))
                .isEqualTo("货号[skuCode]不允许为空");
    }

    @Test
    void achievementSumsTheStaffsDealsAndRefundsInTheWindow() {
        long company = uid(), brand = uid();
        String staff = "G" + uid();
        // Each row is refund flag, money, count and time. The two deals in the window sum to
        // 100.50 + 50 = 150.50 over 3 items. The refund is 20. The 04-01 row falls outside the
        // window, while 03-31 23:00 falls inside it.
        Object[][] orders = {{0, "100.50", 2, "2026-03-01 10:00:00"}, {0, "50", 1, "2026-03-31 23:00:00"},
                {1, "20", 1, "2026-03-10 10:00:00"}, {0, "999", 9, "2026-04-01 00:00:00"}};
        for (Object[] o : orders) {
            // The array entries are bound out of order: o[0] refund flag, o[3] time, o[1] money,
            // o[2] count.
            jdbc.update("insert into t_mbr_mall_share_order (sys_company_id, sys_brand_id, staff_code, order_no, refund_flag, offline_create_time,"
                    + " total_real_money, total_num, valid) values (?, ?, ?, ?, ?, ?, ?, ?, 1)", company, brand, staff, "O" + uid(), o[0], o[3], o[1], o[2]);
        }
        JSONObject achievement = ok("/api/mallShare/queryAchievement", request(company, brand, staff, "startDate", "2026-03-01",
                "endDate", "2026-03-31")).getJSONObject("data");
        assertThat(achievement.getBigDecimal("dealOrderMoney")).isEqualByComparingTo("150.50");
        assertThat(achievement.getInteger("dealOrderNum")).isEqualTo(2);
        assertThat(achievement.getInteger("dealOrderCommodityNum")).isEqualTo(3);
        assertThat(achievement.getBigDecimal("refundOrderMoney")).isEqualByComparingTo("20");
        assertThat(achievement.getInteger("refundOrderNum")).isEqualTo(1);
    }
}
