/*
 * Maps MbrExchangeIntegralRecordPO rows through MyBatis statements whose ids match these method
 * names in this interface's namespace. For insert, update and delete methods, the int result is
 * the affected-row count MyBatis gets back from the statement.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrExchangeIntegralRecordPO;
import com.quatatec.members.facade.models.po.MbrExchangeIntegralRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrExchangeIntegralRecordPOMapper {
    long countByExample(MbrExchangeIntegralRecordPOExample example);

    int deleteByExample(MbrExchangeIntegralRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrExchangeIntegralRecordPO record);

    int insertSelective(MbrExchangeIntegralRecordPO record);

    List<MbrExchangeIntegralRecordPO> selectByExample(MbrExchangeIntegralRecordPOExample example);

    MbrExchangeIntegralRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrExchangeIntegralRecordPO record, @Param("example") MbrExchangeIntegralRecordPOExample example);

    int updateByExample(@Param("record") MbrExchangeIntegralRecordPO record, @Param("example") MbrExchangeIntegralRecordPOExample example);

    int updateByPrimaryKeySelective(MbrExchangeIntegralRecordPO record);

    int updateByPrimaryKey(MbrExchangeIntegralRecordPO record);
}
