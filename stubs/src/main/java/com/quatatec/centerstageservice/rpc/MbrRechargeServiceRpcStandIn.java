// In-process stand-in for the centerstageservice MbrRechargeServiceRpc: keeps the balances synced and the recharge
// records it is given in Redis (RedisKept): standin:rechargeBalance:{sysBrandId}:{erpId} (SyncBalanceVo),
// standin:rechargeRecord:{serialNumber} (MbrRechargeRecordPo).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.MbrRechargeRecordPo;
import com.quatatec.centerstageservice.models.vo.SyncBalanceVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class MbrRechargeServiceRpcStandIn implements MbrRechargeServiceRpc {

    private final RedisKept kept;

    public MbrRechargeServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> offlineSyncBalance(SyncBalanceVo vo) {
        kept.put("standin:rechargeBalance:" + vo.getSysBrandId() + ":" + vo.getErpId(), vo);
        return new ResponseData<>(vo.getSerialNumber());
    }

    @Override
    public ResponseData<String> addMbrRechargeRecord(MbrRechargeRecordPo po) {
        kept.put("standin:rechargeRecord:" + po.getSerialNumber(), po);
        return new ResponseData<>(po.getSerialNumber());
    }
}
