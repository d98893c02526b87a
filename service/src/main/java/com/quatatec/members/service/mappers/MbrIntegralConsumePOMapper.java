/*
 * Maps MbrIntegralConsumePO rows through MyBatis. Select and update each have plain and WithBLOBs
 * variants bound to separate statements, so the caller's choice decides which fields a read fills
 * or an update writes.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrIntegralConsumePO;
import com.quatatec.members.facade.models.po.MbrIntegralConsumePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrIntegralConsumePOMapper {
    long countByExample(MbrIntegralConsumePOExample example);

    int deleteByExample(MbrIntegralConsumePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrIntegralConsumePO record);

    int insertSelective(MbrIntegralConsumePO record);

    /**
     * Uses the same criteria object as selectByExample but runs a different statement, so the two
     * can return records with different fields populated.
     */
    List<MbrIntegralConsumePO> selectByExampleWithBLOBs(MbrIntegralConsumePOExample example);

    List<MbrIntegralConsumePO> selectByExample(MbrIntegralConsumePOExample example);

    MbrIntegralConsumePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrIntegralConsumePO record, @Param("example") MbrIntegralConsumePOExample example);

    /**
     * Takes the same record and example names as updateByExample, but its own statement decides
     * which columns change, so the two are not interchangeable.
     */
    int updateByExampleWithBLOBs(@Param("record") MbrIntegralConsumePO record, @Param("example") MbrIntegralConsumePOExample example);

    int updateByExample(@Param("record") MbrIntegralConsumePO record, @Param("example") MbrIntegralConsumePOExample example);

    int updateByPrimaryKeySelective(MbrIntegralConsumePO record);

    int updateByPrimaryKeyWithBLOBs(MbrIntegralConsumePO record);

    int updateByPrimaryKey(MbrIntegralConsumePO record);
}
