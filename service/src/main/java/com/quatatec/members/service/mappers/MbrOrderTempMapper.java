/*
 * MyBatis mapper for MbrOrderTemp rows with count, select, insert, update and delete by Long id or
 * by a MbrOrderTempExample, and nothing beyond those.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrOrderTemp;
import com.quatatec.members.facade.models.po.MbrOrderTempExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrOrderTempMapper {
    long countByExample(MbrOrderTempExample example);

    int deleteByExample(MbrOrderTempExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrOrderTemp record);

    int insertSelective(MbrOrderTemp record);

    List<MbrOrderTemp> selectByExample(MbrOrderTempExample example);

    /**
     * Gives null when no row has this id; more than one row makes MyBatis throw
     * TooManyResultsException.
     */
    MbrOrderTemp selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrOrderTemp record, @Param("example") MbrOrderTempExample example);

    int updateByExample(@Param("record") MbrOrderTemp record, @Param("example") MbrOrderTempExample example);

    int updateByPrimaryKeySelective(MbrOrderTemp record);

    int updateByPrimaryKey(MbrOrderTemp record);
}
