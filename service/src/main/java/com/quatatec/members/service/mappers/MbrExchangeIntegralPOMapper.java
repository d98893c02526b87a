/*
 * MyBatis mapper for MbrExchangeIntegralPO rows. MyBatis binds each method to the mapped statement
 * whose id matches the method name, under this interface's fully qualified name, so renaming a
 * method or moving the interface breaks that binding at startup or on first call.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrExchangeIntegralPO;
import com.quatatec.members.facade.models.po.MbrExchangeIntegralPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrExchangeIntegralPOMapper {
    long countByExample(MbrExchangeIntegralPOExample example);

    int deleteByExample(MbrExchangeIntegralPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrExchangeIntegralPO record);

    int insertSelective(MbrExchangeIntegralPO record);

    List<MbrExchangeIntegralPO> selectByExample(MbrExchangeIntegralPOExample example);

    /**
     * For a single-object result, MyBatis returns null when no row matches and throws when the
     * statement yields more than one row, so the statement has to narrow the query to one id.
     */
    MbrExchangeIntegralPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrExchangeIntegralPO record, @Param("example") MbrExchangeIntegralPOExample example);

    int updateByExample(@Param("record") MbrExchangeIntegralPO record, @Param("example") MbrExchangeIntegralPOExample example);

    int updateByPrimaryKeySelective(MbrExchangeIntegralPO record);

    int updateByPrimaryKey(MbrExchangeIntegralPO record);
}
