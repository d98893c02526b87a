/*
 * MyBatis mapper for MbrDistributionRegxPO. It counts, selects, updates and deletes by
 * MbrDistributionRegxPOExample criteria, and inserts, reads and updates by Long primary key.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrDistributionRegxPO;
import com.quatatec.members.facade.models.po.MbrDistributionRegxPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrDistributionRegxPOMapper {
    long countByExample(MbrDistributionRegxPOExample example);

    int deleteByExample(MbrDistributionRegxPOExample example);

    /**
     * The int result is the number of rows deleted, so 0 means no row had that id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(MbrDistributionRegxPO record);

    int insertSelective(MbrDistributionRegxPO record);

    List<MbrDistributionRegxPO> selectByExample(MbrDistributionRegxPOExample example);

    MbrDistributionRegxPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrDistributionRegxPO record, @Param("example") MbrDistributionRegxPOExample example);

    int updateByExample(@Param("record") MbrDistributionRegxPO record, @Param("example") MbrDistributionRegxPOExample example);

    int updateByPrimaryKeySelective(MbrDistributionRegxPO record);

    int updateByPrimaryKey(MbrDistributionRegxPO record);
}
