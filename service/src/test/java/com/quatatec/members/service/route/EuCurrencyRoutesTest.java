/*
 * Seeds currency change records straight into the table for one member, plus one record of another
 * member. It then pages them newest first and checks the record type each one shows. The current
 * value is absent until a brand extension property with offline code euCurrency exists and is
 * given a value through the generic property update.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** 北欧币: 变动记录分页, 当前值. */
class EuCurrencyRoutesTest extends RouteTest {

    @Test
    void recordsArePagedNewestFirstAndTheValueIsTheMappedProperty() {
        long company = uid(), brand = uid();
        giveBrand(company, brand);
        String member = member(company, brand, uid());
        // 流水由线下取数写入 (取数角色), 这里直接落表
        String insert = "insert into t_mbr_eu_currency_record (sys_company_id, brand_id, member_code, amount, order_no, place_order_time)"
                + " values (?, ?, ?, ?, ?, ?)";
        // Rows go in out of time order, so the page order shows sorting by place-order time rather
        // than by insertion. The fourth row belongs to another member and must not be counted.
        jdbc.update(insert, company, brand, member, 5, "O1", "2026-03-01 10:00:00");
        jdbc.update(insert, company, brand, member, -2, "O3", "2026-03-03 10:00:00");
        jdbc.update(insert, company, brand, member, 8, "O2", "2026-03-02 10:00:00");
        jdbc.update(insert, company, brand, "M" + uid(), 9, "O4", "2026-03-04 10:00:00");

        JSONObject page = ok("/api/queryEuCurrencyRecord", Map.of("sysCompanyId", company, "brandId", brand,
                "memberCode", member, "pageNum", 1, "pageSize", 2)).getJSONObject("data");
        // Total is 3, only this member's rows, while a page of size 2 holds the two newest: O3,
        // then O2.
        assertThat(page.getLongValue("total")).isEqualTo(3);
        JSONArray list = page.getJSONArray("list");
        assertThat(list).hasSize(2);
        assertThat(list.getJSONObject(0).getString("orderNo")).isEqualTo("O3");
        // O3, with the negative amount, shows record type 0, and O2, with a positive amount, shows
        // 1.
        assertThat(list.getJSONObject(0).getString("recordType")).isEqualTo("0");
        assertThat(list.getJSONObject(1).getString("orderNo")).isEqualTo("O2");
        assertThat(list.getJSONObject(1).getString("recordType")).isEqualTo("1");

        Map<String, Object> valueQuery = Map.of("sysCompanyId", company, "brandId", brand, "memberCode", member);
        // 品牌未映射北欧币属性: 无值
        assertThat(ok("/api/queryEuCurrencyValue", valueQuery).get("data")).isNull();
        String code = "eu_" + uid();
        // The definition's offline code euCurrency is what ties this property to the value route;
        // the value is read back as the same string.
        jdbc.update("insert into t_mbr_extend_def (sys_company_id, brand_id, property_code, property_name, def_type, status,"
                + " offline_property_code, valid) values (?, ?, ?, '北欧币', 2, '0', 'euCurrency', 1)", company, brand, code);
        ok("/api/updateBaseAndExtendPropertyValue", Map.of("memberCode", member, "propertyCode", code, "propertyValue", "120.5"));
        assertThat(ok("/api/queryEuCurrencyValue", valueQuery).getString("data")).isEqualTo("120.5");
    }
}
