/*
 * Declares MyBatis queries for member groups on top of the base operations inherited from
 * MapperBase<MbrGroupModel>. @Mapper lets MyBatis register the interface. @QuarantineAnnotation
 * sits on the whole type here, while MemberGroupTypeMapper puts it on single methods.
 * queryGroupList and queryGroupCount take the same MbrGroupModel as their filter.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.models.query.GroupAnalyzePo;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
@QuarantineAnnotation
public interface MemberGroupMapper extends MapperBase<MbrGroupModel> {

    MbrGroupModel selectByGroupId(@Param("mbrGroupDefId") Long mbrGroupDefId);

    /**
     * 根据标签分组统计标签组数量
     */
    int selectCountByGroupTypeId(MbrGroupTypeModel model);

    List<MbrGroupModel> queryGroupList(MbrGroupModel mbrGroupModel);

    int queryGroupCount(MbrGroupModel mbrGroupModel);

    /**
     * Because this returns a single model, MyBatis throws if the brand and name match more than
     * one row, and it returns null if they match none.
     */
    MbrGroupModel queryGroupByGroupName(@Param("brandId") Long brandId, @Param("groupName") String groupName);

    List<MbrGroupModel> queryAllDefaultGroup();

    List<GroupAnalyzePo> queryAllCustomGroup();

    /**
     * The group ids arrive as one String rather than a List.
     */
    List<MbrGroupModel> selectByGroupIdList(@Param("mbrGroupDefIdList") String mbrGroupDefIdList);
}
