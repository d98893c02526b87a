// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc
// (store groups); served in process by StoreGroupServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.centerstageservice.models.vo.SysStoreGroupVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Map;

public interface StoreGroupServiceRpc {

    ResponseData<PageInfo<SysStoreGroupVo>> selectByAccountIdAndGroupName(SysStoreGroupVo vo);

    ResponseData<List<Long>> getStoreIdsByGroupIds(List<Long> groupIds);

    /** sysStoreId -> its group */
    ResponseData<Map<Long, SysStoreGroupPo>> getStoreGroupLists(Long sysCompanyId, List<Long> sysStoreIds);
}
