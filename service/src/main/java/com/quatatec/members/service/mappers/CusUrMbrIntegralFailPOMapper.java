/*
 * Declares MyBatis operations on CusUrMbrIntegralFailPO rows. Rows are reached by the Long
 * integralFailId key or by a CusUrMbrIntegralFailPOExample filter built by the caller. MyBatis
 * binds each method to the mapped statement of the same name.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.CusUrMbrIntegralFailPO;
import com.quatatec.members.facade.models.po.CusUrMbrIntegralFailPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CusUrMbrIntegralFailPOMapper {
    long countByExample(CusUrMbrIntegralFailPOExample example);

    int deleteByExample(CusUrMbrIntegralFailPOExample example);

    int deleteByPrimaryKey(Long integralFailId);

    int insert(CusUrMbrIntegralFailPO record);

    int insertSelective(CusUrMbrIntegralFailPO record);

    List<CusUrMbrIntegralFailPO> selectByExample(CusUrMbrIntegralFailPOExample example);

    CusUrMbrIntegralFailPO selectByPrimaryKey(Long integralFailId);

    int updateByExampleSelective(@Param("record") CusUrMbrIntegralFailPO record, @Param("example") CusUrMbrIntegralFailPOExample example);

    int updateByExample(@Param("record") CusUrMbrIntegralFailPO record, @Param("example") CusUrMbrIntegralFailPOExample example);

    int updateByPrimaryKeySelective(CusUrMbrIntegralFailPO record);

    int updateByPrimaryKey(CusUrMbrIntegralFailPO record);
}
