// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.MbrChannelOrcodeAnlysisServiceRpc
// (follow/registration counts per channel QR code); served in process by MbrChannelOrcodeAnlysisServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MbrChannelOrcodeAnlysisServiceRpc {

    ResponseData<Long> addFollowOrRegistryNumber(SysOrcodeStatisticsVo vo);
}
