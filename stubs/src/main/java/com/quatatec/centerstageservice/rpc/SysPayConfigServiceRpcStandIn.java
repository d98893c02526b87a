// In-process stand-in for the centerstageservice SysPayConfigServiceRpc: answers from the pay settings kept in Redis
// (RedisKept): standin:payConfig:{sysCompanyId}:{sysBrandId}:{payType} (SysPayConfigPo); failed when none matches.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysPayConfigPo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Objects;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysPayConfigServiceRpcStandIn implements SysPayConfigServiceRpc {

    private final RedisKept kept;

    public SysPayConfigServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<SysPayConfigPo> getSysPayConfig(Long sysBrandId, Long sysCompanyId, Integer payType) {
        return one(kept.all("standin:payConfig:*", SysPayConfigPo.class).stream().filter(c -> Objects.equals(sysBrandId, c.getSysBrandId()) && Objects.equals(sysCompanyId, c.getSysCompanyId())
                && Objects.equals(payType, c.getPayType())).findFirst().orElse(null));
    }

    @Override
    public ResponseData<SysPayConfigPo> getSysPayConfigByAppId(String wxAppid) {
        return one(kept.all("standin:payConfig:*", SysPayConfigPo.class).stream().filter(c -> wxAppid != null && wxAppid.equals(c.getWxAppid())).findFirst().orElse(null));
    }
}
