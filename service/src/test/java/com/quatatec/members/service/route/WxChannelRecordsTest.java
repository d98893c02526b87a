/*
 * Tests the WeChat fan channel routes against MariaDB and the search index. The fan helper writes
 * a fan and its member together through /api/insertWxChannelInfo. One test reads them back by
 * openId, member code, member list and unionId, checks card status, then updates fan and member
 * and reads both again. The other test writes fan documents straight into the t_mbr_wx_channel
 * index with feed, bypassing the routes, and checks that the advanced search filters by focus and
 * orders by channel id. Derived values follow fixed prefixes, such as app "A"+brand and member
 * name "会员"+code.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 微信粉丝渠道记录: 粉丝与会员一起写入后按 openId / 会员 / unionId 查到, 绑卡状态, 会员的 openId, 按 openId 与会员修改粉丝和会员;
 * 按数据源写法写入粉丝索引的粉丝经高级搜索按关注状态筛出, 按渠道 id 排序.
 */
class WxChannelRecordsTest extends ServiceTest {

    @Test
    void fansAreFoundWithTheirMembersAndUpdated() {
        long company = uid(), brand = uid(), id = uid();
        // The M fan has cardStatus 1 and the N fan cardStatus 0. Both are on app "A"+brand, each
        // with its own openId and unionId.
        fan(company, brand, "M" + id, "O" + id, "U" + id, 1, "粉丝一");
        fan(company, brand, "N" + id, "P" + id, "V" + id, 0, "粉丝二");

        JSONObject found = ok("/api/getWxChannelInfo", Map.of("brandId", brand, "appId", "A" + brand, "wxOpenId", "O" + id))
                .getJSONObject("data");
        // The fan lookup also answers member fields: name is the member name "会员M"+id that fan
        // gave.
        assertThat(found).containsEntry("memberCode", "M" + id).containsEntry("wxNick", "粉丝一").containsEntry("name", "会员M" + id);
        // Card status by openId and app is 1 for the M fan and 0 for the N fan.
        assertThat(ok("/api/queryMemberStatus?openId={o}&appid={a}", null, "O" + id, "A" + brand).getInteger("data")).isEqualTo(1);
        assertThat(ok("/api/queryMemberStatus?openId={o}&appid={a}", null, "P" + id, "A" + brand).getInteger("data")).isZero();
        assertThat(ok("/api/getWxOpenIdByMemberCode?memberCode={m}", null, "M" + id).getString("data")).isEqualTo("O" + id);
        // An empty member code gives a non-zero code.
        assertThat(post("/api/getWxOpenIdByMemberCode?memberCode=", null).getInteger("code")).isNotZero();
        JSONArray both = ok("/api/getWxChannelInfoByList", Map.of("brandId", brand, "memberCodeList", List.of("M" + id, "N" + id)))
                .getJSONArray("data");
        // The list lookup returns both fans; their order is not checked.
        assertThat(both).extracting(f -> ((JSONObject) f).getString("openId")).containsExactlyInAnyOrder("O" + id, "P" + id);
        // Two paths answer the unionId lookup, and each finds the fan holding that unionId.
        assertThat(ok("/api/queryWxChannelInfoOnly", Map.of("brandId", brand, "unionId", "V" + id)).getJSONObject("data")
                .getString("memberCode")).isEqualTo("N" + id);
        assertThat(ok("/api/wxChannelApi/queryWxChannelInfoOnly", Map.of("brandId", brand, "unionId", "U" + id)).getJSONObject("data")
                .getString("openId")).isEqualTo("O" + id);
        // The relation lookup by member code with miniProgram 1 returns the fan's unionId.
        assertThat(ok("/api/getWxChannelInfoRelation", Map.of("memberCode", "N" + id, "miniProgram", 1)).getJSONObject("data")
                .getString("unionId")).isEqualTo("V" + id);

        // Updating by openId changes the fan's wx_nick and the member's name, read below as 李四.
        ok("/api/updateWxChannelInfoByOpenid", Map.of("memberCode", "M" + id, "brandId", brand, "wxOpenId", "O" + id,
                "wxNick", "新昵称", "name", "李四"));
        // Updating by member code changes focus on the fan row and gender on the member row.
        ok("/api/updateWxChannelInfo", Map.of("memberCode", "N" + id, "brandId", brand, "focus", 3, "gender", "2"));
        assertThat(row("select wx_nick from t_mbr_wx_channel where open_id = ?", "O" + id).get("wx_nick")).isEqualTo("新昵称");
        // focus is read through Number, so any integer column type compares as 3.
        assertThat(((Number) row("select focus from t_mbr_wx_channel where open_id = ?", "P" + id).get("focus")).intValue()).isEqualTo(3);
        assertThat(row("select gender from t_mbr_members where member_code = ?", "N" + id).get("gender")).isEqualTo("2");
        JSONObject fanAndMember = ok("/api/getWxChannelInfoAndMemberInfo", Map.of("memberCode", "M" + id)).getJSONObject("data");
        assertThat(fanAndMember.getJSONObject("memberInfoModel").getString("name")).isEqualTo("李四");
        assertThat(fanAndMember.getJSONObject("wxChannelInfoVo").getString("wxNick")).isEqualTo("新昵称");
        // Without a member code, the combined lookup fails with a non-zero code.
        assertThat(post("/api/getWxChannelInfoAndMemberInfo", Map.of("brandId", brand)).getInteger("code")).isNotZero();
    }

