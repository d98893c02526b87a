// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.StoreServiceRpc
// (the stores of the companies and brands); served in process by StoreServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.github.pagehelper.PageInfo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.QueryStoreListVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Map;

public interface StoreServiceRpc {

    ResponseData<SysStoreVo> getSysStoreById(Long sysStoreId);

    ResponseData<SysStorePo> getStoreById(Long sysStoreId);

    ResponseData<SysStorePo> getStoreInfoByCodeAndBrandId(String offlineCode, Long sysBrandId);

    ResponseData<SysStorePo> getStoreInfoByCodeAndSysCompanyId(String offlineCode, Long sysCompanyId);

    ResponseData<String> getStoreCodeById(Long sysStoreId);

    ResponseData<List<SysStorePo>> getIdStoreLists(List<Long> sysStoreIds);

    ResponseData<Long> getStoreIdByCodeAndBrandId(String offlineCode, Long sysBrandId);

    ResponseData<List<SysStoreVo>> findStoreListByUserNumber(String userNumber, Long sysCompanyId, Long sysBrandId);

    ResponseData<SysStorePo> getStoreByOfflineCode(String offlineCode, Long sysCompanyId);

    ResponseData<String> getMbrOnlineCodeByServiceStoreId(Long sysCompanyId, Long sysBrandId, Long serviceStoreId);

    ResponseData<List<SysStorePo>> queryStoreList(QueryStoreListVo vo);

    ResponseData<Long> getStoreIdByCode(String offlineCode);

    ResponseData<List<SysStorePo>> getBrandIdStoreList(Long sysBrandId);

    ResponseData<List<SysStorePo>> getCouponStoreList(SysStoreVo vo);

    ResponseData<String> getDistributorName(Long sysStoreId);

    ResponseData<PageInfo<SysStoreVo>> getSysStoreList(SysStoreVo vo);

    ResponseData<SysStorePo> getStoreByOfflineStoreId(String storeId, Long sysBrandId, Long sysCompanyId);

    ResponseData<PageInfo<SysStoreVo>> getSysStoreListPlus(SysStoreVo vo);

    /** Six id-to-text maps: store names, guide names, city names, area names, store codes, guide codes. */
    ResponseData<List<Map<String, String>>> getStoreStaffNameList(Long sysCompanyId);

    ResponseData<PageInfo<SysStorePo>> getAllStoreListByRole(SysStoreVo vo);
}
