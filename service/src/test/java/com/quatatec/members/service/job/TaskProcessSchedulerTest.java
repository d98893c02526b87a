/*
 * Checks that progress registered through TaskProcessHelper is written by the scheduler to the
 * batch's progress entry in the kept store, both while the batch runs and once when it ends. The
 * test seeds the batch record and its status of 2, registers 4 members, and steps one success and
 * one failure. It then polls until progress reads 50. After stepOver it polls until finishStatus
 * is 1 and checks that the helper has dropped the task. Finally it deletes the entry and waits
 * past later passes to show that no second end report arrives.
 */
package com.quatatec.members.service.job;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.service.ServiceTest;
import com.quatatec.members.service.tools.TaskProcessHelper;

/**
 * 批量任务进度定时器 TaskProcessScheduler: 每秒把登记的任务进度报给任务中心 (SysBatchTaskRpc), 结束后报一次完成并移除.
 */
class TaskProcessSchedulerTest extends ServiceTest {

    /**
     * Returns the latest report for the batch, or null until a scheduler pass has written one.
     */
    private JSONObject progress(String batchId) {
        return kept.get("standin:batchTaskProgress:" + batchId, JSONObject.class);
    }

    @Test
    void aRunningTaskReportsItsProgressAndItsEndOnceWithTheRetryStatusOfItsFailures() throws InterruptedException {
        long company = uid(), brand = uid();
        String batchId = "B" + uid();
        // the task centre knows the batch (as the route that starts one inserts it)
        kept.put("standin:batchTask:" + batchId, new JSONObject().fluentPut("batchId", batchId).fluentPut("sysComapnyId", company)
                .fluentPut("sysBrandId", brand));
        // Status 2 before the run; the end report is expected to turn it into 1.
        kept.put("standin:batchTaskStatus:" + batchId, 2);
        // registered and stepped as the asyncBatch* methods do: 4 members, 2 done, 1 failed
        TaskProcessHelper helper = new TaskProcessHelper();
        // totalNum 4 is the denominator of the reported percentage.
        helper.init(batchId, BatchTaskProcessBo.builder().sysCompanyId(company).sysBrandId(brand).batchId(batchId).totalNum(4L).build());
        helper.stepSuccess(batchId, 1);
        helper.stepFail(batchId, 1);

        // The scheduler runs on its own thread, so the test polls: (1 success + 1 fail) / 4 = 2/4
        // gives 50.
        JSONObject running = await(() -> progress(batchId), p -> p != null && Integer.valueOf(50).equals(p.getInteger("progress")));
        assertThat(running).as("progress reported while running").isNotNull();
        assertThat(running.getInteger("progress")).isEqualTo(50);
        assertThat(running.getInteger("finishStatus")).isEqualTo(2);
        // While running, retryStatus stays 2 even though a member has already failed.
        assertThat(running.getInteger("retryStatus")).isEqualTo(2);
        assertThat(running.getLong("success")).isEqualTo(1);
        assertThat(running.getLong("fail")).isEqualTo(1);
        assertThat(running.getLong("sysCompanyId")).isEqualTo(company);
        assertThat(running.getLong("sysBrandId")).isEqualTo(brand);

        // Marks the batch over; the next pass reports 100 and finishStatus 1.
        helper.stepOver(batchId);
        JSONObject over = await(() -> progress(batchId), p -> p != null && Integer.valueOf(1).equals(p.getInteger("finishStatus")));
        assertThat(over.getInteger("progress")).isEqualTo(100);
        assertThat(over.getInteger("finishStatus")).isEqualTo(1);
        // At the end a fail count of 1 turns retryStatus into 1.
        assertThat(over.getInteger("retryStatus")).as("a failed member asks for a retry").isEqualTo(1);
        assertThat(over.getLong("fail")).isEqualTo(1);
        assertThat(kept.get("standin:batchTaskStatus:" + batchId, Integer.class)).isEqualTo(1);
        // The task is removed from the helper's map after its end report, so later passes no
        // longer see it.
        assertThat(TaskProcessHelper.queryTaskMap()).doesNotContainKey(batchId);

        // the end is sent once: nothing more reaches the task centre on the next passes
        kept.delete("standin:batchTaskProgress:" + batchId);
        // 2500 ms spans more than two one-second passes, so a repeated end report would have
        // rewritten the deleted entry.
        Thread.sleep(2500);
        assertThat(progress(batchId)).isNull();
    }
}
