/*
 * MyBatis mapper for MbrUniversalBindChannelPo rows, with CRUD by id or by
 * MbrUniversalBindChannelExample, plus a list insert.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrUniversalBindChannelMapper {
    long countByExample(MbrUniversalBindChannelExample example);

    int deleteByExample(MbrUniversalBindChannelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrUniversalBindChannelPo record);

    int insertSelective(MbrUniversalBindChannelPo record);

    List<MbrUniversalBindChannelPo> selectByExample(MbrUniversalBindChannelExample example);

    /**
     * Null when no row has this id.
     */
    MbrUniversalBindChannelPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrUniversalBindChannelPo record, @Param("example") MbrUniversalBindChannelExample example);

    int updateByExample(@Param("record") MbrUniversalBindChannelPo record, @Param("example") MbrUniversalBindChannelExample example);

    int updateByPrimaryKeySelective(MbrUniversalBindChannelPo record);

    int updateByPrimaryKey(MbrUniversalBindChannelPo record);

    int batchInsert(List<MbrUniversalBindChannelPo> list);
}
