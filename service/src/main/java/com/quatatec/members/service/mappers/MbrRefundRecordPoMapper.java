/*
 * MyBatis mapper for MbrRefundRecordPo rows, offering count, select, insert, update and delete by
 * Long id or by MbrRefundRecordPoExample criteria, each method name serving as its SQL statement
 * id.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrRefundRecordPo;
import com.quatatec.members.facade.models.po.MbrRefundRecordPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrRefundRecordPoMapper {
    long countByExample(MbrRefundRecordPoExample example);

    int deleteByExample(MbrRefundRecordPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrRefundRecordPo record);

    int insertSelective(MbrRefundRecordPo record);

    List<MbrRefundRecordPo> selectByExample(MbrRefundRecordPoExample example);

    MbrRefundRecordPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrRefundRecordPo record, @Param("example") MbrRefundRecordPoExample example);

    int updateByExample(@Param("record") MbrRefundRecordPo record, @Param("example") MbrRefundRecordPoExample example);

    int updateByPrimaryKeySelective(MbrRefundRecordPo record);

    int updateByPrimaryKey(MbrRefundRecordPo record);
}
