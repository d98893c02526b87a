// In-process stand-in for the centerstageservice MbrChannelOrcodeAnlysisServiceRpc: counts per QR code and type.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysOrcodeStatisticsVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class MbrChannelOrcodeAnlysisServiceRpcStandIn implements MbrChannelOrcodeAnlysisServiceRpc {

    private final Map<String, Long> counts = new ConcurrentHashMap<>();

    @Override
    public ResponseData<Long> addFollowOrRegistryNumber(SysOrcodeStatisticsVo vo) {
        return new ResponseData<>(counts.merge(vo.getOrcodeId() + ":" + vo.getType(), 1L, Long::sum));
    }
}
