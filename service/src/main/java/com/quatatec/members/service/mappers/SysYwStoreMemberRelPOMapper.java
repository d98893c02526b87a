/*
 * Gives Long-keyed access to store-member relation records, plus count, select, delete and update
 * methods driven by an Example criteria object.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.SysYwStoreMemberRelPO;
import com.quatatec.members.facade.models.po.SysYwStoreMemberRelPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysYwStoreMemberRelPOMapper {
    /**
     * Returns a long count. The int results of the insert, delete and update methods are
     * affected-row counts instead.
     */
    long countByExample(SysYwStoreMemberRelPOExample example);

    int deleteByExample(SysYwStoreMemberRelPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SysYwStoreMemberRelPO record);

    int insertSelective(SysYwStoreMemberRelPO record);

    List<SysYwStoreMemberRelPO> selectByExample(SysYwStoreMemberRelPOExample example);

    SysYwStoreMemberRelPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SysYwStoreMemberRelPO record, @Param("example") SysYwStoreMemberRelPOExample example);

    int updateByExample(@Param("record") SysYwStoreMemberRelPO record, @Param("example") SysYwStoreMemberRelPOExample example);

    int updateByPrimaryKeySelective(SysYwStoreMemberRelPO record);

    int updateByPrimaryKey(SysYwStoreMemberRelPO record);
}
