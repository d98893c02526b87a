/*
 * Maps label definition rows (MbrLabelDefPO) through MyBatis with Example-based count, delete,
 * select and update, Long primary-key access, and custom lookups. Each method binds to the mapped
 * statement with the same id, so a renamed method or @Param value must be matched in the SQL
 * mapping.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.GetMbrLabelListByCodeAndNameVO;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLabelDefPOMapper {
    long countByExample(MbrLabelDefPOExample example);

    int deleteByExample(MbrLabelDefPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrLabelDefPO record);

    int insertSelective(MbrLabelDefPO record);

    List<MbrLabelDefPO> selectByExampleWithBLOBs(MbrLabelDefPOExample example);

    List<MbrLabelDefPO> selectByExample(MbrLabelDefPOExample example);

    /**
     * MyBatis returns null when no row has this id.
     */
    MbrLabelDefPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrLabelDefPO record, @Param("example") MbrLabelDefPOExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrLabelDefPO record, @Param("example") MbrLabelDefPOExample example);

    int updateByExample(@Param("record") MbrLabelDefPO record, @Param("example") MbrLabelDefPOExample example);

    int updateByPrimaryKeySelective(MbrLabelDefPO record);

    int updateByPrimaryKeyWithBLOBs(MbrLabelDefPO record);

    int updateByPrimaryKey(MbrLabelDefPO record);

    /**
     * Takes the same example criteria plus limit and to, passed as named parameters that the SQL
     * reads by those names.
     */
    List<MbrLabelDefPO> selectByExampleLimitTo(@Param("example") MbrLabelDefPOExample example,@Param("limit") Long limit,@Param("to") Long to);

    List<MbrLabelDefPO> getLabelListByCodeAndName(@Param("vo")GetMbrLabelListByCodeAndNameVO vo);
//验证标签定义表中标签名称是否与同一分组下的其他分组重复
    List<String> getDuplicationLabelNameByIdList(@Param("labelIdList") List<Long> labelIdList, @Param("sysBrandId") Long sysBrandId);

    //导入会员 同一标签下标签名称重复
    List<String> getLabelNameWithGroupName(@Param("labelIdList")List<Long> labelIdList, @Param("labelNameList")List<String> labelNameList, @Param("sysBrandId")Long sysBrandId);
}
