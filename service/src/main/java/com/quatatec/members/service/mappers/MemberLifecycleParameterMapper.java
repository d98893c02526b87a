/*
 * Mapper for member lifecycle parameters kept per brand, with insert, update, delete and select
 * keyed by brand id, and listing by company.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MemberLifecycleParameterModel;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MemberLifecycleParameterMapper extends MapperBase<MemberLifecycleParameterModel> {

    int deleteByBrandId(@Param("brandId") Long brandId);

    @Override
    int insert(MemberLifecycleParameterModel memberLifecycleParameterModel);

    /**
     * Returns a single model, so if a brand has more than one row MyBatis throws instead of
     * picking one.
     */
    MemberLifecycleParameterModel selectByBrandId(@Param("brandId") Long brandId);

    int update(MemberLifecycleParameterModel memberLifecycleParameterModel);

    int updateByBrandId(MemberLifecycleParameterModel memberLifecycleParameterModel);

    List<MemberLifecycleParameterModel> queryAllLifecycle(@Param("sysCompanyId") Long sysCompanyId);

    MemberLifecycleParameterModel queryLifeCycleBySysCompanyIdAndBrandId(@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId);

}
