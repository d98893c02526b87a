/*
 * Declares MyBatis operations on AutoLabelOperateRecordPo rows, by Long primary key or by an
 * AutoLabelOperateRecordPoExample filter. Selects and updates come in pairs: one method carries
 * the WithBLOBs suffix and one does not. The same record or filter can therefore go through either
 * statement, and the caller picks per call which one runs.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.AutoLabelOperateRecordPo;
import com.quatatec.members.facade.models.po.AutoLabelOperateRecordPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoLabelOperateRecordPoMapper {
    long countByExample(AutoLabelOperateRecordPoExample example);

    int deleteByExample(AutoLabelOperateRecordPoExample example);

    int deleteByPrimaryKey(Long autoLabelOperateRecordId);

    int insert(AutoLabelOperateRecordPo record);

    int insertSelective(AutoLabelOperateRecordPo record);

    /**
     * Takes the same example as selectByExample below. The mapped statement bound to each name
     * decides which columns the returned records carry, so switching between the two changes what
     * the caller reads.
     */
    List<AutoLabelOperateRecordPo> selectByExampleWithBLOBs(AutoLabelOperateRecordPoExample example);

    List<AutoLabelOperateRecordPo> selectByExample(AutoLabelOperateRecordPoExample example);

    AutoLabelOperateRecordPo selectByPrimaryKey(Long autoLabelOperateRecordId);

    int updateByExampleSelective(@Param("record") AutoLabelOperateRecordPo record, @Param("example") AutoLabelOperateRecordPoExample example);

    int updateByExampleWithBLOBs(@Param("record") AutoLabelOperateRecordPo record, @Param("example") AutoLabelOperateRecordPoExample example);

    int updateByExample(@Param("record") AutoLabelOperateRecordPo record, @Param("example") AutoLabelOperateRecordPoExample example);

    int updateByPrimaryKeySelective(AutoLabelOperateRecordPo record);

    int updateByPrimaryKeyWithBLOBs(AutoLabelOperateRecordPo record);

    int updateByPrimaryKey(AutoLabelOperateRecordPo record);
}
