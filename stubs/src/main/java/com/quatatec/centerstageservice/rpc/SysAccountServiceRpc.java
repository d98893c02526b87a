// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysAccountServiceRpc
// (back-office accounts); served in process by SysAccountServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface SysAccountServiceRpc {

    ResponseData<SysAccountVo> getByAccountId(Long sysAccountId);

    ResponseData<List<Long>> getAllStoreIds(Long sysAccountId, Long sysBrandId);

    ResponseData<List<SysStoreVo>> getAllStoreByAccountId(Long sysAccountId, Long sysBrandId);
}
