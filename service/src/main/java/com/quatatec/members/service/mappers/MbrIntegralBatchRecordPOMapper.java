/*
 * MyBatis mapper for MbrIntegralBatchRecordPO rows. Besides the standard criteria operations, it
 * offers a batch insert from a BatchInsertIntegralRecordBO and count, select and export queries
 * filtered by an IntegralRecordSelectBO.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.bo.BatchInsertIntegralRecordBO;
import com.quatatec.members.facade.models.bo.IntegralRecordSelectBO;
import com.quatatec.members.facade.models.po.MbrIntegralBatchRecordPO;
import com.quatatec.members.facade.models.po.MbrIntegralBatchRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrIntegralBatchRecordPOMapper {
    long countByExample(MbrIntegralBatchRecordPOExample example);

    int deleteByExample(MbrIntegralBatchRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrIntegralBatchRecordPO record);

    int insertSelective(MbrIntegralBatchRecordPO record);

    List<MbrIntegralBatchRecordPO> selectByExample(MbrIntegralBatchRecordPOExample example);

    MbrIntegralBatchRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrIntegralBatchRecordPO record, @Param("example") MbrIntegralBatchRecordPOExample example);

    int updateByExample(@Param("record") MbrIntegralBatchRecordPO record, @Param("example") MbrIntegralBatchRecordPOExample example);

    int updateByPrimaryKeySelective(MbrIntegralBatchRecordPO record);

    int updateByPrimaryKey(MbrIntegralBatchRecordPO record);

    int batchInsertRecord(@Param("record") BatchInsertIntegralRecordBO bo);

    long countByCondition(IntegralRecordSelectBO integralRecordSelectBO);

    List<MbrIntegralBatchRecordPO> selectByCondition(IntegralRecordSelectBO integralRecordSelectBO);

    /**
     * The IntegralRecordSelectBO is bound as record, and excel_export_limit and excel_export_to
     * are bound as limit and to. The statement must use those names.
     */
    List<MbrIntegralBatchRecordPO> exportByCondition(@Param("record") IntegralRecordSelectBO record, @Param("limit") Long excel_export_limit, @Param("to") Long excel_export_to);
}
