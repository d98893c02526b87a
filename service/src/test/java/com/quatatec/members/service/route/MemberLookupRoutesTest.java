/*
 * Looks up one member by member code, by card number within a brand and by ERP id within a brand.
 * A second member in another brand shares the same ERP id and card number, so the brand-scoped
 * lookups must pick the member of the requested brand. An unknown member code answers with null
 * data.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** 会员查询: 按会员编码 (带等级名), 卡号, ERP id 查会员. */
class MemberLookupRoutesTest extends RouteTest {

    @Test
    void memberIsFoundByCodeCardAndErpIdWithinItsBrand() {
        // otherBrand is never given to the company with giveBrand.
        long company = uid(), brand = uid(), otherBrand = uid();
        String levelCode = "L" + uid(), erpId = "E" + uid(), card = "K" + uid();
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_code, level_name, valid) values (?, ?, ?, '金卡', 1)",
                company, brand, levelCode);
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where level_code = ?", Long.class, levelCode);
        String member = member(company, brand, uid(), "levelId", level, "erpId", erpId, "cardNo", card, "countIntegral", 42);
        // This member shares the ERP id and card number but belongs to otherBrand.
        member(company, otherBrand, uid(), "erpId", erpId, "cardNo", card);

        // 第二次读等级名走缓存
        for (int i = 0; i < 2; i++) {
            // Each pass must return the same level name and ERP id.
            JSONObject found = ok("/api/getMemberModel", Map.of("memberCode", member)).getJSONObject("data");
            assertThat(found.getString("levelName")).isEqualTo("金卡");
            assertThat(found.getString("erpId")).isEqualTo(erpId);
        }
        // An unknown member code is still answered through ok, with null data.
        assertThat(ok("/api/getMemberModel", Map.of("memberCode", "M" + uid())).get("data")).isNull();

        // The card number is shared, so only the brand id selects the 42-point member.
        JSONObject byCard = ok("/api/getMemberInfoByCardNo?cardNo={c}&brandId={b}", null, card, brand).getJSONObject("data");
        assertThat(byCard.getString("erpId")).isEqualTo(erpId);
        assertThat(byCard.getIntValue("countIntegral")).isEqualTo(42);

        assertThat(ok("/api/queryMemberByErpIdBrandId?erpId={e}&brandId={b}", null, erpId, brand).getJSONObject("data")
                .getString("memberCode")).isEqualTo(member);
        // The same ERP id under otherBrand returns that brand's member.
        assertThat(ok("/api/queryMemberByErpIdBrandId?erpId={e}&brandId={b}", null, erpId, otherBrand).getJSONObject("data")
                .getString("memberCode")).isNotEqualTo(member);
    }
}
