// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysBatchTaskRpc
// (batch tasks and their per-row records); served in process by SysBatchTaskRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskVo;
import com.quatatec.centerstageservice.models.vo.TaskProgressVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface SysBatchTaskRpc {

    ResponseData<String> insertBatchTask(SysBatchTaskInsertVo vo);

    ResponseData<String> insertBatchTaskRecord(SysBatchTaskRecordVo vo);

    /** The failed records (status 2) of one batch, one page (pageNumber from 1). */
    ResponseData<PageInfo<SysBatchRecordResultVo>> getFailedTaskRecordPageable(SysBatchRecordSearchVo vo);

    /** True when the company/brand has no unfinished task of the given types. */
    ResponseData<Boolean> getUnFinishedBatchRecord(SysBatchTaskVo vo);

    ResponseData<String> updateTaskProgress(TaskProgressVo vo);
}
