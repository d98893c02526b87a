/*
 * Sends type "1" and type "2" messages on topic mbr_wxqy_pending_deal and polls with await until
 * the listener's effect appears, because the listener runs after send returns. A type "2" message
 * must leave one t_wxqy_pending_relation row per union id. The row holds whichever of
 * externalUserId or pendingId the kept WeCom lookup for that brand and union id gives. A type "1"
 * message must copy the follower's focus onto the kept WeCom friend entry.
 */
package com.quatatec.members.service.standin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 企微待处理好友消息 (mbr_wxqy_pending_deal): 开关开启的品牌按企微给出的 externalUserId / pendingId 记下待处理关系.
 */
class WxqyPendingListenerTest extends ConfigStandInTest {

    @Test
    void pendingMessagesKeepTheExternalUserIdOrThePendingId() {
        long company = uid();
        long brand = uid();
        // The pending switch must be on for the brand, or neither message is expected to leave a
        // row.
        giveBrand(company, brand, "qywxPendingSwitch", true);
        String friend = "u" + uid();
        String pending = "u" + uid();
        kept.put("standin:wecomExternalUserId:" + brand + ":" + friend, Map.of("externalUserId", "ext" + friend));
        kept.put("standin:wecomExternalUserId:" + brand + ":" + pending, Map.of("pendingId", "p" + pending));

        send("mbr_wxqy_pending_deal", "", Map.of("sysCompanyId", company, "sysBrandId", brand, "unionId", friend, "type", "2"));
        send("mbr_wxqy_pending_deal", "", Map.of("sysCompanyId", company, "sysBrandId", brand, "unionId", pending, "type", "2"));

        // Polls until both rows exist. The rows are then picked out by union id, so the order of
        // delivery does not matter.
        List<Map<String, Object>> rows = await(() -> jdbc.queryForList("select union_id, external_user_id, pending_id, expired_time"
                + " from t_wxqy_pending_relation where sys_brand_id = ? order by union_id", brand), r -> r.size() == 2);
        Map<String, Object> byFriend = rows.stream().filter(r -> friend.equals(r.get("union_id"))).findFirst().orElseThrow();
        Map<String, Object> byPending = rows.stream().filter(r -> pending.equals(r.get("union_id"))).findFirst().orElseThrow();
        assertThat(byFriend).containsEntry("external_user_id", "ext" + friend);
        assertThat(byPending).containsEntry("pending_id", "p" + pending);
        // Expiry must lie more than 80 days ahead: 80 × 24 × 3600 × 1000 = 6,912,000,000 ms past
        // now.
        assertThat((Long) byPending.get("expired_time")).isGreaterThan(System.currentTimeMillis() + 80L * 24 * 3600 * 1000);
    }

    @Test
    void aFollowerMessageGivesTheWeComContactTheFollowersFocus() {
        long company = uid();
        long brand = uid();
        giveBrand(company, brand, "qywxPendingSwitch", true);
        String union = "u" + uid();
        kept.put("standin:wecomExternalUserId:" + brand + ":" + union, Map.of("externalUserId", "ext" + union));
        long friend = uid();
        // The friend entry starts without focus. The await below waits until the listener writes
        // focus, which must be the 1 from the WeChat channel row inserted next.
        kept.put("standin:wecomFriend:" + friend, Map.of("esMbrFriendsId", friend, "sysCompanyId", company, "brandId", brand,
                "unionId", union, "externalUserId", "ext" + union));
        // the official account's follower, as the WeChat channel keeps it
        jdbc.update("insert into t_mbr_wx_channel (sys_company_id, brand_id, union_id, open_id, focus, mini_program, valid, create_date)"
                + " values (?, ?, ?, ?, 1, 1, 1, now())", company, brand, union, "o" + union);

        send("mbr_wxqy_pending_deal", "", Map.of("sysCompanyId", company, "sysBrandId", brand, "unionId", union, "type", "1"));

        assertThat(await(() -> kept.get("standin:wecomFriend:" + friend, JSONObject.class), f -> f.getInteger("focus") != null)
                .getInteger("focus")).isEqualTo(1);
    }
}
