// In-process stand-in for the centerstageservice SysAccountServiceRpc: answers from the accounts it keeps
// (accounts, by sysAccountId) and from the account stores kept by StoreServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysAccountServiceRpcStandIn implements SysAccountServiceRpc {

    public final Map<Long, SysAccountVo> accounts = new ConcurrentHashMap<>();

    private final StoreServiceRpcStandIn storeService;

    public SysAccountServiceRpcStandIn(StoreServiceRpcStandIn storeService) {
        this.storeService = storeService;
    }

    @Override
    public ResponseData<SysAccountVo> getByAccountId(Long sysAccountId) {
        return one(sysAccountId == null ? null : accounts.get(sysAccountId));
    }

    @Override
    public ResponseData<List<Long>> getAllStoreIds(Long sysAccountId, Long sysBrandId) {
        return new ResponseData<>(getAllStoreByAccountId(sysAccountId, sysBrandId).getData().stream()
                .map(SysStoreVo::getSysStoreId).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<SysStoreVo>> getAllStoreByAccountId(Long sysAccountId, Long sysBrandId) {
        List<Long> ids = storeService.accountStoreIds.getOrDefault(String.valueOf(sysAccountId), List.of());
        return new ResponseData<>(ids.stream().map(storeService.stores::get)
                .filter(s -> s != null && (sysBrandId == null || sysBrandId.equals(s.getSysBrandId()))).collect(Collectors.toList()));
    }
}
