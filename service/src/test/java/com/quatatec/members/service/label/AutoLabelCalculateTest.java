/*
 * Tests both halves of automatic label calculation. First, a message on auto_label_calculate_click
 * moves a label row from status 0 to 1 and stores its condition as the rules of a task in the kept
 * store. Second, the progress job reads each label's task from the kept store and sets status,
 * process and target_count on t_mbr_auto_label from the platform's totals and the label's own
 * success and fail counts.
 */
package com.quatatec.members.service.label;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;
import com.quatatec.members.service.services.jobhandler.AutoLabelQueryCalculateProcess;

/**
 * 自动标签计算任务: 点击立即计算的消息把条件交给大数据平台 (桩) 并把标签置为计算中, 进度任务按平台进度把标签置为完成.
 */
class AutoLabelCalculateTest extends ServiceTest {

    @Autowired
    private AutoLabelQueryCalculateProcess progressJob;

    /**
     * Inserts a valid label with condition gender 1, process 0 and the given status and counts,
     * and returns its fresh id.
     */
    private long label(int status, long success, long fail) {
        long id = uid();
        jdbc.update("insert into t_mbr_auto_label (auto_label_id, sys_company_id, sys_brand_id, name, label_condition, status, process,"
                + " success_count, fail_count, valid) values (?, ?, ?, ?, ?, ?, 0, ?, ?, 1)",
                id, uid(), uid(), "标签" + id, "{\"gender\":\"1\"}", status, success, fail);
        return id;
    }

    private Map<String, Object> labelRow(long id) {
        return row("select status, process, target_count from t_mbr_auto_label where auto_label_id = ?", id);
    }

    @Test
    void clickMessageHandsTheRulesToTheBigDataPlatformAndMarksTheLabelCalculating() {
        long id = label(0, 0, 0);
        JSONObject message = new JSONObject();
        message.put("autoLabelId", id);
        message.put("labelCondition", "{\"gender\":\"1\"}");

        send("auto_label_calculate_click", "*", message);

        // The click message is handled asynchronously, so the test waits for status 1.
        assertThat(await(() -> labelRow(id).get("status"), s -> Integer.valueOf(1).equals(s))).isEqualTo(1);
        JSONObject task = kept.get("standin:autoLabelTask:" + id, JSONObject.class);
        assertThat(task.getString("rules")).isEqualTo("{\"gender\":\"1\"}");
    }

    @Test
    void progressJobFinishesLabelsTheBigDataPlatformHasComputed() throws Exception {
        // Three cases: empty has signTotal 0; written has 2 + 1 = 3, equal to signTotal 3; writing
        // has only 1 of 3.
        long empty = label(1, 0, 0);
        long written = label(1, 2, 1);
        long writing = label(1, 1, 0);
        for (long id : new long[]{empty, written, writing}) {
            JSONObject task = new JSONObject();
            task.put("featureId", String.valueOf(id));
            task.put("data", "100.0");
            task.put("signTotal", id == empty ? "0" : "3");
            kept.put("standin:autoLabelTask:" + id, task);
        }

        // One pass run directly on this thread, so the rows are read without waiting.
        progressJob.execute(null);

        // With signTotal 0 there is nothing to write, so the label finishes at 100 with a target
        // count of 0.
        assertThat(labelRow(empty)).containsEntry("status", 0).containsEntry("process", 100).containsEntry("target_count", 0L);
        // Success plus fail reaches signTotal, so status returns to 0, but process is expected at
        // 95 although the platform reported 100.0.
        assertThat(labelRow(written)).containsEntry("status", 0).containsEntry("process", 95);
        // Only 1 of 3 written, so the label stays at status 2 with process 95.
        assertThat(labelRow(writing)).containsEntry("status", 2).containsEntry("process", 95);
    }
}
