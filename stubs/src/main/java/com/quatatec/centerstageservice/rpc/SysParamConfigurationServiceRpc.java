// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysParamConfigurationServiceRpc
// (per-brand parameter settings); served in process by SysParamConfigurationServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysParamConfigurationPo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Map;

public interface SysParamConfigurationServiceRpc {

    ResponseData<Map> getParamConfiguration(SysParamConfigurationPo po);
}
