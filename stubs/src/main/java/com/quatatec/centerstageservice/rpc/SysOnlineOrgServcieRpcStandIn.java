// In-process stand-in for the centerstageservice SysOnlineOrgServcieRpc: answers from the online orgs kept in Redis
// (RedisKept): standin:onlineOrg:{onlineOrgCode} (SysOnlineOrgPo), and the stores StoreServiceRpcStandIn reads
// (canal:store:company:*:id:*; a store belongs to the org of its sysStoreOnlineCode).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysOnlineOrgPo;
import com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysOnlineOrgServcieRpcStandIn implements SysOnlineOrgServcieRpc {

    private final RedisKept kept;
    private final StoreServiceRpcStandIn storeService;

    public SysOnlineOrgServcieRpcStandIn(RedisKept kept, StoreServiceRpcStandIn storeService) {
        this.kept = kept;
        this.storeService = storeService;
    }

    private List<SysStoreVo> stores(Long sysCompanyId, Long sysBrandId, Collection<String> orgCodes) {
        return storeService.stores().stream().filter(s -> Objects.equals(sysCompanyId, s.getSysCompanyId())
                && (sysBrandId == null || sysBrandId.equals(s.getSysBrandId())) && orgCodes.contains(s.getSysStoreOnlineCode()))
                .collect(Collectors.toList());
    }

    private static OnlineOrgStoreInfoResponseVo info(SysStoreVo store) {
        OnlineOrgStoreInfoResponseVo vo = new OnlineOrgStoreInfoResponseVo();
        vo.setSysStoreId(store.getSysStoreId());
        return vo;
    }

    @Override
    public ResponseData<List<SysOnlineOrgPo>> queryOnlineOrgList(Long sysCompanyId, String orgCodes) {
        List<String> codes = orgCodes == null ? List.of() : Arrays.asList(orgCodes.split(","));
        return new ResponseData<>(kept.all("standin:onlineOrg:*", SysOnlineOrgPo.class).stream().filter(o -> Objects.equals(sysCompanyId, o.getSysCompanyId())
                && codes.contains(o.getOnlineOrgCode())).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> queryOnlineOrgStoreList(OnlineOrgStoreInfoRequestVo vo) {
        List<OnlineOrgStoreInfoResponseVo> all = selectStoreListByOnlineOrgCode(vo).getData().stream()
                .map(SysOnlineOrgServcieRpcStandIn::info).collect(Collectors.toList());
        int size = vo.getPageSize() == null || vo.getPageSize() <= 0 ? Math.max(all.size(), 1) : vo.getPageSize();
        int page = vo.getPageNum() == null || vo.getPageNum() < 1 ? 1 : vo.getPageNum();
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        PageInfo<OnlineOrgStoreInfoResponseVo> pageInfo = new PageInfo<>(all.subList(from, (int) Math.min((long) from + size, all.size())));
        pageInfo.setPageNum(page);
        pageInfo.setPageSize(size);
        pageInfo.setTotal(all.size());
        pageInfo.setPages((int) ((all.size() + (long) size - 1) / size));
        return new ResponseData<>(pageInfo);
    }

    @Override
    public ResponseData<List<SysStoreVo>> selectStoreListByOnlineOrgCode(OnlineOrgStoreInfoRequestVo vo) {
        List<String> codes = vo.getOnlineOrgCode() == null ? List.of() : Arrays.asList(vo.getOnlineOrgCode().split(","));
        return new ResponseData<>(stores(vo.getSysCompanyId(), vo.getBrandId(), codes));
    }

    @Override
    public ResponseData<SysOnlineOrgPo> getOnlineOrgByOnlineStoreCode(Long sysCompanyId, String onlineStoreCode) {
        SysOnlineOrgPo org = onlineStoreCode == null ? null : kept.get("standin:onlineOrg:" + onlineStoreCode, SysOnlineOrgPo.class);
        return one(org != null && Objects.equals(sysCompanyId, org.getSysCompanyId()) ? org : null);
    }

    @Override
    public ResponseData<List<OnlineOrgStoreInfoResponseVo>> getStoresByOnlineOrgCodes(GetOnlineOrgStoresRequestVo vo) {
        return new ResponseData<>(stores(vo.getSysCompanyId(), vo.getBrandId(), vo.getOnlineOrgCodes() == null ? List.of() : vo.getOnlineOrgCodes())
                .stream().map(SysOnlineOrgServcieRpcStandIn::info).collect(Collectors.toList()));
    }
}
