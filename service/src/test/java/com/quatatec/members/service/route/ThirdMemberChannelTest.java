/*
 * Opens a member through the mall for a fresh phone and queries it by phone under brand code
 * B+brand. A phone with no member gives a successful empty answer, while an unknown brand code
 * gives a failure code. Two channel-type 9 bindings with different openIds and app ids are then
 * written, and each is found by its openId, optionally narrowed by app id.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 第三方会员查询与渠道绑定: 按手机号查会员 (等级, 有效), 查不到与品牌不存在; 绑定的第三方渠道按 openId (与渠道 appId) 查到.
 */
class ThirdMemberChannelTest extends CardSystemTest {

    @Test
    void theMemberIsQueriedAndItsBoundChannelsFoundByOpenId() {
        long[] b = brandWithCardSystem();
        // The phone is "133" plus the last eight digits of a fresh uid.
        String phone = "133" + uid() % 100_000_000L;
        String code = (String) mallOpenCard(b[0], b[1], phone).get("member_code");

        JSONObject member = ok("/api/yanzhiwu/memberQuery", Map.of("sysCompanyId", b[0], "brandCode", "B" + b[1], "phone", phone))
                .getJSONObject("data");
        // The level code and name checked here are those of the level that brandWithCardSystem set
        // up for brand b[1].
        assertThat(member).containsEntry("memberCode", code).containsEntry("levelCode", "L" + b[1])
                .containsEntry("levelName", "普卡").containsEntry("valid", "1");
        // Prefixing "1" gives a phone with no member; the call still succeeds, with null data.
        assertThat(ok("/api/yanzhiwu/memberQuery", Map.of("sysCompanyId", b[0], "brandCode", "B" + b[1], "phone", "1" + phone))
                .get("data")).isNull();
        // post returns the response without asserting success, so the nonzero code for the unknown
        // brand code can be checked.
        assertThat(post("/api/yanzhiwu/memberQuery", Map.of("sysCompanyId", b[0], "brandCode", "NONE", "phone", phone))
                .getInteger("code")).isNotZero();

        bind(b, code, "O1" + code, "X");
        bind(b, code, "O2" + code, "Y");
        // Only the O2 binding matches that openId, so one entry comes back, with app id Y.
        JSONArray byOpenId = ok("/api/selectMbrUniversalBindChannelByOpenId", Map.of("sysCompanyId", b[0], "sysBrandId", b[1],
                "channelType", 9, "openId", "O2" + code)).getJSONArray("data");
        assertThat(byOpenId).extracting(c -> ((JSONObject) c).getString("channelAppId")).containsExactly("Y");
        // Narrowed to app id X, the O2 openId has no match, since it was bound under Y.
        assertThat(ok("/api/selectMbrUniversalBindChannelByOpenId", Map.of("sysCompanyId", b[0], "sysBrandId", b[1],
                "channelType", 9, "openId", "O2" + code, "channelAppId", "X")).get("data")).isNull();
    }

    /**
     * Every binding here uses channel type 9 and bind type 1; only the openId and app id vary.
     */
    private void bind(long[] b, String code, String openId, String appId) {
        ok("/api/yanzhiwu/memberThirdBindChannel", Map.of("sysCompanyId", b[0], "brandId", b[1], "memberCode", code, "channelType", 9,
                "bindType", 1, "openId", openId, "channelAppId", appId, "bindTime", "2026-03-04 05:06:07"));
    }
}
