/*
 * Persistence interface for MbrAlipayElectCardPo, whose methods MyBatis backs with the mapped
 * statements of the same names. Renaming a method here therefore also means renaming its
 * statement. Writes by key or by example report the number of rows affected.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrAlipayElectCardPoMapper {
    long countByExample(MbrAlipayElectCardPoExample example);

    int deleteByExample(MbrAlipayElectCardPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayElectCardPo record);

    int insertSelective(MbrAlipayElectCardPo record);

    List<MbrAlipayElectCardPo> selectByExample(MbrAlipayElectCardPoExample example);

    MbrAlipayElectCardPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrAlipayElectCardPo record, @Param("example") MbrAlipayElectCardPoExample example);

    int updateByExample(@Param("record") MbrAlipayElectCardPo record, @Param("example") MbrAlipayElectCardPoExample example);

    /**
     * Takes one unannotated parameter, so the mapped SQL refers to the record's properties
     * directly, with no record. prefix.
     */
    int updateByPrimaryKeySelective(MbrAlipayElectCardPo record);

    int updateByPrimaryKey(MbrAlipayElectCardPo record);
}
