/*
 * Declares operations on member relation tasks, all driven by the same MbrRelationVo request: add,
 * update, Excel import, paged queries, detail lookup, export and restart. Paged queries wrap
 * PageHelper's PageInfo in ResponseData.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.MbrRelationVo;
import com.quatatec.members.facade.models.po.MbrRelationTaskDetailPo;
import com.quatatec.members.facade.models.po.MbrRelationTaskPo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageInfo;

public interface MemberRelationService {

    ResponseData<Boolean> addMemberRelationTask(MbrRelationVo mbrRelationVo);

    ResponseData<Boolean> updateMemberRelationTask(MbrRelationVo mbrRelationVo);

    ResponseData importMemberRelationExcel(MbrRelationVo mbrRelationVo);

    ResponseData<PageInfo<MbrRelationTaskPo>> queryRelationList(MbrRelationVo mbrRelationVo);

    /**
     * The detail lookup returns the task object directly rather than inside a ResponseData.
     */
    MbrRelationTaskPo queryRelationTaskDetail(MbrRelationVo request);

    ResponseData<PageInfo<MbrRelationTaskDetailPo>> queryRelationDetailList(MbrRelationVo request);

    /**
     * Export is the only method here that also takes the calling account.
     */
    ResponseData<Object> exportRelationDetailList(MbrRelationVo request, SysAccountPO sysAccountPO);

    ResponseData reStartDealing(MbrRelationVo mbrRelationVo);

}
