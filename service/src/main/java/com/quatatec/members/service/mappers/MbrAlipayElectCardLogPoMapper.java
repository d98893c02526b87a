/*
 * MyBatis mapper for the card log table, split across two record types, MbrAlipayElectCardLogPo
 * and MbrAlipayElectCardLogPoWithBLOBs. Inserts, key lookups and selective updates use the
 * WithBLOBs type. selectByExample, updateByExample and updateByPrimaryKey use the plain type.
 * Paired methods let a caller choose which form to read or write.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardLogPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardLogPoExample;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardLogPoWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrAlipayElectCardLogPoMapper {
    long countByExample(MbrAlipayElectCardLogPoExample example);

    int deleteByExample(MbrAlipayElectCardLogPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrAlipayElectCardLogPoWithBLOBs record);

    int insertSelective(MbrAlipayElectCardLogPoWithBLOBs record);

    List<MbrAlipayElectCardLogPoWithBLOBs> selectByExampleWithBLOBs(MbrAlipayElectCardLogPoExample example);

    /**
     * Returns the plain type; call selectByExampleWithBLOBs when the WithBLOBs form is needed.
     */
    List<MbrAlipayElectCardLogPo> selectByExample(MbrAlipayElectCardLogPoExample example);

    MbrAlipayElectCardLogPoWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrAlipayElectCardLogPoWithBLOBs record, @Param("example") MbrAlipayElectCardLogPoExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrAlipayElectCardLogPoWithBLOBs record, @Param("example") MbrAlipayElectCardLogPoExample example);

    int updateByExample(@Param("record") MbrAlipayElectCardLogPo record, @Param("example") MbrAlipayElectCardLogPoExample example);

    int updateByPrimaryKeySelective(MbrAlipayElectCardLogPoWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(MbrAlipayElectCardLogPoWithBLOBs record);

    /**
     * Takes the plain type; use updateByPrimaryKeyWithBLOBs to pass a WithBLOBs record.
     */
    int updateByPrimaryKey(MbrAlipayElectCardLogPo record);
}
