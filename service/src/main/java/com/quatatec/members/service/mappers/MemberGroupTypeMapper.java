/*
 * Declares MyBatis queries for group types, extending MapperBase<MbrGroupTypeModel>. Unlike
 * MemberGroupMapper, only the two methods that carry @QuarantineAnnotation are marked with it.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.vo.MbrGroupTypeVo;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MemberGroupTypeMapper extends MapperBase<MbrGroupTypeModel> {

    @QuarantineAnnotation
    List<MbrGroupTypeModel> selectGroupTypesByBrandId(MbrGroupTypeModel mbrGroupTypeModel);

    /**
     * The id is a primitive long, so a caller cannot pass null here, unlike the boxed ids
     * elsewhere.
     */
    MbrGroupTypeModel queryGroupTypeInfo(@Param("mbrGroupTypeDefId") long mbrGroupTypeDefId);

    int queryTypeCount(MbrGroupTypeModel mbrGroupTypeModel);

    List<MbrGroupTypeVo> queryAllGroupList(@Param("brandId") Long brandId);

    /**
     * The company id, brand id and org code are each bound by name, so the mapped statement can
     * use any of them independently.
     */
    @QuarantineAnnotation
    List<MbrGroupTypeVo> queryAllBrandGroupList(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("onlineOrgCode") String onlineOrgCode);
}
