/*
 * Writes member friends through the add-or-modify route, keyed by the member's phone, then pages
 * the members whose friend's birthday falls inside a window. A second write for an existing friend
 * phone moves that friend's birthday out of May, which leaves one friend per member in the window.
 * A missing brand id is checked for its error message.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 会员好友: 按手机号新增或更新好友, 按好友生日分页查会员 (按会员编号排序).
 */
class MemberFriendTest extends RouteTest {

    /**
     * The member is addressed by phoneOf(id) with the same id passed to member, and the brand is
     * sent as a B-prefixed code. Each friend is marked valid 1 before sending.
     */
    private void friends(long company, long brand, long id, JSONObject... friends) {
        JSONArray list = new JSONArray();
        for (JSONObject friend : friends) {
            list.add(friend.fluentPut("valid", 1));
        }
        ok("/api/addOrModifyMemFriend", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandCode", "B" + brand)
                .fluentPut("phone", phoneOf(id)).fluentPut("friendsData", list));
    }

    private static JSONObject friend(String phone, String birthday) {
        return new JSONObject().fluentPut("friendPhone", phone).fluentPut("friendBirthday", birthday);
    }

    @Test
    void friendsBornInTheRangeArePagedByMemberAfterAnUpdateMovesOneOut() {
        long company = uid(), brand = uid(), first = uid(), second = uid();
        giveBrand(company, brand);
        String a = member(company, brand, first), b = member(company, brand, second);
        String f1 = phoneOf(uid()), f2 = phoneOf(uid()), f3 = phoneOf(uid());
        // The second member gets one friend born 05-10.
        friends(company, brand, second, friend(f3, "1990-05-10"));
        friends(company, brand, first, friend(f1, "1990-05-17"), friend(f2, "1990-05-20"));
        // f1 is sent again with 06-01, so it is updated rather than added and leaves the May
        // window.
        friends(company, brand, first, friend(f1, "1990-06-01"));

        JSONObject query = new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand)
                .fluentPut("birthdayStartTime", "1990-05-01 00:00:00").fluentPut("birthdayEndTime", "1990-05-31 23:59:59")
                .fluentPut("pageNumber", 1).fluentPut("pageSize", 10);
        JSONArray rows = ok("/api/selectFriendByBirthday", query).getJSONObject("data").getJSONArray("list");
        // Member a's row comes first even though b's friend (05-10) is born earlier than a's f2
        // (05-20).
        assertThat(rows).extracting(r -> ((JSONObject) r).getString("memberCode")).containsExactly(a, b);
        // f1 is missing because its birthday moved to June.
        assertThat(rows).extracting(r -> ((JSONObject) r).getString("friendPhone")).containsExactly(f2, f3);
        // With page size 1, total still reports both matches.
        JSONObject page = ok("/api/selectFriendByBirthday", query.fluentPut("pageSize", 1)).getJSONObject("data");
        assertThat(page.getLong("total")).isEqualTo(2);
        assertThat(page.getJSONArray("list")).hasSize(1);

        // A null brand id is refused with a message naming company and brand.
        assertThat(post("/api/selectFriendByBirthday", query.fluentPut("sysBrandId", null)).getString("message")).isEqualTo("企业id或品牌id不能为空!");
    }
}
