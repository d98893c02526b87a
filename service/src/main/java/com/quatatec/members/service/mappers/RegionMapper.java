/*
 * Looks up region records by code, by full name or by type. It resolves a province, a city and a
 * county name to codes one level at a time. Each lower level matches only rows whose parentCode
 * equals the code found for the level above, so the three name queries must be called in that
 * order.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.RegionModel;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.LinkedList;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
@QuarantineAnnotation
public interface RegionMapper extends MapperBase<RegionModel> {

    /**
     * 查询省市区三级联动
     * @param code
     * @return
     */
    LinkedList<RegionModel> queryProvidenceCityDistrict(@Param("code") Integer code);

    /**
     * 根据地区名称查询
     * @param fullName
     * @return
     */
    RegionModel queryCodeFromFullName(@Param("fullName") String fullName);

    /**
     * 根据code查询
     * @param code
     * @return
     */
    RegionModel queryFullNameFromCode(@Param("code") String code);

    /**
     * Returns null when no type 1 row has exactly this fullName. If more than one row matches,
     * MyBatis throws TooManyResultsException.
     */
    @Select("select code from t_sys_region where fullName = #{province} and type = 1")
    String queryProvinceCodeByName(@Param("province") String province);

    /**
     * Pass the result of queryProvinceCodeByName as provinceCode. If that result was null, the
     * condition parentCode = NULL matches no row in SQL, so this method also returns null and the
     * county lookup after it does too.
     */
    @Select("select code from t_sys_region where fullName = #{city} and parentCode = #{provinceCode} and type = 2")
    String queryCityCodeByName(@Param("city") String city, @Param("provinceCode") String provinceCode);

    @Select("select code from t_sys_region where fullName = #{county} and parentCode = #{cityCode} and type = 3")
    String queryCountyCodeByName(@Param("county") String county, @Param("cityCode") String cityCode);

    List<RegionModel> queryRegionByType(@Param("type") Byte type);
}
