/*
 * Tests the listener for auto_label_calculate_click_result. Each message carries one computed
 * member, which is written as a document with autoLabelId and memberCode to the
 * t_mbr_auto_label_member_rel index. Once as many members as sign_auto_label_total have arrived,
 * the label row is set to status 0, process 100, target_count equal to the member count, and
 * cycle_type 2. A second test blocks writes on the index while a result arrives, then re-enables
 * them. It expects the label to finish anyway, because the message is delivered again.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.elasticsearch.action.admin.indices.settings.put.UpdateSettingsRequest;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.MemberFixtureTest;

/**
 * 自动标签计算结果 (auto_label_calculate_click_result): 大数据逐个送回的会员写入标签会员索引, 送齐后标签完成.
 */
class AutoLabelResultListenerTest extends MemberFixtureTest {

    /**
     * The index that both the helper methods and the write block act on.
     */
    private static final String INDEX = "t_mbr_auto_label_member_rel";

    /**
     * Returns the member codes indexed for a label, sorted, or an empty list before the index
     * exists. The refresh makes just-written documents searchable, and size 10 is enough for the
     * two expected hits.
     */
    private List<String> labelled(long label) throws Exception {
        org.elasticsearch.client.indices.GetIndexRequest exists = new org.elasticsearch.client.indices.GetIndexRequest("t_mbr_auto_label_member_rel");
        if (!client.indices().exists(exists, RequestOptions.DEFAULT)) {
            return List.of();
        }
        client.indices().refresh(new org.elasticsearch.action.admin.indices.refresh.RefreshRequest("t_mbr_auto_label_member_rel"), RequestOptions.DEFAULT);
        SearchRequest search = new SearchRequest("t_mbr_auto_label_member_rel")
                .source(new SearchSourceBuilder().query(QueryBuilders.termQuery("autoLabelId", label)).size(10));
        SearchHit[] hits = client.search(search, RequestOptions.DEFAULT).getHits().getHits();
        // Sorting lets the result be compared with an expected list regardless of hit order.
        return java.util.Arrays.stream(hits).map(h -> (String) h.getSourceAsMap().get("memberCode")).sorted().collect(Collectors.toList());
    }

    @Test
    void computedMembersAreLabelledAndTheLabelFinishesWhenAllHaveCome() throws Exception {
        Brand b = brand();
        String first = openMember(b, phone());
        String second = openMember(b, phone());
        // A fresh label id, so the term query on autoLabelId sees only this test's documents.
        long label = uid();
        // an automatic label as set up on the admin side, being computed (status 2) by the big-data platform
        jdbc.update("insert into t_mbr_auto_label (auto_label_id, sys_company_id, sys_brand_id, name, label_condition, status, process,"
                + " qa_type, valid) values (?, ?, ?, ?, '{\"gender\":\"1\"}', 2, 95, 0, 1)", label, b.company, b.brand, "标签" + label);
        for (String member : List.of(first, second)) {
            JSONObject result = new JSONObject();
            result.put("member_code", member);
            result.put("auto_label_id", label);
            result.put("sys_company_id", b.company);
            result.put("sys_brand_id", b.brand);
            result.put("sign_auto_label_time", "2026-03-01 08:00:00");
            result.put("batch_num", 20260301);
            // Each message states a total of 2, so the label can finish only after both members
            // have arrived.
            result.put("sign_auto_label_total", 2);
            send("auto_label_calculate_click_result", "*", result);
        }

        Map<String, Object> done = await(() -> row("select status, process, target_count, cycle_type from t_mbr_auto_label where auto_label_id = ?", label),
                r -> Integer.valueOf(100).equals(r.get("process")));
        // target_count 2 counts the members received for this label.
        assertThat(done).containsEntry("status", 0).containsEntry("process", 100).containsEntry("target_count", 2L).containsEntry("cycle_type", 2);
        List<String> members = List.of(first, second).stream().sorted().collect(Collectors.toList());
        // labelled throws checked exceptions, so they are rethrown unchecked to fit the await
        // callback.
        assertThat(await(() -> {
            try {
                return labelled(label);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, l -> l.size() >= 2)).isEqualTo(members);
    }

    @Test
    void aMemberTheSearchEngineRefusesForAMomentIsLabelledWhenDeliveredAgain() throws Exception {
        // The member code and ids are fresh values; no member is opened, since only the label row
        // and the index write matter here.
        long label = uid();
        jdbc.update("insert into t_mbr_auto_label (auto_label_id, sys_company_id, sys_brand_id, name, label_condition, status, process,"
                + " qa_type, valid) values (?, ?, ?, ?, '{\"gender\":\"1\"}', 2, 95, 0, 1)", label, uid(), uid(), "标签" + label);
        JSONObject result = new JSONObject();
        result.put("member_code", "M" + uid());
        result.put("auto_label_id", label);
        result.put("sys_company_id", uid());
        result.put("sys_brand_id", uid());
        result.put("sign_auto_label_time", "2026-03-01 08:00:00");
        result.put("batch_num", 20260301);
        // A total of 1 means that this single member, once written, completes the label.
        result.put("sign_auto_label_total", 1);
        // the label member index takes no writes for a moment (as when the search engine runs out of disk)
        writes(false);
        // The finally block re-enables writes even if send or the sleep fails; a left-over block
        // would stop every later write to the index.
        try {
            send("auto_label_calculate_click_result", "*", result);
            // Gives the listener time to attempt the write while the index still refuses it.
            Thread.sleep(500);
        } finally {
            writes(true);
        }

        // Process reaches 100 only after the member is written on a later delivery, once writes
        // are allowed again.
        Map<String, Object> done = await(() -> row("select process from t_mbr_auto_label where auto_label_id = ?", label),
                r -> Integer.valueOf(100).equals(r.get("process")));
        assertThat(done).containsEntry("process", 100);
    }

    /**
     * Creates the index first if needed, since a settings update needs an existing index, then
     * sets index.blocks.write to the opposite of allowed.
     */
    private void writes(boolean allowed) throws Exception {
        if (!client.indices().exists(new org.elasticsearch.client.indices.GetIndexRequest(INDEX), RequestOptions.DEFAULT)) {
            client.indices().create(new org.elasticsearch.client.indices.CreateIndexRequest(INDEX), RequestOptions.DEFAULT);
        }
        client.indices().putSettings(new UpdateSettingsRequest(INDEX).settings(Settings.builder().put("index.blocks.write", !allowed)),
                RequestOptions.DEFAULT);
    }
}
