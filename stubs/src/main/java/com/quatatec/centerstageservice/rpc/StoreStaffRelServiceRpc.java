// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.StoreStaffRelServiceRpc
// (which staff work in which store); served in process by StoreStaffRelServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.bo.HandleStoreStaffBo;
import com.quatatec.centerstageservice.models.bo.StoreStaffRelBo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.StoreStaffRelReqVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface StoreStaffRelServiceRpc {

    /** The store/staff to use: the given ones when the staff works (valid) in the store, else none. */
    ResponseData<HandleStoreStaffBo> handleStoreStaffStatusValid(Long sysCompanyId, Long sysBrandId, Long sysStoreId, Long sysStaffId);

    /** The staff ids of the store. */
    ResponseData<List<Long>> queryGuideIDByStoreId(SysStorePo store);

    ResponseData<List<StoreStaffRelBo>> queryStoreIdByGuideId(StoreStaffRelReqVo vo);
}
