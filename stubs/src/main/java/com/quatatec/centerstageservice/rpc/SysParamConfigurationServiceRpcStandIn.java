// In-process stand-in for the centerstageservice SysParamConfigurationServiceRpc: answers from the settings kept in
// Redis (RedisKept): standin:param:{sysCompanyId}:{sysBrandId} (a JSON object, name -> value); an empty map when none.
package com.quatatec.centerstageservice.rpc;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysParamConfigurationPo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.Map;

@Component
public class SysParamConfigurationServiceRpcStandIn implements SysParamConfigurationServiceRpc {

    private final RedisKept kept;

    public SysParamConfigurationServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<Map> getParamConfiguration(SysParamConfigurationPo po) {
        Map<String, Object> params = kept.get("standin:param:" + po.getSysCompanyId() + ":" + po.getSysBrandId(), JSONObject.class);
        return new ResponseData<>(new HashMap<>(params == null ? Map.of() : params));
    }
}
