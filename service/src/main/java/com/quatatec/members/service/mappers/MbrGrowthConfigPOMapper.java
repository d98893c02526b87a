/*
 * MyBatis mapper for MbrGrowthConfigPO rows. Its select and update operations come in paired
 * variants with and without WithBLOBs, and each variant is a separate mapped statement, so which
 * fields get read or written depends on which method the caller picks.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrGrowthConfigPO;
import com.quatatec.members.facade.models.po.MbrGrowthConfigPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrGrowthConfigPOMapper {
    long countByExample(MbrGrowthConfigPOExample example);

    int deleteByExample(MbrGrowthConfigPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrGrowthConfigPO record);

    int insertSelective(MbrGrowthConfigPO record);

    /**
     * Takes the same criteria as selectByExample but binds to its own statement. The two can fill
     * returned records differently, so switching between them can change which fields are
     * populated.
     */
    List<MbrGrowthConfigPO> selectByExampleWithBLOBs(MbrGrowthConfigPOExample example);

    List<MbrGrowthConfigPO> selectByExample(MbrGrowthConfigPOExample example);

    MbrGrowthConfigPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrGrowthConfigPO record, @Param("example") MbrGrowthConfigPOExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrGrowthConfigPO record, @Param("example") MbrGrowthConfigPOExample example);

    int updateByExample(@Param("record") MbrGrowthConfigPO record, @Param("example") MbrGrowthConfigPOExample example);

    int updateByPrimaryKeySelective(MbrGrowthConfigPO record);

    /**
     * This is a distinct statement from updateByPrimaryKey, so the set of columns written depends
     * on which of the two is called, not on the record passed in.
     */
    int updateByPrimaryKeyWithBLOBs(MbrGrowthConfigPO record);

    int updateByPrimaryKey(MbrGrowthConfigPO record);
}
