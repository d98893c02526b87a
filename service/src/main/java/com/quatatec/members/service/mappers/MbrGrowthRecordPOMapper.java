/*
 * Reads and writes MbrGrowthRecordPO rows via MyBatis. It adds condition-based count, select and
 * export queries that all take a GrowthRecordSelectBO, and the count and select can be paired to
 * page a listing.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.bo.GrowthRecordSelectBO;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrGrowthRecordPOMapper {
    long countByExample(MbrGrowthRecordPOExample example);

    int deleteByExample(MbrGrowthRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrGrowthRecordPO record);

    int insertSelective(MbrGrowthRecordPO record);

    List<MbrGrowthRecordPO> selectByExample(MbrGrowthRecordPOExample example);

    MbrGrowthRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrGrowthRecordPO record, @Param("example") MbrGrowthRecordPOExample example);

    int updateByExample(@Param("record") MbrGrowthRecordPO record, @Param("example") MbrGrowthRecordPOExample example);

    int updateByPrimaryKeySelective(MbrGrowthRecordPO record);

    int updateByPrimaryKey(MbrGrowthRecordPO record);

    long countByCondition(GrowthRecordSelectBO bo);

    List<MbrGrowthRecordPO> selectByCondition(GrowthRecordSelectBO bo);

    /**
     * The BO is reached as record, and the two export bounds as limit and to, not by their Java
     * names.
     */
    List<MbrGrowthRecordPO> exportByCondition(@Param("record") GrowthRecordSelectBO growthRecordSelectBO, @Param("limit") Long excel_export_limit, @Param("to") Long excel_export_to);
}
