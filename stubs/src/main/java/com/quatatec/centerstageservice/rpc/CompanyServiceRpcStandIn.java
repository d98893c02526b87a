// In-process stand-in for the centerstageservice CompanyServiceRpc: answers from the companies it keeps
// (companies, by sysCompanyId) and from the brands kept by BrandServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class CompanyServiceRpcStandIn implements CompanyServiceRpc {

    public final Map<Long, SysCompanyPo> companies = new ConcurrentHashMap<>();

    private final BrandServiceRpcStandIn brandService;

    public CompanyServiceRpcStandIn(BrandServiceRpcStandIn brandService) {
        this.brandService = brandService;
    }

    @Override
    public ResponseData<SysCompanyPo> getCompanyById(Long sysCompanyId) {
        return one(sysCompanyId == null ? null : companies.get(sysCompanyId));
    }

    @Override
    public ResponseData<List<SysCompanyPo>> getAllCompany() {
        return new ResponseData<>(new ArrayList<>(companies.values()));
    }

    @Override
    public ResponseData<Map<String, Long>> getAllCompanyMap() {
        Map<String, Long> map = new HashMap<>();
        companies.values().forEach(c -> map.put(c.getCompanyCode(), c.getSysCompanyId()));
        return new ResponseData<>(map);
    }

    @Override
    public ResponseData<Map<Long, String>> getBrandsByCompanyId(Long sysCompanyId) {
        Map<Long, String> map = new HashMap<>();
        brandService.brands.values().stream().filter(b -> Objects.equals(sysCompanyId, b.getSysCompanyId()))
                .forEach(b -> map.put(b.getSysBrandId(), b.getBrandCode()));
        return new ResponseData<>(map);
    }

    @Override
    public ResponseData<SysCompanyPo> selectRpcOfflineMoudleByCompanyId(Long sysCompanyId) {
        return getCompanyById(sysCompanyId);
    }
}
