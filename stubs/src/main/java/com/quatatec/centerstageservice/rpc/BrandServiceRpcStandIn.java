// In-process stand-in for the centerstageservice BrandServiceRpc: answers from the brands kept in Redis (RedisKept):
// canal:brand:{sysCompanyId}:id:{sysBrandId} and canal:brand:{sysCompanyId}:code:{brandCode} (SysBrandVo), and each
// brand's growth settings under standin:brandGrowthConfig:{sysBrandId} (SysBrandGrowthConfigVo);
// updateSkipByBrandId changes the kept brand (both keys).
package com.quatatec.centerstageservice.rpc;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.SysBrandGrowthConfigVo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class BrandServiceRpcStandIn implements BrandServiceRpc {

    private final RedisKept kept;

    public BrandServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    List<SysBrandPo> find(Predicate<SysBrandVo> filter) {
        return new ArrayList<>(StoreServiceRpcStandIn.find(kept.all("canal:brand:*:id:*", SysBrandVo.class), filter));
    }

    private SysBrandVo byId(Long sysBrandId) {
        return sysBrandId == null ? null : kept.first("canal:brand:*:id:" + sysBrandId, SysBrandVo.class);
    }

    @Override
    public ResponseData<SysBrandPo> getBrand(Long sysCompanyId, String brandCode) {
        List<SysBrandPo> list = find(b -> Objects.equals(sysCompanyId, b.getSysCompanyId()) && brandCode != null && brandCode.equals(b.getBrandCode()));
        return one(list.isEmpty() ? null : list.get(0));
    }

    @Override
    public ResponseData<SysBrandPo> getBrandByID(Long sysBrandId) {
        return one(byId(sysBrandId));
    }

    @Override
    public ResponseData<SysBrandPo> getBrandConfigsByBrandId(Long sysCompanyId, Long sysBrandId) {
        SysBrandVo brand = byId(sysBrandId);
        return one(brand != null && Objects.equals(sysCompanyId, brand.getSysCompanyId()) ? brand : null);
    }

    @Override
    public ResponseData<SysBrandVo> getBrandId(Long sysBrandId) {
        return one(byId(sysBrandId));
    }

    @Override
    public ResponseData<SysBrandPo> getBrandIdAndCompanyIdByCode(SysBrandPo brandPo) {
        List<SysBrandPo> list = find(b -> brandPo.getBrandCode() != null && brandPo.getBrandCode().equals(b.getBrandCode()));
        return one(list.isEmpty() ? null : list.get(0));
    }

    @Override
    public ResponseData<List<SysBrandPo>> getBrandListByCompanyId(Long sysCompanyId) {
        return new ResponseData<>(find(b -> Objects.equals(sysCompanyId, b.getSysCompanyId())));
    }

    @Override
    public ResponseData<List<SysBrandPo>> getCompanyBrands(Long sysCompanyId) {
        return getBrandListByCompanyId(sysCompanyId);
    }

    @Override
    public ResponseData<String> getSkipByBrandId(SysBrandVo vo) {
        SysBrandVo brand = byId(vo.getSysBrandId());
        return one(brand == null ? null : brand.getSkip());
    }

    @Override
    public ResponseData<String> updateSkipByBrandId(SysBrandVo vo) {
        SysBrandVo brand = byId(vo.getSysBrandId());
        if (brand != null) {
            brand.setSkip(vo.getSkip());
            for (String key : List.of(":id:" + brand.getSysBrandId(), ":code:" + brand.getBrandCode())) {
                JSONObject row = kept.get("canal:brand:" + brand.getSysCompanyId() + key, JSONObject.class);
                if (row != null) {
                    row.put("skip", vo.getSkip());
                    kept.put("canal:brand:" + brand.getSysCompanyId() + key, row);
                }
            }
        }
        return one(brand == null ? null : brand.getSkip());
    }

    @Override
    public ResponseData<List<SysBrandPo>> listByCondition(SysBrandVo vo) {
        return new ResponseData<>(find(b -> (vo.getSysCompanyId() == null || vo.getSysCompanyId().equals(b.getSysCompanyId()))
                && (vo.getStatus() == null || vo.getStatus().equals(b.getStatus()))));
    }

    @Override
    public ResponseData<SysBrandGrowthConfigVo> queryGrowthConfigRoleSwitch(Long sysCompanyId, Long sysBrandId) {
        return one(sysBrandId == null ? null : kept.get("standin:brandGrowthConfig:" + sysBrandId, SysBrandGrowthConfigVo.class));
    }
}
