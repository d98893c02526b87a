/*
 * Tests the group type and member level statements through their routes. level inserts a level
 * definition directly and looks up its generated id by brand and name. The group test creates a
 * type, finds it by its unique name, adds a group with long conditions and checks the grouped
 * listing. The level tests check the pay-card judgement and the enabled, value-ordered list.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 分组类型与会员等级语句 (MemberGroupTypeMapper, MemberLevelMapper) 经其路由的测试.
 */
class GroupTypeAndLevelMapperTest extends ServiceTest {

    private long level(long companyId, long brandId, String name, int value, int status, Integer payFlag) {
        jdbc.update("insert into t_mbr_level_def (sys_company_id, brand_id, level_name, level_value, status, pay_flag, level_type) "
                + "values (?, ?, ?, ?, ?, ?, '1')", companyId, brandId, name, value, status, payFlag);
        // Looking up by brand and name means names must differ within a brand; a second match
        // makes queryForObject throw.
        return jdbc.queryForObject("select mbr_level_id from t_mbr_level_def where brand_id = ? and level_name = ?", Long.class, brandId, name);
    }

    @Test
    void groupTypesAreListedWithTheirGroups() {
        String typeName = "类型" + uid();
        ok("/api/addGroupType", new JSONObject().fluentPut("groupTypeName", typeName));
        JSONArray types = ok("/api/queryGroupTypeList", null).getJSONArray("data");
        // The type list is unscoped, so the new type is found by its unique name. as(...) prints
        // the whole list if it is missing.
        JSONObject type = types.stream().map(JSONObject.class::cast)
                .filter(t -> typeName.equals(t.getString("groupTypeName"))).findFirst().orElse(null);
        assertThat(type).as("type list %s", types).isNotNull();
        long typeId = type.getLongValue("mbrGroupTypeDefId");

        // conditions longer than 255 characters, as the group editor sends them
        String conditions = JSON.toJSONString(IntStream.range(0, 40).mapToObj(i -> new JSONObject(true).fluentPut("field", "f" + i).fluentPut("op", "between")).collect(Collectors.toList()));
        String groupName = "分组" + uid();
        // groupId carries the type id, linking the group to the type.
        ok("/api/addGroup", new JSONObject().fluentPut("groupId", typeId).fluentPut("name", groupName)
                .fluentPut("conditionType", 1).fluentPut("conditions", conditions));

        // brandId=0 is passed, and the type is then picked out by its id.
        JSONArray all = ok("/api/queryAllGroupList?brandId=0", null).getJSONArray("data");
        JSONObject listed = all.stream().map(JSONObject.class::cast)
                .filter(t -> t.getLongValue("mbrGroupTypeDefId") == typeId).findFirst().orElseThrow();
        JSONArray groups = listed.getJSONArray("mbrGroupModels");
        assertThat(groups).hasSize(1);
        assertThat(groups.getJSONObject(0).getString("name")).isEqualTo(groupName);
        // The full conditions string must come back unchanged.
        assertThat(groups.getJSONObject(0).getString("conditions")).isEqualTo(conditions);
    }

    @Test
    void payLevelCardIsJudgedByPayFlag() {
        long companyId = uid(), brandId = uid();
        // pay_flag 0 and null both count as not paid, so the answer is false.
        level(companyId, brandId, "普卡", 1, 1, 0);
        level(companyId, brandId, "银卡", 2, 1, null);
        String path = "/api/judgePayLevelCard?sysCompanyId={c}&brandId={b}";
        assertThat(ok(path, null, companyId, brandId).getBoolean("data")).isFalse();

        // Adding one level with pay_flag 1 turns the answer true.
        level(companyId, brandId, "付费卡", 3, 1, 1);
        assertThat(ok(path, null, companyId, brandId).getBoolean("data")).isTrue();
    }

    @Test
    void levelListWithASourceHoldsTheEnabledLevelsInValueOrder() {
        long companyId = uid(), brandId = uid();
        // Values 3, 2 and 1 are inserted out of order, and the level with value 2 is disabled
        // (status 0).
        long gold = level(companyId, brandId, "金卡", 3, 1, null);
        level(companyId, brandId, "停用卡", 2, 0, null);
        long normal = level(companyId, brandId, "普卡", 1, 1, null);

        // This route answers a bare JSON array rather than a wrapper with data, so the raw string
        // is parsed directly.
        JSONArray levels = JSON.parseArray(rest.postForObject("/api/memberLevel/queryLevelList?brandId={b}", null, String.class, brandId));
        List<Long> ids = levels.stream().map(l -> ((JSONObject) l).getLong("mbrLevelId")).collect(Collectors.toList());
        // Value order puts normal (1) before gold (3), and the disabled level is absent.
        assertThat(ids).containsExactly(normal, gold);
        // The other route lists all three levels, including the disabled one.
        assertThat(ok("/api/queryAllLevelList?brandId={b}", null, brandId).getJSONArray("data")).hasSize(3);
    }
}
