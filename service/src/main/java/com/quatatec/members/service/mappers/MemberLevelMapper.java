/*
 * MyBatis mapper for membership level definitions in t_mbr_level_def. It adds to MapperBase
 * lookups by id, brand, offline level code and name, plus selective and clearing updates. The
 * lookups by offline code and by name filter on valid = 1 and use LIMIT 1, so each returns at most
 * one row, or null.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.vo.MbrLevelModelVo;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface MemberLevelMapper extends MapperBase<MbrLevelModel> {

    int selectCountByName(MbrLevelModel mbrLevelModel);

    MbrLevelModel queryLevelBasicInfo(@Param("mbrLevelId") Long mbrLevelId);

    List<MbrLevelModel> queryLevelList(@Param("brandId") long brandId,
                                       @Param("source")String source);

    int selectCountByLevelValue(MbrLevelModel mbrLevelModel);

    MbrLevelModel queryOnLevel(MbrLevelModel mbrLevelModel);

    MbrLevelModel queryHighLevel(MbrLevelModel mbrLevelModel);

    /**
     * There is no ORDER BY, so when several valid levels in a brand share an offline code, the id
     * that LIMIT 1 returns is not defined. queryLevelIdByOfflineCode runs the same filter and
     * aliases the column as levelId.
     */
    @Select("select mbr_level_id from t_mbr_level_def where offline_level_code = #{levelCode} and brand_id = #{brandId} and valid = 1 limit 1")
    Long queryIdByOfflineCode(@Param("levelCode") String levelCode, @Param("brandId") Long brandId);

    @Select("select * from t_mbr_level_def where offline_level_code = #{levelCode} and brand_id = #{brandId} and valid = 1 limit 1")
    MbrLevelModel queryLevelModelByOfflineCode(@Param("levelCode") String levelCode, @Param("brandId") Long brandId);

    @Select("select mbr_level_id as levelId from t_mbr_level_def where valid = 1 and offline_level_code = #{offlineLevelCode} and brand_id = #{brandId} limit 1;")
    Long queryLevelIdByOfflineCode(@Param("offlineLevelCode") String offlineLevelCode, @Param("brandId") Long brandId);

    /**
     * Sets the level value and all four upgrade and keep thresholds to null for that id, without
     * checking valid. Only mbrLevelId is read from the model.
     */
    @Update("update t_mbr_level_def set level_value = null,upgrade_level_time=null,upgrade_level_money=null,keep_level_time=null,keep_level_money=null where mbr_level_id = #{mbrLevelId}")
    int cleanLevelValue(MbrLevelModel mbr);

    int updateByPrimaryKeySelectiveOnCondition(MbrLevelModel mbrLevelModelItem);

    int updateByPrimaryKeySelectiveOnConditionNew(MbrLevelModel mbrLevelModelItem);

    MbrLevelModel queryMbrLevelModel(MbrLevelModel queryModel);

    List<MbrLevelModel> queryMbrLevelModelList(MbrLevelModel queryModel);

    List<MbrLevelModel> selectLevelInfoByCode(@Param("levelCode") String levelCode,@Param("sysCompanyId") Long sysCompanyId);

    @Override
    int updateByPrimaryKeySelective(MbrLevelModel record);

    List<MbrLevelModel> selectMbrModelListGrowth(MbrLevelModel queryModel);

    /**
     * The Java parameter levelNAme is bound as #{levelName}. Unlike the offline-code lookups, this
     * one is also scoped by company.
     */
    @Select("select * from t_mbr_level_def where level_name = #{levelName} and brand_id = #{brandId} and sys_company_id = #{sysCompanyId} and valid = 1 limit 1")
    MbrLevelModel queryLevelModelByLevelName(@Param("levelName") String levelNAme,@Param("brandId") Long brandId,@Param("sysCompanyId") Long sysCompanyId);

    MbrLevelModel getHighestLevel(MbrLevelModel q);

    //batch query by level ids
    List<MbrLevelModelVo> selectLevelListByIds(List<Long> levelIds);


}
