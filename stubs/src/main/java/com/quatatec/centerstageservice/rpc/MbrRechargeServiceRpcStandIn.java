// In-process stand-in for the centerstageservice MbrRechargeServiceRpc: keeps the balances synced (by brand + erpId)
// and the recharge records it is given.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.MbrRechargeRecordPo;
import com.quatatec.centerstageservice.models.vo.SyncBalanceVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class MbrRechargeServiceRpcStandIn implements MbrRechargeServiceRpc {

    private final Map<String, SyncBalanceVo> balances = new ConcurrentHashMap<>();
    private final List<MbrRechargeRecordPo> records = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<String> offlineSyncBalance(SyncBalanceVo vo) {
        balances.put(vo.getSysBrandId() + ":" + vo.getErpId(), vo);
        return new ResponseData<>(vo.getSerialNumber());
    }

    @Override
    public ResponseData<String> addMbrRechargeRecord(MbrRechargeRecordPo po) {
        records.add(po);
        return new ResponseData<>(po.getSerialNumber());
    }
}
