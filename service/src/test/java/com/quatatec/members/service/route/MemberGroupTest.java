/*
 * Drives the group routes under one new group type. Two groups are added and a duplicate name is
 * refused; then one group is copied, one renamed, one disabled and the copy deleted. The list
 * route is read afterwards to check the result. Groups are looked up by name through a route
 * called with brandId 0, so names carry uid suffixes. The test ends by showing that a type which
 * still has groups cannot be deleted.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 会员分组: 在分组类型下新增 (同名拒绝), 复制, 编辑, 停用, 删除分组, 分组列表随之变化; 有分组的类型不能删除.
 */
class MemberGroupTest extends ServiceTest {

    /**
     * This condition JSON string is expected back unchanged on the copied group.
     */
    private static final String CONDITIONS = "[{\"field\":\"countIntegral\",\"op\":\"between\",\"min\":1,\"max\":100}]";

    /**
     * groupId in this body is the group type id; each group starts with status 1.
     */
    private JSONObject group(long type, String name) {
        return new JSONObject().fluentPut("groupId", type).fluentPut("name", name)
                .fluentPut("conditionType", 1).fluentPut("conditions", CONDITIONS).fluentPut("status", 1);
    }

    /**
     * A null status lists the groups of every status under the type.
     */
    private List<String> names(long type, Integer status) {
        JSONArray list = ok("/api/queryGroupList", new JSONObject().fluentPut("groupId", type).fluentPut("status", status)
                .fluentPut("pageNumber", 1).fluentPut("pageSize", 10)).getJSONObject("data").getJSONArray("list");
        return list.stream().map(g -> ((JSONObject) g).getString("name")).collect(Collectors.toList());
    }

    /**
     * The lookup uses brandId 0 because neither the type body nor the group body carries a brand.
     */
    private long groupId(String name) {
        return ok("/api/queryGroupByGroupName?brandId=0&groupName={n}", null, name).getJSONObject("data").getLongValue("mbrGroupDefId");
    }

    @Test
    void groupsOfATypeAreAddedCopiedEditedDisabledAndDeleted() {
        String typeName = "类型" + uid();
        ok("/api/addGroupType", new JSONObject().fluentPut("groupTypeName", typeName));
        // The add-type route is not relied on for the id; it is read from the table by the unique
        // type name.
        long type = jdbc.queryForObject("select mbr_group_type_def_id from t_mbr_group_type_def where group_type_name = ?", Long.class, typeName);
        String a = "高积分" + uid(), b = "新会员" + uid();
        ok("/api/addGroup", group(type, a));
        ok("/api/addGroup", group(type, b));
        assertThat(post("/api/addGroup", group(type, a)).getString("message")).isEqualTo("品牌下已存在相同组名的分组!");
        // b, added second, is listed first.
        assertThat(names(type, null)).containsExactly(b, a);

        // The copy is named after a with the (副本) suffix and keeps a's conditions and type.
        ok("/api/addGroupByCopy", new JSONObject().fluentPut("mbrGroupDefId", groupId(a)));
        JSONObject copy = ok("/api/queryGroupByGroupName?brandId=0&groupName={n}", null, a + "(副本)").getJSONObject("data");
        assertThat(copy.getString("conditions")).isEqualTo(CONDITIONS);
        assertThat(copy.getLongValue("groupId")).isEqualTo(type);

        String renamed = b + "改";
        // The conditions are sent again along with the new name.
        ok("/api/updateMemberGroup", new JSONObject().fluentPut("mbrGroupDefId", groupId(b)).fluentPut("name", renamed)
                .fluentPut("conditionType", 1).fluentPut("conditions", CONDITIONS));
        // Looking up by the new name confirms the rename.
        assertThat(ok("/api/queryGroupInfo?mbrGroupDefId={g}", null, groupId(renamed)).getJSONObject("data").getString("name")).isEqualTo(renamed);
        ok("/api/updateGroupStatus", new JSONObject().fluentPut("mbrGroupDefId", groupId(a)).fluentPut("status", 0));
        ok("/api/deleteGroup", new JSONObject().fluentPut("mbrGroupDefId", copy.getLongValue("mbrGroupDefId")));

        // The copy is gone, and a is still listed after being set to status 0.
        assertThat(names(type, null)).containsExactly(renamed, a);
        // Filtering on status 1 drops the disabled a.
        assertThat(names(type, 1)).containsExactly(renamed);
        // The type still holds renamed and a, so the delete is refused.
        assertThat(post("/api/deleteGroupType", new JSONObject().fluentPut("mbrGroupTypeDefId", type)).getString("message"))
                .isEqualTo("该分组类型中存在分组,禁止删除!");
    }
}
