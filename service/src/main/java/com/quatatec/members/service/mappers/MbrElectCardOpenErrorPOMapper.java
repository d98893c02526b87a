/*
 * MyBatis mapper for MbrElectCardOpenErrorPO records. It counts, selects, updates and deletes by
 * Example criteria, reads by Long primary key, and offers a lookup that returns a single record.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrElectCardOpenErrorPO;
import com.quatatec.members.facade.models.po.MbrElectCardOpenErrorPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrElectCardOpenErrorPOMapper {
    long countByExample(MbrElectCardOpenErrorPOExample example);

    int deleteByExample(MbrElectCardOpenErrorPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrElectCardOpenErrorPO record);

    int insertSelective(MbrElectCardOpenErrorPO record);

    List<MbrElectCardOpenErrorPO> selectByExample(MbrElectCardOpenErrorPOExample example);

    /**
     * Returns one record, so criteria that match several rows make MyBatis throw
     * TooManyResultsException unless the bound SQL limits the result. No match gives null.
     */
    MbrElectCardOpenErrorPO selectOneByExample(MbrElectCardOpenErrorPOExample example);

    MbrElectCardOpenErrorPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrElectCardOpenErrorPO record, @Param("example") MbrElectCardOpenErrorPOExample example);

    int updateByExample(@Param("record") MbrElectCardOpenErrorPO record, @Param("example") MbrElectCardOpenErrorPOExample example);

    int updateByPrimaryKeySelective(MbrElectCardOpenErrorPO record);

    int updateByPrimaryKey(MbrElectCardOpenErrorPO record);
}
