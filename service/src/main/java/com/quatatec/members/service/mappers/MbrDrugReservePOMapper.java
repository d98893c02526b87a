/*
 * MyBatis mapper for MbrDrugReservePO. It counts, selects, updates and deletes by
 * MbrDrugReservePOExample criteria, and inserts, reads and updates by Long primary key.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrDrugReservePO;
import com.quatatec.members.facade.models.po.MbrDrugReservePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrDrugReservePOMapper {
    long countByExample(MbrDrugReservePOExample example);

    int deleteByExample(MbrDrugReservePOExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * The return value is the number of rows inserted, not the id of the new row.
     */
    int insert(MbrDrugReservePO record);

    int insertSelective(MbrDrugReservePO record);

    List<MbrDrugReservePO> selectByExample(MbrDrugReservePOExample example);

    MbrDrugReservePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrDrugReservePO record, @Param("example") MbrDrugReservePOExample example);

    int updateByExample(@Param("record") MbrDrugReservePO record, @Param("example") MbrDrugReservePOExample example);

    int updateByPrimaryKeySelective(MbrDrugReservePO record);

    int updateByPrimaryKey(MbrDrugReservePO record);
}
