/*
 * MyBatis mapper for MbrEuCurrencyRecordPO records. It has Example-criteria CRUD, access by Long
 * primary key, and one query that returns records as MiniProgramEuCurrencyRecordBo.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.bo.MiniProgramEuCurrencyRecordBo;
import com.quatatec.members.facade.models.po.MbrEuCurrencyRecordPO;
import com.quatatec.members.facade.models.po.MbrEuCurrencyRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrEuCurrencyRecordPOMapper {
    long countByExample(MbrEuCurrencyRecordPOExample example);

    int deleteByExample(MbrEuCurrencyRecordPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrEuCurrencyRecordPO record);

    int insertSelective(MbrEuCurrencyRecordPO record);

    List<MbrEuCurrencyRecordPO> selectByExample(MbrEuCurrencyRecordPOExample example);

    MbrEuCurrencyRecordPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrEuCurrencyRecordPO record, @Param("example") MbrEuCurrencyRecordPOExample example);

    int updateByExample(@Param("record") MbrEuCurrencyRecordPO record, @Param("example") MbrEuCurrencyRecordPOExample example);

    int updateByPrimaryKeySelective(MbrEuCurrencyRecordPO record);

    int updateByPrimaryKey(MbrEuCurrencyRecordPO record);

    /**
     * Filters by a PO rather than an Example, so which fields narrow the result depends on how the
     * bound SQL tests each property. The list comes back empty, not null, when nothing matches.
     */
    List<MiniProgramEuCurrencyRecordBo> selectMiniProgramEuCurrencyRecord(MbrEuCurrencyRecordPO record);
}
