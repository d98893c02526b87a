/*
 * MyBatis mapper for MbrCardGeneratePO, offering counts, inserts, selects, updates and deletes by
 * Long id or by an MbrCardGeneratePOExample; it holds no state.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCardGeneratePO;
import com.quatatec.members.facade.models.po.MbrCardGeneratePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrCardGeneratePOMapper {
    long countByExample(MbrCardGeneratePOExample example);

    int deleteByExample(MbrCardGeneratePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrCardGeneratePO record);

    int insertSelective(MbrCardGeneratePO record);

    /**
     * Returns an empty list, not null, when nothing matches.
     */
    List<MbrCardGeneratePO> selectByExample(MbrCardGeneratePOExample example);

    MbrCardGeneratePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrCardGeneratePO record, @Param("example") MbrCardGeneratePOExample example);

    /**
     * Returns how many rows the example matched and updated.
     */
    int updateByExample(@Param("record") MbrCardGeneratePO record, @Param("example") MbrCardGeneratePOExample example);

    int updateByPrimaryKeySelective(MbrCardGeneratePO record);

    int updateByPrimaryKey(MbrCardGeneratePO record);
}
