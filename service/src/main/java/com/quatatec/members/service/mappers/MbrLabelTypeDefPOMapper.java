/*
 * Generated-style MyBatis mapper for label type definitions (MbrLabelTypeDefPO) with
 * Example-criteria count, delete, select and update plus Long primary-key operations, and no
 * custom queries.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrLabelTypeDefPO;
import com.quatatec.members.facade.models.po.MbrLabelTypeDefPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLabelTypeDefPOMapper {
    long countByExample(MbrLabelTypeDefPOExample example);

    int deleteByExample(MbrLabelTypeDefPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrLabelTypeDefPO record);

    int insertSelective(MbrLabelTypeDefPO record);

    List<MbrLabelTypeDefPO> selectByExample(MbrLabelTypeDefPOExample example);

    /**
     * Null when no row has this id.
     */
    MbrLabelTypeDefPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrLabelTypeDefPO record, @Param("example") MbrLabelTypeDefPOExample example);

    int updateByExample(@Param("record") MbrLabelTypeDefPO record, @Param("example") MbrLabelTypeDefPOExample example);

    int updateByPrimaryKeySelective(MbrLabelTypeDefPO record);

    int updateByPrimaryKey(MbrLabelTypeDefPO record);
}
