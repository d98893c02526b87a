/*
 * Writes a third-party channel binding of type 5 for a fresh member, then checks the record
 * endpoint for two channel types, reads the binding's openId and unionId back, and replaces the
 * member's full channel id list.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 第三方渠道绑定记录: 写入绑定, 按渠道类型查记录 (有无), 取绑定, 会员全量渠道 id.
 */
class ThirdChannelBindingTest extends RouteTest {

    /**
     * Builds the request body shared by the three reads; it keys the brand as sysBrandId, while
     * the bind write keys it as brandId.
     */
    private JSONObject query(long company, long brand, String code, int channelType) {
        return new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand).fluentPut("memberCode", code)
                .fluentPut("channelType", channelType);
    }

    @Test
    void aBindingIsFoundOnlyForItsChannelTypeAndTheMemberKeepsItsChannelIds() {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        ok("/api/yanzhiwu/memberThirdBindChannel", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", code).fluentPut("channelType", 5).fluentPut("bindType", 1).fluentPut("openId", "O" + id)
                .fluentPut("unionId", "U" + id).fluentPut("bindTime", "2026-03-01 10:00:00"));

        // The check answers false for the bound type 5 and true for the unbound type 6, and the
        // test pins that polarity.
        assertThat(ok("/api/yanzhiwu/queryMemberChannelRecord", query(company, brand, code, 5)).getBoolean("data")).isFalse();
        assertThat(ok("/api/yanzhiwu/queryMemberChannelRecord", query(company, brand, code, 6)).getBoolean("data")).isTrue();
        JSONObject binding = ok("/api/member/queryMbrUniversalBindChannel", query(company, brand, code, 5)).getJSONObject("data");
        assertThat(binding.getString("openId")).isEqualTo("O" + id);
        assertThat(binding.getString("unionId")).isEqualTo("U" + id);

        // The given list replaces the stored value outright, so the row reads exactly "5,7".
        ok("/api/yanzhiwu/memberUpdateChannelIds", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand)
                .fluentPut("memberCode", code).fluentPut("allChannelIds", "5,7"));
        assertThat(row("select all_channel_ids from t_mbr_members where member_code = ?", code).get("all_channel_ids")).isEqualTo("5,7");
    }
}
