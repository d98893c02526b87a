/*
 * MyBatis mapper for MbrTmallConfigLevelPO rows, exposing count, select, insert, update and delete
 * by Long id or by a MbrTmallConfigLevelPOExample, each method bound by name to one SQL statement.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrTmallConfigLevelPO;
import com.quatatec.members.facade.models.po.MbrTmallConfigLevelPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrTmallConfigLevelPOMapper {
    long countByExample(MbrTmallConfigLevelPOExample example);

    int deleteByExample(MbrTmallConfigLevelPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrTmallConfigLevelPO record);

    int insertSelective(MbrTmallConfigLevelPO record);

    List<MbrTmallConfigLevelPO> selectByExample(MbrTmallConfigLevelPOExample example);

    /**
     * Gives null when no row has this id; two or more rows make MyBatis throw
     * TooManyResultsException.
     */
    MbrTmallConfigLevelPO selectByPrimaryKey(Long id);

    /**
     * Arguments reach the SQL as record and example.
     */
    int updateByExampleSelective(@Param("record") MbrTmallConfigLevelPO record, @Param("example") MbrTmallConfigLevelPOExample example);

    int updateByExample(@Param("record") MbrTmallConfigLevelPO record, @Param("example") MbrTmallConfigLevelPOExample example);

    int updateByPrimaryKeySelective(MbrTmallConfigLevelPO record);

    int updateByPrimaryKey(MbrTmallConfigLevelPO record);
}
