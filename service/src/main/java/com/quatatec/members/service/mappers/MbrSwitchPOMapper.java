/*
 * MyBatis mapper for MbrSwitchPO rows, with id- and example-based CRUD and a list insert.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrSwitchPOMapper {
    long countByExample(MbrSwitchPOExample example);

    int deleteByExample(MbrSwitchPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrSwitchPO record);

    int insertSelective(MbrSwitchPO record);

    List<MbrSwitchPO> selectByExample(MbrSwitchPOExample example);

    MbrSwitchPO selectByPrimaryKey(Long id);

    /**
     * Arguments reach the SQL as record and example.
     */
    int updateByExampleSelective(@Param("record") MbrSwitchPO record, @Param("example") MbrSwitchPOExample example);

    int updateByExample(@Param("record") MbrSwitchPO record, @Param("example") MbrSwitchPOExample example);

    int updateByPrimaryKeySelective(MbrSwitchPO record);

    int updateByPrimaryKey(MbrSwitchPO record);

    /**
     * The list is bound under the name record, not list, so the SQL reaches it as record; the int
     * is the affected-row count MyBatis reports.
     */
    int batchInsertSwitch(@Param("record") List<MbrSwitchPO> list);
}
