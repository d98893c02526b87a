/*
 * MyBatis mapper for MbrChatTimePO rows, with standard insert, select, update, delete and count
 * methods by Long id or by MbrChatTimePOExample criteria.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrChatTimePO;
import com.quatatec.members.facade.models.po.MbrChatTimePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrChatTimePOMapper {
    long countByExample(MbrChatTimePOExample example);

    int deleteByExample(MbrChatTimePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrChatTimePO record);

    int insertSelective(MbrChatTimePO record);

    /**
     * Returns an empty list rather than null when no row matches the example.
     */
    List<MbrChatTimePO> selectByExample(MbrChatTimePOExample example);

    /**
     * Null when no row has the id.
     */
    MbrChatTimePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrChatTimePO record, @Param("example") MbrChatTimePOExample example);

    int updateByExample(@Param("record") MbrChatTimePO record, @Param("example") MbrChatTimePOExample example);

    int updateByPrimaryKeySelective(MbrChatTimePO record);

    int updateByPrimaryKey(MbrChatTimePO record);
}
