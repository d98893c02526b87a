// In-process stand-in for the centerstageservice CompanyServiceRpc: answers from the companies kept in Redis
// (RedisKept): canal:company:id:{sysCompanyId} (SysCompanyPo), and from the brands BrandServiceRpcStandIn reads
// (canal:brand:{sysCompanyId}:id:{sysBrandId}).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class CompanyServiceRpcStandIn implements CompanyServiceRpc {

    private final RedisKept kept;
    private final BrandServiceRpcStandIn brandService;

    public CompanyServiceRpcStandIn(RedisKept kept, BrandServiceRpcStandIn brandService) {
        this.kept = kept;
        this.brandService = brandService;
    }

    @Override
    public ResponseData<SysCompanyPo> getCompanyById(Long sysCompanyId) {
        return one(sysCompanyId == null ? null : kept.get("canal:company:id:" + sysCompanyId, SysCompanyPo.class));
    }

    @Override
    public ResponseData<List<SysCompanyPo>> getAllCompany() {
        return new ResponseData<>(kept.all("canal:company:id:*", SysCompanyPo.class));
    }

    @Override
    public ResponseData<Map<String, Long>> getAllCompanyMap() {
        Map<String, Long> map = new HashMap<>();
        kept.all("canal:company:id:*", SysCompanyPo.class).forEach(c -> map.put(c.getCompanyCode(), c.getSysCompanyId()));
        return new ResponseData<>(map);
    }

    @Override
    public ResponseData<Map<Long, String>> getBrandsByCompanyId(Long sysCompanyId) {
        Map<Long, String> map = new HashMap<>();
        brandService.find(b -> Objects.equals(sysCompanyId, b.getSysCompanyId()))
                .forEach(b -> map.put(b.getSysBrandId(), b.getBrandCode()));
        return new ResponseData<>(map);
    }

    @Override
    public ResponseData<SysCompanyPo> selectRpcOfflineMoudleByCompanyId(Long sysCompanyId) {
        return getCompanyById(sysCompanyId);
    }
}
