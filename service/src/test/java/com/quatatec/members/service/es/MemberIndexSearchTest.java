/*
 * Checks member, WeCom channel and friend searches against Elasticsearch. Documents are written
 * straight into the indices with feed, shaped like the data feed's output, and then the HTTP
 * endpoints are called and fields are read out of their JSON replies. Each test scopes its data by
 * fresh company and brand ids from uid, so documents from other tests and runs do not match. Date
 * fields are written as strings in yyyy-MM-dd HH:mm:ss. counts turns a report's key/value list
 * into a map for comparison.
 */
package com.quatatec.members.service.es;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 会员 ES 索引: 启动时按 es/<索引>.json 建好映射, 按数据源写法 (日期 yyyy-MM-dd HH:mm:ss) 写入的文档经按 code 查会员, 高级搜索排序和企微战报读回.
 */
class MemberIndexSearchTest extends ServiceTest {

    @Test
    void memberLookupsByCodeMatchCodesWithCapitalsExactly() throws IOException {
        long company = uid();
        long brand = uid();
        // The code mixes capitals and digits. A second member whose code is its lowercase form is
        // fed next, so a lookup that ignores case would also match that member.
        String code = "MbrAB" + uid();
        feed("t_mbr_members", code, "memberCode", code, "name", "张三", "valid", true, "sysCompanyId", company,
                "brandId", brand, "createDate", "2026-03-01 10:00:00", "lastChatTime", "2026-03-02 10:00:00");
        feed("t_mbr_members", code.toLowerCase(), "memberCode", code.toLowerCase(), "valid", true,
                "sysCompanyId", company, "brandId", brand, "createDate", "2026-03-01 11:00:00");

        // Both lookups ask for the mixed-case code only and must return that member alone, without
        // its lowercase twin.
        JSONArray wx = ok("/api/getCompanyWxMemberInfo", Map.of("brandId", brand, "memberCodeList", List.of(code)))
                .getJSONArray("data");
        assertThat(wx).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(code);

        JSONArray expiring = ok("/api/selectCouponExpireMemberPage", Map.of("sysCompanyId", company, "brandId", brand,
                "memberCodeList", List.of(code), "pageNum", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list");
        assertThat(expiring).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(code);
    }

    @Test
    void wxMemberLookupKeepsOnlyTheChosenGuidesMembers() throws IOException {
        long company = uid();
        long brand = uid();
        long guide = uid();
        String mine = "G" + uid(), other = "G" + uid();
        // Both members share company and brand. Only mine has the chosen guide, while other gets
        // another fresh guide id.
        feed("t_mbr_members", mine, "memberCode", mine, "valid", true, "sysCompanyId", company, "brandId", brand, "serviceGuideId", guide);
        feed("t_mbr_members", other, "memberCode", other, "valid", true, "sysCompanyId", company, "brandId", brand, "serviceGuideId", uid());

        JSONArray wx = ok("/api/getCompanyWxMemberInfo", Map.of("brandId", brand, "memberCodeList", List.of(mine, other),
                "serviceGuideIds", List.of(guide))).getJSONArray("data");
        assertThat(wx).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(mine);
    }

    @Test
    void advancedSearchesSortByOpenCardTimeAndConsumeAmount3() throws IOException {
        long company = uid();
        long brand = uid();
        String a = "A" + uid(), b = "B" + uid(), c = "C" + uid();
        // Member a has the earliest open-card time and a consume amount of 50.5. Member b has the
        // latest time and no amount, and c has the middle time and 120.
        feed("t_mbr_members", a, "memberCode", a, "valid", true, "sysCompanyId", company, "brandId", brand,
                "openCardTime", "2026-03-01 09:00:00", "consumeAmount3", 50.5);
        feed("t_mbr_members", b, "memberCode", b, "valid", true, "sysCompanyId", company, "brandId", brand,
                "openCardTime", "2026-05-01 09:00:00");
        feed("t_mbr_members", c, "memberCode", c, "valid", true, "sysCompanyId", company, "brandId", brand,
                "openCardTime", "2026-04-01 09:00:00", "consumeAmount3", 120);

        JSONArray flexible = ok("/api/advancedFlexibleApi", Map.of("sysCompanyId", company, "brandId", brand,
                "pageSize", 10, "memberFieldEnums", List.of("memberCode"))).getJSONObject("data").getJSONArray("mapList");
        // The flexible search is expected to put the latest open-card time first: b, then c, then
        // a.
        assertThat(flexible).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(b, c, a);

        // With isDesc the list runs by consumeAmount3 descending: c (120), then a (50.5), then b,
        // which has no amount. The guide id is a fresh one that no fed member carries.
        JSONArray byAmount = ok("/api/wxMembersApi/getMembersListOrder", Map.of("guideId", uid(), "sysCompanyId", company,
                "brandId", brand, "pageNum", 1, "pageSize", 10, "isDesc", true)).getJSONObject("data").getJSONArray("list");
        assertThat(byAmount).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(c, a, b);
    }

    @Test
    void flexibleSearchWithoutGrowthFindsOnlyMembersWithNoGrowth() throws IOException {
        long company = uid();
        long brand = uid();
        String grown = "G" + uid(), none = "N" + uid();
        // Only grown carries a growthNum field. With hasGrowthNum false, the search must match
        // only the document that has no such field.
        feed("t_mbr_members", grown, "memberCode", grown, "valid", true, "sysCompanyId", company, "brandId", brand, "growthNum", 5);
        feed("t_mbr_members", none, "memberCode", none, "valid", true, "sysCompanyId", company, "brandId", brand);

        JSONArray found = ok("/api/advancedFlexibleApi", Map.of("sysCompanyId", company, "brandId", brand, "pageSize", 10,
                "memberFieldEnums", List.of("memberCode"), "hasGrowthNum", false)).getJSONObject("data").getJSONArray("mapList");
        assertThat(found).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(none);
    }

    @Test
    void weComReportsCountByFeedDates() throws IOException {
        long company = uid();
        long brand = uid();
        long store = uid();
        long guide = uid();
        // The range starts at local midnight in Asia/Shanghai on the fixed day and spans
        // 86,400,000 ms, which is one day.
        long from = LocalDate.of(2026, 6, 10).atStartOfDay(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        Map<String, Object> query = Map.of("sysCompanyId", company, "brandId", brand, "openCardStoreId", store,
                "openCardGuideId", guide, "ranges", Map.of("from", from, "to", from + 86_400_000L));
        // Two of the timestamps fall on the range's day and one on the day before. Each pass
        // writes one member, one WeCom channel and one friend document for the same store and
        // guide.
        for (String day : new String[] {"2026-06-10 12:00:00", "2026-06-10 13:00:00", "2026-06-09 12:00:00"}) {
            long id = uid();
            feed("t_mbr_members", "R" + id, "memberCode", "R" + id, "sysCompanyId", company, "brandId", brand,
                    "openCardStoreId", store, "openCardGuideId", guide, "openCardTime", day);
            feed("t_mbr_wx_channel", String.valueOf(id), "mbrWxChannelId", id, "memberCode", "R" + id, "sysCompanyId", company,
                    "brandId", brand, "wxBindStoreId", store, "wxBindGuideId", guide, "wxBindTime", day);
            feed("t_es_mbr_friends", String.valueOf(id), "esMbrFriendsId", id, "memberCode", "R" + id, "sysCompanyId", company,
                    "brandId", brand, "storeId", store, "guideId", guide, "createDate", day);
        }

        // The whole reply is parsed because the report lists sit at its top level, where counts
        // reads them.
        JSONObject members = JSON.parseObject(rest.postForObject("/api/getMemberReport", query, String.class));
        // The store and guide lists report 2 under first and 1 under second, matching the two
        // in-range rows and the one from the day before. The guide group list, keyed by guide id,
        // counts only the 2 rows in range.
        assertThat(counts(members, "openCardStoreMemberList")).isEqualTo(Map.of("first", 2, "second", 1));
        assertThat(counts(members, "openCardGuideMemberList")).isEqualTo(Map.of("first", 2, "second", 1));
        assertThat(counts(members, "openCardGuideMemberGroupList")).isEqualTo(Map.of(String.valueOf(guide), 2));

        JSONObject followers = JSON.parseObject(rest.postForObject("/api/getWxFollowerReport", query, String.class));
        assertThat(counts(followers, "openCardStoreFollowerList")).isEqualTo(Map.of("first", 2, "second", 1));
        assertThat(counts(followers, "openCardGuideFollowerGroupList")).isEqualTo(Map.of(String.valueOf(guide), 2));

        JSONObject friends = JSON.parseObject(rest.postForObject("/api/getFriendsReport", query, String.class));
        assertThat(counts(friends, "openCardStoreFriendsList")).isEqualTo(Map.of("first", 2, "second", 1));
        assertThat(counts(friends, "openCardGuideFriendsList")).isEqualTo(Map.of("first", 2, "second", 1));
    }

    @Test
    void friendSearchKeepsOnlyTheAskedFocus() throws IOException {
        long company = uid(), brand = uid(), followed = uid(), unfollowed = uid();
        // Both friends match company and brand; only the focus value differs, 1 against 2.
        feed("t_es_mbr_friends", String.valueOf(followed), "esMbrFriendsId", followed, "sysCompanyId", company, "brandId", brand,
                "focus", 1, "createDate", "2026-03-01 10:00:00");
        feed("t_es_mbr_friends", String.valueOf(unfollowed), "esMbrFriendsId", unfollowed, "sysCompanyId", company, "brandId", brand,
                "focus", 2, "createDate", "2026-03-01 10:00:00");

        // A focusList of [1] keeps only the friend whose focus is 1.
        JSONArray found = ok("/api/getWxQyFriendsList", Map.of("sysCompanyId", company, "brandId", brand, "focusList", List.of(1),
                "pageNumber", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list");
        assertThat(found).extracting(f -> ((JSONObject) f).getLong("esMbrFriendsId")).containsExactly(followed);
    }

    /** Writes a document as the data feed does, visible to searches at once. */
    private void feed(String index, String id, Object... fields) throws IOException {
        // source reads the fields as alternating name and value pairs. The document is indexed
        // under type doc with the given id, so feeding the same id again replaces the earlier
        // document.
        client.index(new IndexRequest(index, "doc", id).source(fields).setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE),
                RequestOptions.DEFAULT);
    }

    /**
     * Maps each item's key to its integer value. If a key is repeated in the list, only its last
     * value is kept.
     */
    private static Map<String, Integer> counts(JSONObject report, String list) {
        Map<String, Integer> counts = new HashMap<>();
        report.getJSONArray(list).forEach(item -> counts.put(((JSONObject) item).getString("key"), ((JSONObject) item).getInteger("value")));
        return counts;
    }
}
