/*
 * MyBatis mapper for MbrCheckGradePO, whose primary key is an Integer, so callers holding a Long
 * id must convert it first. Other operations filter through MbrCheckGradePOExample.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrCheckGradePO;
import com.quatatec.members.facade.models.po.MbrCheckGradePOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrCheckGradePOMapper {
    long countByExample(MbrCheckGradePOExample example);

    int deleteByExample(MbrCheckGradePOExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(MbrCheckGradePO record);

    int insertSelective(MbrCheckGradePO record);

    List<MbrCheckGradePO> selectByExample(MbrCheckGradePOExample example);

    MbrCheckGradePO selectByPrimaryKey(Integer id);

    /**
     * Returns the affected row count; zero means the example matched no rows.
     */
    int updateByExampleSelective(@Param("record") MbrCheckGradePO record, @Param("example") MbrCheckGradePOExample example);

    int updateByExample(@Param("record") MbrCheckGradePO record, @Param("example") MbrCheckGradePOExample example);

    int updateByPrimaryKeySelective(MbrCheckGradePO record);

    int updateByPrimaryKey(MbrCheckGradePO record);
}
