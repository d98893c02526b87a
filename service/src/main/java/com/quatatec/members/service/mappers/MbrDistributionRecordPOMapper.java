/*
 * MyBatis mapper for MbrDistributionRecordPO. It counts, selects, updates and deletes by
 * MbrDistributionRecordPOExample criteria, and inserts, reads and updates by Long primary key.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrDistributionRecordPO;
import com.quatatec.members.facade.models.po.MbrDistributionRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrDistributionRecordPOMapper {
    long countByExample(MbrDistributionRecordPOExample example);

    int deleteByExample(MbrDistributionRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrDistributionRecordPO record);

    int insertSelective(MbrDistributionRecordPO record);

    List<MbrDistributionRecordPO> selectByExample(MbrDistributionRecordPOExample example);

    /**
     * Returns a single object, so an id with no matching row comes back as null rather than
     * raising an error.
     */
    MbrDistributionRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrDistributionRecordPO record, @Param("example") MbrDistributionRecordPOExample example);

    int updateByExample(@Param("record") MbrDistributionRecordPO record, @Param("example") MbrDistributionRecordPOExample example);

    int updateByPrimaryKeySelective(MbrDistributionRecordPO record);

    int updateByPrimaryKey(MbrDistributionRecordPO record);
}
