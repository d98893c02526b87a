// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysChannelSourceServiceRpc
// (channel sources); served in process by SysChannelSourceServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysChannelSourceBO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface SysChannelSourceServiceRpc {

    ResponseData<SysChannelSourceBO> getBOBySourceCode(String sourceCode);
}
