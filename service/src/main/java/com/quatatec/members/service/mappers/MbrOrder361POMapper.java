/*
 * MyBatis mapper for MbrOrder361PO rows, reached either by Long id or by a MbrOrder361POExample
 * criteria object; each method is bound by its name to one SQL statement, so an overload would
 * share that statement.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrOrder361PO;
import com.quatatec.members.facade.models.po.MbrOrder361POExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrOrder361POMapper {
    long countByExample(MbrOrder361POExample example);

    int deleteByExample(MbrOrder361POExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrOrder361PO record);

    int insertSelective(MbrOrder361PO record);

    List<MbrOrder361PO> selectByExample(MbrOrder361POExample example);

    MbrOrder361PO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrOrder361PO record, @Param("example") MbrOrder361POExample example);

    int updateByExample(@Param("record") MbrOrder361PO record, @Param("example") MbrOrder361POExample example);

    int updateByPrimaryKeySelective(MbrOrder361PO record);

    int updateByPrimaryKey(MbrOrder361PO record);
}
