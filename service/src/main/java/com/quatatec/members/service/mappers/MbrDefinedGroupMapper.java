/*
 * MyBatis mapper for t_mbr_defined_group, built on the MapperBase operations. It adds two list
 * queries that use a model as criteria, and inline queries on the is_common column.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrDefinedGroupModel;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MbrDefinedGroupMapper extends MapperBase<MbrDefinedGroupModel> {

    List<MbrDefinedGroupModel> queryDefinedGroupList(MbrDefinedGroupModel model);

    List<MbrDefinedGroupModel> get6MainIndexDefinedGroup(MbrDefinedGroupModel model);

    /**
     * Counts the valid rows marked common for one brand, store and creating user. Since COUNT
     * always returns a row, callers get 0 when none exist.
     */
    @Select("SELECT COUNT(0) FROM t_mbr_defined_group t WHERE t.sys_brand_id = #{brandId}  AND t.sys_store_id = #{storeId} AND t.create_user_id = #{createUserId} AND t.valid = 1 AND t.is_common = 1")
    int getCommonNum(@Param("brandId") Long brandId, @Param("storeId") Long storeId, @Param("createUserId") Long createUserId);

    @Select("SELECT is_common FROM t_mbr_defined_group WHERE defined_group_id = #{definedGroupId}")
    int getCommonTypeById(@Param("definedGroupId") Long definedGroupId);
}
