/*
 * Drives the open-platform member update end to end over HTTP. A member is first opened through
 * the mall. A WeChat fan row with an open-card guide and store is then inserted under a unionId.
 * The update call names the member's erpId, phone and that unionId, and it must copy the fan's
 * store and guide onto the member and point the fan's channel row at the member. The same phone is
 * then tried under another brand of the company, where it has no member, and that call must fail.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 开放平台更新会员资料 (/api/standardUpdateMemberInfo): 按 erpId 找到 (商城开卡, 线下已注册的) 会员, 微信 unionId 渠道上的开卡导购成为会员的专属导购, 渠道关联会员.
 */
class StandardUpdateMemberInfoTest extends CardSystemTest {

    @Test
    void theFansGuideBecomesTheMembersServiceGuideAndTheFanIsLinked() {
        long[] b = brandWithCardSystem();
        long store = uid(), guide = uid(), id = uid();
        giveStore(b[0], b[1], store);
        giveStaff(b[0], store, guide);
        // The phone is "135" followed by the last eight digits of id, e.g. id 123456789 gives
        // 13523456789; a smaller remainder gives a shorter phone.
        String phone = "135" + id % 100_000_000L;
        Map<String, Object> opened = mallOpenCard(b[0], b[1], phone);
        String memberCode = (String) opened.get("member_code");
        String erpId = (String) opened.get("erp_id");
        JSONObject fan = new JSONObject();
        fan.put("memberCode", "F" + id);
        fan.put("sysCompanyId", b[0]);
        fan.put("brandId", b[1]);
        fan.put("wxOpenId", "O" + id);
        fan.put("wxUnionId", "U" + id);
        fan.put("openCardGuideId", guide);
        fan.put("openCardStoreId", store);
        // The fan row must exist before the update, because the only link from the update request
        // to this guide and store is the unionId U+id that the two share.
        ok("/api/insertWxChannelInfo", fan);

        ok("/api/standardUpdateMemberInfo", Map.of("sysCompanyId", b[0], "brandCode", "B" + b[1], "erpId", erpId,
                "phone", phone, "unionId", "U" + id));

        Map<String, Object> member = row("select service_store_id, service_guide_id, service_guide_code from t_mbr_members where member_code = ?", memberCode);
        assertThat(((Number) member.get("service_store_id")).longValue()).isEqualTo(store);
        assertThat(((Number) member.get("service_guide_id")).longValue()).isEqualTo(guide);
        // The guide code expected on the member is G plus the guide id given to the fan as
        // openCardGuideId.
        assertThat(member.get("service_guide_code")).isEqualTo("G" + guide);
        Map<String, Object> channel = row("select member_code, open_card_guide_id from t_mbr_wx_channel where open_id = ?", "O" + id);
        // The channel row found by the fan's openId now carries the mall member's code and keeps
        // its own open-card guide.
        assertThat(channel.get("member_code")).isEqualTo(memberCode);
        assertThat(((Number) channel.get("open_card_guide_id")).longValue()).isEqualTo(guide);

        // 手机号在公司里却不在这个品牌: 查不到会员, 失败
        long otherBrand = uid();
        giveBrand(b[0], otherBrand);
        assertThat(post("/api/standardUpdateMemberInfo", Map.of("sysCompanyId", b[0], "brandCode", "B" + otherBrand,
                "erpId", "X" + id, "phone", phone, "unionId", "U" + id)).getInteger("code")).isNotZero();
    }
}
