/*
 * MyBatis mapper for MbrIntegralExchangeRulePO rows, with each method bound to the mapped
 * statement that has the same id in this interface's namespace.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrIntegralExchangeRulePO;
import com.quatatec.members.facade.models.po.MbrIntegralExchangeRulePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrIntegralExchangeRulePOMapper {
    long countByExample(MbrIntegralExchangeRulePOExample example);

    int deleteByExample(MbrIntegralExchangeRulePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrIntegralExchangeRulePO record);

    int insertSelective(MbrIntegralExchangeRulePO record);

    /**
     * MyBatis returns an empty list rather than null when nothing matches, so callers can iterate
     * the result without a null check.
     */
    List<MbrIntegralExchangeRulePO> selectByExample(MbrIntegralExchangeRulePOExample example);

    /**
     * A null result means no row with that id, and MyBatis throws if the statement returns more
     * than one row.
     */
    MbrIntegralExchangeRulePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrIntegralExchangeRulePO record, @Param("example") MbrIntegralExchangeRulePOExample example);

    int updateByExample(@Param("record") MbrIntegralExchangeRulePO record, @Param("example") MbrIntegralExchangeRulePOExample example);

    int updateByPrimaryKeySelective(MbrIntegralExchangeRulePO record);

    int updateByPrimaryKey(MbrIntegralExchangeRulePO record);
}
