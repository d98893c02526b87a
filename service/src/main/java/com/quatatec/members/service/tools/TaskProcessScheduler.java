/*
 * Spring component that reports every batch task in TaskProcessHelper's shared map to
 * SysBatchTaskRpc once per second. The reporting runs on a single-thread scheduler. Unfinished
 * tasks send the current percentage with finish and retry status 2. Tasks flagged over send 100
 * percent, finish status 1 and retry status 1 when failures were counted, then leave the map, so
 * completion is reported once. The executor starts after injection and shuts down when the bean is
 * destroyed.
 */
package com.quatatec.members.service.tools;

import com.quatatec.centerstageservice.models.vo.TaskProgressVo;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaskProcessScheduler {
    private static final Logger log = LoggerFactory.getLogger(TaskProcessScheduler.class);

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;

    /**
     * Static and shared by all instances, so init recreates it if an earlier destroy shut it down.
     */
    private static ScheduledExecutorService es = Executors.newScheduledThreadPool(1);

    @PostConstruct
    public void init() {
        if (es.isShutdown()) {
            es = Executors.newScheduledThreadPool(1);
        }
        // Fixed delay means a slow RPC pushes the next pass back instead of overlapping it; the
        // first pass runs one second after start.
        es.scheduleWithFixedDelay(() -> {
            TaskProcessHelper.queryTaskMap().entrySet().forEach(entry -> {
                try {
                    BatchTaskProcessBo batchTaskProcessBo = entry.getValue();
                    Integer progress = TaskProcessHelper.getExportPercentageProcess(entry.getKey());

                    TaskProgressVo taskProgressVo = new TaskProgressVo();
                    taskProgressVo.setSysCompanyId(batchTaskProcessBo.getSysCompanyId());
                    taskProgressVo.setSysBrandId(batchTaskProcessBo.getSysBrandId());
                    taskProgressVo.setBatchId(batchTaskProcessBo.getBatchId());

                    if (batchTaskProcessBo.getOverFlag() != null && batchTaskProcessBo.getOverFlag()) {
                        taskProgressVo.setProgress(100);
                        taskProgressVo.setFinishStatus(1);
                        if (batchTaskProcessBo.getFailNum() != null && batchTaskProcessBo.getFailNum().intValue() != 0) {
                            taskProgressVo.setRetryStatus(1);
                        } else {
                            taskProgressVo.setRetryStatus(2);
                        }
                        taskProgressVo.setExportStatus(1);
                        taskProgressVo.setExportUrl("");

                        // The entry is removed before the RPC call, so if that call throws, the
                        // final status is not sent on a later pass.
                        TaskProcessHelper.queryTaskMap().remove(entry.getKey());
                    } else {
                        taskProgressVo.setRetryStatus(2);
                        taskProgressVo.setFinishStatus(2);
                        taskProgressVo.setProgress(progress);

                    }
                    taskProgressVo.setSuccess(batchTaskProcessBo.getSuccessNum() == null ? 0L : batchTaskProcessBo.getSuccessNum().longValue());
                    taskProgressVo.setFail(batchTaskProcessBo.getFailNum() == null ? 0L : batchTaskProcessBo.getFailNum().longValue());

                    sysBatchTaskRpc.updateTaskProgress(taskProgressVo);
                } catch (Exception e) {
                    log.error("TaskProcessScheduler", e);
                }
            });
        }, 1, 1, TimeUnit.SECONDS);
    }

    @PreDestroy
    public void destroy() {
        es.shutdown();
    }
}
