/*
 * Tests the mall share-order reports for staff. Before each test, three orders go straight into
 * t_mbr_mall_share_order under the test's own company and brand. Two belong to staff G1 at store
 * S1, and one of those is a refund; the third belongs to G2. The staff summary page, one staff's
 * order page and the full detail export are then checked against these rows. The request helper
 * supplies the shared March window and first-page paging, so each test only adds or overrides
 * fields.
 */
package com.quatatec.members.service.qywx;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 微商城分享业绩: 导购业绩列表, 导购订单明细与导出, 读商城写入的分享订单.
 */
class MallShareStaffTest extends ServiceTest {

    private long company;
    private long brand;

    @BeforeEach
    void orders() {
        // Every inserted row and every request use these two values, so the queries only see this
        // test's orders.
        company = uid();
        brand = uid();
        // Refund flag 0 marks a deal and 1 marks a refund, as the summary test reads them. The
        // order numbers carry the brand as a suffix, and the assertions build the same suffix.
        order("G1", "S1", "O1" + brand, 0, "100.50", "2024-03-01 10:00:00");
        order("G1", "S1", "O2" + brand, 1, "20.00", "2024-03-02 10:00:00");
        order("G2", "S2", "O3" + brand, 0, "300.00", "2024-03-03 10:00:00");
    }

    /**
     * Fills the columns the reports read from the arguments. Member M1, order_status 1, total_num
     * 2 and valid 1 are fixed. Money and time are passed as strings for the database to convert.
     */
    private void order(String staff, String store, String orderNo, int refund, String money, String time) {
        jdbc.update("INSERT INTO t_mbr_mall_share_order (sys_company_id, sys_brand_id, staff_code, store_code, member_code, user_name,"
                + " order_no, refund_flag, order_status, offline_create_time, total_real_money, total_num, valid)"
                + " VALUES (?, ?, ?, ?, 'M1', '会员', ?, ?, 1, ?, ?, 2, 1)", company, brand, staff, store, orderNo, refund, time, money);
    }

    private Map<String, Object> request(Object... more) {
        // Map.of is immutable, so the defaults are copied into a HashMap first; the loop below can
        // then override them through put.
        JSONObject request = new JSONObject(new HashMap<>(Map.of("sysCompanyId", company, "sysBrandId", brand,
                "startDate", "2024-03-01", "endDate", "2024-03-31", "pageNo", 1, "pageSize", 10)));
        // Reads the varargs as key/value pairs, and a trailing key with no value is skipped. For
        // example, request("staffCode", "G1") runs the loop once with i = 0 and adds staffCode=G1.
        for (int i = 0; i + 1 < more.length; i += 2) {
            request.put((String) more[i], more[i + 1]);
        }
        return request;
    }

    @Test
    void staffListSumsDealsAndRefundsPerStaff() {
        JSONArray staff = ok("/api/mallShare/staff/pageList", request()).getJSONObject("data").getJSONArray("list");

        assertThat(staff).hasSize(2);
        JSONObject first = staff.getJSONObject(0);
        assertThat(first.getString("staffCode")).isEqualTo("G2");
        // G1's two orders are split by refund flag. The flag-0 order gives one deal of 100.50, and
        // the flag-1 order gives one refund of 20.00, so the refund is kept out of the deal
        // figures.
        JSONObject g1 = staff.getJSONObject(1);
        assertThat(g1.getString("storeCode")).isEqualTo("S1");
        assertThat(g1.getInteger("dealOrderNum")).isEqualTo(1);
        assertThat(g1.getBigDecimal("dealOrderMoney")).isEqualByComparingTo("100.50");
        assertThat(g1.getInteger("refundOrderNum")).isEqualTo(1);
        assertThat(g1.getBigDecimal("refundOrderMoney")).isEqualByComparingTo("20.00");
    }

    @Test
    void staffOrderListGivesTheStaffsOrders() {
        JSONArray orders = ok("/api/mallShare/staffOrder/pageList", request("staffCode", "G1")).getJSONObject("data").getJSONArray("list");

        // Only G1's orders come back, newest first: O2 from March 2, then O1 from March 1. The
        // refund flag and time are returned as stored.
        assertThat(orders).extracting(o -> ((JSONObject) o).getString("orderNo")).containsExactly("O2" + brand, "O1" + brand);
        assertThat(orders.getJSONObject(0).getInteger("refundFlag")).isEqualTo(1);
        assertThat(orders.getJSONObject(0).getString("offlineCreateTime")).isEqualTo("2024-03-02 10:00:00");
    }

    @Test
    void staffDetailExportListsEveryOrderByStaff() {
        JSONArray orders = ok("/api/mallShare/staffOrder/listStaffDetailExport", request()).getJSONArray("data");

        // No staffCode is given, so all three orders are exported, grouped by staff and newest
        // first within G1. Index 2 is therefore G2's 300.00 order.
        assertThat(orders).extracting(o -> ((JSONObject) o).getString("staffCode") + ":" + ((JSONObject) o).getString("orderNo"))
                .containsExactly("G1:O2" + brand, "G1:O1" + brand, "G2:O3" + brand);
        assertThat(orders.getJSONObject(2).getBigDecimal("totalRealMoney")).isEqualByComparingTo("300.00");
    }
}
