/*
 * Tests the WeChat fan channel statements. fan() builds the shared request body, and rows are
 * written through /api/insertWxChannelInfo or /api/insertWxChannelInfoForWX. The tests check
 * lookup by app id, the linking of earlier fan rows to a member by union id, and the brand's fan
 * list.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 微信粉丝渠道语句 (WxChannelInfoMapper.xml): 按 appId 查找粉丝, 开卡后按 unionId 关联会员.
 */
class WxChannelInfoMapperTest extends ServiceTest {

    /**
     * unionId may be null, as in lookups that match by app id and open id only.
     */
    private JSONObject fan(long company, long brand, String appId, String openId, String unionId) {
        JSONObject vo = new JSONObject();
        vo.put("sysCompanyId", company);
        vo.put("brandId", brand);
        vo.put("appId", appId);
        vo.put("wxOpenId", openId);
        vo.put("wxUnionId", unionId);
        return vo;
    }

    @Test
    void fanLookupTakesTheAppIdAsked() {
        long company = uid(), brand = uid(), id = uid();
        // Both rows share open id and union id and differ in app id, member code, nick and card,
        // so only the app id can tell them apart.
        JSONObject first = fan(company, brand, "A" + id, "O" + id, "U" + id);
        first.put("memberCode", "M" + id);
        first.put("wxNick", "公众号粉丝");
        first.put("cardNo", "K" + id);
        ok("/api/insertWxChannelInfo", first);
        JSONObject second = fan(company, brand, "B" + id, "O" + id, "U" + id);
        second.put("memberCode", "N" + id);
        second.put("wxNick", "小程序粉丝");
        second.put("cardNo", "L" + id);
        ok("/api/insertWxChannelInfo", second);

        JSONObject found = ok("/api/getWxChannelInfoForWX", fan(company, brand, "A" + id, "O" + id, null)).getJSONObject("data");
        assertThat(found.getString("appId")).isEqualTo("A" + id);
        assertThat(found.getString("wxNick")).isEqualTo("公众号粉丝");
        // The second lookup route gives the same row for the same app id.
        assertThat(ok("/api/getWxChannelInfoByWX", fan(company, brand, "A" + id, "O" + id, null)).getJSONObject("data")
                .getString("wxNick")).isEqualTo("公众号粉丝");
    }

    @Test
    void anOpenedCardLinksTheFansEarlierRows() {
        long company = uid(), brand = uid(), id = uid();
        giveBrand(company, brand);
        giveWxAccount(company, brand, "A" + id);
        ok("/api/insertWxChannelInfoForWX", fan(company, brand, "A" + id, "O" + id, "U" + id));
        // The fan is written before any member holds its union id, so the row has no member code
        // yet.
        assertThat(row("select member_code from t_mbr_wx_channel where open_id = ?", "O" + id).get("member_code")).isNull();

        JSONObject member = new JSONObject();
        member.put("memberCode", "M" + id);
        member.put("sysCompanyId", company);
        member.put("brandId", brand);
        member.put("wxUnionId", "U" + id);
        ok("/api/insertMemberInfo", member);
        // A second fan row for the same union id, under open id "P" + id, comes in after the
        // member exists. The check below reads the earlier "O" + id row to see it linked to "M" +
        // id.
        ok("/api/insertWxChannelInfoForWX", fan(company, brand, "A" + id, "P" + id, "U" + id));

        assertThat(row("select member_code from t_mbr_wx_channel where open_id = ?", "O" + id).get("member_code")).isEqualTo("M" + id);
    }

    @Test
    void fansListShowsTheBrandsFollowingBoundFansWithTheirIds() {
        long company = uid(), brand = uid(), id = uid();
        JSONObject bound = fan(company, brand, "A" + id, "O" + id, "U" + id);
        bound.put("memberCode", "M" + id);
        bound.put("cardStatus", 1);
        bound.put("miniProgram", 1);
        bound.put("focus", 1);
        ok("/api/insertWxChannelInfo", bound);
        JSONObject gone = fan(company, brand, "A" + id, "P" + id, "V" + id);
        gone.put("memberCode", "N" + id);
        gone.put("cardStatus", 1);
        gone.put("miniProgram", 1);
        // The two bound fans differ only in focus, 1 against 3 here, and only the fan with focus 1
        // is listed.
        gone.put("focus", 3);
        ok("/api/insertWxChannelInfo", gone);

        JSONObject page = new JSONObject();
        page.put("pageNumber", 1);
        page.put("pageSize", 10);
        // The brand id travels in the query string and the paging in the body.
        com.alibaba.fastjson.JSONArray fans = ok("/api/queryWeChatFansAndMemberByBrandId?brandId={b}", page, brand)
                .getJSONObject("data").getJSONArray("list");
        assertThat(fans).hasSize(1);
        assertThat(fans.getJSONObject(0)).containsEntry("wxOpenId", "O" + id).containsEntry("wxUnionId", "U" + id);
    }
}
