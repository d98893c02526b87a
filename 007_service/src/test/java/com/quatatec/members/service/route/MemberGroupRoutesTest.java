package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/** J01 会员分组: 同名分组拒绝, 按名查, 复制, 启停, 编辑, 删除, 类型下分组分页. */
class MemberGroupRoutesTest extends JobTest {

    @Test
    void groupIsCopiedDisabledRenamedAndDeleted() {
        String typeName = "类型" + uid(), name = "分组" + uid();
        ok("/api/addGroupType", new JSONObject().fluentPut("groupTypeName", typeName));
        long type = ok("/api/queryGroupTypeList", null).getJSONArray("data").stream().map(JSONObject.class::cast)
                .filter(t -> typeName.equals(t.getString("groupTypeName"))).findFirst().orElseThrow().getLongValue("mbrGroupTypeDefId");
        JSONObject group = new JSONObject().fluentPut("groupId", type).fluentPut("name", name).fluentPut("conditionType", 1)
                .fluentPut("conditions", "[{\"field\":\"gender\"}]");
        ok("/api/addGroup", group);
        assertThat(post("/api/addGroup", group).getString("message")).isEqualTo("品牌下已存在相同组名的分组!");

        long id = ok("/api/queryGroupByGroupName?brandId=0&groupName={n}", null, name).getJSONObject("data").getLongValue("mbrGroupDefId");
        ok("/api/addGroupByCopy", new JSONObject().fluentPut("mbrGroupDefId", id));
        assertThat(names(type)).containsExactlyInAnyOrder(name, name + "(副本)");

        ok("/api/updateGroupStatus", new JSONObject().fluentPut("mbrGroupDefId", id).fluentPut("status", 0));
        ok("/api/updateMemberGroup", new JSONObject().fluentPut("mbrGroupDefId", id).fluentPut("name", name + "新")
                .fluentPut("conditionType", 1).fluentPut("conditions", "[{\"field\":\"age\"}]"));
        JSONObject info = ok("/api/queryGroupInfo?mbrGroupDefId={id}", null, id).getJSONObject("data");
        assertThat(info.getIntValue("status")).isZero();
        assertThat(info.getString("name")).isEqualTo(name + "新");
        assertThat(info.getString("conditions")).isEqualTo("[{\"field\":\"age\"}]");

        long copy = ok("/api/queryGroupByGroupName?brandId=0&groupName={n}", null, name + "(副本)").getJSONObject("data").getLongValue("mbrGroupDefId");
        ok("/api/deleteGroup", new JSONObject().fluentPut("mbrGroupDefId", copy));
        assertThat(names(type)).containsExactly(name + "新");
    }

    private List<String> names(long type) {
        JSONArray list = ok("/api/queryGroupList", new JSONObject().fluentPut("groupId", type).fluentPut("pageNumber", 1).fluentPut("pageSize", 10))
                .getJSONObject("data").getJSONArray("list");
        return list.stream().map(g -> ((JSONObject) g).getString("name")).collect(Collectors.toList());
    }
}
