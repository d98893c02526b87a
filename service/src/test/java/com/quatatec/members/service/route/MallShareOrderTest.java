/*
 * Seeds share records, share orders and order details for one staff code directly into the tables,
 * then queries three mall share routes and checks the answers. The visit detail route looks up a
 * product by skuCode or a page by pageUrl, depending on queryType. The order page lists orders
 * inside a date window, newest first, with each order's commodity rows. The count route returns a
 * commodity count per order number. Every request comes from one helper that fills in company,
 * brand, staff and paging defaults.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 微商城分享订单与访问详情: 分享订单按下单时间倒序及其明细合计, 订单商品数, 分享商品的访问详情; 读商城写入的分享记录与订单.
 */
class MallShareOrderTest extends ServiceTest {

    @Test
    void ordersOfTheStaffWithTheirCommoditiesAndTheVisitDetail() {
        long company = uid(), brand = uid();
        giveBrand(company, brand);
        String staff = "G" + uid();
        // These are two product shares, for sku A and sku B. The helper turns product codes P1 and
        // P2 into names such as 商品P1.
        record(company, brand, staff, 1, 1, "A", "P1", null, "2024-03-01 10:00:00");
        record(company, brand, staff, 1, 1, "B", "P2", null, "2024-03-01 11:00:00");
        // Share type 2 is a page share; only for that type does the helper fill page url
        // /pages/home and page name 首页.
        record(company, brand, staff, 1, 2, null, null, null, "2024-03-01 14:00:00");
        // O1 and O2 have refund flag 0 and O3 has refund flag 1. The brand suffix ties each order
        // number to this test's brand.
        order(company, brand, staff, "O1" + brand, 0, "50.00", 3, "2024-03-01 10:00:00");
        order(company, brand, staff, "O2" + brand, 0, "8.00", 1, "2024-03-02 10:00:00");
        order(company, brand, staff, "O3" + brand, 1, "20.00", 2, "2024-03-03 10:00:00");
        // Only O1 gets detail rows: 19.90 + 30.10 = 50.00 and 1 + 2 = 3, which match its header
        // money and count.
        detail(company, brand, "O1" + brand, "A", "19.90", 1);
        detail(company, brand, "O1" + brand, "B", "30.10", 2);

        // queryType 1 resolves the share by sku, and the product name comes from the A record.
        assertThat(ok("/api/mallShare/visit/detail", request(company, brand, staff, "queryType", 1, "skuCode", "A"))
                .getJSONObject("data").getString("productName")).isEqualTo("商品P1");
        // queryType 2 resolves the share by page url instead.
        assertThat(ok("/api/mallShare/visit/detail", request(company, brand, staff, "queryType", 2, "pageUrl", "/pages/home"))
                .getJSONObject("data").getString("pageName")).isEqualTo("首页");
        // A product lookup without skuCode is refused with a nonzero code.
        assertThat(post("/api/mallShare/visit/detail", request(company, brand, staff, "queryType", 1)).getInteger("code")).isNotZero();

        JSONArray orders = ok("/api/mallShare/order/pageList", request(company, brand, staff, "queryType", 1,
                "startDate", "2024-03-01", "endDate", "2024-03-31")).getJSONObject("data").getJSONArray("list");
        // O3 lies inside the window but is absent because of its refund flag. O2 (03-02) comes
        // before O1 (03-01).
        assertThat(orders).extracting(o -> ((JSONObject) o).getString("orderNo")).containsExactly("O2" + brand, "O1" + brand);
        // Index 1 is O1; 50.0 and 3 equal the sums of its two detail rows.
        assertThat(orders.getJSONObject(1).getDouble("totalRealMoney")).isEqualTo(50.0);
        assertThat(orders.getJSONObject(1).getInteger("totalNum")).isEqualTo(3);
        assertThat(orders.getJSONObject(1).getJSONArray("orderCommodityVOList")).hasSize(2);
        // The picture url ends with the company, the brand and the detail's product code PA.
        assertThat(orders.getJSONObject(1).getJSONArray("orderCommodityVOList").getJSONObject(0).getString("goodsPictureUrl"))
                .endsWith("/C" + company + "_B" + brand + "_PA.jpg");
        // O2 has no detail rows, so totalNum is zero even though its header total_num is 1.
        assertThat(orders.getJSONObject(0).getInteger("totalNum")).isZero();

        JSONArray counts = ok("/api/mallShare/countOrderCommodity", request(company, brand, staff,
                "orderNoList", List.of("O1" + brand, "O2" + brand))).getJSONArray("data");
        // Only O1 is counted because O2 has no details; commodityNum 3 is 1 + 2.
        assertThat(counts).hasSize(1);
        assertThat(counts.getJSONObject(0)).containsEntry("orderNo", "O1" + brand).containsEntry("commodityNum", 3);
    }

    /**
     * The extra arguments are read as key/value pairs and can overwrite the default pageNo 1 and
     * pageSize 10. A trailing key without a value is dropped by the i + 1 bound.
     */
    private Map<String, Object> request(long company, long brand, String staff, Object... more) {
        Map<String, Object> request = new HashMap<>(Map.of("sysCompanyId", company, "sysBrandId", brand, "staffCode", staff, "pageNo", 1, "pageSize", 10));
        for (int i = 0; i + 1 < more.length; i += 2) {
            request.put((String) more[i], more[i + 1]);
        }
        return request;
    }

    /**
     * man_type is fixed at 2 and valid at 1. The product name is null when no product code is
     * given.
     */
    private void record(long company, long brand, String staff, int recordType, int shareType, String sku, String product, String account, String time) {
        jdbc.update("insert into t_mbr_mall_share_record (sys_company_id, sys_brand_id, staff_code, record_type, share_type, man_type, account_number,"
                + " sku_code, product_code, product_name, page_url, page_name, create_date, valid) values (?, ?, ?, ?, ?, 2, ?, ?, ?, ?, ?, ?, ?, 1)",
                company, brand, staff, recordType, shareType, account, sku, product, product == null ? null : "商品" + product,
                shareType == 2 ? "/pages/home" : null, shareType == 2 ? "首页" : null, time);
    }

    /**
     * Every order gets store S1, member M1 and order_status 1. The time goes to
     * offline_create_time, the only time column this helper sets.
     */
    private void order(long company, long brand, String staff, String orderNo, int refund, String money, int num, String time) {
        jdbc.update("insert into t_mbr_mall_share_order (sys_company_id, sys_brand_id, staff_code, store_code, member_code, user_name, order_no,"
                + " refund_flag, order_status, offline_create_time, total_real_money, total_num, valid) values (?, ?, ?, 'S1', 'M1', '会员', ?, ?, 1, ?, ?, ?, 1)",
                company, brand, staff, orderNo, refund, time, money, num);
    }

    /**
     * Each detail has refund flag 0, goods name 商品 plus the sku, and product code P plus the sku.
     */
    private void detail(long company, long brand, String orderNo, String sku, String money, int num) {
        jdbc.update("insert into t_mbr_mall_share_order_detail (sys_company_id, sys_brand_id, order_no, refund_flag, sku_code, goods_name, product_code,"
                + " real_money, num, valid) values (?, ?, ?, 0, ?, ?, ?, ?, ?, 1)", company, brand, orderNo, sku, "商品" + sku, "P" + sku, money, num);
    }
}
