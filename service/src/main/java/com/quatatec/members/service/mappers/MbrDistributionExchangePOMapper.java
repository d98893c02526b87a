/*
 * MyBatis mapper for MbrDistributionExchangePO. It counts, selects, updates and deletes by
 * MbrDistributionExchangePOExample criteria, and inserts, reads and updates by Long primary key.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrDistributionExchangePO;
import com.quatatec.members.facade.models.po.MbrDistributionExchangePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrDistributionExchangePOMapper {
    long countByExample(MbrDistributionExchangePOExample example);

    int deleteByExample(MbrDistributionExchangePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrDistributionExchangePO record);

    int insertSelective(MbrDistributionExchangePO record);

    List<MbrDistributionExchangePO> selectByExample(MbrDistributionExchangePOExample example);

    MbrDistributionExchangePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrDistributionExchangePO record, @Param("example") MbrDistributionExchangePOExample example);

    int updateByExample(@Param("record") MbrDistributionExchangePO record, @Param("example") MbrDistributionExchangePOExample example);

    int updateByPrimaryKeySelective(MbrDistributionExchangePO record);

    int updateByPrimaryKey(MbrDistributionExchangePO record);
}
