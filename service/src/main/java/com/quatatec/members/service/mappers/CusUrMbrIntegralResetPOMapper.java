/*
 * Declares MyBatis operations on CusUrMbrIntegralResetPO rows, by Long integralResetId or by a
 * CusUrMbrIntegralResetPOExample filter. Besides the usual key and example methods, it has two
 * narrower updates bound to their own statements.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetPO;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CusUrMbrIntegralResetPOMapper {
    long countByExample(CusUrMbrIntegralResetPOExample example);

    int deleteByExample(CusUrMbrIntegralResetPOExample example);

    int deleteByPrimaryKey(Long integralResetId);

    int insert(CusUrMbrIntegralResetPO record);

    int insertSelective(CusUrMbrIntegralResetPO record);

    List<CusUrMbrIntegralResetPO> selectByExample(CusUrMbrIntegralResetPOExample example);

    CusUrMbrIntegralResetPO selectByPrimaryKey(Long integralResetId);

    int updateByExampleSelective(@Param("record") CusUrMbrIntegralResetPO record, @Param("example") CusUrMbrIntegralResetPOExample example);

    int updateByExample(@Param("record") CusUrMbrIntegralResetPO record, @Param("example") CusUrMbrIntegralResetPOExample example);

    int updateByPrimaryKeySelective(CusUrMbrIntegralResetPO record);

    int updateByPrimaryKey(CusUrMbrIntegralResetPO record);

    /**
     * Takes a whole record, like updateByPrimaryKey, but binds to a separate statement. Which
     * columns it writes is therefore set there, not by the record.
     */
    int updateNumberByPrimaryKey(CusUrMbrIntegralResetPO record);

    /**
     * Gets only the id. Any state value written is fixed by the mapped statement, so callers
     * cannot choose it.
     */
    int updatePerformStateByPrimaryKey(@Param("integralResetId") Long integralResetId);
}
