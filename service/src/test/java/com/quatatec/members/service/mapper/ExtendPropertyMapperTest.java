/*
 * Exercises the extended property statements through HTTP routes: template copying on brand
 * initialisation, saving a member's property value, and the profile listing. member writes a bare
 * member through the insert route. definition inserts a definition row directly, where status "0"
 * means enabled and "1" means disabled, as the profile test uses them.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 扩展属性语句 (ExtendPropertyMapper.xml): 品牌初始化复制模板定义, 属性值保存, 会员资料只列启用的扩展属性.
 */
class ExtendPropertyMapperTest extends ServiceTest {

    /**
     * Sends only code, company and brand, so all other member fields take the route's defaults.
     */
    private String member(long company, long brand, long id) {
        JSONObject model = new JSONObject();
        model.put("memberCode", "M" + id);
        model.put("sysCompanyId", company);
        model.put("brandId", brand);
        ok("/api/insertMemberInfo", model);
        return "M" + id;
    }

    /** A brand's extended property definition, as the admin side writes it. */
    private String definition(long company, long brand, String name, String status) {
        // Property codes are unique per call through uid.
        String code = "extend_" + uid();
        // Fixes the other columns: type '1', def_type 2, wx_visible '2', write_to_offline 0,
        // sorted 1 and valid 1.
        jdbc.update("insert into t_mbr_extend_def (sys_company_id, brand_id, property_code, property_name, property_type, def_type, status,"
                + " wx_visible, write_to_offline, sorted, valid) values (?, ?, ?, ?, '1', 2, ?, '2', 0, 1, 1)", company, brand, code, name, status);
        return code;
    }

    @Test
    void initExtendDefOneCopiesTheTemplateDefinitionsOnce() {
        long company = uid(), brand = uid();
        JSONObject init = new JSONObject();
        init.put("sysCompanyId", company);
        init.put("brandId", brand);
        init.put("userId", 1);
        init.put("userName", "管理员");
        // The first call copies 15 template definitions. The second answers 0, so repeating the
        // initialisation adds nothing.
        assertThat(ok("/api/initExtendDefOne", init).getInteger("data")).isEqualTo(15);
        assertThat(ok("/api/initExtendDefOne", init).getInteger("data")).isZero();

        JSONObject query = new JSONObject();
        query.put("brandId", brand);
        // The list is queried by brand only. Index 3 relies on the route's order: the phone
        // template with def type 1, stamped with the new company.
        JSONArray list = ok("/api/getExtendProperty", query).getJSONArray("data");
        assertThat(list).hasSize(15);
        assertThat(list.getJSONObject(3)).containsEntry("propertyCode", "phone_000000063").containsEntry("defType", 1)
                .containsEntry("sysCompanyId", company);
    }

    @Test
    void anExtendedValueIsSavedWhateverItsOfflineFlag() {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        // Enabled definition with write_to_offline 0; the value must be saved regardless.
        String property = definition(company, brand, "爱好", "0");
        JSONObject value = new JSONObject();
        value.put("memberCode", code);
        value.put("propertyCode", property);
        value.put("propertyValue", "跑步");
        ok("/api/updateBaseAndExtendPropertyValue", value);

        // The value is checked straight in t_mbr_extend, not through a read route.
        assertThat(row("select property_value from t_mbr_extend where member_code = ? and property_code = ?", code, property))
                .containsEntry("property_value", "跑步");
    }

    @Test
    void profileListsOnlyEnabledExtendedProperties() {
        long company = uid(), brand = uid(), id = uid();
        String code = member(company, brand, id);
        String enabled = definition(company, brand, "爱好", "0");
        // The disabled definition belongs to the same brand and must be left out.
        definition(company, brand, "停用的属性", "1");
        JSONObject query = new JSONObject();
        query.put("memberCode", code);
        query.put("brandId", brand);
        JSONArray extend = ok("/api/getBaseAndExtendPropertyValue", query).getJSONObject("data").getJSONArray("extend");

        // containsExactly fails if the disabled code appears or the enabled one is missing.
        assertThat(extend.stream().map(p -> ((JSONObject) p).getString("propertyCode"))).containsExactly(enabled);
    }
}
