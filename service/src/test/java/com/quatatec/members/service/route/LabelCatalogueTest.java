/*
 * Adds custom labels per creating user and checks that the same user may not reuse a name while
 * another user may. It lists and deletes labels per user. Popular official labels must come back
 * ordered by use count, each with its group's mutex flag.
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
 * 会员标签: 个人自定义标签的新增 (同名拒绝), 列表与删除 (只删自己的); 热门官方标签按使用数排序并带标签组的互斥状态.
 */
class LabelCatalogueTest extends ServiceTest {

    /**
     * The whole reply is returned so callers can read a refusal's message.
     */
    private JSONObject addCustom(long company, long brand, long user, String name) {
        return post("/api/addCustomizeLabel", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("labelName", name).fluentPut("createUserId", user).fluentPut("createUserName", "店员" + user));
    }

    /**
     * Names are sorted, so the assertions do not depend on the route's order.
     */
    private List<String> customNames(long brand, long user) {
        JSONArray list = ok("/api/queryCustomizeLabelList", new JSONObject().fluentPut("brandId", brand).fluentPut("sysAccountId", user)).getJSONArray("data");
        return list.stream().map(l -> ((JSONObject) l).getString("labelName")).sorted().collect(Collectors.toList());
    }

    /**
     * Finds the id by brand, creator and name; exactly one row must match.
     */
    private long labelId(long brand, long user, String name) {
        return jdbc.queryForObject("select mbr_label_def_id from t_mbr_label_def where brand_id = ? and create_user_id = ? and label_name = ?",
                Long.class, brand, user, name);
    }

    private JSONObject delete(long brand, long user, long labelId) {
        return post("/api/deleteCustomizeLabel", new JSONObject().fluentPut("brandId", brand).fluentPut("createUserId", user)
                .fluentPut("mbrLabelDefId", labelId).fluentPut("userName", "店员" + user));
    }

    @Test
    void customLabelsBelongToTheirCreator() {
        long company = uid(), brand = uid(), me = uid(), other = uid();
        // The name with spaces around it blocks a later plain 爱跑步 for the same user and is listed
        // and found without them, so names are stored trimmed. The other user's 爱跑步 is accepted.
        addCustom(company, brand, me, " 爱跑步 ");
        addCustom(company, brand, me, "爱游泳");
        addCustom(company, brand, other, "爱跑步");
        assertThat(addCustom(company, brand, me, "爱跑步").getString("message")).isEqualTo("标签名称已存在!");

        assertThat(customNames(brand, me)).containsExactly("爱游泳", "爱跑步");
        // Deleting another user's label under my user id answers 数据不存在! and leaves that label in
        // place.
        assertThat(delete(brand, me, labelId(brand, other, "爱跑步")).getString("message")).isEqualTo("数据不存在!");
        delete(brand, me, labelId(brand, me, "爱跑步"));
        assertThat(customNames(brand, me)).containsExactly("爱游泳");
        assertThat(customNames(brand, other)).containsExactly("爱跑步");
    }

    @Test
    void popularOfficialLabelsAreOrderedByUseWithTheirGroupsMutex() {
        long brand = uid();
        // One label group with mutex status 1; its generated id is read back by brand.
        jdbc.update("insert into t_mbr_label_type_def (brand_id, label_type_name, sort, mutex_status, valid) values (?, '年龄段', 1, 1, 1)", brand);
        long group = jdbc.queryForObject("select mbr_label_group_def_id from t_mbr_label_type_def where brand_id = ?", Long.class, brand);
        String insert = "insert into t_mbr_label_def (brand_id, label_name, label_type, label_group_id, count, valid) values (?, ?, ?, ?, ?, 1)";
        // Three type 0 labels are used 30, 12 and 5 times and come back in that order. The type 1
        // label with 99 uses must not appear. The ungrouped label reports mutex false.
        jdbc.update(insert, brand, "90后", "0", group, 12);
        jdbc.update(insert, brand, "80后", "0", group, 30);
        jdbc.update(insert, brand, "爱购物", "0", null, 5);
        jdbc.update(insert, brand, "自建", "1", null, 99);

        JSONArray popular = ok("/api/queryPopularLabelList", new JSONObject().fluentPut("brandId", brand)).getJSONArray("data");
        assertThat(popular.stream().map(l -> ((JSONObject) l).getString("labelName"))).containsExactly("80后", "90后", "爱购物");
        assertThat(popular.getJSONObject(0).getBoolean("mutexStatus")).isTrue();
        assertThat(popular.getJSONObject(2).getBoolean("mutexStatus")).isFalse();
    }
}
