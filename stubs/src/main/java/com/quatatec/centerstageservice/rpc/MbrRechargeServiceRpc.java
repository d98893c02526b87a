// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.MbrRechargeServiceRpc
// (stored-value balances and recharge records); served in process by MbrRechargeServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.MbrRechargeRecordPo;
import com.quatatec.centerstageservice.models.vo.SyncBalanceVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MbrRechargeServiceRpc {

    ResponseData<String> offlineSyncBalance(SyncBalanceVo vo);

    ResponseData<String> addMbrRechargeRecord(MbrRechargeRecordPo po);
}
