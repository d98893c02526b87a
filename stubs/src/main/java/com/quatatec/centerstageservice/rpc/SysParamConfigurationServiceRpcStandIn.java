// In-process stand-in for the centerstageservice SysParamConfigurationServiceRpc: answers from the settings it keeps
// (params, by sysCompanyId + ":" + sysBrandId); an empty map when none were given.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysParamConfigurationPo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class SysParamConfigurationServiceRpcStandIn implements SysParamConfigurationServiceRpc {

    public final Map<String, Map<String, Object>> params = new ConcurrentHashMap<>();

    @Override
    public ResponseData<Map> getParamConfiguration(SysParamConfigurationPo po) {
        return new ResponseData<>(new HashMap<>(params.getOrDefault(po.getSysCompanyId() + ":" + po.getSysBrandId(), Map.of())));
    }
}
