// In-process stand-in for the centerstageservice SysChannelSourceServiceRpc: answers from the channel sources kept in
// Redis (RedisKept): standin:channelSource:{sourceCode} (SysChannelSourceBO).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysChannelSourceBO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysChannelSourceServiceRpcStandIn implements SysChannelSourceServiceRpc {

    private final RedisKept kept;

    public SysChannelSourceServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<SysChannelSourceBO> getBOBySourceCode(String sourceCode) {
        return one(sourceCode == null ? null : kept.get("standin:channelSource:" + sourceCode, SysChannelSourceBO.class));
    }
}
