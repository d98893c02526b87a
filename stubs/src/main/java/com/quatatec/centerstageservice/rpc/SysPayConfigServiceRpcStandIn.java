// In-process stand-in for the centerstageservice SysPayConfigServiceRpc: answers from the pay settings it keeps
// (configs); failed when none matches.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysPayConfigPo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysPayConfigServiceRpcStandIn implements SysPayConfigServiceRpc {

    public final List<SysPayConfigPo> configs = new CopyOnWriteArrayList<>();

    @Override
    public ResponseData<SysPayConfigPo> getSysPayConfig(Long sysBrandId, Long sysCompanyId, Integer payType) {
        return one(configs.stream().filter(c -> Objects.equals(sysBrandId, c.getSysBrandId()) && Objects.equals(sysCompanyId, c.getSysCompanyId())
                && Objects.equals(payType, c.getPayType())).findFirst().orElse(null));
    }

    @Override
    public ResponseData<SysPayConfigPo> getSysPayConfigByAppId(String wxAppid) {
        return one(configs.stream().filter(c -> wxAppid != null && wxAppid.equals(c.getWxAppid())).findFirst().orElse(null));
    }
}
