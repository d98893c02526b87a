/*
 * MyBatis mapper for MbrOrderDetail361PO rows: id- and example-based count, select, insert, update
 * and delete, plus a list insert, each method name being the id of the SQL statement it runs.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrOrderDetail361PO;
import com.quatatec.members.facade.models.po.MbrOrderDetail361POExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrOrderDetail361POMapper {
    long countByExample(MbrOrderDetail361POExample example);

    int deleteByExample(MbrOrderDetail361POExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrOrderDetail361PO record);

    int insertSelective(MbrOrderDetail361PO record);

    List<MbrOrderDetail361PO> selectByExample(MbrOrderDetail361POExample example);

    MbrOrderDetail361PO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrOrderDetail361PO record, @Param("example") MbrOrderDetail361POExample example);

    int updateByExample(@Param("record") MbrOrderDetail361PO record, @Param("example") MbrOrderDetail361POExample example);

    int updateByPrimaryKeySelective(MbrOrderDetail361PO record);

    int updateByPrimaryKey(MbrOrderDetail361PO record);

    int insertOrderDetailModel(@Param("orderDetailModelList") List<MbrOrderDetail361PO> orderDetailModelList);
}
