/*
 * Indexes documents straight into the search indexes for members, channel fans and friends. It
 * then calls the recruit route to check the per-store counts. The to-develop route must list a
 * friend who is not a member, paged, with its external name.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.Map;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * 门店招募战报: 会员, 关注的小程序粉丝, 好友 (非会员或本店服务的会员) 按门店计数; 待开发的人 (非会员的粉丝与好友) 按页列出.
 */
class IndividualRecruitTest extends RouteTest {

    /**
     * Each document gets a random id and an immediate refresh, so the route call that follows can
     * already find it. Fields are passed as alternating names and values.
     */
    private void feed(String index, Object... fields) throws IOException {
        client.index(new IndexRequest(index, "doc", String.valueOf(uid())).source(fields)
                .setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE), RequestOptions.DEFAULT);
    }

    @Test
    void aStoreCountsItsMembersFollowersAndFriendsWhoAreNotOthersMembers() throws IOException {
        long company = uid(), brand = uid(), store = uid(), other = uid();
        // Two members are served by this store and one by another, so this store counts 2.
        for (long s : new long[] {store, store, other}) {
            feed("t_mbr_members", "memberCode", "M" + uid(), "valid", true, "sysCompanyId", company, "brandId", brand,
                    "serviceStoreId", s, "createDate", "2026-03-01 10:00:00");
        }
        // Two mini-program fans open cards at this store and differ only in focus. Only one of
        // them counts as a follower.
        feed("t_mbr_wx_channel", "mbrWxChannelId", uid(), "sysCompanyId", company, "brandId", brand, "openCardStoreId", store,
                "miniProgram", 1, "focus", 2, "unionId", "U" + uid());
        feed("t_mbr_wx_channel", "mbrWxChannelId", uid(), "sysCompanyId", company, "brandId", brand, "openCardStoreId", store,
                "miniProgram", 1, "focus", 1, "unionId", "U" + uid());
        // Three friends: one without a member code, one member served by this store, and one
        // member served by another store. Only the first two count, giving 2.
        feed("t_es_mbr_friends", "esMbrFriendsId", uid(), "sysCompanyId", company, "brandId", brand, "storeId", store,
                "friendStatus", 0, "createDate", "2026-03-01 10:00:00");
        feed("t_es_mbr_friends", "esMbrFriendsId", uid(), "sysCompanyId", company, "brandId", brand, "storeId", store,
                "friendStatus", 0, "memberCode", "M" + uid(), "serviceStoreId", store, "createDate", "2026-03-01 10:00:00");
        feed("t_es_mbr_friends", "esMbrFriendsId", uid(), "sysCompanyId", company, "brandId", brand, "storeId", store,
                "friendStatus", 0, "memberCode", "M" + uid(), "serviceStoreId", other, "createDate", "2026-03-01 10:00:00");

        // The reply is parsed as a bare object, and the counts sit at its top level.
        JSONObject recruit = JSONObject.parseObject(rest.postForObject("/api/calcIndividualRecruit",
                Map.of("sysCompanyId", company, "brandId", brand, "storeId", store), String.class));
        assertThat(recruit.getInteger("members")).isEqualTo(2);
        assertThat(recruit.getInteger("followers")).isEqualTo(1);
        assertThat(recruit.getInteger("friends")).isEqualTo(2);
        // Total 5 is 2 members plus 1 follower plus 2 friends.
        assertThat(recruit.getInteger("total")).isEqualTo(5);
    }

    @Test
    void aFriendWithoutUnionIdIsListedAmongTheStoresPeopleToDevelop() throws IOException {
        long company = uid(), brand = uid(), store = uid(), friend = uid();
        // This friend has neither a member code nor a unionId. Its external name is what the list
        // shows as name.
        feed("t_es_mbr_friends", "esMbrFriendsId", friend, "sysCompanyId", company, "brandId", brand, "storeId", store,
                "friendStatus", 0, "externalName", "客户" + friend, "createDate", "2026-03-01 10:00:00");

        JSONObject page = ok("/api/queryDevelopeMembers", Map.of("sysCompanyId", company, "brandId", brand, "storeId", store,
                "pageNumber", 1, "pageSize", 10)).getJSONObject("data");
        assertThat(page.getLong("total")).isEqualTo(1);
        assertThat(page.getJSONArray("list").getJSONObject(0).getString("name")).isEqualTo("客户" + friend);
    }
}
