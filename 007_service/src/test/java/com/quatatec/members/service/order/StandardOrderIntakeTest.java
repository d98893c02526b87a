package com.quatatec.members.service.order;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/**
 * 标准订单写入: 会员 (库中且已进 ES 会员索引) 的订单按默认分页查到会员后写入订单与明细.
 */
class StandardOrderIntakeTest extends JobTest {

    @Value("${elasticsearch.url}")
    private String es;

    @Test
    void orderOfAnIndexedMemberIsStored() {
        long company = uid(), brand = uid(), store = uid();
        giveBrand(company, brand);
        giveStore(company, brand, store);
        jdbc.update("INSERT INTO t_mbr_members_sys_def (sys_company_id, brand_id, open_card_store_id, valid) VALUES (?, ?, ?, 1)", company, brand, store);
        String erpId = "E" + uid(), phone = "134" + uid() % 100_000_000L;
        String memberCode = ok("/api/standardOpenCard/openCard", Map.of("sysCompanyId", company, "brandCode", "B" + brand,
                "erpId", erpId, "phone", phone, "valid", 1)).getJSONObject("data").getString("memberCode");
        index(memberCode);
        String orderNo = "O" + uid();

        ok("/api/standard/addOrder", Map.ofEntries(Map.entry("sysCompanyId", company), Map.entry("offlineCompanyCode", "C" + company),
                Map.entry("brandCode", "B" + brand), Map.entry("originalBrandCode", "B" + brand), Map.entry("orderFlag", 1),
                Map.entry("phone", phone), Map.entry("erpId", erpId), Map.entry("orderNo", orderNo), Map.entry("orderFrom", 1),
                Map.entry("type", 0), Map.entry("placeOrderTime", "2024-03-01 12:00:00"), Map.entry("payMoney", 99),
                Map.entry("orderDetail", List.of(Map.of("orderDetailNo", orderNo + "-1", "skuCode", "SKU1", "quantity", 1, "tradeAmountDetail", 99))))); 

        assertThat(row("SELECT member_code, CAST(place_order_time AS CHAR) t FROM t_mbr_order WHERE order_no = ? AND brand_id = ?", orderNo, brand))
                .containsEntry("member_code", memberCode).containsEntry("t", "2024-03-01 12:00:00");
    }

    /** The member's document in the member index, as the feed writes it from its row. */
    private void index(String memberCode) {
        Map<String, Object> member = row("SELECT mbr_member_id, sys_company_id, brand_id, erp_id FROM t_mbr_members WHERE member_code = ?", memberCode);
        JSONObject doc = new JSONObject();
        doc.put("mbrMemberId", member.get("mbr_member_id"));
        doc.put("memberCode", memberCode);
        doc.put("sysCompanyId", member.get("sys_company_id"));
        doc.put("brandId", member.get("brand_id"));
        doc.put("erpId", member.get("erp_id"));
        doc.put("valid", true);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        new RestTemplate().put(es + "/t_mbr_members/doc/{id}?refresh=true", new HttpEntity<>(doc.toJSONString(), headers), memberCode);
    }
}
