// In-process stand-in for the centerstageservice SysAccountServiceRpc: answers from the accounts kept in Redis
// (RedisKept): standin:account:{sysAccountId} (SysAccountVo), and from the account stores StoreServiceRpcStandIn reads
// (standin:accountStores:{sysAccountId}).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.stream.Collectors;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysAccountServiceRpcStandIn implements SysAccountServiceRpc {

    private final RedisKept kept;
    private final StoreServiceRpcStandIn storeService;

    public SysAccountServiceRpcStandIn(RedisKept kept, StoreServiceRpcStandIn storeService) {
        this.kept = kept;
        this.storeService = storeService;
    }

    @Override
    public ResponseData<SysAccountVo> getByAccountId(Long sysAccountId) {
        return one(sysAccountId == null ? null : kept.get("standin:account:" + sysAccountId, SysAccountVo.class));
    }

    @Override
    public ResponseData<List<Long>> getAllStoreIds(Long sysAccountId, Long sysBrandId) {
        return new ResponseData<>(getAllStoreByAccountId(sysAccountId, sysBrandId).getData().stream()
                .map(SysStoreVo::getSysStoreId).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<SysStoreVo>> getAllStoreByAccountId(Long sysAccountId, Long sysBrandId) {
        List<Long> ids = storeService.accountStoreIds(String.valueOf(sysAccountId));
        return new ResponseData<>(ids.stream().map(storeService::store)
                .filter(s -> s != null && (sysBrandId == null || sysBrandId.equals(s.getSysBrandId()))).collect(Collectors.toList()));
    }
}
