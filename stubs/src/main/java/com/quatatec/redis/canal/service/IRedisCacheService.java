// Stand-in for the maker's redis service: the company, brand, store, staff and level caches (kept in
// Redis from the maker's tables by canal), looked up by online id or by offline (ERP) code.
package com.quatatec.redis.canal.service;

import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.dto.LevelCacheDto;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;

import java.util.Map;

public interface IRedisCacheService {

    CompanyCacheDto getOnlineCompany(Long sysCompanyId);

    CompanyCacheDto getCompanyCache(String companyCode);

    BrandCacheDto getOnlineBrand(Long sysCompanyId, Long brandId);

    BrandCacheDto getBrandCache(Long sysCompanyId, String brandCode);

    StoreCacheDto getOnlineStore(Long brandId, Long storeId);

    StoreCacheDto getOnlineStoreByCompanyId(Long sysCompanyId, Long storeId);

    StoreCacheDto getStoreCache(Long brandId, String storeCode);

    StaffCacheDto getOnlineStaff(Long sysCompanyId, Long staffId);

    StaffCacheDto getStaffCache(Long sysCompanyId, String staffCode);

    /** staffCodes: comma-separated; the answer maps each cached code to its staff. */
    Map<String, StaffCacheDto> getBatchStaffCache(Long sysCompanyId, String staffCodes);

    LevelCacheDto getLevel(Long brandId, String levelCode);
}
