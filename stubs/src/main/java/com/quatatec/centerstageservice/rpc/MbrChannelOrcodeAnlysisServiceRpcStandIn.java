// In-process stand-in for the centerstageservice MbrChannelOrcodeAnlysisServiceRpc: counts per QR code and type in Redis
// (RedisKept): standin:orcodeCount:{orcodeId}:{type} (a number).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class MbrChannelOrcodeAnlysisServiceRpcStandIn implements MbrChannelOrcodeAnlysisServiceRpc {

    private final RedisKept kept;

    public MbrChannelOrcodeAnlysisServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<Long> addFollowOrRegistryNumber(SysOrcodeStatisticsVo vo) {
        String key = "standin:orcodeCount:" + vo.getOrcodeId() + ":" + vo.getType();
        Long count = kept.get(key, Long.class);
        count = count == null ? 1L : count + 1;
        kept.put(key, count);
        return new ResponseData<>(count);
    }
}
