/*
 * MyBatis mapper for MbrTmallConfigPO rows, with count, select, insert, update and delete by Long
 * id or by MbrTmallConfigPOExample criteria, and nothing more.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrTmallConfigPO;
import com.quatatec.members.facade.models.po.MbrTmallConfigPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrTmallConfigPOMapper {
    long countByExample(MbrTmallConfigPOExample example);

    int deleteByExample(MbrTmallConfigPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrTmallConfigPO record);

    int insertSelective(MbrTmallConfigPO record);

    List<MbrTmallConfigPO> selectByExample(MbrTmallConfigPOExample example);

    MbrTmallConfigPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrTmallConfigPO record, @Param("example") MbrTmallConfigPOExample example);

    int updateByExample(@Param("record") MbrTmallConfigPO record, @Param("example") MbrTmallConfigPOExample example);

    int updateByPrimaryKeySelective(MbrTmallConfigPO record);

    int updateByPrimaryKey(MbrTmallConfigPO record);
}
