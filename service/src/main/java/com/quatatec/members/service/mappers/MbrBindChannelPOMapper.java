/*
 * MyBatis mapper for MbrBindChannelPO, in which each method runs the statement of the same name.
 * Bulk operations take MbrBindChannelPOExample criteria, and single-row ones take the Long id.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrBindChannelPO;
import com.quatatec.members.facade.models.po.MbrBindChannelPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrBindChannelPOMapper {
    long countByExample(MbrBindChannelPOExample example);

    int deleteByExample(MbrBindChannelPOExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * Returns the insert count; a generated key is set on the record only if the mapped statement
     * asks for it.
     */
    int insert(MbrBindChannelPO record);

    int insertSelective(MbrBindChannelPO record);

    List<MbrBindChannelPO> selectByExample(MbrBindChannelPOExample example);

    MbrBindChannelPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrBindChannelPO record, @Param("example") MbrBindChannelPOExample example);

    int updateByExample(@Param("record") MbrBindChannelPO record, @Param("example") MbrBindChannelPOExample example);

    int updateByPrimaryKeySelective(MbrBindChannelPO record);

    int updateByPrimaryKey(MbrBindChannelPO record);
}
