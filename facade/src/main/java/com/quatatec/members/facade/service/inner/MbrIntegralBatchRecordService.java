/*
 * Declares batch integral adjustment as prepare-then-process pairs, where a synchronous call
 * returns the object that an async call takes. batchInsertIntegralRecordBeforeProcess returns the
 * BatchInsertIntegralRecordBO for asyncProcessIntegral. batchChangeIntegralTask and
 * importBatchChangeIntegralTask both return the BatchTaskBo that asyncBatchChangeIntegralTask and
 * asyncRetryChangeIntegralTask accept. updateIntegralBatchRecordStatus takes an
 * MbrIntegralBatchRecordPO of the type InsertIntegralRecordBeforeProcess returns.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.bo.BatchInsertIntegralRecordBO;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.po.MbrIntegralBatchRecordPO;
import com.quatatec.members.facade.vo.BatchIntegralRecordRequestVO;
import com.quatatec.members.facade.vo.BatchIntegralRecordResponseVO;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberIntegralVO;
import com.quatatec.members.facade.vo.ImportBatchIntegralVO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

public interface MbrIntegralBatchRecordService {

    /**
     * Takes the operator's SysAccountPO along with the request VO, and the
     * BatchInsertIntegralRecordBO it returns is the only argument asyncProcessIntegral accepts.
     */
    ResponseData<BatchInsertIntegralRecordBO> batchInsertIntegralRecordBeforeProcess(BatchUpdateMemberIntegralVO requestVO, SysAccountPO sysAccountPO);

    void asyncProcessIntegral(BatchInsertIntegralRecordBO batchInsertIntegralRecordBO);

    ResponseData<MbrIntegralBatchRecordPO> InsertIntegralRecordBeforeProcess(IntegralRecordModel integralRecordModel);

    //发起变动积分任务
    ResponseData<BatchTaskBo> batchChangeIntegralTask(BatchMemberTaskVo requestVo, SysAccountPO sysAccountPO);

    //异步线程池
    void asyncBatchChangeIntegralTask(BatchMemberTaskVo request, BatchTaskBo batchTaskBo);

    /**
     * Takes only the BatchTaskBo, so a retry works from what the task object holds and not from
     * the original BatchMemberTaskVo.
     */
    void asyncRetryChangeIntegralTask(BatchTaskBo batchTaskBo);

    //每一条流水变动的业务处理
    void updateIntegralBatchRecordStatus(MbrIntegralBatchRecordPO batchRecord, Integer status, String message);

    //分组查询任务表
    ResponseData<BatchIntegralRecordResponseVO> selectBatchIntegralRecord(BatchIntegralRecordRequestVO requestVO, Long sysCompanyId, Long brandId, Long sysAccountId);

    //导出根据任务code和积分记录表
    ResponseData<String> exportBatchIntegralRecord(BatchIntegralRecordRequestVO requestVO,SysAccountPO userInfo);

    //会员订单变动积分扫描
    int orderAddIntegral();

    ResponseData<String> importBatchIntegral(ImportBatchIntegralVO importVO,SysAccountPO userInfo);

    //导入积分流水批量调整积分异步任务准备
    ResponseData<BatchTaskBo> importBatchChangeIntegralTask(Long total, SysAccountPO sysAccountPo);
}
