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
class OrderMapperTest extends MapperJobTest {

    private static Date monthsAgo(int months) {
        return Date.from(LocalDateTime.now().minusMonths(months).plusDays(1).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void consumeAmountsAreSummedByWindow() {
        long companyId = uid(), brandId = uid();
        String memberCode = "M" + uid();
        Object[][] orders = {{1, "100.50"}, {5, "200"}, {20, "300"}, {30, "400"}};
        for (Object[] o : orders) {
            ok("/api/memberOrder/insert", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                    .fluentPut("memberCode", memberCode).fluentPut("orderNo", "O" + uid())
                    .fluentPut("tradeAmount", new BigDecimal((String) o[1])).fluentPut("placeOrderTime", monthsAgo((Integer) o[0])));
        }
        JSONObject amounts = ok("/api/statisticsMemberConsumeAmountByMemberCode?sysCompanyId={c}&sysBrandId={b}&memberCode={m}",
                null, companyId, brandId, memberCode).getJSONObject("data");
        assertThat(amounts.getString("memberCode")).isEqualTo(memberCode);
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

        JSONObject detail = ok("/api/queryRechargeCardConsumeRecordDetail", new JSONObject().fluentPut("orderNo", orderNo)
                .fluentPut("sysCompanyId", companyId).fluentPut("sysBrandId", brandId).fluentPut("orderPayMoney", 99.9)).getJSONObject("data");
        JSONObject product = detail.getJSONArray("productDetail").getJSONObject(0);
        assertThat(product.getString("urSku")).isEqualTo("SKU" + orderNo);
        assertThat(product.getString("urSpecialPriceFlag")).isEqualTo("2");
        assertThat(product.getInteger("quantity")).isEqualTo(2);
    }
}
