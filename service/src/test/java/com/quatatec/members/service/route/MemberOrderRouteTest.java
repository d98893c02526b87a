/*
 * Writes orders through the insert route and reads them back through the list, store page, detail
 * and evaluation routes. A brand flagged masterCard changes whose orders the list reads: a member
 * of an ordinary brand sees the orders of the master-card brand's member with the same ERP id.
 * Negative amounts are the orders returned when the list is filtered with plusMinusType 2. The
 * evaluation test checks the averaged product score and the order's evaluateStatus. It also checks
 * that an incomplete evaluation is refused without adding a second row.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 会员订单: 写入订单与明细, 订单列表 (主卡品牌), 门店订单分页, 详情, 评价.
 */
class MemberOrderRouteTest extends RouteTest {

    /**
     * Generates a fresh order number, sends the amount as a BigDecimal parsed from the string so
     * decimals stay exact, and returns the number for assertions.
     */
    private String order(long companyId, long brandId, String memberCode, String amount, String time) {
        String orderNo = "O" + uid();
        ok("/api/memberOrder/insert", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)
                .fluentPut("memberCode", memberCode).fluentPut("orderNo", orderNo).fluentPut("tradeAmount", new BigDecimal(amount))
                .fluentPut("placeOrderTime", time));
        return orderNo;
    }

    @Test
    void orderListIsReadFromTheMasterCardBrandsMember() {
        long company = uid(), brand = uid(), master = uid(), id = uid(), masterId = uid();
        giveBrand(company, brand);
        // This brand is passed the masterCard flag set to true.
        giveBrand(company, master, "masterCard", true);
        String code = member(company, brand, id, "erpId", "E" + id);
        // Both members carry the ERP id E plus the same id, which links the brand member to the
        // master-card member.
        String masterCode = member(company, master, masterId, "erpId", "E" + id);
        // This order belongs to the member's own brand and is expected to be missing from the
        // list.
        order(company, brand, code, "50", "2026-01-01 10:00:00");
        String older = order(company, master, masterCode, "100", "2026-02-01 10:00:00");
        // The negative amount is the return that the plusMinusType 2 query finds.
        String newer = order(company, master, masterCode, "-30", "2026-03-01 10:00:00");

        JSONObject page = ok("/api/queryOrderList", new JSONObject().fluentPut("memberCode", code).fluentPut("plusMinusType", 1))
                .getJSONObject("data");
        JSONArray list = page.getJSONArray("list");
        // Both master-card orders appear, 03-01 before 02-01, and the member's own 50 order does
        // not.
        assertThat(list).extracting(o -> ((JSONObject) o).getString("orderNo")).containsExactly(newer, older);

        JSONArray returns = ok("/api/queryOrderList", new JSONObject().fluentPut("memberCode", code).fluentPut("plusMinusType", 2)
                .fluentPut("evaluateStatus", 3)).getJSONObject("data").getJSONArray("list");
        // Only the -30 order matches plusMinusType 2 together with evaluateStatus 3.
        assertThat(returns).extracting(o -> ((JSONObject) o).getString("orderNo")).containsExactly(newer);
    }

    @Test
    void orderDetailOfAMemberWithNoMasterCardBrandRecordIsItsOwnOrder() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        // A master-card brand exists, but the member has no record in it.
        giveBrand(company, uid(), "masterCard", true);
        String code = member(company, brand, id);
        String orderNo = order(company, brand, code, "80", "2026-01-01 10:00:00");

        JSONObject info = ok("/api/memberOrder/queryOrderInfo", new JSONObject().fluentPut("orderNo", orderNo).fluentPut("memberCode", code))
                .getJSONObject("data");
        // The detail falls back to the member's own order.
        assertThat(info.getString("orderNo")).isEqualTo(orderNo);
    }

    @Test
    void storeOrdersArePagedFromPageOne() {
        long company = uid(), brand = uid();
        // No members are created; the store page filters only by company and brand.
        String first = order(company, brand, "M" + uid(), "10", "2026-01-01 10:00:00");
        String second = order(company, brand, "M" + uid(), "20", "2026-02-01 10:00:00");
        order(company, brand, "M" + uid(), "30", "2026-03-01 10:00:00");

        // With size 1, page 1 holds the oldest order and page 2 the next; the third would be on
        // page 3.
        assertThat(storeOrders(company, brand, 1)).containsExactly(first);
        assertThat(storeOrders(company, brand, 2)).containsExactly(second);
    }

    /** Order numbers on this page (size 1) of /api/queryOrderModelByStore for the brand. */
    private List<String> storeOrders(long companyId, long brandId, int pageNumber) {
        // The paging keys sit at the top level, while the company and brand filter sits inside the
        // nested orderModel object.
        return ok("/api/queryOrderModelByStore", new JSONObject().fluentPut("pageNumber", pageNumber).fluentPut("pageSize", 1)
                .fluentPut("orderModel", new JSONObject().fluentPut("sysCompanyId", companyId).fluentPut("brandId", brandId)))
                .getJSONObject("data").getJSONArray("orderModelList").stream().map(o -> ((JSONObject) o).getString("orderNo")).collect(Collectors.toList());
    }

    @Test
    void evaluationAveragesTheDetailScoresAndMarksTheOrder() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        String code = member(company, brand, id);
        String orderNo = order(company, brand, code, "200", "2026-02-01 10:00:00");
        JSONArray details = new JSONArray();
        // The two detail lines are scored 5 and 2.
        details.add(new JSONObject().fluentPut("orderDetailNo", orderNo + "-1").fluentPut("evaluateScore", 5).fluentPut("productName", "外套"));
        details.add(new JSONObject().fluentPut("orderDetailNo", orderNo + "-2").fluentPut("evaluateScore", 2).fluentPut("productName", "裤子"));
        ok("/api/addOrderEvaluate", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("orderNo", orderNo).fluentPut("evaluateMemberCode", code).fluentPut("storeServerGrade", 4)
                .fluentPut("orderDetailEvaluateModelList", details));

        JSONObject evaluation = ok("/api/queryOrderEvaluateInfo?orderNo={o}", null, orderNo).getJSONObject("data");
        // The product score is (5 + 2) / 2 = 3.5; the store grade 4 is kept separately and not
        // averaged in.
        assertThat(evaluation.getDouble("productScore")).isEqualTo(3.5);
        assertThat(evaluation.getInteger("storeServerGrade")).isEqualTo(4);
        assertThat(evaluation.getJSONArray("orderDetailEvaluateModelList"))
                .extracting(o -> ((JSONObject) o).getInteger("evaluateScore")).containsExactlyInAnyOrder(5, 2);
        JSONObject info = ok("/api/memberOrder/queryOrderInfo", new JSONObject().fluentPut("orderNo", orderNo).fluentPut("memberCode", code))
                .getJSONObject("data");
        // Evaluating sets the order's evaluateStatus to 2.
        assertThat(info.getInteger("evaluateStatus")).isEqualTo(2);
        // Evaluating leaves the trade amount at its inserted 200.
        assertThat(info.getBigDecimal("tradeAmount")).isEqualByComparingTo("200");

        // This body has no evaluating member and no detail list.
        JSONObject missing = post("/api/addOrderEvaluate", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("orderNo", orderNo));
        assertThat(missing.getInteger("status")).isEqualTo(500);
        // The refused call added no row, so the first evaluation is still the only one.
        assertThat(jdbc.queryForObject("select count(1) from t_mbr_order_evaluate where order_no = ?", Integer.class, orderNo)).isEqualTo(1);
    }
}
