// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysCacheServiceRpc
// (selection lists kept under a key); served in process by SysCacheServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysCacheVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface SysCacheServiceRpc {

    /** Keeps the list (list, or listStr split at commas) and answers its key. */
    ResponseData<String> getSelectKeyByList(SysCacheVo vo);

    ResponseData<List<String>> getSelectEdList(String key);

    ResponseData<List<Long>> getSelectEdIdList(String key);
}
