/*
 * Tests the order, order detail and payment statements through the order routes. Orders go in
 * through /api/memberOrder/insert (inline or via order()), details through
 * /api/memberOrderDetail/insert and whole sales through /api/saveOrderForm. They come back through
 * the statistics, guide rank, order record and consume record routes. Each test takes new company
 * and brand ids from uid(), so the sums, ranks and counts it reads cover only the orders it wrote.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 订单语句 (OrderMapper, OrderDetailMapper, OrderPaymentMapper) 经订单路由的测试.
 */
class OrderMapperTest extends MapperTest {

    /**
     * Adding one day back puts the order a day inside the given number of months. For example,
     * monthsAgo(3) falls within a three-month window instead of on its edge.
     */
    private static Date monthsAgo(int months) {
        return Date.from(LocalDateTime.now().minusMonths(months).plusDays(1).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void consumeAmountsAreSummedByWindow() {
        long companyId = uid(), brandId = uid();
        String memberCode = "M" + uid();
        // Each pair is months ago and amount.
        Object[][] orders = {{1, "100.50"}, {5, "200"}, {20, "300"}, {30, "400"}};
        for (Object[] o : orders) {
            ok("/api/memberOrder/insert", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                    .fluentPut("memberCode", memberCode).fluentPut("orderNo", "O" + uid())
                    .fluentPut("tradeAmount", new BigDecimal((String) o[1])).fluentPut("placeOrderTime", monthsAgo((Integer) o[0])));
        }
        JSONObject amounts = ok("/api/statisticsMemberConsumeAmountByMemberCode?sysCompanyId={c}&sysBrandId={b}&memberCode={m}",
                null, companyId, brandId, memberCode).getJSONObject("data");
        assertThat(amounts.getString("memberCode")).isEqualTo(memberCode);
        // Traced: all four orders give 1000.50. Three months holds only the 1-month order, 100.50;
        // six adds the 5-month one, 300.50. Twelve adds nothing since the others are 20 and 30
        // months back, and twenty-four adds the 20-month order, 600.50.
        assertThat(amounts.getBigDecimal("consumeAmountAll")).isEqualByComparingTo("1000.50");
        assertThat(amounts.getBigDecimal("consumeAmount3")).isEqualByComparingTo("100.50");
        assertThat(amounts.getBigDecimal("consumeAmount6")).isEqualByComparingTo("300.50");
        assertThat(amounts.getBigDecimal("consumeAmount12")).isEqualByComparingTo("300.50");
        assertThat(amounts.getBigDecimal("consumeAmount24")).isEqualByComparingTo("600.50");
    }

    @Test
    void urConsumeDetailCarriesSkuAndPriceFlag() {
        long companyId = uid(), brandId = uid();
        String orderNo = "O" + uid();
        JSONArray details = new JSONArray();
        details.add(new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId).fluentPut("orderNo", orderNo)
                .fluentPut("orderDetailNo", orderNo + "-1").fluentPut("productName", "外套").fluentPut("quantity", 2)
                .fluentPut("sku", "SKU" + orderNo).fluentPut("specialPriceFlag", 2).fluentPut("tradeAmountDetail", new BigDecimal("99.90")));
        ok("/api/memberOrderDetail/insert", details);

        // The detail route reads the order by number, company and brand id. The stored sku and
        // special price flag come back as urSku and urSpecialPriceFlag, the flag as the text "2".
        JSONObject detail = ok("/api/queryRechargeCardConsumeRecordDetail", new JSONObject().fluentPut("orderNo", orderNo)
                .fluentPut("sysCompanyId", companyId).fluentPut("sysBrandId", brandId).fluentPut("orderPayMoney", 99.9)).getJSONObject("data");
        JSONObject product = detail.getJSONArray("productDetail").getJSONObject(0);
        assertThat(product.getString("urSku")).isEqualTo("SKU" + orderNo);
        assertThat(product.getString("urSpecialPriceFlag")).isEqualTo("2");
        assertThat(product.getInteger("quantity")).isEqualTo(2);
    }

    /**
     * Writes one order placed now with a new order number. Extra arguments are key/value pairs
     * that replace or add fields, and an odd trailing key is ignored.
     */
    private void order(long companyId, long brandId, String memberCode, String amount, Object... more) {
        JSONObject order = new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                .fluentPut("memberCode", memberCode).fluentPut("orderNo", "O" + uid()).fluentPut("tradeAmount", new BigDecimal(amount))
                .fluentPut("placeOrderTime", new Date());
        for (int i = 0; i + 1 < more.length; i += 2) {
            order.put((String) more[i], more[i + 1]);
        }
        ok("/api/memberOrder/insert", order);
    }

    @Test
    void guideRankComesFromTheStoresOrderTotals() {
        long companyId = uid(), brandId = uid(), storeId = uid(), first = uid(), second = uid(), third = uid();
        order(companyId, brandId, "M" + uid(), "500", "serviceStoreId", storeId, "serviceGuideId", first);
        order(companyId, brandId, "M" + uid(), "200", "serviceStoreId", storeId, "serviceGuideId", second);
        order(companyId, brandId, "M" + uid(), "100", "serviceStoreId", storeId, "serviceGuideId", second);
        order(companyId, brandId, "M" + uid(), "100", "serviceStoreId", storeId, "serviceGuideId", third);

        JSONObject detail = ok("/api/queryOrderModelByStore", new JSONObject().fluentPut("pageNumber", 1).fluentPut("pageSize", 10)
                .fluentPut("orderModel", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                        .fluentPut("serviceStoreId", storeId).fluentPut("serviceGuideId", second))).getJSONObject("data");
        // The store's guides total 500, 300 and 100, so the second guide ranks 2. totalAmtTrade is
        // the store total, 500 + 200 + 100 + 100 = 900.
        assertThat(detail.getInteger("empRank")).isEqualTo(2);
        assertThat(detail.getDouble("totalAmtTrade")).isEqualTo(900.0);
    }

    @Test
    void guidesWithEqualOrderTotalsShareTheirRank() {
        long companyId = uid(), brandId = uid(), storeId = uid();
        long[] guides = {uid(), uid(), uid()};
        for (long guide : guides) {
            order(companyId, brandId, "M" + uid(), "300", "serviceStoreId", storeId, "serviceGuideId", guide);
        }

        for (long guide : guides) {
            JSONObject detail = ok("/api/queryOrderModelByStore", new JSONObject().fluentPut("pageNumber", 1).fluentPut("pageSize", 10)
                    .fluentPut("orderModel", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                            .fluentPut("serviceStoreId", storeId).fluentPut("serviceGuideId", guide))).getJSONObject("data");
            // All three guides total 300, and each is answered with rank 1.
            assertThat(detail.getInteger("empRank")).isEqualTo(1);
        }
    }

    @Test
    void urOrderRecordListsPurchasesOrReturnsByType() {
        long companyId = uid(), brandId = uid();
        String memberCode = "M" + uid();
        order(companyId, brandId, memberCode, "100");
        // A negative amount makes this the order listed under orderType 2 with the name "退货",
        // while orderType 1 lists only the 100 order.
        order(companyId, brandId, memberCode, "-40");
        JSONObject query = new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                .fluentPut("memberCode", memberCode).fluentPut("pageNum", 1).fluentPut("pageSize", 10);

        // fluentPut changes the shared query object, so the second call below sends the same body
        // with orderType replaced by 2.
        JSONArray purchases = ok("/api/getUrOrderRecord", query.fluentPut("orderType", 1)).getJSONObject("data").getJSONArray("list");
        assertThat(purchases).hasSize(1);
        assertThat(purchases.getJSONObject(0).getBigDecimal("tradeAmount")).isEqualByComparingTo("100");
        JSONArray returns = ok("/api/getUrOrderRecord", query.fluentPut("orderType", 2)).getJSONObject("data").getJSONArray("list");
        assertThat(returns).hasSize(1);
        assertThat(returns.getJSONObject(0).getString("orderTypeName")).isEqualTo("退货");
    }

    @Test
    void rechargeCardConsumeRecordListsTheStoredValuePaymentsWithTheirOrders() {
        long companyId = uid(), brandId = uid(), storeId = uid();
        // Brand and store are registered so that the sale's shopId "S" + storeId resolves to a
        // store whose name comes back as "门店" + storeId.
        giveBrand(companyId, brandId);
        giveStore(companyId, brandId, storeId);
        String memberCode = member(companyId, brandId);
        // The card number is the member code with its leading letter replaced by K, the card this
        // test expects member() to have given.
        String cardNo = "K" + memberCode.substring(1), billNo = "B" + uid();
        JSONArray pays = new JSONArray();
        // The bill has two payment lines, 100 with payTypeId "10" and 20 with "1". Together they
        // make the 120 of the single item and of the total.
        pays.add(new JSONObject().fluentPut("billNo", billNo).fluentPut("payTypeId", "10").fluentPut("payAmount", 100).fluentPut("payNumber", "N" + uid()));
        pays.add(new JSONObject().fluentPut("billNo", billNo).fluentPut("payTypeId", "1").fluentPut("payAmount", 20).fluentPut("payNumber", "N" + uid()));
        JSONArray items = new JSONArray();
        items.add(new JSONObject().fluentPut("sku", "SKU1").fluentPut("qty", 1).fluentPut("price", 120).fluentPut("amount", 120)
                .fluentPut("materialName", "外套").fluentPut("specialPriceFlag", 1));
        ok("/api/saveOrderForm", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                .fluentPut("shopId", "S" + storeId).fluentPut("billNo", billNo).fluentPut("billDate", new Date())
                .fluentPut("placeOrderTime", new Date()).fluentPut("totalAmount", 120).fluentPut("totalQty", 1)
                .fluentPut("cardCode", cardNo).fluentPut("mobileTel", row("select phone from t_mbr_members where member_code = ?", memberCode).get("phone"))
                .fluentPut("salePayDetail", pays).fluentPut("saleDetail", items));

        JSONArray records = ok("/api/queryRechargeCardConsumeRecord?memberCode={m}&sysCompanyId={c}&pageNumber=1&pageSize=10",
                null, memberCode, companyId).getJSONObject("data").getJSONArray("list");
        assertThat(records).hasSize(1);
        JSONObject record = records.getJSONObject(0);
        assertThat(record.getString("orderNo")).isEqualTo(billNo);
        // The one record carries 100, the amount of the "10" payment line, not the 120 bill total
        // or the 20 line.
        assertThat(record.getBigDecimal("tradeAmount")).isEqualByComparingTo("100");
        assertThat(record.getString("consumeStoreName")).isEqualTo("门店" + storeId);
        assertThat(record.getLong("sysBrandId")).isEqualTo(brandId);
    }
}
