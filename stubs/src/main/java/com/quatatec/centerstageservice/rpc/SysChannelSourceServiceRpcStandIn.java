// In-process stand-in for the centerstageservice SysChannelSourceServiceRpc: answers from the channel sources it keeps
// (sources, by source code).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysChannelSourceBO;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysChannelSourceServiceRpcStandIn implements SysChannelSourceServiceRpc {

    public final Map<String, SysChannelSourceBO> sources = new ConcurrentHashMap<>();

    @Override
    public ResponseData<SysChannelSourceBO> getBOBySourceCode(String sourceCode) {
        return one(sourceCode == null ? null : sources.get(sourceCode));
    }
}
