/*
 * Declares MyBatis queries and updates over a brand's extend property definitions, extending the
 * shared MapperBase operations for ExtendPropertyModel. Lookups take a model, a VO or a raw Map as
 * the filter, and several take the brand id alone. Paged export pairs countExtendPropertyList with
 * exportExtendPropertyList. The batch updates pass their lists under the extendPropertyList name
 * that the mapped statements refer to.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.bo.ExtendPropertyVipCardStyleBo;
import com.quatatec.members.facade.vo.ExtendPropertyQueryListVo;
import com.quatatec.members.facade.vo.ExtendPropertyVO;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.ExtendPropertyVipCardVo;
import com.quatatec.members.facade.vo.InitExtendDefVo;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ExtendPropertyMapper extends MapperBase<ExtendPropertyModel> {

    List<ExtendPropertyModel> findAll(ExtendPropertyModel extendPropertyModel);

    List<ExtendPropertyVO> findAllWxVisible(ExtendPropertyVO extendPropertyDto);

    ExtendPropertyModel findByPrimaryKey(ExtendPropertyModel extendPropertyModel);

    int insertExtendProperty(ExtendPropertyModel extendPropertyModel);

    int updateExtendProperty(ExtendPropertyModel extendPropertyModel);

    int updateByPropertyCode(ExtendPropertyModel extendPropertyModel);

    @Override
    int delete(ExtendPropertyModel extendPropertyModel);

    /**
     * Takes the bare Long id. With one unannotated parameter, the mapped statement may refer to it
     * by any name.
     */
    int updateValid(Long extendPropertyId);

    /**
     * brandId is a primitive long here. A caller holding a null Long fails on unboxing before the
     * query runs.
     */
    List<ExtendPropertyModel> queryExtendPropertyList(@Param("brandId") long brandId);

    /**
     * Filters come in through a raw Map, so the required keys are set only by the mapped
     * statement.
     */
    ExtendPropertyModel findByPropertyName(Map map);

    /**
     * Returns Integer rather than int, so a brand with no matching rows can yield null instead of
     * an error. Callers must handle that null.
     */
    Integer getMaxSortedByBrandId(Long brandId);

    int batchUpdateExtendProperty(@Param("extendPropertyList") List<ExtendPropertyModel> extendPropertyList, @Param("sysAccountId") Long sysAccountId, @Param("name") String name);

    /**
     * Each row comes back as a raw Map whose keys are the column names or aliases the statement
     * selects.
     */
    List<Map> queryExtendPropertyColumnForPc(@Param("brandId") Long brandId);

    List<ExtendPropertyValueVO> queryBaseAndExtendPropertyColumn(@Param("brandId") Long brandId);

    List<ExtendPropertyValueVO> queryBasePropertyColumn(Map map);

    List<ExtendPropertyValueVO> queryExtendPropertyColumn(Map map);

    List<ExtendPropertyValueVO> queryExtendPropertyColumnWithOutRelationProperty(Map map);

    Long countExtendPropertyList(ExtendPropertyModel extendPropertyModel);

    /**
     * The filter model is passed under the extendPropertyModel name, so the mapped statement
     * reaches its fields through that prefix. limit and to arrive as separate parameters that
     * bound one slice.
     */
    List<ExtendPropertyModel> exportExtendPropertyList(@Param("extendPropertyModel") ExtendPropertyModel extendPropertyModel, @Param("limit") Long limit, @Param("to") Long to);

    int countEnableProperty(@Param("brandId") Long brandId);

    int insertInitExtendOne(InitExtendDefVo initExtendDefVo);

    List<ExtendPropertyVO> findVipCardStyle(ExtendPropertyVO extendPropertyDto);

    /**
     * Sends the list in one call under the extendPropertyList name. This is the same name the
     * other batch updates use, but here it has no extra parameters.
     */
    int batchUpdateVipCardStyleShow(@Param("extendPropertyList") List<ExtendPropertyModel> extendPropertyList);

    List<ExtendPropertyVipCardStyleBo> queryPropertyListVipCardStyle(ExtendPropertyModel extendPropertyModel);

    int batchUpdatePropertyVipCardStyle(@Param("extendPropertyList") List<ExtendPropertyVipCardVo> extendPropertyList);

    List<ExtendPropertyModel> queryPropertyVipCardShow(ExtendPropertyModel extendPropertyModel);

    List<ExtendPropertyModel> queryOfflinePropertyList(@Param("sysCompanyId")Long sysCompanyId, @Param("brandId")Long brandId);

    ExtendPropertyModel queryOfflineExtendProperty(ExtendPropertyModel extendPropertyModel);

    ExtendPropertyValueVO queryExtendPropertyByPropertyCode(ExtendPropertyModel extendPropertyModel);

    List<ExtendPropertyModel> findBaseExtendPropertyList(ExtendPropertyModel extendPropertyModel);

    ExtendPropertyModel queryOfflinePropertyByPropertyCode(ExtendPropertyModel extendPropertyModel);

    List<ExtendPropertyModel> getExtendPropertyList(ExtendPropertyQueryListVo queryListVo);

    List<ExtendPropertyVO> getMustFilledProperty(ExtendPropertyVO extendPropertyDto);
}
