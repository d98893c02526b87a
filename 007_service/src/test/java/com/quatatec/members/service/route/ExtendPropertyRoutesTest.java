package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** J05 会员资料属性: 初始定义, 定义列表, 属性值的写入与读取. */
class ExtendPropertyRoutesTest extends RouteTestBase {

    @Test
    void initialDefinitionsAreCopiedOnceAndValuesAreReadBack() {
        long company = uid(), brand = uid(), u = uid();
        giveBrand(company, brand);
        String name = "name_000000001", color = "color_" + u;
        // 初始定义的模板 (企业 0, 品牌 0): 基础属性由 schema.sql 给出, 扩展属性由后台维护
        jdbc.update("insert into t_mbr_extend_def (sys_company_id, brand_id, property_code, property_name, property_type,"
                + " visible, wx_visible, def_type, status, sorted, valid) values (0, 0, ?, '喜欢的颜色', '1', '2', '2', 2, '0', 2, 1)", color);
        int templates = jdbc.queryForObject("select count(*) from t_mbr_extend_def where sys_company_id = 0 and brand_id = 0 and valid = 1", Integer.class);
        Map<String, Object> init = Map.of("sysCompanyId", company, "brandId", brand, "userId", 7, "userName", "管理员");

        assertThat(ok("/api/initExtendDefOne", init).getIntValue("data")).isEqualTo(templates);
        // 已有的定义不再复制
        assertThat(ok("/api/initExtendDefOne", init).getIntValue("data")).isZero();

        JSONArray defs = ok("/api/getExtendPropertyList", Map.of("brandId", brand, "propertyCodeList", List.of(color))).getJSONArray("data");
        assertThat(defs).hasSize(1);
        assertThat(defs.getJSONObject(0).getString("propertyName")).isEqualTo("喜欢的颜色");
        assertThat(defs.getJSONObject(0).getLong("sysCompanyId")).isEqualTo(company);

        String member = newMember(company, brand, "name", "张三", "openCardTime", "2026-01-01 10:00:00");
        ok("/api/updateBaseAndExtendPropertyValue", Map.of("memberCode", member, "propertyCode", color, "propertyValue", "蓝"));
        ok("/api/updateBaseAndExtendPropertyValue", Map.of("memberCode", member, "propertyCode", color, "propertyValue", "红"));

        JSONObject data = ok("/api/getBaseAndExtendPropertyValue", Map.of("memberCode", member, "brandId", brand)).getJSONObject("data");
        assertThat(valueOf(data.getJSONArray("base"), name)).isEqualTo("张三");
        assertThat(valueOf(data.getJSONArray("extend"), color)).isEqualTo("红");
        assertThat(jdbc.queryForObject("select count(*) from t_mbr_extend where member_code = ? and valid = 1", Integer.class, member)).isEqualTo(1);
    }

    private static String valueOf(JSONArray properties, String code) {
        return properties.stream().map(JSONObject.class::cast).filter(p -> code.equals(p.getString("propertyCode")))
                .findFirst().orElseThrow().getString("propertyValue");
    }
}
