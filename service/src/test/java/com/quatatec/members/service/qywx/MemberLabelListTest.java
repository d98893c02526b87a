/*
 * Tests the label list route, which filters a brand's label definitions by group id and by a
 * fragment of the label name.
 */
package com.quatatec.members.service.qywx;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 企微会员标签列表: 按标签组 id 与标签名模糊查询组内标签.
 */
class MemberLabelListTest extends ServiceTest {

    @Test
    void labelListKeepsTheGroupsLabelsMatchingTheName() {
        // Two labels contain 高, but only one is in the requested group, and the group's other
        // label lacks 高. The single expected match therefore needs both filters to apply.
        long brand = uid(), group = uid(), other = uid();
        label(brand, group, "高消费");
        label(brand, group, "低频");
        label(brand, other, "高活跃");

        JSONArray labels = ok("/api/queryLabelList", Map.of("brandId", brand, "labelGroupId", group, "labelName", "高",
                "pageNumber", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("list");

        assertThat(labels).extracting(l -> ((JSONObject) l).getString("labelName")).containsExactly("高消费");
    }

    /**
     * Writes a valid label definition row directly, without going through any route.
     */
    private void label(long brand, long group, String name) {
        jdbc.update("INSERT INTO t_mbr_label_def (brand_id, label_group_id, label_name, valid) VALUES (?, ?, ?, 1)", brand, group, name);
    }
}
