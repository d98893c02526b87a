/*
 * Tracks progress counters of batch tasks in one static map keyed by batch id, shared by every
 * instance and by TaskProcessScheduler. init registers a BatchTaskProcessBo, and stepSuccess,
 * stepFail and stepFailRest add to its counters. stepOver marks it finished, and
 * getExportPercentageProcess turns handled over total into a whole percentage. The scheduler reads
 * the map every second and removes entries flagged over, after which the step methods return null.
 */
package com.quatatec.members.service.tools;

import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskProcessHelper {

    private static final Logger log = LoggerFactory.getLogger(TaskProcessHelper.class);

    /**
     * Static, so separate helper instances share one state; ConcurrentHashMap lets the scheduler
     * iterate and remove while workers update.
     */
    private static Map<String, BatchTaskProcessBo> batchTaskProcessBoMap = new ConcurrentHashMap<>();

    public void init(String key, BatchTaskProcessBo batchTaskProcessBo) {
        batchTaskProcessBoMap.put(key, batchTaskProcessBo);
    }

    /**
     * 完成此步骤成功后，成功数与处理数增加delta，返回总成功量
     *
     * @param key 任务批次id
     */
    public synchronized Long stepSuccess(String key, Integer delta) {
        BatchTaskProcessBo batchTaskProcessBo = batchTaskProcessBoMap.get(key);
        if (batchTaskProcessBo == null) {
            log.warn("任务已结束");
            return null;
        }

        AtomicLong atomicInteger = batchTaskProcessBo.getSuccessNum();
        AtomicLong handleNum = batchTaskProcessBo.getHandleNum();

        // Counters are created lazily, so a task registered without them starts from zero.
        if (atomicInteger == null) {
            batchTaskProcessBo.setSuccessNum(new AtomicLong(0L));
        }

        if (handleNum == null) {
            batchTaskProcessBo.setHandleNum(new AtomicLong(0L));
        }
        // Success and failure both add the same delta to handleNum, so handled equals success plus
        // fail when all start at zero; e.g. success 5 plus delta 3 returns 8.
        batchTaskProcessBo.getHandleNum().addAndGet(delta);
        return batchTaskProcessBo.getSuccessNum().addAndGet(delta);
    }

    /**
     * 完成此步骤失败后，失败数与处理数增加delta，返回总失败量
     *
     * @param key 任务批次id
     */
    public synchronized Long stepFail(String key, Integer delta) {
        BatchTaskProcessBo batchTaskProcessBo = batchTaskProcessBoMap.get(key);
        if (batchTaskProcessBo == null) {
            log.warn("任务已结束");
            return null;
        }

        AtomicLong atomicInteger = batchTaskProcessBo.getFailNum();
        AtomicLong handleNum = batchTaskProcessBo.getHandleNum();

        if (atomicInteger == null) {
            batchTaskProcessBo.setFailNum(new AtomicLong(0L));
        }

        if (handleNum == null) {
            batchTaskProcessBo.setHandleNum(new AtomicLong(0L));
        }

        batchTaskProcessBo.getHandleNum().addAndGet(delta);
        return batchTaskProcessBo.getFailNum().addAndGet(delta);
    }

    /**
     * 任务中断时, 尚未处理的部分 (总数减去成功数与失败数, 至少1) 记为失败, 任务不会按全部成功结束
     *
     * @param key 任务批次id
     */
    public synchronized Long stepFailRest(String key) {
        BatchTaskProcessBo batchTaskProcessBo = batchTaskProcessBoMap.get(key);
        if (batchTaskProcessBo == null || batchTaskProcessBo.getTotalNum() == null) {
            return null;
        }
        // A missing counter counts as zero.
        long done = (batchTaskProcessBo.getSuccessNum() != null ? batchTaskProcessBo.getSuccessNum().get() : 0L)
                + (batchTaskProcessBo.getFailNum() != null ? batchTaskProcessBo.getFailNum().get() : 0L);
        // E.g. total 100, success 60, fail 10 records 30 more failures; when nothing remains the
        // floor of 1 still records a failure.
        return stepFail(key, (int) Math.max(batchTaskProcessBo.getTotalNum() - done, 1L));
    }

    public synchronized void stepOver(String key) {
        BatchTaskProcessBo batchTaskProcessBo = batchTaskProcessBoMap.get(key);
        if (batchTaskProcessBo == null) {
            log.warn("任务已结束");
            return;
        }
        // Only sets the flag; the scheduler's next pass reports completion and removes the entry.
        batchTaskProcessBo.setOverFlag(true);
    }

    public static Map<String, BatchTaskProcessBo> queryTaskMap() {
        return batchTaskProcessBoMap;
    }

    public static Integer getExportPercentageProcess(String key) {
        BatchTaskProcessBo batchTaskProcessBo = batchTaskProcessBoMap.get(key);
        if (batchTaskProcessBo == null) {
            return null;
        }

        Long totalNum = batchTaskProcessBo.getTotalNum();
        AtomicLong handle = batchTaskProcessBo.getHandleNum();

        // -1 marks a task with no usable total.
        if (totalNum == null || totalNum.equals(0L)) {
            return -1;
        }

        Long total = handle == null ? 0 : handle.longValue();

        // The ratio is truncated to two decimals, then scaled to a percentage: 2 of 3 gives 0.66,
        // so 66; handled above total yields over 100.
        Integer progress = new BigDecimal(total).divide(new BigDecimal(totalNum), 2, RoundingMode.DOWN).setScale(2, RoundingMode.DOWN).multiply(new BigDecimal(100)).intValue();

        return progress;
    }
}
