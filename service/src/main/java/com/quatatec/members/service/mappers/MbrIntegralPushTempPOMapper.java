/*
 * Maps MbrIntegralPushTempPO rows through MyBatis statements named after these methods. Its
 * update-by-criteria methods expose the record under the name row, not record.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrIntegralPushTempPO;
import com.quatatec.members.facade.models.po.MbrIntegralPushTempPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrIntegralPushTempPOMapper {
    long countByExample(MbrIntegralPushTempPOExample example);

    int deleteByExample(MbrIntegralPushTempPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrIntegralPushTempPO record);

    int insertSelective(MbrIntegralPushTempPO record);

    List<MbrIntegralPushTempPO> selectByExample(MbrIntegralPushTempPOExample example);

    MbrIntegralPushTempPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("row") MbrIntegralPushTempPO row, @Param("example") MbrIntegralPushTempPOExample example);

    int updateByExample(@Param("row") MbrIntegralPushTempPO row, @Param("example") MbrIntegralPushTempPOExample example);

    int updateByPrimaryKeySelective(MbrIntegralPushTempPO record);

    int updateByPrimaryKey(MbrIntegralPushTempPO record);
}
