/*
 * MyBatis mapper for MbrExtendPropertyMemberRecordPO rows. Every method binds by name to a mapped
 * statement, and a single unannotated argument, such as the Example or the PO, has its properties
 * read directly by that statement.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrExtendPropertyMemberRecordPO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyMemberRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrExtendPropertyMemberRecordPOMapper {
    long countByExample(MbrExtendPropertyMemberRecordPOExample example);

    int deleteByExample(MbrExtendPropertyMemberRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrExtendPropertyMemberRecordPO record);

    int insertSelective(MbrExtendPropertyMemberRecordPO record);

    List<MbrExtendPropertyMemberRecordPO> selectByExample(MbrExtendPropertyMemberRecordPOExample example);

    MbrExtendPropertyMemberRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("row") MbrExtendPropertyMemberRecordPO row, @Param("example") MbrExtendPropertyMemberRecordPOExample example);

    int updateByExample(@Param("row") MbrExtendPropertyMemberRecordPO row, @Param("example") MbrExtendPropertyMemberRecordPOExample example);

    int updateByPrimaryKeySelective(MbrExtendPropertyMemberRecordPO record);

    int updateByPrimaryKey(MbrExtendPropertyMemberRecordPO record);
}
