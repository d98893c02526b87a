/*
 * MyBatis mapper for label groups in t_mbr_label_type_def, each tied to a brand. It inserts
 * groups, lists and looks them up by brand or id, and updates them through the model. The inline
 * queries read only rows with valid = 1.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.vo.MbrLabelTypeVo;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MemberLabelGroupMapper extends MapperBase<MemberLabelTypeModel> {

    int insertMemberLabelGroup(MemberLabelTypeModel labelTypeModel);

    /**
     * brandId is a primitive long, so passing a null Long throws NullPointerException on unboxing
     * before the query runs.
     */
    List<MemberLabelTypeModel> queryLabelGroupList(@Param("brandId") long brandId);

    int updateLabelGroupValid(MemberLabelTypeModel labelTypeModel);

    MemberLabelTypeModel queryLabelGroupInfo(@Param("labelGroupId") long labelGroupId);

    int queryGroupCount(MemberLabelTypeModel typeModel);

    @Select("select label_type_name from t_mbr_label_type_def where valid = 1 and brand_id = #{brandId}")
    List<String> queryGroupNames(@Param("brandId") Long brandId);

    int addLableGroups(MemberLabelTypeModel memberLabelTypeModel);

    /**
     * limit 1 returns one id when a name repeats within a brand, and null when there is none.
     */
    @Select("select mbr_label_group_def_id from t_mbr_label_type_def where valid = 1 and label_type_name = #{labelTypeName} and brand_id = #{brandId} limit 1")
    Long queryIdByName(@Param("labelTypeName") String labelTypeName,@Param("brandId") Long sysBrandId);

    List<MbrLabelTypeVo> queryAllLabelList(@Param("brandId") long brandId);

    void updateLabelGroupListSort(MemberLabelTypeModel labelTypeModel);
}
