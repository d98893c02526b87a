// In-process stand-in for the centerstageservice SysBatchTaskRpc: keeps the tasks, their records and their last
// progress in Redis (RedisKept): standin:batchTask:{batchId} (SysBatchTaskInsertVo), standin:batchTaskStatus:{batchId}
// (the finishStatus), standin:batchTaskProgress:{batchId} (the last TaskProgressVo), standin:batchTaskRecord:{batchId}:{id} (SysBatchTaskRecordVo), and answers from them. finishStatus 1 = finished, 2 = running; record status 2 = failed.
package com.quatatec.centerstageservice.rpc;

import cn.hutool.core.util.IdUtil;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskVo;
import com.quatatec.centerstageservice.models.vo.TaskProgressVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Component
public class SysBatchTaskRpcStandIn implements SysBatchTaskRpc {

    private final RedisKept kept;

    public SysBatchTaskRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> insertBatchTask(SysBatchTaskInsertVo vo) {
        kept.put("standin:batchTask:" + vo.getBatchId(), vo);
        kept.put("standin:batchTaskStatus:" + vo.getBatchId(), 2);
        return new ResponseData<>(vo.getBatchId());
    }

    @Override
    public ResponseData<String> insertBatchTaskRecord(SysBatchTaskRecordVo vo) {
        kept.put("standin:batchTaskRecord:" + vo.getBatchId() + ":" + IdUtil.fastSimpleUUID(), vo);
        return new ResponseData<>(vo.getBatchId());
    }

    @Override
    public ResponseData<PageInfo<SysBatchRecordResultVo>> getFailedTaskRecordPageable(SysBatchRecordSearchVo vo) {
        List<SysBatchRecordResultVo> failed = kept.all("standin:batchTaskRecord:" + vo.getBatchId() + ":*", SysBatchTaskRecordVo.class).stream()
                .filter(r -> Objects.equals(vo.getBatchId(), r.getBatchId()) && Integer.valueOf(2).equals(r.getStatus()))
                .map(r -> {
                    SysBatchRecordResultVo result = new SysBatchRecordResultVo();
                    result.setTaskPk(r.getTaskPk());
                    return result;
                }).collect(Collectors.toList());
        int size = vo.getPageSize() == null || vo.getPageSize() <= 0 ? Math.max(failed.size(), 1) : vo.getPageSize();
        int page = vo.getPageNumber() == null || vo.getPageNumber() < 1 ? 1 : vo.getPageNumber();
        int from = Math.min((page - 1) * size, failed.size());
        PageInfo<SysBatchRecordResultVo> pageInfo = new PageInfo<>(failed.subList(from, Math.min(from + size, failed.size())));
        pageInfo.setPageNum(page);
        pageInfo.setPageSize(size);
        pageInfo.setTotal(failed.size());
        pageInfo.setPages((failed.size() + size - 1) / size);
        return new ResponseData<>(pageInfo);
    }

    @Override
    public ResponseData<Boolean> getUnFinishedBatchRecord(SysBatchTaskVo vo) {
        boolean running = kept.all("standin:batchTask:*", SysBatchTaskInsertVo.class).stream().anyMatch(t -> Objects.equals(vo.getSysCompanyId(), t.getSysComapnyId())
                && Objects.equals(vo.getSysBrandId(), t.getSysBrandId())
                && (vo.getTaskType() == null || vo.getTaskType().contains(t.getTaskType()))
                && Integer.valueOf(2).equals(kept.get("standin:batchTaskStatus:" + t.getBatchId(), Integer.class)));
        return new ResponseData<>(!running);
    }

    @Override
    public ResponseData<String> updateTaskProgress(TaskProgressVo vo) {
        kept.put("standin:batchTaskProgress:" + vo.getBatchId(), vo);
        if (vo.getFinishStatus() != null && kept.get("standin:batchTask:" + vo.getBatchId(), SysBatchTaskInsertVo.class) != null) {
            kept.put("standin:batchTaskStatus:" + vo.getBatchId(), vo.getFinishStatus());
        }
        return new ResponseData<>(vo.getBatchId());
    }
}
