/*
 * Tests the two WeCom chat-time routes against MariaDB. Member chat time is kept as one row per
 * member code, inserted on the first save and updated on the next. Channel chat time is written to
 * every fan of the brand who shares the unionId found for the given appId and openId. Fans are
 * created through /api/insertWxChannelInfo and results are read back with SQL.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 企微聊天时间: 会员聊天时间 (有则更新, 无则新增), 渠道聊天时间 (按 unionId 更新同品牌的粉丝).
 */
class WeComChatTimeTest extends RouteTest {

    @Test
    void memberChatTimeIsInsertedOnceThenUpdated() {
        long company = uid(), brand = uid();
        String code = "M" + uid();
        // markRead starts at 0; both the time and markRead change before the second save.
        JSONObject vo = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("memberCode", code)
                .fluentPut("lastChatTime", "2026-03-01 10:00:00").fluentPut("markRead", 0);
        // Each save reports 1 affected row: the first as an insert, the second as an update.
        assertThat(ok("/api/wxChat/saveWxMemberChatTime", vo).getInteger("data")).isEqualTo(1);
        vo.fluentPut("lastChatTime", "2026-03-02 11:00:00").fluentPut("markRead", 1);
        assertThat(ok("/api/wxChat/saveWxMemberChatTime", vo).getInteger("data")).isEqualTo(1);

        // A single mark_read value shows that one row exists for the member code. The time is
        // compared to the minute through date_format.
        assertThat(jdbc.queryForList("select mark_read from t_mbr_chat_time where member_code = ?", Integer.class, code)).containsExactly(1);
        assertThat(jdbc.queryForObject("select date_format(last_chat_time, '%Y-%m-%d %H:%i') from t_mbr_chat_time where member_code = ?",
                String.class, code)).isEqualTo("2026-03-02 11:00");
    }

    @Test
    void channelChatTimeReachesEveryFanOfTheUnionIdAndNeedsOne() {
        // a and b share unionId "U"+a but sit on different appIds. c is on a's appId with no
        // unionId.
        long company = uid(), brand = uid(), a = uid(), b = uid(), c = uid();
        String app = "wx" + a;
        for (long id : new long[] {a, b}) {
            ok("/api/insertWxChannelInfo", new JSONObject().fluentPut("memberCode", "M" + id).fluentPut("sysCompanyId", company)
                    .fluentPut("brandId", brand).fluentPut("appId", id == a ? app : "wx" + id).fluentPut("wxOpenId", "O" + id)
                    .fluentPut("wxUnionId", "U" + a));
        }
        ok("/api/insertWxChannelInfo", new JSONObject().fluentPut("memberCode", "M" + c).fluentPut("sysCompanyId", company)
                .fluentPut("brandId", brand).fluentPut("appId", app).fluentPut("wxOpenId", "O" + c));
        JSONObject vo = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand).fluentPut("appId", app)
                .fluentPut("openId", "O" + a).fluentPut("lastChatTime", "2026-03-02 11:00:00").fluentPut("markRead", 1);
        // The lookup by app and O+a finds unionId U+a. Both fans with it are updated, including b
        // on another appId, so the answer is 2.
        assertThat(ok("/api/wxChat/saveWxChannelChatTime", vo).getInteger("data")).isEqualTo(2);
        assertThat(jdbc.queryForList("select member_code from t_mbr_wx_channel where brand_id = ? and mark_read = 1 order by member_code",
                String.class, brand)).containsExactly("M" + a, "M" + b);

        // c's fan has no unionId, so the route fails with a non-zero code and updates no row. vo
        // is reused with only openId changed.
        JSONObject noUnion = post("/api/wxChat/saveWxChannelChatTime", vo.fluentPut("openId", "O" + c));
        assertThat(noUnion.getInteger("code")).isNotZero();
        assertThat(noUnion.getInteger("data")).isZero();
    }
}
