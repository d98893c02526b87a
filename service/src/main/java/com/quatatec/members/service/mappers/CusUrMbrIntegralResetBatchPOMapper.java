/*
 * Declares MyBatis operations on CusUrMbrIntegralResetBatchPO rows. Rows are reached by the Long
 * integralResetBatchId key or by a CusUrMbrIntegralResetBatchPOExample filter that the caller
 * builds first. Each method maps to the statement of the same name.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetBatchPO;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetBatchPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CusUrMbrIntegralResetBatchPOMapper {
    long countByExample(CusUrMbrIntegralResetBatchPOExample example);

    int deleteByExample(CusUrMbrIntegralResetBatchPOExample example);

    int deleteByPrimaryKey(Long integralResetBatchId);

    int insert(CusUrMbrIntegralResetBatchPO record);

    int insertSelective(CusUrMbrIntegralResetBatchPO record);

    List<CusUrMbrIntegralResetBatchPO> selectByExample(CusUrMbrIntegralResetBatchPOExample example);

    CusUrMbrIntegralResetBatchPO selectByPrimaryKey(Long integralResetBatchId);

    /**
     * Both arguments are needed. "record" holds the values to write and "example" picks the rows,
     * and the return is how many rows the statement changed.
     */
    int updateByExampleSelective(@Param("record") CusUrMbrIntegralResetBatchPO record, @Param("example") CusUrMbrIntegralResetBatchPOExample example);

    int updateByExample(@Param("record") CusUrMbrIntegralResetBatchPO record, @Param("example") CusUrMbrIntegralResetBatchPOExample example);

    int updateByPrimaryKeySelective(CusUrMbrIntegralResetBatchPO record);

    int updateByPrimaryKey(CusUrMbrIntegralResetBatchPO record);
}
