// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.BrandServiceRpc
// (the brands of the companies); served in process by BrandServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.SysBrandGrowthConfigVo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface BrandServiceRpc {

    ResponseData<SysBrandPo> getBrand(Long sysCompanyId, String brandCode);

    ResponseData<SysBrandPo> getBrandByID(Long sysBrandId);

    ResponseData<SysBrandPo> getBrandConfigsByBrandId(Long sysCompanyId, Long sysBrandId);

    ResponseData<SysBrandVo> getBrandId(Long sysBrandId);

    ResponseData<SysBrandPo> getBrandIdAndCompanyIdByCode(SysBrandPo brandPo);

    ResponseData<List<SysBrandPo>> getBrandListByCompanyId(Long sysCompanyId);

    ResponseData<List<SysBrandPo>> getCompanyBrands(Long sysCompanyId);

    ResponseData<String> getSkipByBrandId(SysBrandVo vo);

    ResponseData<String> updateSkipByBrandId(SysBrandVo vo);

    ResponseData<List<SysBrandPo>> listByCondition(SysBrandVo vo);

    ResponseData<SysBrandGrowthConfigVo> queryGrowthConfigRoleSwitch(Long sysCompanyId, Long sysBrandId);
}
