/*
 * MyBatis mapper for MbrTaoBaoBindHistoryPO rows, limited to count, select, insert, update and
 * delete by Long id or by a MbrTaoBaoBindHistoryPOExample; every method name is the id of the SQL
 * statement it runs.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrTaoBaoBindHistoryPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoBindHistoryPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrTaoBaoBindHistoryPOMapper {
    long countByExample(MbrTaoBaoBindHistoryPOExample example);

    int deleteByExample(MbrTaoBaoBindHistoryPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrTaoBaoBindHistoryPO record);

    int insertSelective(MbrTaoBaoBindHistoryPO record);

    List<MbrTaoBaoBindHistoryPO> selectByExample(MbrTaoBaoBindHistoryPOExample example);

    /**
     * Null when no row has this id.
     */
    MbrTaoBaoBindHistoryPO selectByPrimaryKey(Long id);

    /**
     * Reached in the SQL as record and example.
     */
    int updateByExampleSelective(@Param("record") MbrTaoBaoBindHistoryPO record, @Param("example") MbrTaoBaoBindHistoryPOExample example);

    int updateByExample(@Param("record") MbrTaoBaoBindHistoryPO record, @Param("example") MbrTaoBaoBindHistoryPOExample example);

    int updateByPrimaryKeySelective(MbrTaoBaoBindHistoryPO record);

    int updateByPrimaryKey(MbrTaoBaoBindHistoryPO record);
}
