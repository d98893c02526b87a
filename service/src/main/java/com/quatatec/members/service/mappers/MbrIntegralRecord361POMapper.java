/*
 * MyBatis mapper for MbrIntegralRecord361PO rows, binding each method by name to a statement in
 * this interface's namespace. The int results of writes are affected-row counts.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrIntegralRecord361PO;
import com.quatatec.members.facade.models.po.MbrIntegralRecord361POExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrIntegralRecord361POMapper {
    /**
     * Returns a long, so a count of matching rows fits without narrowing. The Example is the only
     * argument, so the statement reads its properties directly.
     */
    long countByExample(MbrIntegralRecord361POExample example);

    int deleteByExample(MbrIntegralRecord361POExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrIntegralRecord361PO record);

    int insertSelective(MbrIntegralRecord361PO record);

    List<MbrIntegralRecord361PO> selectByExample(MbrIntegralRecord361POExample example);

    MbrIntegralRecord361PO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrIntegralRecord361PO record, @Param("example") MbrIntegralRecord361POExample example);

    int updateByExample(@Param("record") MbrIntegralRecord361PO record, @Param("example") MbrIntegralRecord361POExample example);

    int updateByPrimaryKeySelective(MbrIntegralRecord361PO record);

    int updateByPrimaryKey(MbrIntegralRecord361PO record);
}
