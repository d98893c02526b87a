/*
 * Maps MbrGrowthNumPO rows through MyBatis statements named after these methods. Along with the
 * criteria and primary-key operations, it adds one custom update.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrGrowthNumPO;
import com.quatatec.members.facade.models.po.MbrGrowthNumPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrGrowthNumPOMapper {
    long countByExample(MbrGrowthNumPOExample example);

    int deleteByExample(MbrGrowthNumPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrGrowthNumPO record);

    int insertSelective(MbrGrowthNumPO record);

    List<MbrGrowthNumPO> selectByExample(MbrGrowthNumPOExample example);

    MbrGrowthNumPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrGrowthNumPO record, @Param("example") MbrGrowthNumPOExample example);

    int updateByExample(@Param("record") MbrGrowthNumPO record, @Param("example") MbrGrowthNumPOExample example);

    int updateByPrimaryKeySelective(MbrGrowthNumPO record);

    int updateByPrimaryKey(MbrGrowthNumPO record);

    /**
     * The single unannotated argument lets the statement read its properties directly, for example
     * #{id}, with no prefix. The int result is the affected-row count, which callers can check to
     * tell whether any row changed.
     */
    int updateGrowthNum(MbrGrowthNumPO mbrGrowthNumPO);
}
