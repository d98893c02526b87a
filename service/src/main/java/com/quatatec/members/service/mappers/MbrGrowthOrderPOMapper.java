/*
 * MyBatis mapper for MbrGrowthOrderPO rows, with each method bound by name to a mapped statement
 * in this interface's namespace.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrGrowthOrderPO;
import com.quatatec.members.facade.models.po.MbrGrowthOrderPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrGrowthOrderPOMapper {
    /**
     * Returns a long, so large counts fit without narrowing. The Example's properties are read
     * directly by the statement because it is the only argument.
     */
    long countByExample(MbrGrowthOrderPOExample example);

    int deleteByExample(MbrGrowthOrderPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrGrowthOrderPO record);

    int insertSelective(MbrGrowthOrderPO record);

    List<MbrGrowthOrderPO> selectByExample(MbrGrowthOrderPOExample example);

    MbrGrowthOrderPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrGrowthOrderPO record, @Param("example") MbrGrowthOrderPOExample example);

    int updateByExample(@Param("record") MbrGrowthOrderPO record, @Param("example") MbrGrowthOrderPOExample example);

    int updateByPrimaryKeySelective(MbrGrowthOrderPO record);

    int updateByPrimaryKey(MbrGrowthOrderPO record);
}
