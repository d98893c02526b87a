/*
 * MyBatis mapper for MbrDistributionPO. It counts, selects, updates and deletes by
 * MbrDistributionPOExample criteria, and inserts, reads and updates by Long primary key.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrDistributionPO;
import com.quatatec.members.facade.models.po.MbrDistributionPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrDistributionPOMapper {
    long countByExample(MbrDistributionPOExample example);

    int deleteByExample(MbrDistributionPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrDistributionPO record);

    int insertSelective(MbrDistributionPO record);

    List<MbrDistributionPO> selectByExample(MbrDistributionPOExample example);

    MbrDistributionPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrDistributionPO record, @Param("example") MbrDistributionPOExample example);

    int updateByExample(@Param("record") MbrDistributionPO record, @Param("example") MbrDistributionPOExample example);

    /**
     * Only the record is passed, so the id the statement matches on must be set on that record.
     */
    int updateByPrimaryKeySelective(MbrDistributionPO record);

    int updateByPrimaryKey(MbrDistributionPO record);
}
