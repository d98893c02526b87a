/*
 * MyBatis mapper for MbrExtendPropertyRecordPO rows, with each method bound to the statement that
 * has the same id in this interface's namespace. List results come back as an empty list, not
 * null, when nothing matches.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrExtendPropertyRecordPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrExtendPropertyRecordPOMapper {
    long countByExample(MbrExtendPropertyRecordPOExample example);

    int deleteByExample(MbrExtendPropertyRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrExtendPropertyRecordPO record);

    int insertSelective(MbrExtendPropertyRecordPO record);

    List<MbrExtendPropertyRecordPO> selectByExample(MbrExtendPropertyRecordPOExample example);

    MbrExtendPropertyRecordPO selectByPrimaryKey(Long id);

    /**
     * The statement sees the first argument as row and the criteria as example. Those names are
     * its only way to reach them, so they must match the SQL exactly.
     */
    int updateByExampleSelective(@Param("row") MbrExtendPropertyRecordPO row, @Param("example") MbrExtendPropertyRecordPOExample example);

    int updateByExample(@Param("row") MbrExtendPropertyRecordPO row, @Param("example") MbrExtendPropertyRecordPOExample example);

    int updateByPrimaryKeySelective(MbrExtendPropertyRecordPO record);

    int updateByPrimaryKey(MbrExtendPropertyRecordPO record);
}
