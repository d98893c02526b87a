/*
 * MyBatis mapper for MbrStoreRecordPo rows: id- and example-based CRUD plus one search that takes
 * a MbrStoreRecordSearchVo and returns MbrStoreRecordResVo rows.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrStoreRecordPo;
import com.quatatec.members.facade.models.po.MbrStoreRecordPoExample;
import com.quatatec.members.facade.vo.MbrStoreRecordResVo;
import com.quatatec.members.facade.vo.MbrStoreRecordSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrStoreRecordPoMapper {
    long countByExample(MbrStoreRecordPoExample example);

    int deleteByExample(MbrStoreRecordPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrStoreRecordPo record);

    int insertSelective(MbrStoreRecordPo record);

    List<MbrStoreRecordPo> selectByExample(MbrStoreRecordPoExample example);

    /**
     * Null when no row has this id.
     */
    MbrStoreRecordPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrStoreRecordPo record, @Param("example") MbrStoreRecordPoExample example);

    int updateByExample(@Param("record") MbrStoreRecordPo record, @Param("example") MbrStoreRecordPoExample example);

    int updateByPrimaryKeySelective(MbrStoreRecordPo record);

    int updateByPrimaryKey(MbrStoreRecordPo record);

    /**
     * The Java parameters start and end are bound as limit and to, so the SQL must use those names
     * rather than start and end; the search object is reached as vo.
     */
    List<MbrStoreRecordResVo> selectByVo(@Param("vo") MbrStoreRecordSearchVo mbrStoreRecordSearchVo, @Param("limit") Long start, @Param("to") Long end);
}
