/*
 * MyBatis mapper for member system settings in t_mbr_members_sys_def, with one settings row read
 * or updated per brand, plus count queries over brand and prefix.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MemberSysMapper extends MapperBase<MembersSysModel> {

    @Select("select count(1) from t_mbr_members_sys_def where brand_id = #{brandId}")
    int queryCount(Long brandId);

    MembersSysModel selectByBrandId(long brandId);

    int updateMemberSys(MembersSysModel membersSysModel);

    /**
     * Counts rows with this prefixion across every brand of the company. A result above 0 means
     * some brand in the company already uses the prefix.
     */
    @Select("select count(1) from t_mbr_members_sys_def where sys_company_id = #{sysCompanyId} and prefixion = #{prefixion}")
    int selectCountByPrefixion(@Param("sysCompanyId") Long sysCompanyId, @Param("prefixion")String prefixion);

    int updateMemberSysByBrandId(MembersSysModel membersSysModel);

    MembersSysModel selectMembersSysModel(MembersSysModel q);


    /**
     * query list membersSysModel
     * @param sysCompanyId
     * @return List<membersSysModel>
     */
    List<MembersSysModel> queryMembersSysModel(@Param("sysCompanyId") Long sysCompanyId);


}
