/*
 * MyBatis mapper for member label definitions in t_mbr_label_def. It adds label lookups, validity
 * updates and a per-label member counter to the generic MapperBase operations. The count column is
 * changed only through single UPDATE statements (addCount, addCountNum and decreaseCount), so each
 * change is applied in the database instead of being read and written back by the caller. Other
 * queries join the label group table t_mbr_label_type_def, and selectMembersUseLable searches
 * t_mbr_members.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.excel.LabelExcelModel;
import com.quatatec.members.service.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface MemberLabelMapper  extends MapperBase<MemberLabelModel>{

    @QuarantineAnnotation
    int  insertMemberLabels(MemberLabelModel memberLabelModel);

    List<MemberLabelModel> queryLabelList(MemberLabelModel memberLabelModel);

    List<MemberLabelModel> queryAllLabelList(@Param("brandId") Long brandId);

    MemberLabelModel queryLabelInfo(@Param("mbrLabelDefId") long mbrLabelDefId);

    @Select("select count(1) from t_mbr_label_def where valid = 1 and label_group_id = #{mbrLabelGroupDefId} and brand_id = #{brandId}")
    int selectLabelCount(MemberLabelTypeModel memberLabelTypeModel);

    int updateLabelValid(MemberLabelModel memberLabelModel);

    @Update("update t_mbr_label_def set count = count + 1 where mbr_label_def_id = #{labelId}")
    int addCount(long labelId);

    /**
     * Adds the amount as passed in one statement: a label 7 holding 10, called with count 3, ends
     * at 13.
     */
    @Update("update t_mbr_label_def set count = count + #{count} where mbr_label_def_id = #{labelId}")
    int addCountNum(@Param("labelId") long labelId,@Param("count") int count);


    /**
     * The count > 0 condition stops the value from going below zero. At 0 the statement matches no
     * row and returns 0, the same result as an unknown id.
     */
    @Update("update t_mbr_label_def set count = count - 1 where mbr_label_def_id = #{labelId} and count > 0")
    int decreaseCount(long labelId);

    List<String> selectLabelNames(@Param("labelIds") String labelIds);

    List<MemberLabelModel> queryLabelsByBrandId(@Param("brandId") long brandId);

    /**
     * Reads the labelId property of the model. When no row matches, MyBatis cannot map the null
     * result to int and throws instead of returning 0.
     */
    @Select("select count from t_mbr_label_def where mbr_label_def_id = #{labelId}")
    int queryLabelCount(MemberLabelModel memberLabelModel);

    List<String> queryLabelNamesByBrandId(@Param("brandId") long brandId);

    int updateLabelsValid(MemberLabelModel memberLabelModel);

    List<LabelExcelModel> queryLabels(MemberLabelModel memberLabelModel);

    MemberLabelModel queryByName(MemberLabelModel memberLabelModel);

    /**
     * label_ids holds the ids joined with "-"; it is searched entry by entry with FIND_IN_SET, so a
     * member counts when the id is one of the entries in that column.
     */
    @Select("SELECT COUNT(0) FROM t_mbr_members t WHERE FIND_IN_SET(#{mbrLabelDefId},REPLACE(t.label_ids,'-',',')) > 0")
    int selectMembersUseLable(MemberLabelModel memberLabelModel);



    @Select("select label_type_name from t_mbr_label_type_def where mbr_label_group_def_id = #{groupId} and valid = '1' ")
    String queryLableGroupName(@Param("groupId") Long groupId);

    Long queryNewByName(@Param("labelName") String labelName, @Param("brandId") Long brandId);

    void deleteLabelById(@Param("mbrLabelDefId") Long mbrLabelDefId);

    int insertMemberLabelsMap(MemberLabelModel memberLabelModel);

    /**
     * Counts valid labels of the given type that belong to some group, within one brand and
     * company. The Java argument type is bound as #{labelType}.
     */
    @Select("SELECT  count(0) FROM t_mbr_label_def WHERE valid = 1 AND brand_id = #{brandId} AND label_group_id IS NOT NULL AND label_type = #{labelType} AND sys_company_id =#{sysCompanyId}")
    int getLabelCountByCompanyAndBrandId(@Param("brandId") Long brandId, @Param("sysCompanyId") Long sysCompanyId, @Param("labelType") String type);

    /**
     * Joins the label to its group and returns the group's mutex_status. The Boolean is null when
     * the label is unknown or has no group. Neither table's valid flag is checked.
     */
    @Select("select g.mutex_status from t_mbr_label_def l,t_mbr_label_type_def g where l.label_group_id = g.mbr_label_group_def_id and l.mbr_label_def_id =#{mbrLabelDefId} ")
    Boolean queryMutexStatusByMbrLabelId(String mbrLabelDefId);

    List<Long> checkLabelIdMutex(@Param("labelIds") List<String> labelId);

    void updateLabelOpenStaffById(MemberLabelModel memberLabelModel);

    void updateLabelShopStatusById(MemberLabelModel memberLabelModel);

    void updateLabelShopStatusByLabelGroupId(MemberLabelModel memberLabelModel);

    void updateLabelShopStatusOrOpenStaff(MemberLabelModel memberLabelModel);
}
