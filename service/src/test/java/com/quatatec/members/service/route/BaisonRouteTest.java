/*
 * Tests the member system info route and the open-card message. The route should name the brand's
 * default store (b[2]), the configured opening guide and the new-member level id, and it should
 * answer null data for a brand without a card system. The message route should publish one message
 * per member on members_register_topic with register_tag.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.card.CardSystemTest;

/**
 * 百胜 ERP 对接: 品牌会员体系 (默认门店名, 默认导购名, 新会员等级), 开卡活动消息按会员发到开卡主题.
 */
class BaisonRouteTest extends CardSystemTest {

    @Test
    void memberSystemInfoAndTheOpenCardMessage() {
        long[] b = brandWithCardSystem();
        long guide = uid();
        // The guide is added as staff, and the brand's member system is pointed at it, so the info
        // route can answer its name.
        giveStaff(b[0], b[2], guide);
        jdbc.update("update t_mbr_members_sys_def set open_card_guide_id = ? where brand_id = ?", guide, b[1]);
        long level = jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ?", Long.class, b[1]);

        JSONObject sys = ok("/api/queryMemberSysInfo?sysCompanyId={c}&brandId={b}", null, b[0], b[1]).getJSONObject("data");
        assertThat(sys).containsEntry("memberSysCode", "S" + b[1]).containsEntry("defaultStoreName", "门店" + b[2])
                .containsEntry("openCardGuideName", "导购" + guide);
        assertThat(sys.getLong("newLevelId")).isEqualTo(level);
        // A brand with no member system yields null data, not an error.
        assertThat(ok("/api/queryMemberSysInfo?sysCompanyId={c}&brandId={b}", null, b[0], uid()).get("data")).isNull();

        String code = "M" + uid();
        // The listener is opened before the send so the message is not missed, and
        // try-with-resources closes it afterwards.
        try (Sent sent = sent("members_register_topic", "register_tag", "memberCode", code)) {
            ok("/api/sendOpenCard2MQMessage", Map.of("sysCompanyId", b[0], "brandId", b[1], "memberCode", code,
                    "phone", "13100000000", "serviceStoreId", b[2]));
            // Polls until at least one message has arrived, then requires exactly one.
            List<JSONObject> got = await(() -> sent, l -> !l.isEmpty());
            assertThat(got).hasSize(1);
            // The store name is filled from serviceStoreId b[2], although the request only carries
            // the id.
            assertThat(got.get(0)).containsEntry("operateType", 2).containsEntry("storesName", "门店" + b[2])
                    .containsEntry("phone", "13100000000");
        }
    }
}
