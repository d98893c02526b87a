/*
 * Tests the custom member groups kept per brand, store and creating user. Saved groups report how
 * many comma-separated member codes they hold. The list puts common groups first. The main-index
 * route returns the common groups with their counts, and deleting a group removes it from the
 * list. At most six groups may be marked common, and the group's member list is read from the
 * search index.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 企微自定义分组: 保存 (人数), 列表 (常用在前), 六组常用, 删除, 常用分组上限.
 */
class DefinedGroupTest extends RouteTest {

    /**
     * Uses post rather than ok, so the refused seventh group's response can be inspected.
     */
    private JSONObject group(long company, long brand, long store, long user, String name, int common, String codes) {
        return post("/api/saveDefinedGroup", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("sysBrandId", brand)
                .fluentPut("sysStoreId", store).fluentPut("createUserId", user).fluentPut("groupName", name)
                .fluentPut("isCommon", common).fluentPut("memberCodes", codes));
    }

    private JSONArray list(long brand, long store, long user) {
        return ok("/api/queryDefinedGroupList", new JSONObject().fluentPut("sysBrandId", brand).fluentPut("sysStoreId", store)
                .fluentPut("createUserId", user)).getJSONArray("data");
    }

    @Test
    void groupsAreCountedListedCommonFirstAndDeleted() {
        long company = uid(), brand = uid(), store = uid(), user = uid();
        // memberCodes is a comma-separated string: "M1,M2,M3" counts as 3 members.
        assertThat(group(company, brand, store, user, "常用组", 1, "M1,M2,M3").getInteger("code")).isZero();
        assertThat(group(company, brand, store, user, "普通组", 0, "M4").getInteger("code")).isZero();

        JSONArray groups = list(brand, store, user);
        assertThat(groups).extracting(g -> ((JSONObject) g).getString("groupName")).containsExactly("常用组", "普通组");
        assertThat(groups).extracting(g -> ((JSONObject) g).getInteger("memberCount")).containsExactly(3, 1);

        // Filtered by brand, user and isCommon 1, this returns only the common group, with its
        // count of 3.
        JSONArray main = ok("/api/get6MainIndexDefinedGroup", new JSONObject().fluentPut("sysBrandId", brand).fluentPut("createUserId", user)
                .fluentPut("isCommon", 1)).getJSONArray("data");
        assertThat(main).extracting(g -> ((JSONObject) g).getLong("groupCount")).containsExactly(3L);

        // Index 0 is the common group, so after deletion only 普通组 is left.
        ok("/api/deleteDefinedGroup", new JSONObject().fluentPut("definedGroupId", groups.getJSONObject(0).getLong("definedGroupId")));
        assertThat(list(brand, store, user)).extracting(g -> ((JSONObject) g).getString("groupName")).containsExactly("普通组");
    }

    @Test
    void aSeventhCommonGroupIsRefused() {
        long company = uid(), brand = uid(), store = uid(), user = uid();
        // Six common groups are all accepted.
        for (int i = 1; i <= 6; i++) {
            assertThat(group(company, brand, store, user, "组" + i, 1, "M" + i).getInteger("code")).isZero();
        }
        // The seventh is refused with the limit message, and the list still holds six groups.
        JSONObject seventh = group(company, brand, store, user, "组7", 1, "M7");
        assertThat(seventh.getString("message")).isEqualTo("最多只能设置6组为常用分组!");
        assertThat(list(brand, store, user)).hasSize(6);
    }

    @Test
    void theMembersListOfADefinedGroupHoldsOnlyItsMembers() throws IOException {
        long company = uid(), brand = uid(), store = uid(), user = uid();
        String in = member(company, brand, uid()), out = member(company, brand, uid());
        // Both members are indexed, but only in is saved into the group, so out shows that the
        // group filter applies.
        feedMember(in);
        feedMember(out);
        group(company, brand, store, user, "组", 0, in);
        long id = list(brand, store, user).getJSONObject(0).getLong("definedGroupId");

        JSONArray members = ok("/api/wxMembersApi/getMembersList", new JSONObject().fluentPut("guideId", user).fluentPut("sysCompanyId", company)
                .fluentPut("brandId", brand).fluentPut("definedGroupId", id).fluentPut("pageNum", 1).fluentPut("pageSize", 10))
                .getJSONObject("data").getJSONArray("list");
        assertThat(members).extracting(m -> ((JSONObject) m).getString("memberCode")).containsExactly(in);
    }
}
