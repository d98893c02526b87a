// Stand-in for the maker's redis service: the canal caches (behind IRedisCacheService): reads them from the
// real Redis through RedisKept, one JSON value per row under the keys below, and answers null for a row not cached.
//   company: canal:company:id:{companyId}, canal:company:code:{companyCode}
//   brand:   canal:brand:{companyId}:id:{brandId}, canal:brand:{companyId}:code:{brandCode}
//   store:   canal:store:{brandId}:id:{storeId}, canal:store:company:{companyId}:id:{storeId}, canal:store:{brandId}:code:{storeCode}
//   staff:   canal:staff:{companyId}:id:{staffId}, canal:staff:{companyId}:code:{staffCode}
//   level:   canal:level:{brandId}:code:{levelCode}
package com.quatatec.redis.canal.service;

import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.dto.LevelCacheDto;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.standin.RedisKept;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.Map;

@Component
public class RedisCacheStandIn implements IRedisCacheService {

    private final RedisKept kept;

    public RedisCacheStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public CompanyCacheDto getOnlineCompany(Long sysCompanyId) {
        return read("canal:company:id:" + sysCompanyId, CompanyCacheDto.class);
    }

    @Override
    public CompanyCacheDto getCompanyCache(String companyCode) {
        return read("canal:company:code:" + companyCode, CompanyCacheDto.class);
    }

    @Override
    public BrandCacheDto getOnlineBrand(Long sysCompanyId, Long brandId) {
        return read("canal:brand:" + sysCompanyId + ":id:" + brandId, BrandCacheDto.class);
    }

    @Override
    public BrandCacheDto getBrandCache(Long sysCompanyId, String brandCode) {
        return read("canal:brand:" + sysCompanyId + ":code:" + brandCode, BrandCacheDto.class);
    }

    @Override
    public StoreCacheDto getOnlineStore(Long brandId, Long storeId) {
        return read("canal:store:" + brandId + ":id:" + storeId, StoreCacheDto.class);
    }

    @Override
    public StoreCacheDto getOnlineStoreByCompanyId(Long sysCompanyId, Long storeId) {
        return read("canal:store:company:" + sysCompanyId + ":id:" + storeId, StoreCacheDto.class);
    }

    @Override
    public StoreCacheDto getStoreCache(Long brandId, String storeCode) {
        return read("canal:store:" + brandId + ":code:" + storeCode, StoreCacheDto.class);
    }

    @Override
    public StaffCacheDto getOnlineStaff(Long sysCompanyId, Long staffId) {
        return read("canal:staff:" + sysCompanyId + ":id:" + staffId, StaffCacheDto.class);
    }

    @Override
    public StaffCacheDto getStaffCache(Long sysCompanyId, String staffCode) {
        return read("canal:staff:" + sysCompanyId + ":code:" + staffCode, StaffCacheDto.class);
    }

    @Override
    public Map<String, StaffCacheDto> getBatchStaffCache(Long sysCompanyId, String staffCodes) {
        Map<String, StaffCacheDto> found = new HashMap<>();
        if (staffCodes != null) {
            for (String code : staffCodes.split(",")) {
                StaffCacheDto staff = getStaffCache(sysCompanyId, code.trim());
                if (staff != null) {
                    found.put(code.trim(), staff);
                }
            }
        }
        return found;
    }

    @Override
    public LevelCacheDto getLevel(Long brandId, String levelCode) {
        return read("canal:level:" + brandId + ":code:" + levelCode, LevelCacheDto.class);
    }

    private <T> T read(String key, Class<T> type) {
        return kept.get(key, type);
    }
}