    @Test
    void theAdvancedFanSearchFiltersByFollowAndSortsByChannelId() throws IOException {
        long company = uid(), brand = uid(), id = uid();
        // Channel ids are id+2 for M, id+1 for N and id+3 for P. M and N have focus 1; P has focus
        // 3.
        feed(id + 2, "M" + id, company, brand, 1, "2026-03-02 10:00:00");
        feed(id + 1, "N" + id, company, brand, 1, "2026-03-03 10:00:00");
        feed(id + 3, "P" + id, company, brand, 3, "2026-03-01 10:00:00");

        // Only the two focus-1 fans match, for a total of 2. N comes first with the lower channel
        // id, id+1.
        JSONObject page = ok("/api/queryAdvancedChannelInfoList", Map.of("brandId", brand, "focus", 1, "pageNum", 1, "pageSize", 10))
                .getJSONObject("data");
        assertThat(page.getJSONArray("list")).extracting(f -> ((JSONObject) f).getString("memberCode")).containsExactly("N" + id, "M" + id);
        // The document's openId, "O"+memberCode, comes back as wxOpenId, so N's is "ON"+id.
        assertThat(page.getJSONArray("list").getJSONObject(0).getString("wxOpenId")).isEqualTo("ON" + id);
        assertThat(page.getLong("total")).isEqualTo(2);
    }

    /** Writes a fan document as the data feed does, visible to searches at once. */
    private void feed(long channelId, String memberCode, long company, long brand, int focus, String time) throws IOException {
        // The document id is the channel id. openId and unionId are "O" and "U" before the member
        // code, and cardStatus and miniProgram are 1 for every fan.
        client.index(new IndexRequest("t_mbr_wx_channel", "doc", String.valueOf(channelId)).source("mbrWxChannelId", channelId,
                "memberCode", memberCode, "openId", "O" + memberCode, "unionId", "U" + memberCode, "sysCompanyId", company,
                "brandId", brand, "focus", focus, "cardStatus", 1, "miniProgram", 1, "focusTime", time, "createDate", time)
                .setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE), RequestOptions.DEFAULT);
    }

    /**
     * Builds the fan-and-member body for /api/insertWxChannelInfo: appId "A"+brand, name
     * "会员"+memberCode and miniProgram 1, plus the given openId, unionId, card status and nickname.
     */
    private void fan(long company, long brand, String memberCode, String openId, String unionId, int cardStatus, String nick) {
        JSONObject vo = new JSONObject();
        vo.put("memberCode", memberCode);
        vo.put("sysCompanyId", company);
        vo.put("brandId", brand);
        vo.put("name", "会员" + memberCode);
        vo.put("appId", "A" + brand);
        vo.put("wxOpenId", openId);
        vo.put("wxUnionId", unionId);
        vo.put("miniProgram", 1);
        vo.put("cardStatus", cardStatus);
        vo.put("wxNick", nick);
        ok("/api/insertWxChannelInfo", vo);
    }
}
