/*
 * MyBatis mapper for MbrChannelSourceRecordPO, keyed by an Integer id rather than a Long. Each
 * method runs the mapped statement of the same name, with MbrChannelSourceRecordPOExample carrying
 * the filter criteria.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrChannelSourceRecordPO;
import com.quatatec.members.facade.models.po.MbrChannelSourceRecordPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrChannelSourceRecordPOMapper {
    long countByExample(MbrChannelSourceRecordPOExample example);

    int deleteByExample(MbrChannelSourceRecordPOExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(MbrChannelSourceRecordPO record);

    int insertSelective(MbrChannelSourceRecordPO record);

    List<MbrChannelSourceRecordPO> selectByExample(MbrChannelSourceRecordPOExample example);

    MbrChannelSourceRecordPO selectByPrimaryKey(Integer id);

    /**
     * The record parameter is named row, not record, so its mapped SQL must refer to row.* for the
     * new values.
     */
    int updateByExampleSelective(@Param("row") MbrChannelSourceRecordPO row, @Param("example") MbrChannelSourceRecordPOExample example);

    int updateByExample(@Param("row") MbrChannelSourceRecordPO row, @Param("example") MbrChannelSourceRecordPOExample example);

    int updateByPrimaryKeySelective(MbrChannelSourceRecordPO record);

    int updateByPrimaryKey(MbrChannelSourceRecordPO record);
}
